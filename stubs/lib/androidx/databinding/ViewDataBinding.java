// Stand-in for androidx.databinding.ViewDataBinding (the data-binding runtime AAR is not served
// here): the base of the app's binding classes. It finds a layout's views (by binding_N tag or by
// id), holds the root, and runs the subclass's pending bindings on the main thread after a rebind
// request.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding extends BaseObservable {

    private final View mRoot;
    private boolean mPendingRebind;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRebindRunnable = () -> {
        synchronized (this) {
            mPendingRebind = false;
        }
        executePendingBindings();
    };

    /**
     * bindingComponent and localFieldCount are ignored here, so the binding keeps only its root.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    /** The views of an included layout (none in this app's layouts). */
    protected static class IncludedLayouts {
    }

    public View getRoot() {
        return mRoot;
    }

    /**
     * Empty here; AndroidX tags the view with this binding so DataBindingUtil.getBinding can find
     * it from the view.
     */
    protected void setRootTag(View view) {
    }

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public void invalidateAll() {
    }

    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) return;
            mPendingRebind = true;
        }
        mUiHandler.post(mRebindRunnable);
    }

    /**
     * Package-private here, while the AndroidX method is public.
     */
    void executePendingBindings() {
        if (!hasPendingBindings()) return;
        executeBindings();
    }

    /**
     * includes is ignored here, so views of included layouts are not bound.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        boolean mapped = false;
        if (isRoot && tag instanceof String && ((String) tag).startsWith("layout")) {
            int underscore = ((String) tag).lastIndexOf('_');
            if (underscore > 0 && isNumber((String) tag, underscore + 1)) {
                int index = Integer.parseInt(((String) tag).substring(underscore + 1));
                if (index < bindings.length && bindings[index] == null) bindings[index] = view;
                mapped = true;
            }
        } else if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            int index = Integer.parseInt(((String) tag).substring("binding_".length()));
            if (index < bindings.length && bindings[index] == null) bindings[index] = view;
            mapped = true;
        }
        if (!mapped && viewsWithIds != null) {
            int id = view.getId();
            if (id > 0) {
                int index = viewsWithIds.get(id, -1);
                if (index >= 0 && index < bindings.length && bindings[index] == null) bindings[index] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    private static boolean isNumber(String s, int start) {
        if (start >= s.length()) return false;
        for (int i = start; i < s.length(); i++) if (!Character.isDigit(s.charAt(i))) return false;
        return true;
    }
}
