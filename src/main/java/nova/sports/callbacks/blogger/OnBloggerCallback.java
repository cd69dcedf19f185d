package nova.sports.callbacks.blogger;

/**
 * Told by BloggerTable.syncBloggers when the bloggers have been stored.
 */
public interface OnBloggerCallback {

    void onBloggerSuccessCallback();
}
