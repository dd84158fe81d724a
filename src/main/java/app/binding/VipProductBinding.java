/*
 * Binds a VIP product panel of twenty-six views under a ConstraintLayout root and sends clicks
 * from five of them to one shared clickListener. The constructor maps the views, builds five
 * ClickDispatcher objects with ids 1 to 5 and calls invalidateAll(). The pass that follows sees
 * flag 0x2 and attaches the dispatchers. A click then reaches onClick(int, View), which passes the
 * view to clickListener as it is at click time, so setClickListener() needs no new pass to take
 * effect.
 */
package app.binding;

import android.view.View;

import com.shejiao.liveup.R;
import app.callback.ClickDispatcher;

public class VipProductBinding extends PanelBaseBinding implements ClickDispatcher.ClickCallback {

    /**
     * Ids fill slots 6 to 26. Slots 1 to 5 are not listed here, so mapBindings() finds those views
     * without this table.
     */
    private static final android.util.SparseIntArray sViewIds;
    static {
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(R.id.iv_logo_bg, 6);
        sViewIds.put(R.id.iv_logo, 7);
        sViewIds.put(R.id.tv_name, 8);
        sViewIds.put(R.id.ll_view, 9);
        sViewIds.put(R.id.line, 10);
        sViewIds.put(R.id.tv_require_vip, 11);
        sViewIds.put(R.id.iv_vip, 12);
        sViewIds.put(R.id.tv_validity_title, 13);
        sViewIds.put(R.id.fl_validity_time, 14);
        sViewIds.put(R.id.tv_validity_time, 15);
        sViewIds.put(R.id.tv_price_title, 16);
        sViewIds.put(R.id.tv_old_price, 17);
        sViewIds.put(R.id.tv_cur_price, 18);
        sViewIds.put(com.facebook.R.id.line1, 19);
        sViewIds.put(R.id.tv_des_title, 20);
        sViewIds.put(R.id.tv_des_content, 21);
        sViewIds.put(R.id.tv_tip, 22);
        sViewIds.put(R.id.tv_buy_vip_tip, 23);
        sViewIds.put(R.id.cl_bottom, 24);
        sViewIds.put(R.id.tv_mycoin, 25);
        sViewIds.put(R.id.tv_coin, 26);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    // listeners
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback2;

    public VipProductBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Size 27 covers the root at slot 0, the five unlisted slots 1 to 5 and the twenty-one id
        // slots 6 to 26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, null, sViewIds));
    }
    private VipProductBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not the slot order. The compiler cannot
        // tell apart views of one type, so a swap among the fifteen TextViews or the five
        // ImageViews would bind the wrong view without an error.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[12]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[19]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the markers on the five clickable views and, a few lines below, on the root.
        this.bodyLayout.setTag(null);
        this.imageOne.setTag(null);
        this.imageFour.setTag(null);
        // The root is kept only in this private field.
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.titleView.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new ClickDispatcher(this, 5);
        mCallback3 = new ClickDispatcher(this, 3);
        mCallback1 = new ClickDispatcher(this, 1);
        mCallback4 = new ClickDispatcher(this, 4);
        mCallback2 = new ClickDispatcher(this, 2);
        invalidateAll();
    }

    /**
     * All five cases do the same thing: read clickListener now, skip the click if it is null, or
     * else pass the view on. The id only picks a case, so an id outside 1 to 5 is ignored.
     */
    @Override
    public final void onClick(int i, android.view.View view) {
        android.view.View.OnClickListener clickListener = this.clickListener;
        boolean clickListenerJavaLangObjectNull = false;

        switch(i) {
            case 1: {
                clickListener = this.clickListener;
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(view);
                }
                break;
            }
            case 2: {
                clickListener = this.clickListener;
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(view);
                }
                break;
            }
            case 3: {
                clickListener = this.clickListener;
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(view);
                }
                break;
            }
            case 4: {
                clickListener = this.clickListener;
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(view);
                }
                break;
            }
            case 5: {
                clickListener = this.clickListener;
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(view);
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setClickListener() call made during
        // this pass keeps its bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only bit 0x2 attaches listeners: bodyLayout gets id 3, imageOne 5, imageFour 1,
        // titleView 2 and nameView 4. The dispatchers are final, so attaching them once is enough.
        if ((dirtyFlags & 0x2L) != 0) {

                this.bodyLayout.setOnClickListener(mCallback3);
                this.imageOne.setOnClickListener(mCallback5);
                this.imageFour.setOnClickListener(mCallback1);
                this.titleView.setOnClickListener(mCallback2);
                this.nameView.setOnClickListener(mCallback4);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Stores the listener in the inherited field, sets bit 0x1, notifies property id 1 and asks
     * for a new pass. The dispatchers read this field on each click, so the new listener is used
     * on the next click.
     */
    @Override
    public void setClickListener(android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * The constructor calls this, so the all-ones start value never reaches executeBindings(). If
     * setClickListener() runs before the first pass, the flags become 0x2 | 0x1 = 0x3, which still
     * has bit 0x2 set.
     */
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 bit is dropped; executeBindings() never acts on
                // that bit anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This is true while any bit is set, including 0x1 alone, even though executeBindings() would then
        // update no view.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }


}
