/*
 * A ViewModel for buying products. queryProduct loads the product list, and createOrder turns one
 * chosen item into an order request. Both calls run inside AppExecutors.runNetworkIO and post the
 * service response to their own LiveData fields.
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
import com.smart.street.net.req.CreatrOrderReq;
import com.smart.street.net.res.CreateOrderRes;
import com.smart.street.net.res.ProductRes;

import java.util.Map;

public class PayViewModel extends BaseViewModel {

    public final MutableLiveData<DataResponse<ProductRes>> queryProductLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<CreateOrderRes>> createOrderLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> orderStateLiveData = new MutableLiveData<>();

    /**
     * No method in this class writes dialogLiveData or payResultLiveData.
     */
    public final MutableLiveData<Boolean> dialogLiveData = new MutableLiveData<>();
    public final MutableLiveData<Map<String, String>> payResultLiveData = new MutableLiveData<>();

    public PayViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Posts the product list response unchanged. Checking success is left to the observer.
     */
    public void queryProduct() {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<ProductRes> response = HttpUtils.getService(HttpApiService.class).queryProduct();
            queryProductLiveData.postValue(response);
        });
    }

    /**
     * Takes name, id and price from the chosen bean. The caller supplies only the quantity and the
     * payment type and method. The constructor wants quantity first, so for 2 units the request
     * starts with 2, followed by the product's id, name and price.
     */
    public void createOrder(ProductRes.ListBean bean, String paymentType, String paymentMethod, int quantity) {
        AppExecutors.runNetworkIO(() -> {
            String productName = bean.getProductName();
            String productId = bean.getId();
            double productPrice = bean.getPrice();
            CreatrOrderReq req = new CreatrOrderReq(quantity, productId, productName, productPrice, paymentType, paymentMethod);
            DataResponse<CreateOrderRes> response = HttpUtils.getService(HttpApiService.class).createOrder(req);
            createOrderLiveData.postValue(response);
        });
    }
}
