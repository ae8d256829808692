/*
 * Checks the header of TravelHomeFragment, found by tag travel in a freshly built MainActivity.
 * Before login, header taps raise a dialog whose cancel closes it and whose tv_comfirm opens
 * LoginActivity. After login, the three buttons each open AbsFragmentActivity with their own type
 * extra. A second test sets the channel metadata before building and expects the live tab and its
 * entries to be gone.
 */
package com.smart.street.ui.fragment;

import static com.smart.street.TravelSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;

import com.smart.street.MainActivity;
import com.smart.street.R;
import com.smart.street.TestSupport;
import com.smart.street.ui.activity.login.LoginActivity;
import com.smart.street.ui.activity.map.AbsFragmentActivity;
import com.smart.street.ui.activity.map.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TravelHomeFragmentTest {

    private TravelHomeFragment home;
    private View view;

    private void open() {
        // The server is set up before MainActivity is built, and the fragment's root view is kept
        // for tap().
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = (TravelHomeFragment) main.getSupportFragmentManager().findFragmentByTag("travel");
        view = home.getView();
    }

    private void tap(int id) {
        click(view.findViewById(id));
    }

    @Test
    public void headerButtonsNeedLoginThenOpenTheirScreens() {
        open();
        tap(R.id.iv_google);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_cancel));
        assertFalse(dialog.isShowing());
        tap(R.id.ll_home_search);
        // No screen is expected from the search entry before login; the dialog it raises is
        // confirmed next.
        opened(null);
        dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_comfirm));
        assertFalse(dialog.isShowing());
        opened(LoginActivity.class);

        login();
        // The array index is the expected type extra: iv_ar gives 0, iv_travel 1 and iv_google 2.
        int[] buttons = {R.id.iv_ar, R.id.iv_travel, R.id.iv_google};
        for (int type = 0; type < 3; type++) {
            tap(buttons[type]);
            assertEquals(type, opened(AbsFragmentActivity.class).getIntExtra("type", -1));
        }
        tap(R.id.ll_home_search);
        opened(SearchActivity.class);
        tap(R.id.rb_travel_live);
        // rb_travel_live switches the shown child: travelFragment visible, arFragment hidden.
        assertTrue(home.travelFragment.isVisible() && home.arFragment.isHidden());
    }

    @Test
    public void huaweiChannelHidesLiveTab() {
        Application app = RuntimeEnvironment.getApplication();
        // The channel metadata is written into the package info before open(), so MainActivity is
        // built with it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "huawei");
        open();
        for (int id : new int[]{R.id.rb_travel_live, R.id.tv_live, R.id.iv_travel}) {
            assertEquals(View.GONE, view.findViewById(id).getVisibility());
        }
    }
}
