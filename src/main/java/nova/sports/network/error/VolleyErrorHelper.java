package nova.sports.network.error;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

import nova.sports.R;

/**
 * Turns a Volley error into the text shown to the user.
 */
public class VolleyErrorHelper {

    /**
     * Time-out, no connection (NoConnectionError is a NetworkError), server or authorisation
     * failure each have their own text; anything else gets the generic one.
     * @param error
     * @param context
     * @return
     */
    public static String getMessage(Object error, Context context) {
        if (error instanceof TimeoutError) {
            return context.getResources().getString(R.string.timeout_error);
        } else if (error instanceof NoConnectionError || error instanceof NetworkError) {
            return context.getResources().getString(R.string.no_internet);
        } else if (error instanceof ServerError || error instanceof AuthFailureError) {
            return context.getResources().getString(R.string.server_error);
        }
        return context.getResources().getString(R.string.generic_error);
    }
}
