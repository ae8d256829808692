/*
 * Shows a street panorama for the latitude and longitude passed in the intent. initData converts
 * the point to map coordinates and asks BaiduStreetModel to fetch panorama data. The observer in
 * initViewModel takes the first panorama ID from that JSON and either finishes with a toast or
 * builds the page URL and opens it in an AgentWeb view. The web client filters navigations and
 * fetches some requests itself, while a handler loop re-injects element-hiding scripts every 50 ms
 * until onDestroy. When APPConfig.isToll() is true and isVip() is false, PayActivity opens after
 * five seconds, and the screen closes on return unless the user is now VIP.
 */
package com.smart.street.ui.activity.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.smart.street.APPConfig;
import com.smart.street.R;
import com.smart.street.base.BaseActivity;
import com.smart.street.ui.activity.setting.PayActivity;
import com.smart.street.ui.viewmodel.BaiduStreetModel;
import com.smart.street.utils.AppInfoUtils;
import com.smart.street.utils.LogUtils;
import com.smart.street.utils.SPUtils;
import com.smart.street.utils.StreetUtils;
import com.smart.street.utils.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiduSreetActivity extends BaseActivity<BaiduStreetModel> {
    /**
     * mHandler treats every message whose what is not 1 as a hide request. Using -1 keeps this
     * value apart from the pay message 1.
     */
    private static final int EVENT_HIDE_LOGO = -1;
    private double longitude;
    private double latitude;
    private String uid = "";
    private AgentWeb mAgentWeb;

    @BindView(R.id.webview)
    LinearLayout webview;
    @BindView(R.id.iv_back)
    ImageView back;
    private String company;
    /**
     * Message 1 opens PayActivity with request code 200. Any other message re-posts
     * EVENT_HIDE_LOGO 50 ms later and then hides page elements. The message being handled is
     * already off the queue, so hasMessages is usually false here, and the loop repeats every 50
     * ms until onDestroy clears the queue.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                startActivityForResult(new Intent(BaiduSreetActivity.this, PayActivity.class), 200);
            } else {
                if (!mHandler.hasMessages(EVENT_HIDE_LOGO)) {
                    mHandler.sendEmptyMessageDelayed(EVENT_HIDE_LOGO, 50);
                }
                hideVRLogo();
            }
            return false;
        }
    });
    /**
     * Set by the observer to the panorama page address. The web client reloads it after blocking
     * app-scheme redirects and reaches it as BaiduSreetActivity.this.url, because local variables
     * there share the name.
     */
    String url;

    @Override
    protected int layoutId() {
        return R.layout.activity_baidu;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        company = AppInfoUtils.metadata("COMPANY");
    }

    @Override
    protected void initData() {
        // If the extras are missing, both coordinates fall back to 0.
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        uid = getIntent().getStringExtra("uid");
        LogUtils.d(latitude + "," + longitude + "," + uid);
        // The result map must hold x and y keys. intValue truncates each value toward zero, so an
        // x of 12958160.97 becomes 12958160 in the query.
        Map<String, Double> map = StreetUtils.convertLL2MC(longitude, latitude);
        int x = map.get("x").intValue();
        int y = map.get("y").intValue();
        String street = String.format("http://sv.map.baidu.com/?qt=qsdata&x=%s&y=%s&action=1", x, y);
        LogUtils.d("street=" + street);
        // The reply arrives through baiduStreetLiveData and is handled by the observer set up in
        // initViewModel.
        viewModel.getStreetDataByType(street);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The pay message fires 5000 ms after this point, whatever state the page is in;
        // onActivityResult then decides whether the screen stays open.
        if (APPConfig.isToll() && !APPConfig.isVip()) {
            ToastUtils.showToast("免费体验中");
            mHandler.sendEmptyMessageDelayed(1, 5000);
        }
    }

    @Override
    protected void initViewModel() {
        // Empty data counts as a failed request, and a non-empty reply with no panorama ID means
        // there is no street view at this point. Both paths show a toast and finish.
        viewModel.baiduStreetLiveData.observe(this, data -> {
            if (!TextUtils.isEmpty(data)) {
                String id = getBaiduStreetId(data);
                if (TextUtils.isEmpty(id)) {
                    ToastUtils.showToast("地点暂无街景");
                    finish();
                } else {
                    // Heading and pitch are fixed in the address, so every panorama opens facing
                    // the same way; only pid changes.
                    url = "https://map.baidu.com/mobile/webapp/index/streetview/ss_heading=772.1054172772455&ss_pitch=-16.529575445825927&ss_panoType=street&third_party=uriapi&hidenav=1&pid=" + id;
                    initWebview();
                }
            } else {
                ToastUtils.showToast("网络错误");
                finish();
            }
        });
    }

    /**
     * Returns the ID of the first element in the content array. It returns an empty string when
     * the JSON does not parse, content is missing or empty, the first element is not an object, or
     * that object has no ID. For example, {"content":[{"ID":"abc"}]} gives abc.
     */
    private String getBaiduStreetId(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("content");
            if (jsonArray != null && jsonArray.length() > 0) {
                JSONObject obj = jsonArray.optJSONObject(0);
                if (obj != null) {
                    return obj.optString("ID");
                }
            }
        } catch (JSONException e) {

        }
        return "";
    }

    /**
     * Builds the AgentWeb view inside the webview container, with a custom client and custom
     * settings, then loads url. The observer sets url before calling this method, which must
     * happen for the load to work.
     */
    void initWebview() {
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(webview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(new WebViewClient() {

                    @Override
                    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                        String url = request.getUrl().toString();
                        // Requests to the local server and to bundled assets get the default
                        // handling untouched.
                        if (url.startsWith("http://localhost") || url.startsWith("file:///android_asset")) {
                            return super.shouldInterceptRequest(view, request);
                        }
                        // The host test matches a substring anywhere in the URL. WebView calls
                        // shouldInterceptRequest off the main thread, which is why the blocking
                        // connection below can run here.
                        if (url.contains("en90.com")) {
                            HttpURLConnection connection = null;
                            try {
                                URL url1 = new URL(url);
                                connection = (HttpURLConnection) url1.openConnection();
                                connection.setConnectTimeout(5000);
                                connection.setRequestMethod("GET");
                                int responseCode = connection.getResponseCode();
                                // Only a 200 reply is handed back. Any other code, or a thrown
                                // exception, falls through to disconnect and return null, which
                                // lets the WebView load the request on its own.
                                if (responseCode == HttpURLConnection.HTTP_OK) {
                                    InputStream data = connection.getInputStream();
                                    // The content type comes from the header, then from the
                                    // lower-case header name, and finally from a guess based on
                                    // the first bytes of the stream.
                                    String encoding = connection.getHeaderField("Content-Type");
                                    if (TextUtils.isEmpty(encoding)) {
                                        encoding = connection.getHeaderField("content-type");
                                    }
                                    if (TextUtils.isEmpty(encoding)) {
                                        encoding = URLConnection.guessContentTypeFromStream(data);
                                    }
                                    // These headers are attached to the reply so that scripts from
                                    // another origin may read it.
                                    Map<String, String> headerField = new HashMap<>();
                                    headerField.put("Access-Control-Allow-Origin", "*");
                                    headerField.put("Access-Control-Allow-Headers", "X-Requested-With");
                                    headerField.put("Access-Control-Allow-Methods", "POST, GET, OPTIONS, DELETE");
                                    headerField.put("Access-Control-Allow-Credentials", "true");
                                    // The connection stays open because the WebView reads data
                                    // after this method returns. Status and reason are fixed at
                                    // 200 and ok.
                                    return new WebResourceResponse(encoding, "UTF-8", 200, "ok", headerField, data);
                                }
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (ProtocolException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (connection != null) {
                                connection.disconnect();
                            }
                            return null;
                        }

                        return super.shouldInterceptRequest(view, request);
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        // Posts the first hide message only when none is queued, which starts the
                        // 50 ms loop without doubling it.
                        if (!mHandler.hasMessages(EVENT_HIDE_LOGO)) {
                            mHandler.sendEmptyMessageDelayed(EVENT_HIDE_LOGO, 50);
                        }
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        String url = request.getUrl().toString();
                        if (TextUtils.isEmpty(url)) {
                            return true;
                        } else if (interecptUrl(url)) {
                            return true;
                        } else if (url.startsWith("baidumap://map?src=webapp.default.all.callnaopen_UCBrowser")) {
                            mAgentWeb.getUrlLoader().loadUrl(BaiduSreetActivity.this.url);
                            return true;
                        } else if (url.startsWith("baidumap://")) {
                            // The isFirstLoad flag is saved through SPUtils, so only the first
                            // app-scheme redirect reloads the panorama; later ones are simply
                            // dropped.
                            if ((Boolean) SPUtils.getParam("isFirstLoad", true)) {
                                mAgentWeb.getUrlLoader().loadUrl(BaiduSreetActivity.this.url);
                                SPUtils.setParam("isFirstLoad", false);
                            }
                            return true;
                        } else {
                            return super.shouldOverrideUrlLoading(view, request);
                        }
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebWebSettings(new AbsAgentWebSettings() {
                    @Override
                    protected void bindAgentWebSupport(AgentWeb webView) {
                        WebSettings webSettings = super.toSetting(webView.getWebCreator().getWebView()).getWebSettings();
                        // JavaScript and DOM storage are needed both by the page and by the
                        // injected hide scripts.
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setDomStorageEnabled(true);
                        webSettings.setLoadsImagesAutomatically(true);
                        webSettings.setBlockNetworkImage(false);
                        // A wide viewport with overview mode lays the page out at screen width.
                        // LOAD_NO_CACHE fetches from the network instead of using cached copies.
                        webSettings.setUseWideViewPort(true);
                        webSettings.setLoadWithOverviewMode(true);
                        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                        // The server receives this fixed iPhone mobile-browser user agent instead
                        // of the device's own.
                        webSettings.setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 14_5 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Mobile/15E148 MicroMessenger/8.0.6(0x1800062e) NetType/WIFI Language/zh_CN");
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
        // Runs once right after loading starts. Elements that are not yet on the page are handled
        // by later passes of the handler loop.
        hideVRLogo();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (APPConfig.isToll() && !APPConfig.isVip()) {
            finish();
        }
    }

    /**
     * Returns true for null or for any URL containing one of the listed fragments. The test uses
     * contains, not startsWith, so a fragment inside a query string also matches.
     */
    private boolean interecptUrl(String url) {
        if (url == null) {
            return true;
        }
        List<String> list = new ArrayList<>();
        list.add("https://map.baidu.com/zt/client/index");
        list.add("http://map.baidu.com/zt/client/index");
        list.add("https://itunes.apple.com/cn/app/");
        list.add("http://itunes.apple.com/cn/app/");
        list.add("https://scenes.map.baidu.com/static/h5-project/map-unauth");
        list.add("https://clientmap.baidu.com/map/");
        list.add("http://clientmap.baidu.com/map/");
        list.add("itms-appss://apps.apple.com/cn/app/");
        for (String item : list) {
            if (url.contains(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each step defines a JavaScript function and then calls it, so every call must follow its
     * definition. hideLogo is redefined four times, and each call runs the latest body. Each
     * script hides only the first element with the class, except hideTop, which hides all matches.
     */
    private void hideVRLogo() {
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:function hideLogo() {var adDiv = document.getElementsByClassName('pano-logo inner');adDiv[0].style.display='none'}");
        mAgentWeb.getUrlLoader().loadUrl("javascript:hideLogo()");
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:function hideLogo() {var adDiv = document.getElementsByClassName('pano-logo street');adDiv[0].style.display='none'}");
        mAgentWeb.getUrlLoader().loadUrl("javascript:hideLogo()");
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:function hideLogo() {var adDiv = document.getElementsByClassName('pano-logo street up');adDiv[0].style.display='none'}");
        mAgentWeb.getUrlLoader().loadUrl("javascript:hideLogo()");
        mAgentWeb.getUrlLoader().loadUrl("javascript:function hideLogo() {var btnRight = document.getElementsByClassName('pano-logo');btnRight[0].style.display='none'}");

        mAgentWeb.getUrlLoader().loadUrl("javascript:hideLogo()");

        // This element is found by id rather than by class name.
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:function hideBaiduTop(){document.getElementById('streetview-widget-weixincallna').style.display='none';}");
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:hideBaiduTop()");

        // The remaining helpers follow the same define-then-call pattern for other page elements.
        hideAd();
        hideBottom();
        hideLogo();
        hideTop();
        hideRight();
    }

    //广告
    private void hideAd() {
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:function hideAd() {var adDiv = document.getElementsByClassName('Ads_ads_2vcYaB');adDiv[0].style.display='none'}");
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:hideAd()");
    }

    //底部的灰条
    private void hideBottom() {
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:function hideBottom() {var btnRight = document.getElementsByClassName('Theme1_component_k85rpQ');btnRight[0].style.display='none'}");
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:hideBottom()");
    }

    // Logo
    private void hideLogo() {
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:function hideLogo() {var btnRight = document.getElementsByClassName('TitleContainer_title_3n-dyo');btnRight[0].style.display='none'}");
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:hideLogo()");

    }

    //右侧的那个跳转到APP的按钮
    private void hideRight() {
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:function hideRight() {var btnRight = document.getElementsByClassName('RightBtnContainer_container_2TnlAa');btnRight[0].style.display = 'none'}");
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:hideRight()");
    }

    //隐藏顶部标签
    private void hideTop() {
        // Loops over every match, unlike the other helpers, which change index 0 only.
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:function hideTop() {var btnRight = document.getElementsByClassName('TitleContainer_author_3Po4nX');for(var index = 0; index < btnRight.length; index++) {btnRight[index].style.display = 'none';}}");
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:hideTop()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mAgentWeb is still null if the observer finished the screen before initWebview ran.
        if (mAgentWeb != null) {
            mAgentWeb.destroy();
        }

        if (mHandler != null) {
            mHandler.removeMessages(1);
            // A null token removes every queued message, which ends the 50 ms hide loop and any
            // pending pay message.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public static class JsInterface {
        private String appName;
        private String companyName;
        private Context mContext;

        public JsInterface(Context context, String appName, String companyName) {
            this.mContext = context;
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
