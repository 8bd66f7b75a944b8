package com.werb.permissionschecker;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Stand-in for the PermissionsChecker library (not served here): a small working replacement
 * with the members its callers use.
 */
public class PermissionChecker {

    private final Activity activity;

    public PermissionChecker(Activity activity) {
        this.activity = activity;
    }

    /** True when any of the permissions is not granted. */
    public boolean isLackPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }

    public void showDialog() {
        PermissionDialog dialog = new PermissionDialog(activity);
        dialog.init();
        dialog.show();
    }
}
