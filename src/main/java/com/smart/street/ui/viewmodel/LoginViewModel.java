/*
 * A ViewModel for login, registration, verification codes and server config. Each method runs its
 * service call inside AppExecutors.runNetworkIO and posts the response to a matching LiveData
 * field. Login alone has side effects beyond the post: on success it saves the credentials, the
 * login data and the token through SPUtils and broadcasts a LoginEvent on the default EventBus.
 * Both registration methods share registeredLiveData, so an observer cannot tell from the value
 * which of the two produced it.
 */
package com.smart.street.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.smart.street.AppExecutors;
import com.smart.street.base.BaseViewModel;
import com.smart.street.event.LoginEvent;
import com.smart.street.net.BaseReq;
import com.smart.street.net.HttpApiService;
import com.smart.street.net.HttpUtils;
import com.smart.street.net.data.DataResponse;
import com.smart.street.net.req.LoginReq;
import com.smart.street.net.req.RegisterReq;
import com.smart.street.net.req.VerificationReq;
import com.smart.street.net.res.ConfigRes;
import com.smart.street.net.res.LoginRes;
import com.smart.street.net.res.RegisterRes;
import com.smart.street.net.res.VerificationRes;
import com.smart.street.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginViewModel extends BaseViewModel {

    public final MutableLiveData<DataResponse<LoginRes>> loginLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<RegisterRes>> registeredLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<VerificationRes>> verificationLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<ConfigRes>> configLiveData = new MutableLiveData<>();

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The response is posted whether or not it succeeded. Only a successful one triggers the saved
     * preferences and the LoginEvent.
     */
    public void login(String username, String password) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<LoginRes> response = HttpUtils.getService(HttpApiService.class).login(new LoginReq(username, password));
            if (response.isSuccess()) {
                LoginRes data = response.getData();
                // The whole LoginRes is stored as JSON under "logininfo", so later readers can
                // rebuild it with Gson.
                String loginInfo = new Gson().toJson(data);
                // All preferences are written before the event and the LiveData post. Anything
                // that reacts to either can therefore read the new token at once.
                SPUtils.setParam("username", username);
                SPUtils.setParam("userpassword", password);
                SPUtils.setParam("logininfo", loginInfo);
                // Takes the token from the user object inside the response data, so a successful
                // login is expected to carry both.
                SPUtils.setParam("token", data.getUserVo().getToken());
                EventBus.getDefault().post(new LoginEvent());
            }
            loginLiveData.postValue(response);
        });
    }

    /**
     * Sends only the username and password. The verification fields are left unset, unlike in
     * registeredByVerification.
     */
    public void registered(String username, String password) {
        AppExecutors.runNetworkIO(() -> {
            RegisterReq req = new RegisterReq();
            req.setUsername(username);
            req.setPassword(password);
            DataResponse<RegisterRes> response = HttpUtils.getService(HttpApiService.class).register(req);
            registeredLiveData.postValue(response);
        });
    }

    public void findConfig() {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<ConfigRes> response = HttpUtils.getService(HttpApiService.class).findConfig(new BaseReq());
            configLiveData.postValue(response);
        });
    }

    /**
     * Requests a verification code for the given phone number and posts the server's reply to
     * verificationLiveData.
     */
    public void getVerification(String phone) {
        AppExecutors.runNetworkIO(() -> {
            VerificationReq verificationReq = new VerificationReq(phone);
            DataResponse<VerificationRes> response = HttpUtils.getService(HttpApiService.class).getVerification(verificationReq);
            verificationLiveData.postValue(response);
        });
    }

    /**
     * The same registration request, with the verification flag set to "1" and the code attached,
     * so the server checks the code.
     */
    public void registeredByVerification(String username, String password, String verifyCode) {
        AppExecutors.runNetworkIO(() -> {
            RegisterReq req = new RegisterReq();
            req.setUsername(username);
            req.setPassword(password);
            req.setIsVerification("1");
            req.setVerifyCode(verifyCode);
            DataResponse<RegisterRes> response = HttpUtils.getService(HttpApiService.class).register(req);
            registeredLiveData.postValue(response);
        });
    }
}
