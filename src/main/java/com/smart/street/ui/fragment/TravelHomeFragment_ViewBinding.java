/*
 * Looks up TravelHomeFragment's views by id in the inflated layout, assigns them to its fields,
 * and routes taps on four views to its onClick. Every lookup is required, so an id missing from
 * the layout makes binding fail with an error naming the field or method. unbind nulls those
 * fields and removes the tap listeners.
 */
package com.smart.street.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.street.R;

public class TravelHomeFragment_ViewBinding implements Unbinder {
  private TravelHomeFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners later.
   */
  private View ivTravelView;

  private View llHomeSearchView;

  private View ivGoogleView;

  private View ivArView;

  public TravelHomeFragment_ViewBinding(final TravelHomeFragment target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.mLiveRb = Utils.findRequiredViewAsType(source, R.id.rb_travel_live, "field 'mLiveRb'", RadioButton.class);
    target.mLiveTv = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'mLiveTv'", TextView.class);
    // A single lookup serves both the mLiveIv field and the onClick binding, and the description
    // names both in case the view is absent.
    view = Utils.findRequiredView(source, R.id.iv_travel, "field 'mLiveIv' and method 'onClick'");
    target.mLiveIv = Utils.castView(view, R.id.iv_travel, "field 'mLiveIv'", ImageView.class);
    ivTravelView = view;
    // A debounced listener ignores further taps on any debounced view until the current tap has
    // been handled and re-enabled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMenuRg = Utils.findRequiredViewAsType(source, R.id.rg_main_menu, "field 'mMenuRg'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.ll_home_search, "method 'onClick'");
    llHomeSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_google, "method 'onClick'");
    ivGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ar, "method 'onClick'");
    ivArView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TravelHomeFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.mLiveRb = null;
    target.mLiveTv = null;
    target.mLiveIv = null;
    target.mMenuRg = null;

    // Each listener is removed before its view reference is dropped, so the view no longer calls
    // back into the fragment.
    ivTravelView.setOnClickListener(null);
    ivTravelView = null;
    llHomeSearchView.setOnClickListener(null);
    llHomeSearchView = null;
    ivGoogleView.setOnClickListener(null);
    ivGoogleView = null;
    ivArView.setOnClickListener(null);
    ivArView = null;
  }
}
