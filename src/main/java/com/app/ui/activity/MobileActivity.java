/*
 * Base activity for the app's screens. It records itself in a shared field, can make the status
 * bar transparent, blocks activity launches when no network is available, and looks up fragments
 * by tag with a typed result. Launch gating reads an "intercept" boolean extra from the Intent
 * that defaults to true, so a caller must set it to false to skip the network check.
 */
package com.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.shejiao.liveup.R;

public class MobileActivity extends AppCompatActivity {
    /**
     * 整個 app 相同的 activity 實體位置
     */
    protected FragmentActivity activity;

    /**
     * 透明系統狀態列
     *
     * @param window window object of app
     * @see View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
     * @see View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
     * @see WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
     */
    protected void setTransparentStatusBar(Window window) {
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        // The new flags are ORed onto the current ones so earlier flags are kept; together they
        // let content lay out behind the status bar.
        int options = decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(options);
        // The system paints the status bar color only when this flag is set, so the transparent
        // color below depends on it.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, so it stays null until onCreate runs.
        activity = this;
    }

    @Override
    public void startActivity(Intent intent) {
        // A null intent or a missing extra both count as intercepted; for example, an intent
        // carrying intercept=false launches even when offline.
        boolean isSuspendNetwork = (intent == null || intent.getBooleanExtra("intercept", true));
        if (!isSuspendNetwork) {
            super.startActivity(intent);
            return;
        }
        // Reached only for intercepted launches; no active network, or one reported unavailable,
        // shows a short toast and drops the launch instead of starting it.
        ConnectivityManager manager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
            Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        super.startActivity(intent);
    }

    /**
     * 根據tag 找到 fragment
     *
     * @param <T> fragment
     * @return Fragment
     */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T findFragmentByTag(String tag) {
        // The cast is unchecked: a null result passes through, and a fragment of another type
        // fails with ClassCastException where the caller assigns it.
        return (T) getSupportFragmentManager().findFragmentByTag(tag);
    }
}
