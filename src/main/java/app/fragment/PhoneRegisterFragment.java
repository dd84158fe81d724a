/*
 * Final step of phone registration. It collects a nickname and gender, adds the phone number, SMS
 * code, password and area code passed in the arguments, and posts them encrypted to the register
 * endpoint. On response code 100 it logs in with the returned user id and password, reports the
 * new user's info and logs a type-4 registration event. Any other code shows getMsg() in a toast.
 * The nickname field blocks spaces and caps length at 15, and the field's value is copied into
 * nickname when DualInputWatcher calls onInputReady.
 */
package app.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.manager.LoginManager2;
import app.util3.AppUtils;
import app.util3.ClickTimer;
import app.util3.DualInputWatcher;
import app.util3.PromoApi;
import app.util3.SpaceInputFilter;
import app.util3.ToastUtil;

import analytics.AnalyticsEvents;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.PhoneAction;
import com.zalveren.miaolive.model.PhoneUser;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;

import app.http.HttpRequest;

public class PhoneRegisterFragment extends Fragment {

    private EditText nickInput;
    private PhoneAction phoneAction;
    /**
     * 1 for male, 0 for female; it stays 0 if neither button is checked.
     */
    private int gender;
    /**
     * Set only by the input watcher's onInputReady callback.
     */
    private String nickname;
    /**
     * Replaced in onViewCreated, either from the arguments or from the device's country code.
     */
    private String gloalAreaCode = "86";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_phone_step4, container,false);
    }

    private void submitRegister(Button submitBtn, View view) {
        // Repeated taps are throttled here. The button is also disabled while the request is in
        // flight and re-enabled when a response arrives.
        if (ClickTimer.isThrottledDefault()) return;

        // A nickname with a space is rejected with a toast before any request is built.
        if (nickname.contains(" ")) {
            ToastUtil.showResToast(R.string.contains_blank_tip);
            return;
        }
        submitBtn.setEnabled(false);
        HttpRequest request = new HttpRequest("https://api.streamapp.example/Account/RegisterPhone.aspx");
        request.put("tel", phoneAction.getPhone());
        request.put("smsCode", phoneAction.getCaptcha());
        request.put("pwd", phoneAction.getPassword());
        request.put("nickName", nickname);
        // Gender is an int, so it goes through putParam while the string fields use put.
        request.putParam("gender", gender);
        request.put("telAreaNo", gloalAreaCode);
        RequestHelper.postEncrypted(request, new ResponseCallback<PhoneUser>() {
            @Override
            public void onResponse(int responseCode, PhoneUser phoneUser) {
                FragmentActivity activity = getActivity();
                // If the fragment is detached by the time the response arrives, nothing is done,
                // including re-enabling the button.
                if (activity == null) return;
                if (responseCode == 100) {
                    // Login type 4 matches the registration type logged just below.
                    LoginManager2.attach(getActivity()).login(phoneUser.getUserId(), phoneUser.getPassword(), 4, true,true);
                    PromoApi.reportUserInfo(getActivity(), phoneUser.getIdx());

                    AnalyticsEvents.logRegistrationByType(4);
                } else {
                    ToastUtil.showToast(getMsg());
                }
                submitBtn.setEnabled(true);
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With arguments, the area code and every PhoneAction field come from the previous
            // step's bundle. Without them, phoneAction stays null and only the area code is set,
            // from the device.
            gloalAreaCode = bundle.getString("select_gloal_roam");
            //创建PhoneAction
            phoneAction = new PhoneAction();
            //设置注册行为
            phoneAction.setAction(bundle.getString("phone_action"));
            //设置验证码
            phoneAction.setCaptcha(bundle.getString("captcha"));
            //设置手机号码
            phoneAction.setPhone(bundle.getString("phone"));
            //设置注册密码
            phoneAction.setPassword(bundle.getString("password"));
        } else {
            gloalAreaCode = AppUtils.getCountryCode(getContext());
        }

        RadioButton male = view.findViewById(R.id.male);
        RadioButton female = view.findViewById(R.id.female);
        nickInput = view.findViewById(R.id.nick);
        Button submitBtn = view.findViewById(R.id.done);
        //昵称限制
        nickInput.setFilters(new InputFilter[]{new SpaceInputFilter(), new InputFilter.LengthFilter(15)});
        nickInput.addTextChangedListener(new DualInputWatcher(nickInput, null, submitBtn) {
            @Override
            public void onInputReady() {
                nickname = nickInput.getText().toString();
            }
        });
        // Each button updates gender only when it becomes checked; unchecking is ignored.
        male.setOnCheckedChangeListener(this::onMaleChecked);
        female.setOnCheckedChangeListener(this::onFemaleChecked);
        submitBtn.setOnClickListener(v -> submitRegister(submitBtn, v));
    }

    private void onMaleChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            gender = 1;
        }
    }

    private void onFemaleChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            gender = 0;
        }
    }
}
