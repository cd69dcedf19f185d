package nova.sports.callbacks.profile.inbox;

/**
 * Called once the inbox notifications are stored.
 */
public interface OnProfileInboxCallback {
    void onProfileInboxSuccessCallback();
}
