package com.zalveren.miaolive.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.fragment.PhoneBindFragment;

/**
 * Binds a phone number to the logged-in account (PhoneBindFragment, which closes the screen once
 * the number is bound).
 */
public class PhoneBindActivity extends BaseActivity {

    public static void launch(Context context, boolean goHome) {
        Intent intent = new Intent(context, PhoneBindActivity.class);
        intent.putExtra("gohome", goHome);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new PhoneBindFragment()).commit();
        }
    }
}
