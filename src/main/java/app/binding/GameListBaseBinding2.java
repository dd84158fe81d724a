/*
 * Base for a list layout with a RecyclerView, a content panel and an empty-state text. It keeps
 * the views as public fields and holds the click listener and hidden flag that GameListBinding2
 * reads when binding and on clicks.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class GameListBaseBinding2 extends ViewDataBinding {
    protected View.OnClickListener mClickListener;
    protected boolean mHidden;
    public final RecyclerView recyclerView;
    public final LinearLayout contentLayout;
    public final TextView emptyText;
    protected GameListBaseBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        , LinearLayout contentLayout
        , TextView emptyText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.emptyText = emptyText;
    }
    public abstract void setHidden(boolean hidden);

}
