/*
 * Connects HomeModel to HomeFragment: it subscribes to the banner and community list observables
 * and forwards their results to the view. The banner request also posts the shop data to the app
 * event bus. The community lists are fetched one after the other and combined into a single
 * two-element list whose order matches the positions that HomeFragment uses for clicks.
 */
package com.jalnotro.aoyuanky.modules.home.presenter;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.BannerResponse;
import com.jalnotro.aoyuanky.bean.CommunityListResponse;
import com.jalnotro.aoyuanky.modules.home.fragment.HomeFragment;
import com.jalnotro.aoyuanky.modules.home.model.HomeModel;
import com.jalnotro.aoyuanky.routing.AppEventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.functions.Func1;

public class HomePresenter extends BaseContract.BasePresenter<HomeModel, HomeFragment> {
    public HomePresenter(HomeFragment view) {
        super(new HomeModel(), view);
    }

    public void loadBanner(boolean refresh) {
        // The refresh argument is ignored here; every banner request is made with true.
        model.loadBanner(true)
                .subscribe(new Subscriber<BannerResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BannerResponse bannerResponse) {
                        handleBanner(bannerResponse);
                    }

                    private void handleBanner(BannerResponse bannerResponse){
                        // Only a response code of 1 reaches the view; any other code, and any
                        // error, leaves the banner unchanged.
                        if (bannerResponse.getCode() == 1) {
                            //加载成功,提交商店数据
                            AppEventBus.postEvent(10101, bannerResponse.getData().getShop());
                            view.getBannerSucces(bannerResponse);
                        }
                    }
                });
    }

    /**
     * 加载小微课科普列表
     */
    public void loadCommunityList(boolean refresh) {
        // A new list is created for each call and shared by both flatMap steps, so results from
        // one load never mix with another.
        List<CommunityListResponse> list = new ArrayList<>();
        //首先加载科普社区列表
        model.loadCommunityList("ky_klsq", refresh)
                //再加载小微课列表
                .flatMap(new Func1<CommunityListResponse, Observable<CommunityListResponse>>() {
                    @Override
                    public Observable<CommunityListResponse> call(CommunityListResponse response) {
                        list.add(response);
                        // The second request starts only after the first list arrives; if the
                        // first fails, ky_slgz is never requested and onError runs.
                        return model.loadCommunityList("ky_slgz", refresh);
                    }
                })
                .flatMap(new Func1<CommunityListResponse, Observable<List<CommunityListResponse>>>() {
                    @Override
                    public Observable<List<CommunityListResponse>> call(CommunityListResponse response) {
                        list.add(response);
                        // Each list holds the ky_klsq response at index 0 and the ky_slgz response
                        // at index 1.
                        return Observable.just(list);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CommunityListResponse>>() {
                    @Override
                    public void onCompleted() {
                        view.loadDataComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are not reported to the view; it only stops the refresh spinner.
                        view.loadDataComplete();
                    }

                    @Override
                    public void onNext(List<CommunityListResponse> responses) {
                        handleList(responses);
                    }

                    private void handleList(List<CommunityListResponse> responses){
                        // The spinner is stopped before the data is handed over, and onCompleted
                        // stops it again afterward.
                        view.loadDataComplete();
                        view.getCommunityListSuccess(responses);
                    }
                });
    }
}
