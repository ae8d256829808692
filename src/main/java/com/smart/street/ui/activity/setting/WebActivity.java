/*
 * Shows a legal page in a WebView. type 0 loads the bundled user agreement; any other value loads
 * a remote privacy page whose query carries the app name, the company and, if set, a contact.
 * initView must run before initData, because the company and contact it reads are used in the URL
 * and by the JavaScript bridge created in initWebview.
 */
package com.smart.street.ui.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.street.APPConfig;
import com.smart.street.R;
import com.smart.street.base.BaseActivity;
import com.smart.street.ui.viewmodel.EmptyViewModel;
import com.smart.street.utils.AppInfoUtils;

public class WebActivity extends BaseActivity<EmptyViewModel> {
    /**
     * Filled from the intent by the ARouter injector, along with type.
     */
    boolean isShowComfirm;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.title)
    TextView title;


    /**
     * 0 selects the agreement; any other value selects the privacy policy.
     */
    int type;
    private String company;
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The company comes from the manifest metadata key COMPANY, and the contact is the value
        // of APPConfig.getQQ.
        company = AppInfoUtils.metadata("COMPANY");
        email = APPConfig.getQQ();
    }

    @Override
    protected void initData() {
        initWebview();
        updataToolbarBac();
        if (type == 0) {
            webview.loadUrl("file:///android_asset/agreement.html");
            title.setText("用户协议");
        } else {
            title.setText("隐私政策");
            // The contact parameter is appended only when a value is present.
            if (TextUtils.isEmpty(email)){
                webview.loadUrl("http://www.privacy-host.example:8095/webapi/index/privacyPublic?appName=" + AppInfoUtils.getAppName() + "&company=" + company);
            }else {
                webview.loadUrl("http://www.privacy-host.example:8095/webapi/index/privacyPublic?appName=" + AppInfoUtils.getAppName() + "&company=" + company+"&contact="+email);

            }

        }
    }

    @Override
    protected void initViewModel() {

    }

    /**
     * Both overloads are bound to iv_back; the binding calls this one first, then the no-argument
     * one.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }


    @Override
    protected int layoutId() {
        return R.layout.activity_web;
    }


    void initWebview() {
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Page scripts can call getAppName and getCompanyName through a JavaScript object named
        // LocationObject.
        webview.addJavascriptInterface(new JsInterface(this,AppInfoUtils.getAppName(),company),"LocationObject");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        //设置缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //设置可以访问文件
        webSettings.setAllowFileAccess(true);
        //设置可以自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置可以自动播放图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置编码
        webSettings.setDefaultTextEncodingName("utf-8");
        // Returning true after loading the URL in the same view keeps every link navigation inside
        // this WebView.
        webview.setWebViewClient(new WebViewClient() {
            //在WebView中而不是系统默认使用的浏览器中显示页面
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    public static class JsInterface{
        private Context mContext;
        private String appName;
        private String companyName;

        public JsInterface(Context context,String appName,String companyName) {
            mContext = context;
            this.appName = appName;
            this.companyName = companyName;
        }

        @JavascriptInterface
        public String getAppName() {
            return appName;
        }
        @JavascriptInterface
        public String getCompanyName() {
            return companyName;
        }

    }
}
