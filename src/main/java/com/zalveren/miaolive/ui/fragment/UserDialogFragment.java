/*
 * Shows a profile card dialog for one user, picked by id, using a room user passed in or found in
 * the room user list when one exists. onCreate reads the arguments and sets fromRoom.
 * onViewCreated binds whatever room data it has, then starts an online-info request and a
 * guard-list request whose callback chains into the profile request, which rebinds the whole card
 * through bindUserInfo with the fetched guards. Follow state lives in FansManager and is redrawn
 * by refreshFollowIcon; seal state lives in UserListManager and is mirrored in the sealed field.
 * The more button opens a context menu whose item visibility depends on the signed-in user's level
 * and led values and on the target's led.
 */
package com.zalveren.miaolive.ui.fragment;

import app.listener.UserActionListener;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Unbinder;

import app.manager.FansManager;
import app.manager.GiftCache2;
import app.manager.PropsManager;
import app.manager.UserListManager;
import app.manager.UserManager;
import app.manager.WeekStarManager;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.FamilyInfo;
import com.zalveren.miaolive.model.FollowCode;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.Guard;
import com.zalveren.miaolive.model.Online;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserBase;
import com.zalveren.miaolive.model.UserInfo;
import com.zalveren.miaolive.model.UserOther;
import com.zalveren.miaolive.model.WeekStar;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.net.UserApi;
import com.zalveren.miaolive.ui.activity.ReportActivity;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.view.AnchorLevelView;
import com.zalveren.miaolive.ui.view.FamilyLevel;
import com.zalveren.miaolive.ui.view.GradeLevelView;
import com.zalveren.miaolive.ui.view.RoundProgressBar;
import com.zalveren.miaolive.ui.view.TwoLineTextView;

import app.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import app.fragment.BaseDialogFragment;
import app.fragment.SealDialogFragment;

import org.greenrobot.eventbus.EventBus;

import app.util3.AvatarLoader;
import app.util3.DeviceUtils;
import app.util3.FragmentUtil;
import app.util3.FrescoImages;
import app.util3.TextFormatter;
import app.util3.ToastUtil;

/**
 * Bound views are valid only between the bind in onCreateView and the unbind in onDestroyView;
 * every network callback here first returns when getActivity() is null before touching them.
 */
public class UserDialogFragment extends BaseDialogFragment {
    @BindView
    AnchorLevelView anchorLevelView;
    @BindView
    ImageView ivMore;
    @BindView
    ImageView ivFollow;
    @BindView
    ImageView ivGift;
    @BindView
    SimpleDraweeView iv_head;
    @BindView
    ImageView iv_sex;
    @BindView
    ImageView ivAt;
    @BindView
    SimpleDraweeView iv_firstFan;
    @BindView
    SimpleDraweeView iv_secondFan;
    @BindView
    SimpleDraweeView iv_thirdFan;
    @BindView
    ImageView iv_living;
    @BindView
    ImageView headAnimLiving;
    @BindView
    ImageView ivFamily;
    @BindView
    TextView tvFamilyName;
    @BindView
    SimpleDraweeView ivWeekStar;
    @BindView
    ImageView ivWeekStarDesc;
    @BindView
    TextView tvMineGift;
    @BindView
    TextView tv_familylevel_title;
    @BindView
    FamilyLevel familyLevel;
    @BindView
    RoundProgressBar weekStarBg;
    @BindView
    RelativeLayout llGiftBg;
    @BindView
    GradeLevelView gradeLevelView;
    @BindView
    TwoLineTextView userFans;
    @BindView
    TwoLineTextView userFollow;
    @BindView
    TwoLineTextView userCatFood;
    @BindView
    TwoLineTextView userSpent;
    @BindView
    ImageView imgPoliceSeal;
    @BindView
    TextView tv_username;
    @BindView
    TextView tv_signature;
    @BindView
    TextView tv_userIdx;
    /**
     * UserId
     */
    private long userIdx;
    /**
     * Taken from the arguments or found by id in roomUsers; non-null means the card was opened for
     * someone in the current room, and the at, gift, kick, invite and superkit actions read it.
     */
    private RoomUser roomUser;
    /**
     * Passed in through the arguments; searched by findRoomUser and forwarded unchanged when a
     * guard's card is opened.
     */
    private ArrayList<RoomUser> roomUsers;
    /**
     * Captured in onCreate; used for strings, menu inflation and starting activities.
     */
    private FragmentActivity activity;
    /**
     * Optional receiver for at, gift, kick-out and follow changes; each call on it is preceded by
     * a null check, and guard cards opened from here get the same listener.
     */
    private UserActionListener listener;
    @BindView
    TextView location;
    @BindView
    ImageView userHeadFrame;
    private Unbinder unbinder;
    /**
     * Kept so bindUserInfo can look up ll_user_container and iv_guanfang, which are not bound
     * fields.
     */
    private View rootView;
    /**
     * 是否已封禁
     */
    private boolean sealed;

    /**
     * Last profile response, null until loadUserInfo answers; the head click and toggleSeal read
     * it.
     */
    private UserInfo userInfo;
    /**
     * 是否是房间内调用的Dialog
     */
    private boolean fromRoom;
    /**
     * 在线信息
     */
    private Online online;

    /**
     * Assigned by loadGuards only on status 100, otherwise left null; drives the three fan avatars
     * and their clicks.
     */
    private List<Guard> guards;

    /**
     * Passes the shown id and the current sealed flag to the child dialog and registers toggleSeal
     * as its seal handler, so the local list and flag change on this fragment.
     */
    private void showSealDialog() {
        SealDialogFragment fragment = new SealDialogFragment();
        Bundle args = new Bundle();
        args.putLong("seal_idx", userIdx);
        args.putBoolean("seal_is_seal", sealed);
        fragment.setArguments(args);
        fragment.show(getChildFragmentManager(), "dialog_seal_fragment");
        fragment.setSealHandler(this::toggleSeal);
    }

    /**
     * 显示用户资料
     */
    private void bindUserInfo(String imgUrl, long userIdx, int sex, int level, String nickName, String signature, int fansCount,
                                int followCount, int starLevel, int familyLevel, long spent, long catFood, int gradeLevel, List<Guard> guards,
                                boolean isSealed, int isSign, int anchorLevel, String familyName, String userLabel, int areaId) {

        // The field is overwritten with the id being shown, so later refreshFollowIcon calls for
        // this id pass its equality check.
        this.userIdx = userIdx;
        // The report icon appears for anyone except the signed-in user.
        if (UserManager.getInstance().getUserId() != userIdx) {
            imgPoliceSeal.setVisibility(View.VISIBLE);
        } else {
            imgPoliceSeal.setVisibility(View.GONE);
        }

        // Head frame source, in order: the room user's head icon, the own profile's frame id when
        // viewing yourself, else the fetched profile's frame id. Calls from onViewCreated always
        // have roomUser set, so the last branch runs only from loadUserInfo after userInfo was
        // assigned and checked non-null. Only the first branch hides the frame when no url is
        // found.
        if (roomUser != null) {
            String headFrameUrl = PropsManager.getInstance().getProfileFrameUrl(roomUser.getHeadIcon());
            if (!TextUtils.isEmpty(headFrameUrl)) {
                AvatarLoader.loadAvatar(headFrameUrl, userHeadFrame);
                userHeadFrame.setVisibility(View.VISIBLE);
            } else {
                userHeadFrame.setVisibility(View.GONE);
            }
        } else if (this.userIdx == UserManager.getInstance().getUserId()) {
            int headFrameId = UserManager.getInstance().copyUser().getHeadFrameid();
            String headFrameUrl = PropsManager.getInstance().getProfileFrameUrl(headFrameId);
            if (!TextUtils.isEmpty(headFrameUrl)) {
                AvatarLoader.loadAvatar(headFrameUrl, userHeadFrame);
            }
        } else {
            String headFrameUrl = PropsManager.getInstance().getProfileFrameUrl(userInfo.getUserBase().getHeadFrameID());
            if (!TextUtils.isEmpty(headFrameUrl)) {
                AvatarLoader.loadAvatar(headFrameUrl, userHeadFrame);
            }
        }

        // Fan and follow counts are shown raw, while the two currency values go through the
        // compact formatter.
        userFans.setText(String.valueOf(fansCount));
        userFollow.setText(String.valueOf(followCount));
        userCatFood.setText(TextFormatter.formatCompactCountAlt(getActivity(),catFood));
        userSpent.setText(TextFormatter.formatCompactCountAlt(getActivity(),spent));
        gradeLevelView.setLevel(level, gradeLevel);
        // An empty url leaves the current head image, so a later bind without a picture does not
        // clear one already shown.
        if (FragmentUtil.isNotEmptyText(imgUrl)) {
            iv_head.setImageURI(Uri.parse(imgUrl));
        }

        // The first three guards, in list order, fill the first, second and third avatars; extra
        // entries are ignored, and a null list (as passed from onViewCreated) leaves all three
        // untouched.
        if (guards != null) {

            if (guards.size() > 0) {
                Guard item = guards.get(0);
                if (FragmentUtil.isNotEmptyText(item.getSmallPic())) {
                    iv_firstFan.setImageURI(Uri.parse(item.getSmallPic()));
                }
            }
            if (guards.size() > 1) {
                Guard item = guards.get(1);
                if (FragmentUtil.isNotEmptyText(item.getSmallPic())) {
                    iv_secondFan.setImageURI(Uri.parse(item.getSmallPic()));
                }
            }
            if (guards.size() > 2) {
                Guard item = guards.get(2);
                if (FragmentUtil.isNotEmptyText(item.getSmallPic())) {
                    iv_thirdFan.setImageURI(Uri.parse(item.getSmallPic()));
                }
            }
        }
        // Size and colour are reset on every bind, which undoes any other styling on the name
        // view.
        tv_username.setTextSize(18);
        tv_username.setTextColor(Color.parseColor("#1b1b1b"));
        tv_username.setText(nickName);
        iv_sex.setImageResource(sex == 1 ? R.drawable.boy : R.drawable.girl);
        // An empty signature is replaced by the default string only when the activity is known.
        if (TextUtils.isEmpty(signature) && activity != null) {
            signature = activity.getString(R.string.default_sign);
        }

        tv_signature.setText(signature.trim());
        tv_userIdx.setText("ID: " + userIdx);
        // Runs after the field was updated above, so the follow icon is drawn for this user.
        refreshFollowIcon(userIdx);

        // The week-star views are only ever made visible here, never hidden, so a user without an
        // entry keeps the layout's own visibility.
        WeekStar weekStar = WeekStarManager.getInstance().getWeekStar(userIdx);
        if (weekStar != null) {
            ivWeekStarDesc.setVisibility(View.VISIBLE);
            ivWeekStar.setVisibility(View.VISIBLE);
            showWeekStarGift(weekStar.getGiftId());
        }

        // Likewise the family views are only shown when a name is present.
        if (FragmentUtil.isNotEmptyText(familyName)) {
            ivFamily.setVisibility(View.VISIBLE);
            tvFamilyName.setVisibility(View.VISIBLE);
            tvFamilyName.setText(familyName);
        }

        if (anchorLevel > 0) {
            anchorLevelView.setVisibility(View.VISIBLE);
            anchorLevelView.setLevel(anchorLevel);
        } else {
            anchorLevelView.setVisibility(View.GONE);
        }

        if (familyLevel > 0) {
            tv_familylevel_title.setVisibility(View.VISIBLE);
            this.familyLevel.setVisibility(View.VISIBLE);
            this.familyLevel.setLevel(familyLevel);
        } else {
            tv_familylevel_title.setVisibility(View.GONE);
            this.familyLevel.setVisibility(View.GONE);
        }
        // Level 31 swaps the card background; level 500 hides both level views and shows
        // iv_guanfang instead.
        if (level == 31){
            rootView.findViewById(R.id.ll_user_container).setBackgroundResource(R.drawable.pink_bg);
        } else if (level == 500){
            anchorLevelView.setVisibility(View.GONE);
            gradeLevelView.setVisibility(View.GONE);
            rootView.findViewById(R.id.iv_guanfang).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Scans the cached gift list for the first gift with this id and loads its icon; the ring
     * background appears only in onFinalImageSet, so it stays hidden if the image never arrives.
     * With no matching gift nothing is loaded.
     */
    private void showWeekStarGift(int giftId) {

        List<Gift> giftList = GiftCache2.getInstance(getActivity()).getGifts();

        for (Gift item : giftList) {
            if (item.getGiftId() == giftId) {
                FrescoImages.loadUrlWithListener(item.getIcon(), ivWeekStar, new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                        super.onFinalImageSet(id, imageInfo, anim);
                        weekStarBg.setVisibility(View.VISIBLE);
                    }
                });
                break;
            }
        }
    }

    /**
     * 关注或取关用户
     *
     * @param idx 用户Index
     */
    private void toggleFollow(final long idx) {
        // The request sends 2 when the user is already followed locally and 1 otherwise, so the
        // server call always flips the current local state.
        long myIdx = UserManager.getInstance().getUserId();
        final boolean following = FansManager.getInstance().containsUser(idx);

        UserApi.getInstance().setFollowing(myIdx, idx, following ? 2 : 1, new ResponseCallback<FollowCode>() {
            @Override
            public void onResponse(int status, FollowCode response) {
                if (getActivity() == null) {
                    return;
                }

                // Only statuses 100 and -2 change anything; any other status, and onFailure, leave
                // the follow state and icon as they were.
                if (status != 100 && status != -2) {
                    return;
                }

                // Example: not following and status 100 adds the fan with its short id and tells
                // the socket true; following with status 100, or any -2 answer, removes the fan
                // and tells the socket false.
                if (status == 100 && !following) {
                    FansManager.getInstance().addFan(idx, response.getShortidx());
                    BaseSocket.getInstance().attentionUser(idx, true);
                } else {
                    FansManager.getInstance().removeFan(idx);
                    BaseSocket.getInstance().attentionUser(idx, false);
                }
                // The icon is redrawn for the id and the listener, if any, is told which id
                // changed.
                refreshFollowIcon(idx);
                if (listener != null) {
                    listener.onFollowChanged(idx);
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * Used when the card was not opened for a room user: gift, at and more get disabled drawables
     * and stop receiving clicks, while follow stays usable.
     */
    private void disableActionButtons() {
        ivGift.setImageResource(R.drawable.sl_card_gift_disable);
        ivGift.setEnabled(false);
        ivAt.setImageResource(R.drawable.sl_card_at_disable);
        ivAt.setEnabled(false);
        ivMore.setImageResource(R.drawable.sl_card_more_disable);
        ivMore.setEnabled(false);
    }

    /**
     * Linear search by id; returns the first match, or null when the list is null or holds no such
     * id.
     */
    private RoomUser findRoomUser(long idx) {
        if (roomUsers == null) {
            return null;
        }

        for (RoomUser item : roomUsers) {
            if (item.getIdx() == idx) {
                return item;
            }
        }
        return null;
    }

    /**
     * Fetches the guard list for the id; a status other than 100 keeps guards unchanged. Whenever
     * the fragment is still attached the callback then starts loadUserInfo, so the profile is
     * always requested after the guards and bound together with them.
     */
    private void loadGuards(final long userIdx) {

        HttpRequest request = new HttpRequest("https://api.videoapp.example/UserInfo/MyWard.aspx");
        request.addParam("useridx", userIdx);
        RequestHelper.getWithCommonParams(request, new ResponseCallback<List<Guard>>() {
            @Override
            public void onResponse(int status, List<Guard> response) {
                if (getActivity() == null) {
                    return;
                }

                if (status == 100) {
                    guards = response;
                }
                loadUserInfo(userIdx);
            }
        });
    }

    /**
     * Reads whether the id is already in UserListManager's list; it needs userIdx from onCreate
     * and runs first in onViewCreated so the seal menu title is right.
     */
    private void initSealState() {
        sealed = UserListManager.getInstance().containsUser(userIdx);

        if (activity instanceof RoomActivity) {
            ivWeekStarDesc.setEnabled(true);
        }
    }

    /**
     * Any attached response makes the location visible; only status 100 with a body stores online,
     * fills the position text (with a fixed fallback when empty) and starts the live animations.
     */
    private void loadOnlineInfo(long userIdx) {

        String url = "https://api.videoapp.example/Room/GetOnlineUserInfo.aspx";
        HttpRequest request = new HttpRequest(url);
        request.addParam("useridx", userIdx);

        RequestHelper.getWithCommonParams(request, new ResponseCallback<Online>() {
            @Override
            public void onResponse(int status, Online response) {
                if (getActivity() == null) {
                    return;
                }

                location.setVisibility(View.VISIBLE);
                if (status == 100 && response != null) {
                    online = response;

                    if (FragmentUtil.isNotEmptyText(online.getPosition())) {
                        location.setText(online.getPosition());
                    } else {
                        location.setText("Nova Planet");
                    }

                    // Both drawables are cast to AnimationDrawable, so the layout must give these
                    // views animation-list drawables.
                    headAnimLiving.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) headAnimLiving.getDrawable()).start();

                    iv_living.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) iv_living.getDrawable()).start();
                }
            }
        });
    }

    /**
     * Sealed removes the id; unsealed adds the fetched profile only if it has loaded. The flag is
     * then flipped and the toast chosen from its new value.
     */
    private void toggleSeal() {
        if (sealed) {
            UserListManager.getInstance().removeUser(userIdx);
        } else {
            if (userInfo != null) {
                UserListManager.getInstance().addUser(userInfo);
            }
        }
        sealed = !sealed;

        ToastUtil.showResToast(sealed ? R.string.seal_success : R.string.already_dispelling);

    }

    /**
     * Used for your own card in a room: all four action buttons go and the gift background row is
     * shown instead, whose click falls through to the gift branch.
     */
    private void hideActionButtons() {
        ivFollow.setVisibility(View.GONE);
        ivGift.setVisibility(View.GONE);
        ivAt.setVisibility(View.GONE);
        ivMore.setVisibility(View.GONE);
        llGiftBg.setVisibility(View.VISIBLE);
    }

    /**
     * Ignores ids other than the one shown. Followed shows the disabled drawable; not followed
     * shows the enabled one unless the id is the signed-in user, whose icon is left as it is.
     */
    public void refreshFollowIcon(long userIdx) {

        if (this.userIdx != userIdx) {
            return;
        }

        boolean isFollowed = FansManager.getInstance().containsUser(userIdx);
        if (isFollowed) {
            ivFollow.setImageResource(R.drawable.sl_card_follow_disable);
        } else if (userIdx != UserManager.getInstance().getUserId()) {
            ivFollow.setImageResource(R.drawable.sl_card_follow_enable);
        }
    }

    /**
     * Returns early without a manager or when the base class reports the dialog showing; otherwise
     * adds this fragment under its class's simple name, with commitAllowingStateLoss so a call
     * after state saving does not throw.
     */
    @Override
    public void showOnce(FragmentManager fragmentManager) {
        if (fragmentManager == null || isDialogShowing()) {
            return;
        }
        String tag = this.getClass().getSimpleName();

        fragmentManager.beginTransaction()
                .add(this, tag)
                .commitAllowingStateLoss();
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            // Needs both a listener and a room user; the dialog closes only when the action was
            // passed on.
            case R.id.iv_at:
                if (listener != null && roomUser != null) {
                    listener.onAtUser(roomUser);
                    dismissAllowingStateLoss();
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_fan_first:
            case R.id.iv_fan_second:
            case R.id.iv_fan_third:
                // Nothing happens without guards or when no id was given.
                if (guards == null || guards.size() == 0 || userIdx == 0) {
                    return;
                }

                Guard item = null;

                // Picks the guard for the tapped slot only if the list is long enough; for example
                // with two guards, tapping the third leaves item null and returns.
                if (view.getId() == R.id.iv_fan_first && guards.size() > 0) {
                    item = guards.get(0);
                } else if (view.getId() == R.id.iv_fan_second && guards.size() > 1) {
                    item = guards.get(1);
                }
                if (view.getId() == R.id.iv_fan_third && guards.size() > 2) {
                    item = guards.get(2);
                }

                if (null == item) {
                    return;
                }

                // The new card gets no room user, so its onCreate looks the guard up in the same
                // room list; this card is dismissed once the new one is added.
                UserDialogFragment dialog = new UserDialogFragment();
                Bundle args = new Bundle();
                args.putSerializable("dialog_user", null);
                args.putLong("dialog_idx", item.getUserIdx());
                args.putSerializable("dialog_room_user_list", roomUsers);
                dialog.setArguments(args);
                dialog.setListener(listener);
                dialog.showOnce(activity.getSupportFragmentManager());
                dismiss();

                break;
            case R.id.iv_follow:
                if (activity == null) {
                    return;
                }

                // A room user at level 0 cannot be followed: the icon is disabled and the click
                // ignored.
                if (roomUser != null && roomUser.getLevel() == 0) {
                    ivFollow.setImageResource(R.drawable.sl_card_follow_disable);
                    ivFollow.setEnabled(false);
                    return;
                }
                if (userIdx == UserManager.getInstance().getUserId()) {
                    ToastUtil.showResToast(R.string.no_follow_oneself);
                } else {
                    toggleFollow(userIdx);
                }
                break;
            // The gift background row falls through to the gift button branch.
            case R.id.ll_gift_bg:

            case R.id.iv_gift:
                if (listener != null && roomUser != null) {
                    listener.onSendGift(roomUser);
                    dismissAllowingStateLoss();
                }
                break;
            // The view is registered on each tap and the menu opened at once; its contents are
            // built in onCreateContextMenu.
            case R.id.iv_more:
                registerForContextMenu(ivMore);
                ivMore.showContextMenu();
                break;
            case R.id.iv_head:
                // Needs both online info and the profile, so it does nothing until both requests
                // have answered.
                if (online == null || userInfo == null) {
                    return;
                }
                UserBase userBase = userInfo.getUserBase();
                UserOther userOther = userInfo.getUserOther();
                // Opens the user's room, built from profile and online data, only for someone
                // other than yourself and only while the app is not marked as living; otherwise
                // the click is ignored.
                if (userBase.getUserIdx() != UserManager.getInstance().getUserId() && !AppHolder.getInstance().isLiving()) {
                    Anchor anchor = new Anchor();
                    anchor.setAnchorName(userBase.getAnchorName());
                    anchor.setBigPic(userBase.getBigPic());
                    anchor.setFamilyName(userInfo.getFamilyInfo() != null ? userInfo.getFamilyInfo().getFamilyName() : null);
                    anchor.setGender(userBase.getGender());
                    anchor.setSign(userBase.getSign());
                    anchor.setSmallPic(userBase.getSmallPic());
                    anchor.setStarLevel(userOther.getStarLevel());
                    anchor.setUserId(userBase.getUserId());
                    anchor.setFlv(TextFormatter.asIs(online.getFlv()));
                    anchor.setRoomId(online.getRoomId());
                    anchor.setUserIdx(online.getUserIdx());
                    anchor.setServerId(online.getServerId());
                    startActivity(RoomActivity.createIntent(getActivity(), anchor));
                } else {
                    break;
                }

                break;
            case R.id.iv_police_seal:
                activity.startActivity(new Intent(activity, ReportActivity.class));
                break;
        }
    }

    /**
     * Also reached from the item click listeners set in onCreateContextMenu. Invite posts a room
     * event carrying the room user; kick-out leaves the dialog open; seal opens the seal dialog;
     * superkit opens a child dialog with the room user's stream and the id; block tells the socket
     * and closes.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.invite:
                if (roomUser != null && getActivity() != null) {
                    EventRoomMessage message = new EventRoomMessage(40018, roomUser);
                    EventBus.getDefault().post(message);
                    dismissAllowingStateLoss();
                }
                break;
            case R.id.kick_out:

                if (listener != null && roomUser != null) {
                    listener.onKickOut(roomUser);
                }
                break;
            case R.id.seal:
                showSealDialog();
                break;
            case R.id.superkit:
                SuperTubeKitDialogFragment fragment = new SuperTubeKitDialogFragment();
                Bundle args = new Bundle();
                args.putString("liveFlv", roomUser.getLiveFlv());
                args.putLong("dialog_idx", userIdx);
                fragment.setArguments(args);
                fragment.showOnce(getChildFragmentManager());
                break;
            case R.id.block:
                BaseSocket.getInstance().blockChat(userIdx);
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * With no arguments all fields keep their defaults and fromRoom stays false. A missing id
     * reads as 0, and a missing room user is searched for by id, so fromRoom is true exactly when
     * a room user was found.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();

        Bundle extraInfo = getArguments();

        if (extraInfo != null) {
            userIdx = extraInfo.getLong("dialog_idx");
            // 房间内的用户
            roomUser = (RoomUser) extraInfo.getSerializable("dialog_user");
            roomUsers = (ArrayList<RoomUser>) extraInfo.getSerializable("dialog_room_user_list");

            if (roomUser == null) {
                roomUser = findRoomUser(userIdx);
            }

            fromRoom = roomUser != null;
        }
    }

    /**
     * Kick-out and block show when your led is 100 on anyone else, 60 on a target not at 100 or
     * 60, or 50 on a target not at 100, 60 or 50; the target's led is 0 without a room user.
     * Example: your 60 on target 50 shows them, your 50 on target 50 does not.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.please_select_option);
        activity.getMenuInflater().inflate(R.menu.action_more, menu);
        User user = UserManager.getInstance().copyUser();
        int level = user.getLevel();
        int led = user.getLed();
        int tLed = 0;
        if (roomUser != null) {
            tLed = roomUser.getLed();
        }
        if ((led == 100 && userIdx != user.getIdx()) || (led == 60 && tLed != 100 && tLed != 60)
                || (led == 50 && tLed != 100 && tLed != 60 && tLed != 50)) {
            menu.findItem(R.id.kick_out).setVisible(true);
            menu.findItem(R.id.block).setVisible(true);
        }

        // Invite needs led 100 and a level other than 130; superkit needs level 130 and the shown
        // id matching the current anchor's.
        if (user.getLed() == 100 && level != 130) {
            menu.findItem(R.id.invite).setVisible(true);
        }

        if (level == 130 && userIdx == AppHolder.getInstance().getAnchor().getUserIdx()) {
            menu.findItem(R.id.superkit).setVisible(true);
        }

        if (sealed) {
            menu.findItem(R.id.seal).setTitle(R.string.dispelling);
        } else {
            menu.findItem(R.id.seal).setTitle(R.string.seal);
        }

        // Level 500 forces all six listed items visible regardless of the rules above.
        if (level == 500) {
            menu.findItem(R.id.kick_out).setVisible(true);
            menu.findItem(R.id.block).setVisible(true);
            menu.findItem(R.id.invite).setVisible(true);
            menu.findItem(R.id.superkit).setVisible(true);
            menu.findItem(R.id.seal).setVisible(true);
            menu.findItem(R.id.report).setVisible(true);
        }

        // The local variable shadows the listener field inside this method; every item forwards
        // clicks through onMenuItemSelected to onContextItemSelected.
        MenuItem.OnMenuItemClickListener listener = item -> UserDialogFragment.this.onMenuItemSelected(item);

        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setOnMenuItemClickListener(listener);
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept for lookups of views that are not bound fields.
        rootView = inflater.inflate(R.layout.view_user_information, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * After unbinding, the bound view fields must not be used until the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Long-pressing the id view copies the numeric id as plain text; returning false leaves the
     * event unconsumed for other handlers.
     */
    @OnLongClick
    public boolean onLongClick(View view) {

        int id = view.getId();
        if (id == R.id.idx) {
            ClipboardManager cm = (ClipboardManager) getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText("text", String.valueOf(userIdx));
            cm.setPrimaryClip(myClip);
            ToastUtil.showResToast(R.string.copy_idx_success);
        }
        return false;
    }

    /**
     * Redraws the follow icon in case FansManager changed while the card was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshFollowIcon(userIdx);
    }

    /**
     * The window is sized to 295 dp wide and content height; nothing is done when there is no
     * dialog or window.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(DeviceUtils.dpToPx(getActivity(), 295), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * From a room and not yourself, the room data is bound at once with placeholders; your own
     * card hides the buttons; outside a room the buttons are disabled. Online info is requested in
     * every case.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initSealState();
        if (fromRoom && roomUser != null) {

            User curUser = UserManager.getInstance().copyUser();

            if (userIdx == curUser.getIdx()) {
                // 显示自己的个人信息
                hideActionButtons();
            } else {

                // 显示指定用户的个人信息
                String photo = roomUser.getPhoto();
                long idx = roomUser.getIdx();
                int sex = roomUser.getSex();
                int level = 1;
                String nickname = roomUser.getNickname();
                String sign = roomUser.getSign();
                int fansNum = roomUser.getFansNum();
                int followNum = roomUser.getFollowNum();
                int starLevel = 0;
                int familyLevel = 0;
                long consume = 0;
                long catFood = 0;
                int gradeLevel = 1;
                List<Guard> guard = null;
                boolean sealed = false;
                int isSign = 0;
                int anchorlevel = 0;
                String familyName = "";
                String userLabel = "";
                int areaId = 0;

                // Placeholders such as level 1, grade 1 and null guards are replaced when
                // loadUserInfo's response is bound.
                bindUserInfo(photo, idx, sex, level, nickname, sign, fansNum, followNum, starLevel, familyLevel,
                        consume, catFood, gradeLevel, guard, sealed, isSign, anchorlevel, familyName,
                        userLabel, areaId);
            }

            loadOnlineInfo(userIdx);
        } else {
            loadOnlineInfo(userIdx);
            disableActionButtons();
        }

        // Starts the guards-then-profile chain in every case, which refills the card with fetched
        // data.
        loadGuards(userIdx);
    }

    // 显示指定用户的个人信息
    private void loadUserInfo(final long userIdx) {
        // Base url and path are passed separately to the api helper, with the id as the lookup
        // key.
        UserApi.getInstance().fetchUserInfo(userIdx, "https://api.videoapp.example",
                "/User/GetUserInfo.aspx", new ResponseCallback<UserInfo>() {
                    @Override
                    public void onResponse(int status, UserInfo userinfo) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Assigned even when null, which clears a profile loaded earlier while
                        // leaving the card unchanged.
                        userInfo = userinfo;

                        if (userInfo != null) {

                            // 显示指定用户的个人信息
                            UserBase userBase = userInfo.getUserBase();
                            UserOther userOther = userInfo.getUserOther();

                            FamilyInfo familyInfo = userInfo.getFamilyInfo();
                            String imgUrl = userBase.getBigPic();
                            long idx = userBase.getUserIdx();
                            int sex = userBase.getGender();
                            int level = userBase.getLevel();
                            String nickname = userBase.getAnchorName();
                            String sign = userBase.getSign();
                            int fansNum = userOther.getFansNum();
                            // The follow count shown comes from the friend count field.
                            int followNum = userOther.getFriendNum();
                            int starLevel = userOther.getStarLevel();
                            int fLevel = familyInfo.getfLevel();
                            long consume = userOther.getConsume();
                            long catFood = userOther.getCatFood();
                            int gradeLevel = userBase.getGradeLevel();
                            int isSign = userOther.getIsSign();
                            // Anchor level is read from the star level, so both arguments carry
                            // the same value.
                            int anchorLevel = userOther.getStarLevel();
                            String familyName = familyInfo.getFamilyName();
                            String userLabel = userInfo.getUserLabel();
                            int areaId = userOther.getAreaId();
                            // Passes the guards field, already set by loadGuards because this
                            // request starts from its callback, and the current sealed flag.
                            bindUserInfo(imgUrl, idx, sex, level, nickname, sign, fansNum, followNum, starLevel, fLevel,
                                    consume, catFood, gradeLevel, guards, sealed, isSign, anchorLevel, familyName,
                                    userLabel, areaId);
                        }
                    }
                });
    }

    /**
     * Always reports the click handled, whatever onContextItemSelected returns.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        onContextItemSelected(item);
        return true;
    }

    /**
     * Should be set before the card is shown, since clicks read it directly and guard cards copy
     * it.
     */
    public void setListener(UserActionListener listener) {
        this.listener = listener;
    }


}
