/*
 * Builds three ApiService proxies, each on its own OkHttpClient, and holds them in a process-wide
 * singleton that is created lazily. getInstance builds the manager once. The constructor calls
 * getOkHttpConfig and then provideService for each proxy. The normal API gets 5-second connect and
 * read timeouts, while the upload and sensitive APIs get 30 seconds. All three use the same base
 * URL unless the system property "assistant.api.base_url" replaces it.
 */
package com.gh.gamecenter.retrofit;

import android.content.Context;

import com.chuckerteam.chucker.api.ChuckerCollector;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.chuckerteam.chucker.api.RetentionManager;
import com.gh.gamecenter.Injection;
import com.gh.gamecenter.retrofit.service.ApiService;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    /**
     * Zero-length array used only as the monitor for the locked block in getInstance.
     */
    private static final byte[] LOCK = new byte[0];

    private static RetrofitManager sInstance;

    private static final int UPLOAD_TIME_OUT = 30; // 30s

    private static final int NORMAL_CONN_TIME_OUT = 5; // 5s

    private static final int NORMAL_READ_TIME_OUT = 5; // 5s

    private ApiService mApiService;

    private ApiService mUploadApiService;

    private ApiService mSensitiveApiService;

    private Cache mCache;

    /**
     * mCache is null until the first getOkHttpConfig call here, so that call creates the shared
     * cache and the next two reuse it.
     */
    private RetrofitManager(Context context) {

        mApiService = provideService(getOkHttpConfig(context, NORMAL_CONN_TIME_OUT, NORMAL_READ_TIME_OUT), "https://service.example/v4d7d0/", ApiService.class);
        mUploadApiService = provideService(getOkHttpConfig(context, UPLOAD_TIME_OUT, UPLOAD_TIME_OUT), "https://service.example/v4d7d0/", ApiService.class);
        // Same timeouts and URL as the upload API, but built on a separate client with its own
        // interceptor instances.
        mSensitiveApiService = provideService(getOkHttpConfig(context, UPLOAD_TIME_OUT, UPLOAD_TIME_OUT), "https://service.example/v4d7d0/", ApiService.class);
    }

    /**
     * OkHttp runs application interceptors in the order added (cache, retry, Chucker), then runs
     * the network interceptor once per real network request, so responses served from cache skip
     * it; the write timeout stays 30 seconds whatever is passed.
     */
    private OkHttpClient getOkHttpConfig(Context context, int connectTimeOut, int readTimeOut) {

        // One Cache is opened on the directory with a 10 * 1024 * 1024 = 10,485,760
        // byte limit; the three clients built here all share it.
        if (mCache == null) {
            mCache = new Cache(new File(OkHttpCache.getCachePath(context)), 10 * 1024 * 1024);
        }

        return Injection.provideClientBuilder()
                .addInterceptor(new OkHttpCacheInterceptor(context))
                .addInterceptor(new OkHttpRetryInterceptor(context))
                .addInterceptor(new ChuckerInterceptor(context, new ChuckerCollector(context, true, RetentionManager.Period.ONE_DAY)))
                .addNetworkInterceptor(new OkHttpNetworkInterceptor(context))
                .connectTimeout(connectTimeOut, TimeUnit.SECONDS)
                .readTimeout(readTimeOut, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .cache(mCache)
                .build();
    }

    /**
     * Retrofit rejects a base URL that does not end in "/", and this applies to the system
     * property value as well.
     */
    public static <T>T provideService(OkHttpClient client, String baseUrl, Class<T> clz) {
        return new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(System.getProperty("assistant.api.base_url", baseUrl))
                .build()
                .create(clz);
    }

    public static RetrofitManager getInstance(Context context) {
        // Double-checked creation: only the first call's context is used, and later calls ignore
        // their argument.
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new RetrofitManager(context);
                }
            }
        }
        return sInstance;
    }

    public ApiService getApi() {
        return mApiService;
    }

    public ApiService getSensitiveApi() {
        return mSensitiveApiService;
    }

    public ApiService getUploadApi() {
        return mUploadApiService;
    }
}
