/*
 * Resolves the campaign game views into a slot array and passes them to the UserInfoBaseBinding
 * constructor. It then keeps a single dirty flag that invalidateAll sets and executeBindings
 * clears. No variables are bound, so a rebind changes no view, and hasPendingBindings only reports
 * whether that flag is non-zero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.view.CircleImageView;

public class CampaignGameLayoutBindingImpl extends UserInfoBaseBinding {

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.iv_campaign_logo, 1);
        VIEW_IDS.put(R.id.tv_game_title, 2);
        VIEW_IDS.put(R.id.tv_game_desc, 3);
        VIEW_IDS.put(R.id.tv_game_go, 4);
    }

    public CampaignGameLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings is asked for 5 slots: slot 0 plus the four IDs in VIEW_IDS, numbered 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
    }

    private CampaignGameLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CircleImageView) bindings[1], (ConstraintLayout) bindings[0], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[2]);
        this.root.setTag(null);

        this.setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so the binding reports pending until
        // executeBindings runs.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
