package callback;

/**
 * A screen that hosts the login fragments and shows a wait dialog while a login runs.
 */
public interface LoginHost {

    void showWaitDialog();

    void dismissWaitDialog();
}
