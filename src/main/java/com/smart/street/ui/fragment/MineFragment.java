package com.smart.street.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.smart.street.APPConfig;
import com.smart.street.R;
import com.smart.street.base.BaseFragment;
import com.smart.street.ui.activity.setting.PayActivity;
import com.smart.street.ui.viewmodel.MineViewModel;
import com.smart.street.utils.JumpUtils;

/**
 * 我的: a login entry while logged out; the user name and VIP state while logged in; open VIP and
 * log out. MainActivity switches tabs by hide and show, so the state is refreshed on resume and
 * whenever the tab is shown again.
 */
public class MineFragment extends BaseFragment<MineViewModel> {

    private TextView tvGoLogin;
    private TextView tvUserName;
    private TextView tvVipState;
    private TextView tvLogout;

    /** The parameters are not read: the tab shows the stored login state only. */
    public static MineFragment newInstance(String param1, String param2) {
        return new MineFragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tvGoLogin = view.findViewById(R.id.tv_go_login);
        tvUserName = view.findViewById(R.id.tv_user_name);
        tvVipState = view.findViewById(R.id.tv_vip_state);
        tvLogout = view.findViewById(R.id.tv_logout);
        // Opens the login screen as a new task from the app context.
        tvGoLogin.setOnClickListener(v -> JumpUtils.goLogin());
        view.findViewById(R.id.tv_open_vip).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), PayActivity.class)));
        // The view changes only once the server answers; see the observer below.
        tvLogout.setOnClickListener(v -> viewModel.logoutUser());
    }

    @Override
    protected void initViewModel() {
        // Whatever the server answers, the stored credentials are dropped.
        viewModel.logoutUserLiveData.observe(this, response -> {
            APPConfig.clear();
            // Refreshing right after clearing switches the tab to the login entry at once.
            refresh();
        });
    }

    @Override
    protected void initData() {
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up a login or logout made on another screen, such as LoginActivity finishing.
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden tabs are not updated; the state is read again when the tab is shown.
        if (!hidden) {
            refresh();
        }
    }

    /**
     * Shows the logged-out or logged-in state from the stored user name; before the view exists
     * there is nothing to update.
     */
    private void refresh() {
        if (tvGoLogin == null) {
            return;
        }
        String userName = APPConfig.getUserName();
        // A null or empty stored name counts as logged out.
        boolean loggedIn = !TextUtils.isEmpty(userName);
        tvGoLogin.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        tvUserName.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        tvVipState.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        tvLogout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        // Text is set only when logged in; the hidden views keep their old text.
        if (loggedIn) {
            tvUserName.setText(userName);
            tvVipState.setText(APPConfig.isVip() ? "VIP会员" : "普通用户");
        }
    }
}
