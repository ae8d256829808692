/*
 * Binds the web container and back icon of BaiduSreetActivity from a view tree and clears both on
 * unbind. The one-argument constructor uses the activity window's decor view as the root.
 */
package com.smart.street.ui.activity.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.street.R;

public class BaiduSreetActivity_ViewBinding implements Unbinder {
  private BaiduSreetActivity target;

  public BaiduSreetActivity_ViewBinding(BaiduSreetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaiduSreetActivity_ViewBinding(BaiduSreetActivity target, View source) {
    this.target = target;

    // Throws if either id is missing from the tree or if the view found has a different type.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaiduSreetActivity target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to these views after unbinding.
    target.webview = null;
    target.back = null;
  }
}
