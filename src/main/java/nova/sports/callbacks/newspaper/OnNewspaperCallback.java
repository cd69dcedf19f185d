package nova.sports.callbacks.newspaper;

/**
 * Told when NewspaperTable.syncNewsPaper has stored a day's newspapers.
 */
public interface OnNewspaperCallback {

    void onNewspaperSuccessCallback();
}
