package nova.sports.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import nova.sports.R;

/**
 * Static helpers shared by the screens: connectivity, device class, keyboard, dates and bitmaps.
 */
public class Utils {

    private static final long DAY_IN_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * True when the device has an active, connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return false;
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * True on large and extra large screens.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Hides the soft keyboard from the view that has the focus in the activity.
     */
    public static void closeSoftKeyboard(Context context, Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * How long ago the date was, compared with now: minutes, hours or days, and the date itself
     * after a week.
     */
    public static String comparingDates(Context context, Date then, Date now) {
        long minutes = (now.getTime() - then.getTime()) / (60 * 1000);
        if (minutes < 1) return context.getString(R.string.time_now);
        if (minutes < 60) return context.getString(R.string.time_minutes_ago, minutes);
        if (minutes < 24 * 60) return context.getString(R.string.time_hours_ago, minutes / 60);
        if (minutes < 7 * 24 * 60) return context.getString(R.string.time_days_ago, minutes / (24 * 60));
        return new SimpleDateFormat("dd/MM/yyyy").format(then);
    }

    /**
     * Draws the view onto a bitmap of its size; null when the view has not been laid out.
     */
    public static Bitmap drawViewOntoBitmap(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The start of the given day (month counted from 0), in milliseconds.
     */
    public static long getFromTimeTheTimestamp(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    public static long getPrevious24HoursTimestamp(long timestamp) {
        return timestamp - DAY_IN_MILLIS;
    }

    public static long getPrevious48HoursTimestamp(long timestamp) {
        return timestamp - 2 * DAY_IN_MILLIS;
    }

    public static long getNext24HoursTimestamp(long timestamp) {
        return timestamp + DAY_IN_MILLIS;
    }

    /**
     * True when the package is installed on the device.
     */
    public static boolean isPackageInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Samsung devices on Android 5.0 crash in the material date picker, so they get the Holo one.
     */
    public static boolean isBrokenSamsungDevice() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;
    }
}
