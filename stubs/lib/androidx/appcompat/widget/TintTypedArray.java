// Stand-in for androidx.appcompat.widget.TintTypedArray (AndroidX appcompat AAR is not served here):
// a TypedArray wrapper.
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class TintTypedArray {

    private final TypedArray mWrapped;

    private TintTypedArray(TypedArray array) {
        mWrapped = array;
    }

    public static TintTypedArray obtainStyledAttributes(Context context, AttributeSet set, int[] attrs,
            int defStyleAttr, int defStyleRes) {
        return new TintTypedArray(context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes));
    }

    public Drawable getDrawable(int index) {
        // Loads straight from the TypedArray, without the AppCompat resource lookup that AndroidX
        // uses here.
        return mWrapped.getDrawable(index);
    }

    public void recycle() {
        mWrapped.recycle();
    }
}
