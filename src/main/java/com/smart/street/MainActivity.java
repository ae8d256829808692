/*
 * Main screen that stacks three fragments in one container and switches them from a radio group.
 * initData decides on ads: it shows a full-screen ad and a banner only when APPConfig.isShowAd is
 * true and the matching id is stored. It then colors the status bar and adds the fragments or
 * reclaims restored ones. It also shows a first-run dialog once. currentFragment is shared between
 * setup and the radio listener, and it must always name the visible fragment, because each switch
 * hides it. The remaining lifecycle overrides only delegate to the superclass.
 */
package com.smart.street;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.kongzue.dialog.v2.CustomDialog;
import com.smart.street.adcontroller.AdController;
import com.smart.street.adcontroller.BannerLoadListener;
import com.smart.street.adcontroller.utils.BannerAdManager;
import com.smart.street.adcontroller.utils.UIUtils;
import com.smart.street.base.BaseActivity;
import com.smart.street.ui.customerview.NewUserDialog;
import com.smart.street.ui.fragment.HomeFragment;
import com.smart.street.ui.fragment.MineFragment;
import com.smart.street.ui.fragment.TravelHomeFragment;
import com.smart.street.ui.viewmodel.BaiduStreetModel;
import com.smart.street.utils.LogUtils;
import com.smart.street.utils.SPUtils;
import com.smart.street.utils.StatusBarUtil;

public class MainActivity extends BaseActivity<BaiduStreetModel> {

    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.rg_main_menu)
    RadioGroup mMenuRg;


    /**
     * These instances are created at field initialization, and they are replaced by the restored
     * ones when the activity is recreated.
     */
    HomeFragment homeFragment = HomeFragment.newInstance("", "");
    MineFragment mineFragment = MineFragment.newInstance("", "");
    TravelHomeFragment travelFragment = TravelHomeFragment.newInstance("", "");
    /**
     * Starts as travel to match the only fragment that is shown on first add.
     */
    Fragment currentFragment = travelFragment;
    final FragmentManager fm = getSupportFragmentManager();

    private String addFriendName;
    private CustomDialog customDialog;
    private BannerLoadListener bannerLoadListener;
    /**
     * Caps how many times a failed banner load is retried.
     */
    private int retryAd = 3;
    private BannerAdManager bannerAdManager;

    @BindView(R.id.rl_ad)
    RelativeLayout adLayout;

    @Override
    protected int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }


    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initData() {
        // Reads the stored full-screen ad id; the ad is skipped if the id is empty.
        String fullAdId  = (String) SPUtils.getParam( "adFullAd", "");
        if (APPConfig.isShowAd() && !TextUtils.isEmpty(fullAdId)) {
            AdController.getInstance().showFullAd(this, fullAdId);
        }

        String adBannerId = (String) SPUtils.getParam("adBannerAd", "");
        if (APPConfig.isShowAd() && !TextUtils.isEmpty(adBannerId)) {
            adLayout.setVisibility(View.VISIBLE);
            // The screen width in pixels, together with a height of 75, sizes every banner load
            // request, including retries.
            final int bannerWidthPx = UIUtils.getScreenWidthInPx(activity);

            bannerAdManager = new BannerAdManager(this, adLayout);
            bannerLoadListener = new BannerLoadListener() {
                @Override
                public void onLoadFinish() {
                    adLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadError() {
                    // Each error reloads while retries remain. For example, three errors trigger
                    // three reloads, and a fourth error triggers none.
                    if (retryAd > 0) {
                        bannerAdManager.loadExpressAd(adBannerId, bannerWidthPx, 75, bannerLoadListener);
                        retryAd--;
                    }
                    // Runs on every error, including retried ones; only onLoadFinish makes the
                    // banner visible again.
                    adLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAdClose() {
                    adLayout.setVisibility(View.GONE);
                }
            };

            bannerAdManager.loadExpressAd(adBannerId, bannerWidthPx, 75, bannerLoadListener);
        } else {
            // With ads off or no banner id, the ad area is hidden from the start.
            adLayout.setVisibility(View.GONE);
        }


        //设置电池条颜色
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorTheme));
        LogUtils.e("initData()");

        // All three fragments are added up front, with only travel shown, matching
        // currentFragment. A recreated screen takes back the ones the fragment manager restored.
        if (fm.findFragmentByTag("travel") == null) {
            // Each add goes in its own transaction, and the tags set here are the ones the restore
            // branch looks up.
            fm.beginTransaction().add(R.id.content, mineFragment, "mine").hide(mineFragment).commit();
            fm.beginTransaction().add(R.id.content, homeFragment, "home").hide(homeFragment).commit();
            fm.beginTransaction().add(R.id.content, travelFragment, "travel").show(travelFragment).commit();
        } else {
            mineFragment = (MineFragment) fm.findFragmentByTag("mine");
            homeFragment = (HomeFragment) fm.findFragmentByTag("home");
            travelFragment = (TravelHomeFragment) fm.findFragmentByTag("travel");
            currentFragment = travelFragment;
        }
        // The flag is written as soon as the dialog is shown, not when it is dismissed, so later
        // launches skip it either way.
        if (!APPConfig.isReadFirstDialog()) {
            new NewUserDialog(this).show();
            SPUtils.setParam("first_help", true);
        }
        mMenuRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Hides whatever is current, shows the target, then records it, so the next switch
                // hides the right fragment. Choosing the already current tab hides and reshows the
                // same fragment.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_main_location:
                        fm.beginTransaction().hide(currentFragment).show(homeFragment).commit();
                        currentFragment = homeFragment;
                        break;
                    case R.id.rb_main_ar:
                        fm.beginTransaction().hide(currentFragment).show(travelFragment).commit();
                        currentFragment = travelFragment;
                        break;
                    case R.id.rb_main_wo: //我的
                        fm.beginTransaction().hide(currentFragment).show(mineFragment).commit();
                        currentFragment = mineFragment;
                        break;
                }
            }
        });
    }

    /**
     * These lifecycle overrides add nothing beyond the superclass call.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * 只能给Activity用
     */
    public void hideKeyboard() {
        // Hides the keyboard using the window's decor view token, and only when the input method
        // reports it is active.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}
