/*
 * Shows one user's albums of type 2 in a two-column grid and loads them from the server one page
 * at a time. onCreate, pull-to-refresh, scroll-to-end and EventStartPhoto events all call
 * loadAlbums. loadAlbums decrypts and parses each page, then replaces or extends albumList in
 * place. albumList is shared with the adapter and handed to PreviewPhotoActivity. When
 * EventStartPhoto asked for the page, the new albums are posted back as EventEndPhoto;
 * LiveBuyAlbum events mark albums as bought. The activity registers on the EventBus in onCreate
 * and unregisters in onDestroy.
 */
package com.zalveren.miaolive.ui.activity;

import listener.OnLoadMoreListener;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util3.JsonUtils;
import app.util3.NetworkUtils;
import app.util3.PrefsUtils;
import app.util3.ToastUtil;

import app.manager.UserManager;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.AlbumListBean;
import com.zalveren.miaolive.model.LiveBuyAlbum;
import com.zalveren.miaolive.model.PhotoInfo;
import com.zalveren.miaolive.model.event.EventEndPhoto;
import com.zalveren.miaolive.model.event.EventStartPhoto;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.ui.adapter.TaPrivatePhotoAdapter;
import com.zalveren.miaolive.ui.fragment.BuyPhotosDialog;
import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;

import title.PageTitle;
import app.crypto.Encryptor2;

import app.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TAPrivatePhotoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Id of the user whose albums are listed, read from the "photo_useridx" extra; it is 0 when
     * the extra is missing.
     */
    private int photoUserIdx;
    /**
     * Page most recently requested, starting at 1. loadAlbums sets it to the requested page and
     * moves it back one when the server reports failure.
     */
    private int page = 1;
    /**
     * The same list object is given to the adapter and to the preview intents. It is always
     * changed in place, never reassigned, so the adapter sees every change after
     * notifyDataSetChanged.
     */
    private List<AlbumListBean> albumList;
    private TaPrivatePhotoAdapter photoAdapter;
    private LoadMoreRecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Set only on the EventStartPhoto path, so EventEndPhoto is posted only for a load that event
     * asked for. Every server answer clears it.
     */
    private boolean awaitingPreviewEvent;

    @Override
    public PageTitle createTitle() {
        return new PageTitle(R.string.ta_private_photo);
    }

    /**
     * Going back to page 1 makes loadAlbums clear the list before adding. When offline,
     * checkNetwork has already stopped the spinner and the list is kept.
     */
    private void refresh() {
        if (checkNetwork()) return;
        page = 1;
        loadAlbums(page);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_logo:
                // The tag is unboxed as the album index; a null or non-Integer tag would throw.
                final int idx = (int) view.getTag();
                // The "photo_win" flag defaults to true, so the first tap ever shows the buy
                // dialog and clears the flag. The preview then opens only on confirm; later taps
                // open it at once.
                if (PrefsUtils.getBoolean("photo_win", true)) {
                    PrefsUtils.putBoolean("photo_win", false);
                    final BuyPhotosDialog buyDialog = new BuyPhotosDialog();
                    buyDialog.showOnce(getSupportFragmentManager());
                    buyDialog.setConfirmListener(() -> openPreview(idx));
                } else {
                    openPreview(idx);
                }
                break;
            case R.id.sv_logo:
                final int position = (int) view.getTag();
                // Opens the preview with the same 5 and 104 arguments as openPreview; 104 is also
                // the code onEvent checks with isCurrentPage.
                startActivity(PreviewPhotoActivity.createIntent(this, albumList, position, 5, 104));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ta_photo);
        EventBus.getDefault().register(this);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        photoUserIdx = getIntent().getIntExtra("photo_useridx", 0);
        albumList = new ArrayList<>();
        photoAdapter = new TaPrivatePhotoAdapter(this, albumList);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(photoAdapter);
        photoAdapter.setClickListener(this);
        refreshLayout.setOnRefreshListener(this::refresh);
        // Load-more raises page before loading; if the server fails, loadAlbums sets it back, so
        // the next scroll asks for the same page again.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                loadAlbums(page);
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
        page = 1;
        loadAlbums(page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    // 预览页滑到末尾时请求加载下一页
    @Subscribe
    public void onEvent(EventStartPhoto eventStartPhoto) {
        if (checkNetwork()) return;
        // Requests tagged with any page code other than 104 belong to another list and are
        // ignored.
        if (!eventStartPhoto.isCurrentPage(104)) return;
        awaitingPreviewEvent = true;
        ++page;
        loadAlbums(page);
    }

    /**
     * Returns true when there is no network, which is the inverse of what the name suggests.
     * Before returning it stops the refresh spinner and shows a toast, so callers only need to
     * return.
     */
    public boolean checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            refreshLayout.setRefreshing(false);
            ToastUtil.showResToast(R.string.network_error);
            return true;
        }
        return false;
    }

    public void loadAlbums(final int pageNumber) {
        page = pageNumber;
        final HttpRequest request = new HttpRequest("http://api.streamhost.example/UserInfo/GetAlbumList.aspx");
        request.putLong("useridx", UserManager.getInstance().getUserId());
        request.putInt("touseridx", photoUserIdx);
        request.putInt("albumtype", 2);
        request.putInt("openType", 1);
        request.put("token", BaseSocket.getInstance().getToken());
        request.putInt("page", pageNumber);
        RequestHelper.getWithCommonParams(request, new ResponseCallback<PhotoInfo>() {
            @Override
            public void onResponse(int ret, PhotoInfo data) {
                // 100 is the success code. On success page 1 replaces the list and later pages
                // append to it. Otherwise page goes back one: a failed request for page 3 leaves
                // page at 2, so the next load asks for 3 again.
                if (ret == 100) {
                    if (pageNumber == 1) {
                        albumList.clear();
                    }
                    albumList.addAll(data.getAlbumList());
                    photoAdapter.notifyDataSetChanged();
                    if (awaitingPreviewEvent) {
                        // Only the albums of this page are posted, not the whole list, so the
                        // receiver can append them.
                        EventBus.getDefault().post(new EventEndPhoto(104, data.getAlbumList()));
                    }
                } else {
                    page = pageNumber - 1;
                }
                // Cleared on both branches so a later ordinary load-more does not post
                // EventEndPhoto.
                awaitingPreviewEvent = false;
                refreshLayout.setRefreshing(false);
            }

            @Override
            public PhotoInfo parse(String s) {
                // The response body is decrypted with a fixed key and IV, then the JSON is parsed
                // into PhotoInfo.
                final String ret = Encryptor2.decrypt(s, "AES_KEY_16_BYTES", "AES_IV_16_BYTES_");
                return JsonUtils.fromJsonOrNull(ret, PhotoInfo.class);
            }
        });
    }

    /**
     * Delivered on the main thread because it changes the list and notifies the adapter. Results 0
     * and -3 both mark the first album with a matching id as bought and add one to its buy count.
     * Any other result, or no matching album, leaves the list unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveBuyAlbum buyAlbum) {
        int ret = buyAlbum.getRet();
        switch (ret) {
            case 0:
            case -3:
                for (int i = 0; i < albumList.size(); i++) {
                    if (albumList.get(i).getAlbumid() == buyAlbum.getAlbumId()) {
                        albumList.get(i).setIsBought(1);
                        albumList.get(i).setBuyNumber(albumList.get(i).getBuyNumber() + 1);
                        photoAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
        }
    }

    private void openPreview(int idx) {
        startActivity(PreviewPhotoActivity.createIntent(this, albumList, idx, 5, 104));
    }

}
