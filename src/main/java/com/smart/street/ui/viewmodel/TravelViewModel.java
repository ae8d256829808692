/*
 * A ViewModel for travel listings. It loads paged street data by type and logs the user out. Both
 * calls run inside AppExecutors.runNetworkIO and post the service response to their own LiveData
 * fields.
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
import com.smart.street.net.req.StreetByTypeReq;
import com.smart.street.net.res.StreetResponse;
import com.smart.street.utils.LogUtils;

public class TravelViewModel extends BaseViewModel {

    public final MutableLiveData<DataResponse<StreetResponse>> byTypeStreetLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> logoutUserLiveData = new MutableLiveData<>();

    public TravelViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Argument order is type, page number, page size, matching StreetByTypeReq. The response's
     * toString is logged before posting.
     */
    public void getStreetDataByType(String type, int pageNum, int pageSize) {
        LogUtils.d("getStreetDataByType");
        AppExecutors.runNetworkIO(() -> {
            StreetByTypeReq byTypeReq = new StreetByTypeReq(type, pageNum, pageSize);
            DataResponse<StreetResponse> response = HttpUtils.getService(HttpApiService.class).getStreetDataByType(byTypeReq);
            LogUtils.d(response.toString());
            byTypeStreetLiveData.postValue(response);
        });
    }

    /**
     * Posts the logout ApiResponse unchanged. Any follow-up, such as leaving the screen, belongs
     * to the observer.
     */
    public void logoutUser() {
        AppExecutors.runNetworkIO(() -> {
            ApiResponse response = HttpUtils.getService(HttpApiService.class).logoutUser();
            logoutUserLiveData.postValue(response);
        });
    }
}
