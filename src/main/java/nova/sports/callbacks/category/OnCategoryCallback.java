package nova.sports.callbacks.category;

/**
 * An entry of the drawer was chosen.
 */
public interface OnCategoryCallback {

    void onCategoryItemSelected(long refId, long artCatIDFlag, long categoryIDFlag, String admanUrlFlag, String categoryName);
}
