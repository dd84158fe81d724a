/*
 * Lists the stored system messages and opens whatever a tapped message points to. onCreateView
 * builds the RecyclerView and an adapter over the shared messages list. onViewCreated subscribes
 * to EventBus and loads the list. Every load replaces the list from ChatDatabase, clears the
 * "system_reddot" flag and reports a count of 0. A RedDot event of type 0 triggers a reload. A tap
 * on a message goes through open.
 */
package app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.MessageInfo;
import com.zalveren.miaolive.model.event.RedDot;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.activity.WebActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ItemAdapter;
import app.adapter.ItemViewHolder;
import app.chat.ChatDatabase;
import app.util3.PrefsUtils;

/**
 * The system messages the socket delivered (kept in ChatDatabase), newest first. Seeing them
 * clears the unread mark, which the listener hears as a count of 0. A message about an anchor
 * (type 2) enters the anchor's room; one with a link opens it.
 */
public class SystemMessageFragment extends Fragment {

    public interface MessageCountListener {
        void onCountChanged(int count);
    }

    /**
     * The same list object is given to the adapter, so loadMessages changes it in place instead of
     * replacing it.
     */
    private final List<MessageInfo> messages = new ArrayList<>();
    private ItemAdapter<MessageInfo> adapter;
    /**
     * Optional; when it is null, loads still happen but no count is reported.
     */
    private MessageCountListener listener;

    public void setListener(MessageCountListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ItemAdapter<MessageInfo>(getActivity(), R.layout.item_system_message, messages) {
            @Override
            public void convert(ItemViewHolder holder, MessageInfo item, int position) {
                // Only the time and content are bound; the fields that open uses are read from the
                // item when it is tapped.
                holder.setText(R.id.tv_message_time, item.getTime());
                holder.setText(R.id.tv_message_content, item.getContent());
            }
        };
        adapter.setOnItemClickListener((parent, view, item, position) -> open(item));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration comes after onCreateView has made the adapter, which both loadMessages and
        // the event handler use.
        EventBus.getDefault().register(this);
        loadMessages();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters when the view goes, matching the registration in onViewCreated, so no reload
        // runs against a view that no longer exists.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedDot redDot) {
        // Only red dots of type 0 concern system messages; other types are ignored here.
        if (redDot.getType() == 0) {
            loadMessages();
        }
    }

    private void loadMessages() {
        messages.clear();
        messages.addAll(ChatDatabase.getInstance(getActivity()).getSystemMessages());
        adapter.notifyDataSetChanged();
        // Showing the list counts as reading it, so the unread flag is cleared on every load,
        // including loads started by events.
        PrefsUtils.putBoolean3("system_reddot", false);
        if (listener != null) {
            listener.onCountChanged(0);
        }
    }

    private void open(MessageInfo message) {
        // Needs both content type 2 and a nonzero room id; a type 2 message without a room falls
        // through to the link check.
        if (message.getContentType() == 2 && message.getRoomId() != 0) {
            Anchor anchor = new Anchor();
            anchor.setRoomId(message.getRoomId());
            anchor.setServerId(message.getServerId());
            anchor.setUserIdx(message.getUserIdx());
            // The stream address is left empty because the message carries none.
            anchor.setFlv("");
            startActivity(RoomActivity.createIntent(getActivity(), anchor));
        } else if (!TextUtils.isEmpty(message.getUrl())) {
            WebActivity.openUrl(getActivity(), message.getUrl(), "");
        }
    }
}
