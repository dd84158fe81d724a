/*
 * Binds a list of RoomUser chat entries into swipe-to-delete rows whose root views are
 * SlidingButtonView instances that report their slide events back to this adapter. The adapter
 * tracks one open row in openedMenuView. onMenuOpened sets it, onDown closes it when a press
 * starts on another row, and a content tap closes it instead of opening the chat. Taps on the
 * content, the go-chat button and the delete button are forwarded to the ChatItemListener given to
 * setItemListener, and a delete rebinds every row.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.ui.view.GradeLevelView;
import com.zalveren.miaolive.ui.view.RecyclerviewItemTouch.SlidingButtonView;

import java.util.List;

import app.util3.DateFormatter;
import app.util3.DeviceUtils;

public class ChatListAdapter2 extends RecyclerView.Adapter<ChatListAdapter2.ChatViewHolder> implements SlidingButtonView.SlidingListener {

    /**
     * Held by reference and not copied, so changes the caller makes to this list show up on the
     * next bind; null counts as an empty list in getItemCount.
     */
    private List<RoomUser> users;
    private ChatItemListener listener;

    private SlidingButtonView menuView;
    /**
     * The row whose delete menu is currently open, or null; set by onMenuOpened and cleared by
     * closeOpenedMenu.
     */
    private SlidingButtonView openedMenuView = null;

    public Context context;
    /**
     * Only compared, by idx, with the entry bound at position 0.
     */
    private RoomUser currentUser;

    public ChatListAdapter2(Context context, List<RoomUser> mUserList, RoomUser currentUser) {
        users = mUserList;
        this.context = context;
        this.currentUser = currentUser;
    }

    /**
     * Expects a menu to be open; onContentClick and onDown check hasOpenedMenu before calling it.
     * Clearing the field lets the next content tap reach the listener again.
     */
    private void closeOpenedMenu() {
        openedMenuView.close();
        openedMenuView = null;
    }

    @Override
    public int getItemCount() {
        if (users == null) {
            return 0;
        }
        return users.size();
    }

    @Override
    public void onBindViewHolder(final ChatViewHolder bindHolder, int position) {

        //设置左滑item显示宽度
        ViewGroup.LayoutParams layoutParams = bindHolder.contentView.getLayoutParams();
        // Reset from the device screen width on every bind, whatever width the inflated layout
        // gave the content, while the delete button sits in the same sliding row outside this
        // view.
        layoutParams.width = DeviceUtils.getScreenWidth(context);
        bindHolder.contentView.setLayoutParams(layoutParams);

        final RoomUser user = users.get(position);

        // The divider is hidden only when the list holds exactly one entry.
        bindHolder.lineView.setVisibility(getItemCount() == 1 ? View.GONE : View.VISIBLE);

        // The current user's own entry is shown only when it sits in the first row. It gets the
        // go-chat button instead of a timestamp, and setCanTouch(false) is called on its row.
        if (position == 0 && user.getIdx() == currentUser.getIdx()) {
            bindHolder.timeView.setVisibility(View.GONE);
            bindHolder.goChatView.setVisibility(View.VISIBLE);
            ((SlidingButtonView) bindHolder.itemView).setCanTouch(false);
        } else {
            ((SlidingButtonView) bindHolder.itemView).setCanTouch(true);
            bindHolder.timeView.setVisibility(View.VISIBLE);
            bindHolder.goChatView.setVisibility(View.GONE);
            // The time is passed as epoch milliseconds, so getChatTime must be non-null for every
            // row that takes this branch.
            bindHolder.timeView.setText(DateFormatter.formatRelativeDate(context, user.getChatTime().getTime()));
        }

        //系统消息的用户index为0
        if (user.getIdx() == 0) {
            // System rows skip the photo, nickname, sex and level data and use the fixed system
            // string and drawable instead.
            bindHolder.nameView.setText(context.getString(R.string.system_name));
            bindHolder.sexIcon.setVisibility(View.GONE);
            bindHolder.levelView.setVisibility(View.GONE);
            bindHolder.avatarView.setImageResource(R.drawable.chat_system);
        } else {
            bindHolder.avatarView.setImageURI(Uri.parse(user.getPhoto()));
            bindHolder.nameView.setText(user.getNickname());
            bindHolder.sexIcon.setImageResource(user.getSex() == 1 ? R.drawable.boy : R.drawable.girl);
            bindHolder.levelView.showLevel(user.getLevel(), user.getGrandLevel());
        }

        bindHolder.messageView.setText(user.getRecentContent());
        // The count text is set even when it is zero; only the visibility hides it.
        bindHolder.unreadView.setVisibility(user.getUnreadCount() == 0 ? View.GONE : View.VISIBLE);
        bindHolder.unreadView.setText(String.valueOf(user.getUnreadCount()));

        // The content tap is wired only if a listener was set before this bind, so setItemListener
        // should come before the list is shown. The go-chat and delete buttons are wired
        // regardless and call the listener directly.
        if (listener != null) {
            bindHolder.contentView.setOnClickListener(v -> {
                onContentClick(bindHolder, user, v);
            });
        }

        bindHolder.goChatView.setOnClickListener(v -> {
            onGoChatClick(bindHolder, user, v);
        });
        bindHolder.deleteView.setOnClickListener(v -> {
            onDeleteClick(user, v);
        });

    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_friend, viewGroup, false);
        ChatViewHolder viewHolder = new ChatViewHolder(itemView);
        menuView = (SlidingButtonView) viewHolder.itemView;
        return viewHolder;
    }

    private void onGoChatClick(ChatViewHolder holder, RoomUser user, View view) {
        listener.onItemClick(holder.itemView, user);
    }

    /**
     * While any row's menu is open, a tap only closes it. For example, with row 2 open, tapping
     * row 5 closes row 2, and a second tap on row 5 opens its chat.
     */
    private void onContentClick(ChatViewHolder holder, RoomUser user, View view) {
        if (hasOpenedMenu()) {
            closeOpenedMenu();
        } else {
            listener.onItemClick(holder.itemView, user);
        }
    }

    private Boolean hasOpenedMenu() {
        if (openedMenuView == null) {
            return false;
        } else {
            return true;
        }
    }

    //点击删除按钮
    private void onDeleteClick(RoomUser user, View view) {
        // The listener is told first, then the menu is closed and every row rebound, so any change
        // it made to the shared list appears.
        listener.onDelete(user);
        closeOpenedMenu();
        notifyDataSetChanged();
    }

    @Override
    public void onMenuOpened(View view) {
        // Called by a sliding row when its menu opens; that row becomes the one closeOpenedMenu
        // will close.
        openedMenuView = (SlidingButtonView) view;
    }

    @Override
    public void onDown(SlidingButtonView openMenuView) {
        // A press that starts on a different row closes the open menu; a press on the open row
        // itself leaves that menu alone.
        if (hasOpenedMenu() && openedMenuView != openMenuView) {
            closeOpenedMenu();
        }
    }

    public class ChatViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView avatarView;
        TextView nameView;
        ImageView sexIcon;
        GradeLevelView levelView;
        TextView messageView;
        TextView timeView;
        TextView unreadView;
        TextView deleteView;
        ConstraintLayout contentView;
        TextView goChatView;
        View lineView;


        /**
         * The casts here and in onBindViewHolder require item_friend's root view to be a
         * SlidingButtonView.
         */
        public ChatViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_friend_head);
            nameView = itemView.findViewById(R.id.tv_friend_name);
            sexIcon = itemView.findViewById(R.id.user_sex);
            levelView = itemView.findViewById(R.id.iv_star);
            messageView = itemView.findViewById(R.id.tv_message);
            timeView = itemView.findViewById(R.id.tv_time);
            unreadView = itemView.findViewById(R.id.tv_count);
            deleteView = itemView.findViewById(R.id.tv_delete);
            contentView = itemView.findViewById(R.id.cl_content);
            goChatView = itemView.findViewById(R.id.tv_gochat);
            lineView = itemView.findViewById(R.id.line);

            //设置左滑item的监听
            ((SlidingButtonView) itemView).setSlidingButtonListener(ChatListAdapter2.this);
        }
    }


    public void setItemListener(ChatItemListener listener) {
        this.listener = listener;
    }

    public interface ChatItemListener {
        /**
         * Receives the whole row view, not the clicked child, for both content and go-chat taps.
         */
        void onItemClick(View v, RoomUser user);

        void onDelete(RoomUser user);
    }
}
