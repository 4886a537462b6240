/*
 * Serves the activity detail screen with two independent LiveData objects, both backed by
 * ExerciseRepo. loadDetail fetches the detail for a goods id and type and stores each response in
 * detailLiveData. payOrder sends the payment request and stores the outcome in payLiveData. Each
 * holder is created on first use and then reused, so repeated calls overwrite its value and do not
 * create new streams. Detail errors are ignored, while payment errors still produce a value, so a
 * pay observer always hears back.
 */
package com.jalnotro.aoyuanky.modules.shop.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.jalnotro.aoyuanky.base.mvvm.BaseViewModel;
import com.jalnotro.aoyuanky.bean.ExerciseDetailResponse;
import com.jalnotro.aoyuanky.bean.PayOrderResponse;
import com.jalnotro.aoyuanky.modules.shop.api.ExerciseRepo;

import rx.Subscriber;

public class ExerciseDetailActivityViewModel extends BaseViewModel<ExerciseRepo> {

    /**
     * Shared by getDetailLiveData and loadDetail; whichever runs first creates it.
     */
    private MutableLiveData<ExerciseDetailResponse> detailLiveData;
    /**
     * Created only by payOrder, so nothing can observe payment results before the first payment
     * attempt.
     */
    private MutableLiveData<PayOrderResponse> payLiveData;

    public ExerciseDetailActivityViewModel(@NonNull Application application) {
        super(application);
        setModel(new ExerciseRepo());
    }

    /**
     * Only creates the holder; it does not fetch anything.
     */
    public MutableLiveData<ExerciseDetailResponse> getDetailLiveData() {
        if (detailLiveData == null) {
            detailLiveData = new MutableLiveData<>();
        }
        return detailLiveData;
    }

    public MutableLiveData<ExerciseDetailResponse> loadDetail(String goodsId, String goodType) {
        if (detailLiveData == null) {
            detailLiveData = new MutableLiveData<>();
        }
        // Only successful emissions reach detailLiveData; after an error the previous detail, or
        // none at all, stays in place.
        getModel().getExerciseDetail(goodsId, goodType)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((ExerciseDetailResponse) o);
                    }

                    public void onResult(ExerciseDetailResponse result) {
                        detailLiveData.setValue(result);
                    }
                });
        return detailLiveData;
    }

    /**
     * Sends the activity payment request. The pay LiveData is kept across calls, so an observer
     * attaching later still receives the last payment result. A request that fails posts an empty
     * response, whose code 0 reads as a refused order.
     */
    public MutableLiveData<PayOrderResponse> payOrder(String payType, String goodId, String num, String totalSum) {
        if (payLiveData == null) {
            payLiveData = new MutableLiveData<>();
        }
        // Payment type, goods id, quantity and total all travel as strings and go to the
        // repository unchanged; no checks happen here.
        getModel().payActivityOrder(payType, goodId, num, totalSum)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        payLiveData.setValue(new PayOrderResponse());
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((PayOrderResponse) o);
                    }

                    public void onResult(PayOrderResponse result) {
                        payLiveData.setValue(result);
                    }
                });
        return payLiveData;
    }
}
