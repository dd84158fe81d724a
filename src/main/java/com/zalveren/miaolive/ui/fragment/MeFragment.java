/*
 * Shows the signed-in user's own profile screen and keeps it current. bindUserInfo fills the bound
 * views from a copy of the user taken from UserManager, and it switches between a reduced tourist
 * layout and the full profile. onCreateView binds the views with ButterKnife, starts the two
 * network requests in loadUserInfo and registers with EventBus. onDestroyView undoes both, and in
 * between, main-thread EventBus handlers patch cash, level, avatar and head frame in place.
 * onClick routes taps to other screens. The avatar change flow runs from openImagePicker to
 * onActivityResult (request 100) and then to uploadHead, which stores the returned pictures in
 * UserManager.
 */
package com.zalveren.miaolive.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.manager.FansManager;
import app.manager.PropsManager;
import app.manager.UserManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.googleRecharge.GoogleRechargeActivity;
import com.zalveren.miaolive.model.EventCoinRefresh;
import com.zalveren.miaolive.model.ImageItem;
import com.zalveren.miaolive.model.UploadHead;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserInfo;
import com.zalveren.miaolive.model.event.EventEditHead;
import com.zalveren.miaolive.model.event.EventLevelRefresh;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.model.event.EventUserHeadFrame;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.UserApi;
import com.zalveren.miaolive.ui.activity.EditProfileActivity;
import com.zalveren.miaolive.ui.activity.ImageGridActivity;
import com.zalveren.miaolive.ui.activity.MeClanActivity;
import com.zalveren.miaolive.ui.activity.MeFansActivity;
import com.zalveren.miaolive.ui.activity.MeFollowActivity;
import com.zalveren.miaolive.ui.activity.MyPackageActivity;
import com.zalveren.miaolive.ui.activity.SettingActivity;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.ui.view.GradeLevelView;
import com.zalveren.miaolive.ui.view.TwoLineTextView;

import picker.ImageLoader;
import imagepicker.ImageLoaderManager;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.fragment.BigHeadDialog;

import app.util3.AppUtils;
import app.util3.AvatarLoader;
import app.util3.FragmentUtil;
import app.util3.LevelIconRes;
import app.util3.TextFormatter;
import app.util3.ToastUtil;

import permission.PermissionBuilder;

import app.http.ApiClient;
import app.http.HttpRequest;

import login.JsonLoginDialogHolder;

public class MeFragment extends Fragment implements View.OnClickListener {

    /**
     * Filled by the MyRoomManage response with the user's web token appended, and opened when
     * user_clan is tapped. It stays null until that response arrives with data.
     */
    private String clanUrl;
    /**
     * Written from each successful fetchUserInfo response and never read in this class.
     */
    private UserInfo userInfo;
    private Unbinder unbinder;

    @BindView
    GradeLevelView gradeLevelView;
    @BindView
    SimpleDraweeView userHead;
    @BindView
    TextView userNick;
    @BindView
    TextView tvIdx;
    @BindView
    TextView tvPosition;
    @BindView
    TextView userCashValue;
    @BindView
    ImageView memberPrivilege;
    @BindView
    TextView tvSign;
    @BindView
    TextView tvGuestLogin;
    @BindView
    ConstraintLayout clUserContent;
    @BindView
    ImageView tvEdit;
    @BindView
    ImageView tvSetting;
    @BindView
    TwoLineTextView tvFans;
    @BindView
    TwoLineTextView tvFollow;
    @BindView
    TwoLineTextView tvCharm;
    @BindView
    TwoLineTextView tvLength;
    @BindView
    TextView tvLevelValue;
    @BindView
    ImageView userSex;
    @BindView
    RelativeLayout userClan;
    @BindView
    ImageView iv_guanfang;
    @BindView
    ImageView userHeadFrame;

    /**
     * A null user leaves the screen as it is. Each branch sets the visibility of the same
     * controls, so switching between tourist and full user needs no other reset.
     */
    private void bindUserInfo(User user) {
        if (user == null) {
            return;
        }
        if (user.isTourist()) {
            tvGuestLogin.setVisibility(View.VISIBLE);
            clUserContent.setVisibility(View.GONE);
            tvEdit.setVisibility(View.GONE);
            tvSetting.setVisibility(View.GONE);
            // The tourist branch only swaps visibility and the head image, so counts, name and
            // sign text keep whatever an earlier full bind wrote.
            userHead.setImageResource(R.drawable.sl_visitor_head);
            userCashValue.setVisibility(View.GONE);
            memberPrivilege.setVisibility(View.GONE);
            tvLevelValue.setVisibility(View.GONE);
        } else {
            userCashValue.setVisibility(View.VISIBLE);
            memberPrivilege.setVisibility(View.VISIBLE);
            tvLevelValue.setVisibility(View.VISIBLE);
            // The default head is set first and is replaced below only when the user has a photo.
            // A stale avatar is never left over from an earlier bind.
            userHead.setImageResource(R.drawable.default_head);
            tvGuestLogin.setVisibility(View.GONE);
            clUserContent.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.VISIBLE);
            tvSetting.setVisibility(View.VISIBLE);
            tvFans.setTextNum(user.getFansNum() + "");
            String historyCash = TextFormatter.formatNumber(getActivity(), user.getHistoryCash());
            tvCharm.setTextNum(historyCash);
            // Live time in hours, with a leading zero for values below one hour
            String time = new DecimalFormat("##.0").format(user.getLiveTime() / 60f) + "h";
            // DecimalFormat "##.0" prints no integer digit for values below 1. For example, 30
            // becomes ".5h" and then "0.5h", 0 becomes ".0h" and then "0h", and 150 becomes "2.5h"
            // unchanged.
            if (time.equals(".0h")) {
                time = "0h";
            } else if (time.startsWith(".")) {
                time = "0" + time;
            }
            tvLength.setTextNum(time);
            // Prefer the locally tracked follow count, fall back to the profile value
            int followNum = FansManager.getInstance().getFanCount() == 0 ? user.getFollowNum() : FansManager.getInstance().getFanCount();
            tvFollow.setTextNum(formatCount(followNum));
            // Level 500 is the one value that swaps gradeLevelView for iv_guanfang.
            // onEvent(String) repeats the same rule after an order.
            gradeLevelView.setVisibility(user.getLevel() == 500 ? View.GONE : View.VISIBLE);
            iv_guanfang.setVisibility(user.getLevel() == 500 ? View.VISIBLE : View.GONE);
            gradeLevelView.setLevel(user.getLevel(), user.getGradeLevel());
            userCashValue.setText(AppUtils.formatCount(user.getCash()));
            // The check is on the small photo, but the controller loads the big picture. Auto-play
            // lets animated avatars move.
            if (FragmentUtil.isNotEmptyText(user.getPhoto())) {
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(user.getBigPic())
                        .setAutoPlayAnimations(true)
                        .build();
                userHead.setController(controller);
            }
            tvIdx.setText("ID:" + String.valueOf(user.getIdx()));

            // The location text always comes from a fixed string resource, not from the user.
            String position = getResources().getString(R.string.default_location);
            tvPosition.setText(position);

            userNick.setText(user.getNickname());

            String sign = user.getSign();
            if (TextUtils.isEmpty(sign)) {
                tvSign.setText(getString(R.string.default_sign));
            } else {
                tvSign.setText(sign);
            }
            userSex.setImageResource(user.isBoy() ? R.drawable.boy : R.drawable.girl);
            memberPrivilege.setImageResource(LevelIconRes.getLevelIcon(user.getLevel()));
            // The grade level is padded with two spaces on each side before display.
            tvLevelValue.setText("  " + user.getGradeLevel() + "  ");

        }
    }

    /**
     * Counts below 100000 are shown as plain digits. At 100000 and above, the count is divided by
     * 10000 with integer division, so 123456 passes 12 to formatTenThousands and the remainder is
     * dropped.
     */
    private String formatCount(int followNum) {

        if (followNum >= 100000) {
            return TextFormatter.formatTenThousands(followNum / 10000);
        }
        return String.valueOf(followNum);
    }

    /**
     * Sets up the shared ImageLoaderManager singleton before opening the grid: cropping on, no
     * camera, 800x800 output, and a square focus box of 320dp turned into pixels for this screen.
     * The settings stay on the singleton after this screen closes. The picked image returns
     * through onActivityResult under request code 100.
     */
    private void openImagePicker() {
        ImageLoaderManager imageLoaderManager = ImageLoaderManager.getInstance();
        imageLoaderManager.setCrop(true);
        imageLoaderManager.setImageLoader(new ImageLoader());
        imageLoaderManager.setShowCamera(false);
        imageLoaderManager.setOutputWidth(800);
        imageLoaderManager.setOutputHeight(800);
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
        imageLoaderManager.setFocusWidth(dp);
        imageLoaderManager.setFocusHeight(dp);

        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        startActivityForResult(intent, 100);
    }

    /**
     * Sends the picked file with the user's idx and the socket token. No request is made when
     * there is no current user.
     */
    private void uploadHead(String file) {
        User user = UserManager.getInstance().copyUser();
        if (user == null) {
            return;
        }
        HttpRequest request = new HttpRequest("http://api.streaming.example/UserInfo/Upload.aspx");
        request.putLong("userIdx", user.getIdx());
        request.put("token", BaseSocket.getInstance().getToken());
        request.putFile("picture", new File(file));

        ApiClient.upload(request, new ResponseCallback<UploadHead>() {
            @Override
            public void onResponse(int code, UploadHead data) {
                FragmentActivity activity = MeFragment.this.getActivity();
                // On code 100, UserManager and the socket are updated before the activity check.
                // The stored avatar therefore changes even if the fragment was detached while the
                // upload ran, and only the view update and toast are skipped.
                if (code == 100) {
                    String photo = data.getSmallPic();
                    UserManager user = UserManager.getInstance();
                    user.setPhoto(photo);
                    user.setBigPic(data.getBigPic());
                    BaseSocket.getInstance().updateHeadPhoto(photo);
                    if (activity == null) {
                        return;
                    }
                    userHead.setImageURI(Uri.parse(photo));
                    ToastUtil.showResToast(R.string.upload_success);
                } else {
                    // Code 120 also sets the head status to 1 before showing the server message.
                    // Every other failure code only shows the message.
                    if (code == 120) {
                        UserManager.getInstance().setHeadStatus(1);
                        ToastUtil.showToast(getMsg());
                        return;
                    }
                    ToastUtil.showToast(getMsg());
                }
            }
        });
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // The guest check runs before the switch, so every tap opens the login dialog while in
        // guest mode, me_guest_login included.
        if (UserManager.getInstance().isGuestMode()) {
            JsonLoginDialogHolder.showLogin(getActivity());
            return;
        }
        switch (v.getId()) {
            case R.id.user_head:
                User user1 = UserManager.getInstance().copyUser();
                if (user1 == null) {
                    return;
                }
                // The dialog gets the small photo URL under the "image" argument, read from a
                // fresh user copy.
                BigHeadDialog dialogFragment = new BigHeadDialog();
                Bundle bundle = new Bundle();
                bundle.putString("image", user1.getPhoto());
                dialogFragment.setArguments(bundle);
                dialogFragment.show(getChildFragmentManager(), "ImageDialogFragment");
                break;
            case R.id.me_guest_login:
                JsonLoginDialogHolder.showLogin(getActivity());
                break;
            case R.id.tv_me_edit:
                startActivity(new Intent(getActivity(), EditProfileActivity.class));
                break;
            case R.id.tv_me_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.tltv_fans:
                startActivity(new Intent(getActivity(), MeFansActivity.class));
                break;
            case R.id.tltv_follow:
                startActivity(new Intent(getActivity(), MeFollowActivity.class));
                break;
            case R.id.user_clan:
                // If the MyRoomManage response has not arrived yet, clanUrl is still null here.
                WebActivity.openUrl(getActivity(), clanUrl, "");
                break;
            case R.id.user_member_layout:
                // The member and cash layouts open the same recharge screen, differing only by the
                // mode argument 1 or 0.
                GoogleRechargeActivity.start(getActivity(), 1);
                break;
            case R.id.user_cash_layout:
                GoogleRechargeActivity.start(getActivity(), 0);
                break;
            case R.id.user_level_layout:
                WebActivity.openType2(getActivity(), "web_grade");
                break;
            case R.id.user_package_layout:
                startActivity(new Intent(getActivity(), MyPackageActivity.class));
                break;
            case R.id.user_clan_charm:
                startActivity(new Intent(getActivity(), MeClanActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_me_new, container, false);
        // Binding must come before loadUserInfo and registration, because both callbacks and
        // events write to the bound fields.
        unbinder = ButterKnife.bind(this, inflate);

        loadUserInfo(UserManager.getInstance().getUserId());

        EventBus.getDefault().register(this);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Event delivery is stopped before unbind nulls the fields the handlers write to.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Acts only on the OrderSuccess string and ignores every other string event. It refreshes
     * cash, level icon, grade level and the level-500 swap from a fresh user copy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String eventType) {
        if (eventType.equals(getString(R.string.OrderSuccess))) {
            User user = UserManager.getInstance().copyUser();
            userCashValue.setText(AppUtils.formatCount(user.getCash()));
            memberPrivilege.setImageResource(LevelIconRes.getLevelIcon(user.getLevel()));
            gradeLevelView.setLevel(user.getLevel(), user.getGradeLevel());
            gradeLevelView.setVisibility(user.getLevel() == 500 ? View.GONE : View.VISIBLE);
            iv_guanfang.setVisibility(user.getLevel() == 500 ? View.VISIBLE : View.GONE);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLevelRefresh levelRefresh) {
        // The user is copied twice here, once for each value.
        gradeLevelView.setLevel(UserManager.getInstance().copyUser().getLevel(),
                UserManager.getInstance().copyUser().getGradeLevel());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCoinRefresh coinRefresh) {
        // Reads the cash from a fresh copy of the cached user, not from the event.
        userCashValue.setText(AppUtils.formatCount(UserManager.getInstance().copyUser().getCash()));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // A non-null userClan means the views are still bound. On reveal, the cached user is shown
        // at once and then re-fetched from the server by its idx.
        if (!hidden) {
            if (userClan != null) {
                User user = UserManager.getInstance().copyUser();
                if (user == null) {
                    return;
                }
                bindUserInfo(user);
                loadUserInfo(user.getIdx());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the fragment is hidden, the bind is skipped; onHiddenChanged binds it when it is
        // shown again.
        if (isHidden()) {
            return;
        }
        bindUserInfo(UserManager.getInstance().copyUser());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the image picker started in openImagePicker()
        if (resultCode == 1004 && data != null && data.getExtras() != null) {
            // Only the first picked item is uploaded, and an empty list ends the flow without a
            // request.
            if (requestCode == 100) {
                ArrayList<ImageItem> imagePickerList = (ArrayList<ImageItem>)
                        data.getSerializableExtra("extra_result_items");
                if (imagePickerList.size() == 0) {
                    return;
                }

                ImageItem imageItem = imagePickerList.get(0);
                uploadHead(imageItem.path);
            }
        }

        // This check is separate from the picker check and does not look at resultCode. The picker
        // opens only if both permissions are reported granted on return; otherwise a failure toast
        // is shown.
        if (requestCode == 16061) {
            if (PermissionBuilder.hasPermissions(requireContext(), Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)) {
                openImagePicker();
            } else {
                ToastUtil.showResToast(R.string.setting_permission_fail);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEditHead editHeadEvent) {
        // Failed edits are ignored. On success, the big picture is stored even when the view is
        // already unbound.
        if (editHeadEvent.isSuccess()) {
            UserManager.getInstance().setBigPic(editHeadEvent.getHead());
            if (userHead != null) {
                userHead.setImageURI(Uri.parse(editHeadEvent.getHead()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRoomMessage event) {
        // Only message type 20011 is handled. Its content is a string holding the new cash amount,
        // and Long.parseLong throws if it is not numeric.
        if (event.getMsgType() == 20011) {
            long cash = Long.parseLong((String) event.getMsgContent());
            User user = UserManager.getInstance().copyUser();
            user.setCash(cash);
            userCashValue.setText(AppUtils.formatCount(cash));
        }
    }

    /**
     * Starts two independent requests with no order between them. Each callback checks for itself
     * whether the fragment is still attached.
     */
    public void loadUserInfo(long useridx) {
        UserApi.getInstance().fetchUserInfo(useridx, "http://api.streaming.example", "/User/GetUserInfo.aspx", new ResponseCallback<UserInfo>() {
            @Override
            public void onResponse(int code, UserInfo data) {
                FragmentActivity activity = MeFragment.this.getActivity();
                // A detached fragment or a missing body leaves everything unchanged.
                if (activity == null || data == null) {
                    return;
                }
                userInfo = data;
                // The frame comes from the cached user's frame id, not from the fetched data.
                // Nothing is loaded when PropsManager has no URL for that id.
                int headFrameId = UserManager.getInstance().copyUser().getHeadFrameid();
                String profileFrameUrl = PropsManager.getInstance().getProfileFrameUrl(headFrameId);
                if (!TextUtils.isEmpty(profileFrameUrl)) {
                    AvatarLoader.loadAvatar(profileFrameUrl, userHeadFrame);
                }
                // This runs after any bindUserInfo, so its visibility choice for memberPrivilege
                // overrides the one made there.
                updateMemberPrivilege(data.getUserOther().getVipExpirationDate());
            }
        });

        HttpRequest request = new HttpRequest("http://api.streaming.example/user/MyRoomManage.aspx");
        request.putLong("useridx", useridx);
        RequestHelper.getWithCommonParams(request, new ResponseCallback<String>() {
            @Override
            public void onResponse(int code, String data) {
                // userClan is null once the views are unbound, so late responses are dropped.
                if (MeFragment.this.getActivity() == null || userClan == null) {
                    return;
                }
                // user_clan is shown only for code 100 with a non-empty body. Every other outcome
                // hides it, and onFailure leaves it untouched.
                if (100 == code) {
                    clanUrl = data;
                    if (clanUrl != null && clanUrl.length() > 0) {
                        clanUrl = clanUrl + "&token=" + UserManager.getInstance().copyUser().getWebToken();
                        userClan.setVisibility(View.VISIBLE);
                    } else {
                        userClan.setVisibility(View.GONE);
                    }
                } else {
                    userClan.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUserHeadFrame userHeadFrameEvent) {
        // Events for other users, and any type other than 2, are ignored. The frame id is stored
        // before the image load, so a later fetch picks up the new frame.
        if (userHeadFrameEvent.getUserIdx() == UserManager.getInstance().getUserId()) {
            if (userHeadFrameEvent.getType() == 2) {
                UserManager.getInstance().setHeadFrameId(userHeadFrameEvent.getValue());
                String url = PropsManager.getInstance().getProfileFrameUrl(userHeadFrameEvent.getValue());
                if (!TextUtils.isEmpty(url)) {
                    AvatarLoader.loadAvatar(url, userHeadFrame);
                }
            }
        }
    }

    private void updateMemberPrivilege(int vipExpirationDate) {
        // The icon is hidden only for values 1 to 7 inclusive while attached. For example, 3 hides
        // it, while 0, 8 or a detached fragment show it.
        if (vipExpirationDate < 1 || vipExpirationDate > 7 || getActivity() == null) {
            memberPrivilege.setVisibility(View.VISIBLE);
            return;
        }
        memberPrivilege.setVisibility(View.GONE);
    }
}
