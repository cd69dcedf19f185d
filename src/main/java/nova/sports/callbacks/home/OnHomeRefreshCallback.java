package nova.sports.callbacks.home;

/**
 * Called back on the main thread by the table syncs once the rows of a feed are stored.
 */
public interface OnHomeRefreshCallback {

    void onArticlesSuccessCallback(int comeFrom);

    void onArticlesPagingSuccessCallback();

    void onVideoSuccessCallback(int comeFrom);

    void onVideoPagingSuccessCallback(int comeFrom);

    void onCategoriesSuccessCallback();

    void onBlogSuccessCallback(int comeFrom);

    void onBlogPagingSuccessCallback();

    void onTopArticlesSuccessCallback();

    void onScheduleSuccessCallback();
}
