/*
 * Builds the two network objects that ApiRepository relies on: a lazily created Retrofit
 * APIService and an RxCache CacheProviders proxy. The service parses responses with a Gson
 * instance that has custom adapters for String, Integer, int, Double and double. It uses the
 * RxJava call adapter so endpoints return Observables, and the HTTP client from
 * HttpClientProvider. The base URL comes from the app.api.url system property, with a default. The
 * cache persists in the application's cache directory.
 */
package com.jalnotro.aoyuanky.net.retrofit;

import com.jalnotro.aoyuanky.application.MYApplication;
import com.jalnotro.aoyuanky.net.retrofit.Converter.DoubleDefault0Adapter;
import com.jalnotro.aoyuanky.net.retrofit.Converter.IntegerDefault0Adapter;
import com.jalnotro.aoyuanky.net.retrofit.Converter.StringDefault0Adapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.rx_cache.internal.RxCache;

import java.io.File;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceProvider {
    private static volatile ServiceProvider instance;
    public static final String TAG = ApiRepository.class.getSimpleName();
    /**
     * 七牛token的接口地址
     */
    String qiniuTokenUrl = "http://api.example/applet/common/QiniuToken";
    private APIService apiService;

    private ServiceProvider() {
    }

    public static ServiceProvider getInstance() {
        if (instance == null) {
            // Locks on ApiRepository.class, the same monitor that ApiRepository.getInstance uses.
            synchronized (ApiRepository.class) {
                if (instance == null) {
                    instance = new ServiceProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the service on the first call and returns the same object afterwards.
     */
    public APIService getApiService() {
        if (apiService == null) {
            apiService = ApiServiceHolder.createApiService();
        }
        return apiService;
    }

    /**
     * Each call creates a new RxCache proxy; the code here calls it once, for ApiRepository's
     * static field. Expired entries may be served when loading fails.
     */
    static CacheProviders createCacheProviders() {
        File cacheDir = MYApplication.getInstance().getCacheDir();
        return new RxCache.Builder()
                .useExpiredDataIfLoaderNotAvailable(true)
                .persistence(cacheDir)
                .using(CacheProviders.class);
    }

    private static class ApiServiceHolder {

        /**
         * 创建APIService
         *
         * @return APIService
         */
        private static APIService createApiService() {
            //先配置到gson中
            //gson是用于序列化和反序列化Java对象为json字符串
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    .registerTypeAdapter(String.class, new StringDefault0Adapter())
                    .registerTypeAdapter(Integer.class, new IntegerDefault0Adapter())
                    .registerTypeAdapter(int.class, new IntegerDefault0Adapter())
                    .registerTypeAdapter(Double.class, new DoubleDefault0Adapter())
                    .registerTypeAdapter(double.class, new DoubleDefault0Adapter())
                    .create();
            String apiUrl = System.getProperty("app.api.url", "https://app.example/");
            final String baseUrl = apiUrl.endsWith("/") ? apiUrl : apiUrl + "/";

            return new Retrofit.Builder()
                    .baseUrl(baseUrl)

                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(HttpClientProvider.createHttpClient())
                    .build()
                    .create(APIService.class);
        }


    }
}
