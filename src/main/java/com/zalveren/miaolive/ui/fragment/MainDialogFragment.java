/*
 * Runs the live-room screen. It binds its views, fills the anchor list from the Room passed in its
 * arguments, and embeds a LiveRoomFragment2 under its class-name tag, so a recreated view reuses
 * the child that already exists. Room events enter through handleRoomEvent, which updates the
 * anchor preview, the id watermark and the anchor list, then passes the event on to that child
 * layer. The public-anchor preview (anchorView) and the private-anchor button (ivPrivateAnchor)
 * are switched together by updateAnchorView, hideAnchorView and the slide listener, and
 * selectedAnchor remembers which anchor is being previewed. When the countdown ends, the socket
 * either enters the room or replies to an invite, and then a parent LiveFragment is notified.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import listener.CountAnimatorListener;

import app.fragment.JackPotDialogFragment;
import app.fragment.SvgaGiftPlayFragment;
import app.live.LiveFragment;
import app.manager.PropsManager;
import app.manager.WeekStarManager;
import app.mall.LoginDialog;
import app.util3.ChannelUtil;
import app.util3.ClickTimer;
import app.util3.DeviceUtils;
import app.util3.KeyboardUtil;
import app.util3.PrefsUtils;
import app.util3.TextFormatter;
import app.util3.ToastUtil;

import analytics.AnalyticsEvents;

import org.greenrobot.eventbus.EventBus;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.AnimatioanSvgaPlayBean;
import com.zalveren.miaolive.model.InviteLiveInfo;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomGame;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.event.EventExitRoom;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.adapter.MicUserAdapter;
import com.zalveren.miaolive.ui.view.AnchorView;
import com.zalveren.miaolive.ui.view.CountAnimatorView;
import com.zalveren.miaolive.ui.view.HorizontalSlideLayout;

import java.util.ArrayList;

public class MainDialogFragment extends Fragment implements RoomTopLayerFragment.RoomEventListener, CountAnimatorListener, View.OnClickListener {

    @BindView(R.id.anchor_recycleView)
    RecyclerView anchorRecycleView;
    @BindView(R.id.sd_public_anchor)
    AnchorView anchorView;
    @BindView(R.id.tv_userIdx)
    TextView tv_userIdx;
    @BindView(R.id.ll_water)
    LinearLayout llWater;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_private_anchor)
    ImageView ivPrivateAnchor;
    @BindView(R.id.count_view)
    CountAnimatorView countAnimatorView;

    private Unbinder unbinder;
    /**
     * The child layer is found or created in onCreateView. Several methods use it without a null
     * check, so they must run after onCreateView.
     */
    private LiveRoomFragment2 liveFragment;
    private Room room;
    private MicUserAdapter anchorAdapter;

    private HorizontalSlideLayout slideLayout;
    /**
     * Holds the anchor whose preview is loaded in anchorView. updateAnchorView compares it by
     * reference to avoid reloading the same stream, and it is cleared whenever the preview stops.
     */
    private RoomUser selectedAnchor;

    public MainDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, room stays null. onCreateView reads room without a check, so the
        // fragment needs a bundle that holds the Room under live_room.
        if (bundle == null) return;

        room = (Room) bundle.getSerializable("live_room");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View itemView = inflater.inflate(R.layout.main_fragment, container, false);

        unbinder = ButterKnife.bind(this, itemView);

        // The adapter gets the watched anchor id so it can mark the current entry. Selections from
        // the list go to onAnchorSelected.
        anchorAdapter = new MicUserAdapter(getActivity(), room.getAnchorList(), room.getWatchAnchorId(), room);
        anchorAdapter.setListener(this::onAnchorSelected);
        anchorRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        anchorRecycleView.setVerticalFadingEdgeEnabled(true);
        anchorRecycleView.setFadingEdgeLength(100);
        anchorRecycleView.setAdapter(anchorAdapter);

        // The watermark and close button are pushed below the status bar by adding its height to
        // their top margins. For example, a 24 px margin with a 48 px status bar becomes 72 px.
        int statusBarHeight = DeviceUtils.getStatusBarHeight(getActivity());

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) llWater.getLayoutParams();
        layoutParams.topMargin += statusBarHeight;
        llWater.setLayoutParams(layoutParams);

        ViewGroup.MarginLayoutParams closeParam = (ViewGroup.MarginLayoutParams) ivClose.getLayoutParams();
        closeParam.topMargin += statusBarHeight;
        ivClose.setLayoutParams(closeParam);

        updateWaterView();

        // A child kept by the child FragmentManager after recreation is reused. Only a new child
        // gets the arguments and is added, so the tag never holds two layers.
        LiveRoomFragment2 liveRoomFragment = (LiveRoomFragment2) getChildFragmentManager().findFragmentByTag(LiveRoomFragment2.class.getSimpleName());
        boolean newChild = liveRoomFragment == null;
        if (newChild) {
            liveRoomFragment = new LiveRoomFragment2();
            liveRoomFragment.setArguments(getArguments());
        }
        // The listener and liveFragment are set in both cases, so a reused child also reports to
        // this fragment.
        liveRoomFragment.setEventListener(this);
        this.liveFragment = liveRoomFragment;
        if (newChild) {
            // The add runs asynchronously and is allowed after state is saved. The child may
            // therefore not be attached yet when this method returns.
            getChildFragmentManager().beginTransaction().add(R.id.top_layer_layout, liveRoomFragment, LiveRoomFragment2.class.getSimpleName()).commitAllowingStateLoss();
        }
        slideLayout = itemView.findViewById(R.id.main_root);
        slideLayout.setOnSlideListener(new HorizontalSlideLayout.SlideListener() {
            @Override
            public void onSlide(View openView, int openId, int closeId, int percent, int yPercent) {
                // This applies when the anchor list is the opened view. If isAnchorOffScreen is
                // false, the top panel is hidden and the watermark, close button and public
                // preview are shown. If it is true, the panel returns and those views are hidden.
                // Opening a FrameLayout changes nothing.
                if (openView instanceof RecyclerView) {
                    RoomTopLayerFragment layer = liveFragment;
                    if (!isAnchorOffScreen()) {
                        layer.setPanelVisible(false);
                        setWaterVisibility(View.VISIBLE);
                        setCloseVisibility(View.VISIBLE);
                        updateAnchorView(room.getPublicAnchor());
                    } else {
                        layer.setPanelVisible(true);
                        setWaterVisibility(View.GONE);
                        setCloseVisibility(View.GONE);
                        hideAnchorView();
                    }
                } else if (openView instanceof FrameLayout) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        countAnimatorView.setListener(this);
        // The countdown runs only for a live room. onCountAnimatorEnd fires when it finishes.
        if (room.isLive()) {
            countAnimatorView.setVisibility(View.VISIBLE);
            countAnimatorView.startCountdown();
        }

        // When the preview slides off screen, only the private-anchor button is shown again.
        anchorView.setOnOutScreenListener(this::showPrivateAnchor);
        return itemView;
    }

    /**
     * Returns true when the list's horizontal translation is less than its width. With a width of
     * 300, a translationX of 0 gives true and a translationX of 300 gives false.
     */
    public boolean isAnchorOffScreen() {
        return anchorRecycleView.getTranslationX() < anchorRecycleView.getWidth();
    }

    /**
     * The count is ignored. Both the preview and the private button are hidden.
     */
    public void onAnchorHidden(int totalAnchors) {
        hideAnchorView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The child's animations stop before the bound views are released.
        liveFragment.stopAnimation();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        // The keyboard is hidden while getActivity still returns the host.
        KeyboardUtil.hideKeyboard(getActivity());
        super.onDetach();

    }

    /**
     * The anchor is marked as current in the global holder and in the adapter, and the child layer
     * switches to it. A public-mic anchor also clears the preview. Then the public preview and
     * watermark are checked again. A week-star anchor raises event 26, which has no case in
     * handleRoomEvent and so only reaches the child's dispatchMessage.
     */
    public void onAnchorSelected(RoomUser anchor) {
        if (anchor == null) return;
        AppHolder.getInstance().setTimestamp(anchor.getIdx());

        anchorAdapter.updateCurrentUser(anchor.getIdx());

        liveFragment.switchToUserChecked(anchor);
        if (anchor.isPublicMic()) {//此时主播为公放，直接清除视图
            selectedAnchor = null;
            anchorView.stopVideo();
            anchorView.reset();
        }
        updateAnchorView(room.getPublicAnchor());

        updateWaterView();

        if (WeekStarManager.getInstance().isWeekStar(anchor.getIdx())) {
            handleRoomEvent(26, null);
        }
    }

    public RoomGame getCurrentGame() {
        // Returns null before onCreateView has created the child layer.
        if (liveFragment == null) return null;

        return liveFragment.getCurrentGame();
    }

    public void showWatchIdx(long idx) {
        // Does nothing when the fragment is detached or the views are unbound; tv_userIdx is
        // nulled on unbind. The channel decides which string resource formats the id.
        if (getActivity() == null || tv_userIdx == null)
            return;
        tv_userIdx.setText(ChannelUtil.isSpecialChannel() ?
                getString(R.string.cat_idx_morein, idx) :
                getString(R.string.cat_idx, idx));
    }


    @Override
    public void onCountAnimatorEnd() {
        // countAnimatorView is null after unbind, so a countdown that ends after the view is
        // destroyed does nothing.
        if (countAnimatorView != null) {
            countAnimatorView.setVisibility(View.GONE);
            if (getActivity() == null) return;
            // For live type 2, the code replies to a phone invite using the RoomActivity's pending
            // invite info, with the live key sent as bytes. Any other type enters the room using
            // the anchor's room and server ids.
            if (room.getLiveType() != 2) {
                Anchor anchor = room.getAnchor();
                BaseSocket.getInstance().enterRoom(anchor.getRoomId(), anchor.getServerId());

            } else {
                if (getActivity() == null) return;

                InviteLiveInfo liveInfo = ((RoomActivity) getActivity()).getInviteLiveInfo();

                if (liveInfo == null) return;
                BaseSocket.getInstance().replyUpPhone(liveInfo.getInviteIdx(), liveInfo.getInviteType(), liveInfo.getReplyRet(), liveInfo.getLiveId(), liveInfo.getLiveKey().getBytes());
            }

            // After either socket call, the LiveFragment found by its class-name tag is told the
            // stream is ready. Missing invite info returns before this point.
            LiveFragment parent = (LiveFragment) getActivity().getSupportFragmentManager().findFragmentByTag(LiveFragment.class.getSimpleName());

            if (parent == null) return;
            parent.onStreamReady();
        }

    }

    public void handleRoomEvent(int event, Object arg) {
        // The layer is read before the activity check. Each handled event updates local views
        // first and is then passed to the child. The early returns in case 14 skip that dispatch.
        LiveRoomFragment2 layer = liveFragment;
        if (getActivity() == null) return;
        switch (event) {
            case 14:
                RoomUser roomUser = (RoomUser) arg;
                // Event 14 is a user with an effect id. Such a user gets an SVGA effect built from
                // their level, id, name and grade, using the URL that PropsManager gives for that
                // id. Nothing plays once the end-live screen exists, or when the
                // room_effects_switch preference (default true) is off.
                if (roomUser.getEffectId() > 0) {
                    AnimatioanSvgaPlayBean target = new AnimatioanSvgaPlayBean();
                    target.setLevel(roomUser.getLevel());
                    target.setUserIdx(roomUser.getUserIdx());
                    target.setName(roomUser.getNickname());
                    target.setGradeLevel(roomUser.getGrandLevel());
                    target.setUrl(PropsManager.getInstance().getSvgaUrl(roomUser.getEffectId()));
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    Fragment endLiveFragment = fragmentManager.findFragmentByTag(EndLiveFragment.class.getSimpleName());
                    if (endLiveFragment != null) {
                        return;
                    }
                    if (PrefsUtils.getBoolean3("room_effects_switch", true)) {
                        Fragment fragment = fragmentManager.findFragmentByTag(SvgaGiftPlayFragment.class.getSimpleName());
                        // If a player already exists, it queues the effect, plays the next one and
                        // returns. Otherwise a new player is added synchronously under its
                        // class-name tag, so the next event finds it.
                        if (fragment instanceof SvgaGiftPlayFragment) {
                            SvgaGiftPlayFragment effectsFragment = (SvgaGiftPlayFragment) fragment;
                            effectsFragment.enqueue(target);
                            effectsFragment.playNext();
                            return;
                        } else {
                            SvgaGiftPlayFragment playFragment = SvgaGiftPlayFragment.newInstance(target);
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.add(R.id.top_layer_layout, playFragment,
                                    SvgaGiftPlayFragment.class.getSimpleName());
                            transaction.commitNowAllowingStateLoss();
                        }
                    }
                }
                break;
            // Event 40 refreshes the public preview and then falls through into event 4's adapter
            // update.
            case 40:
                updateAnchorView(room.getPublicAnchor());
                // falls through
            case 4:
                anchorAdapter.updateCurrentUser(room.getWatchAnchorId());

                if (selectedAnchor != null) {
                    scanOnlineAnchors();
                }
                break;
            // Event 16 closes the panel and resets the whole anchor area.
            case 16:
                refreshAnchorView();
                break;
            case 33: {
                hideAnchorView();
            }
                break;
            case 34:
                // Event 34 clears the keyboard flag first, because updateAnchorView returns early
                // while keyboardShown is true.
                layer.keyboardShown = false;
                updateAnchorView(room.getPublicAnchor());
            default:
                break;
        }
        // Events that reach this point go to the child, including numbers with no case above.
        if (layer != null) layer.dispatchMessage(event, arg);
    }

    private void refreshAnchorView() {
        // The slide panel closes immediately, the id text is refreshed, the preview is hidden,
        // stopped and reset, and the adapter marks the watched anchor.
        slideLayout.closeAnchorImmediately();

        showWatchIdx(room.getWatchAnchorId());

        hideAnchorView();
        anchorView.stopVideo();
        anchorView.reset();

        if (anchorAdapter != null) {
            anchorAdapter.setCurrentUserId(room.getWatchAnchorId(), false);
        }
    }

    /**
     * These checks run in order, and any that hits leaves the views untouched: the list
     * translation test, a web view showing, the keyboard shown, or a game layout mode other than
     * -1. A live room shows only the private button. The remaining cases either show a preview or
     * fall to the hide path at the end.
     */
    public void updateAnchorView(RoomUser anchor) {

        AnchorView anchorView = this.anchorView;
        ImageView ivPrivateAnchor = this.ivPrivateAnchor;

        if (isAnchorOffScreen()) return;

        RoomTopLayerFragment layer = liveFragment;

        if (layer.isWebViewShowing()) return;

        if (layer.keyboardShown) return;

        if (BaseGameFragment.lastLayoutMode != -1) return;

        if (room.isLive()) {
            anchorView.setVisibility(View.GONE);
            ivPrivateAnchor.setVisibility(View.VISIBLE);
            return;
        }

        // An anchor is previewed only if it is non-null, differs from the watched anchor and has a
        // preview that is still on screen. For example, public anchor 5 while watching 5 falls to
        // the hide path.
        if (anchor != null && anchor.getIdx() != room.getWatchAnchorId()) {
            if (!anchorView.isOutOfScreen()) {
                ivPrivateAnchor.setVisibility(View.GONE);
                anchorView.setVisibility(View.VISIBLE);

                // The same object is already loaded, so the stream is not restarted.
                if (selectedAnchor == anchor) return;

                selectedAnchor = anchor;
                // The preview plays the low-resolution URL with ?only-video=1 appended, and shows
                // the anchor's photo.
                anchorView.showPreview(TextFormatter.toLowResVideoUrl(anchor.getLiveFlv()) + "?only-video=1",
                        anchor.getPhoto());

                scanOnlineAnchors();
                return;
            }
        }
        // In every case that is not previewed, the video stops, selectedAnchor is cleared and the
        // private button replaces the preview.
        anchorView.stopVideo();
        selectedAnchor = null;
        anchorView.setVisibility(View.GONE);
        ivPrivateAnchor.setVisibility(View.VISIBLE);
    }

    private void showPrivateAnchor() {
        ivPrivateAnchor.setVisibility(View.VISIBLE);
    }

    public void hideAnchorView() {
        anchorView.setVisibility(View.GONE);
        ivPrivateAnchor.setVisibility(View.GONE);
    }

    public void refreshLiveContent() {
        if (liveFragment != null)
            liveFragment.dismissPopup2();
    }

    public void setWaterVisibility(int visibility) {
        // With no watched anchor (id -1), the watermark is always forced gone, whatever visibility
        // is requested. Otherwise the requested visibility is applied, and nothing is done when it
        // already matches.
        if (llWater.getVisibility() == visibility && room.getWatchAnchorId() != -1) return;
        if (room.getWatchAnchorId() == -1) {
            llWater.setVisibility(View.GONE);
        } else {
            llWater.setVisibility(visibility);
        }
    }

    public void updateWaterView() {
        // The id text is always refreshed. Watermark visibility follows isAnchorOffScreen only for
        // a non-live room whose anchor is not a live manager; in other rooms it stays as it was.
        showWatchIdx(room.getWatchAnchorId());
        View logo = llWater;
        if (!room.isLive() && !room.getAnchor().isLiveManager()) {
            if (isAnchorOffScreen()) {
                logo.setVisibility(View.GONE);
            } else {
                logo.setVisibility(View.VISIBLE);
            }

        }
    }

    public void setCloseVisibility(int visibility) {
        if (ivClose.getVisibility() == visibility) return;
        ivClose.setVisibility(visibility);
    }


    @Override
    @OnClick
    public void onClick(View view) {
        // Drops a click that comes too soon after the previous one, on top of the binding's
        // debouncing.
        if (ClickTimer.isThrottledDefault()) return;
        switch (view.getId()) {
            case R.id.tv_userIdx: {
                // Copies the watched anchor id to the clipboard and shows a toast only when the
                // copy succeeds.
                String idx = String.valueOf(room.getWatchAnchorId());
                if (DeviceUtils.copyToClipboard(getActivity(), idx))
                    ToastUtil.showResToast(R.string.copy_idx_success);
            }
            break;
            case R.id.iv_close:
                // For watched id 9999, the jackpot dialog is shown once and the preference is then
                // set to false, so later taps post EventExitRoom. The analytics event is logged in
                // both branches.
                if (PrefsUtils.getBoolean3("show_jack_pot_exit", true)
                        && room.getWatchAnchorId() == 9999) {
                    JackPotDialogFragment.newInstance().showOnce(getFragmentManager());
                    PrefsUtils.putBoolean3("show_jack_pot_exit", false);
                } else {
                    EventBus.getDefault().post(new EventExitRoom());
                }
                AnalyticsEvents.logQuantityEvent("exit_live_room_click");
                break;
            case R.id.sd_public_anchor:
                // Tapping the preview selects the public anchor.
                onAnchorSelected(room.getPublicAnchor());
                break;
            case R.id.iv_private_anchor:
                slideLayout.openAnchor();
                break;
        }
    }

    public void openLiveSettings() {
        LoginDialog.showLogin(getActivity(), false);
    }

    public LiveRoomFragment2 getLiveFragment() {
        return liveFragment;
    }

    /**
     * 清除弹窗
     */
    public void clearOverlay() {
        if (liveFragment != null) liveFragment.dismissPopup();
    }

    private void scanOnlineAnchors() {
        final ArrayList<RoomUser> list = room.getAnchorList();
        int count = list.size();
        for (int i = 0; i < count && list.get(i).getOnline() != 0; i++) ;
    }

    @Override
    public void onAnchorPageChanged(int curPosition) {
        // Only page 0 brings the public preview back. Any later page hides both the preview and
        // the private button.
        if (curPosition > 0) {
            hideAnchorView();
        } else {
            updateAnchorView(room.getPublicAnchor());
        }
    }

    public void refreshPublicAnchor() {
        updateAnchorView(room.getPublicAnchor());
    }
}
