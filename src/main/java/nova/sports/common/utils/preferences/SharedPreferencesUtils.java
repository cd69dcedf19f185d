package nova.sports.common.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import nova.sports.R;
import nova.sports.common.debug.Debugger;

/**
 * All values live in the default shared preferences, keyed by string resources, so renaming a
 * resource string orphans the stored value.
 */
public class SharedPreferencesUtils {

    private static String TAG = SharedPreferencesUtils.class.getSimpleName();

    /**
     * To get the current Font Type
     *
     * @param context
     * @return
     */
    public static int getFontSizeTypePreferences(Context context) {
        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to 1 when the font size has never been saved.
        return SP.getInt(context.getResources().getString(R.string.FontSize), 1);
    }

    /**
     * To set the preference font size
     *
     * @param context
     */
    public static void setFontSizeTypePreferences(Context context, int Value) {
        // apply() writes asynchronously, so a read straight after sees the new value in memory,
        // but it may not yet be on disk if the process dies.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(context.getResources().getString(R.string.FontSize), Value).apply();
    }

    /**
     * To get the network access preference
     *
     * @param context
     * @return
     */
    public static int getNetworkAccessModePreference(Context context) {
        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to 0 when no network mode has been saved.
        return SP.getInt(context.getResources().getString(R.string.NetworkMode), 0);
    }

    /**
     * To set the preference network access
     *
     * @param context
     */
    public static void setNetworkAccessModePreference(Context context, int Value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(context.getResources().getString(R.string.NetworkMode), Value).apply();
    }

    /**
     * To get the favorite state preference
     *
     * @param context
     * @return
     */
    public static boolean getStateFavoritePreference(Context context) {
        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(context);
        return SP.getBoolean(context.getResources().getString(R.string.state_button),
                false);
    }

    /**
     * To set the favorite state preference
     *
     * @param b
     * @param context
     */
    public static void setStateFavoritePreference(Context context, boolean b) {
        Debugger.LogDesc(TAG, String.valueOf(b));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(context.getResources().getString(R.string.state_button), b).apply();
    }

    /**
     * To get the activation account favorite state preference
     *
     * @param context
     * @return
     */
    public static boolean getActivationAccoutFavoritePreference(Context context) {
        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(context);
        // Shares its key with setActivationAccountePreference, so the two always refer to the same
        // stored flag.
        return SP.getBoolean(context.getResources().getString(R.string.activation_account_),
                false);
    }

    /**
     * To set the activation account  preference
     *
     * @param b
     * @param context
     */
    public static void setActivationAccountePreference(Context context, boolean b) {
        Debugger.LogDesc(TAG, String.valueOf(b));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(context.getResources().getString(R.string.activation_account_), b).apply();
    }

    /**
     * To get the activation demand account favorite state preference
     *
     * @param context
     * @return
     */
    public static boolean getStateDemandFavoritePreference(Context context) {
        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(context);
        return SP.getBoolean(context.getResources().getString(R.string.state_demand_button),
                false);
    }

    /**
     * To set the demand activation account  preference
     *
     * @param b
     * @param context
     */
    public static void setStateDemandFavoritePreference(Context context, boolean b) {
        Debugger.LogDesc(TAG, String.valueOf(b));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(context.getResources().getString(R.string.state_demand_button), b).apply();
    }

    /**
     * To get the introduction initialization preference
     *
     * @param context
     * @return
     */
    public static boolean getInitializeIntroductionPreference(Context context) {
        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true, so the introduction counts as pending until false is stored.
        return SP.getBoolean(context.getResources().getString(R.string.init_introduction),
                true);
    }

    /**
     * To set the introduction initialization preference
     *
     * @param b
     * @param context
     */
    public static void setInitializeIntroductionPreference(Context context, boolean b) {
        Debugger.LogDesc(TAG, String.valueOf(b));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(context.getResources().getString(R.string.init_introduction), b).apply();
    }


    /**
     * To get the current article id number
     *
     * @param context
     * @return
     */
    public static long getArticleIdPreferences(Context context) {
        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 0 when no article id has been stored, so callers cannot tell 0 apart from
        // "unset".
        return SP.getLong(context.getResources().getString(R.string.articleId), 0);
    }

    /**
     * To set the preference article id
     *
     * @param articleId
     * @param context
     */
    public static void setArticleIdTypePreferences(Context context, long articleId) {
        // Uses the same resource key as the article id intent extra in
        // HyperLinkTextViewClickableSpan, but the two are stored separately.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(context.getResources().getString(R.string.articleId), articleId).apply();
    }
}
