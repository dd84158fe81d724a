/*
 * Base for a pull-to-refresh list layout. It keeps the sticky recycler, content panel, refresh
 * layout and action text as public fields. It also holds the click listener and hidden flag that
 * DiscoveryRefreshBinding reads in its binding pass and its click callback.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.ui.view.StickyRecyclerView;

public abstract class StickyRefreshBaseBinding extends ViewDataBinding {
    protected View.OnClickListener mClickListener;
    protected boolean mHidden;
    public final StickyRecyclerView recyclerView;
    public final LinearLayout contentLayout;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView actionText;
    protected StickyRefreshBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , StickyRecyclerView recyclerView
        , LinearLayout contentLayout
        , SwipeRefreshLayout refreshLayout
        , TextView actionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.refreshLayout = refreshLayout;
        this.actionText = actionText;
    }
    /**
     * DiscoveryRefreshBinding stores the listener here and reads it only when a click arrives.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setHidden(boolean hidden);

}
