/*
 * Looks up SearchActivity's three view fields by id and assigns them, failing when a required view
 * is missing or has the wrong type. unbind clears all three fields again.
 */
package com.smart.street.ui.activity.map;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.street.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.mFindEd = Utils.findRequiredViewAsType(source, R.id.ed_find, "field 'mFindEd'", EditText.class);
    target.mSearchRV = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'mSearchRV'", RecyclerView.class);
    target.mSearchNodata = Utils.findRequiredViewAsType(source, R.id.iv_search_nodata, "field 'mSearchNodata'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Clearing the target first makes a second unbind call throw instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFindEd = null;
    target.mSearchRV = null;
    target.mSearchNodata = null;
  }
}
