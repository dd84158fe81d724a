package com.zalveren.miaolive.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.model.AlbumListBean;
import com.zalveren.miaolive.model.LiveBuyAlbum;
import com.zalveren.miaolive.model.event.EventEndPhoto;
import com.zalveren.miaolive.model.event.EventShare;
import com.zalveren.miaolive.model.event.EventStartPhoto;

import app.util3.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import title.PageTitle;

/**
 * Album photos full screen, paged from the one tapped. On the last photo it asks the album page it
 * came from (its page tag, EventStartPhoto) for more, which arrive as EventEndPhoto. A private
 * photo bought meanwhile (LiveBuyAlbum) is marked bought.
 */
public class PreviewPhotoActivity extends BaseActivity {

    private final ArrayList<AlbumListBean> photos = new ArrayList<>();
    private int pageTag;
    private ViewPager viewPager;
    private TextView indexText;
    private PhotoAdapter adapter;

    /**
     * @param type    the album kind (1 my public, 2 another user's public, 5 private)
     * @param pageTag the album page that asks for more photos (EventStartPhoto / EventEndPhoto)
     */
    public static Intent createIntent(Context context, List<AlbumListBean> photos, int position, int type, int pageTag) {
        Intent intent = new Intent(context, PreviewPhotoActivity.class);
        intent.putParcelableArrayListExtra("photos", new ArrayList<>(photos));
        intent.putExtra("position", position);
        intent.putExtra("type", type);
        intent.putExtra("page_tag", pageTag);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<AlbumListBean> list = getIntent().getParcelableArrayListExtra("photos");
        if (list != null) {
            photos.addAll(list);
        }
        pageTag = getIntent().getIntExtra("page_tag", 0);

        FrameLayout root = new FrameLayout(this);
        viewPager = new ViewPager(this);
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        indexText = new TextView(this);
        root.addView(indexText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        adapter = new PhotoAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
                if (position == photos.size() - 1) {
                    EventBus.getDefault().post(new EventStartPhoto(pageTag));
                }
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        if (position >= 0 && position < photos.size()) {
            viewPager.setCurrentItem(position);
        }
        showIndex(viewPager.getCurrentItem());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showIndex(int position) {
        indexText.setText(photos.isEmpty() ? "" : (position + 1) + "/" + photos.size());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEndPhoto event) {
        if (!event.isCurrentPage(pageTag) || event.getmListBeen() == null) {
            return;
        }
        photos.addAll(event.getmListBeen());
        adapter.notifyDataSetChanged();
        showIndex(viewPager.getCurrentItem());
    }

    /** The outcome of a share started while the photos show. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventShare share) {
        if (share.isSuccess()) {
            ToastUtil.showToast(share.getResult());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveBuyAlbum album) {
        // Results 0 and -3 both mean the photo is the viewer's now, as in TAPrivatePhotoActivity.
        if (album.getRet() != 0 && album.getRet() != -3) {
            return;
        }
        for (AlbumListBean photo : photos) {
            if (photo.getAlbumid() == album.getAlbumId()) {
                photo.setIsBought(1);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected PageTitle createTitle() {
        return new PageTitle("");
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SimpleDraweeView photoView = new SimpleDraweeView(PreviewPhotoActivity.this);
            String url = photos.get(position).getImgURL();
            if (url != null) {
                photoView.setImageURI(Uri.parse(url));
            }
            photoView.setOnClickListener(v -> finish());
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
