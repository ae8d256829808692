/*
 * A ViewModel for street-view data that gets it in two ways and hands every result to observers
 * through MutableLiveData fields. findConfig and isCityFree call the app's HTTP service, which
 * returns a response object directly, inside AppExecutors.runNetworkIO. getStreetDataByType and
 * getSearchAddress instead send their own OkHttp GET requests to a URL the caller supplies. They
 * build a fresh client and an empty header set through the two private helpers. Both OkHttp paths
 * post null on any failure, so observers must treat null as "no data" rather than as an empty
 * result.
 */
package com.smart.street.ui.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.smart.street.AppExecutors;
import com.smart.street.base.BaseViewModel;
import com.smart.street.bean.BaiduStreetSearchBean;
import com.smart.street.net.BaseReq;
import com.smart.street.net.HttpApiService;
import com.smart.street.net.HttpUtils;
import com.smart.street.net.data.DataResponse;
import com.smart.street.net.req.CityFreeReq;
import com.smart.street.net.res.ConfigRes;
import com.smart.street.net.res.IsCityFreeRes;
import com.smart.street.utils.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BaiduStreetModel extends BaseViewModel {

    /**
     * Seconds, applied separately to the connect, read and write timeouts in getOkHttpClient, so
     * each phase on its own may take up to 40 seconds before the call fails.
     */
    private static final long TIME_OUT = 40;

    public final MutableLiveData<String> baiduStreetLiveData = new MutableLiveData<>();
    public final MutableLiveData<BaiduStreetSearchBean> baiduStreetModelLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<IsCityFreeRes>> cityFreeLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<ConfigRes>> configLiveData = new MutableLiveData<>();

    public BaiduStreetModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Posts the config response exactly as the service returns it. Checking success is left to the
     * observer of configLiveData.
     */
    public void findConfig() {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<ConfigRes> response = HttpUtils.getService(HttpApiService.class).findConfig(new BaseReq());
            configLiveData.postValue(response);
        });
    }

    /**
     * Wraps the city name in a CityFreeReq and posts the service's answer unchanged to
     * cityFreeLiveData.
     */
    public void isCityFree(String city) {
        AppExecutors.runNetworkIO(() -> {
            CityFreeReq cityFreeReq = new CityFreeReq(city);
            DataResponse<IsCityFreeRes> response = HttpUtils.getService(HttpApiService.class).isCityFree(cityFreeReq);
            cityFreeLiveData.postValue(response);
        });
    }

    /**
     * Sends a GET to the given URL, because Request.Builder defaults to GET. It posts the raw body
     * text to baiduStreetLiveData, or null on a transport failure, a non-2xx status or an error
     * while reading the body.
     */
    public void getStreetDataByType(String url) {
        LogUtils.d("getStreetDataByType");
        AppExecutors.runNetworkIO(() -> {
            OkHttpClient client = getOkHttpClient();
            Request req = new Request.Builder()
                    .url(url)
                    .headers(getHeaders())
                    .build();
            // enqueue returns at once and the callbacks run on OkHttp's own threads. That is why
            // every result is delivered with postValue rather than setValue.
            client.newCall(req).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    onError();
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    try {
                        if (response.isSuccessful()) {
                            // string() reads the whole body into memory. An IOException here lands
                            // in the catch below and becomes a null post.
                            String res = response.body().string();
                            LogUtils.d(res);
                            baiduStreetLiveData.postValue(res);
                        } else {
                            onError();
                        }
                    } catch (Exception e) {
                        onError();
                    } finally {
                        // Closing in finally releases the connection on every path, including when
                        // reading the body threw.
                        response.close();
                    }
                }

                private void onError() {
                    baiduStreetLiveData.postValue(null);
                }
            });
        });
    }

    /**
     * Same request flow as getStreetDataByType, but the body is parsed into a
     * BaiduStreetSearchBean before it is posted to baiduStreetModelLiveData.
     */
    public void getSearchAddress(String url) {
        LogUtils.d("getSearchAddress");
        AppExecutors.runNetworkIO(() -> {
            OkHttpClient client = getOkHttpClient();
            Request req = new Request.Builder()
                    .url(url)
                    .headers(getHeaders())
                    .build();
            client.newCall(req).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    onError();
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    try {
                        if (response.isSuccessful()) {
                            String res = response.body().string();
                            LogUtils.d(res);
                            // An empty body posts null without parsing. Malformed JSON makes Gson
                            // throw, which the catch turns into null too, so observers see the
                            // same null for every failure kind.
                            if (!TextUtils.isEmpty(res)) {
                                BaiduStreetSearchBean bean = new Gson().fromJson(res, BaiduStreetSearchBean.class);
                                baiduStreetModelLiveData.postValue(bean);
                            } else {
                                baiduStreetModelLiveData.postValue(null);
                            }
                        } else {
                            onError();
                        }
                    } catch (Exception e) {
                        onError();
                    } finally {
                        response.close();
                    }
                }

                private void onError() {
                    baiduStreetModelLiveData.postValue(null);
                }
            });
        });
    }

    /**
     * Each request builds a new client with the TIME_OUT limits, so no client state is kept
     * between calls.
     */
    private OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder build = new OkHttpClient.Builder();
        build.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        build.readTimeout(TIME_OUT, TimeUnit.SECONDS);
        build.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
        return build.build();
    }

    /**
     * The builder has no entries, and headers() replaces whatever the request builder held, so
     * requests carry only OkHttp's default headers.
     */
    private Headers getHeaders() {
        Headers.Builder build = new Headers.Builder();
        return build.build();
    }
}
