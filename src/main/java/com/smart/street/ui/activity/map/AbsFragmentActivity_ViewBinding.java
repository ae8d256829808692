/*
 * Binds the content FrameLayout of AbsFragmentActivity from a view tree and clears it again on
 * unbind. The one-argument constructor uses the activity window's decor view as the root.
 */
package com.smart.street.ui.activity.map;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.street.R;

public class AbsFragmentActivity_ViewBinding implements Unbinder {
  private AbsFragmentActivity target;

  public AbsFragmentActivity_ViewBinding(AbsFragmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AbsFragmentActivity_ViewBinding(AbsFragmentActivity target, View source) {
    this.target = target;

    // Throws if no view has this id or if the view found is not a FrameLayout.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AbsFragmentActivity target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
