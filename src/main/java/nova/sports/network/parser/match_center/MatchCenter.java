/*
 * Represents one match in a match-centre schedule as Gson fills it from JSON: date, status,
 * scores, team names and logos, tournament name and ids. Several field names differ from their
 * JSON keys, so the key in each annotation, not the field name, decides what is read. Scores are
 * strings, so they hold whatever text the feed sends, and a missing key leaves null, while missing
 * numeric keys leave 0.
 */
package nova.sports.network.parser.match_center;

import com.google.gson.annotations.SerializedName;

public class MatchCenter {

    @SerializedName("matchDate")
    private long matchDate;

    /**
     * The key "matchStatusString" feeds this String field, while the key "matchStatus" feeds
     * matchStatusLong below; editing either annotation could swap the text status and the numeric
     * status.
     */
    @SerializedName("matchStatusString")
    private String matchStatus;

    @SerializedName("matchTeamOneScore")
    private String matchTeamOneScore;

    @SerializedName("matchTeamTwoScore")
    private String matchTeamTwoScore;

    @SerializedName("team1")
    private String team1;

    @SerializedName("team1MLogo")
    private String team1MLogo;

    @SerializedName("team2")
    private String team2;

    @SerializedName("team2MLogo")
    private String team2MLogo;

    @SerializedName("tournament")
    private String tournament;

    /**
     * Numeric tournament id kept beside the tournament name string; each has its own setter, and
     * nothing here keeps the two consistent.
     */
    @SerializedName("betradarTournamentId")
    private long betradarTournamentId;

    /**
     * The JSON key "match" is stored here as rowId, and getRowId and setRowId read and write it.
     */
    @SerializedName("match")
    private long rowId;

    /**
     * Numeric status code from the key "matchStatus"; it has a getter but no setter, so outside
     * this class only parsing sets it.
     */
    @SerializedName("matchStatus")
    private long matchStatusLong;

    public void setMatchDate(long matchDate) {
        this.matchDate = matchDate;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public void setMatchTeamOneScore(String matchTeamOneScore) {
        this.matchTeamOneScore = matchTeamOneScore;
    }

    public void setMatchTeamTwoScore(String matchTeamTwoScore) {
        this.matchTeamTwoScore = matchTeamTwoScore;
    }

    public long getMatchStatusLong() {
        return matchStatusLong;
    }

    public void setTeam1(String team1) {
        this.team1 = team1;
    }

    public void setTeam1MLogo(String team1MLogo) {
        this.team1MLogo = team1MLogo;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
    }

    public void setTeam2MLogo(String team2MLogo) {
        this.team2MLogo = team2MLogo;
    }

    public void setTournament(String tournament) {
        this.tournament = tournament;
    }

    public long getMatchDate() {
        return matchDate;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public String getMatchTeamOneScore() {
        return matchTeamOneScore;
    }

    public String getMatchTeamTwoScore() {
        return matchTeamTwoScore;
    }

    public String getTeam1() {
        return team1;
    }

    public String getTeam1MLogo() {
        return team1MLogo;
    }

    public String getTeam2() {
        return team2;
    }

    public String getTeam2MLogo() {
        return team2MLogo;
    }

    public String getTournament() {
        return tournament;
    }

    public void setBetradarTournamentId(long betradarTournamentId) {
        this.betradarTournamentId = betradarTournamentId;
    }

    public long getBetradarTournamentId() {
        return betradarTournamentId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public long getRowId() {
        return rowId;
    }
}
