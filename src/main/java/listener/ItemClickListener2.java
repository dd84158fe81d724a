package listener;

/**
 * Click on a whole item button (ItemButtonView).
 */
public interface ItemClickListener2 {
    void onClick();
}
