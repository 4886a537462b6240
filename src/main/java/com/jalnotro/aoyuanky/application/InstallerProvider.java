/*
 * Declares a FileProvider subclass that adds no behavior of its own.
 */
package com.jalnotro.aoyuanky.application;

import android.support.v4.content.FileProvider;

public class InstallerProvider extends FileProvider {
}
