package nova.sports.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Volley POST request: the params go as an application/x-www-form-urlencoded body and Gson
 * parses the JSON answer into the given class.
 * @param <T>
 */
public class GsonPostRequest<T> extends Request<T> {

    // Attributes
    private final Gson gson = new Gson();
    private final Class<T> clazz;
    private final Response.Listener<T> listener;
    private final Map<String, String> params;

    /**
     * Constructor.
     * @param url
     * @param clazz class the answer is parsed into
     * @param listener
     * @param errorListener
     * @param params form fields of the body
     */
    public GsonPostRequest(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        super(Method.POST, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
        this.params = params;
    }

    /**
     * Volley form-encodes these into the body.
     */
    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    /**
     * Reads the body in the charset of the answer's headers; a body Gson can't read gives a
     * ParseError to the error listener.
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
