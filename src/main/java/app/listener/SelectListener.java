package app.listener;

/**
 * A choice confirmed in a dialog, as a number (for example the VIP level of a mall item).
 */
public interface SelectListener {
    void onSelect(int value);
}
