/*
 * Lists AddUserInfo entries, one row per entry, showing the user text and a delete icon, both
 * inflated from item_text_image. Row taps and delete-icon taps are passed to one ItemClickListener
 * as the row position, and are dropped while no listener is set. The list is stored by reference,
 * so the adapter always shows the caller's current list contents.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.AddUserInfo;

import java.util.List;

import callback.ItemClickListener;

public class LoginUserListAdapter extends RecyclerView.Adapter {
    /**
     * Same object the caller passed in; getItemCount and onBindViewHolder read it directly.
     */
    private List<AddUserInfo> users;
    private Context context;
    /**
     * Optional; read at tap time, not at bind time.
     */
    private ItemClickListener listener;

    public LoginUserListAdapter(List<AddUserInfo> users, Context context) {
        this.users = users;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_image, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AddUserInfo info = users.get(position);
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.userName.setText(info.getUser());

        // Both click handlers are replaced on every bind, so a recycled row reports the position
        // it was last bound with.
        itemViewHolder.deleteImg.setOnClickListener(v -> onDeleteClick(position, v));
        itemViewHolder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }

    private void onDeleteClick(int position, View view) {
        if (listener != null) {
            listener.onDeleteClick(position);
        }
    }

    private void onItemClick(int position, View view) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    /**
     * Can be set after rows are bound, because the handlers look up this field only when tapped.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Fields are filled by ButterKnife.bind through the generated
     * LoginUserListAdapter$ItemViewHolder_ViewBinding.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.delete)
        ImageView deleteImg;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
