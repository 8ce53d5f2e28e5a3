// Stand-in for the host's permission helper: tells whether the app holds a permission.
package com.welretia.sdk.utils;

import android.content.pm.PackageManager;

import com.welretia.sdk.WelretiaSDK;

public class PermissionUtil {

    public static boolean requestPermission(String permission) {
        return WelretiaSDK.getInstance().getApplication().checkSelfPermission(permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
