package nova.sports.callbacks.profile.settings;

/**
 * Called once the user's push settings are stored.
 */
public interface OnProfileGettingSettingsCallback {
    void onProfileGetSettingsSuccessCallback();
}
