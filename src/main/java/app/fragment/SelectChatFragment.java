/*
 * Full-screen dialog that lists room users in a four-column grid with a search box. It works in
 * two modes, chosen by the "from" argument. In select-user mode a tap opens UserDialogFragment
 * with this fragment as its UserActionListener, and the at-user, kick-out and send-gift callbacks
 * report through LiveRoomEventListener. In the other mode a tap reports the user directly and
 * closes the dialog. allUsers holds the full list and displayedUsers is the filtered list the
 * adapter draws; searches rebuild displayedUsers from allUsers, and KickOut events from EventBus
 * remove the user from both lists.
 */
package app.fragment;

import listener.LiveRoomEventListener;
import listener.SimpleTextWatcher;
import app.listener.UserActionListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.TintTypedArray;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.manager.PropsManager;
import app.subscriber.StyleableAttrs;
import app.util3.AvatarLoader;
import app.util3.FragmentUtil;
import app.util3.LevelIconRes;
import app.util3.StatusBarUtil;
import app.util3.TextFormatter;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textfield.TextInputEditText;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.event.KickOut;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.fragment.UserDialogFragment;

import app.adapter.ItemAdapter;
import app.adapter.ItemClickListener;
import app.adapter.ItemViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectChatFragment extends BaseDialogFragment implements UserActionListener, DialogInterface.OnKeyListener {

    /**
     * This is the same list instance handed to the adapter, so it is changed in place and then
     * followed by notifyDataSetChanged rather than being replaced.
     */
    private List<RoomUser> displayedUsers = new ArrayList<>();
    /**
     * An unfiltered copy built in onViewCreated. Every search filters from it, so clearing the
     * search brings back all users not removed by a kick.
     */
    private List<RoomUser> allUsers = null;
    private ImageView clearButton;
    private TextInputEditText searchInput;
    private TextView touristTip;
    /**
     * True for select-user mode, which is the default when "from" is absent; false when picking a
     * chat target.
     */
    private boolean isSelectUserMode;
    /**
     * The user dialog now shown, kept so kickUser can dismiss it.
     */
    private UserDialogFragment userDialog;

    private ItemAdapter<RoomUser> adapter;
    private boolean isIdSearch;

    private LiveRoomEventListener listener;

    /**
     * Clears the field after dismissing, so a second call does nothing.
     */
    private void dismissUserDialog() {
        if (userDialog != null) {
            userDialog.dismissAllowingStateLoss();
            userDialog = null;
        }
    }

    /**
     * totalNum is the room's full user count. The difference between it and the list size drives
     * the tourist tip.
     */
    public static SelectChatFragment newInstance(ArrayList<RoomUser> roomUsers, int totalNum, boolean from) {
        SelectChatFragment selectChatFragment = new SelectChatFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("room_user_list", roomUsers);
        bundle.putInt("totalNum", totalNum);
        bundle.putBoolean("from", from);
        selectChatFragment.setArguments(bundle);
        return selectChatFragment;
    }

    private ItemAdapter<RoomUser> createAdapter() {

        ItemAdapter<RoomUser> adapter = new ItemAdapter<RoomUser>(getActivity(), R.layout.select_chat_list_item_adapter, displayedUsers) {
            @Override
            public void convert(ItemViewHolder helper, RoomUser user, int position) {
                // A user counts as family when getLed() is 100 and getLevel() is not 130. That
                // flag drives both the avatar border colour and the family tag.
                boolean isFamily = (user.getLed() == 100 && user.getLevel() != 130);
                GenericDraweeHierarchy hierarchy;
                RoundingParams roundingParams;
                // 头像加载
                SimpleDraweeView draweeView = (SimpleDraweeView) helper.getView(R.id.iv_selectImage);
                hierarchy = draweeView.getHierarchy();
                roundingParams = hierarchy.getRoundingParams();
                // Reuses the hierarchy's rounding params, or creates them, and changes only the
                // border colour.
                if (roundingParams == null) roundingParams = new RoundingParams();
                roundingParams.setBorderColor(isFamily ? Color.parseColor("#fa6e6e") : Color.WHITE);
                hierarchy.setRoundingParams(roundingParams);
                String photo = user.getPhoto();
                // A null URI clears any image left in a reused row when the user has no photo.
                if (FragmentUtil.isNotEmptyText(photo)) draweeView.setImageURI(photo);
                else draweeView.setImageURI((String) null);
                // 昵称
                helper.setText(R.id.tv_selectName, user.getNickname());
                // 家族
                helper.getView(R.id.tv_family).setVisibility(isFamily ? View.VISIBLE : View.GONE);
                //等级加载
                ImageView ivLevel = (ImageView) helper.getView(R.id.iv_level);
                //头像框
                ImageView ro_selectImage_proframe = (ImageView) helper.getView(R.id.iv_selectImage_proframe);
                // The level icon shows only from level 11 up: level 10 hides it, while level 11
                // shows LevelIconRes's icon for 11.
                if (user.getLevel() < 11) {
                    ivLevel.setVisibility(View.GONE);
                } else {
                    ivLevel.setVisibility(View.VISIBLE);
                    ivLevel.setImageResource(LevelIconRes.getLevelIcon(user.getLevel()));
                }

                // The profile frame is looked up by head icon; an empty URL hides the frame view.
                String profileFrameUrl = PropsManager.getInstance().getProfileFrameUrl(user.getHeadIcon());
                if (!TextUtils.isEmpty(profileFrameUrl)) {
                    AvatarLoader.loadAvatar(profileFrameUrl, ro_selectImage_proframe);
                    ro_selectImage_proframe.setVisibility(View.VISIBLE);
                } else {
                    ro_selectImage_proframe.setVisibility(View.GONE);
                }
            }
        };

        adapter.setOnItemClickListener((ItemClickListener<RoomUser>) (group, view, user, position) -> {
            if (user == null) return;

            // idx 为 9999 的用户不可选
            if (user.getIdx() == 9999)
                return;

            // Passes the current filtered list, not allUsers, to the user dialog, with this
            // fragment as its action listener.
            if (isSelectUserMode) {
                userDialog = new UserDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("dialog_idx", user.getIdx());
                bundle.putSerializable("dialog_user", user);
                bundle.putSerializable("dialog_room_user_list", (Serializable) displayedUsers);
                userDialog.setArguments(bundle);
                userDialog.setListener(this);
                userDialog.showOnce(getChildFragmentManager());
            } else {
                // In picking mode the tap reports the user and closes the picker without opening a
                // user dialog.
                if (listener != null) {
                    listener.onUserPicked(user);
                }
                dismissAllowingStateLoss();
            }
        });

        return adapter;
    }

    private void kickUser(RoomUser user, DialogInterface dialog, int which) {
        // Only sends the kick request and closes the user dialog. The lists change when the
        // KickOut event reaches onEvent.
        BaseSocket.getInstance().kickOutUser(user.getIdx());
        dismissUserDialog();
    }

    private void onClearClick(View v) {
        clearButton.setVisibility(View.GONE);
        searchInput.setText(null);
    }

    private void onBackClick(View v) {
        // Cancellation is reported only in picking mode. Both modes close the dialog.
        if (!isSelectUserMode && listener != null) {
            listener.onSelectCancelled();
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onAtUser(RoomUser user) {
        // Reports the user as a chat target and closes the whole picker, not just the user dialog.
        if (listener != null) {
            listener.onChatPicked(user);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen platform theme with no title makes the dialog cover the screen.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 设置弹出动画
        Dialog dialog = getDialog();
        // The window feature is requested before the layout is inflated and set as content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            // 状态栏，根据sdk版本来判断
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // The transparent, light status bar is applied only on API 23 and above.
                StatusBarUtil.setTransparentStatusBar(window);
                StatusBarUtil.setLightStatusBar(window);

            }

            // 动画
            WindowManager.LayoutParams params = window.getAttributes();
            params.windowAnimations = R.style.PopupWindowAnimStyle;
            window.setAttributes(params);
        }
        View view = inflater.inflate(R.layout.fragment_select_chat, container, false);
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KickOut kickOut) {
        // Removes the kicked user from the shown grid and from allUsers, so later searches do not
        // bring them back. Each loop breaks right after removing, which ends the for-each before
        // the changed list is iterated again.
        long outIdx = kickOut.getKickOutIdx();
        for (RoomUser user : displayedUsers) {
            if (user.getIdx() == outIdx) {
                displayedUsers.remove(user);
                adapter.notifyDataSetChanged();
                break;
            }
        }

        for (RoomUser user : allUsers) {
            if (user.getIdx() == outIdx) {
                allUsers.remove(user);
                break;
            }
        }
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The hardware back key is handled like the back button and consumed. Other keys return
        // false and get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isSelectUserMode && listener != null) {
                listener.onSelectCancelled();
            }
            dismissAllowingStateLoss();
            return true;
        }
        return false;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments nothing is bound and the dialog shows an empty layout.
        if (bundle == null) return;
        // The back icon is the drawable at index 15 of StyleableAttrs.toolbarAttrs, resolved
        // through actionBarStyle. The typed array is recycled right after reading it.
        TintTypedArray ta = TintTypedArray.obtainStyledAttributes(getActivity(), null, StyleableAttrs.toolbarAttrs, com.facebook.R.attr.actionBarStyle, 0);
        Drawable drawable = ta.getDrawable(15);
        ta.recycle();

        int totalNum = bundle.getInt("totalNum", 0);
        displayedUsers.addAll((List<RoomUser>) bundle.getSerializable("room_user_list"));
        isSelectUserMode = bundle.getBoolean("from", true);
        allUsers = new ArrayList<>();
        allUsers.addAll(displayedUsers);

        ImageView backButton = (ImageView) view.findViewById(R.id.back_iv);
        backButton.setImageDrawable(drawable);
        clearButton = (ImageView) view.findViewById(R.id.tv_delete);
        touristTip = (TextView) view.findViewById(R.id.tv_tourist);
        TextView selectChatTitleTextView = (TextView) view.findViewById(R.id.chat_title);
        selectChatTitleTextView.setText(isSelectUserMode ? R.string.selectUser : R.string.selectChat);
        // For example, totalNum 50 with 42 listed users shows 8 in the tip; a result of zero or
        // less hides it.
        int touristNum = totalNum - displayedUsers.size();
        if (touristNum <= 0) {
            touristTip.setVisibility(View.GONE);
        } else {
            touristTip.setText(getString(R.string.tourist_num, touristNum));
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(layoutManager);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);

        searchInput = (TextInputEditText) view.findViewById(R.id.username);
        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each edit rebuilds displayedUsers from allUsers. An empty pattern restores
                // everyone and the tourist tip. An all-digit pattern first matches inside the idx
                // and otherwise falls back to the nickname. For "12", idx 3120 matches by id, and
                // idx 555 with nickname "a12" matches by nickname.
                String patten = searchInput.getText().toString();
                displayedUsers.clear();
                if (TextUtils.isEmpty(patten)) {
                    touristTip.setVisibility(touristNum > 0 ? View.VISIBLE : View.GONE);
                    clearButton.setVisibility(View.GONE);
                    displayedUsers.addAll(allUsers);
                } else {
                    touristTip.setVisibility(View.GONE);
                    clearButton.setVisibility(View.VISIBLE);
                    isIdSearch = TextFormatter.isAllDigits(patten);
                    for (int i = 0, len = allUsers.size(); i < len; i++) {
                        if (isIdSearch && String.valueOf(allUsers.get(i).getIdx()).contains(patten)) {
                            displayedUsers.add(allUsers.get(i));
                        } else {
                            if (allUsers.get(i).getNickname().contains(patten)) {
                                displayedUsers.add(allUsers.get(i));
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Clearing the text triggers afterTextChanged, which restores the full list.
        clearButton.setOnClickListener(v -> onClearClick(v));

        backButton.setOnClickListener(v -> onBackClick(v));
        backButton.setColorFilter(Color.parseColor("#000000"));

        // Routes the back key to onKey.
        getDialog().setOnKeyListener(this);
    }

    @Override
    public void onKickOut(RoomUser user) {
        // Asks for confirmation; only the positive button calls kickUser.
        new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setMessage(getResources().getString(R.string.kick_out_confirm))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (d, w) -> kickUser(user, d, w))
                .show();
    }

    @Override
    public void onSendGift(RoomUser user) {
        // Reports the user for gifting and closes the picker.
        if (listener != null) {
            listener.onRoomUserPicked(user);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onFollowChanged(long idx) {

    }

    /**
     * Until this is called, every listener callback is skipped, but the dialog still closes.
     */
    public void setListener(LiveRoomEventListener listener) {
        this.listener = listener;
    }
}
