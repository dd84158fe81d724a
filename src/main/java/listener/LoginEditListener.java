package listener;

/**
 * Told when a login field's content is shown or hidden (the password eye toggle).
 */
public interface LoginEditListener {
    void onVisibilityToggled(boolean visible);
}
