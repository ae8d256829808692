/*
 * Binds the two RecyclerViews of ARFragment from its inflated view and clears them again. The
 * constructor looks each view up by id and fails when one is missing or of another type. unbind
 * sets both fields to null and may run only once.
 */
package com.smart.street.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.street.R;

public class ARFragment_ViewBinding implements Unbinder {
  private ARFragment target;

  public ARFragment_ViewBinding(ARFragment target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view cannot be found.
    target.mArRecycle = Utils.findRequiredViewAsType(source, R.id.rv_ar, "field 'mArRecycle'", RecyclerView.class);
    target.mCityRecycle = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'mCityRecycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ARFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArRecycle = null;
    target.mCityRecycle = null;
  }
}
