/*
 * Describes one match from a schedule payload. Gson fills it through @SerializedName keys, and it
 * is exposed through getters alone, so a parsed Schedule does not change after reading.
 * ScheduleParser keeps a list of these as its competition schedule, and each one owns its own list
 * of Score entries. Numeric fields read as 0 and strings as null whenever the JSON omits them.
 */
package nova.sports.network.parser.home.schedule;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nova.sports.network.parser.home.schedule.score.Score;

public class Schedule {
    @SerializedName("betradarMatchId")
    private long betradarMatchId;
    @SerializedName("matchId")
    private long matchId;
    /**
     * The Java names swap with the JSON keys here. The text key "statusCodeString" fills
     * statusCode, read by getStatusCode, while the numeric key "statusCode" fills statusCodeLong,
     * read by getStatusCodeLong.
     */
    @SerializedName("statusCodeString")
    private String statusCode;
    @SerializedName("statusCode")
    private long statusCodeLong;
    @SerializedName("team1BetradarTeamId")
    private long team1BetradarTeamId;
    @SerializedName("team2BetradarTeamId")
    private long team2BetradarTeamId;
    @SerializedName("tournamentId")
    private long tournamentId;
    /**
     * Stored as a plain number; a match whose JSON has no winner key reads 0, the same as a 0 sent
     * by the server.
     */
    @SerializedName("winner")
    private long winner;
    @SerializedName("managerTeam1")
    private String managerTeam1;
    /**
     * Kept as a long exactly as sent; no time zone or unit conversion happens in this class.
     */
    @SerializedName("matchDate")
    private long matchDate;
    @SerializedName("managerTeam2")
    private String managerTeam2;
    @SerializedName("refereeCountry")
    private String refereeCountry;
    @SerializedName("refereeName")
    private String refereeName;
    @SerializedName("statusName")
    private String statusName;
    @SerializedName("team1Name")
    private String team1Name;
    @SerializedName("team2Name")
    private String team2Name;
    @SerializedName("tournamentName")
    private String tournamentName;
    @SerializedName("venueCity")
    private String venueCity;
    @SerializedName("venueCountry")
    private String venueCountry;
    @SerializedName("venueStadium")
    private String venueStadium;
    @SerializedName("team1MLogo")
    private String team1MLogo;
    @SerializedName("team2MLogo")
    private String team2MLogo;
    /**
     * Not annotated, so Gson fills it from the "scores" key by field name; it is null, not empty,
     * when the key is missing.
     */
    private List<Score> scores;

    public long getBetradarMatchId() {
        return betradarMatchId;
    }

    public long getMatchId() {
        return matchId;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public long getStatusCodeLong() {
        return statusCodeLong;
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

    public long getMatchDate() {
        return matchDate;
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


    public String getTeam1MLogo() {
        return team1MLogo;
    }

    public String getTeam2MLogo() {
        return team2MLogo;
    }

    public List<Score> getScores() {
        return scores;
    }
}
