/*
 * Hosts a two-tab search screen in which the user and city fragments sit stacked in one container
 * and only one shows at a time. showPage records the current tab in cityPage, swaps which fragment
 * is visible and picks the input: the EditText for the user tab, the SearchView for the city tab.
 * Both inputs lead into submit, which trims the text and passes it to the fragment that cityPage
 * names. A suggestion picked in the SearchView returns through onNewIntent, which moves to the
 * city tab and resubmits. onCreate creates or restores both fragments before its first showPage
 * call, and every later method depends on that.
 */
package com.zalveren.miaolive.ui.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.fragment.SearchCityFragment;
import com.zalveren.miaolive.ui.fragment.SearchUserFragment;

import app.util3.ToastUtil;
import title.PageTitle;

/**
 * Search with two pages: users by id or nickname (typed in the search box) and anchors by city
 * (the search view, with city suggestions from SearchContentProvider). An empty search is not
 * sent.
 */
public class SearchActivity extends BaseActivity {

    /**
     * showPage and submit use both fragments directly, so both must be set before either method
     * runs.
     */
    protected SearchUserFragment userFragment;
    protected SearchCityFragment cityFragment;
    protected SearchView searchView;
    private EditText searchEdit;
    private TextView userTab;
    private TextView cityTab;
    /**
     * Holds the current tab, which submit reads to route the keyword; it starts false, so the user
     * tab is current until showPage(true) runs.
     */
    protected boolean cityPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchEdit = findViewById(R.id.search_edit);
        searchView = findViewById(R.id.search_view);
        userTab = findViewById(R.id.tv_search_user);
        cityTab = findViewById(R.id.tv_search_city);

        // Ties the SearchView to this activity's searchable setup so that it can offer
        // suggestions; when the service is missing, the query listener below still handles
        // submits.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        if (searchManager != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }
        // Only submits matter here; returning false on text changes leaves suggestion handling to
        // the SearchView.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return submit(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        searchEdit.setOnEditorActionListener(this::onEditorAction);
        userTab.setOnClickListener(v -> showPage(false));
        cityTab.setOnClickListener(v -> showPage(true));

        // After a recreation the framework has already restored the tagged fragments, and reusing
        // them keeps a second pair from being added on top.
        if (savedInstanceState != null) {
            userFragment = (SearchUserFragment) getSupportFragmentManager().findFragmentByTag("search_user");
            cityFragment = (SearchCityFragment) getSupportFragmentManager().findFragmentByTag("search_city");
        }
        // If either tag is missing, a fresh pair is added with the city fragment hidden, and
        // commitNow attaches both before showPage below shows and hides them.
        if (userFragment == null || cityFragment == null) {
            userFragment = new SearchUserFragment();
            cityFragment = new SearchCityFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.search_container, userFragment, "search_user")
                    .add(R.id.search_container, cityFragment, "search_city")
                    .hide(cityFragment)
                    .commitNowAllowingStateLoss();
        }
        // Always opens on the user tab, even after a recreation that was on the city tab, because
        // cityPage is not restored here.
        showPage(false);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action submits; returning false for any other action lets the
        // EditText handle it as usual.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            submit(searchEdit.getText().toString());
            return true;
        }
        return false;
    }

    /** Shows the city page (true) or the user page; only the matching search field shows. */
    protected void showPage(boolean city) {
        cityPage = city;
        Fragment show = city ? cityFragment : userFragment;
        Fragment hide = city ? userFragment : cityFragment;
        // commitNow applies the swap at once, so the visible fragment matches cityPage before any
        // submit.
        getSupportFragmentManager().beginTransaction().show(show).hide(hide).commitNowAllowingStateLoss();
        userTab.setSelected(!city);
        cityTab.setSelected(city);
        if (searchEdit != null) {
            searchEdit.setVisibility(city ? View.GONE : View.VISIBLE);
            searchView.setVisibility(city ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sends the search to the page that shows. An empty (or blank) text is refused with a hint and
     * nothing is asked of the server.
     */
    protected boolean submit(String text) {
        // Null becomes empty and surrounding spaces are dropped, so "  42 " is searched as "42"
        // and "   " is refused below.
        String keyword = text == null ? "" : text.trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showResToast(R.string.search_empty);
            // Returns true even on refusal, so the SearchView treats the submit as handled and
            // sends no search intent of its own.
            return true;
        }
        if (cityPage) {
            cityFragment.search(keyword);
        } else {
            userFragment.search(keyword);
        }
        // Drops the SearchView's focus, which also closes its keyboard when it had one.
        searchView.clearFocus();
        return true;
    }

    /** A chosen city suggestion comes back here as a search or view intent. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A search intent carries the text in SearchManager.QUERY; a view intent from a suggestion
        // has only data, and its last path segment becomes the query, so a data path ending in
        // /city/Paris gives "Paris".
        String query = intent.getStringExtra(SearchManager.QUERY);
        if (query == null && intent.getData() != null) {
            query = intent.getData().getLastPathSegment();
        }
        if (query != null) {
            showPage(true);
            // Passing true routes through the query listener, so the city search runs as if it had
            // been typed and submitted.
            searchView.setQuery(query, true);
        }
    }

    public EditText getSearchEdit() {
        return searchEdit;
    }

    public SearchView getSearchView() {
        return searchView;
    }

    @Override
    protected PageTitle createTitle() {
        return new PageTitle(R.string.search);
    }
}
