/*
 * Loads the followed-items list for AttentionActivity through AttentionModel and hands the result
 * to the view. The response's code is checked for 1: on success the data list goes to getData,
 * otherwise the server message goes to respError, and transport failures also end in respError.
 */
package com.jalnotro.aoyuanky.modules.mine.presenter;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.AttentionResponse;
import com.jalnotro.aoyuanky.modules.mine.activity.AttentionActivity;
import com.jalnotro.aoyuanky.modules.mine.model.AttentionModel;

import rx.Subscriber;

public class AttentionPresenter extends BaseContract.BasePresenter<AttentionModel, AttentionActivity> {

    public AttentionPresenter(AttentionActivity view) {
        super(new AttentionModel(), view);
    }

    /**加载我的关注列表*/
    public void loadAttention () {
        model.getAttentionList()
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emitted item is cast to AttentionResponse, so the model's stream
                        // must emit that type.
                        handleAttentionResponse((AttentionResponse) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // e.getMessage() may be null, so the view can receive null text.
                        view.respError(e.getMessage());
                    }

                    private void handleAttentionResponse (AttentionResponse response) {
                        if (1 == response.getCode()) {
                            view.getData(response.getData());
                        } else {
                            view.respError(response.getMessage());
                        }
                    }
                });
    }
}
