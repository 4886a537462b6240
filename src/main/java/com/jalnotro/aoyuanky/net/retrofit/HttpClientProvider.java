/*
 * Builds the OkHttpClient used for API calls. createHttpClient sets 12-second connect and read
 * timeouts, a 100 MB disk cache in the app cache directory and TokenAuthenticator for 401 replies.
 * It registers HeaderLoggingInterceptor ahead of an HttpLoggingInterceptor.
 * HeaderLoggingInterceptor adds the stored token and fixed headers to GET and form POST requests
 * and logs the request. After the reply returns, it logs the body and parses it to post an
 * AppEventBus event on two result codes. cacheInterceptor is a separate Interceptor that picks the
 * cache or the network by connectivity and rewrites cache headers on the reply.
 */
package com.jalnotro.aoyuanky.net.retrofit;

import android.text.TextUtils;

import com.jalnotro.aoyuanky.application.MYApplication;
import com.jalnotro.aoyuanky.bean.Response.BaseResponse;
import com.jalnotro.aoyuanky.common.utils.LogUtils;
import com.jalnotro.aoyuanky.common.utils.NetworkUtils;
import com.jalnotro.aoyuanky.common.utils.SpUtils;
import com.jalnotro.aoyuanky.routing.AppEventBus;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

/**
 * OKHttpClient配置
 */
public class HttpClientProvider {


    /**
     * 为okhttp添加缓存
     */
    public static final Interceptor cacheInterceptor = new Interceptor() {

        // Offline, FORCE_CACHE allows only a stored response. If none is stored, OkHttp answers
        // with a 504 instead of using the network. Online, FORCE_NETWORK skips any stored copy.
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String cacheControlRequest = request.cacheControl().toString();
            if (!NetworkUtils.isNetworkAvailable(MYApplication.getInstance())) {
                //无网络,获取缓存数据
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            } else {
                //有网络,获取网络数据
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build();
            }
            Response response = chain.proceed(request);
            if (NetworkUtils.isNetworkAvailable(MYApplication.getInstance())) {
                //有网络,把最新的设置缓存时间为1小时
                return response.newBuilder()
                        .header("Cache-Control", "public, max-age=" + 3600) //设置缓存的时间为1小时
                        .removeHeader("Pragma")
                        .build();
            } else {
                //无网络,把最新的设置缓存时间为2天
                return response.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + 3600 * 24 * 2) //缓存设置为2天
                        .removeHeader("Pragma")
                        .build();
            }

        }
    };


    public static OkHttpClient createHttpClient() {
        File cacheFile = MYApplication.getInstance().getCacheDir(); //拿到缓存目录
        //设置缓存的大小为100M
        final Cache cache = new Cache(cacheFile, 1024 * 1024 * 100);
        // Application interceptors run in the order added, so HeaderLoggingInterceptor's headers
        // are in place before HttpLoggingInterceptor and the network see the request.
        // TokenAuthenticator returns null on a 401, so OkHttp retries nothing and passes the 401
        // on to the caller.
        return new OkHttpClient.Builder()
                .connectTimeout(12000, TimeUnit.MILLISECONDS)
                .readTimeout(12000, TimeUnit.MILLISECONDS)
                .addInterceptor(new HeaderLoggingInterceptor())
                .addInterceptor(createLoggingInterceptor())
                .authenticator(new TokenAuthenticator())
                .cache(cache)
                .build();
    }


    private static HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // At Level.NONE this interceptor passes calls through without writing anything. The
        // request and response logs come from HeaderLoggingInterceptor.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor;
    }

    /**
     * 添加公共请求头并打印请求和响应日志的拦截器
     */
    private static class HeaderLoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request oldRequest = chain.request();
            // The token is read on every request, so a token saved after login applies to the next
            // call without rebuilding the client.
            String token = SpUtils.getConfigOrDefault("token", "");
            Request newRequest = null;

            String requestMethod = oldRequest.method();
            Request.Builder builder = oldRequest.newBuilder();
            // Only GET and form POST requests get the extra headers. Any other method, and a POST
            // whose body is not a FormBody such as a multipart upload, is sent with its original
            // headers. The GET URL is rebuilt unchanged.
            if ("GET".equals(requestMethod)) {

                HttpUrl httpUrl = oldRequest.url()
                        .newBuilder()
                        .build();

                builder.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                        .addHeader("Connection", "keep-alive")
                        .addHeader("token", token)
                        .addHeader("source", "3")
                        .method(oldRequest.method(), oldRequest.body())
                        .url(httpUrl);

            } else if ("POST".equals(requestMethod)) {
                RequestBody oldRequestBody = oldRequest.body();
                if (oldRequestBody instanceof FormBody) {
                    FormBody oldFormBody = (FormBody) oldRequestBody;
                    FormBody.Builder newformBodyBuilder = new FormBody.Builder();
                    int bodySize = oldFormBody.size();
                    for (int i = 0; i < bodySize; i++) {

                        // FormBody.name and value return decoded text, and add encodes it again.
                        // The copy therefore sends the same fields in the same order, duplicates
                        // included.
                        newformBodyBuilder.add(oldFormBody.name(i), oldFormBody.value(i));
                    }

                    FormBody newFormBody = newformBodyBuilder.build();
                    builder.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                            .addHeader("Connection", "keep-alive")
                            .addHeader("token", token)
                            .addHeader("source", "3")
                            .post(newFormBody);
                }
            }




            // logResponse and checkResponseCode read clones of the buffered body, so the response
            // returned still holds its full body for Retrofit's converter. Both run for every
            // status code, so the event can fire before Retrofit sees an error.
            newRequest = builder.build();
            logRequest(newRequest);
            Response response = chain.proceed(newRequest);
            logResponse(response);
            checkResponseCode(response);

            return response;
        }

        private void logRequest(Request request) {
            String requestBodyString = null;
            try {

                RequestBody body = request.body();
                if (body != null) {
                    String contextTypeString;

                    // The whole body is written into memory before its type is checked, so a file
                    // upload is read once here even though only its length is logged.
                    final Buffer buffer = new Buffer();
                    body.writeTo(buffer);
                    Charset charset = Charset.forName("UTF-8");

                    MediaType type = body.contentType();
                    if (type != null) {
                        contextTypeString = type.toString();
                        if ("application/octet-stream".equals(contextTypeString)) {
                            requestBodyString = "上传文件，长度：" + body.contentLength();
                        } else {
                            try {
                                charset = type.charset(charset);

                            } catch (UnsupportedCharsetException e) {
                                e.printStackTrace();

                            }
                        }
                    }
                    // When the media type names no charset, type.charset(charset) returns the
                    // UTF-8 default that was passed in.
                    if (TextUtils.isEmpty(requestBodyString) && charset != null) {
                        requestBodyString = buffer.readString(charset);
                    }
                }

                // 日志中不输出token
                Headers headers = request.headers();
                // Headers is immutable, so only this copy for the log is masked; the request
                // actually sent keeps the real token.
                if (headers.get("token") != null) {
                    headers = headers.newBuilder().set("token", "***").build();
                }

                LogUtils.logWithTag("okhttp3", "发送请求:\n" +
                        "请求方法：" + request.method() + "\n" +
                        "请求接口：" + request.url() + "\n" +
                        "请求头：" + headers +
                        "请求参数: " + requestBodyString);

            } catch (IOException e) {
                e.printStackTrace();

            }
        }

        private void logResponse(Response response) {
            try {
                String contextTypeString;

                ResponseBody responseBody = response.body();
                BufferedSource source = responseBody.source();
                // request(Long.MAX_VALUE) pulls the whole body into the source's buffer. Reading a
                // clone leaves that buffer full, so later readers get the same bytes; reading the
                // buffer itself would leave the converter an empty body.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();

                Charset charset = Charset.forName("UTF-8");
                MediaType type = responseBody.contentType();
                if (type != null) {
                    contextTypeString = type.toString();

                    try {
                        charset = type.charset(charset);

                    } catch (UnsupportedCharsetException e) {
                        e.printStackTrace();

                    }

                }

                String responseBodyString = buffer.clone().readString(charset);
                LogUtils.logWithTag("okhttp3", "收到响应:\n" +
                        "响应码:" + response.code() + "\n" +
                        "请求接口：" + response.request().url() + "\n" +
                        "响应数据: " + responseBodyString);

            } catch (IOException e) {
                e.printStackTrace();

            }
        }

        private void checkResponseCode(Response response) {
            try {
                ResponseBody responseBody = response.body();
                BufferedSource source = responseBody.source();
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();

                Charset charset = Charset.forName("UTF-8");
                MediaType type = responseBody.contentType();
                if (type != null) {
                    try {
                        charset = type.charset(charset);
                    } catch (UnsupportedCharsetException e) {
                        e.printStackTrace();
                    }
                }
                String responseBodyString = buffer.clone().readString(charset);
                // Gson fills only the fields BaseResponse declares and ignores any other fields in
                // the JSON.
                BaseResponse baseResponse = new Gson().fromJson(responseBodyString, BaseResponse.class);
                LogUtils.logWithTag("Responsetoken", new Gson().toJson(baseResponse));
                // The two checks run independently, so a response matching both posts the event
                // twice. An empty body parses to null and is not checked; one that is no JSON
                // object is caught below.
                if (baseResponse != null && baseResponse.getError_code() == 10009) {
                    AppEventBus.postEvent(10000);
                }
                if (baseResponse != null && baseResponse.getCode() == 8) {
                    AppEventBus.postEvent(10000);

                }
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();

            }
        }
    }
}
