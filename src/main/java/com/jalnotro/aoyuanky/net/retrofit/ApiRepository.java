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
     * Both fields are set when the class loads. createCacheProviders reads
     * MYApplication.getInstance().getCacheDir(), so the application instance must exist before
     * ApiRepository is first touched.
     */
    private static final CacheProviders cacheProviders = ServiceProvider.createCacheProviders();
    /**
     * Fetched once here and shared by every method. Plain calls and cached calls both build their
     * requests from this one service.
     */
    private static final APIService apiService = ServiceProvider.getInstance().getApiService();
    public static final String TAG = ApiRepository.class.getSimpleName();
    private static ApiRepository instance;

    /**
     * Lazily creates the single shared instance. The class keeps no per-instance state, so every
     * caller can use the same object.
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
     * Private, so getInstance is the only way to obtain an instance.
     */
    private ApiRepository() {
    }

    /**
     * 获取轮播图
     */
    public Observable<BannerResponse> getBanner(boolean refreshKind) {
        // This network call is only the loader. RxCache subscribes to it when the "Banner" entry
        // is missing or evicted. Every method here delivers results on an IO thread, so callers
        // must switch to the main thread before touching views.
        Observable<BannerResponse> bannerObservable = apiService.getBanner()
                .subscribeOn(Schedulers.io());

        // With refreshKind true the cached entry is evicted and reloaded. With false, cached data
        // is served when present. If the loader fails, expired data is still returned because the
        // cache allows it. The outer subscribeOn also puts the cache lookup, which may read disk,
        // on the IO scheduler.
        return cacheProviders.getBanner(bannerObservable, new DynamicKey("Banner"), new EvictDynamicKey(refreshKind))
                .flatMap(new Func1<Reply<BannerResponse>, Observable<BannerResponse>>() {
                    @Override
                    public Observable<BannerResponse> call(Reply<BannerResponse> reply) {
                        // Reply also records whether the data came from memory, disk or the
                        // network. That is dropped here and only the payload is emitted.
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
        // Debounce works within this single returned stream. It does not merge separate calls to
        // this method, and each call sends its own request.
        return apiService.getRegisterCode(phone)
                .debounce(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取用户协议
     */
    public Observable<AgreementResponse> getUserAgreement() {
        return apiService.getUserAgree()
                .subscribeOn(Schedulers.io());
    }

    /**
     * 注册
     *
     * @param phone
     * @param code
     * @param pwd
     * @param referrer_mobile
     */
    public Observable<RegisterResponse> register(String phone, String code, String pwd, String referrer_mobile) {
        return apiService.register(phone, code, pwd, referrer_mobile)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 登陆
     *
     * @param phone
     * @param pwd
     */
    public Observable<LoginResponse> login(String phone, String pwd) {
        return apiService.login(phone, pwd)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 推出登录
     */
    public Observable<BaseResponse> logout() {
        return apiService.logout()
                .subscribeOn(Schedulers.io());

    }

    /**
     * 修改登陆密码
     *
     * @param oldpassword
     * @param newpassword
     * @param confirmpwd
     * @param userId
     */
    public Observable<BaseResponse> changePassword(String oldpassword, String newpassword, String confirmpwd, String userId) {
        return apiService.changePwd(oldpassword, newpassword, confirmpwd, userId)
                .subscribeOn(Schedulers.io());
    }

    /***
     * 获取用户的基本信息
     */
    public Observable<UserInforResponse> getUserInfo() {
        return apiService.baseInfo()
                .subscribeOn(Schedulers.io());

    }

    /***
     * 获取用户医保以及彩豆账户信息
     * @param userId
     */
    public Observable<UserProjectRespose> getProject(String userId) {
        return apiService.getProject(userId)
                .subscribeOn(Schedulers.io());

    }


    /**
     * 获取省份
     */
    public Observable<ProvinceResponse> getProvinces() {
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
     * @param nickName
     * @param year
     * @param month
     * @param day
     * @param mobile
     * @param email
     * @param headImg
     * @param province
     * @param city
     * @param area
     * @param detail
     */
    public Observable<BaseResponse> changeUserInfo(String nickName, String year,
                                                   String month, String day, String mobile, String email, String headImg,
                                                   String province, String city, String area, String detail) {
        // All eleven values are Strings passed by position, so swapping two still compiles. The
        // order must match APIService.changeUserInfo exactly.
        return apiService.changeUserInfo(nickName, year, month, day, mobile, email, headImg, province, city,
                area, detail)
                .subscribeOn(Schedulers.io());

    }

    /**
     * 获取社区列表
     * @param refreshKind
     */
    public Observable<CommunityListResponse> getCommunityList(String userID,boolean refreshKind) {
        // Cached per user, since the DynamicKey is userID. refreshKind true evicts only this
        // user's entry and leaves other users' lists alone.
        Observable<CommunityListResponse> communityListResponseObservable = apiService.getCommunityList(userID)
                .subscribeOn(Schedulers.io());
        return cacheProviders.getCommunityList(communityListResponseObservable, new DynamicKey(userID),
                new EvictDynamicKey(refreshKind))
                .flatMap(new Func1<Reply<CommunityListResponse>, Observable<CommunityListResponse>>() {
                    @Override
                    public Observable<CommunityListResponse> call(Reply<CommunityListResponse> reply) {
                        return Observable.just(reply.getData());
                    }
                }).subscribeOn(Schedulers.io());

    }

    /**
     * 获取详情
     * @param refreshKind
     */

    public Observable<CommunityDetailResponse> getCommunityDetail(String communityID,boolean refreshKind) {
        // Keyed by communityID, so each community's detail is cached and evicted on its own.
        Observable<CommunityDetailResponse> communityDetailResponseObservable= apiService.getCommunityDetail(communityID)
                .subscribeOn(Schedulers.io());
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
        return  apiService.getMyAttention()
                .subscribeOn(Schedulers.io());


    }

    /***
     * 收藏/取消收藏
     * @param userID
     * @param collectID
     */
    public Observable<BaseResponse> setCollection(String userID,String collectID) {
        return apiService.setCollection(userID,collectID)
                .subscribeOn(Schedulers.io());


    }

     public Observable<QiNiuTokenBean> getQiNiuToken() {
        // Not cached: every call asks the server for a fresh token.
        return apiService.getQiNiuToken()
                .subscribeOn(Schedulers.io());
    }


    /***
     * 获取用户的地址列表
     */
    public Observable<AddressListResponse> getAddressList() {
        return apiService.getAddressList().subscribeOn(Schedulers.io());
    }

    /**
     * 添加地址
     * @param userName
     * @param mobile
     * @param province
     * @param area
     * @param city
     * @param detailAdress
     * @param isDefault
     */
    public Observable<BaseResponse> addUserAddress(
                                                   String userName,String mobile,String province,String area,String city,String detailAdress,String isDefault) {
       // The order is province, area, city, not province, city, area. All are Strings, so a swap
       // would compile and send the wrong fields.
       return apiService.addUserAddress(userName,mobile,province,area,city,detailAdress,isDefault).subscribeOn(Schedulers.io());
    }

    /**
     * 编辑地址
     * @param addressId
     * @param userName
     * @param mobile
     * @param province
     * @param area
     * @param city
     * @param detailAdress
     * @param isDefault
     */

    public Observable<BaseResponse> changeUserAddress(String addressId,
                                                   String userName,String mobile,String province,String area,String city,String detailAdress,String isDefault) {
        // Same field order as addUserAddress, with addressId added in front.
        return apiService.changeUserAddress(addressId,userName,mobile,province,area,city,detailAdress,isDefault).subscribeOn(Schedulers.io());
    }

    /**
     * 删除用户地址
     * @param addressId
     */
    public Observable<BaseResponse> deleteUserAddress(String addressId) {
       return apiService.deleteUserAddress(addressId).subscribeOn(Schedulers.io());
    }

    /**
     * 优惠券列表
     * @param userId
     * @param page
     * @param pageCount
     * @param keyword
     */
    public Observable<CouponListResponse> getCouponList(String userId,String page,String pageCount, String keyword) {
        // Paging values travel as Strings and are forwarded unchanged, so callers must format
        // them.
        return apiService.getCouponList(userId,page, pageCount, keyword).subscribeOn(Schedulers.io());
    }

    /**
     * 优惠券详情
     * @param couponId
     */
    public Observable<CouponDeatailResponse> getCouponDetail(String couponId) {
        return apiService.getCouponDeatail(couponId).subscribeOn(Schedulers.io());
    }

    /**
     * 订单列表
     * @param page
     * @param limit
     * @param userId
     * @param sore   	降序 desc   升序 asc
     */
    public Observable<OrderListResponse> getOrderList(String page, String limit, String userId
                                                      , String sore) {
        return apiService.getOrderList(page, limit, userId,sore).subscribeOn(Schedulers.io());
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
        Observable<ShopBannerResponse> shopBannerResponseObservable = apiService.getShopBanner()
                .subscribeOn(Schedulers.io());
        // Fixed key shared by all callers and kept apart from the "Banner" entry. refreshKind
        // behaves as in getBanner.
        return cacheProviders.getShopBanner(shopBannerResponseObservable, new DynamicKey("ShopBanner"),
                new EvictDynamicKey(refreshKind))
                .flatMap(new Func1<Reply<ShopBannerResponse>, Observable<ShopBannerResponse>>() {
                    @Override
                    public Observable<ShopBannerResponse> call(Reply<ShopBannerResponse> reply) {
                        return Observable.just(reply.getData());
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * 获取全部商品列表
     * @param userId
     * @param catId
     * @param page
     * @param size
     * @param orderBy
     * @param keyword
     * @param sort
     */
    public Observable<GoodsListResponse> getGoodsList(String userId,String catId, String page, String size, String orderBy,
                                                      String keyword, String sort) {
        // Seven Strings forwarded by position. Their order must match APIService.getGoodList.
        return apiService.getGoodList(userId,catId, page, size, orderBy, keyword, sort).subscribeOn(Schedulers.io());
    }

    /**
     *
     * 获取产品分类
     * @param cateId
     */
    public Observable<CatesTypeDataResponse> getCateId(String cateId) {
        return apiService.getCateId(cateId).subscribeOn(Schedulers.io());
    }

    /**
     * 获取产品分类商品列表
     * @param page
     * @param vipGoodsTypeId
     * @param userId
     */
    public Observable<CatesDatasResponse> getCateDataList(String page,
                                                             String vipGoodsTypeId, String userId,String size, String orderBy) {
        // The order here (page, type id, user id, size, orderBy) differs from getGoodsList. It is
        // forwarded unchanged.
        return apiService.getCateDataList(page, vipGoodsTypeId, userId,size, orderBy).subscribeOn(Schedulers.io());
    }

    /**
     * 获取商品详情
     * @param vipGoodId
     * @param userId
     */
    public Observable<CommondityDetailResponse> getCommondityDetail(String vipGoodId,
                                                                    String userId) {
        return apiService.getCommondityDetail(vipGoodId, userId).subscribeOn(Schedulers.io());
    }

    /**
     * 锻炼详情
     * @param userId
     * @param vipFoodPackId
     */
    public Observable<ExerciseDetailResponse> getExerciseDetail(String userId,
                                                                    String vipFoodPackId) {
        return apiService.getExerciseDetail(userId, vipFoodPackId).subscribeOn(Schedulers.io());
    }

    /**
     * 获取门店详情
     * @param vipStoreId
     */
    public Observable<StoreDetailResponse> getStoreDetail(String vipStoreId) {
        return apiService.getStoreDetail(vipStoreId).subscribeOn(Schedulers.io());
    }

    /**
     * 获取优惠券（商品详情用）
     * @param userId
     * @param vipStoreId
     * @param vipGoodsId
     */
    public Observable<StoreCouponResponse> getStoreCoupon(String userId,
                                                          String vipStoreId, String vipGoodsId) {
        return apiService.getStoreCoupon(userId,vipStoreId, vipGoodsId).subscribeOn(Schedulers.io());
    }

    /**
     * 领券
     * @param vipCouponId
     */
    public Observable<BaseResponse> receiveCoupon(
                                                   String vipCouponId) {
        return apiService.receiveCoupon(vipCouponId).subscribeOn(Schedulers.io());
    }

    /**
     * 获取默认地址
     */
    public Observable<DefaultAddressResponse> getDefaultAddress() {
        return apiService.getDefaultAddress().subscribeOn(Schedulers.io());
    }


    /**
     * 获取支付订单(返回订单详情)
     * @param userId
     * @param vipGoodsId
     * @param spec_key  		带规格return vip_goods_spec_price_id
     * @param addressId
     * @param goods_num
     * @param shipping_price 运费
     * @param use_integral		积分数
     * @param vipGoodsSkuId	其它数量商品return vip_goods_spec_price_id
     * @param vipCouponId   优惠券id
     */
    public Observable<PayOrderResponse> getPayOrder(String userId, String vipGoodsId,
                                                    String spec_key, String addressId, String goods_num,
                                                    String shipping_price, String use_integral, String vipGoodsSkuId, String
                                                            vipCouponId) {
        // Nine Strings forwarded by position. spec_key and vipGoodsSkuId carry similar values but
        // sit apart in the list, so keep the order aligned with APIService.getPayOrder.
        return apiService.getPayOrder(userId, vipGoodsId, spec_key, addressId, goods_num,
                shipping_price,  use_integral,vipGoodsSkuId,vipCouponId).subscribeOn(Schedulers.io());
    }




    }
