/*
 * Binds four text views under a ConstraintLayout root and sends clicks on two of them to one
 * shared listener. The constructor maps the views, wraps click ids 1 and 2 in ClickDispatcher
 * objects and calls invalidateAll(). That sets flag 0x2, and the binding pass that follows
 * attaches the dispatchers to textThree and textTwo. A click reaches onClick(int, View), which
 * uses mListener as it is at that moment, so calling setListener() after binding still takes
 * effect.
 */
package app.binding;

import android.view.View;

import com.shejiao.liveup.R;
import app.callback.ClickDispatcher;

public class ContentVipBinding extends TextActionBinding implements ClickDispatcher.ClickCallback {

    /**
     * Maps view ids to slots 3 and 4 of the bindings array. Slots 1 and 2 are not listed, so
     * mapBindings() fills them without this table.
     */
    private static final android.util.SparseIntArray sViewIds;
    static {
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(R.id.tv_content, 3);
        sViewIds.put(R.id.tv_content_vip, 4);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;

    public ContentVipBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Size 5 covers the root at slot 0, the two unlisted slots 1 and 2, and the id slots 3 and
        // 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewIds));
    }
    private ContentVipBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.textThree.setTag(null);
        this.textTwo.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickDispatcher(this, 2);
        mCallback1 = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    /**
     * Both cases read mListener at click time and drop the click while it is null. An id other
     * than 1 or 2 matches no case, so nothing happens.
     */
    @Override
    public final void onClick(int i, android.view.View view) {
        android.view.View.OnClickListener mListener = this.mListener;
        boolean mListenerJavaLangObjectNull = false;

        switch(i) {
            case 1: {
                mListener = this.mListener;
                mListenerJavaLangObjectNull = (mListener) != (null);
                if (mListenerJavaLangObjectNull) {
                    mListener.onClick(view);
                }
                break;
            }
            case 2: {
                mListener = this.mListener;
                mListenerJavaLangObjectNull = (mListener) != (null);
                if (mListenerJavaLangObjectNull) {
                    mListener.onClick(view);
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a bit set by setListener() during
        // this pass is kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x2L) != 0) {

                this.textThree.setOnClickListener(mCallback1);
                this.textTwo.setOnClickListener(mCallback2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void setListener(android.view.View.OnClickListener listener) {
        this.mListener = listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Runs at the end of the constructor and replaces the all-ones start value with 0x2. If
     * setListener() runs before the first pass, the flags become 0x3, which still has bit 0x2 set.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
