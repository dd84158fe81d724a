package com.zalveren.miaolive.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.PhoneAction;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.PhoneBindInfo;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.fragment.PhoneRegisterFragment;
import app.fragment.PhoneStepOneFragment;
import app.http.HttpRequest;
import app.manager.UserManager;
import app.util3.ToastUtil;
import title.PageTitle;

/**
 * Phone number flows, by the "phone_action" extra: "register" (number, SMS code and password, then
 * nickname and gender in PhoneRegisterFragment), "forgot" (number, SMS code and a new password)
 * and "bind" (number and SMS code bind it to the logged-in account). PhoneStepOneFragment checks
 * the number and posts a step-1 PhoneAction; the code step posts step 2 once the code is right.
 */
public class PhoneActivity extends BaseActivity {

    private static final String HOST = "http://api.streaming.example";

    private String action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        action = getIntent().getStringExtra("phone_action");
        if (action == null) {
            action = "register";
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);
        EventBus.getDefault().register(this);
        if (savedInstanceState == null) {
            String areaCode = getIntent().getStringExtra("select_gloal_roam");
            Bundle args = new Bundle();
            args.putString("phone_action", action);
            args.putString("select_gloal_roam", TextUtils.isEmpty(areaCode) ? "+001" : areaCode);
            PhoneStepOneFragment stepOne = new PhoneStepOneFragment();
            stepOne.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, stepOne).commit();
        }
    }

    @Override
    public PageTitle createTitle() {
        if ("forgot".equals(action)) {
            return new PageTitle("Forgot password");
        }
        return new PageTitle("bind".equals(action) ? "Bind phone" : "Register");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhoneAction phoneAction) {
        if (phoneAction.getStep() == 1) {
            Bundle args = new Bundle();
            args.putString("phone_action", phoneAction.getAction());
            args.putString("phone", phoneAction.getPhone());
            args.putString("select_gloal_roam", phoneAction.getGloalRoam());
            showStep(new CodeStepFragment(), args);
        } else if (phoneAction.getStep() == 2) {
            if ("register".equals(phoneAction.getAction())) {
                Bundle args = new Bundle();
                args.putString("phone_action", phoneAction.getAction());
                args.putString("captcha", phoneAction.getCaptcha());
                args.putString("phone", phoneAction.getPhone());
                args.putString("password", phoneAction.getPassword());
                args.putString("select_gloal_roam", phoneAction.getGloalRoam().replace("+", ""));
                showStep(new PhoneRegisterFragment(), args);
            } else if ("forgot".equals(phoneAction.getAction())) {
                resetPassword(phoneAction);
            } else if ("bind".equals(phoneAction.getAction())) {
                bindPhone(phoneAction);
            }
        }
    }

    private void showStep(Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    private static String country(String areaCode) {
        String country = areaCode == null ? "" : areaCode.replace("+", "");
        return country.length() < 3 ? "0" + country : country;
    }

    private void resetPassword(PhoneAction phoneAction) {
        HttpRequest request = new HttpRequest(HOST + "/Account/ResetPwd.aspx");
        request.put("tel", phoneAction.getPhone());
        request.put("smsCode", phoneAction.getCaptcha());
        request.put("pwd", phoneAction.getPassword());
        request.put("country", country(phoneAction.getGloalRoam()));
        RequestHelper.postEncrypted(request, new ResponseCallback<String>() {
            @Override
            public void onResponse(int code, String result) {
                if (isFinishing()) {
                    return;
                }
                if (code == 100) {
                    ToastUtil.showToast("Password changed");
                    finish();
                } else {
                    ToastUtil.showToast(getMsg());
                }
            }
        });
    }

    private void bindPhone(final PhoneAction phoneAction) {
        User user = UserManager.getInstance().copyUser();
        if (user == null) {
            return;
        }
        HttpRequest request = new HttpRequest(HOST + "/Account/BindMobile.aspx");
        request.putLong("userIdx", user.getIdx());
        request.putLong("userId", user.getIdx());
        request.put("phone", phoneAction.getPhone());
        request.putInt("level", user.getLevel());
        request.put("verify", phoneAction.getCaptcha());
        request.put("country", country(phoneAction.getGloalRoam()));
        RequestHelper.postEncrypted(request, new ResponseCallback<String>() {
            @Override
            public void onResponse(int code, String result) {
                if (isFinishing()) {
                    return;
                }
                if (code == 100) {
                    ToastUtil.showResToast(R.string.bind_success);
                    PhoneBindInfo info = new PhoneBindInfo();
                    info.setBind(true);
                    info.setPhoneNum(phoneAction.getPhone());
                    EventBus.getDefault().post(info);
                    finish();
                } else {
                    ToastUtil.showToast(getMsg());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The SMS code step: the code sent to the number (and, to register or reset, the password),
     * checked with /Account/VerifySmsCode.aspx before a step-2 PhoneAction goes out.
     */
    public static class CodeStepFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_phone_step2, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            final Bundle args = getArguments();
            final String action = args.getString("phone_action");
            final String phone = args.getString("phone");
            ((TextView) view.findViewById(R.id.phone_tip)).setText(args.getString("select_gloal_roam") + " " + phone);
            final EditText codeInput = view.findViewById(R.id.sms_code);
            final EditText passwordInput = view.findViewById(R.id.new_password);
            final boolean needPassword = !"bind".equals(action);
            passwordInput.setVisibility(needPassword ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.next).setOnClickListener(v -> {
                final String code = codeInput.getText().toString().trim();
                final String password = passwordInput.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showResToast(R.string.please_input_ver_code);
                    return;
                }
                if (needPassword && TextUtils.isEmpty(password)) {
                    ToastUtil.showResToast(R.string.input_pwd);
                    return;
                }
                HttpRequest request = new HttpRequest(HOST + "/Account/VerifySmsCode.aspx");
                request.put("tel", phone);
                request.put("smsCode", code);
                RequestHelper.postEncrypted(request, new ResponseCallback<String>() {
                    @Override
                    public void onResponse(int responseCode, String result) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (responseCode != 100) {
                            ToastUtil.showToast(getMsg());
                            return;
                        }
                        PhoneAction phoneAction = new PhoneAction();
                        phoneAction.setAction(action);
                        phoneAction.setStep(2);
                        phoneAction.setPhone(phone);
                        phoneAction.setGloalRoam(args.getString("select_gloal_roam"));
                        phoneAction.setCaptcha(code);
                        phoneAction.setPassword(password);
                        EventBus.getDefault().post(phoneAction);
                    }
                });
            });
        }
    }
}
