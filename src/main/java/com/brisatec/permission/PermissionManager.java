/*
 * Requests runtime permissions through PermissionHelper on API 23 and up; on older platforms it
 * runs the activity's matching annotated methods straight away. A result is split into granted and
 * denied lists, and each non-empty list goes to the callback. The annotated methods run only when
 * every permission was granted, and they are found by reflection on the activity. Callers request
 * first, then forward the activity's result to onRequestPermissionsResult with the same request
 * code.
 */
package com.brisatec.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.brisatec.permission.annotation.IPermission;
import com.brisatec.permission.helper.PermissionHelper;
import com.brisatec.permission.listener.PermissionCallback;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

//Asks for permissions and routes the answer
public class PermissionManager {

    public static void requestPermissions(Activity activity, int requestCode, String[] params) {
        //Below 6.0 the declared permissions are granted at install
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            invokeAnnotatedMethods(activity, requestCode);
        } else {
            PermissionHelper.newInstance(activity).requestPermissions(activity, requestCode, params);
        }
    }

    //The activity's onRequestPermissionsResult hands the answer here; a cancelled one is empty
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
            int[] grantResults, PermissionCallback callback) {
        List<String> allowedPermissions = new ArrayList<>();
        List<String> deniedPermissions = new ArrayList<>();
        // Assumes grantResults is at least as long as permissions. For example, {camera, audio}
        // with {DENIED, GRANTED} gives allowed [audio] and denied [camera].
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? allowedPermissions : deniedPermissions).add(permissions[i]);
        }
        if (!allowedPermissions.isEmpty()) {
            callback.onPermissionGranted(requestCode, allowedPermissions);
        }
        // A single denial blocks the annotated methods. The else-if also needs a grant, so an
        // empty result from a cancelled request runs nothing.
        if (!deniedPermissions.isEmpty()) {
            callback.onPermissionDenied(requestCode, deniedPermissions);
        } else if (!allowedPermissions.isEmpty()) {
            invokeAnnotatedMethods(activity, requestCode);
        }
    }

    //Runs the activity's @IPermission(requestCode) methods
    private static void invokeAnnotatedMethods(Activity activity, int requestCode) {
        // getDeclaredMethods covers only the activity's runtime class, not its superclasses, and
        // returns methods in no particular order. It includes private methods, which is why
        // setAccessible is needed; methods that take parameters are skipped.
        for (Method method : activity.getClass().getDeclaredMethods()) {
            IPermission permission = method.getAnnotation(IPermission.class);
            if (permission != null && permission.value() == requestCode && method.getParameterTypes().length == 0) {
                try {
                    method.setAccessible(true);
                    method.invoke(activity);
                } catch (ReflectiveOperationException e) {
                    // Lookup failures and exceptions thrown inside the annotated method (wrapped
                    // as InvocationTargetException) are rethrown unchecked.
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
