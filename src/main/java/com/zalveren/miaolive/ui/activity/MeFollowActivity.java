/*
 * Lists the accounts the user follows, with a search box that filters them by user id or nickname,
 * pull-to-refresh, and follow or unfollow on each row. onResume and refreshList load page 1 into
 * allFollowList, the full set, and into followList, the rows the adapter shows, and sync
 * FansManager. Each edit of the search text runs filterFollows, which filters a snapshot of
 * allFollowList on an io thread and swaps the matches into followList on the main thread. A follow
 * click stores its target in fields. An unfollow first asks for confirmation in a dialog that is
 * built once and reused; toggleFollow then sends the request, updates FansManager, the socket and
 * eachFans, and posts the new follow count.
 */
package com.zalveren.miaolive.ui.activity;

import listener.SimpleTextWatcher;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.manager.FansManager;
import app.manager.UserManager;
import app.util3.TextFormatter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.Fans;
import com.zalveren.miaolive.model.FollowCode;
import com.zalveren.miaolive.model.FollowMe;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventEditFollow;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.net.UserApi;
import com.zalveren.miaolive.ui.adapter.FansAdapter;
import com.zalveren.miaolive.ui.view.LinearDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import title.PageTitle;

public class MeFollowActivity extends BaseActivity implements FansAdapter.OnFollowClickListener {


    /**
     * Each view field with this annotation is filled by ButterKnife.bind in onCreate, so none of
     * them can be used before that call.
     */
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * 关注列表（允许搜索过滤包括 userIdx 和昵称）
     */
    private List<Fans> followList;
    /**
     * 所有关注
     */
    private List<Fans> allFollowList;
    /**
     * 目标用户idx
     */
    private long targetUserIdx;
    /**
     * 是否关注
     */
    private int followFlag;
    @BindView(R.id.no_data)
    LinearLayout noDataLayout;
    @BindView(R.id.content_list)
    RecyclerView recyclerView;
    @BindView(R.id.tv_delete)
    ImageView deleteIv;
    @BindView(R.id.username)
    TextInputEditText textInputEditText;
    private FansAdapter adapter;
    /**
     * Built on the first unfollow and reused afterwards; its OK button reads the fields, so it
     * always acts on the latest click.
     */
    private AlertDialog cancelDialog;
    /**
     * Holds the running search; it is disposed before each new search, on reload and in onDestroy.
     */
    private Disposable searchDisposable;

    /**
     * An all-digit keyword is matched against the user id as text and any other keyword against
     * the nickname, both as a case-sensitive substring: "12" matches id 4125 and "Al" matches
     * "Alice". An empty keyword matches every entry, because contains of an empty string is true.
     * The throws clause lets it serve as an RxJava filter.
     */
    private static boolean matchesKeyword(String realKeyword, Fans fans) throws Exception {
        String value = TextFormatter.isAllDigits(realKeyword)
                ? String.valueOf(fans.getUserIdx())
                : fans.getAnchorName();
        return value.contains(realKeyword);
    }

    /**
     * Runs on the main thread after every match has arrived; the list is changed in place because
     * the adapter holds followList.
     */
    private void showResults(List<Fans> filterList) throws Exception {
        followList.clear();
        followList.addAll(filterList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_follow);
        ButterKnife.bind(this);
        followList = new ArrayList<>();
        allFollowList = new ArrayList<>();
        adapter = new FansAdapter(followList);
        adapter.setOnFollowClickListener(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        LinearDividerDecoration mLinearDecoration = new LinearDividerDecoration(this, ((LinearLayoutManager) layoutManager).getOrientation());
        mLinearDecoration.setDrawLast(false);
        recyclerView.addItemDecoration(mLinearDecoration);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_primary);
        swipeRefreshLayout.setOnRefreshListener(this::refreshList);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // pull-to-refresh only while the list is scrolled to its very top
                boolean enabled = false;
                if (recyclerView != null && recyclerView.getChildCount() > 0) {
                    int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    int topRowVerticalPosition = recyclerView.getChildAt(0).getTop();
                    if (firstVisibleItem == 0 && topRowVerticalPosition == 0) {
                        enabled = true;
                    }
                }
                swipeRefreshLayout.setEnabled(enabled);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        textInputEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                deleteIv.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                filterFollows(s.toString());
            }
        });
        // Clearing the text fires the text watcher with an empty keyword, which shows every follow
        // again.
        deleteIv.setOnClickListener(this::clearSearch);
    }

    private void filterFollows(String keyword) {
        List<Fans> filterList = new ArrayList<>();
        // Disposing the previous search first keeps a slower, older search from overwriting newer
        // results.
        disposeQuietly(searchDisposable);
        // The search iterates over a copy, so a reload that clears allFollowList on the main
        // thread cannot change the list the io thread is reading. Matches are added to filterList
        // on the main thread, after observeOn, and doOnComplete then shows them.
        searchDisposable = Observable.fromIterable(new ArrayList<>(allFollowList))
                .filter(fans -> matchesKeyword(keyword, fans))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> showResults(filterList))
                .subscribe(filterList::add);
    }

    @Override
    protected void onDestroy() {
        // Stops a pending search so its callback does not touch the views after the activity is
        // gone.
        disposeQuietly(searchDisposable);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded, from page 1 only, every time the activity comes to the front.
        loadFollows(1);
    }

    private void loadFollows(final int pageIndex) {
        long userIdx = UserManager.getInstance().getUserId();
        UserApi.getInstance().getAllFriendsList(userIdx, pageIndex, new ResponseCallback<FollowMe>() {
            @Override
            public void onResponse(int code, FollowMe result) {
                if (code == 100) {
                    // A search started before this reload would filter the old snapshot, so it is
                    // dropped.
                    disposeQuietly(searchDisposable);
                    List<Fans> list = result.getList();
                    noDataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    followList.clear();
                    allFollowList.clear();
                    followList.addAll(list);
                    // Both lists hold the same Fans objects, which lets toggleFollow update an
                    // entry through allFollowList and have the shown row change too.
                    allFollowList.addAll(followList);
                    // Clearing the search fires the text watcher, which filters the fresh
                    // allFollowList with an empty keyword and shows every entry.
                    textInputEditText.setText(null);
                    FansManager.getInstance().setFans(list);
                } else if (code == 106) {
                    // On code 106 the manager is emptied, but followList and allFollowList keep
                    // their earlier contents behind the empty view.
                    FansManager.getInstance().clear();
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(String errMsg) {
                super.onFailure(errMsg);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onFollow(final int followFlag,
                         final long targetUserIdx, int position) {
        this.followFlag = followFlag;
        this.targetUserIdx = targetUserIdx;
        // A positive flag means the user is currently followed, so unfollowing needs confirmation;
        // following runs at once.
        if (followFlag > 0) {
            Dialog dialog = cancelDialog;
            if (dialog != null) {
                // The existing dialog is reused, and it is only shown if it is not already on
                // screen.
                if (!dialog.isShowing()) cancelDialog.show();
                return;
            }
            cancelDialog = new AlertDialog.Builder(MeFollowActivity.this)
                    .setMessage(getString(R.string.cancel_follow_user))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, this::onCancelConfirmed)
                    .create();
            cancelDialog.setCanceledOnTouchOutside(false);
            cancelDialog.show();
        } else {
            toggleFollow();
        }
    }

    private void onCancelConfirmed(DialogInterface dialog1, int which) {
        toggleFollow();
    }

    private void refreshList() {
        swipeRefreshLayout.setRefreshing(true);
        loadFollows(1);
    }

    private void toggleFollow() {
        // The follow count in the posted event is read from this copy, taken before the request is
        // sent.
        User user = UserManager.getInstance().copyUser();
        // The clicked user and flag are kept for this request, as later clicks overwrite the fields.
        final long targetUserIdx = this.targetUserIdx;
        final int followFlag = this.followFlag;
        // Action 2 unfollows and 1 follows; codes 100 and -2 both count as success.
        UserApi.getInstance().setFollowing(user.getIdx(), targetUserIdx, followFlag > 0 ? 2 : 1, new ResponseCallback<FollowCode>() {
            @Override
            public void onResponse(int code, FollowCode result) {
                if (code == 100 || code == -2) {
                    if (followFlag > 0) FansManager.getInstance().removeFan(targetUserIdx);
                    else FansManager.getInstance().addFan(targetUserIdx, result.getShortidx());
                    BaseSocket.getInstance().attentionUser(targetUserIdx, followFlag <= 0);
                    // The lists may have been filtered or reloaded since the click, so the entry is
                    // found by user; the shown list holds the same Fans objects as the full list.
                    for (Fans fans : allFollowList) {
                        if (fans.getUserIdx() == targetUserIdx) fans.setEachFans(followFlag > 0 ? 0 : 100);
                    }
                    adapter.notifyDataSetChanged();
                    EventEditFollow eventEditFollow = new EventEditFollow();
                    int followNum = user.getFollowNum();
                    // Unfollowing with 5 follows posts 4, with 0 follows posts 0, and following
                    // with 5 follows posts 6.
                    eventEditFollow.setNum(followFlag > 0 ? (followNum > 0 ? followNum - 1 : 0) : followNum + 1);
                    org.greenrobot.eventbus.EventBus.getDefault().post(eventEditFollow);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                // A failed request changes nothing in the lists, the manager or the counts.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void disposeQuietly(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }


    private void clearSearch(View v) {
        textInputEditText.setText(null);
    }

    @Override
    public PageTitle createTitle() {
        return new PageTitle(R.string.follow);
    }

}
