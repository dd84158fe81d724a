/*
 * Shows the profile card of the user whose id arrives in the "videoUserIdx" extra. If a RoomUser
 * with level 0 is passed, the card is filled from it alone and nothing is requested. Otherwise
 * onCreate requests the profile, guards and first album page, and onResume requests live status
 * and refreshes follow state from FansManager. Network callbacks fill userInfo, online and albums,
 * which onClick reads and skips when they are still null. Unfollowing goes through a confirm
 * dialog into requestFollow. Sealing goes from the more menu through SealDialogFragment into
 * toggleSeal.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.ClickTimer;
import app.util3.FragmentUtil;
import app.util3.FrescoImages;
import app.util3.TextFormatter;
import app.util3.ToastUtil;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.manager.FansManager;
import app.manager.UserListManager;
import app.manager.UserManager;

import com.app.ui.activity.MobileActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.AlbumListBean;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.FamilyInfo;
import com.zalveren.miaolive.model.FollowCode;
import com.zalveren.miaolive.model.Guard;
import com.zalveren.miaolive.model.Online;
import com.zalveren.miaolive.model.PhotoInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.UserBase;
import com.zalveren.miaolive.model.UserInfo;
import com.zalveren.miaolive.model.UserOther;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.net.UserApi;
import com.zalveren.miaolive.ui.view.AnchorLevelView;
import com.zalveren.miaolive.ui.view.GradeLevelView;
import com.zalveren.miaolive.ui.view.TwoLineTextView;

import app.crypto.Encryptor2;
import app.http.HttpRequest;
import app.util3.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import app.fragment.SealDialogFragment;
import app.fragment.WebDialog;

public class UserCenterActivity extends MobileActivity implements View.OnClickListener {

    @BindView
    SimpleDraweeView ivHead;
    @BindViews
    SimpleDraweeView[] guardView;
    @BindView
    TextView tvName;
    @BindView
    GradeLevelView glvLevel;
    @BindView
    AnchorLevelView alvAnchorLevel;
    @BindView
    TextView tvSignature;
    @BindView
    TextView tvSign;
    @BindView
    LinearLayout llPhoto;
    @BindView
    SimpleDraweeView ivPhoto1;
    @BindView
    SimpleDraweeView ivPhoto2;
    @BindView
    SimpleDraweeView ivPhoto3;
    @BindView
    View tvPhoto4;
    @BindView
    TwoLineTextView userFollow;
    @BindView
    TwoLineTextView userFans;

    @BindView
    LinearLayout llLiving;
    @BindView
    ImageView ivLive;

    @BindView
    ImageView ivSigning;
    @BindView
    RelativeLayout rlFamily;
    @BindView
    TextView tvFamilyName;
    @BindView
    ImageView imgAreaId;

    @BindView
    ImageView imgMore;
    @BindView
    ConstraintLayout rlUserBg;
    @BindView
    TextView tvFollow;

    /**
     * Id of the profile's user. It is 0 when the extra is missing, and then onCreate loads
     * nothing.
     */
    private int userIdx;
    /**
     * Follow state read from FansManager in onResume and changed only after a follow request
     * succeeds.
     */
    private boolean isFollowing;
    /**
     * Read from UserListManager in onCreate and flipped only in toggleSeal, after the list has
     * been changed.
     */
    private boolean isSealed;
    /**
     * Null until loadUserInfo answers; a null answer is also stored, so clicks that need it return
     * early.
     */
    private UserInfo userInfo;
    /**
     * Built on first use and reused; its seal item title is reset before each show.
     */
    private PopupMenu moreMenu;
    private AlertDialog followDialog;
    /**
     * Live-stream details, or null when the last status request did not return 100.
     */
    private Online online;
    /**
     * First album page; the three thumbnail clicks open the preview at indexes 0, 1 and 2 of this
     * list.
     */
    private List<AlbumListBean> albums = new ArrayList<>();
    private int privatePhotoCount;
    /**
     * Chooses which photo screen tv_photo4 opens; privatePhotoCount is passed only to
     * TAPhotoActivity.
     */
    private boolean privatePhotoEnabled;

    /**
     * Following asks for confirmation before unfollowing; the positive button leads to
     * requestFollow(2). Not following follows at once with type 1. The dialog is built once,
     * reused, and cannot be dismissed by a touch outside it.
     */
    private void toggleFollow(boolean isFollowing) {
        if (isFollowing) {
            if (followDialog != null) {
                if (!followDialog.isShowing()) {
                    followDialog.show();
                }
            } else {
                followDialog = new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.cancel_follow_user))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, this::onFollowCancelConfirmed).create();
                followDialog.setCanceledOnTouchOutside(false);
                followDialog.show();
            }
        } else {
            requestFollow(1);
        }
    }

    /**
     * type 1 follows and type 2 unfollows. Codes 100 and -2 both count as success: FansManager,
     * the socket and the button are updated to match type. On any other code only a failed follow
     * shows a toast.
     */
    private void requestFollow(final int type) {
        long yourIdx = UserManager.getInstance().getUserId();
        UserApi.getInstance().setFollowing(yourIdx, userIdx, type, new ResponseCallback<FollowCode>() {
            @Override
            public void onResponse(int code, FollowCode data) {
                if (code == 100 || code == -2) {
                    if (type == 1) {
                        FansManager.getInstance().addFan(userIdx, data.getShortidx());
                    } else if (type == 2) {
                        FansManager.getInstance().removeFan(userIdx);
                    }
                    // Set from type rather than toggled, so a repeated success leaves the state
                    // consistent.
                    isFollowing = type == 1;
                    BaseSocket.getInstance().attentionUser(userIdx, isFollowing);
                    tvFollow.setText(type == 1 ? R.string.followed : R.string.addfollow);
                    tvFollow.setBackgroundResource(type == 1 ? R.drawable.shape_stroke_white : R.drawable.shape_me_btn_bg);
                    tvFollow.setSelected(isFollowing);
                } else {
                    if (type == 1) {
                        ToastUtil.showResToast(R.string.followedError);
                    }
                }
            }
        });
    }

    /**
     * Fills at most guardView.length slots: with five guards and three views only the first three
     * are shown, and with fewer guards the remaining views stay as they were.
     */
    private void loadGuards() {
        final HttpRequest request = new HttpRequest("http://api.streamhost.example/UserInfo/MyWard.aspx");
        request.putInt("useridx", userIdx);
        RequestHelper.getWithCommonParams(request, new ResponseCallback<List<Guard>>() {
            @Override
            public void onResponse(int code, List<Guard> data) {
                if (code == 100 && data != null) {
                    for (int i = 0; i < data.size() && i < guardView.length; i++) {
                        FrescoImages.loadUrl(data.get(i).getSmallPic(), guardView[i]);
                    }
                }
            }
        });
    }

    /** The first page of public photos, as TAPhotoActivity asks for it, for the three thumbnails. */
    private void loadAlbums() {
        // Asks for page 1 of albums of type 1, while the private list screen asks for type 2.
        final HttpRequest request = new HttpRequest("http://api.streaming.example/UserInfo/GetAlbumList.aspx");
        request.putLong("useridx", UserManager.getInstance().getUserIdx());
        request.putInt("touseridx", userIdx);
        request.putInt("albumtype", 1);
        request.putInt("openType", 1);
        request.put("token", BaseSocket.getInstance().getToken());
        request.putInt("page", 1);
        RequestHelper.send(request, new ResponseCallback<PhotoInfo>() {
            @Override
            public void onResult(int statusCode, PhotoInfo result) {
                // A failed or empty answer keeps the previous albums and thumbnails.
                if (statusCode != 100 || result == null || result.getAlbumList() == null) return;
                albums = result.getAlbumList();
                SimpleDraweeView[] thumbs = {ivPhoto1, ivPhoto2, ivPhoto3};
                // With two albums only ivPhoto1 and ivPhoto2 are loaded; ivPhoto3 keeps its
                // previous image.
                for (int i = 0; i < albums.size() && i < thumbs.length; i++) {
                    FrescoImages.loadUrl(albums.get(i).getImgURL(), thumbs[i]);
                }
            }

            @Override
            public PhotoInfo parse(String json) {
                // The body is decrypted with a fixed key and IV before the JSON is parsed into
                // PhotoInfo.
                return JsonUtils.fromJsonOrNull(Encryptor2.decryptString(json, "ALBUM_KEY_PH_16B", "ALBUM_IV_PH_16B_"), PhotoInfo.class);
            }
        });
    }

    /**
     * Fills the card from the loaded profile. sign is the user label shown in tvSign next to the
     * badge in ivSigning.
     */
    private void bindUserInfo(UserBase userBase, UserOther otherInfo, FamilyInfo familyInfo, String sign) {

        //加载背景
        FrescoImages.loadUrl(userBase.getBigPic(), ivHead);

        // 设置主播名
        tvName.setText(userBase.getAnchorName());
        // 设置文本为true实现文本动画效果
        tvName.setSelected(true);

        // 说明语
        String signatureText = userBase.getSign();
        if (TextUtils.isEmpty(signatureText)) {
            signatureText = getString(R.string.default_sign);
        }
        tvSignature.setText(signatureText);

        // 关注/粉丝
        userFollow.setTextNum(String.valueOf(otherInfo.getFriendNum()));
        userFans.setTextNum(String.valueOf(otherInfo.getFansNum()));

        findTextView(R.id.nickname).setText(userBase.getAnchorName());
        findTextView(R.id.idx).setText(String.valueOf(userBase.getUserIdx()));
        String[] sex = getResources().getStringArray(R.array.sex);
        // Gender 1 uses sex[1]; every other value, including 0, uses sex[0].
        findTextView(R.id.sex).setText(userBase.getGender() == 1 ? sex[1] : sex[0]);

        findTextView(R.id.tv_cat_food).setText(TextFormatter.formatCompactCountAlt(this, otherInfo.getCatFood()));
        findTextView(R.id.consume).setText(TextFormatter.formatCompactCountAlt(this, otherInfo.getConsume()));

        //是否家族签约
        if (otherInfo.getIsSign() == 1) {
            ivSigning.setImageResource(R.drawable.icon_signed);
        } else if (otherInfo.getStarLevel() > 0) {
            ivSigning.setImageResource(R.drawable.dialog_auth);
        } else {
            ivSigning.setImageResource(R.drawable.icon_card_usertitle);
            tvSign.setTextColor(Color.parseColor("#FF9000"));
            if (TextUtils.isEmpty(sign)) {
                ivSigning.setVisibility(View.GONE);
                tvSign.setVisibility(View.GONE);
            }
        }
        //官方账号
        if (userBase.getLevel() == 130 || userBase.getLevel() == 36) {
            ivSigning.setImageResource(R.drawable.icon_card_official);
            tvSign.setTextColor(Color.parseColor("#1bc899"));
        }
        tvSign.setText(sign);

        //判断是否有家族，已及家族名称，为隐藏显示“无家族”
        if (familyInfo == null || TextUtils.isEmpty(familyInfo.getFamilyName())) {
            rlFamily.setVisibility(View.GONE);
        } else {
            tvFamilyName.setText(familyInfo.getFamilyName());
        }
        // The area icon shows only when the user has an area id and the app has area support
        // enabled.
        if (otherInfo.getAreaId() > 0 && AppHolder.getInstance().hasArea()) {
            imgAreaId.setVisibility(View.VISIBLE);
        } else {
            imgAreaId.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every onResume, so live status is current each time the card returns to the front.
     * Code 100 means the user is live: the row is shown, its animation started and the position
     * text used. Otherwise the default location text is shown.
     */
    private void loadOnlineInfo() {
        final HttpRequest request = new HttpRequest("http://api.streamhost.example/Room/GetOnlineUserInfo.aspx");
        request.putInt("useridx", userIdx);
        RequestHelper.getWithCommonParams(request, new ResponseCallback<Online>() {
            @Override
            public void onResponse(int code, Online data) {
                String position = getString(R.string.default_location);
                if (code == 100) {
                    online = data;
                    llLiving.setVisibility(View.VISIBLE);
                    // Casting assumes the layout gives ivLive an AnimationDrawable; any other
                    // drawable throws ClassCastException.
                    AnimationDrawable animationDrawable = (AnimationDrawable) ivLive.getDrawable();
                    animationDrawable.start();
                    if (FragmentUtil.isNotEmptyText(online.getPosition())) {
                        position = online.getPosition();
                    }
                } else {
                    llLiving.setVisibility(View.GONE);
                    online = null;
                }
                findTextView(R.id.position).setText(position);
            }
        });
    }

    /**
     * Returns false for every item, including the ones it handled.
     */
    private boolean onMoreMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.report:
                startActivity(new Intent(this, ReportActivity.class));
                break;
            case R.id.seal:
                showSealDialog();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Unsealing removes the user by id. Sealing needs the loaded userInfo, and without it the
     * method returns without flipping isSealed or showing a toast.
     */
    private void toggleSeal() {
        if (isSealed) {
            UserListManager.getInstance().removeUser(userIdx);
        } else {
            if (userInfo == null) {
                return;
            }
            UserListManager.getInstance().addUser(userInfo);
        }
        isSealed = !isSealed;
        ToastUtil.showResToast(isSealed ? R.string.seal_success : R.string.already_dispelling);
    }

    /**
     * The menu is bound to the first view passed in; later calls only update the seal title from
     * the current isSealed.
     */
    private void showMoreMenu(View v) {
        if (moreMenu == null) {
            moreMenu = new PopupMenu(this, v);
            moreMenu.inflate(R.menu.action_more);
            moreMenu.setOnMenuItemClickListener(this::onMoreMenuItemClick);
        }
        if (isSealed) {
            moreMenu.getMenu().findItem(R.id.seal).setTitle(R.string.dispelling);
        } else {
            moreMenu.getMenu().findItem(R.id.seal).setTitle(R.string.seal);
        }
        moreMenu.show();
    }

    /**
     * The dialog gets the user id and the current seal state, and calls toggleSeal when its action
     * is taken.
     */
    private void showSealDialog() {
        SealDialogFragment sealDialogFragment = new SealDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("seal_idx", userIdx);
        bundle.putBoolean("seal_is_seal", isSealed);
        sealDialogFragment.setArguments(bundle);
        sealDialogFragment.show(getSupportFragmentManager(), "dialog_seal_fragment");
        sealDialogFragment.setSealHandler(this::toggleSeal);

    }

    @OnClick
    @Override
    public void onClick(View v) {
        // Clicks that come too soon after the previous one are dropped before any case runs.
        if (ClickTimer.isThrottledDefault()) return;
        switch (v.getId()) {

            case R.id.img_more:
                showMoreMenu(v);
                break;

            case R.id.tv_follow:
                toggleFollow(isFollowing);
                break;

            case R.id.ll_living:
                // Opening the room needs both the profile and the live details, so nothing happens
                // until both requests have succeeded.
                if (online == null || userInfo == null) {
                    return;
                }
                UserBase userBase = userInfo.getUserBase();
                UserOther userOther = userInfo.getUserOther();

                // 打开主播
                Anchor anchor = new Anchor();
                anchor.setAnchorName(userBase.getAnchorName());
                anchor.setBigPic(userBase.getBigPic());
                anchor.setFamilyName(userInfo.getFamilyInfo() != null ? userInfo.getFamilyInfo().getFamilyName() : null);
                anchor.setGender(userBase.getGender());
                anchor.setSign(userBase.getSign());
                anchor.setSmallPic(userBase.getSmallPic());
                anchor.setStarLevel(userOther.getStarLevel());
                anchor.setUserId(userBase.getUserId());
                // Stream url, room, user and server ids come from the live status; the rest of the
                // anchor comes from the profile.
                anchor.setFlv(TextFormatter.asIs(online.getFlv()));
                anchor.setRoomId(online.getRoomId());
                anchor.setUserIdx(online.getUserIdx());
                anchor.setServerId(online.getServerId());
                startActivity(RoomActivity.createIntent(UserCenterActivity.this, anchor));
                break;

            case R.id.idx_layout:
                // Copies the id text shown on screen, which may come from either the profile or
                // the RoomUser.
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("text", findTextView(R.id.idx).getText().toString());
                cmb.setPrimaryClip(mClipData);
                ToastUtil.showResToast(R.string.copy_idx_success);
                break;

            case R.id.iv_video_exit:
                finish();
                break;

            case R.id.iv_photo1:
                // The three thumbnails open the preview at fixed indexes 0, 1 and 2 of albums,
                // with 2 and 102 as the last arguments.
                startActivity(PreviewPhotoActivity.createIntent(this, albums, 0, 2, 102));
                break;
            case R.id.iv_photo2:
                startActivity(PreviewPhotoActivity.createIntent(this, albums, 1, 2, 102));
                break;
            case R.id.iv_photo3:
                startActivity(PreviewPhotoActivity.createIntent(this, albums, 2, 2, 102));
                break;
            case R.id.tv_photo4:
                Intent intent;
                // Both target screens receive the user id under "photo_useridx".
                if (privatePhotoEnabled) {
                    intent = new Intent(this, TAPrivatePhotoActivity.class);
                } else {
                    intent = new Intent(UserCenterActivity.this, TAPhotoActivity.class);
                    intent.putExtra("photo_private_count", privatePhotoCount);
                }
                intent.putExtra("photo_useridx", userIdx);
                startActivity(intent);
                break;

            case R.id.rl_family:
                if (userInfo == null) return;
                // A family owner id of 0 means the user has no family, so a toast is shown instead
                // of the page.
                if (userInfo.getFamilyInfo().getUserIdx() == 0) {
                    ToastUtil.showResToast(R.string.no_family);
                    return;
                }
                // The tag check keeps a second tap from stacking another family dialog over one
                // already shown.
                if (getSupportFragmentManager().findFragmentByTag(WebDialog.class.getSimpleName()) == null) {
                    WebDialog.newInstance("http://api.streamhost.example/UserInfo/FamilyInfoView.aspx?roomid=" + userInfo.getFamilyInfo().getRoomId() + "&useridx=" + userInfo.getFamilyInfo().getUserIdx(), 2).show(getSupportFragmentManager(), WebDialog.class.getSimpleName());
                }
                break;
            case R.id.rl_user_guar:
                Intent intent2 = new Intent(this, WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("anchor_idx", userIdx);
                bundle.putInt("show_type", 2);
                intent2.putExtras(bundle);
                intent2.putExtra("web_type", "web_iron_fans");
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window flags apply before any layout is attached.
        setTransparentStatusBar(getWindow());
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        userIdx = intent.getIntExtra("videoUserIdx", 0);
        RoomUser roomUser = (RoomUser) intent.getSerializableExtra("roomUser");
        // Read before the layout is bound so the more menu shows the right seal title from the
        // first tap.
        isSealed = UserListManager.getInstance().containsUser(userIdx);
        setContentView(R.layout.user_center_activity);
        ButterKnife.bind(this);
        //roomUser不为空且等级为0时 直接填入资料
        if (roomUser != null && (roomUser.getLevel() == 0)) {
            FrescoImages.loadUrl(roomUser.getPhoto(), ivHead);
            tvName.setText(roomUser.getNickname());
            // 说明语
            String signatureText = roomUser.getSign();
            if (TextUtils.isEmpty(signatureText)) {
                signatureText = getString(R.string.default_sign);
            }
            glvLevel.setLevel(roomUser.getLevel(), roomUser.getGrandLevel());
            tvSignature.setText(signatureText);
            // 关注/粉丝
            userFollow.setTextNum(String.valueOf(roomUser.getFollowNum()));
            userFans.setTextNum(String.valueOf(roomUser.getFansNum()));
            rlFamily.setVisibility(View.GONE);
            findTextView(R.id.nickname).setText(roomUser.getNickname());
            findTextView(R.id.idx).setText(String.valueOf(roomUser.getIdx()));
            String[] sex = getResources().getStringArray(R.array.sex);
            findTextView(R.id.sex).setText(roomUser.getSex() == 1 ? sex[1] : sex[0]);
            findTextView(R.id.tv_cat_food).setText(TextFormatter.formatCompactCountAlt(this,roomUser.getCashCount()));
            findTextView(R.id.consume).setText(TextFormatter.formatCompactCountAlt(this,0L));
            return;
        }
        // Without a user id there is nothing to request, so the card keeps its layout defaults.
        if (userIdx == 0) {
            return;
        }
        loadUserInfo();
        loadGuards();
        loadAlbums();
        // 判断是否是自己的资料卡 如果是自己的资料卡隐藏关注 事件
        if (userIdx == UserManager.getInstance().getUserId()) {
            imgMore.setVisibility(View.GONE);
            tvFollow.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadOnlineInfo();
        TextView tv = tvFollow;
        // On the viewer's own card the follow button is disabled. For anyone else, follow state is
        // read again from FansManager in case it changed while this screen was in the background.
        if (userIdx == UserManager.getInstance().getUserId()) tv.setEnabled(false);
        else {
            isFollowing = FansManager.getInstance().containsUser(userIdx);
            tv.setText(isFollowing ? R.string.followed : R.string.addfollow);
            tv.setBackgroundResource(isFollowing ? R.drawable.shape_stroke_white : R.drawable.shape_me_btn_bg);
            tv.setSelected(isFollowing);
        }
    }

    private TextView findTextView(int id) {
        return findViewById(id);
    }

    private void loadUserInfo() {
        UserApi.getInstance().fetchUserInfo(userIdx, "http://api.streamhost.example", "/User/GetUserInfo.aspx", new ResponseCallback<UserInfo>() {
            @Override
            public void onResponse(int code, UserInfo userInfo) {
                // Stored before the null check, so a null answer clears any earlier profile and
                // clicks that need it return early.
                UserCenterActivity.this.userInfo = userInfo;
                if (userInfo == null) return;
                UserBase userBase = userInfo.getUserBase();
                UserOther userOther = userInfo.getUserOther();
                FamilyInfo familyInfo = userInfo.getFamilyInfo();
                glvLevel.setLevel(userBase.getLevel(), userBase.getGradeLevel());
                alvAnchorLevel.setLevel(userOther.getStarLevel());
                bindUserInfo(userBase, userOther, familyInfo, userInfo.getUserLabel());
            }
        });
    }

    /**
     * Positive button of the unfollow confirmation; sends the unfollow request with type 2.
     */
    private void onFollowCancelConfirmed(DialogInterface d, int which) {
        requestFollow(2);
    }
}
