/*
 * with captures an activity (for a fragment, its host activity), permission or permissions sets
 * the list, and request either answers at once or adds a RequestFragment. That fragment asks the
 * system when it is attached, hears the answer itself, reports it to the listener and then removes
 * itself. The list and the listener reach the fragment through plain fields set before the add.
 */
package permission;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for permissions and tells a {@link PermissionListener} the outcome, through a headless
 * fragment that receives the system's answer, so the host activity need not forward it.
 */
public class PermissionBuilder {

    private static final int REQUEST_CODE = 1024;
    private final Activity activity;
    /**
     * Empty until set, so request called without permission() finds nothing missing and reports an
     * empty granted list at once.
     */
    private String[] permissions = new String[0];

    private PermissionBuilder(Activity activity) {
        this.activity = activity;
    }

    public static PermissionBuilder with(Activity activity) {
        return new PermissionBuilder(activity);
    }

    public static PermissionBuilder with(Fragment fragment) {
        return new PermissionBuilder(fragment.requireActivity());
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return PermissionUtils.hasPermissions(context, permissions);
    }

    public PermissionBuilder permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionBuilder permissions(String... permissions) {
        return permission(permissions);
    }

    /**
     * When everything is already granted, onGranted runs synchronously with all true and no
     * fragment is added.
     */
    public void request(PermissionListener listener) {
        if (PermissionUtils.hasPermissions(activity, permissions)) {
            listener.onGranted(Arrays.asList(permissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        // Set before the transaction so that onAttach finds them when the fragment attaches.
        fragment.permissions = permissions;
        fragment.listener = listener;
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, RequestFragment.class.getName()).commitAllowingStateLoss();
    }

    public static class RequestFragment extends android.app.Fragment {
        String[] permissions;
        PermissionListener listener;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // With no list there is nothing to ask, and no result callback follows.
            if (permissions != null) {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            // grantResults runs parallel to asked: entry i is the answer for asked[i].
            for (int i = 0; i < asked.length; i++) {
                (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(asked[i]);
            }
            if (listener != null) {
                if (denied.isEmpty()) {
                    listener.onGranted(granted, true);
                } else {
                    // never comes from the first denied permission only. For example, with CAMERA
                    // and RECORD_AUDIO denied, only CAMERA's rationale flag decides it.
                    listener.onDenied(denied, !shouldShowRequestPermissionRationale(denied.get(0)));
                }
            }
            // Removal comes after the listener call; allowing state loss lets the commit go
            // through even after the activity has saved its state.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
