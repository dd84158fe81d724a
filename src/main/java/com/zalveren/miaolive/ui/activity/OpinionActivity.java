/*
 * Collects a feedback message and an optional contact and posts them, with the user id, as an
 * encrypted request. A text watcher enables or disables the submit button as the message changes.
 * onClick rejects blank text, calls submitFeedback and finishes the activity right away without
 * waiting for the response. The outcome is reported by toast when the callback runs.
 */
package com.zalveren.miaolive.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.manager.UserManager;

import app.util3.ToastUtil;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;

import app.http.HttpRequest;

import title.PageTitle;

public class OpinionActivity extends BaseActivity implements View.OnClickListener {

    private EditText contentInput, contactInput;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion);
        contentInput = findViewById(R.id.opinion_content);
        contactInput = findViewById(R.id.opinion_contact);
        submitButton = findViewById(R.id.opinion_submit);
        submitButton.setOnClickListener(this);
        contentInput.addTextChangedListener(textWatcher);
    }

    /**
     * Checks the trimmed content again so whitespace-only text is never sent. The content itself
     * is sent untrimmed.
     */
    private void submitFeedback() {
        long userIdx = UserManager.getInstance().getUserId();
        String content = contentInput.getText().toString();
        if (content.trim().isEmpty()) {
            ToastUtil.showToast(getString(R.string.opinion_null));
            return;
        }
        String contact = contactInput.getText().toString();

        HttpRequest httpRequest = new HttpRequest("http://api.streamhost.example/Living/feedback.aspx");
        httpRequest.putLong("useridx", userIdx);
        httpRequest.put("content", content);
        httpRequest.put("contact", contact);
        RequestHelper.postEncrypted(httpRequest, new ResponseCallback<String>() {
            @Override
            public void onSuccess(int errCode, String s) {
                // Only errCode 100 counts as accepted; any other code shows the opinion_no toast.
                if (errCode == 100) {
                    ToastUtil.showToast(getString(R.string.opinion_ok));
                } else {
                    ToastUtil.showToast(getString(R.string.opinion_no));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // finish() runs as soon as the request is queued, so the activity closes before the result
        // toast appears.
        if (v.getId() == R.id.opinion_submit) {
            if (contentInput.getText().toString().trim().isEmpty()) {
                ToastUtil.showResToast(R.string.opinion_null);
                return;
            }
            submitFeedback();
            finish();
        }
    }

    /**
     * The field holds the sequence given to beforeTextChanged, and afterTextChanged decides from
     * its length. Length 0 disables submit. A length of 300 or more keeps submit enabled but shows
     * the opinion_tips3 toast on every change.
     */
    TextWatcher textWatcher = new TextWatcher() {
        private CharSequence charSequence;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            charSequence = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (charSequence.length() == 0) {
                submitButton.setEnabled(false);
            } else if (charSequence.length() >= 300) {
                ToastUtil.showToast(getString(R.string.opinion_tips3));
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(true);
            }
        }
    };

    @Override
    public PageTitle createTitle() {
        return new PageTitle(R.string.opinion);
    }
}
