/*
 * Robolectric tests drive PermissionManager through an activity that forwards its own result to
 * the manager and also acts as the callback. It appends every granted, denied and run event to a
 * string so tests can assert their order. The tests cover request forwarding, running methods only
 * on a full grant of the matching code, empty and mixed results, hasDeniedForever, and behaviour
 * below API 23.
 */
package com.brisatec.permission;

import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;

import com.brisatec.permission.annotation.IPermission;
import com.brisatec.permission.helper.PermissionHelper;
import com.brisatec.permission.listener.PermissionCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
    private static final String[] BOTH = {"camera", "audio"};

    public static class CameraActivity extends Activity implements PermissionCallback {
        /**
         * Each entry starts with a space, for example " granted7[camera, audio]" or " run".
         */
        String log = "";

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PermissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults, this);
        }

        @Override
        public void onPermissionGranted(int requestCode, List<String> allowedPermissions) {
            log += " granted" + requestCode + allowedPermissions;
        }

        @Override
        public void onPermissionDenied(int requestCode, List<String> deniedPermissions) {
            log += " denied" + requestCode + deniedPermissions;
        }

        @IPermission(7)
        private void openCamera() {
            log += " run";
        }
    }

    /**
     * JUnit builds a new test instance per test, so every test starts with a fresh activity and an
     * empty log.
     */
    private final CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();

    @Test
    public void requestReachesActivityFromApi23() {
        PermissionManager.requestPermissions(activity, 7, BOTH);
        // Passes only when the runner's SDK is at least 23, so the request goes through
        // PermissionHelper to the activity rather than running the method.
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(BOTH, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void allGrantedReachesCallbackAndRunsOnlyThatRequestsMethod() {
        activity.onRequestPermissionsResult(7, BOTH, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(8, BOTH, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        // Code 7 logs the grant and then runs openCamera. Code 8 logs only the grant, because no
        // method carries @IPermission(8).
        assertEquals(" granted7[camera, audio] run granted8[camera, audio]", activity.log);
    }

    @Test
    public void cancelledOrPartlyDeniedRunsNothing() {
        activity.onRequestPermissionsResult(7, new String[0], new int[0]);
        activity.onRequestPermissionsResult(7, BOTH, new int[]{PERMISSION_DENIED, PERMISSION_GRANTED});
        // The empty result adds nothing. The mixed result reports the grant before the denial,
        // following the manager's order, and runs nothing.
        assertEquals(" granted7[audio] denied7[camera]", activity.log);
    }

    @Test
    public void deniedForeverOnlyWhenOneShowsNoRationale() {
        PermissionHelper helper = PermissionHelper.newInstance(activity);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale("camera", true);
        // Only camera shows a rationale, so camera alone is not denied forever.
        assertFalse(helper.hasDeniedForever(activity, List.of("camera")));
        // True because audio shows no rationale, even though camera does.
        assertTrue(helper.hasDeniedForever(activity, List.of(BOTH)));
        // An empty list counts as not denied forever.
        assertFalse(helper.hasDeniedForever(activity, List.of()));
    }

    @Test
    public void belowApi23HelperRefusesAndRequestRunsMethodAtOnce() {
        // Overwrites the static SDK_INT so both the manager and the helper see Lollipop MR1.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        PermissionHelper helper = PermissionHelper.newInstance(activity);
        assertThrows(IllegalStateException.class, () -> helper.requestPermissions(activity, 7, BOTH));
        assertThrows(IllegalStateException.class, () -> helper.hasDeniedForever(activity, List.of(BOTH)));
        PermissionManager.requestPermissions(activity, 7, BOTH);
        // No result callback is involved; the manager invoked openCamera directly, so only " run"
        // is logged.
        assertEquals(" run", activity.log);
    }
}
