/*
 * Starts ShowLiveActivity with "url" and "name" extras. It checks that the name becomes the title,
 * that the VideoView was given the stream and started, and that the back icon finishes the page.
 */
package com.smart.street.ui.activity.map;

import static com.smart.street.TravelSupport.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.smart.street.R;
import com.smart.street.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class ShowLiveActivityTest {

    @Test
    public void playsStreamUnderItsNameAndBackCloses() {
        TestSupport.resetApp();
        String stream = "http://live.example/hs.m3u8";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowLiveActivity.class)
                .putExtra("url", stream).putExtra("name", "安徽黄山");
        // setup() runs create, start and resume, so playback has been requested by the time of the
        // checks.
        ShowLiveActivity page = Robolectric.buildActivity(ShowLiveActivity.class, intent).setup().get();
        assertEquals("安徽黄山", text(page.findViewById(R.id.tv_title)));
        ShadowVideoView video = shadowOf((VideoView) page.findViewById(R.id.video_view));
        // The shadow keeps the URI handed to the VideoView as a string, and it must match the
        // extra exactly.
        assertEquals(stream, video.getVideoURIString());
        // START means start() was the last playback call, so playback begins on opening without
        // any tap.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }
}
