/*
 * Plays a room's stream in a PLVideoTextureView and covers it with a cover image, a loading
 * animation with text, or a room-manager background, depending on play state. The Anchor argument
 * read in onCreate supplies the cover and stream URLs. onCreateView configures the player,
 * registers this fragment for all player callbacks and for EventBus, and starts playback through
 * playRoom. updateState drives most overlay changes and skips repeats by comparing with playState;
 * player info, errors and the public calls feed it. onDestroyView releases the player, unbinds
 * views and unregisters from EventBus, and the null checks on views and player guard calls made
 * after that.
 */
package com.zalveren.miaolive.ui.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.Action;
import com.zalveren.miaolive.model.Anchor;

import org.greenrobot.eventbus.ThreadMode;

import app.util3.DeviceUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoFragment extends Fragment implements PLOnInfoListener, PLOnVideoSizeChangedListener,
        PLOnBufferingUpdateListener, PLOnCompletionListener, PLOnErrorListener {

    @BindView(R.id.iv_waiting)
    ImageView ivWaiting;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.ll_room_manager_bg)
    LinearLayout llRoomManagerBg;
    @BindView(R.id.sd_bgView)
    SimpleDraweeView sdCover;
    @BindView(R.id.tv_loading)
    TextView tvLoading;

    private PLVideoTextureView videoView;
    private Anchor anchor;
    private Unbinder unbinder;
    /**
     * -1 means no state applied yet; since updateState ignores a state equal to this, resetting to
     * -1 lets the next state redraw.
     */
    private int playState = -1;

    /**
     * Shown in tvLoading for states 1 to 3; startLoading, onAnchorLeaving, playRoom and onCreate
     * replace it.
     */
    private String loadingText = "";
    /**
     * Holds the last cover URL shown, after showCover's rewrite, so later states reuse it.
     */
    private String coverUrl = "";
    private String videoPath;

    /**
     * 播放状态改变
     *
     * @param state 0：开始播放，隐藏封面和loading。1、2、3：显示封面或房管背景及loading提示
     */
    private synchronized void updateState(int state) {
        // ivWaiting is null after unbinding, so calls after onDestroyView are ignored.
        if (ivWaiting == null || playState == state) return;
        AnimationDrawable animationDrawable = (AnimationDrawable) ivWaiting.getDrawable();
        ImageView sdCover = this.sdCover;
        // Returns before playState is recorded, so for this anchor every call leaves the overlays
        // as onCreateView set them.
        if (anchor.getUserIdx() == 9999) {
            return;
        }

        switch (state) {
            case 0:
                // State 0 never replaces state 1; the overlay from state 1 stays until some other
                // state comes first.
                if (playState == 1) {
                    return;
                }
                sdCover.setVisibility(View.GONE);
                animationDrawable.stop();
                llLoading.setVisibility(View.GONE);
                llRoomManagerBg.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
            case 3:
                // Room-manager anchors get the manager background instead of the cover; the text
                // and animation are still updated while llLoading is hidden.
                if (anchor.isLiveManager()) {
                    sdCover.setVisibility(View.GONE);
                    llLoading.setVisibility(View.GONE);
                    llRoomManagerBg.setVisibility(View.VISIBLE);
                } else {
                    showCover(coverUrl);
                    llLoading.setVisibility(View.VISIBLE);
                    llRoomManagerBg.setVisibility(View.GONE);
                }
                tvLoading.setText(loadingText);
                animationDrawable.start();
                break;
        }
        // Recorded only after the switch, so a value outside 0 to 3 is stored without changing any
        // view.
        playState = state;
    }

    public void startLoading() {
        if (videoView == null) {
            return;
        }
        // The text is set directly as well, since updateState(0) hides the loading row and may
        // return early if the state is already 0 or 1.
        loadingText = getString(R.string.loading);
        tvLoading.setText(loadingText);
        updateState(0);
        videoView.start();
    }

    public void onAnchorLeaving() {
        loadingText = getString(R.string.anchor_leaving);
        // State 2 shows the cover or manager background with the anchor-leaving text, and the
        // player is paused rather than stopped.
        updateState(2);
        videoView.pause();
    }

    /**
     * Stops playback and shows the cover, and clears playState so the next updateState always
     * goes through.
     */
    public void stopVideo() {
        if (videoView == null) {
            return;
        }
        showCover(coverUrl);
        ((AnimationDrawable) ivWaiting.getDrawable()).stop();
        llLoading.setVisibility(View.GONE);
        playState = -1;
        videoView.stopPlayback();
    }

    public void resetManagerState() {
        // The manager flag is cleared first so state 2 takes the cover branch, and playState is
        // reset so the redraw happens even if the state was already 2.
        anchor.setLiveManager(false);
        playState = -1;
        updateState(2);
    }

    public void playRoom(String coverUrl, String roomUrl) {
        // The overlay is chosen before the URL check, so it applies even when there is no stream.
        if (anchor.isLiveManager()) {
            sdCover.setVisibility(View.GONE);
            llLoading.setVisibility(View.GONE);
            llRoomManagerBg.setVisibility(View.VISIBLE);
        } else {
            loadingText = getString(R.string.loading);
            showCover(coverUrl);
        }
        // With an empty URL the player is untouched and the manager flag stays as it was.
        if (TextUtils.isEmpty(roomUrl)) return;
        // Once a stream URL is set, the anchor is no longer treated as a manager, so later loading
        // states show the cover.
        anchor.setLiveManager(false);
        this.videoPath = roomUrl;
        videoView.setVideoPath(roomUrl);
        videoView.start();
    }

    public void showCover(String coverUrl) {
        SimpleDraweeView sdCover = this.sdCover;
        if (sdCover == null) return;
        sdCover.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(coverUrl)) {
            if (anchor.getUserIdx() == 9999) {
                sdCover.setBackgroundResource(R.drawable.jack_pot_live_room_bg);
            } else {
                // Example: a URL on that host ending in "abc_250.png" becomes "abc_640.png" before
                // loading; other URLs are used as given.
                if (coverUrl.startsWith("http://liveimg.example/") &&
                        coverUrl.endsWith("_250.png")) {
                    coverUrl = coverUrl.replace("_250.png", "_640.png");
                }
                this.coverUrl = coverUrl;
                // The content description holds the URL last loaded, so repeated calls with the
                // same URL skip reloading; this.coverUrl is updated before this check.
                if (coverUrl.equals(sdCover.getContentDescription())) return;
                sdCover.setContentDescription(coverUrl);
                sdCover.setImageURI(coverUrl);
            }
        } else {
            if (anchor.getUserIdx() == 9999) {
                sdCover.setBackgroundResource(R.drawable.jack_pot_live_room_bg);
            } else {
                sdCover.setImageURI(Uri.parse("res:///2131231478"));
            }
        }
    }

    public void releasePlayer() {
        if (videoView != null) {
            videoView.stopPlayback();
            // Nulled so that startLoading and stopVideo return early afterwards.
            videoView = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before the argument checks, so it holds even without an anchor; the anchor argument
        // is still required, because onCreateView calls anchor methods.
        loadingText = getString(R.string.loading);

        Bundle arguments = getArguments();
        if (arguments == null) return;
        Anchor anchor = (Anchor) arguments.get("anchor");
        if (anchor == null) return;

        coverUrl = anchor.getBigPic();

        this.anchor = anchor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with unregister in onDestroyView, so events are received only while a view
        // exists.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.video_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        videoView = view.findViewById(R.id.videoView);
        AVOptions options = new AVOptions();
        // 10 * 1000 gives 10000 for the player's timeout option.
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("live-streaming", 0);
        options.setInteger("mediacodec", 1);
        options.setInteger("log-level", 0);
        options.setInteger("mediacodec", 0);
        videoView.setAVOptions(options);
        videoView.setDisplayAspectRatio(2);
        videoView.setOnInfoListener(this);
        videoView.setOnVideoSizeChangedListener(this);
        videoView.setOnBufferingUpdateListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setLooping(true);
        // playState is still -1 here, so the first updateState from player callbacks always
        // applies.
        playRoom(anchor.getBigPic(), anchor.getFlv());
        ((AnimationDrawable) ivWaiting.getDrawable()).start();
        // userIdx 为 9999 时隐藏loading界面并显示奖池背景
        if (anchor.getUserIdx() == 9999) {
            llLoading.setVisibility(View.GONE);
            sdCover.setBackgroundResource(R.drawable.jack_pot_live_room_bg);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // The player is stopped before the views are unbound; playState is reset so a recreated
        // view starts with no state.
        releasePlayer();
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
        playState = -1;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onError(int errorCode) {
        // Any error code except -3 shows the state-3 overlay and returns true; -3 only pauses the
        // player and returns false.
        if (errorCode != -3) {
            updateState(3);
            return true;
        } else {
            videoView.pause();
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Action action) {
        // Action 1 stops playback at once; action 2 restarts after 300 ms and checks videoView
        // again, since releasePlayer may have cleared it meanwhile.
        switch (action.getAction()) {
            case 1:
                videoView.stopPlayback();
                break;
            case 2:
                videoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (VideoFragment.this.videoView != null) {
                            VideoFragment.this.videoView.start();
                        }
                    }
                }, 300);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // The root view's height is forced to DeviceUtils.getScreenRealHeight when the view
            // has layout params.
            params.height = DeviceUtils.getScreenRealHeight(getActivity());
            view.setLayoutParams(params);
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        // Only info code 3 moves the overlay to state 0; other codes are ignored.
        if (what == 3) {
            updateState(0);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onCompletion() {
    }

}
