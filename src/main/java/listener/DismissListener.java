package listener;

/**
 * Told when a dialog (by its tag) has been dismissed.
 */
public interface DismissListener {
    void onDismissed(String tag);
}
