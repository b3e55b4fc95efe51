/*
 * Reports a request's outcome by request code, splitting permissions into granted and denied
 * lists.
 */
package com.brisatec.permission.listener;

import java.util.List;

public interface PermissionCallback {
    void onPermissionGranted(int requestCode,List<String>allowedPermissions);//允许权限的时候通过此方法回调
    void onPermissionDenied(int requestCode,List<String> deniedPermissions);//禁用权限的时候通过此方法回调
}
