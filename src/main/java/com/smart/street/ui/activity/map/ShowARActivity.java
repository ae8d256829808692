/*
 * Follows BaseActivity's hook order. initView finds the web view and sets the title, initViewModel
 * does nothing, and initData starts the load, so the view is found before it is used. The web view
 * is torn down before the superclass's onDestroy.
 */
package com.smart.street.ui.activity.map;

import android.os.Bundle;
import android.widget.TextView;

import com.smart.street.R;
import com.smart.street.base.BaseActivity;
import com.smart.street.ui.customerview.LollipopFixedWebView;
import com.smart.street.ui.viewmodel.EmptyViewModel;

/**
 * Shows an AR / panorama page: the "url" extra in a web view, the "name" extra as the title.
 */
public class ShowARActivity extends BaseActivity<EmptyViewModel> {

    private LollipopFixedWebView webview;

    @Override
    protected int layoutId() {
        return R.layout.activity_show_ar;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        webview = findViewById(R.id.webview);
        TextView title = findViewById(R.id.tv_title);
        // A missing extra leaves the title blank.
        title.setText(getIntent().getStringExtra("name"));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initData() {
        webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // Stops the page and frees the web view's resources when the screen closes.
        webview.destroy();
        super.onDestroy();
    }
}
