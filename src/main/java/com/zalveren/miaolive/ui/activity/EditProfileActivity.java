package com.zalveren.miaolive.ui.activity;

import android.os.Bundle;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.fragment.EditProfileFragment;

import title.PageTitle;

/**
 * Edit my profile: holds EditProfileFragment (avatar, nickname, signature, gender, phone).
 */
public class EditProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.edit_profile_container, new EditProfileFragment(), "EditProfileFragment")
                    .commitNowAllowingStateLoss();
        }
    }

    @Override
    protected PageTitle createTitle() {
        return new PageTitle(R.string.edit_profile);
    }
}
