package nova.sports.callbacks.match_center.details;

/**
 * Told when MatchCenterBasicInfoLiveTable has stored a match's header and events.
 */
public interface OnMatchCenterLiveCallback {

    void onMatchCenterDetailsSuccessCallback();
}
