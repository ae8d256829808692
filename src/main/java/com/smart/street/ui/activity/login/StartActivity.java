/*
 * Runs the launch screen: on first run it shows a consent dialog with tappable agreement and
 * privacy titles, then requests remote config; on later runs it requests config right away. The
 * config observer stores flags and ad settings in SPUtils, starts third-party SDKs, then either
 * shows a splash ad in mRootLayout or calls goMain directly, and StartSplashListener calls goMain
 * after the ad. goMain logs in with saved credentials, answered by the login observer, or opens
 * the guide or the main screen and finishes. showGuide is set only by the consent confirm button.
 */
package com.smart.street.ui.activity.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.kongzue.dialog.v2.CustomDialog;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.SelectDialog;
import com.smart.street.APPConfig;
import com.smart.street.App;
import com.smart.street.R;
import com.smart.street.adcontroller.AdController;
import com.smart.street.base.BaseActivity;
import com.smart.street.ui.viewmodel.LoginViewModel;
import com.smart.street.utils.JumpUtils;
import com.smart.street.utils.SPUtils;
import com.smart.street.utils.ToastUtils;

import java.util.Map;
import java.util.Objects;

public class StartActivity extends BaseActivity<LoginViewModel> {

    private CustomDialog customDialog;
    @BindView(R.id.ll_layout)
    LinearLayout mRootLayout;

    /**
     * Set in initView, before the consent confirm button or onResume can pass it to
     * initPermissions.
     */
    private String[] permissions;
    /**
     * True while the user is away in system settings opened from showGoSettingDialog; onResume
     * consumes it to retry once.
     */
    private boolean isGoSetting;
    /**
     * Set when the user accepts the consent dialog during this launch, so goMain opens the
     * SplashActivity guide instead of the main screen.
     */
    private boolean showGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 获取layout布局文件
     */
    @Override
    protected int layoutId() {
        // requestWindowFeature only takes effect if it is called before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        //设置应用窗口的显示模式为全屏
        getWindow().setFlags(flag, flag);
        return R.layout.activity_start;
    }

    /**
     * 初始化View的代码写在这个方法中
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        // Defaults to true, so a fresh install or cleared preferences shows the consent dialog;
        // accepting it writes false.
        boolean first_enter = (boolean) SPUtils.getParam("first_enter", true);
        if (first_enter) {
            showUserXieyiDialog();
        } else {
            initPermissions(permissions);
        }
        isGoSetting = false;
    }

    private void showUserXieyiDialog() {
        customDialog = CustomDialog.show(this, R.layout.dialog_user_xieyi, (dialog, v) -> {
            TextView tvPrompt = v.findViewById(R.id.tv_prompt);
            String xieyi = getResources().getString(R.string.app_user_xieyi);
            tvPrompt.setText(xieyi);

            int start_ = 0;
            SpannableStringBuilder style = new SpannableStringBuilder();
            //设置文字
            int length = xieyi.length();
            style.append(xieyi);

            //设置部分文字点击事件  《用户协议》
            ClickableSpan clickableSpan_ = new UserAgreementSpan(StartActivity.this);
            // The string resource must contain this exact title; if it is absent, indexOf gives -1
            // and setSpan throws.
            start_ = xieyi.indexOf("《用户协议》");
            int end_ = start_ + "《用户协议》".length();
            style.setSpan(clickableSpan_, start_, end_, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvPrompt.setText(style);

            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(StartActivity.this, R.color.color653636)), start_, end_, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置部分文字颜色
            //不加这句则没有点击事件
            tvPrompt.setMovementMethod(LinkMovementMethod.getInstance());
            tvPrompt.setText(style);

            //设置部分文字点击事件  《隐私政策》
            clickableSpan_ = new PrivacyPolicySpan(this);
            start_ = xieyi.indexOf("《隐私政策》");
            end_ = start_ + "《隐私政策》".length();
            style.setSpan(clickableSpan_, start_, end_, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrompt.setText(style);

            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(StartActivity.this, R.color.color653636)), start_, end_, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置部分文字颜色
            //不加这句则没有点击事件
            tvPrompt.setMovementMethod(LinkMovementMethod.getInstance());
            tvPrompt.setText(style);

            // Declining closes the activity without saving first_enter, so the dialog appears
            // again on the next launch.
            v.findViewById(R.id.tv_cancel).setOnClickListener((v1) -> {
                customDialog.doDismiss();
                finish();
            });
            v.findViewById(R.id.tv_comfirm).setOnClickListener((v1) -> {
                customDialog.doDismiss();
                // Persisting consent makes later launches go straight to the config request, while
                // showGuide routes this launch's goMain to the guide.
                SPUtils.setParam("first_enter", false);
                showGuide = true;
                initPermissions(permissions);
                // Ad SDK init uses the adAppid saved by the config observer; an empty value skips
                // it.
                if (APPConfig.isShowAd()){
                    String adAppid = (String) SPUtils.getParam("adAppid", "");
                    if (!TextUtils.isEmpty(adAppid)){
                        AdController.getInstance().init(this,adAppid);
                    }
                }
            });
        });
        // Keeps the dialog from being cancelled without a button press, so the user must choose
        // one of the two buttons.
        customDialog.setCanCancel(false);
    }

    @SuppressLint("CheckResult")
    private void initPermissions(String... permissions) {
        getConfig();
    }

    private void onPermissionResult(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            getConfig();
        } else {
            getConfig();
        }
    }

    /**
     * findConfig delivers its response through configLiveData, which the observer in initViewModel
     * handles.
     */
    private void getConfig() {
        viewModel.findConfig();
    }

    /**
     * 初始化viewModel
     */
    @Override
    protected void initViewModel() {
        // Observers use this activity as lifecycle owner, so updates arrive only while it is at
        // least started.
        viewModel.configLiveData.observe(this, configResponse -> {
            if (configResponse.isSuccess()){
                //初始化三方SDK
                App.getIntance().initThreeSDK();

                Map<String, String> resultMap = configResponse.getData().getResultMap();
                // Resetting to false first means a missing key, or any value other than "1",
                // clears an earlier true.
                SPUtils.setParam("isShowVerification",false);
                if (resultMap.containsKey("isVerification")) {
                    String isVerification = resultMap.get("isVerification");
                    if (!TextUtils.isEmpty(isVerification)&&"1".equals(isVerification)){
                        SPUtils.setParam("isShowVerification",true);
                    }
                }
                if (resultMap.containsKey("isAd")) {
                    // Objects.equals tolerates a null value: "1" gives true, while "0" or null
                    // gives false.
                    App.getIntance().isAdOpen =   Objects.equals(resultMap.get("isAd"), "1");
                }
                if (resultMap.containsKey("googleUrl")) {
                    String googleUrl = resultMap.get("googleUrl");
                    if (!TextUtils.isEmpty(googleUrl)&&googleUrl!=null){
                        SPUtils.setParam("googleUrl",googleUrl);
                    }
                }
                if (resultMap.containsKey("isCharge")) {
                    String isCharge = resultMap.get("isCharge");
                    // For example, "0" stores is_city_free true and any other non-empty value
                    // stores false; a missing or empty value keeps the previous setting.
                    if (!TextUtils.isEmpty(isCharge)){
                        SPUtils.setParam("is_city_free","0".equals(isCharge));
                    }
                }

                // 保存广告相关信息
                if (resultMap.containsKey("isAd")) {
                    SPUtils.setParam("isAd", resultMap.get("isAd"));
                }
                if (resultMap.containsKey("adAppid")) {
                    SPUtils.setParam("adAppid", resultMap.get("adAppid"));
                }
                if (resultMap.containsKey("adFullAd")) {
                    SPUtils.setParam("adFullAd", resultMap.get("adFullAd"));
                }
                if (resultMap.containsKey("adBannerAd")) {
                    SPUtils.setParam("adBannerAd", resultMap.get("adBannerAd"));
                }
                if (resultMap.containsKey("adSplashAd")) {
                    SPUtils.setParam("adSplashAd", resultMap.get("adSplashAd"));
                }
                // Read back from SPUtils rather than resultMap, so a splash id saved on an earlier
                // launch still applies when this response lacks one.
                String splashId = (String) SPUtils.getParam("adSplashAd", "");


                // With a splash ad, StartSplashListener calls goMain once the ad finishes or fails
                // to load.
                if (APPConfig.isShowAd() && !TextUtils.isEmpty(splashId)) {

                    AdController.getInstance().showSplashAd(this, splashId, mRootLayout, new StartSplashListener(this));
                } else {
                    //不使用广告，直接进入
                    goMain();
                }
            }else{
                // On failure only a toast is shown and nothing here retries, so the activity stays
                // on screen.
                ToastUtils.showToast("网络错误");
            }
        });
        viewModel.loginLiveData.observe(this, loginResponse -> {
            // Answers the login started in goMain; a failure shows the response message and keeps
            // this activity open.
            if (loginResponse.isSuccess()) {
                JumpUtils.goMain();
                finish();
            }
            else{
                ToastUtils.showToast(loginResponse.getMessage());
            }
        });
    }

    /**
     * Package-private so StartSplashListener can call it. With both a saved username and password
     * it logs in and leaves navigation to loginLiveData; otherwise it opens the guide after a
     * fresh consent, or else the main screen, and finishes so back does not return here.
     */
    final void goMain() {
        String userName = APPConfig.getUserName();
        String userPassword = APPConfig.getUserPassword();
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPassword)) {
            viewModel.login(userName,userPassword);
        }
        else{
            if (showGuide) {
                startActivity(new Intent(this, SplashActivity.class));
            } else {
                JumpUtils.goMain();
            }
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once per return from settings, because the flag is cleared right after the config
        // request is retried.
        if (isGoSetting) {
            initPermissions(permissions);
            isGoSetting = false;
        }
    }

    private void showGoSettingDialog() {
        // DialogSettings.style is a static setting, so it also changes the look of later dialogs
        // from the same library.
        DialogSettings.style = DialogSettings.STYLE_IOS;
        SelectDialog.show(StartActivity.this, "温馨提示", "使用本软件前需要开启上述权限，请去设置界面开启", "去开启",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = StartActivity.getAppDetailSettingIntent(StartActivity.this);
                        startActivity(intent);
                        isGoSetting = true;
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        initPermissions(permissions);
                    }
                }).setCanCancel(true);
    }

    /**
     * 打开 app 详情界面的方法
     */
    public static Intent getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        // NEW_TASK lets the intent be started from a context that is not an activity.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 9 up, the intent opens this app's details page through the application-details
        // action and a package: URI naming it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return localIntent;
    }

    @Override
    protected void initData() {

    }
}
