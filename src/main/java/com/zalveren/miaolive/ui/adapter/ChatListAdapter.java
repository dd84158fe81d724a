/*
 * Renders chat messages in a ListView, picking one of three row looks per message: a system notice
 * with a tappable link, a message sent by the current user, or a message from someone else. Rows
 * are recycled through a ChatViewHolder kept in the view tag, so each branch of getView sets the
 * visibility of all six bubble, notice and avatar views. Avatar taps go through the adapter's own
 * onClick, which reads the row position stored as the avatar's tag. Notice-link taps are
 * remembered in remindedChats and reported to PrivateChatListener.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.manager.UserManager;
import app.util3.DateFormatter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.Chat;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChatListAdapter extends BaseAdapter implements View.OnClickListener {
    private LayoutInflater inflater;
    private Context context;
    private List<Chat> chats;
    /**
     * Notices whose link has been tapped; getView shows the reminder only for chats in this set.
     * Membership follows Chat's equals and hashCode.
     */
    private final Set<Chat> remindedChats = new HashSet<>();
    private UserClickListener userClickListener;
    private PrivateChatListener privateChatListener;

    public ChatListAdapter(Context context, List<Chat> chats) {
        this.inflater = LayoutInflater.from(context);
        this.chats = chats;
        this.context = context;
    }


    /**
     * Shared handler for both avatar views. It reads the row position from the tag set in getView
     * and passes that chat's sender id on. Nothing happens without a listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_otherHead:
            case R.id.iv_selfHead:
                Integer position = (Integer) v.getTag();
                if (userClickListener != null) {
                    userClickListener.onUserClick(chats.get(position).getFromUserIdx());
                }
                break;
        }

    }

    public void setUserClickListener(UserClickListener userClickListener) {
        this.userClickListener = userClickListener;
    }

    public void setPrivateChatListener(PrivateChatListener privateChatListener) {
        this.privateChatListener = privateChatListener;
    }

    @Override
    public int getCount() {
        return chats.size();
    }

    @Override
    public Object getItem(int position) {
        return chats.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Chat chat = (Chat) getItem(position);
        ChatViewHolder viewHolder;
        // A row is inflated only when the ListView has none to recycle; otherwise the holder
        // cached in the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_chat, null);
            viewHolder = new ChatViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChatViewHolder) convertView.getTag();
            viewHolder.remindText.setTag(chat);
        }
        // Both sender and receiver ids of zero mark a system notice, which shows only the notice
        // text and possibly the reminder, with no avatars or bubbles.
        if (chats.get(position).getFromUserIdx() == 0 && chats.get(position).getToUserIdx() == 0) {
            // Shown only for a notice whose link was tapped, so a recycled row does not carry it over.
            if (remindedChats.contains(chat)) {
                showReminder(viewHolder);
            } else {
                viewHolder.remindText.setVisibility(View.GONE);
            }
            viewHolder.noSendText.setVisibility(View.VISIBLE);
            viewHolder.otherHead.setVisibility(View.GONE);
            viewHolder.selfHead.setVisibility(View.GONE);
            viewHolder.heText.setVisibility(View.GONE);
            viewHolder.meText.setVisibility(View.GONE);
            // The link span starts right after the content, so with content of length 10 it covers
            // index 10 to the end: the newline and the private_chat0 text.
            int length = chats.get(position).getContent().length();
            SpannableString spannableString = new SpannableString(chats.get(position).getContent() + "\n" + context.getString(R.string.private_chat0));
            // Final copy so the span's click can update this row's reminder.
            final ChatViewHolder viewHolder1 = viewHolder;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The tap is recorded first so the row still shows the reminder when it is
                    // bound again after scrolling.
                    remindedChats.add(chat);
                    showReminder(viewHolder1);
                    if (privateChatListener != null) {
                        privateChatListener.onPrivateChatClick();
                    }


                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Only the color is set, so the link is drawn without the default underline.
                    ds.setColor(context.getResources().getColor(R.color.err_private2));
                }
            };
            spannableString.setSpan(clickableSpan, length, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.noSendText.setText(spannableString);
            // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the link
            // does not respond.
            viewHolder.noSendText.setMovementMethod(LinkMovementMethod.getInstance());


        } else if (chats.get(position).getFromUserIdx() == UserManager.getInstance().getUserId()) {
            viewHolder.remindText.setVisibility(View.GONE);
            viewHolder.noSendText.setVisibility(View.GONE);
            viewHolder.otherHead.setVisibility(View.GONE);
            viewHolder.selfHead.setVisibility(View.VISIBLE);
            viewHolder.heText.setVisibility(View.GONE);
            viewHolder.meText.setVisibility(View.VISIBLE);
            viewHolder.meText.setText(chats.get(position).getContent());
            if (chats.get(position).getFromHead() != null) {
                viewHolder.selfHead.setImageURI(Uri.parse(chats.get(position).getFromHead()));
            } else {
                // The avatar is cleared explicitly so a recycled row does not keep another
                // message's image.
                viewHolder.selfHead.setImageURI((Uri) null);
            }
        } else {
            viewHolder.remindText.setVisibility(View.GONE);
            viewHolder.noSendText.setVisibility(View.GONE);
            viewHolder.otherHead.setVisibility(View.VISIBLE);
            viewHolder.selfHead.setVisibility(View.GONE);
            viewHolder.meText.setVisibility(View.GONE);
            viewHolder.heText.setVisibility(View.VISIBLE);
            viewHolder.heText.setText(chats.get(position).getContent());
            // The other user's avatar loads only with a non-null head URL and a nonzero sender id;
            // otherwise it is cleared.
            if (chats.get(position).getFromHead() != null && chats.get(position).getFromUserIdx() != 0) {
                viewHolder.otherHead.setImageURI(Uri.parse(chats.get(position).getFromHead()));
            } else {
                viewHolder.otherHead.setImageURI((Uri) null);
            }
        }
        // The time label is visible only when tab_time is 1.
        viewHolder.timeText.setVisibility(chats.get(position).getTab_time() == 1 ? View.VISIBLE : View.GONE);
        if (chats.get(position).getTime() != null) {
            viewHolder.timeText.setText(DateFormatter.formatRelativeDate(context, chats.get(position).getTime().getTime()));
        }
        // Listeners and position tags are set again on every bind because recycled rows move
        // between positions, and onClick relies on the tag.
        viewHolder.otherHead.setOnClickListener(this);
        viewHolder.selfHead.setOnClickListener(this);
        viewHolder.otherHead.setTag(position);
        viewHolder.selfHead.setTag(position);

        return convertView;
    }

    /**
     * Builds the reminder from four string resources joined by newlines. It is called on bind for
     * remembered notices and directly from the link tap.
     */
    private void showReminder(ChatViewHolder holder) {
        holder.remindText.setVisibility(View.VISIBLE);
        holder.remindText.setText(context.getString(R.string.private_chat1) + "\n"
                + context.getString(R.string.private_chat2) + "\n"
                + context.getString(R.string.private_chat3) + "\n"
                + context.getString(R.string.private_chat4));
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row.
     */
    private class ChatViewHolder {
        private TextView meText, heText, noSendText, remindText, timeText;
        private SimpleDraweeView otherHead, selfHead;

        public ChatViewHolder(View convertView) {
            meText = convertView.findViewById(R.id.tv_chatMe);
            heText = convertView.findViewById(R.id.tv_chatHe);
            noSendText = convertView.findViewById(R.id.tv_noSend);
            remindText = convertView.findViewById(R.id.tv_remind);
            otherHead = convertView.findViewById(R.id.iv_otherHead);
            selfHead = convertView.findViewById(R.id.iv_selfHead);
            timeText = convertView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Receives the sender id of the row whose avatar was tapped.
     */
    public interface UserClickListener {
        void onUserClick(long userIdx);
    }

    /**
     * Called after a notice link is tapped and its reminder shown.
     */
    public interface PrivateChatListener {
        void onPrivateChatClick();
    }
}
