package nova.sports.callbacks.profile.favorites;

/**
 * Called once the user's favourite teams are stored.
 */
public interface OnProfileGettingFavoritesTeamsCallback {
    void onProfileFavoritesSuccessCallback();
}
