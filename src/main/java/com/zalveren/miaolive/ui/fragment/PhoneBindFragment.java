/*
 * Binds a phone number to the signed-in account in two steps: requesting an SMS code, then
 * submitting the number with that code. Both requests carry the user's ids and a three-digit
 * country value derived from countryCode, and go through RequestHelper.postEncrypted, where a
 * response code of 100 counts as success. A successful code request starts a 60-second countdown
 * on the resend button. A successful bind posts a PhoneBindInfo event and finishes the host
 * activity. Picking a country in SelectGloalRoamingActivity updates the prefix, the flag and
 * whether the number's format is checked.
 */
package com.zalveren.miaolive.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.manager.UserManager;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.PhoneBindInfo;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.ui.activity.SelectGloalRoamingActivity;
import com.zalveren.miaolive.ui.view.LoginEditView;
import com.zalveren.miaolive.ui.view.LoginEditView1;

import org.greenrobot.eventbus.EventBus;

import app.util3.AppUtils;
import app.util3.ClickTimer;
import app.util3.TextFormatter;
import app.util3.ToastUtil;

import app.http.HttpRequest;

public class PhoneBindFragment extends Fragment {

    @BindView
    LoginEditView1 phoneEditView;

    @BindView
    LoginEditView codeEditView;

    @BindView
    Button btnGetCode;

    @BindView
    Button btnBindPhone;

    private CountDownTimer countDownTimer;

    private Unbinder unbinder;

    /**
     * Dialing prefix shown in the phone field; onViewCreated replaces it with
     * AppUtils.getCountryCode, and the country picker can replace it again later.
     */
    private String countryCode = "+001";

    /**
     * Flag key passed to the phone field; only the country picker changes it.
     */
    private String countryFlag = "US";

    /**
     * True by default; after a country is picked it is true only for "+86". bindPhone checks the
     * format with TextFormatter.isPhoneNumber only while this is true.
     */
    private boolean phoneFormatCheck = true;

    @OnClick
    public void onClick(View v) {
        if (ClickTimer.isThrottledDefault()) {
            return;
        }
        switch (v.getId()) {
            case R.id.resend:
                // Sending a code checks only that the number is non-empty; the format check
                // happens in bindPhone.
                sendVerifyCode(phoneEditView.editText.getText().toString());
                break;
            case R.id.btn_bind_phone:
                bindPhone(phoneEditView.editText.getText().toString(), codeEditView.editText.getText().toString());
                break;
            default:
                break;
        }
    }

    private void sendVerifyCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showResToast(R.string.input_number);
            return;
        }
        // With no user, an empty uid and idx 0 are sent, so the code request still goes out.
        String uid = "";
        long idx = 0;
        final User user = UserManager.getInstance().copyUser();
        if (null != user) {
            uid = user.getUid();
            idx = user.getIdx();
        }

        final HttpRequest request = new HttpRequest("http://api.service.example/Account/CheckMobile.aspx");
        request.put("tel", phone);
        request.putInt("sendType", 2);
        request.put("tg_validate", "1024");
        request.put("userId", uid);
        request.putLong("userIdx", idx);
        // Strips the plus and prepends at most one zero while shorter than three: "+86" becomes
        // "086", "+852" stays "852", and "+1" becomes "01".
        String country = countryCode.replace("+", "");
        if (country.length() < 3) {
            country = "0" + country;
        }
        request.put("country", country);
        RequestHelper.postEncrypted(request, new ResponseCallback<String>() {
            @Override
            public void onResponse(int code, String msg) {
                // The response may arrive after the fragment has left its activity; returning then
                // keeps the countdown and toast off a detached fragment.
                if (getActivity() == null) return;
                if (code == 100) {
                    startCountDown();
                } else {
                    // Shows the callback's getMsg() text, not the msg argument.
                    ToastUtil.showToast(getMsg());
                }
            }
        });
    }

    private void bindPhone(String phone, String verifyCode) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showResToast(R.string.input_number);
            return;
        }
        if (phoneFormatCheck && !TextFormatter.isPhoneNumber(phone)) {
            ToastUtil.showResToast(R.string.phone_format_error);
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showResToast(R.string.please_input_ver_code);
            return;
        }
        final User user = UserManager.getInstance().copyUser();
        // Binding needs the user's idx and level, so nothing is sent without a user.
        if (null == user) return;

        HttpRequest request = new HttpRequest("http://api.service.example/Account/BindMobile.aspx");
        request.putLong("userIdx", user.getIdx());
        request.putLong("userId", user.getIdx());
        // The number is sent without its prefix; the country travels in the separate country field
        // built below.
        request.put("phone", phone);
        request.putInt("level", user.getLevel());
        request.put("verify", verifyCode);
        String country = countryCode.replace("+", "");
        if (country.length() < 3) {
            country = "0" + country;
        }
        request.put("country", country);
        RequestHelper.postEncrypted(request, new ResponseCallback<String>() {
            @Override
            public void onResponse(int code, String msg) {
                if (getActivity() == null) return;
                if (code == 100) {
                    ToastUtil.showResToast(R.string.bind_success);
                    // Stops the resend countdown before the activity is finished.
                    cancelCountDown();
                    PhoneBindInfo value = new PhoneBindInfo();
                    value.setBind(true);
                    value.setPhoneNum(phone);
                    // Lets other screens learn the new number; it is posted before finish so it
                    // goes out as this screen closes.
                    EventBus.getDefault().post(value);
                    getActivity().finish();
                } else {
                    ToastUtil.showToast(getMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }
        });
    }


    private void startCountDown() {
        codeEditView.editText.requestFocus();//进入验证码输入框
        // Cancelling first keeps one timer at a time, so a second success restarts the 60 seconds
        // instead of running two timers on the same button.
        cancelCountDown();
        // Counts 60 seconds in one-second ticks; the button stays disabled throughout and shows
        // the seconds left, e.g. 59 after the first tick.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnGetCode.setEnabled(false);
                btnGetCode.setText(getString(R.string.resend, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                btnGetCode.setEnabled(true);
                btnGetCode.setText(R.string.resend_finish);
            }
        };
        countDownTimer.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.phone_bind_fragment, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // countryFlag keeps its field value "US" here while countryCode comes from AppUtils.
        countryCode = AppUtils.getCountryCode(getContext());
        phoneEditView.showCountryCode();
        phoneEditView.setMode(0);
        phoneEditView.setIvFlagRes(countryFlag);
        phoneEditView.setEditText(countryCode);
        phoneEditView.countryView.setOnClickListener(v -> openCountrySelector(v));

        codeEditView.editText.setHint(R.string.please_input_ver_code);
        codeEditView.setMode(0);
        codeEditView.setEditTextMaxLength(6);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelled on detach so the timer's ticks stop touching btnGetCode once the fragment
        // leaves.
        cancelCountDown();
    }

    private void openCountrySelector(View v) {
        Intent intent = new Intent(getActivity(), SelectGloalRoamingActivity.class);
        // 0x64 is the request code; onActivityResult does not check it and only reads the "data"
        // extra.
        startActivityForResult(intent, 0x64);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        String value = data.getStringExtra("data");
        if (value == null) return;
        // The extra holds "<prefix>+<flag>", split at the last '+': "+86+CN" gives prefix "+86"
        // and flag "CN". The extra must contain a '+', since substring(0, -1) throws.
        countryCode = value.substring(0, value.lastIndexOf("+"));
        countryFlag = value.substring(value.lastIndexOf("+") + 1, value.length());
        phoneEditView.setIvFlagRes(countryFlag);
        phoneEditView.setEditText(countryCode);
        // An empty prefix leaves phoneFormatCheck unchanged.
        if (!TextUtils.isEmpty(countryCode)) {
            phoneFormatCheck = countryCode.equals("+86");
        }
    }
}
