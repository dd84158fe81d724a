/*
 * Runs the first step of a phone-number flow whose action ("bind", "forgot" or another) comes from
 * the fragment arguments. The area code and flag come from the arguments and can later be replaced
 * by the region picker's result. The text watcher stores the number without spaces. The next
 * button throttles clicks, validates the number and posts a mobile check request. When the
 * response code is 117 or 100, a step-1 PhoneAction goes out on EventBus, and with 117 it also
 * carries a question to check.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.manager.UserManager;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.PhoneAction;
import com.zalveren.miaolive.model.Question;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.ui.activity.SelectGloalRoamingActivity;
import com.zalveren.miaolive.ui.view.LoginEditView;

import app.http.HttpRequest;

import app.util3.ClickTimer;
import app.util3.DeviceUtils;
import app.util3.JsonUtils;
import app.util3.PhoneNumberWatcher;
import app.util3.TextFormatter;
import app.util3.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 使用手机号，绑定，验证
 */

public class PhoneStepOneFragment extends Fragment {
    /**
     * Written only by the watcher's onInputValid callback, with spaces removed; it is null before
     * that and again after onDestroy.
     */
    private String phone;
    /**
     * Read from the arguments and compared with "bind" and "forgot" when building the request.
     */
    private String action;
    /**
     * Holds the result of the most recent validatePhone call and is read right after it.
     */
    private boolean phoneValid;
    private LoginEditView phoneEditView;
    /**
     * Defaults that are replaced by the argument value or by the picker result.
     */
    private String areaCode = "+001";
    private String countryCode = "US";
    /**
     * Once an area code is applied, it is true only for "+86" and selects the strict format check.
     * Before that it starts as true.
     */
    private boolean defaultRegion = true;
    private Button nextButton;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_phone_step1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        phoneEditView = view.findViewById(R.id.phone_edit_view);
        phoneEditView.showCountryCode();
        phoneEditView.setMode(0);
        nextButton = view.findViewById(R.id.next);

        Bundle data = getArguments();
        if (data != null) {
            action = data.getString("phone_action");
            // When this is empty or null, defaultRegion keeps its earlier value.
            areaCode = data.getString("select_gloal_roam");
            if (!TextUtils.isEmpty(areaCode)) {
                defaultRegion = areaCode.equals("+86");
            }
            phoneEditView.setEditText(areaCode);
            final String[] array = getResources().getStringArray(R.array.cities_data);
            for (String arr : array) {
                // Takes the text from the first '+' up to, but not including, the last one. For an
                // entry "Xyz+44+GB" this gives "+44", and the flag code after the last '+' is
                // "GB". An entry with a single '+' gives an empty string.
                final String substring = arr.substring(arr.indexOf("+"), arr.lastIndexOf("+"));
                if (areaCode.equals(substring)) {
                    phoneEditView.setIvFlagRes(arr.substring(arr.lastIndexOf("+") + 1, arr.length()));//设置国家代码
                }
            }
        }

        nextButton.setOnClickListener(this::onNextClick);
        phoneEditView.countryView.setOnClickListener(this::openRegionPicker);

        phoneEditView.editText.addTextChangedListener(new PhoneNumberWatcher(phoneEditView.editText, nextButton) {
            @Override
            public void onInputValid() {
                // phone changes only through this callback, so the request uses the value from the
                // last time it ran.
                phone = phoneEditView.editText.getText().toString().replace(" ", "");
            }
        });

    }

    private void onNextClick(View view) {
        // Rapid repeat taps return here before any validation or network call.
        if (ClickTimer.isThrottledDefault()) return;
        validatePhone();
        if (phoneValid) {
            requestCheckMobile();
        }
    }

    private void requestCheckMobile() {
        // Rooted devices and emulators get a toast and no request is sent.
        if (DeviceUtils.isRooted() || DeviceUtils.isEmulator(AppHolder.getInstance().getApplicationContext())) {
            ToastUtil.showResToast(R.string.vm_root_fail_tip);
            return;
        }
        // With no user, the request sends an empty userId and index 0.
        User user = UserManager.getInstance().copyUser();
        String userId = "";
        long userIdx = 0;
        if (user != null) {
            userId = user.getUid();
            userIdx = user.getIdx();
        }
        // "bind" maps to 2, "forgot" to 3, and any other action keeps 1.
        int sendType = 1;
        if (action.equals("bind")) {
            sendType = 2;
        } else if (action.equals("forgot")) {
            sendType = 3;
        }
        HttpRequest request = new HttpRequest("http://api.streaming.example/Account/CheckMobile.aspx");
        request.put("tel", phone);
        request.putInt("sendType", sendType);
        request.put("tg_validate", "1024");
        request.put("userId", userId);
        request.putLong("userIdx", userIdx);

        // Strips '+' and pads with a single zero when shorter than 3: "+86" becomes "86" and then
        // "086", "+1" becomes "01", and "+001" stays "001".
        String countryId = areaCode.replace("+", "");
        if (countryId.length() < 3) {
            countryId = "0" + countryId;
        }
        request.put("country", countryId);
        RequestHelper.postEncrypted(request, new ResponseCallback<String>() {
            @Override
            public void onResult(int code, String result) {
                // The callback can arrive after the fragment has left its activity, so nothing is
                // posted in that case.
                if (getActivity() == null) {
                    return;
                }
                PhoneAction phoneAction = new PhoneAction();
                phoneAction.setAction(action);
                phoneAction.setStep(1);
                phoneAction.setGloalRoam(areaCode);
                phoneAction.setPhone(phone);

                if (code == 117) {
                    // fromJsonOrNull can yield null, so the posted action may carry a null
                    // question while still asking for a check.
                    Question question = JsonUtils.fromJsonOrNull(result, Question.class);
                    phoneAction.setNeedCheckQuestion(true);
                    phoneAction.setQuestion(question);
                    EventBus.getDefault().post(phoneAction);

                } else if (code == 100) {
                    phoneAction.setNeedCheckQuestion(false);
                    EventBus.getDefault().post(phoneAction);
                } else {
                    // Any code other than 117 or 100 only shows the callback's message and leaves
                    // the step unchanged.
                    ToastUtil.showToast(getMsg());
                }
            }
        });
    }

    /**
     * An empty number is rejected with a toast. With "+86" the number must pass
     * TextFormatter.isPhoneNumber. Any other region accepts any non-empty number.
     */
    private void validatePhone() {
        if (TextUtils.isEmpty(phone)) {
            phoneValid = false;
            ToastUtil.showToast(getString(R.string.phone_format_error));
        } else {
            if (defaultRegion) {
                if (TextFormatter.isPhoneNumber(phone)) {
                    phoneValid = true;
                } else {
                    phoneValid = false;
                    ToastUtil.showToast(getString(R.string.phone_format_error));
                }
            } else {
                phoneValid = true;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request and result codes are not checked, so any result whose "data" extra is
        // present gets applied.
        if (data == null) {
            return;
        }
        String stringExtra = data.getStringExtra("data");
        if (stringExtra == null) {
            return;
        }
        // Splits the picked value at its last '+'; "+44+GB" gives area code "+44" and flag code
        // "GB".
        areaCode = stringExtra.substring(0, stringExtra.lastIndexOf("+"));//选中后的区号
        countryCode = stringExtra.substring(stringExtra.lastIndexOf("+") + 1, stringExtra.length());//选中后的国旗代码
        phoneEditView.setIvFlagRes(countryCode);//设置国家代码
        phoneEditView.setEditText(areaCode);//设置区号

        if (!TextUtils.isEmpty(areaCode)) {
            defaultRegion = areaCode.equals("+86");
        }
    }

    private void openRegionPicker(View view) {
        // Request code 100 is passed here, but onActivityResult does not compare against it.
        startActivityForResult(new Intent(getActivity(), SelectGloalRoamingActivity.class), 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the entered number and its validity when the fragment is destroyed.
        phoneValid = false;
        phone = null;
    }
}
