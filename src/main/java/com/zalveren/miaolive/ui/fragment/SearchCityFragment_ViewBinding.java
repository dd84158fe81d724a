/*
 * Binds the city search fragment's containers, result grids and delete icon into its fields, and
 * routes taps on the delete icon to onClick. Every lookup is required, so the layout must contain
 * each id or binding fails. unbind clears all seven fields, detaches the delete listener and
 * throws if called a second time.
 */
package com.zalveren.miaolive.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;

public class SearchCityFragment_ViewBinding implements Unbinder {
  private SearchCityFragment target;

  /**
   * Kept so unbind can remove the listener after the matching field is nulled.
   */
  private View viewSearchCityDelete;

  @UiThread
  public SearchCityFragment_ViewBinding(final SearchCityFragment target, View source) {
    this.target = target;

    View view;
    target.noData = Utils.findRequiredViewAsType(source, R.id.ll_no_result, "field 'noData'", LinearLayout.class);
    target.cityContentView = Utils.findRequiredViewAsType(source, R.id.city_list, "field 'cityContentView'", LinearLayout.class);
    target.searchCityContentView = Utils.findRequiredViewAsType(source, R.id.search_city_list, "field 'searchCityContentView'", LinearLayout.class);
    target.recommendView = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'recommendView'", LinearLayout.class);
    // The delete icon is both a field and a click target, so one lookup feeds both castView and
    // the listener.
    view = Utils.findRequiredView(source, R.id.search_city_delete, "field 'searchDelete' and method 'onClick'");
    target.searchDelete = Utils.castView(view, R.id.search_city_delete, "field 'searchDelete'", ImageView.class);
    viewSearchCityDelete = view;
    // Only the delete icon gets a listener here; city chips set the fragment as their listener
    // when they are built.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both grids are bound here, before onViewCreated sets their layout managers and adapters.
    target.recommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_list, "field 'recommendRecyclerView'", LoadMoreRecyclerView.class);
    target.resultRecyclerView = Utils.findRequiredViewAsType(source, R.id.result_list, "field 'resultRecyclerView'", LoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCityFragment target = this.target;
    // The fragment nulls its unbinder after the first call, so this throw is reached only by
    // calling unbind directly a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noData = null;
    target.cityContentView = null;
    target.searchCityContentView = null;
    target.recommendView = null;
    target.searchDelete = null;
    target.recommendRecyclerView = null;
    target.resultRecyclerView = null;

    viewSearchCityDelete.setOnClickListener(null);
    viewSearchCityDelete = null;
  }
}
