/*
 * Hosts one fragment in the content frame, chosen by the type value that the injector in this
 * package copies from the intent. The back icon closes the screen. The fragment is added only on a
 * fresh start: type 0 gives ARFragment, 1 gives TravelFragment, 2 gives GoogleStreetFragment, and
 * any other value leaves the frame empty.
 */
package com.smart.street.ui.activity.map;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.smart.street.R;
import com.smart.street.base.BaseActivity;
import com.smart.street.ui.fragment.ARFragment;
import com.smart.street.ui.fragment.GoogleStreetFragment;
import com.smart.street.ui.fragment.TravelFragment;
import com.smart.street.ui.viewmodel.EmptyViewModel;

public class AbsFragmentActivity extends BaseActivity<EmptyViewModel> {
    final FragmentManager fm = getSupportFragmentManager();
    /**
     * Stays 0 when no "type" extra was supplied, which selects the AR fragment.
     */
    int type;
    @BindView(R.id.content)
    FrameLayout content;

    @Override
    protected int layoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A recreated screen gets its fragment back from the fragment manager.
        if (savedInstanceState != null) {
            // Adding here as well would put a second fragment with the same tag over the restored
            // one.
            return;
        }
        // Each case adds its fragment under its own tag, so it can be found again by tag.
        switch (type) {
            case 0:
                ARFragment arFragment = new ARFragment();
                // Calling show() keeps the newly added fragment visible. commit() schedules the
                // transaction instead of running it at once.
                fm.beginTransaction().add(R.id.content, arFragment, "arFragment").show(arFragment).commit();
                break;
            case 1:
                TravelFragment travelFragment = new TravelFragment();
                fm.beginTransaction().add(R.id.content, travelFragment, "travelFragment").show(travelFragment).commit();
                break;
            case 2:
                GoogleStreetFragment googleStreetFragment = new GoogleStreetFragment();
                fm.beginTransaction().add(R.id.content, googleStreetFragment, "googleStreetFragment").show(googleStreetFragment).commit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        // The view is looked up directly, so a layout without iv_back makes setOnClickListener
        // throw a NullPointerException.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initViewModel() {

    }
}
