/*
 * Holds a shared default value constant, which is null.
 */
package com.jalnotro.aoyuanky.constants;

public class Constants {

    /**
     * 默认值
     */
    public final static String DEFAULT_VALUE = null;
}
