/*
 * Acts as a gate that shows a splash layout and asks for the storage and phone-state permissions
 * one at a time. Once neither is missing, it starts TestActivity and finishes itself. onCreate
 * makes the first request, and onRequestPermissionsResult then proceeds, asks for the next missing
 * permission, or opens a warning dialog through PromptManager whose confirm button asks again.
 * Every request uses code 0, so each answer comes back to the same callback.
 */
package com.weibo.game.google;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sinagame.overseassdk.R;
import com.weibo.game.facebook.util.PromptManager;
import com.weibo.game.google.test.TestActivity;
import com.werb.permissionschecker.PermissionChecker;

public class UserGetPermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback{

    public static final String TAG = "Unity";
    /**
     * Full set that PermissionChecker tests to decide whether anything is still lacking; the
     * single-item arrays below are what is actually requested, storage first.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, // 读写sdcard
            Manifest.permission.READ_PHONE_STATE
    };

    static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE // 读写sdcard

    };

    static final String[] PHONE_STATE_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE

    };
    /**
     * Assigned only on API 23 and above; the callback and the warning dialog that use it are
     * reached only through requests made in that branch.
     */
    private PermissionChecker permissionChecker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eva_splash_view);


        // 版本判断。当手机系统大于 23 时，才有必要去判断权限是否获取
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            permissionChecker  = new PermissionChecker(this);

            if (permissionChecker.isLackPermissions(PERMISSIONS)) {

                // Example: if storage is denied, only storage is requested now; if storage is
                // granted and phone state denied, the phone-state request is made instead.
                if (ContextCompat.checkSelfPermission(UserGetPermissionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_DENIED) {
                    // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
                    ActivityCompat.requestPermissions(UserGetPermissionActivity.this, STORAGE_PERMISSIONS, 0);

                } else {
                    if (ContextCompat.checkSelfPermission(UserGetPermissionActivity.this, Manifest.permission.READ_PHONE_STATE)
                            == PackageManager.PERMISSION_DENIED) {
                        ActivityCompat.requestPermissions(UserGetPermissionActivity.this, PHONE_STATE_PERMISSIONS, 0);

                    }
                }


            } else {

                //权限已经get
                StartMainActivity();
            }


            // 回调中接收用户选择的结果
        } else {

            //权限都已经有了
            StartMainActivity();

        }
    }

    private void StartMainActivity (){

        Intent intent = new Intent();
        intent.setClass(this, TestActivity.class);
        startActivity(intent);
        // finish removes this gate from the back stack, so Back from TestActivity does not return
        // to the splash.
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 如果请求被取消，则结果数组为空。
        if (requestCode == 0) {

          // Checks the whole set again instead of reading grantResults, because each request
          // covers only one permission.
          if(!permissionChecker.isLackPermissions(PERMISSIONS)){

              // Success Handler
              StartMainActivity();

          }else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                  // Reached when the permission just asked for was granted but another is still
                  // missing; for example, storage granted with phone state still denied leads to
                  // the phone-state request. A denial, or an empty result, falls through to the
                  // warning dialog.
                  if (ContextCompat.checkSelfPermission(UserGetPermissionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                          == PackageManager.PERMISSION_DENIED) {
                      // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
                      ActivityCompat.requestPermissions(UserGetPermissionActivity.this, STORAGE_PERMISSIONS, 0);

                  } else {
                      if (ContextCompat.checkSelfPermission(UserGetPermissionActivity.this, Manifest.permission.READ_PHONE_STATE)
                              == PackageManager.PERMISSION_DENIED) {
                          ActivityCompat.requestPermissions(UserGetPermissionActivity.this, PHONE_STATE_PERMISSIONS, 0);

                      }
                  }
              }else {

              //show Warn
              showWarnDialog();
              }

        }

    }


    private void showWarnDialog(){


        // Builds the refusal view: cancel only closes the dialog and leaves this activity on the
        // splash, while confirm closes it and repeats the storage-then-phone-state request
        // sequence.
        View myView = View.inflate(UserGetPermissionActivity.this, R.layout.sina_sdk_refuse_permission_warn, null);
        TextView tv_confirm = (TextView) myView.findViewById(R.id.tv_confirm);
        RelativeLayout rl_cancel = (RelativeLayout) myView.findViewById(R.id.rl_cancel);
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromptManager.closeCustomDialog();

            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromptManager.closeCustomDialog();

                if (permissionChecker.isLackPermissions(PERMISSIONS)) {

                    // Storage is again asked for before phone state, and the answer returns to
                    // onRequestPermissionsResult under code 0.
                    if (ContextCompat.checkSelfPermission(UserGetPermissionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_DENIED) {
                        // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
                        ActivityCompat.requestPermissions(UserGetPermissionActivity.this, STORAGE_PERMISSIONS, 0);

                    } else {
                        if (ContextCompat.checkSelfPermission(UserGetPermissionActivity.this, Manifest.permission.READ_PHONE_STATE)
                                == PackageManager.PERMISSION_DENIED) {
                            ActivityCompat.requestPermissions(UserGetPermissionActivity.this, PHONE_STATE_PERMISSIONS, 0);

                        }
                    }


                }


            }
        });
        // Uses PromptManager, not PromptManagerWarn, so closeCustomDialog in both listeners
        // dismisses this same dialog.
        PromptManager.showCustomDialog(UserGetPermissionActivity.this, myView, Gravity.CENTER, Gravity.CENTER);
    }



}
