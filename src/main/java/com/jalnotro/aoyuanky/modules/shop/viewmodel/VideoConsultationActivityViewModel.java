/*
 * Loads video category types and the videos of a category for a list screen, through
 * CategoryDataRepo. Both methods follow one pattern. Each creates its LiveData once, subscribes to
 * the repository Observable, returns the LiveData before the response arrives, and sets the value
 * in onNext. Completion and errors set nothing. Because the LiveData is reused, every later
 * request replaces the value that observers already registered will see.
 */
package com.jalnotro.aoyuanky.modules.shop.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.jalnotro.aoyuanky.base.mvvm.BaseViewModel;
import com.jalnotro.aoyuanky.bean.CatesDatasResponse;
import com.jalnotro.aoyuanky.bean.CatesTypeDataResponse;
import com.jalnotro.aoyuanky.modules.shop.api.CategoryDataRepo;

import rx.Subscriber;

/**
 * 视频列表
 */
public class VideoConsultationActivityViewModel extends BaseViewModel<CategoryDataRepo> {
    private MutableLiveData<CatesTypeDataResponse> consultationTypeData;
    private MutableLiveData<CatesDatasResponse> consultationDatas;
    public VideoConsultationActivityViewModel(@NonNull Application application) {
        super(application);
        setRepository(new CategoryDataRepo());
    }

    public MutableLiveData<CatesTypeDataResponse> loadConsultationType(String cate_key) {
        if (consultationTypeData == null) {
            consultationTypeData = new MutableLiveData<CatesTypeDataResponse>();
        }
        getRepository().getCategoryTypes(cate_key).subscribe(new Subscriber<CatesTypeDataResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CatesTypeDataResponse catesTypeDataResponse) {
                deliver(catesTypeDataResponse);
            }

            private void deliver(CatesTypeDataResponse catesTypeDataResponse) {
                consultationTypeData.setValue(catesTypeDataResponse);
            }
        });
        return consultationTypeData;
    }

    /**
     * cate_id, type, page and pagesize are passed to the repository unchanged. A new page replaces
     * the previous value in consultationDatas rather than adding to it, so a screen that keeps
     * earlier pages has to merge them itself.
     */
    public MutableLiveData<CatesDatasResponse> loadConsultationDatas(String cate_id,String type,int page,int pagesize) {
        if (consultationDatas == null) {
            consultationDatas = new MutableLiveData<CatesDatasResponse>();
        }
        getRepository().getCategoryDatas(cate_id,type,page,pagesize).subscribe(new Subscriber<CatesDatasResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CatesDatasResponse catesDatasResponse) {
                deliver(catesDatasResponse);
            }

            private void deliver(CatesDatasResponse catesDatasResponse) {
                consultationDatas.setValue(catesDatasResponse);
            }
        });
        return consultationDatas;
    }

}
