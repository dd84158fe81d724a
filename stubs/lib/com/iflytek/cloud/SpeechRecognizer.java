// Stand-in for iFlytek MSC's com.iflytek.cloud.SpeechRecognizer: no recogniser runs here, so
// stopping or cancelling a session has nothing to end.
package com.iflytek.cloud;

public class SpeechRecognizer {

    public void stopListening() {
    }

    public void cancel() {
    }
}
