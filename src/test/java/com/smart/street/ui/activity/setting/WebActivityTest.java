/*
 * Reaches WebActivity the way a first-time user does. It starts StartActivity, takes the agreement
 * dialog's prompt text, clicks one of its ClickableSpans, and builds WebActivity from the intent
 * that click started. Link 0 loads the bundled agreement page, with a JavaScript bridge named
 * LocationObject that supplies the app and company names. Link 1 loads the privacy URL, with those
 * names and a contact number as query parameters.
 */
package com.smart.street.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.smart.street.R;
import com.smart.street.TestSupport;
import com.smart.street.ui.activity.login.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetApp();
    }

    private WebActivity openFromAgreementDialog(int link) {
        Robolectric.buildActivity(StartActivity.class).setup();
        // The prompt holds Spanned text whose links are ClickableSpans.
        TextView prompt = ShadowDialog.getLatestDialog().findViewById(R.id.tv_prompt);
        Spanned text = (Spanned) prompt.getText();
        // link indexes the spans in the order getSpans returns them: 0 is the agreement and 1 is
        // the privacy policy, per the tests below.
        text.getSpans(0, text.length(), ClickableSpan.class)[link].onClick(prompt);
        // The click's launch is read from the application shadow and replayed into a new
        // WebActivity; the StartActivity is not kept.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void agreementShowsBundledPageWithAppAndCompany() {
        WebActivity activity = openFromAgreementDialog(0);
        // title is a field of WebActivity read directly, not looked up by id.
        assertEquals("用户协议", activity.title.getText().toString());
        WebView web = activity.findViewById(R.id.webview);
        assertEquals("file:///android_asset/agreement.html", shadowOf(web).getLastLoadedUrl());
        // getJavascriptInterface returns the object registered on the WebView under that name.
        WebActivity.JsInterface bridge = (WebActivity.JsInterface) shadowOf(web).getJavascriptInterface("LocationObject");
        assertEquals("街景", bridge.getAppName());
        assertEquals("街景科技有限公司", bridge.getCompanyName());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyLoadsPolicyUrlWithContact() {
        WebActivity activity = openFromAgreementDialog(1);
        assertEquals("隐私政策", activity.title.getText().toString());
        // The query values are not percent-encoded, so the URL holds the app and company names as
        // plain characters.
        assertEquals("http://www.privacy-host.example:8095/webapi/index/privacyPublic?appName=街景&company=街景科技有限公司&contact=1000000000",
                shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
