/*
 * Binds GuoneiStreetListActivity's title, list and back-button fields to views found by id, and
 * clears them when unbind is called.
 */
package com.smart.street.ui.activity.map;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.street.R;

public class GuoneiStreetListActivity_ViewBinding implements Unbinder {
  private GuoneiStreetListActivity target;

  public GuoneiStreetListActivity_ViewBinding(GuoneiStreetListActivity target) {
    // Takes the window's decor view as the root, so the activity's layout must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  public GuoneiStreetListActivity_ViewBinding(GuoneiStreetListActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup fail, with the quoted field name in
    // the error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_guonei, "field 'recyclerView'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    GuoneiStreetListActivity target = this.target;
    // target is nulled before the fields are, so a repeated unbind throws rather than running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.recyclerView = null;
    target.ivBack = null;
  }
}
