/*
 * Walks SplashActivity's three-page ViewPager with tv_next. The first two taps move to pages 1 and
 * 2 and change the button and message texts without starting anything. The third tap finishes the
 * splash and starts MainActivity.
 */
package com.smart.street.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.smart.street.MainActivity;
import com.smart.street.R;
import com.smart.street.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        // Only App's statics are reset; no server is started, because the splash makes no network
        // calls here.
        TestSupport.resetApp();
    }

    @Test
    public void nextPagesThroughThreePagesThenOpensMain() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_splash);
        TextView next = activity.findViewById(R.id.tv_next);
        TextView msg = activity.findViewById(R.id.tv_msg);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("下一个", next.getText().toString());
        // Row i holds the expected button text and message after tap i + 1.
        String[][] pages = {{"下一个", "足不出户 环游世界"}, {"立即体验", "高清街景 带你走遍世界"}};
        for (int i = 0; i < 2; i++) {
            next.performClick();
            // Lets the page change and text updates run before they are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i + 1, pager.getCurrentItem());
            assertEquals(pages[i][0], next.getText().toString());
            assertEquals(pages[i][1], msg.getText().toString());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // On the last page the tap finishes at once and queues MainActivity, so no looper idle is
        // needed.
        next.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
