/*
 * Builds one shared Retrofit instance in a static initializer, backed by an OkHttp client with
 * 10-second connect and read timeouts and HttpInterceptor, plus Gson conversion and
 * CommonCallAdapterFactory; getService creates API proxies from it.
 */
package com.smart.street.net;

import com.smart.street.net.data.CommonCallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtils {
    /**
     * When the street.baseUrl system property is set, it replaces the default host.
     */
    public static final String BASE_URL  = System.getProperty("street.baseUrl", "https://www.service-host.example:8082");

    public static final String API_PREFIX = "/webapi/";
    private static final int DEFAULT_TIMEOUT = 10;
    static Retrofit retrofit;
    static OkHttpClient httpClient;
    static {
        //设置超时时间
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // Clearing first leaves HttpInterceptor as the builder's only application interceptor.
        builder.interceptors().clear();
        builder.addInterceptor(new HttpInterceptor());
        httpClient = builder.build();
        retrofit = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new CommonCallAdapterFactory())
                .build();
    }

    public static <T> T getService(Class<T> clazz){
        return retrofit.create(clazz);
    }

}
