package nova.sports.callbacks.web_tv;

/**
 * Told when WebShowTable has stored a show's videos (first page) or appended a further page.
 */
public interface OnWebTvShowCallback {

    void onWebTvShowVideoSuccessCallback();

    void onWebTvShowVideoPagingSuccessCallback();
}
