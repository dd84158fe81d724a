/*
 * A bottom menu dialog set up through newInstance, whose live flag decides whether the font size
 * row shows; a tap on either row dismisses the dialog and then passes a fixed code to the listener
 * given by setListener.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.view.LiveControllerPopup;

/**
 * The room's "more" menu: open the chat input, or (live) the font size panel. The choice goes to
 * the room as a LiveControllerPopup selection (272 chat, 273 font size).
 */
public class RoomMenuDialog extends DialogFragment {

    /**
     * Set from outside after creation and not kept in the arguments, so a dialog the system
     * recreates has none, and its taps only dismiss it.
     */
    private LiveControllerPopup.OnSelectListener listener;

    public static RoomMenuDialog newInstance(boolean live) {
        RoomMenuDialog dialog = new RoomMenuDialog();
        Bundle args = new Bundle();
        args.putBoolean("live", live);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(LiveControllerPopup.OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_room_menu, container, false);
        view.findViewById(R.id.tv_menu_chat).setOnClickListener(v -> select(272));
        View fontSize = view.findViewById(R.id.tv_menu_font_size);
        // getArguments() must be non-null here, so the dialog should be made through newInstance;
        // when live is false the row is GONE and takes no space.
        fontSize.setVisibility(getArguments().getBoolean("live") ? View.VISIBLE : View.GONE);
        fontSize.setOnClickListener(v -> select(273));
        return view;
    }

    private void select(int value) {
        // The dialog is dismissed first, with state loss allowed so that a tap after the host
        // saved its state does not throw; the code is then reported only if a listener is set.
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onSelect(value);
        }
    }
}
