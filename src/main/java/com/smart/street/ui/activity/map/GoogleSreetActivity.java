/*
 * Shows a street-view web page for the coordinates passed in the starting Intent. initData reads
 * latitude and longitude and sets up the WebView through initWebview. It then fills them into a
 * URL template read from SPUtils, which falls back to a bundled asset page, and loads it. When a
 * page finishes loading, hideGoogleLogo injects scripts that hide page elements by class name. For
 * a toll build without VIP, a Handler message opens PayActivity after three seconds, any result
 * that comes back closes this screen, and onDestroy drops a message still pending.
 */
package com.smart.street.ui.activity.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.smart.street.APPConfig;
import com.smart.street.R;
import com.smart.street.base.BaseActivity;
import com.smart.street.base.BaseViewModel;
import com.smart.street.ui.activity.setting.PayActivity;
import com.smart.street.ui.activity.setting.WebActivity;
import com.smart.street.ui.customerview.LollipopFixedWebView;
import com.smart.street.utils.AppInfoUtils;
import com.smart.street.utils.SPUtils;
import com.smart.street.utils.ToastUtils;

import java.util.Locale;

public class GoogleSreetActivity extends BaseActivity<BaseViewModel> {
    @BindView(R.id.webview)
    LollipopFixedWebView webview;
    @BindView(R.id.iv_back)
    AppCompatImageView back;
    /**
     * Longitude and latitude are read from the Intent extras in initData. A missing extra gives 0.
     */
    private double longitude;
    private double latitude;
    /**
     * Read from app metadata under "COMPANY" in initView. initWebview passes it to the JavaScript
     * bridge.
     */
    private String company;
    private String uid = "";
    /**
     * Only message code 1 acts: it starts PayActivity with request code 200. Returning false lets
     * the Handler's own handleMessage run after this callback.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                Intent intent = new Intent(GoogleSreetActivity.this, PayActivity.class);
                // onActivityResult does not check this request code. It re-reads the membership
                // flags instead.
                startActivityForResult(intent, 200);
            }
            return false;
        }
    });

    @Override
    protected int layoutId() {
        return R.layout.activity_google;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        company = AppInfoUtils.metadata("COMPANY");

    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initData() {
        // An absent coordinate becomes 0 and reaches the page as "0.000000".
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);

        // Settings, the bridge and the WebViewClient must be in place before the first loadUrl, or
        // the first page loads without them.
        initWebview();

        // The stored "googleUrl" must keep two %f slots in the order longitude, then latitude.
        // They are written with a decimal point whatever the device's locale, so 116.4 and 39.9
        // become "longitude=116.400000&latitude=39.900000".
        String url = String.format(Locale.US, (String) SPUtils.getParam("googleUrl","file:///android_asset/web/panorama/google.html?longitude=%f&latitude=%f&server=cdn.panorama-host.example")
                , longitude, latitude);

        webview.loadUrl(url);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Toll builds without VIP get a toast and, 3000 ms later, message 1 on mHandler, which
        // opens the payment screen over this one.
        if (APPConfig.isToll() && !APPConfig.isVip()) {
            ToastUtils.showToast("免费体验中");
            mHandler.sendEmptyMessageDelayed(1, 3000);
        }
    }

    /**
     * Configures the WebView for the street-view page: scroll bars off, JavaScript on, and the
     * bridge registered under the name "LocationObject" for page scripts. It also turns on DOM
     * storage, database and geolocation, wide viewport and pinch zoom without on-screen zoom
     * buttons, and a cache-first mode.
     */
    void initWebview() {

        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);

        WebSettings webSettings = webview.getSettings();


        // JavaScript must be on both for the bridge and for the "javascript:" URLs that
        // hideGoogleLogo loads.
        webSettings.setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new WebActivity.JsInterface(this, AppInfoUtils.getAppName(), company), "LocationObject");

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Wide viewport plus overview mode makes the page lay out at its own viewport width and
        // start zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);


        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // A cached copy is used whenever one exists, even if stale, and the network is used only
        // when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setDefaultTextEncodingName("utf-8");

        webview.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if ("http".equals(uri.getScheme()) && "https".equals(uri.getScheme())) {

                    view.loadUrl(url);
                }
                // Returning false leaves every navigation to the WebView, which loads it in place
                // instead of handing it to another app.
                return false;
            }

            // The scripts run on the loaded page. An element that the page adds later stays
            // visible.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideGoogleLogo();
            }

        });
    }

    /**
     * Any returning activity result ends this screen if the account is still toll and non-VIP,
     * whatever the result code. A user who became VIP stays on the page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (APPConfig.isToll() && !APPConfig.isVip()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending message 1, so PayActivity is not started after this screen is gone
        // within the three-second delay.
        mHandler.removeMessages(1);
    }


    /**
     * Each block first loads a "javascript:" URL that defines a function, then a second URL that
     * calls it; the call needs the earlier definition. 'gm-style-cc' hides every match, while the
     * other two hide only the first match. If no element matches, index 0 is undefined and that
     * one script stops, but each later block still runs as its own load.
     */
    private void hideGoogleLogo() {
        String strHideGoogleBottom = "javascript:" +
                "function hideGoogleBottom() {" +
                "var btnRight = document.getElementsByClassName('gm-style-cc');" +
                "for(var i = 0; i < btnRight.length; i++) {" +
                "btnRight[i].style.display='none'" +
                "}" +
                "}";
        webview.loadUrl(strHideGoogleBottom);
        webview.loadUrl("javascript:hideGoogleBottom()");
        String strHideGoogleTop = "javascript:" +
                "function hideGoogleTop() {" +
                "var btnRight = document.getElementsByClassName('gm-iv-address');" +
                "btnRight[0].style.display='none'" +
                "}";

        webview.loadUrl(strHideGoogleTop);
        webview.loadUrl("javascript:hideGoogleTop()");

        String searchAround = "javascript:" +
                "function hideQQSearch() {" +
                "var btnRight = document.getElementsByClassName('searchAround');" +
                "btnRight[0].style.display='none'" +
                "}";

        webview.loadUrl(searchAround);
        webview.loadUrl("javascript:hideQQSearch()");
    }

    /**
     * Defines and then calls a page function that hides the first element with class
     * 'Ads_ads_2vcYaB'.
     */
    private void hideAd() {
        String strHideAd = "javascript:" +
                "function hideAd() {" +
                "var adDiv = document.getElementsByClassName('Ads_ads_2vcYaB');" +
                "adDiv[0].style.display='none'" +
                "}";
        webview.loadUrl(strHideAd);
        webview.loadUrl("javascript:hideAd()");
    }

    /**
     * Defines and then calls a page function that hides the first element with class
     * 'Theme1_component_k85rpQ'.
     */
    private void hideBottom() {
        String strHideBottom = "javascript:" +
                "function hideBottom() {" +
                "var btnRight = document.getElementsByClassName('Theme1_component_k85rpQ');" +
                "btnRight[0].style.display='none'" +
                "}";

        webview.loadUrl(strHideBottom);
        webview.loadUrl("javascript:hideBottom()");
    }

    /**
     * Defines and then calls a page function that hides the first element with class
     * 'TitleContainer_title_3n-dyo'.
     */
    private void hideLogo() {

        String strHideLogo = "javascript:" +
                "function hideLogo() {" +
                "var btnRight = document.getElementsByClassName('TitleContainer_title_3n-dyo');" +
                "btnRight[0].style.display='none'" +
                "}";

        webview.loadUrl(strHideLogo);
        webview.loadUrl("javascript:hideLogo()");
    }

    /**
     * Defines and then calls a page function that hides the first element with class
     * 'RightBtnContainer_container_2TnlAa'.
     */
    private void hideRight() {
        String strHideRight = "javascript:" +
                "function hideRight() {" +
                "var btnRight = document.getElementsByClassName('RightBtnContainer_container_2TnlAa');" +
                "btnRight[0].style.display = 'none'" +
                "}";

        webview.loadUrl(strHideRight);
        webview.loadUrl("javascript:hideRight()");
    }

    /**
     * Unlike the single-element helpers, this one loops and hides every element with class
     * 'TitleContainer_author_3Po4nX'.
     */
    private void hideTop() {
        String strHideTop = "javascript:" +
                "function hideTop() {" +
                "var btnRight = document.getElementsByClassName('TitleContainer_author_3Po4nX');" +
                "for(var index = 0; index < btnRight.length; index++) {" +
                "btnRight[index].style.display = 'none';" +
                "}" +
                "}";

        webview.loadUrl(strHideTop);
        webview.loadUrl("javascript:hideTop()");
    }

    public static class JsInterface {
        private Context mContext;
        private String appName;
        private String companyName;

        public JsInterface(Context context, String appname, String companyName) {
            mContext = context;
            this.appName = appname;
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
