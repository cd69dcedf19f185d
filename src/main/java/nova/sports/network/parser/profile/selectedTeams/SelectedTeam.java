package nova.sports.network.parser.profile.selectedTeams;

/**
 * One team the server holds as chosen after SetUserSelectedTeams; the app reads none of its
 * members.
 */
public class SelectedTeam {
}
