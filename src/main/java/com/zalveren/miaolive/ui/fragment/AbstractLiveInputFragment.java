/*
 * Drives the chat input bar of a live room and the gift, mention and user-card actions that feed
 * into it. The input bar is inflated lazily from a ViewStub by initInputViews, so paths that touch
 * inputEdit or bottomBar first call it when bottomBar is still null. Typed text goes through
 * sendMessage, which picks plain chat or one of three barrage kinds from barrageType and hands the
 * bytes to BaseSocket. Mentions share state across the text watcher, the delete-key listener,
 * onReplyToUser and onMentionUser through currentUser and lastText, while gift sends share
 * roomUser as their target.
 */
package com.zalveren.miaolive.ui.fragment;

import listener.LiveRoomEventListener;
import listener.SimpleTextWatcher;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.fragment.FollowGiftTipDialogFragment;
import app.fragment.InterceptGiftTipDialogFragment;
import app.fragment.RedPacketSendDialog;
import app.fragment.SelectChatFragment;
import app.manager.ConfigManager;
import app.manager.FansManager;
import app.manager.UserManager;
import app.util3.FragmentUtil;
import app.util3.KeyboardUtil;
import app.util3.PrefsUtils;
import app.util3.TextFormatter;

import analytics.AnalyticsEvents;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.googleRecharge.GoogleRechargeActivity;
import com.zalveren.miaolive.model.BarrageLimit;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.view.GiftChannelLayout;
import com.zalveren.miaolive.ui.view.GiftPanelView;
import com.zalveren.miaolive.ui.view.QuickSendGift;

import java.text.DecimalFormat;

/**
 * Abstract layer over BaseGameFragment; fields such as room, inputEdit, handler, roomUser,
 * currentUser and lastText belong to the superclass, and the listener interfaces let the dialogs
 * created here call back into this fragment.
 */
public abstract class AbstractLiveInputFragment extends BaseGameFragment
        implements View.OnClickListener, QuickSendGift.GiftSendListener, LiveRoomEventListener {

    /**
     * Looked up only the first time transfer mode is picked, so it can still be null when the hide
     * task runs.
     */
    protected TextView transferTipView;
    /**
     * When non-null and isLimit() is true, its content replaces the price hint in every barrage
     * mode.
     */
    protected BarrageLimit barrageLimit;
    /**
     * 0 means plain chat; 1, 2 and 3 match the room, whole and transfer tabs and pick the socket
     * call in sendMessage. initInputViews and setBarrageEnabled(false) reset it to 0.
     */
    private int barrageType;

    /**
     * Posted 5000 ms after the one-time transfer tip is made visible.
     */
    Runnable hideTransferTipTask = new Runnable() {
        @Override
        public void run() {
            if (transferTipView != null) {
                transferTipView.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAtUserSelected(RoomUser user) {
        currentUser = user;
        onReplyToUser(user);
    }

    /**
     * Calling with the mode already set does nothing, so the tabs are not redrawn. Otherwise all
     * three tabs are reset to grey with their off icons, then the chosen one is highlighted and
     * its price becomes the input hint. Needs inflated input views, because inputEdit and the tab
     * views are used without null checks.
     */
    protected void updateBarrageMode(int mode) {
        if (barrageType == mode) {
            return;
        }
        EditText edittext = inputEdit;
        barrageType = mode;
        TextView room = getView().findViewById(R.id.tv_barrage_room);
        TextView whole = getView().findViewById(R.id.tv_barrage_whole);
        TextView transfer = getView().findViewById(R.id.tv_barrage_transfer);
        room.setTextColor(Color.parseColor("#999999"));
        room.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sl_barrage_room_off), null, null, null);
        room.setCompoundDrawablePadding(4);
        whole.setTextColor(Color.parseColor("#999999"));
        whole.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sl_barrage_whole_off), null, null, null);
        transfer.setTextColor(Color.parseColor("#999999"));
        transfer.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sl_barrage_transfer_off), null, null, null);

        // Computed once here and applied after each mode's price hint, so a limit message always
        // wins over the price.
        boolean mIsLimit = barrageLimit != null && barrageLimit.isLimit();

        if (barrageType == 1) {
            edittext.setHint(ConfigManager.getInstance().getConfigData(SwitchId.BARRAGE_PRICE) + getString(R.string.barrage));
            if (mIsLimit) {
                edittext.setHint(barrageLimit.getContent());
            }
            room.setTextColor(Color.parseColor("#EFCA37"));
            room.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sl_barrage_room_on), null, null, null);
        } else if (barrageType == 2) {
            String fullPrice = ConfigManager.getInstance().getConfigData(SwitchId.FULL_BARRAGE_PRICE);
            // Prices of five or more characters are shortened to thousands with one decimal, e.g.
            // "12500" gives 12.5 and "12.5K", and "10000" gives "10.0K"; "9999" is left as is. A
            // non-numeric config value makes Integer.valueOf throw NumberFormatException.
            if (fullPrice.length() >= 5) {
                float result = Integer.valueOf(fullPrice) / 1000f;
                DecimalFormat df = new DecimalFormat("##.0");
                fullPrice = df.format(result) + "K";
            }
            edittext.setHint(fullPrice + getString(R.string.barrage));
            if (mIsLimit) {
                edittext.setHint(barrageLimit.getContent());
            }
            whole.setTextColor(Color.parseColor("#EFCA37"));
            whole.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sl_barrage_whole_on), null, null, null);
        } else if (barrageType == 3) {
            // The "first" preference is set to false straight away, so the transfer tip appears
            // only while that preference still reads true.
            if (PrefsUtils.getBoolean3("first", true)) {
                PrefsUtils.putBoolean3("first", false);
                transferTipView = rootView.findViewById(R.id.tv_transfer);
                transferTipView.setVisibility(View.VISIBLE);
                handler.postDelayed(hideTransferTipTask, 5000);
            }
            String transferPrice = ConfigManager.getInstance().getConfigData(SwitchId.TRANSFER_PRICE);
            if (transferPrice.length() >= 5) {
                float result = Integer.valueOf(transferPrice) / 1000f;
                DecimalFormat df = new DecimalFormat("##.0");
                transferPrice = df.format(result) + "K";
            }
            edittext.setHint(transferPrice + getString(R.string.delivery_barrage));
            if (mIsLimit) {
                edittext.setHint(barrageLimit.getContent());
            }
            transfer.setTextColor(Color.parseColor("#EFCA37"));
            transfer.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sl_barrage_transfer_on), null, null, null);
        }
    }

    /**
     * Guests only get the overlay cleared and nothing is sent. Empty or whitespace-only text and a
     * watched anchor missing from the room user list also end the call silently.
     */
    protected void sendMessage(String content, RoomUser toUser) {
        if (UserManager.getInstance().isGuestMode()) {
            getMainDialogFragment().clearOverlay();
            return;
        }
        if (TextUtils.isEmpty(content)) return;
        if (content.trim().length() == 0) return;
        RoomUser anchor = room.findRoomUserById(room.getWatchAnchorId());
        if (anchor == null) return;

        // With no explicit target and the room not live, the text is addressed to the anchor with
        // a full-width comma, e.g. "hi" becomes "@Ann，hi".
        if (toUser == null && !room.isLive()) {
            content = "@" + anchor.getNickname() + "，" + content;
        }
        if (barrageType > 0) {
            // When the viewer is the watched anchor, the raw input text replaces content, which
            // also drops any prefix added just above.
            if (room.getWatchAnchorId() == UserManager.getInstance().getUserId()) {
                content = inputEdit.getText().toString();
            }
            // Barrage text is capped at 40 chars, counted as UTF-16 units before getBytes; a
            // 41-char message only shows the toast and is not sent.
            if (content.length() > 40) {
                Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.msg_content), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                if (barrageType == 1) {
                    // Room barrage goes to the explicit target, else to the anchor; modes 2 and 3
                    // carry no target.
                    BaseSocket.getInstance().shotBarrage(toUser == null ? anchor.getIdx() : toUser.getIdx(), content.getBytes());
                } else if (barrageType == 2) {
                    BaseSocket.getInstance().sendFullServerMsg(content.getBytes());
                } else if (barrageType == 3) {
                    BaseSocket.getInstance().sendWormhole(content.getBytes());
                }
            }
        } else {
            // Plain chat is capped at 200 chars after TextFormatter.removeBismillahMarks and goes
            // to the target's idx, or to the watched anchor id when there is no target.
            String message = TextFormatter.removeBismillahMarks(content);
            if (message.length() > 200) {
                Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.msg_content), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                BaseSocket.getInstance().chat(toUser == null ? room.getWatchAnchorId() : toUser.getIdx(), 0, message.getBytes());
                AnalyticsEvents.logPublicChat();
            }
        }
    }

    @Override
    public void onReplyToUser(RoomUser user) {
        // Any open user dialog or card is closed first so the input bar is not covered.
        dismissUserDialog();
        if (userCardDialog != null && userCardDialog.isShowing()) {
            userCardDialog.dismiss();
            userCardDialog = null;
        }
        // Inflates the input bar on first use; without it, bottomBar would be null in the next
        // line.
        if (bottomBar == null) {
            initInputViews();
        }
        bottomBar.setVisibility(View.VISIBLE);
        bottomButtonLayout.setVisibility(View.GONE);
        EditText editText = inputEdit;
        editText.setVisibility(View.VISIBLE);
        editText.requestFocus();
        // Prefills "@nickname," with an ASCII comma and places the cursor at the end. Setting
        // currentUser lets the delete-key listener remove this mention as one unit.
        editText.setText("@" + user.getNickname() + ",");
        editText.setSelection(editText.getText().length());
        KeyboardUtil.showKeyboardDelayed(editText, 100);
        currentUser = user;
    }

    /**
     * Disabling returns to plain chat with the default hint. Enabling always selects room barrage,
     * and does nothing more if mode 1 is already set.
     */
    protected void setBarrageEnabled(boolean enabled) {
        EditText edittext = inputEdit;
        if (!enabled) {
            barrageType = 0;
            edittext.setHint(R.string.edt_hint);
        } else {
            updateBarrageMode(1);
        }
    }

    /**
     * Acts only for the watched anchor and does nothing before room and icon exist.
     */
    protected void updateFollowTip(long anchorId) {
        if (room == null || icon == null) {
            return;
        }
        if (anchorId == room.getWatchAnchorId()) {
            // The follow icon is hidden, and the pending showGameRunnable cancelled, when the
            // anchor is already followed, is the current user, or is a live manager; otherwise it
            // is shown unless the anchor id is 9999.
            if (FansManager.getInstance().containsUser(anchorId)
                    || UserManager.getInstance().getUserId() == anchorId
                    || room.getAnchor().isLiveManager()) {
                handler.removeCallbacks(showGameRunnable);
                icon.setVisibility(View.GONE);
            } else if (room.getWatchAnchorId() != 9999) {
                icon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFollowGift(Gift gift) {
        if (gift == null) {
            return;
        }
        // The first call only shows the tip dialog and sends nothing from here, because the
        // preference flips to false. Later calls send directly.
        if (PrefsUtils.getBoolean3("FollowGiftTipDF", true)) {
            PrefsUtils.putBoolean3("FollowGiftTipDF", false);

            FollowGiftTipDialogFragment followGiftTipDF = FollowGiftTipDialogFragment.newInstance(gift);
            followGiftTipDF.setListener(AbstractLiveInputFragment.this);
            followGiftTipDF.showOnce(getChildFragmentManager());
        } else {
            // The gift target falls back to the watched anchor; if neither is found, nothing is
            // sent.
            if (roomUser == null) {
                roomUser = room.findAnchorById(room.getWatchAnchorId());
            }
            if (roomUser == null) {
                return;
            }
            BaseSocket.getInstance().followHotGift(roomUser.getIdx(), gift.getGiftId(), 9, gift.getGiftType());
        }
    }

    @Override
    public void onRecharge() {
        // For anchor id 9999 the current user's room coins are reset to 5,000,000; otherwise
        // guests get the overlay cleared and others open the recharge activity with argument 0.
        if (room.getWatchAnchorId() == 9999L) {
            BaseSocket.getInstance().resetRoomCoin(UserManager.getInstance().getUserId(), 5_000_000L);
        } else {
            if (UserManager.getInstance().isGuestMode()) {
                getMainDialogFragment().clearOverlay();
                return;
            }
            GoogleRechargeActivity.start(getActivity(), 0);
        }
    }

    @Override
    public void onMentionUser(RoomUser user) {
        // Does nothing until the input bar has been inflated.
        EditText editText = inputEdit;
        if (editText == null) {
            return;
        }
        currentUser = user;
        //回复以填充的lastText为准
        editText.setText(lastText + currentUser.getNickname() + ",");
        // lastText comes from the text watcher and normally ends with the "@" just typed, e.g. "hi
        // @" plus "Ann" gives "hi @Ann," with the cursor at the end.
        editText.setSelection(editText.getText().length());
        editText.requestFocus();
    }

    @Override
    public void updateLuckyBoxLayout() {
        // Skipped when there is no lucky box view or it holds no box. The cast assumes the view
        // sits in a RelativeLayout.
        if (luckyBoxView == null || luckyBoxView.getLuckyBox() == null) return;
        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) luckyBoxView.getLayoutParams());
        params.addRule(RelativeLayout.ABOVE, R.id.layout_bottom);
        luckyBoxView.setLayoutParams(params);
        // Only the chat-input layout (lastLayoutMode -1, set in onSelect) makes the box visible
        // again.
        if (lastLayoutMode == -1) {
            luckyBoxView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGiftPanelHeightChanged(int height) {
        // The panel height becomes the offset used when the chat user list is redrawn.
        chatUserPosition = height;
        showChatUserList();
    }

    @Override
    public void onClose(Gift gift) {
        if (quickSendGift != null) {
            quickSendGift.updateGift(gift, room.getWatchAnchorId() == 9999);
        }
        // The delay lets the layout changes from resetLayout take effect before the gift channel's
        // screen position is read.
        handler.postDelayed(this::updateGiftChannelPosition, 100);
        resetLayout();
    }

    private void updateGiftChannelPosition() {
        // Reads the shared giftChannel from the superclass.
        recordGiftChannelY(giftChannel);
    }

    @Override
    public void onUserMenuAction(RoomUser roomUser, int action) {
        // The chat user list is closed before the card opens so the two dialogs are not shown
        // together.
        if (chatUserListDialog != null) {
            chatUserListDialog.dismiss();
            chatUserListDialog = null;
        }
        showUserCardDialog(roomUser, action);
    }

    @Override
    public void onUserSelected(long userIdx) {
        // The user may be null if they already left; showUserCard receives it as found.
        RoomUser user = room.findRoomUserById(userIdx);
        showUserCard(userIdx, user);
    }

    private void confirmKickOut(RoomUser roomUser, DialogInterface dialog, int which) {
        // The dialog arguments from the button callback are not used; the kick request goes out
        // and the user dialog closes.
        BaseSocket.getInstance().kickOutUser(roomUser.getIdx());
        dismissUserDialog();
    }

    @Override
    public void onKickOutRequest(RoomUser roomUser) {
        // A user no longer in the room gets a toast instead of the confirm dialog. Cancel only
        // closes the dialog.
        if (room.findRoomUserById(roomUser.getIdx()) == null) {
            Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.user_leave), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setMessage(getResources().getString(R.string.kick_out_confirm))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> confirmKickOut(roomUser, dialog, which))
                .show();
    }

    @Override
    public void onUserGiftSelected(RoomUser user) {
        onUserGiftTarget(user);
    }

    @Override
    public void onUserGiftTarget(RoomUser user) {
        showGiftPanelForUser(user);
        dismissUserDialog();
    }

    public void showGiftPanelForUser(RoomUser roomUser) {
        // Sets the gift target that sendGiftToAnchor and the hot-gift calls use until it is
        // replaced.
        this.roomUser = roomUser;
        if (userCardDialog != null && userCardDialog.isShowing()) {
            userCardDialog.dismiss();
            userCardDialog = null;
        }
        GiftPanelView panelView = giftPanel;
        // An open panel is re-targeted in place; otherwise a new one is opened.
        if (panelView != null && panelView.isPanelShown()) {
            panelView.setUser(roomUser);
        } else {
            showGiftPanel();
        }
    }

    @Override
    public void onSelect(int value) {
        // 272 switches to chat input mode, 273 opens the font size panel, and any other value
        // restores the default layout.
        if (value == 272) {
            lastLayoutMode = -1;
            messageList.setVisibility(View.VISIBLE);
            // The sent-gift count label shows only when the count is positive.
            if (sendGiftCount > 0) {
                statusText.setText(getString(R.string.num, sendGiftCount));
                statusText.setVisibility(View.VISIBLE);
            }
            bottomLayout.setVisibility(View.VISIBLE);
            if (bottomBar == null) {
                initInputViews();
            }
            LinearLayout viewGroup = bottomBar;
            // Checked again because initInputViews leaves bottomBar null when the stub cannot be
            // found.
            if (viewGroup == null) {
                return;
            }
            viewGroup.setVisibility(View.VISIBLE);
            bottomButtonLayout.setVisibility(View.GONE);
            final EditText editText = inputEdit;
            if (editText != null && editText.getVisibility() == View.VISIBLE) {
                editText.requestFocus();
                KeyboardUtil.showKeyboardDelayed(editText, 100);
            }
        } else if (value == 273) {
            showFontSizePanel();
        } else {
            resetLayout();
        }
    }

    @Override
    public void onSend(final Gift gift) {
        sendGiftToAnchor(gift);
    }

    public void sendGiftToAnchor(Gift gift) {
        if (gift == null) {
            return;
        }
        // Gift id 107 sends a firework to the anchor's room and returns before the target lookup
        // and the quick-send bar.
        if (gift.getGiftId() == 107) {
            BaseSocket.getInstance().sendFirework(room.getAnchor().getRoomId(), room.getWatchAnchorId(), -1);
            return;
        }
        // Target falls back to the watched anchor; with none found, nothing is sent.
        if (roomUser == null) {
            roomUser = room.findAnchorById(room.getWatchAnchorId());
        }
        if (roomUser == null) {
            return;
        }
        // Gift type 5 opens RedPacketSendDialog and hides the panel instead of sending; other
        // types are sent with their count and logged.
        if (gift.getGiftType() == 5) {
            RedPacketSendDialog launchPacketDialogFragment = new RedPacketSendDialog();
            launchPacketDialogFragment.show(getActivity().getSupportFragmentManager(), "LaunchPacketDialogFragment");
            hideGiftPanel();
        } else {
            BaseSocket.getInstance().sendGift(roomUser.getIdx(), gift.getGiftId(), gift.getCount(), gift.getGiftType());
            AnalyticsEvents.logSendGift();
        }
        //礼物快捷赠送
        if (quickSendGift == null) {
            // The quick-send bar is inflated once from its stub; after inflation the stub is gone
            // from the tree, so this lookup is done only while the field is null.
            ViewStub stub = rootView.findViewById(R.id.vs_quick_send_gift);
            if (stub != null) {
                quickSendGift = (QuickSendGift) stub.inflate();
                quickSendGift.setGiftListener(this);
                quickSendGift.setVisibility(View.GONE);
                quickSendGift.setCountDownListener(this);
            }
        }
        // Reached by both send paths, so each sent gift also appears in the quick-send bar.
        if (quickSendGift == null) return;
        quickSendGift.showGift(gift);
    }

    @Override
    public void onAnchorChanged(long anchorId) {
        updateFollowTip(anchorId);
    }

    protected void recordGiftChannelY(GiftChannelLayout channelLayout) {
        // Stores the channel's on-screen Y coordinate in itemHeight; a null layout leaves the old
        // value.
        if (channelLayout == null) return;
        int[] l = new int[2];
        channelLayout.getLocationOnScreen(l);
        itemHeight = l[1];
    }

    @Override
    public void clearMentionAt() {
        EditText editText = inputEdit;
        if(editText == null){
            return;
        }
        // Removes every "@", not only the last, e.g. "a@b @c" becomes "ab c". setText also runs
        // the text watcher again.
        editText.setText(editText.getText().toString().replace("@",""));
    }

    @Override
    public void onInterceptGift(Gift gift) {
        if (gift == null) {
            return;
        }
        // Same one-time tip flow as onFollowGift, with its own preference key and interceptHotGift
        // as the send call.
        if (PrefsUtils.getBoolean3("InterceptGiftTipDF", true)) {
            PrefsUtils.putBoolean3("InterceptGiftTipDF", false);

            InterceptGiftTipDialogFragment interceptGiftTipDF = InterceptGiftTipDialogFragment.newInstance(gift);
            interceptGiftTipDF.setListener(AbstractLiveInputFragment.this);
            interceptGiftTipDF.showOnce(getChildFragmentManager());
        } else {
            if (roomUser == null) {
                roomUser = room.findAnchorById(room.getWatchAnchorId());
            }
            if (roomUser == null) {
                return;
            }
            BaseSocket.getInstance().interceptHotGift(roomUser.getIdx(), gift.getGiftId(), 9, gift.getGiftType());
        }
    }

    protected void initInputViews() {
        // ViewStub.inflate replaces the stub in the tree, so later calls find no stub and leave
        // the existing views as they are.
        ViewStub bottombar = rootView.findViewById(R.id.vs_input);
        if (bottombar != null) {
            bottomBar = (LinearLayout) bottombar.inflate();
            sendButton = bottomBar.findViewById(R.id.bt_send);
            sendButton.setOnClickListener(this);
            coverIcon = bottomBar.findViewById(R.id.iv_barrage);
            coverIcon.setOnClickListener(this);
            bottomBar.findViewById(R.id.tv_barrage_room).setOnClickListener(this);
            bottomBar.findViewById(R.id.tv_barrage_whole).setOnClickListener(this);
            bottomBar.findViewById(R.id.tv_barrage_transfer).setOnClickListener(this);
            // A freshly inflated bar starts in plain chat mode.
            barrageType = 0;
            inputEdit = bottomBar.findViewById(R.id.edit_input);
            // Records every edit into lastText and opens the user picker when the last char is
            // "@", no mention target is set, and the text holds fewer than two "@". For example
            // "hi @" has one and opens it, while "a@b @" has two and does not.
            inputEdit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    lastText = editable.toString();
                    int length = editable.length();
                    if (length <= 0) {
                        return;
                    }
                    int num = 0;
                    for (char ch : lastText.toCharArray()) {
                        String ss = String.valueOf(ch);
                        if (ss.equals("@")) {
                            num++;
                        }
                    }
                    String s = String.valueOf(editable.charAt(length - 1));
                    if ("@".equals(s) && currentUser == null && num < 2) {
                        SelectChatFragment selectChatFragment = (SelectChatFragment) getActivity().getSupportFragmentManager()
                                .findFragmentByTag(SelectChatFragment.class.getSimpleName());
                        // An already open picker is not shown a second time.
                        if (selectChatFragment != null && selectChatFragment.isDialogShowing()) {
                            return;
                        }
                        selectChatFragment = SelectChatFragment.newInstance(room.getRoomUserList(), itemWidth, false);
                        selectChatFragment.setListener(AbstractLiveInputFragment.this);
                        selectChatFragment.showOnce(getActivity().getSupportFragmentManager());
                    }
                }
            });
            // The keyboard's send action clicks the send button, so both paths use the same
            // onClick handling. Returning true consumes every editor action.
            inputEdit.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendButton.performClick();
                }
                return true;
            });
            // Handles only key-down of DEL; all other keys and plain deletes fall through to
            // normal editing.
            inputEdit.setOnKeyListener((view, i, keyEvent) -> {
                if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (currentUser == null) {
                        return false;
                    } else {
                        EditText editText = inputEdit;
                        String text = editText.getText().toString();
                        // With a mention active but empty text, normal deletion runs.
                        if (FragmentUtil.isEmptyText(text)) {
                            return false;
                        }
                        // text@mentionedUser,
                        if (text.endsWith(",")) {
                            // Deletion removes a mention as a unit only when the text ends with
                            // "," and the part after the last "@" equals currentUser's nickname.
                            int index = text.lastIndexOf("@");
                            if (index == -1) {
                                return false;
                            }
                            String mentionedUser = text.substring(index + 1, text.length() - 1);
                            if (!TextUtils.equals(mentionedUser, currentUser.getNickname())) {
                                return false;
                            }
                            // For example "hi @Ann," with currentUser Ann becomes "hi ", the
                            // cursor moves to the end, and clearing currentUser lets a later "@"
                            // open the picker again.
                            text = text.substring(0, index);
                            editText.setText(text);
                            editText.setSelection(text.length());
                            currentUser = null;
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
                return false;
            });
        }
    }
}
