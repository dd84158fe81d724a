/*
 * Lets the user search live anchors by city. It shows hot cities fetched from the server and a
 * per-user search history as tappable chips, and a chip tap fills the host activity's search view.
 * The host activity calls search, which resets paging and requests page 1. On success searchCity
 * stores the city in history, fills the result grid and advances page, and the load-more listener
 * requests later pages until page passes totalPage. Code 106 shows the no-result and
 * recommendation views instead. History is a comma-joined string stored under the user id plus
 * "city", holding at most ten entries, newest first.
 */
package com.zalveren.miaolive.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import listener.OnLoadMoreListener;
import app.http.HttpRequest;
import app.manager.UserManager;
import app.util3.DeviceUtils;
import app.util3.PrefsUtils;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.CityAnchor;
import com.zalveren.miaolive.model.HotCity;
import com.zalveren.miaolive.model.SearchCityData;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.ui.activity.SearchActivity;
import com.zalveren.miaolive.ui.activity.SearchOverseasActivity;
import com.zalveren.miaolive.ui.adapter.SearchAnchorAdapter;
import com.zalveren.miaolive.ui.view.FlowLayout;
import com.zalveren.miaolive.ui.view.GridDividerDecoration;
import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchCityFragment extends Fragment implements
        View.OnClickListener {

    @BindView(R.id.city_list)
    LinearLayout cityContentView;

    @BindView(R.id.search_city_list)
    LinearLayout searchCityContentView;

    @BindView(R.id.ll_no_result)
    LinearLayout noData;

    @BindView(R.id.ll_recommend)
    LinearLayout recommendView;

    @BindView(R.id.recommend_list)
    LoadMoreRecyclerView recommendRecyclerView;

    @BindView(R.id.result_list)
    LoadMoreRecyclerView resultRecyclerView;

    @BindView(R.id.search_city_delete)
    ImageView searchDelete = null;

    /**
     * Backs the recommendation grid adapter; it is created in onCreate so it exists before
     * onViewCreated builds the adapter.
     */
    private List<CityAnchor> cityAnchors;

    private Unbinder unbinder;

    /**
     * Null until the hot-city request succeeds; onClick indexes it by chip tag.
     */
    private List<HotCity> hotCities = null;

    /**
     * Snapshot of the stored history taken by showSearchHistory; history chip tags index into it,
     * so it is reloaded whenever those chips are rebuilt.
     */
    private List<String> searchHistory = null;

    private SearchAnchorAdapter resultAdapter, anchorAdapter;

    /**
     * The current query; replies for any other query are ignored by comparing against it.
     */
    private String where;

    /**
     * Next page to request: search sets it to 1 and each accepted successful reply adds one, so
     * after page 1 arrives it is 2.
     */
    private int page = 1;

    /**
     * Set only from page 1's reply; load more stops once page exceeds it, e.g. totalPage 3 allows
     * pages 1 to 3 and stops at 4.
     */
    private int totalPage = 1;

    /**
     * Backs the result grid; cleared on page 1 and appended to on later pages.
     */
    private List<CityAnchor> resultAnchors = null;

    @SuppressLint("NonConstantResourceId")
    @OnClick
    @Override
    public void onClick(View view) {
        // The delete icon is the only bound click target; every other tap comes from a chip built
        // in showHotCities or showSearchHistory, whose tag is its index.
        if (view.getId() == R.id.search_city_delete) {
            clearSearchHistory();
        } else {
            String city_name = null;
            ViewParent parent = view.getParent();
            // Chips are told apart by their parent container id: ll_content_city holds hot cities
            // and search_content_city holds history.
            if (parent != null && parent instanceof View) {
                int resId = ((View) parent).getId();
                // The tag is the int set by setTag(i) when the chip was built.
                int i = (int) view.getTag();
                if (resId == R.id.ll_content_city) {
                    if (i < hotCities.size()) {
                        city_name = hotCities.get(i).getPosition();
                    }
                } else if (resId == R.id.search_content_city) {
                    // An index outside the list leaves city_name null, and that null is what
                    // reaches setQuery.
                    if (i >= 0 && i < searchHistory.size()) {
                        city_name = searchHistory.get(i);
                    }
                }
                // setQuery with submit true passes the query on as a submitted search; the two
                // host activity types are checked separately.
                if (getActivity() instanceof SearchActivity) {
                    ((SearchActivity) getActivity()).getSearchView().setQuery(city_name, true);
                }
                if (getActivity() instanceof SearchOverseasActivity) {
                    ((SearchOverseasActivity) getActivity()).getSearchView().setQuery(city_name, true);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists are made here rather than in onViewCreated, so results outlive a destroyed and
        // rebuilt view for as long as the fragment lives.
        cityAnchors = new ArrayList<>();
        resultAnchors = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_search_city, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never ran or the view was already destroyed.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Recommendations stay hidden until a search returns code 106.
        recommendView.setVisibility(View.GONE);
        anchorAdapter = new SearchAnchorAdapter(cityAnchors, getContext());
        // Both grids use three columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recommendRecyclerView.addItemDecoration(new GridDividerDecoration(getActivity()));
        recommendRecyclerView.setLayoutManager(layoutManager);
        recommendRecyclerView.setAdapter(anchorAdapter);

        resultAdapter = new SearchAnchorAdapter(resultAnchors, getContext());
        GridLayoutManager layoutManager1 = new GridLayoutManager(getActivity(), 3);
        resultRecyclerView.addItemDecoration(new GridDividerDecoration(getActivity()));
        resultRecyclerView.setLayoutManager(layoutManager1);
        resultRecyclerView.setAdapter(resultAdapter);

        resultRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onLoadMore() {
                // page already points past the last page received, so this asks for the next one
                // and stops once page exceeds totalPage.
                if (page <= totalPage) {
                    resultRecyclerView.setLoading(true);
                    searchCity(where, page);
                }
            }
        });

        // History is read from preferences on every view creation, before the hot-city request
        // returns.
        showSearchHistory();
        HttpRequest request = new HttpRequest("http://service.example/Room/GetHotCity.aspx");
        RequestHelper.getWithCommonParams(request, new ResponseCallback<List<HotCity>>() {
            @Override
            public void onResponse(int code, List<HotCity> data) {
                // Only code 100 counts; on other codes hotCities stays as it was and no hot-city
                // chips are built.
                if (code == 100) {
                    hotCities = data;
                    showHotCities();
                }
            }
        });
    }

    private void saveSearchHistory(String city) {
        // Empty queries and queries holding a comma are skipped, since a comma would split into
        // separate entries when the stored string is read back.
        if (TextUtils.isEmpty(city) || city.contains(",")) {
            return;
        }
        long userId = UserManager.getInstance().getUserId();
        // Works on a fresh copy from preferences, not the searchHistory field, so the chips on
        // screen and their tags are untouched.
        List<String> searchHistory = loadSearchHistory();
        if (searchHistory.size() == 0) {
            searchHistory.add(city);
        } else {
            // An existing entry moves to the front instead of being duplicated, e.g. history [A,
            // B, C] with city B gives [B, A, C].
            boolean exist = false;
            for (int i = 0; i < searchHistory.size(); i++) {
                if (searchHistory.get(i).equals(city)) {
                    searchHistory.remove(i);
                    searchHistory.add(0, city);
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                searchHistory.add(0, city);
            }
        }
        StringBuilder value = new StringBuilder();
        // Only the first ten entries are written; ten stored cities plus a new one write the new
        // city and the nine newest old ones.
        int size = searchHistory.size() > 10 ? 10 : searchHistory.size();
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                value.append(",");
            }
            value.append(searchHistory.get(i));
        }
        // The key joins the user id and "city", so each user keeps a separate history.
        PrefsUtils.putString(userId + "city", value.toString());
    }

    private void clearSearchHistory() {
        long userId = UserManager.getInstance().getUserId();
        // An empty string reads back as no entries; the chips whose tags index the old list are
        // removed at the same time.
        PrefsUtils.putString(userId + "city", "");
        ViewGroup viewGroup = searchCityContentView.findViewById(R.id.search_content_city);
        viewGroup.removeAllViews();
        searchCityContentView.setVisibility(View.GONE);
    }

    private List<String> loadSearchHistory() {
        ArrayList<String> searchHistory = new ArrayList<>();
        long userId = UserManager.getInstance().getUserId();
        // A missing key reads as empty; splitting on commas returns entries in stored order,
        // newest first, in a mutable list that saveSearchHistory can reorder.
        String searchCity = PrefsUtils.getString(userId + "city", "");
        if (!TextUtils.isEmpty(searchCity)) {
            searchHistory.addAll(Arrays.asList(searchCity.split(",")));
        }
        return searchHistory;
    }

    /**
     * Entry point for the host activity; setting where and page before the request lets the reply
     * check drop replies to earlier queries.
     */
    public void search(String where) {
        this.where = where;
        page = 1;
        searchCity(where, 1);
    }

    /**
     * The parameters shadow the fields, so the callback captures this request's values and
     * compares them with the current fields.
     */
    private void searchCity(String where, int page) {
        HttpRequest request = new HttpRequest("http://service.example/Room/SearchByPosition.aspx");
        request.put("where", where);
        request.putInt("page", page);
        RequestHelper.postEncrypted(request, new ResponseCallback<SearchCityData>() {
            @Override
            public void onResponse(int code, SearchCityData data) {
                // The response can arrive after the fragment has left its activity or lost its
                // view; views are not touched then.
                if (getActivity() == null || getView() == null) return;
                // A reply is dropped unless it matches the current query and the page still
                // expected; e.g. a new search resets page to 1, so a late page-2 reply for the old
                // city is ignored.
                if (!TextUtils.equals(where, SearchCityFragment.this.where)
                        || page != SearchCityFragment.this.page) return;
                // Both chip blocks are hidden for any accepted reply, even one whose code is
                // neither 100 nor 106.
                cityContentView.setVisibility(View.GONE);
                searchCityContentView.setVisibility(View.GONE);
                if (code == 100) {
                    // Only a successful search is added to history.
                    saveSearchHistory(where);
                    noData.setVisibility(View.GONE);
                    recommendView.setVisibility(View.GONE);
                    resultRecyclerView.setVisibility(View.VISIBLE);
                    // Page 1 replaces earlier results and sets totalPage; later pages append.
                    if (page == 1) {
                        resultAnchors.clear();
                        totalPage = data.getTotalPage();
                    }
                    resultAnchors.addAll(data.getList());
                    resultAdapter.notifyDataSetChanged();
                    // Advances page so the next load-more asks for the following page.
                    nextPage();
                } else if (code == 106) {
                    noData.setVisibility(View.VISIBLE);
                    resultRecyclerView.setVisibility(View.GONE);
                    recommendView.setVisibility(View.VISIBLE);
                }
            }
        }
        );
    }

    private void showHotCities() {
        Context ctx = getActivity();
        // Runs from the network callback, so it stops if the fragment has no activity or view by
        // then.
        if (ctx == null || getView() == null) {
            return;
        }
        ViewGroup viewGroup = (FlowLayout) cityContentView.findViewById(R.id.ll_content_city);
        viewGroup.removeAllViews();
        // Chips get 10 dp horizontal padding and margins, a 40 dp height and half the padding, 5
        // dp, as vertical margin.
        int paddingX = DeviceUtils.dpToPx(ctx, 10);
        int paddingY = 0;
        int height = DeviceUtils.dpToPx(ctx, 40);
        int size = hotCities.size();
        // Each hot city becomes one chip whose tag i is its index in hotCities, which onClick
        // relies on.
        for (int i = 0; i < size; i++) {
            HotCity city = hotCities.get(i);
            TextView button = new TextView(ctx);
            button.setGravity(Gravity.CENTER);
            button.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_city_button));
            button.setTextSize(14);
            button.setPadding(paddingX, paddingY, paddingX, paddingY);
            button.setText(city.getPosition());
            // Applied after setTextSize, so a text size defined in the style replaces the 14 set
            // above.
            button.setTextAppearance(ctx, R.style.SearchCityButton);
            button.setTag(i);
            button.setOnClickListener(this);
            int right = RelativeLayout.LayoutParams.WRAP_CONTENT;
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(right, height);
            int padding = paddingX / 2;
            lp.setMargins(paddingX, padding, paddingX, padding);
            viewGroup.addView(button, lp);
        }
    }

    private void showSearchHistory() {
        Context ctx = getActivity();
        if (ctx == null) {
            return;
        }
        // Reloads the field so chip tags match the list onClick reads.
        searchHistory = loadSearchHistory();
        ViewGroup viewGroup = (FlowLayout) searchCityContentView.findViewById(R.id.search_content_city);
        viewGroup.removeAllViews();
        int size = searchHistory.size();
        // With no entries the whole history block is hidden.
        if (size == 0) {
            searchCityContentView.setVisibility(View.GONE);
        } else {
            int paddingX = DeviceUtils.dpToPx(ctx, 10);
            int paddingY = 0;
            int height = DeviceUtils.dpToPx(ctx, 40);
            for (int i = 0; i < size; i++) {
                TextView button = new TextView(ctx);
                button.setGravity(Gravity.CENTER);
                button.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_search_city_button));
                button.setTextSize(14);
                button.setPadding(paddingX, paddingY, paddingX, paddingY);
                button.setText(searchHistory.get(i));
                button.setTextAppearance(ctx, R.style.SearchUserButton);
                button.setTag(i);
                button.setOnClickListener(this);
                int width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(width, height);
                int padding = paddingX / 2;
                lp.setMargins(paddingX, padding, paddingX, padding);
                viewGroup.addView(button, lp);
            }
        }
    }

    /**
     * Called only after an accepted successful reply in searchCity.
     */
    private void nextPage() {
        ++page;
    }
}
