/*
 * Gates start-up on runtime permissions and then hands off to SampleActivity. On Android 6.0 and
 * later, onCreate asks PermissionUtils to request the permissions it reports, and
 * onRequestPermissionsResult passes the outcome back to it together with mPermissionGrant. On that
 * path SampleActivity starts only from mPermissionGrant's onPermissionGranted; on older versions
 * it starts at once.
 */
package com.brimemex.qzgame.google.evaoverseas;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.qz.android.system.runtimepermissions.PermissionUtils;

public class LaunchActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
  private LinearLayout layout;
  public static final String TAG = "LaunchActivity";


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);

    setContentView(layout);

    // Runtime permission requests exist only from API 23 (M); earlier versions grant permissions
    // at install, so no request is made.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      String[] permissions = PermissionUtils.getRequestedPermissions(LaunchActivity.this);
      PermissionUtils.requestMultiPermissions(this, permissions, mPermissionGrant);
    } else {
      StartMainActivity();
    }

  }

  /**
   * 申请完权限之后的回调方法
   */
  @Override
  public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
    //添加输出日志代码,有助于调试
    int min = Math.min(permissions.length, grantResults.length);
    // The loop runs to the shorter array's length, so a length mismatch cannot index past the end
    // of either array.
    for(int i = 0; i < min; i++){
      Log.d("Permissions", "Permissions :" + permissions[i] + "  grantResults:" + grantResults[i]);
    }
    PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
  }

  /**
   * PermissionGrant-客户端申请权限成功接口
   */
  public PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
    @Override
    public void onPermissionGranted(int requestCode) {
      StartMainActivity();
    }
  };

  private void StartMainActivity() {
    Log.d("StartMainActivity", "LaunchActivity StartMainActivity.");
    Intent intent = new Intent(this, SampleActivity.class);
    startActivity(intent);
    // Finishing takes this launcher off the back stack, so Back in SampleActivity does not return
    // to the empty layout.
    finish();
  }

}
