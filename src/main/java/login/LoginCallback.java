package login;

/**
 * Told by LoginManager2 how a login ended.
 */
public interface LoginCallback {

    /**
     * Screens that only leave the login to LoginManager2 (it goes home on success) keep this.
     */
    default void onLoginResult(boolean success) {
    }

    /**
     * The account is frozen; index is what the official letter dialog opens at.
     */
    void showLetterPicker(int index);
}
