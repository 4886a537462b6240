/*
 * View model that loads community lists through CommunityListModel and exposes each result as
 * LiveData instead of presenter callbacks. The model is set in the constructor, so
 * loadCommunityList can use getModel() straight away.
 */
package com.jalnotro.aoyuanky.modules.community.mvvm.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.jalnotro.aoyuanky.base.mvvm.BaseViewModel;
import com.jalnotro.aoyuanky.bean.CommunityListResponse;
import com.jalnotro.aoyuanky.modules.community.model.CommunityListModel;

import java.util.List;

import rx.Subscriber;

public class MVVMCommunityActivityModel extends BaseViewModel<CommunityListModel> {
    private MutableLiveData<List<CommunityListResponse.DataBean>> listLiveData;
    public MVVMCommunityActivityModel(@NonNull Application application) {
        super(application);
        setModel(new CommunityListModel());
    }
    /**
     * Each call builds and returns a new LiveData that the response's data list is posted to, so
     * observers must attach to the returned object; onError is empty, so on failure that object
     * gets no value.
     */
    public MutableLiveData<List<CommunityListResponse.DataBean>> loadCommunityList(String type,boolean refresh) {
        if (listLiveData == null) {
            listLiveData = new MutableLiveData<>();
        }
        final MutableLiveData<List<CommunityListResponse.DataBean>> communityListLiveData = new MutableLiveData<>();
        getModel().requestCommunityList(type,refresh).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
              handleResponse((CommunityListResponse) o);
            }

            public void handleResponse(CommunityListResponse communityListResponse) {
                // postValue is used, and it can be called from any thread; the list goes through
                // without a check of the response code.
                communityListLiveData.postValue(communityListResponse.getData());
            }
        });
        return communityListLiveData;
    }
}
