// Stand-in for iFlytek MSC's com.iflytek.cloud.RecognizerResult: a piece of recognised speech
// (its JSON text).
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
