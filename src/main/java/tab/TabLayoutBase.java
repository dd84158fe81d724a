package tab;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs, one per item, sharing the width. A tap selects a tab; the selected one is
 * drawn in the selected colour and size, the others in grey at the normal size.
 */
public class TabLayoutBase extends LinearLayout {

    private static final int NORMAL_COLOR = 0xFF9E9E9E;

    private final List<TextView> tabs = new ArrayList<>();
    private int selected;
    private float textSize;
    private float selectedTextSize;
    private int selectedColor = 0xFF000000;

    public TabLayoutBase(Context context, List<? extends TabItem> items) {
        super(context);
        setOrientation(HORIZONTAL);
        textSize = new TextView(context).getTextSize();
        selectedTextSize = textSize;
        for (int i = 0; i < items.size(); i++) {
            TextView tab = new TextView(context);
            tab.setGravity(Gravity.CENTER);
            tab.setText(items.get(i).getTitle());
            final int index = i;
            tab.setOnClickListener(v -> setSelected(index));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        applyStyle();
    }

    /** Normal tab text size, in pixels. */
    public void setTextSize(int px) {
        textSize = px;
        applyStyle();
    }

    /** Selected tab text size, in pixels. */
    public void setSelectedTextSize(int px) {
        selectedTextSize = px;
        applyStyle();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        applyStyle();
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int index) {
        selected = index;
        applyStyle();
    }

    private void applyStyle() {
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            boolean isSelected = i == selected;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, isSelected ? selectedTextSize : textSize);
            tab.setTextColor(isSelected ? selectedColor : NORMAL_COLOR);
        }
    }
}
