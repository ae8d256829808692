/*
 * Starts ShowARActivity with "url" and "name" extras, then checks that the name is shown as the
 * title and that the URL is loaded into the WebView, and that the back icon finishes the page.
 */
package com.smart.street.ui.activity.map;

import static com.smart.street.TravelSupport.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.smart.street.R;
import com.smart.street.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowARActivityTest {

    @Test
    public void showsPageUnderItsNameAndBackCloses() {
        TestSupport.resetApp();
        String url = "https://vr.example/dayanta.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowARActivity.class)
                .putExtra("url", url).putExtra("name", "大雁塔");
        // setup() runs create, start and resume, so the page has already loaded by the time of the
        // assertions.
        ShowARActivity page = Robolectric.buildActivity(ShowARActivity.class, intent).setup().get();
        assertEquals("大雁塔", text(page.findViewById(R.id.tv_title)));
        // getLastLoadedUrl must equal the extra exactly, so the activity loads it without
        // rewriting.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.findViewById(R.id.iv_back).performClick();
        // The back icon has to finish the page directly, with no further step.
        assertTrue(page.isFinishing());
    }
}
