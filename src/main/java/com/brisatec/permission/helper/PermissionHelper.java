/*
 * Chooses a permission strategy by API level: newInstance returns the throwing low-API helper
 * below Android 6.0 and the ActivityCompat-based helper otherwise, each keeping its Activity for
 * getHost.
 */
package com.brisatec.permission.helper;

import android.app.Activity;
import android.os.Build;

import java.util.List;

//项目中的权限辅助类(通过此类可以帮我们做很多事)
public abstract class PermissionHelper {

    private Activity activity;

    PermissionHelper(Activity activity) {
        this.activity=activity;
    }

    Activity getHost(){
        return activity;
    }


    /**
     * For example, SDK 22 yields LowApiPermissionHelper and SDK 23 yields
     * ActivityPermissionHelper.
     */
    public static PermissionHelper newInstance(Activity activity){
        //版本6.0
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            return new LowApiPermissionHelper(activity);
        }else{
            return new ActivityPermissionHelper(activity);
        }
    }

    //申请单个或多个权限
    public abstract void requestPermissions(Activity activity,int requestCode,String[] params);

    //是否有某些权限被永久拒绝(授权弹框的时候，用户选择了禁止并且不再提示)
    public abstract boolean hasDeniedForever(Activity activity,List<String> deniedPermissions);
}
