package listener;

/**
 * Told when the count animation (3, 2, 1) has run to its end.
 */
public interface CountAnimatorListener {
    void onCountAnimatorEnd();
}
