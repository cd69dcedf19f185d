package nova.sports.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

/**
 * Volley singleton: one RequestQueue (and one ImageLoader) for the whole app.
 */
public class Volley {

    private static final String TAG = Volley.class.getSimpleName();

    private static Volley mInstance;

    // Attributes
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    /**
     * Constructor. The queue is built on the application context, so it holds no activity.
     * @param context
     */
    private Volley(Context context) {
        mRequestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Returns the single instance, making it on the first call.
     * @param context
     * @return
     */
    public static synchronized Volley getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new Volley(context);
        }
        return mInstance;
    }

    /**
     * Tags the request with the class tag, so cancelPendingRequests can drop it, and queues it.
     * @param request
     * @param <T>
     */
    public <T> void addToRequestQueue(Request<T> request) {
        request.setTag(TAG);
        mRequestQueue.add(request);
    }

    /**
     * Cancels every request added through addToRequestQueue that has not been answered yet;
     * their listeners are not called.
     */
    public void cancelPendingRequests() {
        mRequestQueue.cancelAll(TAG);
    }

    /**
     * ImageLoader on the same queue, keeping the last 20 bitmaps in memory.
     * @return
     */
    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {

                private final LruCache<String, Bitmap> mCache = new LruCache<>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return mCache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    mCache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }
}
