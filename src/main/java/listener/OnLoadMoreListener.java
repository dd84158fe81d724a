package listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Asked for more items when a list scrolls near its end; onScrolled sees every scroll first.
 */
public abstract class OnLoadMoreListener {

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    public abstract void onLoadMore();
}
