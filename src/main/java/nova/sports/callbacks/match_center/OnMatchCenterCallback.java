package nova.sports.callbacks.match_center;

/**
 * Told when MatchCenterTable has stored the match list.
 */
public interface OnMatchCenterCallback {

    void onMatchCenterSuccessCallback();
}
