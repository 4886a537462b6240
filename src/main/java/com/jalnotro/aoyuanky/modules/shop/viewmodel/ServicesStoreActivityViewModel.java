/*
 * Feeds the service store screen from CategoryRepo through two separate LiveData objects:
 * loadTypes fills typeLiveData with category types, and loadDatas fills datasLiveData with
 * filtered item pages. Each holder is created on its method's first call and returned on every
 * call after that. Successful responses replace the stored value, errors leave it unchanged, and
 * the two requests do not depend on each other, so they can run in any order.
 */
package com.jalnotro.aoyuanky.modules.shop.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.jalnotro.aoyuanky.base.mvvm.BaseViewModel;
import com.jalnotro.aoyuanky.bean.CatesDatasResponse;
import com.jalnotro.aoyuanky.bean.CatesTypeDataResponse;
import com.jalnotro.aoyuanky.modules.shop.api.CategoryRepo;

import rx.Subscriber;

public class ServicesStoreActivityViewModel extends BaseViewModel<CategoryRepo> {

    private MutableLiveData<CatesTypeDataResponse> typeLiveData;
    private MutableLiveData<CatesDatasResponse> datasLiveData;

    public ServicesStoreActivityViewModel(@NonNull Application application) {
        super(application);
        setModel(new CategoryRepo());
    }

    /**
     * The type string goes straight to the repository; calling again with another type replaces
     * what typeLiveData observers saw.
     */
    public MutableLiveData<CatesTypeDataResponse> loadTypes(String type) {
        if (typeLiveData == null) {
            typeLiveData = new MutableLiveData<>();
        }
        // setValue needs the main thread, so the repository's observable must emit there; each
        // value is cast to CatesTypeDataResponse.
        getModel().getCategoryTypes(type)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((CatesTypeDataResponse) o);
                    }

                    public void onResult(CatesTypeDataResponse result) {
                        typeLiveData.setValue(result);
                    }
                });
        return typeLiveData;
    }

    /**
     * Items filtered by category, type and search text, fetched one page at a time. Each page replaces the
     * previous value in datasLiveData; nothing here accumulates pages.
     */
    public MutableLiveData<CatesDatasResponse> loadDatas(String categoryId, String type, String search, int page, int pageSize) {
        if (datasLiveData == null) {
            datasLiveData = new MutableLiveData<>();
        }
        // Arguments go to the repository in the order category id, type, search, page, page size.
        // The screen has to merge pages itself if it wants a growing list.
        getModel().getCategoryDatas(categoryId, type, search, page, pageSize)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((CatesDatasResponse) o);
                    }

                    public void onResult(CatesDatasResponse result) {
                        datasLiveData.setValue(result);
                    }
                });
        return datasLiveData;
    }

}
