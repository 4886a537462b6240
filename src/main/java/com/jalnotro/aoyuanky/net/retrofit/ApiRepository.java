/*
 * Each request method here wraps one call of the Retrofit-generated APIService in an RxJava
 * Observable that subscribes on the io scheduler, so callers only subscribe and choose where to
 * observe results. Four methods (banner, shop banner, community list and community detail) pass
 * the network Observable through an RxCache provider keyed by a DynamicKey, then unwrap the
 * returned Reply back into the plain response type. The service and the cache come from
 * ServiceProvider and are held in static fields that the single instance shares. Nothing is sent
 * until a returned Observable is subscribed, and each new subscription to an uncached one sends a
 * new request.
 */
package com.jalnotro.aoyuanky.net.retrofit;

import com.jalnotro.aoyuanky.bean.AddressListResponse;
import com.jalnotro.aoyuanky.bean.AgreementResponse;
import com.jalnotro.aoyuanky.bean.AreaResponse;
import com.jalnotro.aoyuanky.bean.AttentionResponse;
import com.jalnotro.aoyuanky.bean.BannerResponse;
import com.jalnotro.aoyuanky.bean.CatesDatasResponse;
import com.jalnotro.aoyuanky.bean.CatesTypeDataResponse;
import com.jalnotro.aoyuanky.bean.CityResponse;
import com.jalnotro.aoyuanky.bean.CommondityDetailResponse;
import com.jalnotro.aoyuanky.bean.CommunityDetailResponse;
import com.jalnotro.aoyuanky.bean.CommunityListResponse;
import com.jalnotro.aoyuanky.bean.CouponDeatailResponse;
import com.jalnotro.aoyuanky.bean.CouponListResponse;
import com.jalnotro.aoyuanky.bean.DefaultAddressResponse;
import com.jalnotro.aoyuanky.bean.ExerciseDetailResponse;
import com.jalnotro.aoyuanky.bean.GoodsListResponse;
import com.jalnotro.aoyuanky.bean.LoginResponse;
import com.jalnotro.aoyuanky.bean.OrderDetailResponse;
import com.jalnotro.aoyuanky.bean.OrderListResponse;
import com.jalnotro.aoyuanky.bean.PayOrderResponse;
import com.jalnotro.aoyuanky.bean.ProvinceResponse;
import com.jalnotro.aoyuanky.bean.RegisterCodeResponse;
import com.jalnotro.aoyuanky.bean.RegisterResponse;
import com.jalnotro.aoyuanky.bean.Response.BaseResponse;
import com.jalnotro.aoyuanky.bean.ShopBannerResponse;
import com.jalnotro.aoyuanky.bean.StoreCouponResponse;
import com.jalnotro.aoyuanky.bean.StoreDetailResponse;
import com.jalnotro.aoyuanky.bean.UserInforResponse;
import com.jalnotro.aoyuanky.bean.UserProjectRespose;
import com.jalnotro.aoyuanky.bean.property.QiNiuTokenBean;

import io.rx_cache.DynamicKey;
import io.rx_cache.EvictDynamicKey;
import io.rx_cache.Reply;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 封装网络请求
 */

public class ApiRepository {
    /**
     * Created when the class is first initialized, so MYApplication must already be available by
     * then, because ServiceProvider.createCacheProviders reads its cache directory to persist
     * entries.
     */
    private static final CacheProviders cacheProviders = ServiceProvider.createCacheProviders();
    /**
     * Taken from the ServiceProvider singleton, which builds the Retrofit service on first use;
     * every method in this class shares this one service.
     */
    private static final APIService apiService = ServiceProvider.getInstance().getApiService();
    public static final String TAG = ApiRepository.class.getSimpleName();
    /**
     * Lazily created by getInstance; the object holds no per-instance state, since both
     * collaborators are static fields.
     */
    private static ApiRepository instance;

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static ApiRepository getInstance() {
        if (instance == null) {
            synchronized (ApiRepository.class) {
                if (instance == null) {
                    instance = new ApiRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an ApiRepository.
     */
    private ApiRepository() {
    }

    /**
     * 获取轮播图
     */
    public Observable<BannerResponse> getBanner(boolean refreshKind) {
        // A cold Observable: the HTTP request runs only if RxCache calls this loader, which
        // happens when nothing usable is cached under the key or when eviction is requested.
        Observable<BannerResponse> bannerObservable = apiService.getBanner()
                .subscribeOn(Schedulers.io());

        // The constant key "Banner" gives a single cache entry; refreshKind true evicts it and
        // forces the loader, false lets a cached copy answer. Because the cache was built with
        // useExpiredDataIfLoaderNotAvailable(true), a failed load can still yield expired data.
        return cacheProviders.getBanner(bannerObservable, new DynamicKey("Banner"), new EvictDynamicKey(refreshKind))
                .flatMap(new Func1<Reply<BannerResponse>, Observable<BannerResponse>>() {
                    @Override
                    public Observable<BannerResponse> call(Reply<BannerResponse> reply) {
                        // Drops the Reply wrapper, which also records where the data came from, so
                        // callers get the same type an uncached call would give.
                        return Observable.just(reply.getData());
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * 获取注册验证码
     *
     * @param phone
     */
    public Observable<RegisterCodeResponse> getRegisterCode(String phone) {
        // debounce acts only inside this returned stream; each call to getRegisterCode builds a
        // new stream, so separate calls each send their own request.
        return apiService.getRegisterCode(phone)
                .debounce(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取用户协议
     */
    public Observable<AgreementResponse> getUserAgreement() {
        // Plain pass-through with no caching: one request per subscription.
        return apiService.getUserAgree()
                .subscribeOn(Schedulers.io());
    }

    /**
     * 注册
     *
     * @param phone
     * @param code
     * @param pwd
     * @param repwd
     */
    public Observable<RegisterResponse> register(String phone, String code, String pwd, String repwd) {
        // pwd and repwd are both forwarded as given; nothing in this method compares them.
        return apiService.register(phone, code, pwd, repwd)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 登陆
     *
     * @param phone
     * @param pwd
     */
    public Observable<LoginResponse> login(String phone, String pwd) {
        // No caching and no retry; network or HTTP failures reach the subscriber through onError.
        return apiService.login(phone, pwd)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 推出登录
     */
    public Observable<BaseResponse> logout() {
        // Only the server's BaseResponse is returned; this class keeps no login state, so nothing
        // local is cleared here.
        return apiService.logout()
                .subscribeOn(Schedulers.io());

    }

    /**
     * 修改登陆密码
     *
     * @param phone
     * @param code
     * @param pwd
     * @param repwd
     */
    public Observable<BaseResponse> changePassword(String phone, String code, String pwd, String repwd) {
        // Takes the same four fields, in the same order, as register, but sends them to
        // APIService.changePwd.
        return apiService.changePwd(phone, code, pwd, repwd)
                .subscribeOn(Schedulers.io());
    }

    /***
     * 获取用户的基本信息
     */
    public Observable<UserInforResponse> getUserInfo() {
        // Not cached, so each subscription fetches the user's data again.
        return apiService.baseInfo()
                .subscribeOn(Schedulers.io());

    }

    /***
     * 获取用户医保以及彩豆账户信息
     * @param areaId
     */
    public Observable<UserProjectRespose> getProject(String areaId) {
        // areaId is forwarded exactly as given; this method does not check it for null or empty.
        return apiService.getProject(areaId)
                .subscribeOn(Schedulers.io());

    }


    /**
     * 获取省份
     */
    public Observable<ProvinceResponse> getProvinces() {
        // getCity takes a province id and getArea a city id; none of the three lookups is cached,
        // so each one is a new request.
        return apiService.getProvinces()
                .subscribeOn(Schedulers.io());

    }

    /**
     * 根据省份获取城市
     * @param provinceID
     */

    public Observable<CityResponse> getCity(String provinceID) {
        return apiService.getCity(provinceID)
                .subscribeOn(Schedulers.io());

    }

    /**
     * 获取区县
     * @param cityID
     */
    public Observable<AreaResponse> getArea(String cityID) {
        return apiService.getArea(cityID)
                .subscribeOn(Schedulers.io());

    }

    /**
     * 修改用户信息
     * @param nickname
     * @param thumb
     * @param sex
     * @param birthday
     * @param province
     * @param city
     * @param area
     * @param project
     * @param address
     * @param comm_building_no
     * @param comm_door_no
     */
    public Observable<BaseResponse> changeUserInfo(String nickname, String thumb,
                                                   String sex, String birthday, String province, String city, String area,
                                                   String project, String address, String comm_building_no, String comm_door_no) {
        // Eleven String fields are forwarded by position in the order APIService.changeUserInfo
        // expects, so a swapped pair would still compile.
        return apiService.changeUserInfo(nickname, thumb, sex, birthday, province, city, area, project, address,
                comm_building_no, comm_door_no)
                .subscribeOn(Schedulers.io());

    }

    /**
     * 获取社区列表
     * @param refreshKind
     */
    public Observable<CommunityListResponse> getCommunityList(String type,boolean refreshKind) {
        // Cached per type, since the DynamicKey is type. refreshKind true evicts only this
        // type's entry and leaves the other lists alone.
        Observable<CommunityListResponse> communityListResponseObservable = apiService.getCommunityList(type)
                .subscribeOn(Schedulers.io());
        return cacheProviders.getCommunityList(communityListResponseObservable, new DynamicKey(type),
                new EvictDynamicKey(refreshKind))
                .flatMap(new Func1<Reply<CommunityListResponse>, Observable<CommunityListResponse>>() {
                    @Override
                    public Observable<CommunityListResponse> call(Reply<CommunityListResponse> reply) {
                        // Unwraps the Reply the same way getBanner does, so callers see a plain
                        // CommunityListResponse.
                        return Observable.just(reply.getData());
                    }
                }).subscribeOn(Schedulers.io());

    }

    /**
     * 获取详情
     * @param refreshKind
     */

    public Observable<CommunityDetailResponse> getCommunityDetail(String communityID,boolean refreshKind) {
        // Built before the cache call but subscribed only when RxCache needs to load this
        // community.
        Observable<CommunityDetailResponse> communityDetailResponseObservable= apiService.getCommunityDetail(communityID)
                .subscribeOn(Schedulers.io());
        // Keyed by communityID, so each community's detail is its own entry; refreshKind true
        // refetches only that one.
        return cacheProviders.getCommunityDetail(communityDetailResponseObservable, new DynamicKey(communityID),
                new EvictDynamicKey(refreshKind))
                .flatMap(new Func1<Reply<CommunityDetailResponse>, Observable<CommunityDetailResponse>>() {
                    @Override
                    public Observable<CommunityDetailResponse> call(Reply<CommunityDetailResponse> reply) {
                        return Observable.just(reply.getData());
                    }
                }).subscribeOn(Schedulers.io());

    }

    /**
     * 获取我的关注
     */
    public Observable<AttentionResponse> getMyAttention() {
        // Unlike the community list and detail, this is not cached, so a new subscription reflects
        // changes made through setCollection.
        return  apiService.getMyAttention()
                .subscribeOn(Schedulers.io());


    }

    /***
     * 收藏/取消收藏
     * @param id
     * @param type
     */
    public Observable<BaseResponse> setCollection(String id,String type) {
        // id and type are passed through unchanged; the outcome is carried in the returned
        // BaseResponse.
        return apiService.setCollection(id,type)
                .subscribeOn(Schedulers.io());


    }

     /**
      * Not cached: each subscription requests a new token from the service.
      */
     public Observable<QiNiuTokenBean> getQiNiuToken() {
        return apiService.getQiNiuToken()
                .subscribeOn(Schedulers.io());
    }


    /***
     * 获取用户的地址列表
     */
    public Observable<AddressListResponse> getAddressList() {
        // Not cached, so after addUserAddress, changeUserAddress or deleteUserAddress a new
        // subscription returns the updated list.
        return apiService.getAddressList().subscribeOn(Schedulers.io());
    }

    /**
     * 添加地址
     * @param name
     * @param phone
     * @param province
     * @param city
     * @param area
     * @param address
     * @param is_default
     */
    public Observable<BaseResponse> addUserAddress(
                                                   String name,String phone,String province,String city,String area,String address,String is_default) {
       // All are Strings, so a swap would compile and send the wrong fields.
       return apiService.addUserAddress(name,phone,province,city,area,address,is_default).subscribeOn(Schedulers.io());
    }

    /**
     * 编辑地址
     * @param id
     * @param name
     * @param phone
     * @param province
     * @param city
     * @param area
     * @param address
     * @param is_default
     */

    public Observable<BaseResponse> changeUserAddress(String id,
                                                   String name,String phone,String province,String city,String area,String address,String is_default) {
        // Same field order as addUserAddress, with id added in front.
        return apiService.changeUserAddress(id,name,phone,province,city,area,address,is_default).subscribeOn(Schedulers.io());
    }

    /**
     * 删除用户地址
     * @param addressId
     */
    public Observable<BaseResponse> deleteUserAddress(String addressId) {
       // Only the id is sent; the server's answer comes back as a BaseResponse.
       return apiService.deleteUserAddress(addressId).subscribeOn(Schedulers.io());
    }

    /**
     * 优惠券列表
     * @param type
     * @param search
     * @param page
     * @param limit
     */
    public Observable<CouponListResponse> getCouponList(String type,String search,String page, String limit) {
        // Paging values travel as Strings, so the caller converts them; for example page 2 with 10
        // per page is sent as "2" and "10".
        return apiService.getCouponList(type,search, page, limit).subscribeOn(Schedulers.io());
    }

    /**
     * 优惠券详情
     * @param couponId
     */
    public Observable<CouponDeatailResponse> getCouponDetail(String couponId) {
        // Forwards to APIService.getCouponDeatail, the name used on the service.
        return apiService.getCouponDeatail(couponId).subscribeOn(Schedulers.io());
    }

    /**
     * 订单列表
     * @param type
     * @param search
     * @param page
     * @param limit
     */
    public Observable<OrderListResponse> getOrderList(String type, String search, String page
                                                      , String limit) {
        // Takes type, search, page and limit in the same order as getCouponList.
        return apiService.getOrderList(type, search, page,limit).subscribeOn(Schedulers.io());
    }

    /**
     * 订单详情
     * @param vipOrderId
     */
    public Observable<OrderDetailResponse> getOrderDetail(String vipOrderId) {
        return apiService.getOrderDetail(vipOrderId).subscribeOn(Schedulers.io());
    }

    /**
     * 获取商店页面的轮播图
     * @param refreshKind
     */
    public Observable<ShopBannerResponse> getShopBanner(boolean refreshKind) {
        // The network Observable is only a loader; RxCache subscribes to it when it needs fresh
        // data.
        Observable<ShopBannerResponse> shopBannerResponseObservable = apiService.getShopBanner()
                .subscribeOn(Schedulers.io());
        // Uses its own constant key "ShopBanner" and its own provider method, so refreshing the
        // shop banner never evicts the home banner, and the reverse.
        return cacheProviders.getShopBanner(shopBannerResponseObservable, new DynamicKey("ShopBanner"),
                new EvictDynamicKey(refreshKind))
                .flatMap(new Func1<Reply<ShopBannerResponse>, Observable<ShopBannerResponse>>() {
                    @Override
                    public Observable<ShopBannerResponse> call(Reply<ShopBannerResponse> reply) {
                        // Unwraps the Reply so callers get a plain ShopBannerResponse.
                        return Observable.just(reply.getData());
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * 获取全部商品列表
     * @param homepage
     * @param store_id
     * @param search
     * @param page
     * @param limit
     * @param price
     * @param saletotal
     */
    public Observable<GoodsListResponse> getGoodsList(String homepage,String store_id, String search, String page, String limit,
                                                      String price, String saletotal) {
        // Seven Strings go in this order: homepage, store_id, search, page, limit, price,
        // saletotal; price and saletotal are Strings like the rest.
        return apiService.getGoodList(homepage,store_id, search, page, limit, price, saletotal).subscribeOn(Schedulers.io());
    }

    /**
     *
     * 获取产品分类
     * @param cateId
     */
    public Observable<CatesTypeDataResponse> getCateId(String cateId) {
        // Not cached; each subscription sends one request with the given cateId.
        return apiService.getCateId(cateId).subscribeOn(Schedulers.io());
    }

    /**
     * 获取产品分类商品列表
     * @param cate_id
     * @param is_top
     * @param search
     */
    public Observable<CatesDatasResponse> getCateDataList(String cate_id,
                                                             String is_top, String search,String page, String limit) {
        // The order here (cate id, top flag, search, page, limit) differs from getGoodsList. It is
        // forwarded unchanged.
        return apiService.getCateDataList(cate_id, is_top, search,page, limit).subscribeOn(Schedulers.io());
    }

    /**
     * 获取商品详情
     * @param id
     * @param type
     */
    public Observable<CommondityDetailResponse> getCommondityDetail(String id,
                                                                    String type) {
        // id comes first and type second, and both are forwarded unchanged.
        return apiService.getCommondityDetail(id, type).subscribeOn(Schedulers.io());
    }

    /**
     * 锻炼详情
     * @param id
     * @param type
     */
    public Observable<ExerciseDetailResponse> getExerciseDetail(String id,
                                                                    String type) {
        // Same two-argument shape as getCommondityDetail, but sent to
        // APIService.getExerciseDetail.
        return apiService.getExerciseDetail(id, type).subscribeOn(Schedulers.io());
    }

    /**
     * 获取门店详情
     * @param vipStoreId
     */
    public Observable<StoreDetailResponse> getStoreDetail(String vipStoreId) {
        // One request per subscription, with no caching.
        return apiService.getStoreDetail(vipStoreId).subscribeOn(Schedulers.io());
    }

    /**
     * 获取优惠券（商品详情用）
     * @param id
     * @param page
     * @param pagesize
     */
    public Observable<StoreCouponResponse> getStoreCoupon(String id,
                                                          String page, String pagesize) {
        // Arguments go in the order id, page, pagesize.
        return apiService.getStoreCoupon(id,page, pagesize).subscribeOn(Schedulers.io());
    }

    /**
     * 领券
     * @param vipCouponId
     */
    public Observable<BaseResponse> receiveCoupon(
                                                   String vipCouponId) {
        // Nothing is cached here, so a new getCouponList or getStoreCoupon subscription is needed
        // to see the result.
        return apiService.receiveCoupon(vipCouponId).subscribeOn(Schedulers.io());
    }

    /**
     * 获取默认地址
     */
    public Observable<DefaultAddressResponse> getDefaultAddress() {
        // Not cached, so it reflects changes made through the address methods on the next
        // subscription.
        return apiService.getDefaultAddress().subscribeOn(Schedulers.io());
    }


    /**
     * 获取支付订单(返回订单详情)
     * @param pay_type 支付方式
     * @param good_type 商品类型
     * @param good_id
     * @param num
     * @param totle_sum
     * @param contact_name
     * @param phone
     * @param address
     * @param is_express
     */
    public Observable<PayOrderResponse> getPayOrder(String pay_type, String good_type,
                                                    String good_id, String num, String totle_sum,
                                                    String contact_name, String phone, String address, String
                                                            is_express) {
        // Nine Strings forwarded by position, in APIService.getPayOrder's order.
        return apiService.getPayOrder(pay_type, good_type, good_id, num, totle_sum,
                contact_name,  phone,address,is_express).subscribeOn(Schedulers.io());
    }




    }
