/*
 * Runs a user search screen with three panels: a history of past keywords shown as tappable chips,
 * a paged list of results, and a no-result panel with a grid of recommended anchors. search()
 * resets paging and posts an encrypted request. The reply callback drops answers for an outdated
 * keyword, switches panels by result code, replaces or appends results, and saves the keyword in a
 * per-user history. That history is stored as one comma-joined preference string. Scrolling the
 * result list re-enters searchUsers with the page counter, and a history chip drives the host
 * activity's search input through onClick.
 */
package com.zalveren.miaolive.ui.fragment;

import listener.OnLoadMoreListener;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.manager.UserManager;
import app.util3.DeviceUtils;
import app.util3.KeyboardUtil;
import app.util3.PrefsUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.CityAnchor;
import com.zalveren.miaolive.model.Search;
import com.zalveren.miaolive.model.SearchData;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.activity.SearchActivity;
import com.zalveren.miaolive.ui.activity.SearchOverseasActivity;
import com.zalveren.miaolive.ui.adapter.SearchAdapter;
import com.zalveren.miaolive.ui.adapter.SearchAnchorAdapter;
import com.zalveren.miaolive.ui.view.FlowLayout;
import com.zalveren.miaolive.ui.view.GridDividerDecoration;
import com.zalveren.miaolive.ui.view.LinearDividerDecoration;
import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;

import app.http.HttpRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索用户列表
 */
public class SearchUserFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.content_list)
    LoadMoreRecyclerView recyclerView;
    @BindView(R.id.ll_no_result)
    LinearLayout noData;
    @BindView(R.id.ll_recommend)
    LinearLayout recommendView;
    @BindView(R.id.search_user_list)
    LinearLayout searchUserContentView;
    @BindView(R.id.search_user_delete)
    ImageView searchDelete;
    @BindView(R.id.recommend_list)
    LoadMoreRecyclerView recommendRecyclerView;

    /**
     * Both adapters hold references to the anchors and searches lists, so those lists are changed
     * in place and the adapters notified rather than replaced.
     */
    private SearchAdapter searchAdapter;
    private SearchAnchorAdapter anchorAdapter;

    private Unbinder binding;
    /**
     * Next page to request; search() resets it to 1 and incrementPage() advances it after each
     * code-100 reply.
     */
    private int page = 1;
    /**
     * Total page count from the latest reply; with totalPage 3, load-more requests pages 1 to 3,
     * and once page becomes 4 no further request is made.
     */
    private int totalPage = 1;
    /**
     * Keyword of the latest search(); replies carrying any other keyword are ignored.
     */
    private String keyword;
    /**
     * Entries behind the chips currently shown; each chip's tag is an index into this list, so it
     * must stay in step with the chips built by showSearchHistory.
     */
    private List<String> historyList;
    private List<CityAnchor> anchors;
    private List<Search> searches;
    /**
     * True when the "type" argument is "1"; the recommend panel then stays hidden, even for empty
     * results.
     */
    private boolean hideRecommend;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_user, container, false);
        binding = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchAdapter != null) {
            searchAdapter.stopLiveAnimation();
        }
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The lists are created before any view exists, so the adapters built in onViewCreated and
        // updateRecommendList share these same instances.
        super.onCreate(savedInstanceState);
        anchors = new ArrayList<>();
        searches = new ArrayList<>();
    }

    /**
     * Replaces the grid contents in place and relies on anchorAdapter, which exists only after
     * onViewCreated has run with an activity.
     */
    public void updateRecommendList(List<CityAnchor> list) {
        anchors.clear();
        anchors.addAll(list);
        anchorAdapter.notifyDataSetChanged();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // Without an activity no adapter or listener is set up.
        if (null == activity) return;

        anchorAdapter = new SearchAnchorAdapter(anchors, activity);
        // Recommended anchors are laid out three per row.
        GridLayoutManager manager = new GridLayoutManager(activity, 3);
        recommendRecyclerView.addItemDecoration(new GridDividerDecoration(activity));
        recommendRecyclerView.setLayoutManager(manager);
        recommendRecyclerView.setAdapter(anchorAdapter);
        //滑动时收起键盘
        recommendRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                KeyboardUtil.hideKeyboard(activity);
            }
        });

        searchAdapter = new SearchAdapter(activity, searches);
        LinearLayoutManager manager2 = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager2);
        LinearDividerDecoration decoration = new LinearDividerDecoration(getActivity(), manager2.getOrientation());
        decoration.setDrawLast(false);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(searchAdapter);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Stops requesting once page passes totalPage; the loading flag set here is
                // cleared in the reply callback.
                if (page <= totalPage) {
                    recyclerView.setLoading(true);
                    searchUsers(keyword, page);
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {}
        });

        showSearchHistory();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The recommend panel starts hidden only for the argument value "1"; any other value
            // or a missing bundle leaves it as laid out.
            hideRecommend = "1".equals(bundle.getString("type"));
            if (hideRecommend) {
                recommendView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Starting at page 1 makes the reply replace the current results instead of appending to them.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        page = 1;
        searchUsers(keyword, 1);
    }

    /**
     * Sends the keyword and page number through RequestHelper.postEncrypted; the result arrives
     * later in the callback below.
     */
    private void searchUsers(final String keyword, final int loadPage) {
        HttpRequest request = new HttpRequest("http://search.example/UserInfo/SearchUser.aspx");
        request.put("where", keyword);
        request.putInt("page", loadPage);
        RequestHelper.postEncrypted(request, new ResponseCallback<SearchData>() {

            @Override
            public void onResponse(int i, SearchData searchData) {
                // The fragment may have been detached before the reply arrives, and then no view
                // is touched.
                if (getActivity() == null) {
                    return;
                }
                // A reply for an older keyword is dropped: if "ab" and then "abc" are searched,
                // the late "ab" reply changes nothing.
                if (!TextUtils.equals(keyword, SearchUserFragment.this.keyword)) {
                    return;
                }
                // Code 100 carries a result page: the history, recommend and no-result panels are
                // hidden and the list is shown.
                if (i == 100) {
                    searchUserContentView.setVisibility(View.GONE);
                    recommendView.setVisibility(View.GONE);
                    noData.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    saveSearchHistory(keyword);
                    totalPage = searchData.getTotalPage();
                    // The first page replaces earlier results and later pages append to them.
                    if (loadPage == 1) {
                        searches.clear();
                    }
                    searches.addAll(searchData.getList());
                    searchAdapter.notifyDataSetChanged();
                    incrementPage();
                } else if (i == 106) {
                    searchUserContentView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    if (!hideRecommend) {
                        recommendView.setVisibility(View.VISIBLE);
                    }
                }
                // Reached for every result code, including ones with no other handling, so a
                // load-more is always released.
                recyclerView.setLoading(false);
            }
        });
    }

    private void incrementPage() {
        page++;
    }

    /**
     * Keeps the history most-recent-first without duplicates. A repeated keyword moves to the
     * front, so stored "a,b,c" plus "b" becomes "b,a,c". Empty keywords and keywords containing
     * a comma are never saved.
     */
    private void saveSearchHistory(String keyword) {
        if (TextUtils.isEmpty(keyword) || keyword.contains(",")) return;

        // History is stored under the user id as a string, so each user keeps a separate list.
        long userId = UserManager.getInstance().getUserId();

        List<String> list = loadSearchHistory();
        if (list.size() != 0) {
            boolean isExist = false;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(keyword)) {
                    list.remove(i);
                    list.add(0, keyword);
                    isExist = true;
                    break;
                }
            }

            if (!isExist) {
                list.add(0, keyword);
            }
        } else {
            list.add(keyword);
        }

        StringBuilder builder = new StringBuilder();
        int size = list.size();

        // Only the first ten entries are written, so adding an eleventh distinct keyword drops the
        // oldest.
        if (size > 10) {
            size = 10;
        }

        for (int i = 0; i < size; i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(list.get(i));
        }

        PrefsUtils.putString(String.valueOf(userId), builder.toString());

    }

    /**
     * Empties the stored string, removes every chip and hides the history panel.
     */
    private void clearSearchHistory() {
        PrefsUtils.putString(String.valueOf(UserManager.getInstance().getUserId()), "");
        ViewGroup flowLayout = searchUserContentView.findViewById(R.id.flow_search_record);
        flowLayout.removeAllViews();
        searchUserContentView.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the chips from stored history; an empty history hides the panel instead.
     */
    private void showSearchHistory() {
        FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        historyList = loadSearchHistory();

        FlowLayout flowLayout = searchUserContentView.findViewById(R.id.flow_search_record);
        flowLayout.removeAllViews();
        int size = historyList.size();

        if (size == 0) {
            searchUserContentView.setVisibility(View.GONE);
            return;
        }

        int padding = DeviceUtils.dpToPx(activity, 16.0F);
        int height = DeviceUtils.dpToPx(activity, 40.0F);

        for (int i = 0; i < size; i++) {
            TextView text = new TextView(activity);
            text.setGravity(Gravity.CENTER);
            text.setPadding(padding, 0, padding, 0);
            text.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_search_city_button));
            text.setTextSize(16);
            text.setText(historyList.get(i));

            text.setTextAppearance(activity, R.style.SearchUserButton);

            // onClick reads this index back to look up the keyword in historyList.
            text.setTag(i);
            text.setOnClickListener(this);

            ViewGroup.MarginLayoutParams param = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            // Chips get 12dp top and right margins so they are spaced apart inside the flow
            // layout.
            param.setMargins(0, DeviceUtils.dpToPx(activity, 12.0F), DeviceUtils.dpToPx(activity, 12.0F), 0);

            flowLayout.addView(text, param);
        }
    }

    private List<String> loadSearchHistory() {
        List<String> history = new ArrayList<>();
        String string = PrefsUtils.getString(String.valueOf(UserManager.getInstance().getUserId()), "");
        if (!TextUtils.isEmpty(string)) {
            // Splitting on commas is reliable because saveSearchHistory never stores a keyword
            // containing a comma.
            history.addAll(Arrays.asList(string.split(",")));
        }
        return history;
    }

    /**
     * Handles both the delete icon, wired through the annotation, and the history chips,
     * registered in showSearchHistory.
     */
    @OnClick({R.id.search_user_delete})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_user_delete) {
            clearSearchHistory();
        } else {

            if (v.getTag() instanceof Integer) {
                int tag = (int) v.getTag();
                if (tag < 0 || tag > historyList.size()) {
                    return;
                }
                // In SearchActivity the keyword is copied into the edit box and searched here
                // directly.
                if (getActivity() instanceof SearchActivity) {
                    ((SearchActivity) getActivity()).getSearchEdit().setText(historyList.get(tag));
                    search(historyList.get(tag));
                }

                // In SearchOverseasActivity, setQuery with submit set to true submits the keyword
                // through that activity's SearchView.
                if (getActivity() instanceof SearchOverseasActivity) {
                    ((SearchOverseasActivity) getActivity()).getSearchView().setQuery(historyList.get(tag), true);
                }

            }
        }
    }
}
