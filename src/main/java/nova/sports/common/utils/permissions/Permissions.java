/*
 * Static checks that report whether write-external-storage or camera permission is currently
 * granted; neither method asks the user for permission.
 */
package nova.sports.common.utils.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

public class Permissions {

    /**
     * Check for the WRITE_EXTERNAL_STORAGE permission
     * @param context
     * @return
     */
    public static boolean checkWriteExternalPermission(Context context) {
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        // Returns PERMISSION_GRANTED or PERMISSION_DENIED, so any result that is not a grant
        // counts as false.
        int res = ActivityCompat.checkSelfPermission(context, permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Check for the CAMERA permission
     * @param context
     * @return
     */
    public static boolean checkCameraPermission(Context context) {
        String permission = "android.permission.CAMERA";
        int res = ActivityCompat.checkSelfPermission(context, permission);
        return (res == PackageManager.PERMISSION_GRANTED);

    }
}
