/*
 * Gives MainActivity a view model whose constructor sets a plain BaseContract.BaseModel; it adds
 * no state or methods of its own.
 */
package com.jalnotro.aoyuanky.modules.Main;

import android.app.Application;
import android.support.annotation.NonNull;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.base.mvvm.BaseViewModel;

public class MainActivityViewModel extends BaseViewModel<BaseContract.BaseModel> {
  public MainActivityViewModel(@NonNull Application application) {
    super(application);
    setModel(new BaseContract.BaseModel());
  }
}
