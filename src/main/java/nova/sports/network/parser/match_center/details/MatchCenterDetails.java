/*
 * Describes one match in detail as Gson reads it from JSON: ids, date, status, teams with logos
 * and Betradar ids, managers, referee, venue and tournament, plus lists of cards, goals, scores
 * and substitutions. Every field is public and has a getter, but none has a setter, so values come
 * from parsing or from direct field writes. Missing numeric keys leave 0 and missing strings or
 * lists leave null, so iterating a list without a null check fails when its key was absent.
 */
package nova.sports.network.parser.match_center.details;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nova.sports.network.parser.match_center.details.card.Card;
import nova.sports.network.parser.match_center.details.goal.Goal;
import nova.sports.network.parser.match_center.details.score.Score;
import nova.sports.network.parser.match_center.details.substitution.Substitutions;

public class MatchCenterDetails {

    @SerializedName("betradarMatchId")
    public long betradarMatchId;

    @SerializedName("matchDate")
    public long matchDate;

    @SerializedName("matchId")
    public long matchId;

    /**
     * The numeric status sits alongside its text form in statusName; both are copied straight from
     * the feed, and nothing here keeps them in step.
     */
    @SerializedName("statusCode")
    public long statusCode;

    @SerializedName("team1BetradarTeamId")
    public long team1BetradarTeamId;

    @SerializedName("team1MLogo")
    public String team1MLogo;

    @SerializedName("team2MLogo")
    public String team2MLogo;

    @SerializedName("team2BetradarTeamId")
    public long team2BetradarTeamId;

    @SerializedName("tournamentId")
    public long tournamentId;

    /**
     * Read as a long, separately from the two team id fields; no code in this class links this
     * value to either team.
     */
    @SerializedName("winner")
    public long winner;

    @SerializedName("managerTeam1")
    public String managerTeam1;

    @SerializedName("managerTeam2")
    public String managerTeam2;

    @SerializedName("refereeCountry")
    public String refereeCountry;

    @SerializedName("refereeName")
    public String refereeName;

    @SerializedName("statusName")
    public String statusName;

    @SerializedName("team1Name")
    public String team1Name;

    @SerializedName("team2Name")
    public String team2Name;

    @SerializedName("tournamentName")
    public String tournamentName;

    @SerializedName("venueCity")
    public String venueCity;

    @SerializedName("venueCountry")
    public String venueCountry;

    @SerializedName("venueStadium")
    public String venueStadium;

    /**
     * The four lists carry no annotation, so under Gson's default naming their JSON keys match the
     * field names, and renaming a field changes the key it reads. Score here is the details
     * package's Score, not the schedule package's class of the same name.
     */
    public List<Card> cards;
    public List<Goal> goals;
    public List<Score> scores;
    public List<Substitutions> substitutions;


    public String getTeam2MLogo() {
        return team2MLogo;
    }

    public String getTeam1MLogo() {
        return team1MLogo;
    }

    public long getBetradarMatchId() {
        return betradarMatchId;
    }

    public long getMatchDate() {
        return matchDate;
    }

    public long getMatchId() {
        return matchId;
    }

    public long getStatusCode() {
        return statusCode;
    }

    public long getTeam1BetradarTeamId() {
        return team1BetradarTeamId;
    }

    public long getTeam2BetradarTeamId() {
        return team2BetradarTeamId;
    }

    public long getTournamentId() {
        return tournamentId;
    }

    public long getWinner() {
        return winner;
    }

    public String getManagerTeam1() {
        return managerTeam1;
    }

    public String getManagerTeam2() {
        return managerTeam2;
    }

    public String getRefereeCountry() {
        return refereeCountry;
    }

    public String getRefereeName() {
        return refereeName;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getTeam1Name() {
        return team1Name;
    }

    public String getTeam2Name() {
        return team2Name;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public String getVenueCity() {
        return venueCity;
    }

    public String getVenueCountry() {
        return venueCountry;
    }

    public String getVenueStadium() {
        return venueStadium;
    }

    public List<Card> getCards() {
        return cards;
    }

    public List<Goal> getGoals() {
        return goals;
    }

    public List<Score> getScores() {
        return scores;
    }

    public List<Substitutions> getSubstitutions() {
        return substitutions;
    }




}
