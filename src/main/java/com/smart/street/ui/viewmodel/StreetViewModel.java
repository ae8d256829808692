/*
 * A ViewModel for the street screens. It loads a paged city list and paged street lists filtered
 * by area or by type, and it logs the user out. Each method calls the HTTP service inside
 * AppExecutors.runNetworkIO and posts the response to its own LiveData field. The area and type
 * queries post to separate fields, so their results never overwrite each other.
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
import com.smart.street.net.req.StreetByCityReq;
import com.smart.street.net.req.StreetByTypeReq;
import com.smart.street.net.res.CityResponse2;
import com.smart.street.net.res.StreetResponse;
import com.smart.street.utils.LogUtils;

public class StreetViewModel extends BaseViewModel {

    /**
     * No method in this class writes dealFriendLiveData or deleteFriendLiveData.
     */
    public final MutableLiveData<ApiResponse> dealFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> deleteFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<CityResponse2>> getCityLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<StreetResponse>> byCityStreetLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<StreetResponse>> byTypeStreetLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> logoutUserLiveData = new MutableLiveData<>();

    public StreetViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Parameters come page size first, unlike the street methods. For example, getCityList(20, 1)
     * asks for page 1 of 20 cities.
     */
    public void getCityList(int pageSize, int pageNum) {
        LogUtils.d("getCityList");
        AppExecutors.runNetworkIO(() -> {
            DataResponse<CityResponse2> response = HttpUtils.getService(HttpApiService.class).getStreetCity(pageSize, pageNum);
            getCityLiveData.postValue(response);
        });
    }

    /**
     * Page number comes before page size here, matching the StreetByCityReq constructor.
     */
    public void getStreetDataByCity(String area, int pageNum, int pageSize) {
        LogUtils.d("getStreetDataByCity");
        AppExecutors.runNetworkIO(() -> {
            StreetByCityReq byCityReq = new StreetByCityReq(area, pageNum, pageSize);
            DataResponse<StreetResponse> response = HttpUtils.getService(HttpApiService.class).getStreetDataByCity(byCityReq);
            byCityStreetLiveData.postValue(response);
        });
    }

    /**
     * Results go to byTypeStreetLiveData, separate from the by-city results.
     */
    public void getStreetDataByType(String type, int pageNum, int pageSize) {
        LogUtils.d("getStreetDataByType");
        AppExecutors.runNetworkIO(() -> {
            StreetByTypeReq byTypeReq = new StreetByTypeReq(type, pageNum, pageSize);
            DataResponse<StreetResponse> response = HttpUtils.getService(HttpApiService.class).getStreetDataByType(byTypeReq);
            byTypeStreetLiveData.postValue(response);
        });
    }

    /**
     * Posts the logout response unchanged to logoutUserLiveData.
     */
    public void logoutUser() {
        AppExecutors.runNetworkIO(() -> {
            ApiResponse response = HttpUtils.getService(HttpApiService.class).logoutUser();
            logoutUserLiveData.postValue(response);
        });
    }
}
