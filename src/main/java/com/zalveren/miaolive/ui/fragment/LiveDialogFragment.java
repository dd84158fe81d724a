/*
 * Runs the form shown over the device preview before a stream starts. The user toggles location,
 * camera, light and beauty, picks at most one share channel, and then exits or starts. Toggles
 * that affect the video are sent as EventLive posts on the default EventBus. The state that start
 * needs (selected channel, location flag and game) is kept in fields and handed to the
 * LivePreviewListener. The host activity must be a RoomActivity, since the location, beauty and
 * light paths cast to it, and setListener must be called before exit or start is tapped.
 */
package com.zalveren.miaolive.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.manager.ConfigManager;
import app.manager.UserManager;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.BaseConfig;
import com.zalveren.miaolive.model.GameBean;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.model.event.EventLive;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.ui.activity.RoomActivity;

import analytics.AnalyticsEvents;
import org.greenrobot.eventbus.EventBus;
import app.http.HttpRequest;
import listener.LivePreviewListener;
import permission.PermissionUtils;
import app.util3.StatusBarUtil;
import app.util3.ToastUtil;

/**
 * 开播前，进入设备预览页后的填写页面
 */
public class LiveDialogFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {

    @BindView(R.id.iv_location)
    ImageView ivLocation;

    @BindView(R.id.camera)
    ImageView camera;

    @BindView(R.id.light)
    ImageView ivLight;

    @BindView(R.id.beauty)
    ImageView ivBeauty;

    @BindViews({R.id.facebook, R.id.instagram, R.id.twitter, R.id.google})
    ImageView[] ivShareChannel;

    private LivePreviewListener listener;

    private Anchor anchor;

    private GameBean game;

    private Unbinder unbinder;

    /**
     * 0 means no share channel is selected. Values 1 to 4 are facebook, instagram, twitter and
     * google, and each maps to index channel - 1 in ivShareChannel and in both icon arrays.
     */
    private int selectedChannel = 0;

    /**
     * onViewCreated overwrites this from the current location permission, so the initial true only
     * holds until the view exists.
     */
    private boolean locationEnabled = true;

    private boolean lightOn = false;

    /**
     * Set for 500 ms after an accepted camera tap; further taps during that time are ignored.
     */
    private boolean cameraSwitching;

    private boolean cameraOn = false;

    private int[] normalShareIcons;

    private int[] selectedShareIcons;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            anchor = arguments.getParcelable("anchor");
        }

        // Both icon arrays follow the same order as the ivShareChannel binding, so one index picks
        // the matching view and drawable.
        normalShareIcons = new int[]{
                R.drawable.sl_room_live_fb_normal,
                R.drawable.sl_room_live_ins_normal,
                R.drawable.sl_room_live_tw_normal,
                R.drawable.sl_room_live_gl_normal};

        selectedShareIcons = new int[]{
                R.drawable.sl_room_live_fb_select,
                R.drawable.sl_room_live_ins_select,
                R.drawable.sl_room_live_tw_select,
                R.drawable.sl_room_live_gl_select
        };
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Pressing back on the dialog finishes the host activity first, so leaving the form also
        // leaves the screen behind it.
        Dialog dialog = new Dialog(getActivity(), R.style.ActivityDialog_Transparent) {
            @Override
            public void onBackPressed() {
                getActivity().finish();
                super.onBackPressed();
            }
        };

        StatusBarUtil.setTransparentStatusBar(dialog.getWindow());

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_live_preview, viewGroup, false);

        // Views are bound before the view is returned, so onViewCreated can already use
        // ivLocation.
        unbinder = ButterKnife.bind(this, view);

        initView();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the case where the view was never created.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void initView() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkGameSwitch();
        // The location icon starts from the actual permission state, not from the field's default.
        if (PermissionUtils.hasPermissions(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            locationEnabled = true;
            ivLocation.setImageResource(R.drawable.sl_room_live_location_select);
        } else {
            locationEnabled = false;
            ivLocation.setImageResource(R.drawable.sl_room_live_location_normal);
        }
    }

    public void onLocationResult(boolean success) {
        // ivLocation is null before the view is bound and again after unbind. A result that
        // arrives at those times is ignored entirely, including its toast.
        if (ivLocation != null) {
            locationEnabled = success;
            ToastUtil.showResToast(success ? R.string.location_get_success_tip : R.string.location_get_fail_tip);
            ivLocation.setImageResource(success ? R.drawable.sl_room_live_location_select : R.drawable.sl_room_live_location_normal);
        }
    }

    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exit:
                exitLive();
                break;
            case R.id.iv_location:
                // With permission, each tap flips the flag and the icon. Without it, the tap only
                // asks RoomActivity for permission, and the outcome arrives later through
                // onLocationResult.
                if (PermissionUtils.hasPermissions(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    locationEnabled = !locationEnabled;
                    ToastUtil.showResToast(locationEnabled ? R.string.location_get_success_tip : R.string.location_get_fail_tip);
                    ivLocation.setImageResource(locationEnabled ? R.drawable.sl_room_live_location_select : R.drawable.sl_room_live_location_normal);
                } else {
                    ((RoomActivity) getActivity()).requestLocationPermission();
                }
                break;
            case R.id.start:
                // Logs one of two event names, chosen by the current user's led value, before the
                // listener is told to start.
                AnalyticsEvents.logQuantityEvent(UserManager.getInstance().copyUser().getLed() == 0x32 ? "anchor_start_live_room" :
                        "user_start_live_room");
                startLive();
                break;
            case R.id.camera:
                toggleCamera();
                break;
            case R.id.light:
                toggleLight();
                break;
            case R.id.beauty:
                updateBeautyIcon();
                break;
            case R.id.facebook:
                selectShareChannel(1);
                break;
            case R.id.instagram:
                selectShareChannel(2);
                break;
            case R.id.twitter:
                selectShareChannel(3);
                break;
            case R.id.google:
                selectShareChannel(4);
                break;

        }

    }

    private void selectShareChannel(int channel) {
        // First restores the previously selected icon, if there is one, so at most one channel
        // shows as selected. Tapping the selected channel again clears it: with facebook selected,
        // a second facebook tap leaves selectedChannel at 0. An instagram tap instead restores
        // facebook's icon and selects 2.
        if (selectedChannel != 0 && selectedChannel <= 4) ivShareChannel[selectedChannel - 1].setImageResource(normalShareIcons[selectedChannel - 1]);

        if (channel == selectedChannel) {
            selectedChannel = 0;
        } else {
            selectedChannel = channel;
            ivShareChannel[channel - 1].setImageResource(selectedShareIcons[channel - 1]);
        }

        if (selectedChannel == 5) selectedChannel = 4;
    }

    private void updateBeautyIcon() {
        // The icon is chosen from the video player's beauty state, read right after the event is
        // posted.
        postEvent(new EventLive(276));
        ivBeauty.setImageResource(((RoomActivity) getActivity()).getVideoPlayer().isBeautyOn() ?
                R.drawable.sl_room_live_beauty_open : R.drawable.sl_room_live_beauty_close);
    }

    private void toggleCamera() {
        if (cameraSwitching) return;
        cameraSwitching = true;
        // A delayed callback on the camera view re-enables toggling after 500 ms.
        camera.postDelayed(this::enableCameraToggle, 500);
        postEvent(new EventLive(272));

        // cameraOn only tracks which icon to show, and it flips on every accepted tap.
        cameraOn = !cameraOn;
        camera.setImageResource(cameraOn ? R.drawable.sl_room_live_camera_select : R.drawable.sl_room_live_camera_normal);
    }

    private void enableCameraToggle() {
        cameraSwitching = false;
    }

    private void toggleLight() {
        // On the front camera there is no light: the tap does nothing and lightOn stays as it
        // was.
        if (((RoomActivity) getActivity()).getVideoPlayer().isFrontCamera()) return;

        lightOn = !lightOn;
        // The new light state travels with the event, so subscribers receive the value itself and
        // not just a toggle.
        postEvent(new EventLive(274, lightOn));
        ivLight.setImageResource(lightOn ? R.drawable.sl_room_live_light_open : R.drawable.sl_room_live_light_close);
    }

    private void exitLive() {
        listener.onExit();
    }

    /**
     * 开始直播
     */
    private void startLive() {
        // The channel is 0 when no share channel is selected.
        listener.onStartLive(selectedChannel, locationEnabled, game);
    }

    public void setListener(LivePreviewListener listener) {
        this.listener = listener;
    }

    public void postEvent(EventLive event) {
        EventBus.getDefault().post(event);
    }

    public void checkGameSwitch() {
        BaseConfig gameSwitch = ConfigManager.getInstance().getSwitchConfig(SwitchId.GAME_SWITCH);
        // The request is sent only when the game switch config exists and its data is exactly "1".
        if (gameSwitch == null || gameSwitch.getData() == null || !gameSwitch.getData().equals("1")) {
            return;
        }
        HttpRequest request = new HttpRequest("http://api.streaming.example/Living/GetGamePersimmonAndroid.aspx");
        // The request carries the current user's id on top of the common parameters.
        request.addParam("useridx", UserManager.getInstance().getUserId());
        RequestHelper.getWithCommonParams(request, new ResponseCallback<String>() {
            @Override
            public void onResult(int code, String data) {
                if (100 == code) {
                    // the result is not used yet
                    data.equals("1");
                }
            }
        });
    }

}
