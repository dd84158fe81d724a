package callback;

/**
 * Row actions of the saved-login list: pick the row, or delete it.
 */
public interface ItemClickListener {
    void onItemClick(int position);

    void onDeleteClick(int position);
}
