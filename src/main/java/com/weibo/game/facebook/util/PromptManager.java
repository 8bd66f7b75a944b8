/*
 * Shows and dismisses two kinds of dialog that wrap a view supplied by the caller. The most
 * recently shown dialog of each kind is kept in a static field, so the matching close method can
 * dismiss it later from anywhere. showCustomDialog builds a centred dialog that stays open on
 * outside taps, takes focus and asks for the soft keyboard. showCommonDialog builds a transparent
 * dialog placed by a gravity value and does nothing while a previous one is still showing.
 */
package com.weibo.game.facebook.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sinagame.overseassdk.R;
import com.weibo.game.facebook.view.CustomDialog;
import com.weibo.game.facebook.view.CustomTransParentDialog;

public class PromptManager {
    /**
     * Holds only the dialog from the latest showCustomDialog call; each call replaces it, so
     * closeCustomDialog can reach only the newest one.
     */
    private static CustomDialog myDialog = null;

    public static CustomDialog showCustomDialog(Context context, View view, int x, int y) {
        myDialog = new CustomDialog(context, R.style.MyDialogStyle,
                view);
        myDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        Window window = myDialog.getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The x and y offsets are measured from the centre because gravity is set to CENTER on the
        // same parameters.
        lp.x = x; // 新位置X坐标
        lp.y = y; // 新位置Y坐标
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        myDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        myDialog.setCanceledOnTouchOutside(false);// 设置点击辉屏幕不dimiss
        myDialog.show();
        // Runs after show so the flags are cleared on the live window, letting the dialog take
        // focus and the input method; the next step then asks for the keyboard to appear.
        myDialog
                .getWindow()
                .clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        myDialog
                .getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return myDialog;
    }

    private static CustomTransParentDialog customDialog = null;

    public static synchronized void showCommonDialog(Context context,
                                                     View view, int gravityType,
                                                     boolean cancel) {
        // While a transparent dialog is visible, repeated calls return at once; synchronized stops
        // two threads from both passing this check.
        if (customDialog != null && customDialog.isShowing()) {
            return;
        }
        customDialog = new CustomTransParentDialog(context,
                R.style.transparentDialog, view);
        Window window = customDialog.getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.gravity = gravityType;
        window.setAttributes(lp);
        customDialog.setCanceledOnTouchOutside(cancel);
        customDialog.show();
    }

    public static void closeMyCustomDialog() {

        // Dismisses only while showing, so calling this with nothing open or already closed does
        // nothing.
        if (null != customDialog && customDialog.isShowing()) {
            customDialog.dismiss();
        }
    }

    public static void closeCustomDialog() {

        if (null != myDialog && myDialog.isShowing()) {
            myDialog.dismiss();
        }
    }
}
