package authcore;

/**
 * Told how a third-party sign-in (Facebook, Twitter, Google, Snapchat) ended.
 */
public interface CancelCallback {

    void onLoginSuccess(String userId, String userName, String userNickName, int age);

    void onLoginError(String error);

    void onCancel();

    void onLogoutResult(boolean result);
}
