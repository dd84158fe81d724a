package adapter;

import android.content.Context;
import android.util.TypedValue;

/**
 * Items of a digit wheel: the numbers from min to max, as text.
 */
public class DigitWheelAdapter {

    private final int min;
    private final int max;
    private Context context;

    public DigitWheelAdapter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getItemsCount() {
        return max - min + 1;
    }

    public String getItemText(int index) {
        return String.valueOf(min + index);
    }

    /** The index that shows the number, or -1 when it is out of range. */
    public int indexOf(int value) {
        return value < min || value > max ? -1 : value - min;
    }

    /** Text size in pixels: 30sp. */
    public float getTextSize() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30,
                context.getResources().getDisplayMetrics());
    }
}
