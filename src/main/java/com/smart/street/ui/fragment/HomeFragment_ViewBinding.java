/*
 * Binds HomeFragment's views in the ButterKnife manner. The constructor looks up each required id
 * inside the given root view and stores it in the fragment's field. For the eight clickable ids it
 * also attaches a debouncing listener that forwards to the single onViewClicked. Only these eight
 * views are kept here, so unbind can detach their listeners after nulling the fragment's fields;
 * unbind may run once.
 */
package com.smart.street.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.smart.street.R;
import com.smart.street.ui.customerview.LollipopFixedWebView;

/**
 * Binds the map, Google-mode and search views, and routes clicks from eight views to
 * HomeFragment.onViewClicked.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null means the bindings are already cleared.
   */
  private HomeFragment target;

  private View ivSubView;

  private View ivAddView;

  private View ivLocationView;

  private View ivMapTypeView;

  private View ivIntoGoogleView;

  private View tvMoreView;

  private View ivGoogleModeView;

  private View llHomeSearchView;

  /**
   * There is no window-based constructor as there is for activities; the caller supplies the
   * fragment's inflated root view, and every lookup searches only inside it.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // These lookups need the view to exist with the expected class; a missing id or another view
    // type makes binding fail instead of leaving the field null.
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    target.tvGaodePrompt = Utils.findRequiredViewAsType(source, R.id.tv_gaode_prompt, "field 'tvGaodePrompt'", TextView.class);
    target.llMapNo = Utils.findRequiredViewAsType(source, R.id.ll_map_no, "field 'llMapNo'", LinearLayout.class);
    target.mHomeGoogle = Utils.findRequiredViewAsType(source, R.id.cv_home_google, "field 'mHomeGoogle'", LinearLayout.class);
    target.mGoogleRv = Utils.findRequiredViewAsType(source, R.id.rv_google, "field 'mGoogleRv'", RecyclerView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", LollipopFixedWebView.class);
    // The Google-mode icon is both a field and a click target, so it is found once, cast, and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.iv_google_mode, "field 'mGoogleModeIv' and method 'onViewClicked'");
    target.mGoogleModeIv = Utils.castView(view, R.id.iv_google_mode, "field 'mGoogleModeIv'", ImageView.class);
    ivGoogleModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSearchRV = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'mSearchRV'", RecyclerView.class);
    target.mSearchCardView = Utils.findRequiredViewAsType(source, R.id.search_card, "field 'mSearchCardView'", RelativeLayout.class);
    // The search bar works the same way, as a field of type LinearLayout that also forwards its
    // clicks.
    view = Utils.findRequiredView(source, R.id.ll_home_search, "field 'mSearchLayout' and method 'onViewClicked'");
    target.mSearchLayout = Utils.castView(view, R.id.ll_home_search, "field 'mSearchLayout'", LinearLayout.class);
    llHomeSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The zoom-out, zoom-in, location, map-type, Google-entry and "more" views have listeners
    // only; all six share onViewClicked, which receives the clicked view to tell them apart.
    view = Utils.findRequiredView(source, R.id.iv_sub, "method 'onViewClicked'");
    ivSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    ivAddView = view;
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
    view = Utils.findRequiredView(source, R.id.iv_map_type, "method 'onViewClicked'");
    ivMapTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_into_google, "method 'onViewClicked'");
    ivIntoGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last listener; all eight clickable views are now registered for unbind.
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClicked'");
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call fails here, since the first unbind set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the destroyed view hierarchy be released; code that
    // touches them after unbind sees null.
    target.bmapView = null;
    target.tvGaodePrompt = null;
    target.llMapNo = null;
    target.mHomeGoogle = null;
    target.mGoogleRv = null;
    target.webview = null;
    target.mGoogleModeIv = null;
    target.mSearchRV = null;
    target.mSearchCardView = null;
    target.mSearchLayout = null;

    // Listeners are cleared before the references go, so the anonymous listeners, which capture
    // target, stop linking the fragment to the old views.
    ivSubView.setOnClickListener(null);
    ivSubView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    ivMapTypeView.setOnClickListener(null);
    ivMapTypeView = null;
    ivIntoGoogleView.setOnClickListener(null);
    ivIntoGoogleView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    ivGoogleModeView.setOnClickListener(null);
    ivGoogleModeView = null;
    llHomeSearchView.setOnClickListener(null);
    llHomeSearchView = null;
  }
}
