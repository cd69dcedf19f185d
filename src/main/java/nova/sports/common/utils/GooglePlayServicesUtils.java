/*
 * Reports whether Google Play Services can be used on this device, logging why not when the check
 * fails.
 */
package nova.sports.common.utils;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import nova.sports.common.debug.Debugger;

public class GooglePlayServicesUtils {

    private static String TAG = GooglePlayServicesUtils.class.getSimpleName();

    /**
     * Check if device supports Google Play Services.
     *
     * @return true if device supports Google Play Services
     */
    public static boolean isEnabledGooglePlayServices(Context context) {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            // Recoverable and unrecoverable results differ only in the logged message; both return
            // false.
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Debugger.LogDesc(TAG, "Error with the user google play services.");
            } else {
                Debugger.LogDesc(TAG, "This device is not supported.");
            }
            return false;
        }
        return true;
    }
}
