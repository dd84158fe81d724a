/*
 * Checks permissions, runs requests through Request, and offers one settings dialog behind several
 * overloads. A Request asks through the activity itself, so the answer arrives in that activity's
 * onRequestPermissionsResult. The activity should pass it on to the static
 * onRequestPermissionsResult here, which splits it and forwards it to PermissionCallbacks. Every
 * show*Dialog overload ends in the private showSettingsDialog; those taking a String message use
 * request code 0 for the settings page.
 */
package permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions: checks, requests whose results reach a {@link PermissionCallbacks} host,
 * and the dialog that explains a refused permission and leads to the app's settings page.
 */
public class PermissionUtils {

    /**
     * One request can trigger both methods when only some of its permissions are granted; granted
     * is always reported first.
     */
    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * Stops at the first permission not granted; an empty list yields true.
     * Context.checkSelfPermission exists from API 23.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static Request with(Activity activity) {
        return new Request(activity);
    }

    /**
     * Splits the results into granted and denied permissions and tells the host, when it is a
     * {@link PermissionCallbacks}, of each non-empty group.
     */
    public static void onRequestPermissionsResult(Object host, int requestCode, String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Example: permissions [A, B] with results [GRANTED, DENIED] give granted [A] and denied
        // [B], so both callbacks run.
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        // A host that does not implement PermissionCallbacks receives nothing; the split results
        // are simply dropped.
        if (host instanceof PermissionCallbacks) {
            PermissionCallbacks callbacks = (PermissionCallbacks) host;
            if (!granted.isEmpty()) {
                callbacks.onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                callbacks.onPermissionsDenied(requestCode, denied);
            }
        }
    }

    /**
     * message is a string resource, resolved through the activity before the dialog is built.
     */
    public static void showPermissionDialog(Activity activity, int message, int positive, int negative,
                                            DialogInterface.OnClickListener onCancel, int requestCode) {
        showSettingsDialog(activity, activity.getString(message), positive, negative, onCancel, requestCode);
    }

    public static void showPermissionDialog(Fragment fragment, String message, int positive, int negative,
                                            DialogInterface.OnClickListener onCancel, List<String> denied) {
        // The settings page is started from the fragment's activity with code 0, so the return
        // reaches that activity's onActivityResult.
        showSettingsDialog(fragment.requireActivity(), message, positive, negative, onCancel, 0);
    }

    /**
     * This overload and the next two build the same dialog and differ only in name; each uses
     * request code 0.
     */
    public static void showSettingDialog(Activity activity, String message, int positive, int negative,
                                         DialogInterface.OnClickListener onCancel, List<String> denied) {
        showSettingsDialog(activity, message, positive, negative, onCancel, 0);
    }

    public static void showRationaleDialog(Activity activity, String message, int positive, int negative,
                                           DialogInterface.OnClickListener onCancel, List<String> denied) {
        showSettingsDialog(activity, message, positive, negative, onCancel, 0);
    }

    public static void showDeniedDialog(Activity activity, String message, int positive, int negative,
                                        DialogInterface.OnClickListener onCancel, List<String> denied) {
        showSettingsDialog(activity, message, positive, negative, onCancel, 0);
    }

    /**
     * Same as the resource overload of showPermissionDialog: the resource is resolved, then
     * requestCode is passed through.
     */
    public static void showSettingsDialog(Activity activity, int message, int positive, int negative,
                                          DialogInterface.OnClickListener onCancel, int requestCode) {
        showSettingsDialog(activity, activity.getString(message), positive, negative, onCancel, requestCode);
    }

    /** The positive button opens the app's settings page for the result requestCode. */
    private static void showSettingsDialog(Activity activity, CharSequence message, int positive, int negative,
                                           DialogInterface.OnClickListener onCancel, int requestCode) {
        // Not cancelable, so back cannot dismiss it and the user must choose a button. With a null
        // onCancel the negative button just closes the dialog. The package URI opens this app's
        // details page in system settings.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, (dialog, which) -> activity.startActivityForResult(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)), requestCode))
                .setNegativeButton(negative, onCancel)
                .show();
    }

    /**
     * A request that the host activity answers in onRequestPermissionsResult. Already granted
     * permissions are reported at once; a rationale, when given, is shown before asking.
     */
    public static class Request {
        private final Activity activity;
        /**
         * Defaults to 0 unless requestCode is called.
         */
        private int requestCode;
        /**
         * Empty until set, so request() with no permissions counts as fully granted and reports an
         * empty list.
         */
        private String[] permissions = new String[0];
        private String rationale;

        Request(Activity activity) {
            this.activity = activity;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request permissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Request rationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        /**
         * Call after the setters; the builder methods only store values.
         */
        public void request() {
            if (hasPermissions(activity, permissions)) {
                // Already granted results reach only an activity that implements
                // PermissionCallbacks; for any other activity this path does nothing.
                if (activity instanceof PermissionCallbacks) {
                    ((PermissionCallbacks) activity).onPermissionsGranted(requestCode, Arrays.asList(permissions));
                }
                return;
            }
            if (rationale == null) {
                // Activity.requestPermissions exists from API 23; the answer arrives in the
                // activity's onRequestPermissionsResult with this requestCode.
                activity.requestPermissions(permissions, requestCode);
                return;
            }
            // The rationale dialog has only an OK button and cannot be cancelled, so the system
            // request always follows it.
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok,
                            (dialog, which) -> activity.requestPermissions(permissions, requestCode))
                    .show();
        }
    }
}
