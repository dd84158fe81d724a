/*
 * Builds the menu from two fragment arguments, a user and a type, and gives the single action
 * button one of three behaviours chosen by type. Leaving and removing go straight to the shared
 * socket, while watching is handed to the listener set beforehand. The action and the cancel
 * button both close the dialog.
 */
package com.zalveren.miaolive.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.net.BaseSocket;

/**
 * The room manager's menu for a mic user. Type 1: yourself while live (leave the mic); type 2: an
 * online user while not live (watch them); types 3 and 4: another user (remove them from the mic).
 */
public class ReportDialog extends DialogFragment {

    /**
     * Told which user to watch (type 2).
     */
    public interface UserSelectListener {
        void onUserSelected(RoomUser user);
    }

    /**
     * May stay null, and then a type 2 tap only closes the dialog.
     */
    private UserSelectListener userSelectListener;

    public void setUserSelectListener(UserSelectListener listener) {
        this.userSelectListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_report, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // The caller must put both values into the arguments bundle under these keys before
        // showing the dialog.
        RoomUser user = (RoomUser) args.getSerializable("peport_dialog_roomuser");
        int type = args.getInt("peport_dialog_type");
        ((TextView) view.findViewById(R.id.tv_report_user)).setText(user.getNickname());
        TextView action = view.findViewById(R.id.tv_report_action);
        // Any type other than 1 or 2 gets the kick label, which matches the else branch of the
        // click handler below.
        action.setText(type == 1 ? R.string.mic_down : type == 2 ? R.string.watch_ml : R.string.mic_kick);
        action.setOnClickListener(v -> {
            if (type == 1) {
                BaseSocket.getInstance().downPhone();
            } else if (type == 2) {
                if (userSelectListener != null) {
                    userSelectListener.onUserSelected(user);
                }
            } else {
                BaseSocket.getInstance().kickOutPhone(user.getIdx());
            }
            // dismissAllowingStateLoss lets the dialog close even after the activity has saved its
            // state, where a plain dismiss would throw.
            dismissAllowingStateLoss();
        });
        view.findViewById(R.id.tv_report_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
