package com.zalveren.miaolive.ui.activity;

import com.app.ui.activity.ToolBarActivity;

import app.fragment.WaitDialog;

/**
 * Base of the app's toolbar screens: a title from createTitle and a modal wait dialog while they
 * load.
 */
public class BaseActivity extends ToolBarActivity {

    private WaitDialog waitDialog;

    public void showDefaultLoading() {
        if (waitDialog == null) {
            waitDialog = new WaitDialog();
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show(getSupportFragmentManager());
        }
    }

    public void hideLoading2() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
