/*
 * Hosts two child tabs, the AR list and the live list, in one container and switches between them
 * through a radio group. Icon buttons switch the app's main page or open search. initView adds
 * both children to the child fragment manager the first time and finds them again by tag after
 * re-creation. currentFragment tracks the visible child, so each tab change hides it and shows the
 * other. Each button tap first checks for a stored user name and otherwise shows a login prompt.
 */
package com.smart.street.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialog.v2.CustomDialog;
import com.smart.street.APPConfig;
import com.smart.street.R;
import com.smart.street.base.BaseFragment;
import com.smart.street.ui.viewmodel.BaiduStreetModel;
import com.smart.street.utils.AppInfoUtils;
import com.smart.street.utils.JumpUtils;

import java.util.ArrayList;
import java.util.List;

public class TravelHomeFragment extends BaseFragment<BaiduStreetModel> {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.content)
    FrameLayout content;
    private FragmentManager fm;
    /**
     * New child instances are made with every host instance; after re-creation, initView replaces
     * them with the ones the child manager restored by tag.
     */
    ARFragment arFragment = ARFragment.newInstance("", "");
    TravelFragment travelFragment = TravelFragment.newInstance("", "");
    final GoogleStreetFragment googleStreetFragment = GoogleStreetFragment.newInstance("", "");
    /**
     * Starts as the AR child, which initView shows; each tab change hides it and then points it at
     * the newly shown child.
     */
    Fragment currentFragment = arFragment;
    @BindView(R.id.rb_travel_live)
    RadioButton mLiveRb;
    @BindView(R.id.tv_live)
    TextView mLiveTv;
    @BindView(R.id.iv_travel)
    ImageView mLiveIv;

    private CustomDialog customDialog;

    private String mParam1;
    private String mParam2;

    private List<BaseFragment> tabFragmentList = new ArrayList<>();
    @BindView(R.id.rg_main_menu)
    RadioGroup mMenuRg;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TravelHomeFragment.
     */
    public static TravelHomeFragment newInstance(String param1, String param2) {
        TravelHomeFragment fragment = new TravelHomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        String channel = AppInfoUtils.metadata("UMENG_CHANNEL");
        // When the channel metadata value contains this marker, the live tab, its label and the
        // travel icon are hidden, so the live list cannot be reached from this screen.
        if (channel.contains("huawei")){
            mLiveRb.setVisibility(View.GONE);
            mLiveTv.setVisibility(View.GONE);
            mLiveIv.setVisibility(View.GONE);
        }
        fm = getChildFragmentManager();
        // Both children are added up front, the live list hidden, so switching tabs only toggles
        // visibility and does not recreate fragments or reload data. A recreated view or screen
        // takes back the ones the child fragment manager kept.
        if (fm.findFragmentByTag("ar") == null) {
            // The live child is added hidden and the AR child shown, so only AR is visible at
            // first. The check on the "ar" tag alone decides whether both children already exist.
            fm.beginTransaction().add(R.id.content, travelFragment, "travel").hide(travelFragment).commit();
            fm.beginTransaction().add(R.id.content, arFragment, "ar").show(arFragment).commit();
        } else {
            // The casts depend on the tags pointing to the types used in the add calls above.
            travelFragment = (TravelFragment) fm.findFragmentByTag("travel");
            arFragment = (ARFragment) fm.findFragmentByTag("ar");
            // Points currentFragment back at the restored AR child, as in the first-time setup.
            currentFragment = arFragment;
        }

        mMenuRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's checked id rather than the checkedId argument; any id other
                // than the two tabs changes nothing.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_travel_hot:
                        // One transaction per change hides the tracked child and shows the chosen
                        // one; currentFragment is updated only after the commit call.
                        fm.beginTransaction().hide(currentFragment).show(arFragment).commit();
                        currentFragment = arFragment;
                        break;
                    case R.id.rb_travel_live:
                        fm.beginTransaction().hide(currentFragment).show(travelFragment).commit();
                        currentFragment = travelFragment;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Login is checked before the switch, so without a user name none of the four views does
     * anything but show the prompt. Each icon passes its own fixed index to JumpUtils.goFragment,
     * and the search row passes 0 to goSearch.
     */
    @OnClick({R.id.iv_travel, R.id.ll_home_search, R.id.iv_google, R.id.iv_ar})
    public void onClick(View view) {
        if (checkLogin()){
            return;
        }
        switch (view.getId()) {
            case R.id.iv_travel:
                JumpUtils.goFragment(1);
                break;
            case R.id.iv_google:
                JumpUtils.goFragment(2);
                break;
            case R.id.iv_ar:
                JumpUtils.goFragment(0);
                break;
            case R.id.ll_home_search:
                JumpUtils.goSearch(requireActivity(), 0);
                break;
        }
    }


    @Override
    protected int layoutId() {
        return R.layout.fragment_travel;
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Same prompt logic as in TravelFragment: dismisses any earlier prompt, shows a new one and
     * returns true when the stored user name is empty.
     */
    private boolean checkLogin() {
        if (TextUtils.isEmpty(APPConfig.getUserName())) {
            if (customDialog != null) {
                customDialog.doDismiss();
            }
            customDialog = CustomDialog
                    .show(getActivity(), R.layout.dialog_gologin, (dialog, v) -> {
                        v.findViewById(R.id.tv_cancel).setOnClickListener((v1) -> {
                            customDialog.doDismiss();
                        });
                        v.findViewById(R.id.tv_comfirm).setOnClickListener((v1) -> {
                            JumpUtils.goLogin();
                            customDialog.doDismiss();
                        });
                    });
            return true;
        }
        return false;
    }
}
