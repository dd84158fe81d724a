// Stand-in for Qiniu PLDroidMediaStreaming's com.qiniu.pili.droid.streaming.MediaStreamingManager:
// opens no camera and sends nothing. It walks the states a stream goes through (PREPARING,
// READY, CONNECTING, STREAMING, SHUTDOWN) on the main thread and keeps the camera, light, mirror,
// filter and mute settings it is given.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

/**
 * The light, mirror and mute flags are only stored, and the session listener is never called. The
 * library drives the camera and encoder and consults that listener.
 */
public class MediaStreamingManager {
    private final Handler main = new Handler(Looper.getMainLooper());
    private CameraStreamingSetting setting;
    private StreamingProfile profile;
    private StreamingStateChangedListener stateListener;
    private StreamingSessionListener sessionListener;
    private boolean streaming;
    private boolean lightOn;
    private boolean encodingMirror;
    private boolean previewMirror;
    private boolean muted;

    public MediaStreamingManager(Context context, GLSurfaceView view, AVCodecType codecType) {
    }

    /**
     * No camera is opened. This always returns true after posting PREPARING then READY, so
     * OPEN_CAMERA_FAIL never arrives here.
     */
    public boolean prepare(CameraStreamingSetting setting, StreamingProfile profile) {
        this.setting = setting;
        this.profile = profile;
        state(StreamingState.PREPARING);
        state(StreamingState.READY);
        return true;
    }

    private void state(StreamingState state) {
        main.post(() -> {
            if (stateListener != null) {
                stateListener.onStateChanged(state, null);
            }
        });
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        stateListener = listener;
    }

    public void setStreamingSessionListener(StreamingSessionListener listener) {
        sessionListener = listener;
    }

    public void setStreamingProfile(StreamingProfile profile) {
        this.profile = profile;
    }

    /**
     * CONNECTING then STREAMING are posted without any network connection. Only a missing or empty
     * publish URL gives IOERROR.
     */
    public synchronized boolean startStreaming() {
        if (profile == null || profile.getPublishUrl() == null || profile.getPublishUrl().toString().isEmpty()) {
            state(StreamingState.IOERROR);
            return false;
        }
        if (!streaming) {
            streaming = true;
            state(StreamingState.CONNECTING);
            state(StreamingState.STREAMING);
        }
        return true;
    }

    public synchronized boolean stopStreaming() {
        if (!streaming) {
            return false;
        }
        streaming = false;
        state(StreamingState.SHUTDOWN);
        return true;
    }

    public boolean resume() {
        return true;
    }

    public void pause() {
    }

    public void destroy() {
        stopStreaming();
        stateListener = null;
        sessionListener = null;
    }

    public boolean switchCamera(CameraStreamingSetting.CAMERA_FACING_ID facingId) {
        if (setting != null) {
            setting.setCameraFacingId(facingId);
        }
        return true;
    }

    public boolean turnLightOn() {
        lightOn = true;
        return true;
    }

    public boolean turnLightOff() {
        lightOn = false;
        return true;
    }

    public boolean setEncodingMirror(boolean mirror) {
        encodingMirror = mirror;
        return true;
    }

    public boolean setPreviewMirror(boolean mirror) {
        previewMirror = mirror;
        return true;
    }

    public void setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE type) {
        if (setting != null) {
            setting.setVideoFilter(type);
        }
    }

    public void mute(boolean mute) {
        muted = mute;
    }
}
