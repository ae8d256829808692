/*
 * Reads the name, password and code fields, hands them to LoginViewModel, and answers its three
 * LiveData results with toasts. A register click saves the typed credentials in fields before the
 * request, so the registered observer can log in with them once the server accepts. A successful
 * login then closes the screen. The verification switch is read once in initView and decides both
 * whether the code row shows and which register call is made.
 */
package com.smart.street.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.smart.street.APPConfig;
import com.smart.street.R;
import com.smart.street.base.BaseActivity;
import com.smart.street.ui.viewmodel.LoginViewModel;
import com.smart.street.utils.ToastUtils;

/**
 * Login and register. The view model stores the credentials and login info on a successful
 * login; a successful register logs in at once with the same credentials. With the verification
 * switch on, registering needs the code sent to the user name (a phone number).
 */
public class LoginActivity extends BaseActivity<LoginViewModel> {

    private EditText etUsername;
    private EditText etPassword;
    private EditText etCode;
    private boolean showVerification;
    /**
     * Credentials of the register request in flight, used for the login that follows it.
     */
    private String registerName;
    private String registerPassword;

    @Override
    protected int layoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        etUsername = findViewById(R.id.et_username);
        etPassword = findViewById(R.id.et_password);
        etCode = findViewById(R.id.et_code);
        // Read once per activity instance, so the code row's visibility and the register path in
        // register() always agree until the screen is recreated.
        showVerification = APPConfig.isShowVerification();
        findViewById(R.id.ll_verification).setVisibility(showVerification ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_login).setOnClickListener(v -> login());
        findViewById(R.id.tv_register).setOnClickListener(v -> register());
        findViewById(R.id.tv_get_code).setOnClickListener(v -> getCode());
    }

    @Override
    protected void initViewModel() {
        viewModel.loginLiveData.observe(this, result -> {
            if (result.isSuccess()) {
                ToastUtils.showToast("登录成功");
                // Returns to the screen below; nothing is handed back as an activity result.
                finish();
            } else {
                ToastUtils.showToast(result.getMessage());
            }
        });
        viewModel.registeredLiveData.observe(this, result -> {
            if (result.isSuccess()) {
                ToastUtils.showToast("注册成功");
                // Uses the credentials saved in register(), not the current field text, so edits
                // made while the request was in flight do not change which account logs in.
                viewModel.login(registerName, registerPassword);
            } else {
                ToastUtils.showToast(result.getMessage());
            }
        });
        viewModel.verificationLiveData.observe(this, result -> {
            if (result.isSuccess()) {
                ToastUtils.showToast("验证码已发送");
            } else {
                ToastUtils.showToast(result.getMessage());
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void login() {
        String username = etUsername.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        viewModel.login(username, password);
    }

    private void register() {
        String username = etUsername.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // Saved before the request so the registered observer can reuse them; a second register
        // click before the first answer overwrites them.
        registerName = username;
        registerPassword = password;
        if (showVerification) {
            viewModel.registeredByVerification(username, password, code);
        } else {
            viewModel.registered(username, password);
        }
    }

    private void getCode() {
        // Asks for a code for the trimmed name as typed; no check for an empty name is made here.
        viewModel.getVerification(etUsername.getText().toString().trim());
    }
}
