/*
 * Abstract binding for a result layout that pairs a RecyclerView with a container and a result
 * text. It keeps final view references plus two bound values, visible and clickListener. A
 * subclass implements their abstract setters to store the values and schedule any view updates.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 与{@link RecyclerView}组合使用的结果布局.
 */
abstract public class RecyclerResultBinding extends ViewDataBinding {
    protected boolean visible;
    protected View.OnClickListener clickListener;
    public final RecyclerView recyclerView;
    public final LinearLayout container;
    public final TextView resultText;

    protected RecyclerResultBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, LinearLayout container, TextView resultText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.container = container;
        this.resultText = resultText;
    }

    public abstract void setVisible(boolean flag);

    public abstract void setClickListener(View.OnClickListener clickListener);
}
