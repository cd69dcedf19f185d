package nova.sports.callbacks.blog;

/**
 * Told by the blog table syncs when the famous or latest blog list has been stored.
 */
public interface OnBlogCallback {

    void onBlogFamousSuccessCallback();

    void onBlogLatestSuccessCallback();

    void onBlogFamousPagingSuccessCallback();

    void onBlogLatestPagingSuccessCallback();
}
