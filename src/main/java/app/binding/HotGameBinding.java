/*
 * Binds a rank item whose LinearLayout root becomes llContent; the rank image and the two title
 * texts are found by id. It has no variables. invalidateAll() sets flag 0x1 and schedules a pass,
 * and executeBindings() only clears that flag, so hasPendingBindings() turns false after the first
 * pass.
 */
package app.binding;

import android.view.View;

import com.shejiao.liveup.R;

public class HotGameBinding extends RankItemBindingBase {

    private static final android.util.SparseIntArray sViewIds;
    static {
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(R.id.tv_game_title, 1);
        sViewIds.put(R.id.iv_rank, 2);
        sViewIds.put(R.id.tv_hot_game_title, 3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public HotGameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Size 4 covers the root at slot 0 plus the three ids in sViewIds, at slots 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewIds));
    }
    private HotGameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // llContent is the root view from slot 0, so this clears the marker on the root that
        // mapBindings() used.
        this.llContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

}
