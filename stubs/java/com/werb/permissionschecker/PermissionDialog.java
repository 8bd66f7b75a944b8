package com.werb.permissionschecker;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the PermissionsChecker library's dialog (not served here): a plain dialog saying
 * that permissions are missing.
 */
public class PermissionDialog {

    private final Activity activity;
    private AlertDialog dialog;

    public PermissionDialog(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        dialog = new AlertDialog.Builder(activity)
                .setMessage("Some permissions are missing. Grant them in the app settings.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
