/*
 * Shows a camera preview and pushes it as a live stream through the streaming SDK's
 * MediaStreamingManager. onActivityCreated builds the encoding profile and camera settings,
 * prepares the manager and registers a connectivity receiver. startPublish later sets the push URL
 * and starts streaming on a worker thread. Network changes, lifecycle callbacks and stopByUser
 * pause, resume or stop the stream, guided by the publishing and userPaused flags, and BaseSocket
 * is told when the live show resumes or pauses.
 */
package app.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.live.CameraPreviewFrameView;
import com.zalveren.miaolive.net.BaseSocket;

import java.net.URISyntaxException;
import java.util.List;

public class LiveFragment extends Fragment implements
        StreamingStateChangedListener {

    private MediaStreamingManager streamingManager; // 直播SDK提供的推流引擎
    private boolean publishing = false; // 当前是否为推流中状态
    private boolean userPaused = false; // 是否已由用户主动停止推流
    private boolean canPublish = true; // 是否允许开播
    private boolean mirrored = false; // 镜像开关
    private boolean beautyOn = true; // 设置是否打开美颜功能
    private boolean muted = false; // 设置是否静音
    /**
     * profile and settings stay null until onActivityCreated; startPublish, switchCamera, setTorch
     * and isFrontCamera dereference them and so need that call first.
     */
    private StreamingProfile profile;
    private CameraStreamingSetting settings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_fragment, container, false);
    }

    /**
     * Pauses only while publishing, so before startPublish or after stopByUser a lost connection
     * leaves the manager untouched.
     */
    private void pauseStreaming() {
        if (publishing) {
            if (streamingManager != null) {
                streamingManager.pause();
            }
        }
    }

    /**
     * Resumes the manager unconditionally; BaseSocket hears resumeLive only while a stream is
     * published.
     */
    private void resumeStreaming() {
        streamingManager.resume();
        if (publishing) {
            BaseSocket.getInstance().resumeLive();
        }
    }

    /**
     * userPaused makes onResume skip resuming and onStop skip pauseLive from now on, and nothing
     * in this class clears it; clearing publishing stops later network pauses.
     */
    public void stopByUser() {
        userPaused = true;
        publishing = false;
        if (streamingManager != null) {
            stopStreaming();
        }
    }

    private StreamingSessionListener sessionListener = new StreamingSessionListener() {

        @Override
        public Camera.Size onPreviewSizeSelected(List<Camera.Size> previewSizeList) {
            // The selection callbacks return null or 0 and pick nothing from the offered lists.
            return null;
        }

        @Override
        public boolean onRecordAudioFailedHandled(int errorCode) {
            return false;
        }

        @Override
        public int onPreviewFpsSelected(List<int[]> fpsRanges) {
            return 0;
        }

        @Override
        public boolean onRestartStreamingHandled(int count) {

            // A restart request reruns startStreaming on a new thread, keeping the call off the
            // callback's thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (streamingManager != null) {
                        streamingManager.startStreaming();
                    }
                }
            }).start();
            return false;
        }
    };

    // 推流状态变化回调，各状态均不做处理
    @Override
    public void onStateChanged(StreamingState state, Object arg1) {
        switch (state) {
            case PREPARING:
                break;
            case READY:
                break;
            case CONNECTING:
                break;
            case STREAMING:
                break;
            case SHUTDOWN:
                break;
            case IOERROR:
                break;
            case OPEN_CAMERA_FAIL:
                break;
            case DISCONNECTED:
                break;
            default:
                break;
        }
    }

    // 开始推流
    public boolean startPublish(String pushUrl) {

        // Returns false when no URL is given or publishing is not allowed, leaving profile and
        // flags unchanged.
        if (pushUrl == null || !canPublish) {
            return false;
        }

        // A malformed URL is logged and the method returns false without starting streaming.
        try {
            profile.setPublishUrl(pushUrl);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return false;
        }
        streamingManager.setStreamingProfile(profile);
        startStreaming();
        // publishing becomes true once the start thread is launched, not when a STREAMING state
        // arrives, since onStateChanged ignores every state.
        publishing = true;
        return true;
    }

    /**
     * A fresh thread per call, so the caller returns before the SDK call finishes; nothing waits
     * for or reports its result.
     */
    protected void startStreaming() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (streamingManager != null) {
                    streamingManager.startStreaming();
                }
            }
        }).start();
    }

    // 停止推流
    protected void stopStreaming() {
        if (streamingManager != null) {
            streamingManager.stopStreaming();
            streamingManager.pause();
        }
    }

    public void onPublishStarted(String extra) {
    }

    public void onPublishStopped(String extra) {
    }

    // 美颜开关
    public void toggleBeauty() {
        // Flips first, then applies the new value: beautyOn starts true, so the first call
        // switches to VIDEO_FILTER_NONE.
        beautyOn = !beautyOn;
        Log.e("===switchBeauty", "isBeautyOn=" + beautyOn);
        streamingManager.setVideoFilterType(beautyOn ? CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY
                : CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE);
    }

    // 前后摄像头切换
    public void switchCamera() {
        if (isFrontCamera()) {
            streamingManager.switchCamera(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK);
        } else {
            streamingManager.switchCamera(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT);
        }
    }

    // 手电筒
    public void setTorch(boolean isTorchOn) {

        // Torch requests are ignored while the front camera is in use.
        if (isFrontCamera()) {
            return;
        }

        if (isTorchOn) {
            streamingManager.turnLightOn();
        } else {
            streamingManager.turnLightOff();
        }
    }

    // 镜像开关
    public void toggleMirror() {
        // Starting from false, a call before startPublish mirrors only the preview, and a call
        // while publishing mirrors only the encoded stream.
        mirrored = !mirrored;
        if (publishing) {
            streamingManager.setEncodingMirror(mirrored);
        } else {
            streamingManager.setPreviewMirror(mirrored);
        }
    }

    private ConnectivityReceiver connectivityReceiver;
    /**
     * Static, so this flag is shared by every instance of the fragment; onDestroy unregisters only
     * while it is true.
     */
    private static boolean receiverRegistered;

    private class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores other actions and a missing ConnectivityManager; otherwise resumes when the
            // active network is connected and pauses when it is absent or disconnected.
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                ConnectivityManager manager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (manager == null) {
                    return;
                }
                NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                boolean isConnected = (activeNetwork != null && activeNetwork
                        .isConnected());
                if (isConnected) {
                    resumeStreaming();
                } else {
                    pauseStreaming();
                }

            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CameraPreviewFrameView cameraPreviewFrameView = (CameraPreviewFrameView) getView()
                .findViewById(R.id.cameraPreview_surfaceView);

        profile = new StreamingProfile();
        try {
            // The URL starts empty and startPublish sets the real one; an exception is only
            // logged, leaving the setters before it applied.
            profile.setVideoQuality(20)
                    .setAudioQuality(11)
                    .setEncodingSizeLevel(1)
                    .setEncoderRCMode(
                            StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                    .setPublishUrl("");
        } catch (URISyntaxException e1) {
            e1.printStackTrace();
        }

        settings = new CameraStreamingSetting();
        // Front camera, medium 16:9 preview, continuous focus, and the beauty filter on to match
        // beautyOn's initial true.
        settings.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
                .setResetTouchFocusDelayInMs(3000)
                .setFocusMode("continuous-picture")
                .setContinuousFocusModeEnabled(true)
                .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(1.0f, 0.8f, 0.3f))
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY)
                .setBuiltInFaceBeautyEnabled(true);

        streamingManager = new MediaStreamingManager(getActivity(), cameraPreviewFrameView, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
        // prepare takes the settings and profile built above, so both must exist first.
        streamingManager.prepare(settings, profile);
        streamingManager.setStreamingStateListener(this);
        streamingManager.setStreamingSessionListener(sessionListener);

        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(connectivityReceiver, intentFilter);
        receiverRegistered = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        streamingManager.destroy();
        if (connectivityReceiver != null && receiverRegistered) {
            getActivity().unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lifecycle resume restarts the manager only if the user has not stopped the stream.
        if (!userPaused) {
            resumeStreaming();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (userPaused) {
            return;
        }
        // Tells the socket the live show is paused; the manager itself is not paused here.
        BaseSocket.getInstance().pauseLive();
    }

    ////////////// Getter////////////////
    public boolean isBeautyOn() {
        return beautyOn;
    }

    public boolean isFrontCamera() {
        return settings.getCameraFacingId() == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
    }

    public boolean isMirrorOn() {
        return mirrored;
    }

    public void onStreamReady() {

    }

    public void toggleMute() {
        muted = !muted;
        // muted starts false, so the first call mutes.
        streamingManager.mute(muted);
    }
}
