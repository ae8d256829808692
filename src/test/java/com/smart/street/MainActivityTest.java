/*
 * Drives MainActivity under Robolectric. Its three tab fragments sit in R.id.content, tagged home,
 * travel and mine, with exactly one shown at a time. The tests also check the new-user dialog and
 * the viewer screens its items open, and that a recreated screen keeps one fragment per tag plus
 * the travel fragment's own two children. Each test begins with TestSupport.server(), which
 * re-points App's statics and starts the server if it is not running.
 */
package com.smart.street;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.street.ui.activity.map.GoogleSreetActivity;
import com.smart.street.ui.activity.map.ShowARActivity;
import com.smart.street.ui.activity.map.ShowLiveActivity;
import com.smart.street.ui.customerview.NewUserDialog;
import com.smart.street.ui.fragment.TravelHomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The tags of MainActivity's tab fragments. assertShown requires all three of them to exist.
     */
    private static final String[] TAGS = {"home", "travel", "mine"};

    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * Each tag must be visible exactly when it equals the given tag, and the tag is the failure
     * message. A missing fragment makes findFragmentByTag return null and throws.
     */
    private static void assertShown(FragmentManager fm, String tag) {
        for (String t : TAGS) {
            assertEquals(t, t.equals(tag), !fm.findFragmentByTag(t).isHidden());
        }
    }

    /**
     * Keeps only the NewUserDialog instances among the dialogs Robolectric has recorded as shown,
     * whether or not they are still showing.
     */
    private static List<Dialog> newUserDialogs() {
        List<Dialog> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof NewUserDialog) {
                found.add(dialog);
            }
        }
        return found;
    }

    @Test
    public void travelTabFirstThenTabsSwitchKeepingEachFragment() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        // Right after setup the travel tab is selected, and the ad banner is gone because no ad
        // flag is stored.
        assertShown(fm, "travel");
        assertEquals(View.GONE, activity.findViewById(R.id.rl_ad).getVisibility());
        // Buttons and expected tags pair up by index: rb_main_location gives home, rb_main_wo
        // gives mine and rb_main_ar gives travel.
        int[] buttons = {R.id.rb_main_location, R.id.rb_main_wo, R.id.rb_main_ar};
        String[] shown = {"home", "mine", "travel"};
        for (int i = 0; i < 3; i++) {
            activity.findViewById(buttons[i]).performClick();
            // Runs the posted fragment transaction before checking which fragment is visible.
            shadowOf(Looper.getMainLooper()).idle();
            assertShown(fm, shown[i]);
        }
    }

    @Test
    public void newUserDialogShowsOnceAndItsItemsOpenViewers() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setup alone shows the dialog, and showing it sets the read-first-dialog flag. get(0)
        // throws if no dialog was shown.
        Dialog dialog = newUserDialogs().get(0);
        assertTrue(dialog.isShowing());
        assertTrue(APPConfig.isReadFirstDialog());

        // The header row opens ShowLiveActivity with a name extra and dismisses the dialog.
        dialog.findViewById(R.id.rl_new_user).performClick();
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowLiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("天山天池", live.getStringExtra("name"));
        assertFalse(dialog.isShowing());

        RecyclerView grid = dialog.findViewById(R.id.rv_new_user);
        // The grid inside the dialog is never laid out on its own. Measuring it at an exact 600 px
        // width and laying it out creates the view holders that positions 1 and 2 need.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        grid.layout(0, 0, 600, grid.getMeasuredHeight());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent ar = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowARActivity.class.getName(), ar.getComponent().getClassName());
        assertEquals("八达岭长城", ar.getStringExtra("name"));
        assertTrue(ar.getStringExtra("url").startsWith("http://data.taagoo.com/pano/"));
        // Position 2 passes latitude and longitude as double extras, compared within 1e-9.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent google = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoogleSreetActivity.class.getName(), google.getComponent().getClassName());
        assertEquals("埃菲尔铁塔", google.getStringExtra("name"));
        assertEquals(48.858692, google.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(2.29383099999995, google.getDoubleExtra("longitude", 0), 1e-9);

        // A second launch after the flag is set adds no new NewUserDialog, so the count stays at
        // one.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, newUserDialogs().size());
    }

    @Test
    public void recreatedScreenKeepsOneOfEachTabAndTheirTabs() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.rb_main_location).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreates after switching to home. The restored manager must hold exactly three content
        // fragments, not restored ones plus new ones, and must keep home selected.
        controller.recreate();
        MainActivity activity = controller.get();
        FragmentManager fm = activity.getSupportFragmentManager();
        assertEquals(3, TestSupport.inContent(fm));
        assertShown(fm, "home");
        activity.findViewById(R.id.rb_main_ar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(fm, "travel");

        TravelHomeFragment travel = (TravelHomeFragment) fm.findFragmentByTag("travel");
        // The travel fragment has its own two content children. Tapping rb_travel_live shows the
        // child tagged travel and hides the one tagged ar.
        assertEquals(2, TestSupport.inContent(travel.getChildFragmentManager()));
        travel.getView().findViewById(R.id.rb_travel_live).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager children = travel.getChildFragmentManager();
        assertTrue(children.findFragmentByTag("travel").isVisible() && children.findFragmentByTag("ar").isHidden());
    }
}
