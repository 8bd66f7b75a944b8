package com.qz.android.system.runtimepermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: asks for the ones still missing and reports through PermissionGrant once
 * all of them are granted.
 */
public class PermissionUtils {
  private static final String TAG = "PermissionUtils";
  private static final int CODE_MULTI_PERMISSION = 100;

  public interface PermissionGrant {
    void onPermissionGranted(int requestCode);
  }

  /**
   * The permissions the manifest requests, or none when they cannot be read.
   */
  public static String[] getRequestedPermissions(Activity activity) {
    try {
      String[] permissions = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
          PackageManager.GET_PERMISSIONS).requestedPermissions;
      if (permissions != null) {
        return permissions;
      }
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, "getRequestedPermissions", e);
    }
    return new String[0];
  }

  /**
   * Asks for the permissions not yet granted; when none is missing, grant is called at once.
   */
  public static void requestMultiPermissions(Activity activity, String[] permissions, PermissionGrant grant) {
    List<String> missing = new ArrayList<>();
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
        missing.add(permission);
      }
    }
    if (missing.isEmpty()) {
      grant.onPermissionGranted(CODE_MULTI_PERMISSION);
    } else {
      ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), CODE_MULTI_PERMISSION);
    }
  }

  /**
   * Calls grant when the answer to requestMultiPermissions grants everything it asked for.
   */
  public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
      int[] grantResults, PermissionGrant grant) {
    if (requestCode != CODE_MULTI_PERMISSION || grantResults.length == 0) {
      return;
    }
    for (int result : grantResults) {
      if (result != PackageManager.PERMISSION_GRANTED) {
        Log.d(TAG, "permissions refused, requestCode: " + requestCode);
        return;
      }
    }
    grant.onPermissionGranted(requestCode);
  }
}
