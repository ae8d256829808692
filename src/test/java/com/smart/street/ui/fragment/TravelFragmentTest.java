/*
 * Opens the live list after login by starting AbsFragmentActivity through JumpUtils.goFragment(1)
 * and finding the fragment tagged travelFragment. The first test pages from 11 items to 13 with
 * one failed page retried, checks row names at both ends, and expects row 11 to open
 * ShowLiveActivity as 山东泰山 with a url containing /taishan04_1/. The second expects detach and
 * reattach to keep the same 13 items and a recreated host to hold one fragment.
 */
package com.smart.street.ui.fragment;

import static com.smart.street.TravelSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.street.R;
import com.smart.street.TestSupport;
import com.smart.street.ui.activity.map.AbsFragmentActivity;
import com.smart.street.ui.activity.map.ShowLiveActivity;
import com.smart.street.utils.JumpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TravelFragmentTest {

    @Test
    public void livePagesShowReversedAndPlay() {
        login();
        JumpUtils.goFragment(1);
        AbsFragmentActivity host = Robolectric.buildActivity(AbsFragmentActivity.class, opened(AbsFragmentActivity.class)).setup().get();
        RecyclerView lives = host.getSupportFragmentManager().findFragmentByTag("travelFragment").getView().findViewById(R.id.rv_ar);
        // The first 11 items are awaited so that page is in place before the next one is made to
        // fail.
        TestSupport.await(() -> lives.getAdapter().getItemCount() == 11);
        failNextPageThenRetry(lives);
        scrollUntil(lives, 13);
        assertEquals("福建厦门鼓浪屿", text(row(lives, 0, R.id.tv_ar_name)));
        assertEquals("济南大明湖畔", text(row(lives, 10, R.id.tv_ar_name)));
        click(row(lives, 11, R.id.iv_ar));
        Intent intent = opened(ShowLiveActivity.class);
        assertEquals("山东泰山", intent.getStringExtra("name"));
        assertTrue(intent.getStringExtra("url").contains("/taishan04_1/"));
    }

    @Test
    public void recreatedViewAndScreenKeepOneList() {
        login();
        JumpUtils.goFragment(1);
        ActivityController<AbsFragmentActivity> host = Robolectric.buildActivity(AbsFragmentActivity.class, opened(AbsFragmentActivity.class)).setup();
        FragmentManager fm = host.get().getSupportFragmentManager();
        Fragment live = fm.findFragmentByTag("travelFragment");
        // The list is paged to 13 items before the view is torn down, so the rebuilt view can be
        // checked against the full list.
        scrollUntil(live.getView().findViewById(R.id.rv_ar), 13);
        // Detach and attach with commitNow destroy and rebuild the fragment's view while the
        // instance stays, so getView() below returns the new view.
        fm.beginTransaction().detach(live).commitNow();
        fm.beginTransaction().attach(live).commitNow();
        RecyclerView lives = live.getView().findViewById(R.id.rv_ar);
        assertEquals("福建厦门鼓浪屿", text(row(lives, 0, R.id.tv_ar_name)));
        assertEquals("山东泰山", text(row(lives, 11, R.id.tv_ar_name)));
        awaitFooter(lives, 12, "没有更多数据");
        // Twelve rows plus the footer at position 12 make 13; rows appended again on reattach
        // would push the count past 13.
        assertEquals(13, lives.getAdapter().getItemCount());

        host.recreate();
        // After recreate(), TestSupport.inContent is expected to return 1 for the new fragment
        // manager.
        assertEquals(1, TestSupport.inContent(host.get().getSupportFragmentManager()));
    }
}
