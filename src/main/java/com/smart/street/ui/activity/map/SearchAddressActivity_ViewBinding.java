/*
 * Binds SearchAddressActivity's views in the ButterKnife manner. The constructor looks up each
 * required view by id and stores it in the activity's field. For the five clickable ids it also
 * attaches a debouncing listener that forwards to onViewClicked. Its own references to those five
 * views exist only so unbind can detach their listeners, and unbind clears both the activity's
 * fields and these references.
 */
package com.smart.street.ui.activity.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.smart.street.R;

/**
 * Binds the map, the place's name and address, the street entry and the ad container, and
 * routes clicks from five views to SearchAddressActivity.onViewClicked.
 */
public class SearchAddressActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private SearchAddressActivity target;

  private View ivBackView;

  private View ivMapTypeView;

  private View ivLocationView;

  private View tvGoStreetView;

  private View ivGoStreetView;

  public SearchAddressActivity_ViewBinding(SearchAddressActivity target) {
    // Searches the whole window, so the activity must already have set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public SearchAddressActivity_ViewBinding(final SearchAddressActivity target, View source) {
    this.target = target;

    View view;
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    // A view that needs both a field and a click handler is looked up once and then cast, so the
    // description names both uses if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_go_street, "field 'mGoStreetIv' and method 'onViewClicked'");
    target.mGoStreetIv = Utils.castView(view, R.id.iv_go_street, "field 'mGoStreetIv'", ImageView.class);
    ivGoStreetView = view;
    // Clicks arriving before the debouncing listener re-enables itself are dropped, so a double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_street, "field 'mGoStreetTv' and method 'onViewClicked'");
    target.mGoStreetTv = Utils.castView(view, R.id.tv_go_street, "field 'mGoStreetTv'", TextView.class);
    tvGoStreetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAddressNameTv = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'mAddressNameTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddressTv'", TextView.class);
    target.llMapNo = Utils.findRequiredViewAsType(source, R.id.ll_map_no, "field 'llMapNo'", LinearLayout.class);
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'adLayout'", RelativeLayout.class);
    // Back, map type and location get no field in the activity, only a listener; onViewClicked
    // receives the clicked view and has to tell these apart by it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_type, "method 'onViewClicked'");
    ivMapTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'onViewClicked'");
    ivLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchAddressActivity target = this.target;
    // A second unbind ends here with an exception, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the field references lets the old view hierarchy be released; any use of these
    // fields after unbind sees null.
    target.bmapView = null;
    target.mGoStreetIv = null;
    target.mGoStreetTv = null;
    target.mAddressNameTv = null;
    target.mAddressTv = null;
    target.llMapNo = null;
    target.adLayout = null;

    // Each listener is removed before its reference is dropped, so the anonymous listeners, which
    // capture target, no longer tie the activity to the views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMapTypeView.setOnClickListener(null);
    ivMapTypeView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    tvGoStreetView.setOnClickListener(null);
    tvGoStreetView = null;
    ivGoStreetView.setOnClickListener(null);
    ivGoStreetView = null;
  }
}
