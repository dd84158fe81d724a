// Stand-in for androidx.databinding.DataBindingUtil (the data-binding runtime AAR is not served
// here): inflates a layout and hands its root to the app's mapper, which makes the binding.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    private static final DataBinderMapper sMapper = new DataBinderMapperImpl();

    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (!useChildren) return (T) sMapper.getDataBinder(null, view, layoutId);
        int added = parent.getChildCount() - startChildren;
        if (added == 1) return (T) sMapper.getDataBinder(null, parent.getChildAt(parent.getChildCount() - 1), layoutId);
        View[] children = new View[added];
        for (int i = 0; i < added; i++) children[i] = parent.getChildAt(startChildren + i);
        return (T) sMapper.getDataBinder(null, children, layoutId);
    }
}
