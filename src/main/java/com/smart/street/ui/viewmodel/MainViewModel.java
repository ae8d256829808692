/*
 * A ViewModel that checks, through the HTTP service, whether a city is free. The call runs inside
 * AppExecutors.runNetworkIO and the reply is posted to cityFreeLiveData.
 */
package com.smart.street.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.smart.street.AppExecutors;
import com.smart.street.base.BaseViewModel;
import com.smart.street.net.HttpApiService;
import com.smart.street.net.HttpUtils;
import com.smart.street.net.data.ApiResponse;
import com.smart.street.net.data.DataResponse;
import com.smart.street.net.req.CityFreeReq;
import com.smart.street.net.res.IsCityFreeRes;
import com.smart.street.net.res.QueryFriendRes;

public class MainViewModel extends BaseViewModel {

    /**
     * No method in this class writes these two friend fields.
     */
    public final MutableLiveData<ApiResponse> addFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<QueryFriendRes>> queryFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<IsCityFreeRes>> cityFreeLiveData = new MutableLiveData<>();

    public MainViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Builds a CityFreeReq from the city name and posts the service's response unchanged.
     */
    public void isCityFree(String city) {
        AppExecutors.runNetworkIO(() -> {
            CityFreeReq cityFreeReq = new CityFreeReq(city);
            DataResponse<IsCityFreeRes> response = HttpUtils.getService(HttpApiService.class).isCityFree(cityFreeReq);
            cityFreeLiveData.postValue(response);
        });
    }
}
