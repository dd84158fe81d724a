/*
 * Binds the campaign game layout by resolving its views once and then tracking only whether a
 * rebind is pending. The public constructor maps the inflated tree into a slot array for the
 * private one. invalidateAll, executeBindings and hasPendingBindings share mDirtyFlags under a
 * lock on this.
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

public class CampaignGameBindingImpl extends CampaignGameBinding {

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * -1 has every bit set. The constructor's invalidateAll replaces it with 1, and
     * executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.iv_campaign_logo, 1);
        VIEW_IDS.put(R.id.tv_game_title, 2);
        VIEW_IDS.put(R.id.tv_game_desc, 3);
        VIEW_IDS.put(R.id.tv_game_go, 4);
    }

    public CampaignGameBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
    }

    private CampaignGameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: slot 1 is the logo, 0 the root, 3 the
        // description, 4 the go text and 2 the title, matching VIEW_IDS.
        super(bindingComponent, root, 0, (CircleImageView) bindings[1], (ConstraintLayout) bindings[0], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[2]);
        rootLayout.setTag(null);

        this.setRootTag(root);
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
