/*
 * Connects SplashActivity's pager, button and message fields to views found by id under a source
 * view, which defaults to the window's decor view, and routes button clicks to
 * SplashActivity.onClick. The required lookups throw if a view is missing or has another type.
 * unbind reverses this once by nulling the fields and detaching the click listener.
 */
package com.smart.street.ui.activity.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.street.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View tvNextView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.mSplashVp = Utils.findRequiredViewAsType(source, R.id.vp_splash, "field 'mSplashVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mNextTv' and method 'onClick'");
    target.mNextTv = Utils.castView(view, R.id.tv_next, "field 'mNextTv'", TextView.class);
    tvNextView = view;
    // The debouncing listener ignores clicks that arrive before its posted re-enable runs, so a
    // rapid double tap is handled as one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nMsgTv = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'nMsgTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind fails here, because target is nulled just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashVp = null;
    target.mNextTv = null;
    target.nMsgTv = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
