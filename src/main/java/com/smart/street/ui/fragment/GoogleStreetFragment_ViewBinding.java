/*
 * Binds the two RecyclerViews of GoogleStreetFragment from its inflated view and clears them
 * again. The lookups use rv_ar and rv_city, the ids ARFragment also uses, since both fragments
 * inflate fragment_street. A missing or mistyped view fails at binding, and unbind may run only
 * once.
 */
package com.smart.street.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.street.R;

public class GoogleStreetFragment_ViewBinding implements Unbinder {
  private GoogleStreetFragment target;

  public GoogleStreetFragment_ViewBinding(GoogleStreetFragment target, View source) {
    this.target = target;

    // The Google list takes the rv_ar view; the description string names the field in the error
    // raised when the view is absent.
    target.mGoogleRecycle = Utils.findRequiredViewAsType(source, R.id.rv_ar, "field 'mGoogleRecycle'", RecyclerView.class);
    target.mCityRecycle = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'mCityRecycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GoogleStreetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoogleRecycle = null;
    target.mCityRecycle = null;
  }
}
