/*
 * Hosts a single SystemMessageFragment in fl_content and keeps the same fragment instance across
 * recreation through the saved state. Whenever the fragment reports a change in its message count,
 * the activity writes an all-zero system-message red dot record to the chat database.
 */
package com.zalveren.miaolive.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.chat.ChatDatabase;
import app.fragment.SystemMessageFragment;
import app.util3.FragmentUtil;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.SysMessageRedDot;

public class MessageActivity extends BaseActivity implements SystemMessageFragment.MessageCountListener {
    private SystemMessageFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        setTitle(R.string.system_name);
        // After recreation the fragment manager is asked for the fragment stored under
        // "FirstFragment"; a new fragment is made only when none is found.
        if (savedInstanceState != null) {
            fragment = (SystemMessageFragment) getSupportFragmentManager().getFragment(savedInstanceState, "FirstFragment");
        }
        if (fragment == null) {
            fragment = new SystemMessageFragment();
        }
        // The listener is set on restored and new fragments alike, so count callbacks reach this
        // activity instance.
        fragment.setListener(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Using replace means the container holds this one fragment even when a restored one is
        // attached already.
        fragmentTransaction.replace(R.id.fl_content, fragment);
        fragmentTransaction.commit();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FragmentUtil.saveFragment(getSupportFragmentManager(), outState, fragment);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    @Override
    public void onCountChanged(int count) {
        //视为清空该会话所有未读计数
        ChatDatabase database = ChatDatabase.getInstance(this);
        database.saveRedDot(new SysMessageRedDot(0, 0, 0));
    }
}
