package permission;

import java.util.List;

/**
 * Told by {@link PermissionBuilder} which of the asked permissions were granted or refused.
 */
public interface PermissionListener {
    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
