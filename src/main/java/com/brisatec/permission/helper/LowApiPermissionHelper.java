/*
 * Stands in on devices below Android 6.0, where manifest permissions are granted at install, so
 * both operations throw IllegalStateException instead of acting.
 */
package com.brisatec.permission.helper;

import android.app.Activity;

import java.util.List;

//6.0以下的LowApiPermissionHelper就是绝对的，你只要注册就可以得到所有（明示前）权限，不用调用PermissionHelper是没问题的，但是不能判断是否永久拒绝他会报错
public class LowApiPermissionHelper extends PermissionHelper {

    public LowApiPermissionHelper(Activity activity) {
        super(activity);
    }

    @Override
    public void requestPermissions(Activity activity, int requestCode, String[] params) {
        // newInstance returns this class only below M, where there is no runtime request to make.
        throw new IllegalStateException("低于6.0版本不需要申请运行时权限");
    }

    @Override
    public boolean hasDeniedForever(Activity activity, List<String> deniedPermissions) {
        throw new IllegalStateException("低于6.0版本不需要检测用户是否永久拒绝权限");
    }
}
