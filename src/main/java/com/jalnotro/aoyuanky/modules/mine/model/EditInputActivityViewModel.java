/*
 * Adds nothing to BaseViewModel; its constructor only hands the Application to the base class.
 */
package com.jalnotro.aoyuanky.modules.mine.model;

import android.app.Application;
import android.support.annotation.NonNull;

import com.jalnotro.aoyuanky.base.mvvm.BaseViewModel;

public class EditInputActivityViewModel extends BaseViewModel {

    public EditInputActivityViewModel(@NonNull Application application) {
        super(application);
    }
}
