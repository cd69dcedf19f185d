package nova.sports.callbacks.blog;

/**
 * Called back on the main thread by the blog syncs of ArticleTable once the rows are stored.
 */
public interface OnBlogCallback {

    void onBlogFamousSuccessCallback();

    void onBlogLatestSuccessCallback();

    void onBlogFamousPagingSuccessCallback();

    void onBlogLatestPagingSuccessCallback();
}
