/*
 * Press-and-hold button that feeds speech to an iFlytek SpeechRecognizer and hands back the
 * recognized text. A touch down creates the recognizer if needed and starts listening. Once speech
 * begins, the RecordDialog shows a countdown that stops listening when it runs out. Dragging
 * outside the button switches between the send and cancel states, and lifting the finger either
 * stops or cancels the recognizer before reset() restores the idle look. Result fragments are
 * parsed from JSON into a shared buffer, and the last one delivers the whole text to
 * RecognitionListener.onResult2; errors deliver null instead.
 */
package com.zalveren.miaolive.ui.view.audiorecord;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.shejiao.liveup.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import dialog.RecordDialog;

import com.iflytek.cloud.SpeechRecognizer;

/**
 * 录音按钮
 */
public class AudioRecordButton extends AppCompatTextView {

    private RecordDialog recordDialog;
    private SpeechRecognizer recognizer;

    /**
     * State codes used by updateState: 1 is idle, 2 means release to send, 3 means release to
     * cancel.
     */
    private int state = 1;
    private Context context;
    private CountDownTimer countDownTimer;
    /**
     * Turns true only in onBeginOfSpeech, so a gesture that ends before speech begins makes no
     * stop or cancel call.
     */
    private boolean recording;
    private StringBuffer resultBuffer;
    private Toast toast;
    private RecognitionListener recognitionListener;
    private String defaultText;
    private RecognizerListener recognizerListener = new RecognizerListener() {
        public void onResult(RecognizerResult result, boolean isLast) {
            // Each partial result is appended; the buffer is emptied at the start of each speech
            // session, not here.
            resultBuffer.append(parseResult(result.getResultString()));
            if (isLast) {
                String text = resultBuffer.toString();
                // A result that is empty or only "。" still goes to the listener after the toast.
                if(TextUtils.isEmpty(text) || "。".equals(text))
                {
                    showToastRes(R.string.no_speak);
                }
                if (recognitionListener != null) {
                    recognitionListener.onResult2(resultBuffer.toString());
                }
            }
        }

        public void onVolumeChanged(int volume, byte[] data) {
            // Integer arithmetic, for example volume 0 gives 1, 15 gives 135 / 31 + 1 = 5, and 31
            // gives 10.
            int hz = volume * 9 / 31 + 1;
            recordDialog.setVolume(hz);
        }

        public void onBeginOfSpeech() {
            recording = true;
            // The context must be a FragmentActivity, or this cast throws ClassCastException.
            recordDialog.showDialog(((FragmentActivity)context).getSupportFragmentManager());
            // Cancelling any earlier timer leaves at most one countdown running.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            // Lasts 12300 ms and ticks every second; when it finishes it closes the dialog and
            // stops listening, which ends capture without a touch up.
            countDownTimer = new CountDownTimer(12300L, 1000L) {
                public void onTick(long millisUntilFinished) {
                    recordDialog.updateCountDown(millisUntilFinished);
                }

                public void onFinish() {
                    recordDialog.dismiss();
                    recognizer.stopListening();
                }
            };
            countDownTimer.start();
            if (recognitionListener != null) {
                recognitionListener.onStart();
            }

            if (resultBuffer != null) {
                // Clears text left from the previous session, so the results appended afterwards
                // belong to this one.
                resultBuffer.delete(0, resultBuffer.length());
            }
        }

        public void onEndOfSpeech() {
            recordDialog.showRecognizing();
        }

        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        public void onError(SpeechError error) {
            // Resets the button before reporting, and the null result lets listeners tell failure
            // from an empty string.
            reset();
            showToast(error.getPlainDescription(false));
            if (recognitionListener != null) {
                recognitionListener.onResult2(null);
            }
        }
    };
    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.resultBuffer = new StringBuffer();
        this.recordDialog = new RecordDialog();
    }

    private void updateState(int newState) {
        // Asking for the current state does nothing, so repeated move events inside or outside do
        // not redo the text or dialog.
        if (this.state != newState) {
            switch(newState) {
                case 1:
                    if (TextUtils.isEmpty(this.defaultText)) {
                        this.setText(R.string.press_speak);
                    } else {
                        this.setText(this.defaultText);
                    }

                    // Only state 1 sets a background here; the recording background is set by the
                    // touch down handler.
                    this.setBackgroundResource(R.drawable.btn_normal);
                    break;
                case 2:
                    this.setText(R.string.release_send);
                    // The dialog switches to its recording view only after speech has begun.
                    if (this.recording) {
                        this.recordDialog.showRecording();
                    }
                    break;
                case 3:
                    this.setText(R.string.release_cancel);
                    this.recordDialog.showCancel();
                    break;
                default:
                    break;
            }

            this.state = newState;
        }
    }

    /**
     * Joins the first candidate "w" from each "cw" array in the "ws" list, so
     * {"ws":[{"cw":[{"w":"a"}]},{"cw":[{"w":"b"}]}]} gives "ab". A parse error stops the loop, and
     * the text built so far is returned.
     */
    private String parseResult(String json) {
        StringBuilder builder = new StringBuilder();

        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject root = new JSONObject(tokener);
            JSONArray words = root.getJSONArray("ws");

            for(int i = 0; i < words.length(); ++i) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                JSONObject first = candidates.getJSONObject(0);
                builder.append(first.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder.toString();
    }

    private void showToast(String text) {
        // A single Toast is reused, so a new message replaces the old text instead of queueing
        // another toast.
        if (this.toast == null) {
            this.toast = Toast.makeText(this.context, "", Toast.LENGTH_SHORT);
        }

        this.toast.setText(text);
        this.toast.show();
    }

    private void showToastRes(int resId) {
        this.showToast(this.context.getString(resId));
    }

    private boolean isOutside(int x, int y) {
        // Coordinates are relative to the view; a point exactly on the right or bottom edge still
        // counts as inside.
        return x < 0 || x > this.getWidth() || y < 0 || y > this.getHeight();
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (!this.isEnabled()) {
            // A disabled button skips recording and behaves like a plain text view.
            return super.onTouchEvent(event);
        } else {
            int action = event.getAction();
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch(action) {
                // The parent is kept from intercepting so its scrolling cannot take over the
                // gesture.
                case MotionEvent.ACTION_DOWN:
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                    this.updateState(2);
                    this.setBackgroundResource(R.drawable.btn_recording);
                    // The recognizer is created lazily on the first press and then reused; the
                    // null check covers creation returning nothing.
                    if (this.recognizer == null) {
                        this.recognizer = SpeechRecognizer.createRecognizer(this.context, null);
                    }
                    if (this.recognizer != null) {
                        this.recognizer.startListening(this.recognizerListener);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (this.recording) {
                        // State 3 cancels and discards the audio, while state 2 stops listening so
                        // that the final results still arrive through onResult.
                        if (this.state == 3) {
                            this.recognizer.cancel();
                        } else if (this.state == 2) {
                            this.recognizer.stopListening();
                        }
                    }
                    // Runs on every release, whether or not speech had begun.
                    this.reset();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.recording) {
                        // Asked again on each move so that the parent still cannot intercept
                        // during a long drag.
                        this.getParent().requestDisallowInterceptTouchEvent(true);
                        if (this.isOutside(x, y)) {
                            this.updateState(3);
                        } else {
                            this.updateState(2);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Every event is still passed on, so press and click handling of the text view keeps
            // working.
            return super.onTouchEvent(event);
        }
    }

    /**
     * Brings back the idle text and background, and closes the dialog only if it was shown, that
     * is, once speech had begun. It also cancels any countdown so that it cannot stop a later
     * session.
     */
    public void reset() {
        this.updateState(1);
        if (this.recording) {
            this.recordDialog.dismiss();
        }
        this.recording = false;
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    /**
     * 设置按钮默认文本
     */
    public void setDefaultText(String text) {
        // Updates the idle text shown by state 1, and also sets it at once whatever the current
        // state.
        this.defaultText = text;
        this.setText(text);
    }

    public void setOnRecognitionListener(RecognitionListener listener) {
        this.recognitionListener = listener;
    }

    public interface RecognitionListener {
        void onStart();

        void onResult2(String result);
    }
}
