/*
 * Shows a grid of albums from GetAlbumList with albumtype 2, managing its own list,
 * PrivatePhotoAdapter, swipe refresh and load-more recycler. The first load starts in onCreate;
 * swipe refresh restarts at page 1 and reaching the end of the list asks for the next page. A
 * response with code 100 replaces the list on page 1 and appends otherwise, passes the total
 * income to the adapter and shows the grid; any other code shows the empty view when the list is
 * empty and steps the page back. From onCreate to onDestroy it handles EventStartPhoto tagged 101
 * and answers with EventEndPhoto carrying the new page.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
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
import com.zalveren.miaolive.ui.activity.PreviewPhotoActivity;
import com.zalveren.miaolive.ui.adapter.PrivatePhotoAdapter;
import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;

import app.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util3.JsonUtils;
import app.util3.NetworkUtils;
import app.util3.ToastUtil;

import listener.OnLoadMoreListener;
import app.crypto.Encryptor2;

public class LatestAlbumFragment extends Fragment implements View.OnClickListener {

    private LoadMoreRecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private PrivatePhotoAdapter adapter;
    private GridLayoutManager layoutManager;
    private RelativeLayout emptyView;

    /**
     * The adapter is built over this same list, so changes here appear after notifyDataSetChanged.
     */
    private List<AlbumListBean> albums = new ArrayList<>();
    private int page;
    private PhotoInfo info;
    /**
     * Set when EventStartPhoto triggers a load so the next response posts EventEndPhoto; cleared
     * after every response.
     */
    private boolean pendingEndEvent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_latest_fragment, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLatestRefreshLayout);
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.latestRecyclerView);
        emptyView = (RelativeLayout) view.findViewById(R.id.rl_nodata);
        refreshLayout.setColorSchemeResources(R.color.color_primary);

        // Two columns; the lookup below makes position 0 take both, so five items form rows of 1,
        // 2 and 2.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        // the first item spans the full row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 2 : 1;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        // The adapter already exists because onCreate runs before onViewCreated.
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);

        refreshLayout.setOnRefreshListener(() -> refreshData());
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onLoadMore() {
                // Unlike swipe refresh, load-more does not check the network first; a response
                // with another code moves page back.
                page += 1;
                loadAlbums(page);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
        // The adapter is created here, before any view, so onViewCreated can attach it, and the
        // first page is requested at the same time.
        adapter = new PrivatePhotoAdapter(getActivity(), albums);
        page = 1;
        loadAlbums(page);
    }

    private void refreshData() {
        if(checkNetwork()) return;
        page = 1;
        loadAlbums(page);
    }

    public boolean checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            // Stops the spinner a swipe started, since no request will run to stop it.
            refreshLayout.setRefreshing(false);
            ToastUtil.showResToast(R.string.network_error);
            return true;
        }
        return false;
    }

    public void loadAlbums(final int page) {
        this.page = page;
        HttpRequest req = new HttpRequest("http://api.streamhost.example/UserInfo/GetAlbumList.aspx");
        req.put("useridx", UserManager.getInstance().getUserId());
        req.put("touseridx", UserManager.getInstance().getUserId());
        req.put("albumtype", 2);
        req.put("openType", 1);
        req.put("token", BaseSocket.getInstance().getToken());
        req.put("page", page);
        RequestHelper.getWithCommonParams(req, new ResponseCallback<PhotoInfo>() {
            @Override
            public void onResponse(int code, PhotoInfo data) {
                if (code == 100) {
                    if (page == 1) {
                        albums.clear();
                    }
                    info = data;
                    // A null body still clears page 1 results and refreshes the adapter, but
                    // leaves view visibility and the page counter as they were.
                    if (info == null) {
                        adapter.notifyDataSetChanged();
                        pendingEndEvent = false;
                        refreshLayout.setRefreshing(false);
                        return;
                    }
                    List<AlbumListBean> beans = info.getAlbumList();
                    albums.addAll(beans);
                    // Each page's response replaces the income value, so the latest page loaded
                    // decides what the adapter shows.
                    adapter.setIncome(info.getTotalIncome());
                    adapter.notifyDataSetChanged();
                    if (pendingEndEvent) {
                        EventEndPhoto photo = new EventEndPhoto(101, beans);
                        EventBus.getDefault().post(photo);
                    }
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    if (albums.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    // Example: page 1 answered with another code sets page to 0, so the next
                    // load-more asks for page 1 again.
                    LatestAlbumFragment.this.page = page - 1;
                }
                pendingEndEvent = false;
                refreshLayout.setRefreshing(false);
            }

            @Override
            public PhotoInfo parse(String s) {
                return JsonUtils.fromJsonOrNull(Encryptor2.decrypt(s, "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER"), PhotoInfo.class);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sv_logo) {
            // The view's tag minus one indexes albums, so tag 3 opens albums.get(2); 5 and tag 101
            // go to the preview along with the list.
            Intent intent = PreviewPhotoActivity.createIntent(getActivity(), albums, ((int) view.getTag()) - 1,
                    5, 101);
            startActivity(intent);
        }
    }

    @Subscribe
    public void onEvent(EventStartPhoto event) {
        if (checkNetwork()) return;
        if (!event.isCurrentPage(101)) return;
        // ++page advances the counter before loadAlbums stores it; the response then posts
        // EventEndPhoto tagged 101.
        pendingEndEvent = true;
        loadAlbums(++page);
    }
}
