/*
 * Declares RxCache providers that put a time-limited cache in front of a network Observable. Each
 * method takes the loading Observable, a DynamicKey that keeps a separate entry per key, and an
 * EvictProvider that drops the stored entry and reloads when set to evict. Results come wrapped in
 * a Reply that carries the data and its source. Lifetimes are 10 minutes for both banners, 2
 * minutes for community detail and 10 seconds for the community list.
 */
package com.jalnotro.aoyuanky.net.retrofit;

import com.jalnotro.aoyuanky.bean.BannerResponse;
import com.jalnotro.aoyuanky.bean.CommunityDetailResponse;
import com.jalnotro.aoyuanky.bean.CommunityListResponse;
import com.jalnotro.aoyuanky.bean.ShopBannerResponse;

import io.rx_cache.DynamicKey;
import io.rx_cache.EvictProvider;
import io.rx_cache.LifeCache;
import io.rx_cache.Reply;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public interface CacheProviders {
    /**
     * 获取首页广告
     */
    @LifeCache(duration = 10, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<BannerResponse>> getBanner(Observable<BannerResponse> oRepos, DynamicKey idLastUserQuery, EvictProvider evictProvider);

    /**
     * 社区模块
     */

    @LifeCache(duration = 2, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<CommunityDetailResponse>> getCommunityDetail(Observable<CommunityDetailResponse> oRepos, DynamicKey idLastUserQuery, EvictProvider evictProvider);

    /**
     * With a 10-second life, a list loaded at t=0 is served from the cache until t=10 s. The next
     * call after that reloads from the network.
     */
    @LifeCache(duration = 10, timeUnit = TimeUnit.SECONDS)
    Observable<Reply<CommunityListResponse>> getCommunityList(Observable<CommunityListResponse> oRepos, DynamicKey idLastUserQuery, EvictProvider evictProvider);
    /*
     * 商城首页
     * */
    @LifeCache(duration = 10, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<ShopBannerResponse>> getShopBanner(Observable<ShopBannerResponse> oRepos, DynamicKey idLastUserQuery, EvictProvider evictProvider);
}
