/*
 * Registers on the EventBus for the fragment's whole life, asks the socket for the anchor's live
 * time and RTMP info by the idx passed in the arguments, and fills its text views as the answers
 * arrive as main-thread events. Refresh repeats both requests. The push node answer is kept so
 * that the CDN dialog can be opened with it. A typed node is sent as a new RTMP line for the same
 * anchor.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.SuperGetAnchorPushInfo;
import com.zalveren.miaolive.model.SuperTubeKitInfo;
import com.zalveren.miaolive.net.BaseSocket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import app.fragment.BaseDialogFragment;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The super admin's kit for an anchor: their live time and push (RTMP) info from the socket, and
 * moving their push to another node or CDN line.
 */
public class SuperTubeKitDialogFragment extends BaseDialogFragment {

    /**
     * Views filled by the socket events and read in onClick; they are bound by ButterKnife in
     * onCreateView and released in onDestroyView.
     */
    TextView closeTv, refreshTv, currenPushNodeTv, streamNameTv, uploadedTrafficTv, currentCodeRateTv,
            anchorIpTv, ipAttributionTv, delayTv, onlinePopulationTv, frameLossRateTv, resolvingPowerTv,
            framesNumberTv, currentAppTv, currentVersionTv, liveDurationTv, availableTimeTv, shareTimesTv,
            roomIpTv, agentIpTv, changePushNodeTv, changeCdnTv, deviceNameTv;
    ScrollView scrollView;
    EditText inputIpNodeTv;
    RelativeLayout currenPushNodeRl;

    private Unbinder unbinder;
    /**
     * The anchor whose info is shown and changed, read once from the "dialog_idx" argument.
     */
    private long userIdx;
    /**
     * Last push node text from the socket; it stays null until a SuperGetAnchorPushInfo event
     * arrives and is passed on as it is to the CDN dialog.
     */
    private String pushNodeResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; EventBus throws if the same instance registers
        // twice, so this belongs in onCreate and not in onCreateView.
        EventBus.getDefault().register(this);
        userIdx = getArguments().getLong("dialog_idx");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_super_tube_kit, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The stream name comes straight from the "liveFlv" argument and not from the socket, so
        // refresh never changes it.
        streamNameTv.setText(getArguments().getString("liveFlv"));
        requestInfo();
        return view;
    }

    /**
     * Both requests go out together, and each answer arrives on its own as one of the events
     * handled below.
     */
    private void requestInfo() {
        BaseSocket.getInstance().getStarLiveInfo(userIdx);
        BaseSocket.getInstance().lookupRTMPInfo(userIdx);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SuperTubeKitInfo info) {
        // Both durations are shown as raw numbers, with no unit or formatting.
        liveDurationTv.setText(String.valueOf(info.getTotalDuration()));
        availableTimeTv.setText(String.valueOf(info.getValidDuration()));
    }

    /**
     * The parameter is a raw List, so any List posted on the bus lands here; its items are joined
     * with commas, so [a, b] becomes "a,b".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(List list) {
        currenPushNodeTv.setText(TextUtils.join(",", list));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SuperGetAnchorPushInfo info) {
        // Kept for the CDN dialog; the same text also replaces whatever the List event put in
        // currenPushNodeTv, and the row only becomes visible once this event arrives.
        pushNodeResult = info.getReslut();
        currenPushNodeRl.setVisibility(View.VISIBLE);
        currenPushNodeTv.setText(pushNodeResult);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.closeTv) {
            dismissAllowingStateLoss();
        } else if (id == R.id.refreshTv) {
            requestInfo();
        } else if (id == R.id.changePushNodeTv) {
            // The input is trimmed and only a non-empty node is sent; getBytes uses the platform
            // default charset.
            String node = inputIpNodeTv.getText().toString().trim();
            if (!TextUtils.isEmpty(node)) {
                BaseSocket.getInstance().requestAlterRTMPLine(userIdx, node.getBytes());
            }
        } else if (id == R.id.changeCdnTv) {
            ChangeCdnDialogFragment dialog = new ChangeCdnDialogFragment();
            Bundle args = new Bundle();
            args.putBoolean("isFlag", true);
            args.putString("pushNodeResult", pushNodeResult);
            // The CDN dialog takes the idx as an int, so the long is cast; it also gets isFlag
            // true and the kept push node.
            args.putInt("userIdx", (int) userIdx);
            dialog.setArguments(args);
            // Shown through the child fragment manager, so it belongs to this dialog and is
            // destroyed along with it.
            dialog.show(getChildFragmentManager(), ChangeCdnDialogFragment.class.getSimpleName());
        } else if (id == R.id.inputIpNodeTv) {
            inputIpNodeTv.requestFocus();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null when the view was never created, hence the check.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
