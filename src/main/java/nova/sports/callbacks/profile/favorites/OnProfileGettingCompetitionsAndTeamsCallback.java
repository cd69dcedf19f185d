package nova.sports.callbacks.profile.favorites;

/**
 * Called once the competitions, or the teams of a competition, are stored.
 */
public interface OnProfileGettingCompetitionsAndTeamsCallback {
    void onCompetitionSuccessCallback();

    void onTeamsSuccessCallback();
}
