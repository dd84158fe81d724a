package listener;

/**
<<<<<<< HEAD
 * Told when a dialog fragment is dismissed, by its tag (the dialog's simple class name).
=======
 * Told when a dialog (by its tag) has been dismissed.
>>>>>>> h-views
 */
public interface DismissListener {
    void onDismissed(String tag);
}
