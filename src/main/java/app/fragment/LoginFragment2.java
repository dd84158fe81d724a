/*
 * Drives the account and password login screen. It prefills the last saved account, offers a
 * drop-down of saved accounts, toggles password visibility, and starts a login through
 * LoginManager2 with this fragment as the result listener. Saved accounts are kept as a JSON list
 * under the login_user preference: getSavedAccounts reads it, and saveLoginAccount rewrites it
 * after a successful login. The host must be a LoginActivity, since its country code is read on
 * view creation. If the host also implements LoginHost, it shows a wait dialog between
 * beginLoginCallback and endLoginCallback.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.AddUserInfo;
import com.zalveren.miaolive.ui.activity.LoginActivity;
import com.zalveren.miaolive.ui.activity.PhoneActivity;
import com.zalveren.miaolive.ui.view.LoginEditView;

import java.util.ArrayList;
import java.util.List;

import login.LoginCallback;
import callback.LoginHost;
import app.manager.LoginManager2;
import app.util3.DeviceUtils;
import app.util3.JsonUtils;
import app.util3.KeyboardUtil;
import app.util3.PrefsUtils;
import app.util3.ToastUtil;

public class LoginFragment2 extends Fragment implements View.OnClickListener, LoginCallback {

    /**
     * Set when an account is picked from the popup and reset only by clearAccount. While it is
     * set, typing in the username field does not bring up the clear button.
     */
    private boolean accountSelected;
    private LoginEditView userNameView;
    private LoginEditView passwordView;

    /**
     * Country code taken from the host LoginActivity and passed on to the register screen.
     */
    private String globalRoam = "";

    TextView loginButton;

    @SuppressLint("RestrictedApi")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout accountTitleLayout = view.findViewById(R.id.account_title_layout);
        // On API 23 and above the title bar grows by the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ViewGroup.LayoutParams params = accountTitleLayout.getLayoutParams();
            params.height += DeviceUtils.getStatusBarHeight(getActivity());
            accountTitleLayout.setLayoutParams(params);
        }
        // Throws ClassCastException unless the host is a LoginActivity.
        globalRoam = ((LoginActivity) getActivity()).countryCode;
        //设置back按钮
        ImageView mBackIv = view.findViewById(R.id.back_iv);
        mBackIv.setColorFilter(Color.parseColor("#000000"));
        mBackIv.setOnClickListener(this);
        //账号标题
        TextView mAccountTitleTv = view.findViewById(R.id.account_title_tv);
        mAccountTitleTv.setText(getActivity().getString(R.string.login_mobile_title));

        userNameView = view.findViewById(R.id.login_user_name);
        passwordView = view.findViewById(R.id.login_user_password);

        userNameView.setToggleIcon(R.drawable.icon_login_down);
        passwordView.setToggleIcon(R.drawable.sl_password_hide);

        userNameView.editText.setHint(R.string.hint_username);
        passwordView.editText.setHint(R.string.password);
        // Combining the text class with the password variation hides the typed characters from the
        // start.
        passwordView.editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        loginButton = view.findViewById(R.id.login_bt);
        TextView registerButton = view.findViewById(R.id.register_bt);
        TextView forgotPasswordButton = view.findViewById(R.id.login_forgot);

        loginButton.setOnClickListener(this);
        forgotPasswordButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);

        // The last element is the most recently added account, because new names are appended at
        // the end. Each getSavedAccounts call parses the preference again.
        if (getSavedAccounts().size() > 0) {
            userNameView.editText.setText(getSavedAccounts().get(getSavedAccounts().size() - 1).getUser());
            passwordView.editText.setText(getSavedAccounts().get(getSavedAccounts().size() - 1).getPwd());
        }

        userNameView.setListener(this::showAccountPopup);
        userNameView.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including setText from the popup or from clearAccount.
                // An empty username gets the hint background and anything else the primary button
                // background.
                if (TextUtils.isEmpty(userNameView.editText.getText().toString())) {
                    loginButton.setBackground(getResources().getDrawable(R.drawable.shape_login_bt_hint));
                } else {
                    loginButton.setBackground(getResources().getDrawable(R.drawable.selector_big_button_primary));
                }

                // The clear button is shown once per entry and not after a popup pick. Showing it
                // hides the drop-down icon.
                if (accountSelected) {
                    return;
                }
                if (TextUtils.isEmpty(userNameView.editText.getText().toString())) {
                    return;
                }
                if (userNameView.clearView.getVisibility() == View.VISIBLE) {
                    return;
                }
                userNameView.clearView.setVisibility(View.VISIBLE);
                userNameView.iconView.setVisibility(View.GONE);
            }
        });
        userNameView.clearView.setOnClickListener(this::clearAccount);

        // The password field uses its icon only for the visibility toggle, so its clear button
        // stays hidden.
        passwordView.clearView.setVisibility(View.GONE);
        passwordView.setListener(this::togglePasswordVisibility);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_bt:
                // Checks run in order: empty account, empty password, rooted device. Each failure
                // shows a toast and returns before any wait dialog appears.
                if (TextUtils.isEmpty(userNameView.editText.getText().toString())) {
                    ToastUtil.showToast(getString(R.string.input_account));
                    return;
                }
                if (TextUtils.isEmpty(passwordView.editText.getText().toString())) {
                    ToastUtil.showToast(getString(R.string.input_pwd));
                    return;
                }
                if (DeviceUtils.isRooted()) {
                    ToastUtil.showResToast(R.string.vm_root_fail_tip);
                    return;
                }

                // The wait dialog goes up before the request, and onLoginResult or onStop takes it
                // down.
                beginLoginCallback();


                // Only the username is trimmed; the password goes out exactly as typed.
                String selected = userNameView.editText.getText().toString().trim();

                // A ten-character entry starting with 09 gets an m prefix, so 0912345678 becomes
                // m0912345678. A nine-digit 091234567 is sent unchanged.
                if (selected.length() == 10 && selected.startsWith("09")) {
                    selected = "m" + selected;
                }

                LoginManager2 loginManager2 = LoginManager2.attach(getActivity());
                loginManager2.setLoginListener(LoginFragment2.this);
                loginManager2.quickLogin(selected, passwordView.editText.getText().toString(), 0);
                break;
            case R.id.login_forgot:
                // Forgot and register open the same PhoneActivity, told apart by the phone_action
                // extra. Only register also carries the country code.
                Intent intentForgot = new Intent(getActivity(), PhoneActivity.class);
                intentForgot.putExtra("phone_action", "forgot");
                startActivity(intentForgot);
                break;
            case R.id.register_bt:
                Intent intent = new Intent(getActivity(), PhoneActivity.class);
                intent.putExtra("phone_action", "register");
                intent.putExtra("select_gloal_roam", globalRoam);
                startActivity(intent);
                break;
            case R.id.back_iv:
                if (getActivity() == null) return;
                KeyboardUtil.hideKeyboard(getActivity());
                getActivity().onBackPressed();
                break;
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login_9158, container, false);
        return v;
    }


    /**
     * 保存登录的信息
     */
    private void saveLoginAccount(String userName, String pwd) {
        // Empty names are never stored.
        if (TextUtils.isEmpty(userName)) {
            return;
        }

        String listUserJson = PrefsUtils.getString2("login_user", "");
        String json;
        try {
            // An existing entry with the same name gets the new password and timestamp in place,
            // keeping its position, and the whole list is written back.
            if (!"".equals(listUserJson)) {
                List<AddUserInfo> addUserInfoList = JsonUtils.fromJsonList(listUserJson, AddUserInfo[].class);
                boolean isExistSameUser = false;
                for (int i = 0; i < addUserInfoList.size(); i++) {
                    if (addUserInfoList.get(i).getUser().equals(userName)) {
                        addUserInfoList.get(i).setPwd(pwd);
                        addUserInfoList.get(i).setCreateTime(System.currentTimeMillis());
                        json = new Gson().toJson(addUserInfoList);
                        PrefsUtils.putString3("login_user", json);
                        isExistSameUser = true;
                        break;
                    }
                }
                if (isExistSameUser) {
                    return;
                }

                // A new name is appended after all existing entries, which is why the list's last
                // element is the newest addition.
                List<AddUserInfo> temp = new ArrayList<>();
                temp.addAll(addUserInfoList);

                AddUserInfo addUserInfo = new AddUserInfo();
                addUserInfo.setUser(userName);
                addUserInfo.setPwd(pwd);
                addUserInfo.setCreateTime(System.currentTimeMillis());
                temp.add(addUserInfoList.size(), addUserInfo);
                String listUserJson2 = new Gson().toJson(temp);
                PrefsUtils.putString3("login_user", listUserJson2);

            } else {
                // When nothing is stored yet, a one-element list is written.
                List<AddUserInfo> temp = new ArrayList<>();
                AddUserInfo addUserInfo = new AddUserInfo();
                addUserInfo.setUser(userName);
                addUserInfo.setPwd(pwd);
                addUserInfo.setCreateTime(System.currentTimeMillis());
                temp.add(0, addUserInfo);
                String listUserJson2 = new Gson().toJson(temp);
                PrefsUtils.putString3("login_user", listUserJson2);
            }

        } catch (Exception e) {
            // Any exception is only printed, and the login outcome is not affected.
            e.printStackTrace();
        }

    }


    /**
     * 获取已保存的账号。
     *
     * @return 多个账号
     */
    private List<AddUserInfo> getSavedAccounts() {
        // Returns a fresh list on every call, empty when nothing has been stored.
        List<AddUserInfo> addUserInfoList = new ArrayList<>();
        String listUserJson = PrefsUtils.getString2("login_user", "");
        if ("".equals(listUserJson)) {
            return addUserInfoList;
        }
        addUserInfoList.addAll(JsonUtils.fromJsonList(listUserJson, AddUserInfo[].class));
        return addUserInfoList;
    }


    /**
     * The pressed flag is not read; the popup opens whenever at least one account is stored.
     */
    private void showAccountPopup(boolean pressed) {
        //保存的账号为零则不显示
        if (getSavedAccounts().size() == 0) {
            return;
        }
        KeyboardUtil.hideKeyboardFor(userNameView.editText);
        final PopupWindow popupWindow = new LoginUserPopup(getActivity()) {
            @Override
            public void onUserSelected(String name, String pwd) {
                // The flag is set before setText, so the username watcher skips showing the clear
                // button for this programmatic change.
                accountSelected = true;
                userNameView.editText.setText(name);
                passwordView.editText.setText(pwd);
                // Puts the cursor at the end of the chosen name.
                userNameView.editText.setSelection(name.length());
            }
        };
        popupWindow.showAsDropDown(userNameView.editText, 0, 0);

        userNameView.clearView.setVisibility(View.GONE);
        // The icon switches to the up arrow while the popup shows, and onPopupDismissed sets it
        // back to down.
        userNameView.iconView.setImageResource(popupWindow.isShowing() ? R.drawable.icon_login_up : R.drawable.icon_login_down);
        popupWindow.setOnDismissListener(this::onPopupDismissed);
    }

    @Override
    public void onLoginResult(boolean success) {
        // On success, the credentials still in the fields are saved and the wait dialog stays up.
        // On failure, only the wait dialog is dismissed.
        if (success) {
            saveLoginAccount(userNameView.editText.getText().toString(), passwordView.editText.getText().toString());
        } else {
            endLoginCallback();
        }
    }

    private void onPopupDismissed() {
        userNameView.iconView.setImageResource(R.drawable.icon_login_down);
    }

    public void endLoginCallback() {
        FragmentActivity activity = getActivity();
        // Does nothing when the host is not a LoginHost or the fragment is detached, since a null
        // activity fails instanceof.
        if (activity instanceof LoginHost) {
            LoginHost callback = (LoginHost) activity;
            callback.dismissWaitDialog();
        }
    }

    private void clearAccount(View button) {
        // The icons and flag are reset even when the field is already empty. Clearing both fields
        // then runs the username watcher, which switches the button to its hint background.
        accountSelected = false;
        userNameView.iconView.setVisibility(View.VISIBLE);
        userNameView.clearView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(userNameView.editText.getText().toString())) {
            return;
        }
        userNameView.editText.setText(null);
        passwordView.editText.setText(null);
    }

    private void togglePasswordVisibility(boolean pressed) {
        if (pressed) {
            passwordView.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordView.iconView.setImageResource(R.drawable.sl_password_change);
        } else {
            passwordView.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordView.iconView.setImageResource(R.drawable.sl_password_hide);
        }
        // Changing the input type can move the cursor, so it is put back at the end of the
        // password.
        passwordView.editText.setSelection(passwordView.editText.getText().toString().length());
    }


    private void beginLoginCallback() {
        FragmentActivity activity = getActivity();
        if (activity instanceof LoginHost) {
            LoginHost callback = (LoginHost) activity;
            callback.showWaitDialog();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen always takes the wait dialog down, including after a successful
        // login.
        endLoginCallback();
    }

    @Override
    public void showLetterPicker(int selectByLetterCount) {
        // The count is passed to the dialog under by_letter_idx. Showing it on the child fragment
        // manager ties the dialog to this fragment.
        OfficialInfoDialog infoDialog = new OfficialInfoDialog();
        Bundle args = new Bundle();
        args.putInt("by_letter_idx", selectByLetterCount);
        infoDialog.setArguments(args);
        infoDialog.showOnce(getChildFragmentManager());
    }
}
