/*
 * Soft-keyboard helpers built on InputMethodManager, plus a grid column width calculator and a way
 * to suppress the text-selection menu of an EditText. The delayed variants post a runnable to the
 * view's queue, which then calls the immediate show or hide path.
 */
package app.util3;

import android.app.Activity;
import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {

    public static void hideKeyboard(Activity ctx) {
        try {
            InputMethodManager inputMgr = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Without a focused view there is no window token to hide from, so nothing happens.
            if (ctx.getCurrentFocus() != null)
                inputMgr.hideSoftInputFromWindow(ctx.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            // Failures are printed and swallowed, so callers never see an exception.
            e.printStackTrace();
        }
    }

    public static void hideKeyboardFor(EditText input) {
        if (input == null)
            return;

        InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    public static int calculateColumnWidth(Activity activity) {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // One column per inch of screen width, rounded down, with at least 3 columns.
        int gridViewColumns = screenWidth / activity.getResources().getDisplayMetrics().densityDpi;
        int minimumColumns = 3;
        if (gridViewColumns < minimumColumns) {
            gridViewColumns = minimumColumns;
        }
        int gridViewGaps = (int) (2 * activity.getResources().getDisplayMetrics().density);
        // Example: 1080 px at 480 dpi gives 2 columns, raised to 3; density 3.0 gives 6 px gaps;
        // (1080 - 6*2)/3 = 356 px per column.
        return (screenWidth - (gridViewGaps * (gridViewColumns - 1))) / gridViewColumns;
    }

    public static void showKeyboardDelayed(final EditText v, int delayMillis) {
        if (v == null)
            return;

        // The request runs later on the view's message queue rather than in the current call; a
        // null view does nothing.
        v.postDelayed(() -> showKeyboardNow(v), delayMillis);
    }

    private static void showKeyboardNow(EditText v) {
        showKeyboard(v);
    }

    public static void showKeyboard(EditText v) {
        if (v == null)
            return;

        InputMethodManager inputMgr = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not explicitly user-initiated.
        inputMgr.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void disableSelectionMenu(EditText editText) {
        // Returning false from onCreateActionMode cancels the selection action mode, so no copy or
        // paste menu appears.
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });

        // Turning off the extract UI and long-click also stops the full-screen editor and
        // long-press selection.
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        editText.setLongClickable(false);
    }

    public static void hideKeyboardDelayed(final EditText v, int delayMillis) {
        if (v == null)
            return;

        v.postDelayed(() -> hideKeyboardNow(v), delayMillis);

    }

    private static void hideKeyboardNow(EditText v) {
        hideKeyboardFor(v);
    }

}
