/*
 * Finds TravelFragment's RecyclerView by id in the inflated layout, assigns it to the fragment's
 * field, and clears that field again on unbind.
 */
package com.smart.street.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.street.R;

public class TravelFragment_ViewBinding implements Unbinder {
  private TravelFragment target;

  public TravelFragment_ViewBinding(TravelFragment target, View source) {
    this.target = target;

    target.mTravelRecycle = Utils.findRequiredViewAsType(source, R.id.rv_ar, "field 'mTravelRecycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TravelFragment target = this.target;
    // unbind works once: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTravelRecycle = null;
  }
}
