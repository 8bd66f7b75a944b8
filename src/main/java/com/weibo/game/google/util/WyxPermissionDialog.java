/*
 * Keeps the Activity given at construction, and init has an empty body.
 */
package com.weibo.game.google.util;

import android.app.Activity;

public class WyxPermissionDialog {

    private Activity activity;

    public WyxPermissionDialog(Activity activity) {
        this.activity = activity;
    }

    public void init() {

    }
}
