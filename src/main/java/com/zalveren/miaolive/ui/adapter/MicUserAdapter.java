/*
 * Shows the users in a room's mic slots as avatar-and-name cells and decides what a tap on an
 * avatar does. Binding styles each cell by its online state and by whether the user's idx matches
 * currentUserId, which setCurrentUserId and updateCurrentUser change and can refresh. A tap is
 * dropped when there is no network or the click is throttled. Otherwise it branches on whether the
 * signed-in user's led value is 100, whether the room is live, and who was tapped, and then opens
 * a ReportDialog of type 1 to 4, the go-live prompt or a toast, or passes the user to the
 * MicUserListener. Confirming the prompt calls startPublicMic on the hosting RoomActivity.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.ui.activity.RoomActivity;

import java.util.HashMap;
import java.util.List;

import app.fragment.MessageDialog;
import app.manager.UserManager;
import app.util3.ClickTimer;
import app.util3.DeviceUtils;
import app.util3.FrescoImages;
import app.util3.NetworkUtils;
import app.util3.ToastUtil;

// 麦上用户adapter
public class MicUserAdapter extends RecyclerView.Adapter<MicUserAdapter.MicViewHolder> {

    /**
     * Compared with each user's idx to pick the highlighted cell and to steer taps. It is separate
     * from UserManager's signed-in user id, which onUserClick also checks.
     */
    private long currentUserId;

    private LayoutInflater inflater;
    private List<RoomUser> users;
    private MicUserListener listener = null;
    private FragmentActivity activity;
    private View drawerView;

    /**
     * 65 dp converted to pixels, used as both the decode width and height for avatars.
     */
    private int avatarSize;
    private Room room;
    /**
     * Only ever receives one key, so each put overwrites the same entry.
     */
    private HashMap<String, String> eventParams = new HashMap<>();

    public MicUserAdapter(FragmentActivity context, List<RoomUser> micUsers, long userId, Room mRoom) {
        inflater = LayoutInflater.from(context);
        users = micUsers;
        activity = context;
        currentUserId = userId;
        avatarSize = DeviceUtils.dpToPx(context, 65);
        room = mRoom;
    }

    @Override
    public int getItemCount() {
        if (users.size() == 0)
            return 0;
        return users.size();
    }

    @Override
    public void onBindViewHolder(MicViewHolder holder, int position) {
        final RoomUser user = users.get(position);
        FrescoImages.loadUrlResized(user.getPhoto(), holder.avatarView, avatarSize, avatarSize);
        holder.nameView.setText(user.getNickname());
        holder.nameView.setSelected(true);

        GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy) holder.avatarView.getHierarchy();
        RoundingParams roundingParams = hierarchy.getRoundingParams();
        // The border is reset to white at its existing width on every bind, so offline users keep
        // white and a reused cell does not carry an earlier color.
        roundingParams.setBorder(activity.getResources().getColor(R.color.white), roundingParams.getBorderWidth());
        //头像置灰 在线时去掉
        if (user.getOnline() != 0) {
            holder.avatarView.setAlpha(1f);
            holder.statusIcon.setVisibility(View.VISIBLE);

            //边框变色
            if (user.getIdx() == currentUserId) {
                roundingParams.setBorder(Color.parseColor("#1FEADE"), roundingParams.getBorderWidth());
                holder.nameView.setTextColor(Color.parseColor("#36D4E2"));
            } else {
                roundingParams.setBorder(Color.parseColor("#EEEEEE"), roundingParams.getBorderWidth());
                holder.nameView.setTextColor(Color.parseColor("#FFFFFF"));
            }
        } else {
            holder.avatarView.setAlpha(0.5f);
            holder.nameView.setTextColor(Color.parseColor("#FFFFFF"));
            holder.statusIcon.setVisibility(View.GONE);

        }
        // Edits to the params take effect only once they are handed back to the hierarchy here.
        hierarchy.setRoundingParams(roundingParams);

        holder.avatarView.setOnClickListener(v -> onUserClick(user, v));
    }

    private void onUserClick(RoomUser user, View view) {

        if (checkNetwork()) return;

        // Repeated taps inside the default throttle window are ignored.
        if (ClickTimer.isThrottledDefault()) {
            return;
        }

        boolean isLive = room.isLive();
        // The first split is whether the signed-in user's led value is exactly 100; every dialog
        // in this branch passes the anchor's room id under peport_dialog_userid.
        if (UserManager.getInstance().copyUser().getLed() == 100) {

            // In a live room, tapping the signed-in user gives type 1, an offline user or the
            // currentUserId cell gives type 3, and anyone else gives type 4.
            if (isLive) {

                if (user.getIdx() == UserManager.getInstance().getUserId()) {
                    com.zalveren.miaolive.ui.view.ReportDialog reportDialog = new com.zalveren.miaolive.ui.view.ReportDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("peport_dialog_roomuser", user);
                    bundle.putInt("peport_dialog_type", 1);
                    bundle.putLong("peport_dialog_userid", room.getAnchor().getRoomId());
                    reportDialog.setArguments(bundle);
                    reportDialog.show(activity.getSupportFragmentManager(), "reportPopupWindow");

                } else if (user.getOnline() == 0 || user.getIdx() == currentUserId) {
                    com.zalveren.miaolive.ui.view.ReportDialog reportDialog = new com.zalveren.miaolive.ui.view.ReportDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("peport_dialog_roomuser", user);
                    bundle.putInt("peport_dialog_type", 3);
                    bundle.putLong("peport_dialog_userid", room.getAnchor().getRoomId());
                    reportDialog.setArguments(bundle);
                    reportDialog.show(activity.getSupportFragmentManager(), "reportPopupWindow");

                } else {
                    com.zalveren.miaolive.ui.view.ReportDialog reportDialog = new com.zalveren.miaolive.ui.view.ReportDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("peport_dialog_roomuser", user);
                    bundle.putInt("peport_dialog_type", 4);
                    bundle.putLong("peport_dialog_userid", room.getAnchor().getRoomId());
                    reportDialog.setArguments(bundle);
                    reportDialog.show(activity.getSupportFragmentManager(), "reportPopupWindow");

                }
            } else {
                // When not live, tapping oneself brings up the go-live prompt; another user gives
                // type 3 if offline and type 2 if online.
                if (user.getIdx() == UserManager.getInstance().getUserId()) {
                    showConfirmLiveDialog();
                } else {
                    if (user.getOnline() == 0) {
                        com.zalveren.miaolive.ui.view.ReportDialog reportDialog = new com.zalveren.miaolive.ui.view.ReportDialog();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("peport_dialog_roomuser", user);
                        bundle.putInt("peport_dialog_type", 3);
                        bundle.putLong("peport_dialog_userid", room.getAnchor().getRoomId());
                        reportDialog.setArguments(bundle);
                        reportDialog.show(activity.getSupportFragmentManager(), "reportPopupWindow");

                    } else {
                        com.zalveren.miaolive.ui.view.ReportDialog reportDialog = new com.zalveren.miaolive.ui.view.ReportDialog();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("peport_dialog_roomuser", user);
                        bundle.putInt("peport_dialog_type", 2);
                        bundle.putLong("peport_dialog_userid", room.getAnchor().getRoomId());
                        reportDialog.setArguments(bundle);
                        // The method reference reads listener at this point, so setListener must
                        // have been called before such a tap or this line throws.
                        reportDialog.setUserSelectListener(listener::onUserSelected);
                        reportDialog.show(activity.getSupportFragmentManager(), "reportPopupWindow");

                    }
                }
            }

        } else {
            // Outside the led 100 branch, a live room only shows the no_live toast, and only for
            // another user who is offline or is the currentUserId cell; every other tap does
            // nothing.
            if (isLive) {

                if (user.getIdx() != UserManager.getInstance().getUserId()) {
                    if (user.getOnline() == 0 || user.getIdx() == currentUserId) {
                        ToastUtil.showResToast(R.string.no_live);
                    }
                }

            } else {
                // Not live: tapping oneself gives the go-live prompt, an offline user gives the
                // toast, and an online user other than currentUserId is passed to the listener;
                // the online currentUserId cell does nothing.
                if (user.getIdx() == UserManager.getInstance().getUserId()) {
                    showConfirmLiveDialog();

                } else {
                    if (user.getOnline() == 0) {
                        ToastUtil.showResToast(R.string.no_live);
                    } else {
                        if (user.getIdx() != currentUserId) {
                            eventParams.put("room_micOrder_click", "onMic");
                            listener.onUserSelected(user);

                        }
                    }
                }
            }
        }

    }

    /**
     * Returns true, after showing the network_error toast, when no network is available;
     * onUserClick treats true as a reason to stop.
     */
    public boolean checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtil.showResToast(R.string.network_error);
            return true;
        }
        return false;
    }

    @Override
    public MicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        drawerView = inflater.inflate(R.layout.item_drawer, parent, false);
        return new MicViewHolder(drawerView);
    }

    public void showConfirmLiveDialog() {
        // Only the positive button acts, through onConfirmLive.
        MessageDialog messageDialog = MessageDialog.newMessageInstance(activity.getString(R.string.is_confirm_live));
        messageDialog.setClickListener((dialog, which) -> onConfirmLive(dialog, which));
        messageDialog.show(activity.getSupportFragmentManager());
    }

    /**
     * With notify false, the cells keep their old highlight until the next refresh.
     */
    public void setCurrentUserId(long currentUserId, boolean notify) {
        this.currentUserId = currentUserId;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    private void onConfirmLive(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                ((RoomActivity) activity).startPublicMic();
                break;
            default:
                break;
        }
    }

    static class MicViewHolder extends RecyclerView.ViewHolder {
        private ImageView statusIcon;
        private TextView nameView;
        private SimpleDraweeView avatarView;


        public MicViewHolder(View parent) {
            super(parent);
            avatarView = parent.findViewById(R.id.iv_player_head);
            nameView = parent.findViewById(R.id.tv_mic_name);
            // Set here once and again on every bind.
            nameView.setSelected(true);
            statusIcon = parent.findViewById(R.id.iv_online);
        }
    }

    public void setListener(MicUserListener listener) {
        this.listener = listener;
    }

    public interface MicUserListener {
        void onUserSelected(RoomUser user);
    }

    /**
     * Same as setCurrentUserId with notify true, so every cell rebinds with the new highlight.
     */
    public void updateCurrentUser(long userId) {
        setCurrentUserId(userId, true);
    }


}
