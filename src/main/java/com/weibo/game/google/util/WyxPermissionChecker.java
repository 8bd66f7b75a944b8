/*
 * Extends the library PermissionChecker so that its showDialog hook opens one PermissionDialog,
 * created once for the given Activity, and each call runs init again before show.
 */
package com.weibo.game.google.util;

import android.app.Activity;

import com.werb.permissionschecker.PermissionChecker;
import com.werb.permissionschecker.PermissionDialog;

public class WyxPermissionChecker extends PermissionChecker {

    private Activity activity;
    private PermissionDialog dialog;

    public WyxPermissionChecker(Activity activity) {
        super(activity);
        this.activity = activity;
        dialog = new PermissionDialog(activity);
    }

    @Override
    public void showDialog() {
        dialog.init();
        dialog.show();
    }

}
