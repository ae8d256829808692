/*
 * Extends WebView with fixed settings and fixed handling of touches, navigation and resource
 * loading. Every constructor first passes its context through getFixedContext and then calls init.
 * init turns on JavaScript and DOM storage, sets a mobile user agent and a cache-first policy,
 * drops touch-downs that come less than 300 ms apart, and installs a WebViewClient. That client
 * reports page start and finish to onPageFinishListener, and it consumes navigations to custom
 * schemes and listed URL fragments. It also fetches requests for one host fragment itself and
 * returns them with permissive CORS headers.
 */
package com.smart.street.ui.customerview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.smart.street.utils.SPUtils;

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

public class LollipopFixedWebView extends WebView {
    /**
     * Optional. Each callback site checks it for null, so the view works without one.
     */
    private onPageFinishListener onPageFinishListener;

    public LollipopFixedWebView.onPageFinishListener getOnPageFinishListener() {
        return onPageFinishListener;
    }

    /**
     * Returns this so the setter can be chained after construction.
     */
    public LollipopFixedWebView setOnPageFinishListener(LollipopFixedWebView.onPageFinishListener onPageFinishListener) {
        this.onPageFinishListener = onPageFinishListener;
        return this;
    }

    /**
     * Each constructor calls init after super, so the settings and clients apply whether the view
     * is built in code or inflated from XML.
     */
    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
        init();
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
        init();
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
        init();
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
        init();
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(getFixedContext(context), attrs, defStyleAttr, privateBrowsing);
        init();
    }

    /**
     * Only on API 21 and 22 does this return a context built from an empty Configuration; on any
     * other level the caller's context comes back unchanged. For example, SDK 22 gets the new
     * context and SDK 23 gets the original.
     */
    public static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return context.createConfigurationContext(new Configuration());
        return context;
    }

    private void init() {
        WebSettings webSettings = this.getSettings();

        //是否启动javaScript
        webSettings.setJavaScriptEnabled(true);
        //是否开启本地DOM存储
        webSettings.setDomStorageEnabled(true);

        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setBlockNetworkImage(false);

        //加载进来的页面自适应手机屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // The cache is used whenever it holds a resource, even an expired one, and the network is
        // used only when it does not.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Replaces the default user agent, so servers see every request as coming from this fixed
        // mobile browser string.
        webSettings.setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 13_2_3 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Mobile/15E148 Safari/604.1 Edg/96.0.4664.110");

        // 300ms 内的连续按下事件被拦截
        this.setOnTouchListener(new View.OnTouchListener() {
            // Starts at 0, so the first touch-down always gives a large step and is let through.
            private long lastDownTime;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    long currentTime = System.currentTimeMillis();
                    // lastDownTime is updated before the check, even for a down that gets blocked.
                    // With downs at 1000, 1250 and 1500 ms, both the second and third are blocked,
                    // because each is compared with the one just before it.
                    long step = currentTime - lastDownTime;
                    lastDownTime = currentTime;
                    if (step < 300) {
                        System.out.println("------ontouch intercept");
                        // Returning true consumes the down, so the WebView never receives it.
                        return true;
                    } else {
                        return false;
                    }
                }
                // Events other than a down always pass through.
                return false;
            }
        });
        this.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (onPageFinishListener != null) {
                    onPageFinishListener.onPageFinish(url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (onPageFinishListener != null) {
                    onPageFinishListener.onPageStart();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                //1.判断跳转的链接是否为空
                String url = request.getUrl().toString();
                // An empty URL is consumed, so nothing loads.
                if (TextUtils.isEmpty(url)) {
                    return true;
                }
                if (url.startsWith("baidumap://map?src=webapp.default.all.callnaopen_UCBrowser")) {
                    reload();
                    return true;
                } else if (url.startsWith("baidumap://")) {
                    boolean isFirst = (boolean) SPUtils.getParam("isFirstLoad", true);
                    // The stored flag defaults to true and is set to false after the first reload.
                    // Later navigations to this scheme are consumed without reloading.
                    if (isFirst) {
                        //仅第一次拦截时刷新页面
                        reload();
                        SPUtils.setParam("isFirstLoad", false);
                    }
                    return true;
                } else if (interecptUrl(request.getUrl().toString())) {
                    return true;
                }//允许拦截url回调给具体使用的地方具体处理
                else if (onPageFinishListener != null && onPageFinishListener.onShouldOverride(request.getUrl().toString())) {
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, request);
            }

            // Matches with contains, not startsWith, so a listed fragment anywhere in the URL
            // counts, even inside a query parameter. A null URL is treated as a match.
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

                for (String pattern : list) {
                    if (url.contains(pattern)) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Only URLs that contain the fixed host fragment, and are neither localhost nor
                // bundled assets, are fetched here; every other request gets the default handling.
                if(!url.startsWith("http://localhost")
                        && !url.startsWith("file:///android_asset")
                        && url.contains("en90.com")) {
                    HttpURLConnection connection = null;
                    URL urls = null;
                    try {
                        urls = new URL(url);
                        connection = (HttpURLConnection) urls.openConnection();
                        // Always sends a GET, whatever method the page used. The 5-second limit
                        // covers only the connect step.
                        connection.setConnectTimeout(5000);
                        connection.setRequestMethod("GET");
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            //获取内容
                            InputStream inputStream = connection.getInputStream();
                            // The content type is looked up under both header spellings and then
                            // guessed from the stream, so mine can still be null if every attempt
                            // fails.
                            String mine = connection.getHeaderField("Content-Type");
                            // 小写的问题
                            if (TextUtils.isEmpty(mine)) {
                                mine = connection.getHeaderField("content-type");
                            }
                            if (TextUtils.isEmpty(mine)) {
                                mine = URLConnection.guessContentTypeFromStream(inputStream);
                            }

                            Map<String, String> responseHeaders = new HashMap<>();
                            responseHeaders.put("Access-Control-Allow-Origin", "*");
                            responseHeaders.put("Access-Control-Allow-Headers", "X-Requested-With");
                            responseHeaders.put("Access-Control-Allow-Methods", "POST, GET, OPTIONS, DELETE");
                            responseHeaders.put("Access-Control-Allow-Credentials", "true");
                            // The connection is left open so the WebView can keep reading the
                            // stream. The added headers let scripts from any origin read the
                            // response, and the status is always reported as 200.
                            return new WebResourceResponse(mine, "UTF-8", 200, "ok", responseHeaders, inputStream);
                        } else {
                            connection.disconnect();
                            return null;
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (ProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // This is reached only after an exception, and the WebView then fetches the
                    // resource itself.
                    if (connection != null) {
                        connection.disconnect();
                    }
                    return null;
                }

                return super.shouldInterceptRequest(view, request);
            }
        });
    }

    /**
     * onShouldOverride returning true stops the WebView from loading that URL.
     */
    public interface onPageFinishListener {
        void onPageFinish(String url);

        void onPageStart();

        boolean onShouldOverride(String url);
    }
}
