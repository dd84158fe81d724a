package app.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Click on a list row: the list, the row's view, the row's item and its position.
 */
public interface ItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T item, int position);
}
