/*
 * Shows a two-column grid of albums fetched page by page from GetAlbumList with albumtype 1, using
 * the list, adapter and refresh layout from BaseListFragment. Refresh, first view creation and
 * EventUpdatePhoto reload page 1, while load-more and EventStartPhoto request the next page. A
 * response with code 100 clears the items when it is page 1 and then appends; any other code steps
 * the page counter back. Between onCreate and onDestroy the fragment is registered on the EventBus
 * and handles photo events tagged 100: it removes a deleted album, and after a load started by
 * EventStartPhoto it posts EventEndPhoto with that page's albums.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.manager.UserManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.AlbumListBean;
import com.zalveren.miaolive.model.PhotoInfo;
import com.zalveren.miaolive.model.event.EventDeltePhoto;
import com.zalveren.miaolive.model.event.EventEndPhoto;
import com.zalveren.miaolive.model.event.EventStartPhoto;
import com.zalveren.miaolive.model.event.EventUpdatePhoto;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.ui.activity.PreviewPhotoActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util3.JsonUtils;
import app.util3.NetworkUtils;
import app.util3.DeviceUtils;
import app.util3.FrescoImages;
import app.util3.ToastUtil;

import basefragment.BaseListFragment;
import app.adapter.ItemViewHolder;
import app.crypto.Encryptor2;
import app.http.HttpRequest;

public class AlbumListFragment extends BaseListFragment<AlbumListBean> {

    /**
     * Last requested page, starting at 1; loadAlbums overwrites it and a response with a code
     * other than 100 steps it back.
     */
    private int page;
    private PhotoInfo info;
    /**
     * Set by EventStartPhoto so the next response posts EventEndPhoto; cleared after every
     * response, whatever its code.
     */
    private boolean pendingEndEvent;

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Refresh always restarts at page 1, so the response clears the current items before
        // appending.
        page = 1;
        loadAlbums(page);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // checkNetwork returns true when offline, after stopping the spinner and showing a toast,
        // so the page counter is left unchanged.
        if(checkNetwork()) return;
        page += 1;
        loadAlbums(page);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        page = 1;
        loadAlbums(page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventDeltePhoto event) {
        // Only events tagged 100 apply; the first item whose album id equals the photo id is
        // removed.
        if (!event.isCurrentPage(100)) return;
        for (int i = 0; i < items.size(); i++) {
            if (event.getPhotoId() == items.get(i).getAlbumid()) {
                items.remove(i);
                refreshAdapter();
                // The loop stops after one removal, so a duplicate id further down stays in the
                // list.
                break;
            }
        }
    }

    public boolean checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            refreshLayout.setRefreshing(false);
            ToastUtil.showResToast(R.string.network_error);
            return true;
        }
        return false;
    }

    /**
     * Stores the page before the request so the response handler can roll it back; the current
     * user id is sent as both useridx and touseridx.
     */
    public void loadAlbums(final int page) {
        this.page = page;
        HttpRequest req = new HttpRequest("http://api.streamhost.example/UserInfo/GetAlbumList.aspx");
        req.put("useridx", UserManager.getInstance().getUserId());
        req.put("touseridx", UserManager.getInstance().getUserId());
        req.put("albumtype", 1);
        req.put("openType", 1);
        req.put("token", BaseSocket.getInstance().getToken());
        req.put("page", page);
        RequestHelper.getWithCommonParams(req, new ResponseCallback<PhotoInfo>() {
            @Override
            public void onResponse(int code, PhotoInfo data) {
                if (code == 100) {
                    if (page == 1) {
                        items.clear();
                    }
                    // A null body appends nothing but still refreshes the adapter and ends the
                    // refresh below.
                    info = data;
                    if (info != null) {
                        List<AlbumListBean> beans = info.getAlbumList();
                        items.addAll(beans);
                        // EventEndPhoto carries only the page just fetched, not the whole item
                        // list.
                        if (pendingEndEvent) {
                            EventEndPhoto photo = new EventEndPhoto(100, beans);
                            EventBus.getDefault().post(photo);
                        }
                    }
                } else {
                    // Example: page 3 answered with another code sets page back to 2, so the next
                    // load-more asks for 3 again; page 1 stays 1.
                    AlbumListFragment.this.page = page > 1 ? page - 1 : page;
                }
                // Cleared on every outcome so a later ordinary load-more does not post
                // EventEndPhoto.
                pendingEndEvent = false;
                refreshAdapter();
                setRefreshFinished(false);
            }

            @Override
            public PhotoInfo parse(String s) {
                // The response body is decrypted with Encryptor2 before being mapped to PhotoInfo.
                return JsonUtils.fromJsonOrNull(Encryptor2.decrypt(s, "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER"), PhotoInfo.class);
            }
        });
    }

    @Override
    public int getSpanCount() {
        // Two columns, matching convert, which sizes each image to half the screen width.
        return 2;
    }

    @Override
    protected View createEmptyView() {
        return View.inflate(getActivity(), R.layout.photo_nodata_item, null);
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.item_photo;
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    protected void convert(ItemViewHolder holder, AlbumListBean albumListBean, int position) {
        // Square tiles: on a 1080-pixel-wide screen each image is 540 by 540, and loadUrlResized
        // gets the same size.
        int imageWidth = DeviceUtils.getScreenWidth(getActivity()) / 2;
        int imageHeight = imageWidth;
        SimpleDraweeView photoView = holder.getView(R.id.iv_logo);
        ViewGroup.LayoutParams laParams = photoView.getLayoutParams();
        laParams.width = imageWidth;
        laParams.height = imageHeight;
        photoView.setLayoutParams(laParams);
        FrescoImages.loadUrlResized(albumListBean.getImgURL(), photoView,
                imageWidth, imageHeight);
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, AlbumListBean item, int position) {
        super.onItemClick(parent, view, item, position);
        // Passes the whole item list with the tapped position, plus 1 and tag 100, the same tag
        // this fragment filters photo events on.
        Intent intent = PreviewPhotoActivity.createIntent(getActivity(), items, position,
                1, 100);
        startActivity(intent);
    }

    @Subscribe
    public void onEvent(EventStartPhoto event) {
        if (checkNetwork()) return;
        if (!event.isCurrentPage(100)) return;
        // Marks this load as started by the preview so its response posts EventEndPhoto; ++page
        // advances the counter before loadAlbums stores it again.
        pendingEndEvent = true;
        loadAlbums(++page);
    }

    @Subscribe
    public void onEvent(EventUpdatePhoto event) {
        if (checkNetwork()) return;
        // Uses getType instead of isCurrentPage; only type 100 triggers a reload from page 1.
        if (event.getType() != 100) return;
        page = 1;
        loadAlbums(page);
    }
}
