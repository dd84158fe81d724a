/*
 * Probes whether the camera and the microphone can actually be used by opening each briefly and
 * releasing it in a finally block. Any exception during the probe gives false.
 */
package app.util3;

import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class DeviceCapability {

    public static boolean canOpenCamera() {
        boolean res = false;
        Camera mCamera = null;
        try {
            // Opening camera 0 and setting its orientation both have to succeed; either one
            // throwing gives false.
            mCamera = Camera.open(0);
            mCamera.setDisplayOrientation(90);
            res = true;
        } catch (Exception e) {
            res = false;
        } finally {
            if (mCamera != null) {
                mCamera.release();
            }
        }
        return res;
    }

    public static boolean canRecordAudio() {
        AudioRecord audioRecord = null;
        try {

            // 22050 Hz mono 16-bit PCM, with the minimum buffer size for that format.
            int bufferSizeInBytes = AudioRecord.getMinBufferSize(22050,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);

            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    22050, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSizeInBytes);
            audioRecord.startRecording();
            // Recording can start without throwing yet not reach the recording state, so the state
            // is checked explicitly.
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (audioRecord != null) {
                // The finally block runs on the early returns too, so the recorder is released on
                // every path once created.
                audioRecord.release();
            }
        }

        return true;
    }
}
