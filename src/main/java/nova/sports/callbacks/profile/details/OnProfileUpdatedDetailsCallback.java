package nova.sports.callbacks.profile.details;

/**
 * Told by ProfileTable.updateProfileDetails once the fetched details are stored.
 */
public interface OnProfileUpdatedDetailsCallback {

    void onProfileDetailsSuccessCallback();
}
