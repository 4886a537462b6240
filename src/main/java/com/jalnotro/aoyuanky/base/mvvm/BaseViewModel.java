package com.jalnotro.aoyuanky.base.mvvm;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

/**
 * View model of the data binding screens. It holds the one model (or repository) that its loads
 * go through; a screen without loads uses this class as it is.
 */
public class BaseViewModel<M> extends AndroidViewModel {

    private M model;

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public M getModel() {
        return model;
    }

    public void setModel(M model) {
        this.model = model;
    }

    /**
     * The repository is the model under another name: both pairs read and write the same field.
     */
    public M getRepository() {
        return model;
    }

    public void setRepository(M repository) {
        this.model = repository;
    }
}
