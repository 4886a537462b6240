/*
 * View model for TestActivity that sets a TestActivityModel in its constructor and exposes a user
 * LiveData, which is created on first request.
 */
package com.jalnotro.aoyuanky.modules;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.jalnotro.aoyuanky.base.mvvm.BaseViewModel;
import com.jalnotro.aoyuanky.bean.UserInforBean;

public class TestActivityViewModel extends BaseViewModel<TestActivityModel> {

  private MutableLiveData<UserInforBean> userLiveData;

  public TestActivityViewModel(@NonNull Application application) {
    super(application);
    setModel(new TestActivityModel());
  }

  /**
   * Created on the first call and the same instance returned afterwards, so every caller shares
   * one LiveData; no locking is done around the null check.
   */
  public MutableLiveData<UserInforBean> getUserLiveData() {
    if (userLiveData == null) {
      userLiveData = new MutableLiveData<>();
    }
    return userLiveData;
  }
}
