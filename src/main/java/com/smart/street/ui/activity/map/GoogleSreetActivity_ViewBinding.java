/*
 * Binds GoogleSreetActivity's webview and back fields to views found by id under a root view, and
 * clears both fields again in unbind.
 */
package com.smart.street.ui.activity.map;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.street.R;
import com.smart.street.ui.customerview.LollipopFixedWebView;

public class GoogleSreetActivity_ViewBinding implements Unbinder {
  private GoogleSreetActivity target;

  public GoogleSreetActivity_ViewBinding(GoogleSreetActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GoogleSreetActivity_ViewBinding(GoogleSreetActivity target, View source) {
    this.target = target;

    // Fails with an error naming the field if the id is absent or the view has another type.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", LollipopFixedWebView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    GoogleSreetActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.back = null;
  }
}
