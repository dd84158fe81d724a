package listener;

/**
 * Told when a dialog fragment is dismissed, by its tag (the dialog's simple class name).
 */
public interface DismissListener {
    void onDismissed(String tag);
}
