/*
 * Shows another user's album as a paged two-column grid, with an optional tile that opens that
 * user's private photos. albumList is shared with the adapter. loadAlbumPage fetches one page,
 * decrypts and parses the reply, replaces the list for page 1 or appends otherwise, then inserts
 * the private tile. Pull-to-refresh restarts at page 1, scrolling to the end requests the next
 * page, and an EventStartPhoto for id 103 loads the next page and answers with an EventEndPhoto
 * carrying the new photos.
 */
package com.zalveren.miaolive.ui.activity;

import listener.OnLoadMoreListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.manager.UserManager;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.AlbumListBean;
import com.zalveren.miaolive.model.PhotoInfo;
import com.zalveren.miaolive.model.event.EventEndPhoto;
import com.zalveren.miaolive.model.event.EventStartPhoto;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.ui.adapter.TaPhotoAdapter;
import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;

import app.crypto.Encryptor2;

import app.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import title.PageTitle;

import app.util3.JsonUtils;
import app.util3.ToastUtil;
import app.util3.NetworkUtils;

/**
 * Ta相册分页
 */
public class TAPhotoActivity extends BaseActivity implements View.OnClickListener {
	private LoadMoreRecyclerView photoRecyclerView;
	private SwipeRefreshLayout swipeRefreshLayout;
	private List<AlbumListBean> albumList;
	private TaPhotoAdapter adapter;
	private PhotoInfo photoInfo;
	/**
	 * page is the last requested page number; userIdx and privateCount come from the launching
	 * intent.
	 */
	private int userIdx, page = 1, privateCount;
	/**
	 * Set by EventStartPhoto so the next successful load posts EventEndPhoto; cleared after every
	 * result.
	 */
	private boolean pendingEndPhoto;
	/**
	 * Index of the private tile in albumList, or -1 when none was inserted; onClick uses it to map
	 * grid positions back to photo indexes.
	 */
	private int privateEntryPosition = -1;

	private void insertPrivateEntry() {
		if (photoInfo == null) return;
		// The tile is added only for page 1 and only when the user has private photos. It goes at
		// index 3, or at the end when fewer than three items loaded; with 5 photos, the photos at
		// 3 and 4 move to 4 and 5.
		if (privateCount > 0 && page == 1) {
			AlbumListBean entry = new AlbumListBean();
			entry.setAlbumType(4);
			if (albumList.size() >= 3) {
				albumList.add(3, entry);
				privateEntryPosition = 3;
			} else {
				albumList.add(albumList.size(), entry);
				privateEntryPosition = albumList.size();
			}
		}
	}

	private void onRefresh() {
		// checkNetworkOrShowError returns true when offline, so the refresh stops after the
		// spinner is hidden.
		if (checkNetworkOrShowError()) return;
		page = 1;
		loadAlbumPage(page);
	}

	@Override
	public PageTitle createTitle() {
		return new PageTitle(R.string.ta_photo);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.sv_logo:
				// The tag holds the tapped grid position; positions after the private tile move
				// down by one, so with the tile at 3 a tap on position 5 opens index 4.
				int index = (int) v.getTag();
				if (index > privateEntryPosition && privateEntryPosition != -1) {
					index--;
				}
				startActivity(
						PreviewPhotoActivity.createIntent(this, albumList, index, 2, 103));
				break;

			case R.id.rl_logo:
				Intent intent = new Intent(this, TAPrivatePhotoActivity.class);
				intent.putExtra("photo_useridx", userIdx);
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ta_photo);
		EventBus.getDefault().register(this);
		photoRecyclerView = findViewById(R.id.recyclerView);
		swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

		// Missing extras default to 0, which means no private tile and a request for user 0.
		userIdx = getIntent().getIntExtra("photo_useridx", 0);
		privateCount = getIntent().getIntExtra("photo_private_count", 0);
		albumList = new ArrayList<>();
		adapter = new TaPhotoAdapter(this, albumList);
		photoRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
		photoRecyclerView.setAdapter(adapter);
		adapter.setClickListener(this);

		swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
		photoRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// page is advanced before the request; a failed load steps it back in
				// loadAlbumPage.
				page++;
				loadAlbumPage(page);
			}

			@Override
			public void onScrolled(RecyclerView rv, int dx, int dy) {}
		});

		page = 1;
		loadAlbumPage(page);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEvent(EventStartPhoto event) {
		if (checkNetworkOrShowError()) return;
		// When offline it returns before the id is checked; only events for id 103 load a page.
		if (!event.isCurrentPage(103)) {
			return;
		} else {
			pendingEndPhoto = true;
			page += 1;
			loadAlbumPage(page);
		}
	}

	public boolean checkNetworkOrShowError() {
		if (!NetworkUtils.isConnected(this)) {
			swipeRefreshLayout.setRefreshing(false);
			ToastUtil.showResToast(R.string.network_error);
			return true;
		}
		return false;
	}

	public void loadAlbumPage(final int pageNo) {
		final HttpRequest request = new HttpRequest("http://api.streaming.example/UserInfo/GetAlbumList.aspx");
		request.putLong("useridx", UserManager.getInstance().getUserIdx());
		request.putInt("touseridx", userIdx);
		request.putInt("albumtype", 1);
		request.putInt("openType", 1);
		request.put("token", BaseSocket.getInstance().getToken());
		request.putInt("page", pageNo);
		RequestHelper.send(request, new ResponseCallback<PhotoInfo>() {
			@Override
			public void onResult(int statusCode, PhotoInfo result) {
				if (statusCode == 100) {
					// Page 1 replaces the list, so refresh and the first load start empty; any
					// other page appends.
					if (pageNo == 1) {
						albumList.clear();
					}
					photoInfo = result;
					albumList.addAll(photoInfo.getAlbumList());
					insertPrivateEntry();
					adapter.notifyDataSetChanged();
					if (pendingEndPhoto) {
						EventBus.getDefault()
								.post(new EventEndPhoto(103, photoInfo.getAlbumList()));
					}
				} else {
					// On failure page returns to the previous page but never goes below 1: a
					// failed page 3 leaves page at 2, so the next load-more asks for page 3 again.
					page = Math.max(1, pageNo - 1);
				}
				// Runs for both outcomes, so a pending photo request is answered at most once and
				// the refresh spinner always stops.
				pendingEndPhoto = false;
				swipeRefreshLayout.setRefreshing(false);
			}
			@Override
			public PhotoInfo parse(String json) {
				// The reply body is decrypted with the fixed key and IV strings before it is
				// parsed as JSON.
				json = Encryptor2
						.decryptString(json, "ALBUM_KEY_PH_16B", "ALBUM_IV_PH_16B_");
				return JsonUtils.fromJsonOrNull(json, PhotoInfo.class);
			}
		});
	}
}
