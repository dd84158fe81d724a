// Stand-in for iFlytek MSC's com.iflytek.cloud.SpeechRecognizer: no recogniser or microphone runs
// here, so a session starts (returns 0, success) but never hears speech, and stopping or
// cancelling it has nothing to end.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer {

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer();
    }

    public int startListening(RecognizerListener listener) {
        return 0;
    }

    public void stopListening() {
    }

    public void cancel() {
    }
}
