package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.manager.ConfigManager;
import app.manager.UserManager;
import app.util3.ClickTimer;
import app.util3.PrefStore;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.BaseConfig;
import com.zalveren.miaolive.model.RoomGame;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.model.event.EventLive;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.ui.activity.RoomActivity;

import app.http.HttpRequest;

import org.greenrobot.eventbus.EventBus;

public class LiveControllerPopup extends PopupWindow implements View.OnClickListener {
    private ImageView muteIcon, ledIcon, cameraIcon, beautyIcon, mirrorIcon, gameIcon;
    private TextView muteText, ledText, cameraText, beautyText, mirrorText, gameText, newIcon;
    private LinearLayout gameLayout;
    private Context context;
    /**
     * Local copy of the LED state; it starts off and is cleared whenever the camera button is
     * pressed.
     */
    private boolean ledOn;
    private OnSelectListener selectListener;
    /**
     * Reported to the listener on dismiss; no click handler here changes it, so after any show it
     * is -1.
     */
    private int selectedIndex;
    /**
     * Sent with RoomGame when the game button is tapped; it is 0 until setGameId is called.
     */
    private int gameId;
    /**
     * Starts true and is flipped on each mute click; the mute button is highlighted while it is
     * true.
     */
    private boolean audioOn = true;

    public LiveControllerPopup(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.pop_live_controller, null);
        LinearLayout ledMode = view.findViewById(R.id.ll_led);
        LinearLayout cameraMode = view.findViewById(R.id.ll_camera);
        LinearLayout audioMode = view.findViewById(R.id.ll_mute);
        LinearLayout beautyMode = view.findViewById(R.id.ll_beauty);
        LinearLayout mirrorMode = view.findViewById(R.id.ll_mirror);
        LinearLayout gameMode = view.findViewById(R.id.ll_game);
        LinearLayout[] modes = {ledMode, cameraMode, audioMode, beautyMode, mirrorMode, gameMode};
        // If any of the six layouts is missing, setup stops here, before the other views are
        // looked up and before the content view and size are set.
        for (LinearLayout mode : modes) {
            if (mode == null) {
                return;
            }
            mode.setOnClickListener(this);
        }

        muteIcon = view.findViewById(R.id.iv_mute);
        muteText = view.findViewById(R.id.tv_mute);
        ledIcon = view.findViewById(R.id.iv_led);
        ledText = view.findViewById(R.id.tv_led);
        cameraIcon = view.findViewById(R.id.iv_camera);
        cameraText = view.findViewById(R.id.tv_camera);
        beautyIcon = view.findViewById(R.id.iv_beauty);
        beautyText = view.findViewById(R.id.tv_beauty);
        mirrorIcon = view.findViewById(R.id.iv_mirror);
        mirrorText = view.findViewById(R.id.tv_mirror);
        gameIcon = view.findViewById(R.id.iv_game);
        gameText = view.findViewById(R.id.tv_game);
        newIcon = view.findViewById(R.id.tv_new);
        gameLayout = view.findViewById(R.id.ll_game);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.popwin_anim_style);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        // Every dismissal, whatever its cause, hands selectedIndex to the listener.
        setOnDismissListener(this::notifySelected);

        // The beauty and game buttons start in their current state, read from RoomActivity; the
        // LED, camera, mirror and mute buttons keep the layout's defaults until tapped.
        beautyIcon.setImageResource(((RoomActivity) context).getVideoPlayer().isBeautyOn() ? R.drawable.sl_bottom_beauty_highlight : R.drawable.sl_bottom_beauty_normal);
        beautyText.setTextColor(((RoomActivity) context).getVideoPlayer().isBeautyOn() ? context.getResources().getColor(R.color.tool_highlight) : context.getResources().getColor(R.color.tool_normal));

        gameIcon.setImageResource(((RoomActivity) context).getMainDialog().getCurrentGame() == null ? R.drawable.sl_bottom_game_normal : R.drawable.sl_bottom_game_highlight);
        gameText.setTextColor(((RoomActivity) context).getMainDialog().getCurrentGame() == null ? context.getResources().getColor(R.color.tool_normal) : context.getResources().getColor(R.color.tool_highlight));
    }

    private void notifySelected() {
        if (selectListener != null) {
            selectListener.onSelect(selectedIndex);
        }
    }


    /**
     * Shows the game button only when the GAME_SWITCH config's data is "1" and the server then
     * answers with code 100 and data "1"; nothing here hides it again. The "new" badge appears on
     * the first such show, and the isGameNew flag is stored then, so later loads hide the badge.
     */
    public void loadGameSwitch() {
        BaseConfig baseConfig = ConfigManager.getInstance().getSwitchConfig(SwitchId.GAME_SWITCH);
        if (baseConfig != null && baseConfig.getData() != null && baseConfig.getData().equals("1")) {
            HttpRequest httpRequest = new HttpRequest("http://game.example/Living/GetGamePersimmonAndroid.aspx");
            httpRequest.addParam("useridx", UserManager.getInstance().getUserId());
            RequestHelper.getWithCommonParams(httpRequest, new ResponseCallback<String>() {

                @Override
                public void onResponse(int code, String data) {
                    if (100 == code && data.equals("1")) {
                        gameLayout.setVisibility(View.VISIBLE);
                        // Both calls use the same preference file name, so the flag written here
                        // is the one read on the next load.
                        if (!PrefStore.create(context, " CommonSharedPreference").getFlag("isGameNew")) {
                            newIcon.setVisibility(View.VISIBLE);
                            PrefStore.create(context, " CommonSharedPreference").putBoolean("isGameNew", true);
                        } else {
                            newIcon.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the popup with no offset and resets selectedIndex, like the showAtLocation override
     * below, without going through it.
     */
    public void showAtGravity(View parent, int gravity) {
        super.showAtLocation(parent, gravity, 0, 0);
        selectedIndex = -1;
    }

    @Override
    public void onClick(View v) {
        // Applies to every button: clicks are dropped while ClickTimer.isThrottled(1000L) returns
        // true.
        if (ClickTimer.isThrottled(1000L)) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_led:
                // The LED toggles only while isFrontCamera reports false; otherwise the click is
                // ignored and nothing is posted.
                if (!isCameraOn()) {
                    // Flips ledOn first, sends the new value in the event, and then recolours the
                    // button from it.
                    postEvent(new EventLive(274, ledOn = !ledOn));
                    ledIcon.setImageResource(ledOn ? R.drawable.sl_bottom_led_highlight : R.drawable.sl_bottom_led_normal);
                    ledText.setTextColor(ledOn ? context.getResources().getColor(R.color.tool_highlight) : context.getResources().getColor(R.color.tool_normal));
                }
                break;
            case R.id.ll_mute:
                audioOn = !audioOn;
                // The socket is told the new audio state before the event is posted.
                BaseSocket.getInstance().changeAudioStatus(audioOn);
                postEvent(new EventLive(277));
                muteIcon.setImageResource(audioOn ? R.drawable.sl_bottom_mute_highlight : R.drawable.sl_bottom_mute_normal);
                muteText.setTextColor(audioOn ? context.getResources().getColor(R.color.tool_highlight) : context.getResources().getColor(R.color.tool_normal));
                break;
            case R.id.ll_camera:
                postEvent(new EventLive(272));
                // The icon is read from the player after the event is posted, so it shows whatever
                // state the player reports at that point.
                cameraIcon.setImageResource(isCameraOn() ? R.drawable.sl_bottom_turning_highlight : R.drawable.sl_bottom_turning_normal);
                cameraText.setTextColor(isCameraOn() ? context.getResources().getColor(R.color.tool_highlight) : context.getResources().getColor(R.color.tool_normal));

                // Switching camera clears the local LED state and its highlight without posting an
                // LED event.
                ledOn = false;
                ledIcon.setImageResource(R.drawable.sl_bottom_led_normal);
                ledText.setTextColor(context.getResources().getColor(R.color.tool_normal));
                break;
            case R.id.ll_beauty:
                postEvent(new EventLive(276));
                // Beauty and mirror keep no local flag; their highlight follows the player's
                // isBeautyOn and isMirrorOn, read after the event.
                beautyIcon.setImageResource(((RoomActivity) context).getVideoPlayer().isBeautyOn() ? R.drawable.sl_bottom_beauty_highlight : R.drawable.sl_bottom_beauty_normal);
                beautyText.setTextColor(((RoomActivity) context).getVideoPlayer().isBeautyOn() ? context.getResources().getColor(R.color.tool_highlight) : context.getResources().getColor(R.color.tool_normal));
                break;
            case R.id.ll_mirror:
                postEvent(new EventLive(273));
                mirrorIcon.setImageResource(((RoomActivity) context).getVideoPlayer().isMirrorOn() ? R.drawable.sl_bottom_mirror_highlight : R.drawable.sl_bottom_mirror_normal);
                mirrorText.setTextColor(((RoomActivity) context).getVideoPlayer().isMirrorOn() ? context.getResources().getColor(R.color.tool_highlight) : context.getResources().getColor(R.color.tool_normal));
                break;
            case R.id.ll_game:
                // Tapping the game button hides the badge for this showing; the stored flag
                // already keeps it hidden on later loads.
                newIcon.setVisibility(View.GONE);
                EventBus.getDefault().post(new RoomGame(gameId));
                // The highlight follows whether the main dialog has a current game, read after the
                // RoomGame event is posted.
                gameIcon.setImageResource(((RoomActivity) context).getMainDialog().getCurrentGame() == null ? R.drawable.sl_bottom_game_normal : R.drawable.sl_bottom_game_highlight);
                gameText.setTextColor(((RoomActivity) context).getMainDialog().getCurrentGame() == null ? context.getResources().getColor(R.color.tool_normal) : context.getResources().getColor(R.color.tool_highlight));
                break;
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Resets selectedIndex after showing, so each appearance starts with nothing selected.
        super.showAtLocation(parent, gravity, x, y);
        selectedIndex = -1;
    }

    private boolean isCameraOn() {
        // Returns the player's isFrontCamera flag, which both the LED and camera buttons use.
        return ((RoomActivity) context).getVideoPlayer().isFrontCamera();
    }


    public interface OnSelectListener {
        /**
         * Called when the popup is dismissed
         *
         * @param position Selected position, -1 when none
         */
        void onSelect(int position);
    }

    private void postEvent(EventLive event) {
        EventBus.getDefault().post(event);
    }


    /**
     * Must be called before the game button is tapped, or the event carries 0.
     */
    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setOnSelectListener(
            LiveControllerPopup.OnSelectListener listener) {
        this.selectListener = listener;
    }
}
