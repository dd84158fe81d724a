/*
 * Lets the user pick a sex in a dialog, sends the change over the shared socket, then applies the
 * server's confirmation. onViewCreated seeds originalSex and selectedSex from a copy of the
 * current user (1 male, 0 female, -1 neither), and the radio listener keeps selectedSex in step
 * with the checked button. OK sends the change only when a sex is chosen and it differs from the
 * original. The dialog then stays open until an EventEditSex arrives on the main thread, which
 * updates UserManager, notifies the listener and dismisses. The event subscription lives from
 * onCreate to onDestroy.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.manager.UserManager;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventEditSex;
import com.zalveren.miaolive.net.BaseSocket;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.fragment.BaseDialogFragment;

import app.util3.ClickTimer;
import app.util3.DeviceUtils;
import app.util3.NetworkUtils;
import app.util3.ToastUtil;

public class ModifySexDialogFragment extends BaseDialogFragment {

    @BindView
    RadioGroup radioGroup;

    @BindView
    RadioButton radioMale;

    @BindView
    RadioButton radioFemale;

    /**
     * Sex picked in the dialog: 1 male, 0 female, -1 nothing chosen yet.
     */
    private int selectedSex = -1;

    /**
     * Sex read from the user when the view was created; it is compared with selectedSex so an
     * unchanged choice is not sent.
     */
    private int originalSex = -1;

    /**
     * Optional callback, called only from onEvent after the server confirms, not when OK is
     * tapped.
     */
    private SexChangeListener sexChangeListener;

    private View view;
    private Unbinder unbinder;

    public void setSexChangeListener(SexChangeListener listener) {
        this.sexChangeListener = listener;
    }

    public interface SexChangeListener {
        void onSexChanged(int sex);
    }

    @OnClick
    public void onClick(View view) {
        // Drops taps that come sooner after the previous one than ClickTimer's default interval
        // allows.
        if (ClickTimer.isThrottledDefault()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ok:
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtil.showResToast(R.string.network_error);
                    return;
                }
                // Same sex as before: original 1 and selected 1 shows the current-sex-boy toast
                // and sends nothing.
                if (selectedSex != -1 && originalSex == this.selectedSex) {
                    final boolean isSexBoy = selectedSex == 1;
                    ToastUtil.showToast(isSexBoy ? getActivity().getString(R.string.current_sex_boy)
                            : getActivity().getString(R.string.current_sex_girl));
                    return;
                }
                // -1 here means neither button was ever checked, so the user is asked to choose.
                if (selectedSex == -1) {
                    ToastUtil.showToast(getActivity().getString(R.string.choose_sex));
                    return;
                }

                final BaseSocket baseSocket = BaseSocket.getInstance();
                // Only sends the request; the dialog is dismissed later in onEvent when the
                // confirmation event arrives.
                baseSocket.changeUserGender(this.selectedSex);
                break;
            case R.id.cancel:
                // Cancel closes the dialog without sending anything; dismissAllowingStateLoss also
                // works after the host's state has been saved.
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate so the subscription pairs one-to-one with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_modify_sex_information, container, false);
        unbinder = ButterKnife.bind(this, this.view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Delivered on the main thread, so the toast, the listener call and the dismiss all run on the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEditSex value) {
        ToastUtil.showToast(getActivity().getString(R.string.modify_success));
        // Stores 0 as the gender-modifiable value and the event's sex in UserManager, so later
        // reads of the user see the change.
        UserManager.getInstance().setGenderModifiable(0);
        UserManager.getInstance().setSex(value.getSex());
        if (sexChangeListener != null) {
            sexChangeListener.onSexChanged(value.getSex());
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window != null) {
            // Fixes the width at 295 dp, converted to pixels for this device, with the height
            // following the content; this is done in onStart because the dialog window exists by
            // then.
            window.setLayout(DeviceUtils.dpToPx(getActivity(), 295.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(R.drawable.shape_user_dialog);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final User user = UserManager.getInstance().copyUser();
        // With no user the method returns before attaching the check listener, so selectedSex
        // stays -1 and OK only shows the choose-sex toast.
        if (null == user) return;
        originalSex = user.getSex();
        boolean male = originalSex == 1;
        if (male) {
            radioMale.setChecked(true);
            radioFemale.setChecked(false);
            selectedSex = 1;
        } else if (originalSex == 0) {
            radioMale.setChecked(false);
            radioFemale.setChecked(true);
            selectedSex = 0;
        } else {
            radioMale.setChecked(false);
            radioFemale.setChecked(false);
            selectedSex = -1;
        }

        // Attached after the initial state is set, so seeding the buttons does not pass through
        // onSexChecked.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            onSexChecked(group, checkedId);
        });
    }

    private void onSexChecked(RadioGroup group, int checkedId) {
        // Any id other than the male button's, including the -1 a cleared group reports, selects
        // female (0).
        if (radioMale.getId() == checkedId) {
            radioMale.setChecked(true);
            radioFemale.setChecked(false);
            selectedSex = 1;
        } else {
            radioMale.setChecked(false);
            radioFemale.setChecked(true);
            selectedSex = 0;
        }
    }


}
