/*
 * Account login screen. It checks that both fields are filled, shows a wait dialog and hands the
 * credentials to LoginManager2 with itself as the LoginCallback. On success it stores the account
 * in a JSON list in preferences under "login_user" and closes; on failure it only hides the
 * dialog. The username field can open a popup of those saved accounts. Picking one fills both
 * fields and sets suppressHistoryWatch, so the text watcher leaves the field's icons alone until
 * clearInput resets it. The country view starts a picker for result and shows the text that comes
 * back.
 */
package com.zalveren.miaolive.ui.activity;

import login.LoginCallback;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.manager.LoginManager2;

import com.google.gson.Gson;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.AddUserInfo;
import com.zalveren.miaolive.ui.view.LoginEditView;

import java.util.ArrayList;
import java.util.List;

import app.fragment.LoginUserPopup;
import app.fragment.OfficialInfoDialog;
import app.fragment.WaitDialog;

import app.util3.ChannelUtil;
import app.util3.JsonUtils;
import app.util3.KeyboardUtil;
import app.util3.PrefsUtils;
import app.util3.ToastUtil;

import title.PageTitle;

/**
 * 账号登录
 */

public class Login9158Activity extends BaseActivity implements View.OnClickListener, LoginCallback {

    /**
     * goHome comes from the "gohome" extra and is passed on to the login call.
     * suppressHistoryWatch mutes the username watcher after a popup pick. rememberPassword is read
     * once from "record_pwd" in onCreate and decides whether the real password or an empty string
     * is stored.
     */
    private boolean goHome, suppressHistoryWatch, rememberPassword;

    private LoginEditView userNameView;
    private LoginEditView passwordView;
    private WaitDialog waitDialog;

    /**
     * Adds or updates one entry per user name, and an empty name writes nothing. For example, with
     * [a, b] saved, logging in as b refreshes b's password and time in place and keeps the order.
     * Logging in as c gives [a, b, c].
     */
    private void saveLoginUser(String name, String password) {
        if(TextUtils.isEmpty(name)) return;
        String saveStr = PrefsUtils.getString2("login_user", "");
        multiUsers:{
            try {
                if ("".equals (saveStr)) {//第一次登录
                    List<AddUserInfo> infos = new ArrayList<> ();
                    AddUserInfo userInfo = new AddUserInfo();
                    userInfo.setUser(name);
                    userInfo.setPwd(rememberPassword ? password : "");
                    userInfo.setCreateTime(System.currentTimeMillis());
                    infos.add(0, userInfo);
                    PrefsUtils.putString3("login_user", new Gson().toJson(infos));
                } else {
                    List<AddUserInfo> infos = JsonUtils.fromJsonList(saveStr, AddUserInfo[].class);
                    //判断是否存在之前登录的用户
                    for (int i = 0; i < infos.size(); i++) {
                        // Names must match exactly. On a match the entry is refreshed and the
                        // whole list is written back, then break multiUsers skips the append
                        // branch below.
                        if (infos.get(i).getUser().equals(name)) {
                            infos.get(i).setPwd(rememberPassword ? password : "");
                            infos.get(i).setCreateTime(System.currentTimeMillis());
                            PrefsUtils.putString3("login_user", new Gson().toJson(infos));
                            break multiUsers;
                        }
                    }
                    //添加历史记录
                    List<AddUserInfo> userInfos = new ArrayList<> ();
                    userInfos.addAll(infos);
                    AddUserInfo userInfo = new AddUserInfo();
                    userInfo.setUser(name);
                    userInfo.setPwd(rememberPassword ? password : "");
                    userInfo.setCreateTime(System.currentTimeMillis());
                    // Index infos.size() appends, so new users go to the end and older entries
                    // keep their positions.
                    userInfos.add(infos.size(), userInfo);
                    PrefsUtils.putString3("login_user", new Gson().toJson(userInfos));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns an empty list when nothing is stored, otherwise the parsed entries. Here it only
     * decides whether the history popup opens at all.
     */
    private List<AddUserInfo> getSavedUsers() {
        List<AddUserInfo> infos = new ArrayList<> ();
        String users = PrefsUtils.getString2("login_user", "");
        if("".equals (users)) {
            return infos;
        }
        infos.addAll(JsonUtils.fromJsonList(users, AddUserInfo[].class));
        return infos;
    }

    /**
     * Nothing opens when no account is saved. The keyboard is hidden first so it does not cover
     * the dropdown anchored under the username field.
     */
    private void showHistoryPopup(boolean showUp) {
        if(getSavedUsers().size() == 0 ) return;

        KeyboardUtil.hideKeyboardFor(userNameView.editText);

        final PopupWindow popupWindow = new LoginUserPopup(this) {
            @Override
            public void onUserSelected(String user, String pwd) {
                // Set before filling the fields, so the text watcher ignores these programmatic
                // changes and does not swap the arrow for the clear button.
                suppressHistoryWatch = true;
                userNameView.editText.setText(user);
                passwordView.editText.setText(pwd);
                userNameView.editText.setSelection(user.length());
            }
        };
        popupWindow.showAsDropDown(userNameView.editText, 0, 0);

        // While the popup is open the clear button is hidden and the up arrow shows. The dismiss
        // listener puts the down arrow back.
        userNameView.clearView.setVisibility(View.GONE);

        userNameView.iconView.setImageResource(popupWindow.isShowing() ? R.drawable.icon_login_up : R.drawable.icon_login_down);


        popupWindow.setOnDismissListener(this::resetArrowIcon);
    }

    /**
     * Always re-enables the watcher and swaps the clear button back for the arrow icon. Both
     * fields are emptied only when a user name is present, and the watcher then sees empty text
     * and returns early.
     */
    private void clearInput(View view) {
        suppressHistoryWatch = false;
        userNameView.iconView.setVisibility(View.VISIBLE);
        userNameView.clearView.setVisibility(View.GONE);
        String userName = userNameView.editText.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        userNameView.editText.setText(null);
        passwordView.editText.setText(null);
    }

    private void togglePasswordVisible(boolean visible) {
        if (visible) {
            passwordView.editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            passwordView.iconView.setImageResource(R.drawable.sl_password_change);
        } else {
            passwordView.editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            passwordView.iconView.setImageResource(R.drawable.sl_password_hide);
        }
        EditText editText = passwordView.editText;
        // Moves the cursor to the end so typing continues there after the input type changes.
        editText.setSelection(editText.getText().toString().length());
    }

    @Override
    public void showDefaultLoading() {
        if(waitDialog == null) {
            waitDialog = new WaitDialog ();
        }
        if (waitDialog.isShowing()) return;

        FragmentManager manager = getSupportFragmentManager ();

        // commitAllowingStateLoss lets this run even after the activity state is saved, but the
        // add is lost if that state is restored.
        manager.beginTransaction ().add (waitDialog, "WaitDialog").commitAllowingStateLoss ();
    }

    /**
     * Acts only on a dialog that exists and is showing, so the calls from onStop and a failed
     * login do nothing extra.
     */
    @Override
    public void hideLoading2() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismissAllowingStateLoss ();
        }
    }

    @Override
    public void showLetterPicker(int initIndex) {
        OfficialInfoDialog dialog = new OfficialInfoDialog ();
        Bundle bundle = new Bundle ();
        bundle.putInt("by_letter_idx", initIndex);
        dialog.setArguments(bundle);

        dialog.showOnce (getSupportFragmentManager());
    }

    /**
     * The request code is not checked. Any result carrying data puts its "data" string into the
     * country view, and a result without data leaves it unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data == null) return;
        userNameView.countryView.setText(data.getStringExtra("data"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.login_bt:
            String username = userNameView.editText.getText().toString();
            // Both fields must be non-empty. The first empty one shows its toast and returns
            // before any loading appears.
            if (TextUtils.isEmpty(username)) {
                ToastUtil.showToast(getString(R.string.input_account));
                return;
            }

            String password = passwordView.editText.getText().toString();
            if (TextUtils.isEmpty(password)) {
                ToastUtil.showToast(getString(R.string.input_pwd));
                return;
            }

            showDefaultLoading();

            LoginManager2 loginManager = LoginManager2.attach(this);
            loginManager.setLoginListener(this);
            // The fields are read again here. The outcome arrives in onLoginResult because this
            // activity is set as the listener.
            loginManager.login(userNameView.editText.getText().toString(), passwordView.editText.getText().toString(), 0, false, goHome);

            break;
        case R.id.register_bt:
            // Register and forgot-password open the same phone screen, told apart only by the
            // "phone_action" extra.
            Intent intent = new Intent(this, PhoneActivity.class);
            intent.putExtra("phone_action", "register");
            startActivity(intent);
            break;
        case R.id.login_forgot:
            intent = new Intent(this, PhoneActivity.class);
            intent.putExtra("phone_action", "forgot");
            startActivity(intent);
            break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_9158);

        Intent intent = getIntent();
        goHome = intent.getBooleanExtra("gohome", false);

        userNameView = (LoginEditView) findViewById(R.id.login_user_name);
        passwordView = (LoginEditView) findViewById(R.id.login_user_password);

        userNameView.setToggleIcon(0);
        passwordView.setToggleIcon(R.drawable.sl_password_hide);

        userNameView.editText.setHint(R.string.hint_username);

        passwordView.editText.setHint(R.string.password);
        passwordView.editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        TextView loginBt = (TextView) findViewById(R.id.login_bt);
        TextView registerBt = (TextView) findViewById(R.id.register_bt);
        loginBt.setOnClickListener(this);
        registerBt.setOnClickListener(this);

        TextView forgotBt = (TextView) findViewById (R.id.login_forgot);
        forgotBt.setOnClickListener (this);

        rememberPassword = PrefsUtils.getBoolean3("record_pwd", false);

        // The username view's toggle opens the history popup, and the password view's toggle, set
        // further down, shows or hides the password.
        userNameView.setListener(this::showHistoryPopup);
        userNameView.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skipped after a popup pick. Otherwise, once the name is non-empty, the clear
                // button replaces the arrow icon; the visibility check avoids redoing this on
                // every keystroke.
                if(suppressHistoryWatch) return;
                String userName = userNameView.editText.getText().toString();
                if (TextUtils.isEmpty(userName)) {
                    return;
                }
                if(userNameView.clearView.getVisibility() == View.VISIBLE) return;
                userNameView.clearView.setVisibility(View.VISIBLE);
                userNameView.iconView.setVisibility(View.GONE);
            }
        });

        userNameView.clearView.setOnClickListener(this::clearInput);

        userNameView.countryView.setOnClickListener(this::openRoamingSelect);

        passwordView.clearView.setVisibility(View.GONE);
        passwordView.setListener(this::togglePasswordVisible);

        // The register button is hidden for the "M00123" channel and shown for every other
        // channel.
        if(ChannelUtil.isChannelEnabled("M00123")) {
            registerBt.setVisibility (View.GONE);
        }else{
            registerBt.setVisibility (View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop ();
        hideLoading2 ();
    }

    /**
     * On success the current field values are saved before finish(), and onStop then hides the
     * wait dialog. On failure only the dialog is hidden, and the fields stay for another try.
     */
    @Override
    public void onLoginResult(boolean success) {
        if(success) {

            saveLoginUser(userNameView.editText.getText().toString(), passwordView.editText.getText().toString());

            finish();
        }else{
            hideLoading2 ();
        }
    }

    private void resetArrowIcon() {
        userNameView.iconView.setImageResource(R.drawable.icon_login_down);
    }

    /**
     * Request code 100 starts the country picker, and its result lands in onActivityResult.
     */
    private void openRoamingSelect(View view) {
        Intent intent = new Intent (this, SelectGloalRoamingActivity.class);
        startActivityForResult (intent, 100);
    }

    @Override
    public PageTitle createTitle() {
        return new PageTitle(R.string.login_mobile_title);
    }

}
