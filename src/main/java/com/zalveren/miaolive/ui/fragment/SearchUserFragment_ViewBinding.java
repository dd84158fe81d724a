/*
 * Connects SearchUserFragment's annotated fields to views in the given layout and sends
 * delete-icon clicks to the fragment's onClick through a debouncing listener. unbind undoes this
 * by clearing every field and the listener.
 */
package com.zalveren.miaolive.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;

public class SearchUserFragment_ViewBinding implements Unbinder {
  private SearchUserFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View searchDeleteView;

  public SearchUserFragment_ViewBinding(final SearchUserFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // has a different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'recyclerView'", LoadMoreRecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.ll_no_result, "field 'noData'", LinearLayout.class);
    target.recommendView = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'recommendView'", LinearLayout.class);
    target.searchUserContentView = Utils.findRequiredViewAsType(source, R.id.search_user_list, "field 'searchUserContentView'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_user_delete, "field 'searchDelete' and method 'onClick'");
    target.searchDelete = Utils.castView(view, R.id.search_user_delete, "field 'searchDelete'", ImageView.class);
    searchDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_list, "field 'recommendRecyclerView'", LoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchUserFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.recyclerView = null;
    target.noData = null;
    target.recommendView = null;
    target.searchUserContentView = null;
    target.searchDelete = null;
    target.recommendRecyclerView = null;

    // Removing the listener stops later clicks from reaching a fragment whose fields are now null.
    searchDeleteView.setOnClickListener(null);
    searchDeleteView = null;
  }
}
