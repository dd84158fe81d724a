package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter that inflates one layout per row and hands each row's item to convert
 * (or onBind). A position past the list (an extra row an adapter adds) gets a null item.
 */
public abstract class ItemAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items;
    protected int layoutId;
    private ItemClickListener<T> listener;

    public ItemAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.items = items;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(layoutId, parent, false);
        final ItemViewHolder holder = new ItemViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION && position < items.size()) {
                listener.onItemClick(parent, v, items.get(position), position);
            }
        });
        setupView(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        T item = items != null && position < items.size() ? items.get(position) : null;
        onBind(holder, item, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /** Called once for each new row, before its first bind. */
    public void setupView(ItemViewHolder holder) {
    }

    public void onBind(ItemViewHolder holder, T item, int position) {
        convert(holder, item, position);
    }

    public void convert(ItemViewHolder holder, T item, int position) {
    }

    public void setOnItemClickListener(ItemClickListener<T> listener) {
        this.listener = listener;
    }
}
