package listener;

import android.view.View;

/**
 * Click on a child view inside a list row (for example a row's preview button).
 */
public interface OnItemChildClickListener {
    void onItemChildClick(View v, int position);
}
