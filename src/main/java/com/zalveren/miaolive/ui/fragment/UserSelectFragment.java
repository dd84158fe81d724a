/*
 * Base fragment that holds a UserSelectListener, so subclasses can report a chosen RoomUser or a
 * close request to whoever set it.
 */
package com.zalveren.miaolive.ui.fragment;

import androidx.fragment.app.Fragment;

import com.zalveren.miaolive.model.RoomUser;

public class UserSelectFragment extends Fragment {

    protected UserSelectListener listener;

    public void setListener(UserSelectListener listener) {
        this.listener = listener;
    }

    public interface UserSelectListener {

        void onClose();

        void onUserSelected(RoomUser user);
    }
}
