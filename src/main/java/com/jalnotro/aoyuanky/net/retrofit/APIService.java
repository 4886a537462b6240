/*
 * Declares the app's HTTP endpoints as a Retrofit interface, turned into calls through an RxJava
 * call adapter. Each method maps to a path under /kyapp or /applet and returns an Observable of
 * the response bean the converter fills. GET methods put their arguments in the query string with
 * @Query. POST methods are @FormUrlEncoded and send @Field values as a FormBody, which
 * HttpClientProvider's header interceptor rebuilds and tags with token and source headers. Every
 * path starts with a slash, so Retrofit resolves it against the host of the base URL, and any path
 * in the base URL is dropped. Nothing is sent until an Observable is subscribed, and each
 * subscription sends a new request.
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

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface APIService {
    /***
     ***************************************登录注册/个人信息********************************************
     **/

    //登录
    @FormUrlEncoded
    @POST("/kyapp/login/hhLogin")
    Observable<LoginResponse> login(@Field("phone") String login_account, @Field("pwd") String login_password);

    //手机号验证
    @GET("/kyapp/login/code")
    Observable<RegisterCodeResponse> getRegisterCode(@Query("phone") String phone);

    //注册
    @FormUrlEncoded
    @POST("/kyapp/login/hhRegister")
    Observable<RegisterResponse> register(@Field("phone") String phone,
                                          @Field("code") String code,
                                          @Field("pwd") String pwd,
                                          @Field("repwd") String repwd);

    //修改密码
    @FormUrlEncoded
    @POST("/kyapp/login/changePwd")
    Observable<BaseResponse> changePwd(@Field("phone") String phone,
                                       @Field("code") String code,
                                       @Field("pwd") String pwd,
                                       @Field("repwd") String repwd);


    //协议
    @GET("/kyapp/Login/agree")
    Observable<AgreementResponse> getUserAgree();

    //退出登录
    @GET("/kyapp/login/logout")
    Observable<BaseResponse> logout();

    //获取用户个人信息
    @GET("/kyapp/mine/baseInfo")
    Observable<UserInforResponse> baseInfo();


    //获取我的项目
    @GET("/kyapp/mine/getProject")
    Observable<UserProjectRespose> getProject(@Query("areaId") String areaId);


    //保存用户个人信息
    @FormUrlEncoded
    @POST("/kyapp/mine/baseInfo")
    Observable<BaseResponse> changeUserInfo(@Field("nickname") String nickname,
                                            @Field("thumb") String thumb,
                                            @Field("sex") String sex,
                                            @Field("birthday") String birthday,
                                            @Field("province") String province,
                                            @Field("city") String city,
                                            @Field("area") String area,
                                            @Field("project") String project,
                                            @Field("address") String address,
                                            @Field("comm_building_no") String comm_building_no,
                                            @Field("comm_door_no") String comm_door_no);


    //获取用户关注
    @GET("/kyapp/My/collection")
    Observable<AttentionResponse> getMyAttention();

    //获取Banner图片
    @GET("/kyapp/index/index")
    Observable<BannerResponse> getBanner();

    //获取社区详情
    @GET("/kyapp/Index/read")
    Observable<CommunityDetailResponse> getCommunityDetail(@Query("id") String id);

    //获取社区列表
    @GET("/kyapp/Index/getList")
    Observable<CommunityListResponse> getCommunityList(@Query("type") String type);
    //七牛token
    @GET("/applet/common/QiniuToken")
    Observable<QiNiuTokenBean> getQiNiuToken();

    //获取地址列表
    @GET("/kyapp/mine/getAddressList")
    Observable<AddressListResponse> getAddressList();

    //获取地址详情
    @GET("/kyapp/mine/userAddress")
    Observable<BaseResponse> getUserAddress(@Query("id") String id);

    //添加地址
    @FormUrlEncoded
    @POST("/kyapp/mine/userAddress")
    Observable<BaseResponse> addUserAddress(@Field("name") String name,
                                            @Field("phone") String phone,
                                            @Field("province") String province,
                                            @Field("city") String city,
                                            @Field("area") String area,
                                            @Field("address") String address,
                                            @Field("is_default") String is_default);

    //修改地址
    @FormUrlEncoded
    @POST("/kyapp/mine/userAddress")
    Observable<BaseResponse> changeUserAddress(@Field("id") String id,
                                               @Field("name") String name,
                                               @Field("phone") String phone,
                                               @Field("province") String province,
                                               @Field("city") String city,
                                               @Field("area") String area,
                                               @Field("address") String address,
                                               @Field("is_default") String is_default);


    //获取默认地址
    @GET("/kyapp/mine/defaultAddress")
    Observable<DefaultAddressResponse> getDefaultAddress();


    //删除用户地址
    @FormUrlEncoded
    @POST("/kyapp/mine/delAddress")
    Observable<BaseResponse> deleteUserAddress(@Field("id") String id);


    //获取订单列表
    @GET("/kyapp/mine/orderList")
    Observable<OrderListResponse> getOrderList(@Query("type") String type,
                                               @Query("search") String search,
                                               @Query("page") String page,
                                               @Query("limit") String limit);

    /******************************************商美/商家相关 start *
     /
     /******************************************
     /************************************************************************************************/
    /******************************************商美start******************************/
    /*获取商美首页：*/
    @GET("/kyapp/market/Index")
    Observable<ShopBannerResponse> getShopBanner();
    @GET("/kyapp/market/goodList")

    /*商品列表*/
    Observable<GoodsListResponse> getGoodList(@Query("homepage") String homepage,
                                              @Query("store_id") String store_id,
                                              @Query("search") String search,
                                              @Query("page") String page,
                                              @Query("limit") String limit,
                                              @Query("price") String price,
                                              @Query("saletotal") String saletotal );

    /************************************************************************************************/
    /******************************************商家start******************************/
    /*
    优惠券列表
     */
    @GET("/applet/mine/couponList")
    Observable<CouponListResponse> getCouponList(@Query("type") String type,
                                                 @Query("search") String search,
                                                 @Query("page") String page,
                                                 @Query("limit") String limit);

    //优惠券详情
    @GET("/applet/merchant/couponDeatail")
    Observable<CouponDeatailResponse> getCouponDeatail(@Query("id") String id);

    /*优惠券领取*/
    @GET("/applet/mine/receiveCoupon")
    Observable<BaseResponse> receiveCoupon(@Query("id") String id);

    /*************************************************************************************************/
    /******************************************商美相关 end *
     /
     /******************************************
     /************************************************************************************************/






    //获取地区
    @GET("/applet/lease/get_area")
    Observable<AreaResponse> getArea(@Query("city_id") String cityId);
    //查询城市
    @GET("/applet/lease/get_city")
    Observable<CityResponse> getCity(@Query("province_id")String specialId);
    //查询省份
    @GET("/applet/lease/get_provinces")
    Observable<ProvinceResponse> getProvinces();

    /***********************************************其它***********************************************/
    @FormUrlEncoded
    @POST("/kyapp/Index/collection")
    Observable<BaseResponse> setCollection(@Field("id") String id,
                                           @Field("type") String type);

    /**********************************************************************************************
     *************************************以下是视频类接口********************************
     *********************************************************************************************/
    /***
     *******************************************视频类********************************************
     **/
    /*获取视频类型*/
    @GET("/applet/Article/getCateId")
    Observable<CatesTypeDataResponse> getCateId(@Query("cate_key")String specialId);
    /*获取视频列表*/
    /***
     * cate_id:分类
     * search:搜索条件
     */
    @GET("/applet/Article/dataList")
    Observable<CatesDatasResponse> getCateDataList(@Query("cate_id")String cate_id,
                                                   @Query("type") String is_top,
                                                   @Query("search") String search,
                                                   @Query("page") String page,
                                                   @Query("limit") String limit);

    /*************************************************************************************************/
    /******************************************运动相关 start *
     /
     /******************************************
     /************************************************************************************************/
    /*获取商品详情*/
    @GET("/kyapp/market/detail")
    Observable<CommondityDetailResponse> getCommondityDetail(@Query("id") String id,@Query("good_type") String type);
    /*获取运动详情*/
    @GET("/kyapp/market/detail")
    Observable<ExerciseDetailResponse> getExerciseDetail(@Query("id") String id,@Query("good_type") String type);
    /*获取下单*/
    @FormUrlEncoded
    @POST("/kyapp/Pay/pay_order")
    Observable<PayOrderResponse> getPayOrder(@Field("pay_type") String pay_type, //支付方式
                                             @Field("good_type") String good_type, //商品类型
                                             @Field("good_id") String good_id,
                                             @Field("num") String num,
                                             @Field("totle_sum") String totle_sum,
                                             @Field("contact_name") String contact_name,
                                             @Field("phone") String phone,
                                             @Field("address") String address,
                                             @Field("is_express") String is_express);
    /**
     * Order detail lives under the /applet prefix, while getOrderList uses /kyapp. Because both
     * paths are absolute, they resolve against the same base host. The order id travels as a query
     * parameter, so a null id drops it from the URL entirely, and the server receives the request
     * without one. The reply is parsed into OrderDetailResponse, not the list bean.
     */
    @GET("/applet/mine/orderDetail")
    Observable<OrderDetailResponse> getOrderDetail(@Query("id") String id);

    /**
     * This endpoint names its page size parameter "pagesize", whereas the other paged lists here
     * use "limit". The name must match what this path expects. Callers that hold ints convert them
     * first. For example, id "7", page 1 and pageSize 20 become
     * /applet/index/coupon?id=7&page=1&pagesize=20. StoreDetailActivityViewModel.loadCoupons takes
     * such int values and passes them on to its repository.
     */
    @GET("/applet/index/coupon")
    Observable<StoreCouponResponse> getStoreCoupon(@Query("id") String id,
                                                @Query("page") String page,
                                                @Query("pagesize") String pagesize);

    /**
     * The Observable emits one StoreDetailResponse and then completes. With a body-typed
     * Observable, Retrofit's Rx adapter reports a non-2xx status through onError instead. Before
     * that, a 401 goes through TokenAuthenticator, and every response, whatever its status, is
     * read by HeaderLoggingInterceptor's code check. An id of null drops the query parameter from
     * the request.
     */
    @GET("/applet/merchant/show")
    Observable<StoreDetailResponse> getStoreDetail(@Query("id")String id);
}
