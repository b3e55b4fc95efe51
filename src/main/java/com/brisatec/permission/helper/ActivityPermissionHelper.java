package com.brisatec.permission.helper;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import java.util.List;

//6.0以上的ActivityPermissionHelper不是绝对的，还要看你有没有在清单文件中注册一个获得的权限，没有的话还是会授权失败
public class ActivityPermissionHelper extends PermissionHelper {
    public ActivityPermissionHelper(Activity activity) {
        super(activity);
    }

    /**
     * The result arrives later through the activity's onRequestPermissionsResult, not through a
     * return value.
     */
    @Override
    public void requestPermissions(Activity activity, int requestCode, String[] params) {
        //直接获取需要的权限
        ActivityCompat.requestPermissions(activity,params,requestCode);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean hasDeniedForever(Activity activity, List<String> deniedPermissions) {
        // 没有授予的权限
        for(String deniedPermission : deniedPermissions) {
            //false:禁止后不再询问
            //true:禁止但没禁止后不再询问
            // The check returns true as soon as one permission reports no rationale to show, which
            // happens once the user picked "deny and don't ask again"; the rest are not checked.
            if(!activity.shouldShowRequestPermissionRationale(deniedPermission)) {
               return true;//但凡有一个是禁止后不再询问  就要重新打开app,去设置页
            }
        }
        // An empty list also reaches here and counts as not denied forever.
        return false;
    }
}
