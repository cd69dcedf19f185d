/*
 * Stores the detail view of one match: a header row in this table and its goals, cards and
 * substitutions in MatchCenterEventTable. syncBasicInfo starts an AsyncTask that first deletes the
 * old header and events for the match on the main thread. It then writes the new header and all
 * events in a single background transaction and finally signals the callback. The header is keyed
 * by the parser's matchId when isFromArticle is set, and by betradarMatchId otherwise. The events
 * are always keyed by the matchId argument. A reader must look each table up with the key its rows
 * were saved under.
 */
package nova.sports.database.match_center.details_live;

import android.os.AsyncTask;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import nova.sports.callbacks.match_center.details.OnMatchCenterLiveCallback;
import nova.sports.network.parser.match_center.details.MatchCenterDetailsParser;

/**
 * One header row per synced match. Text columns are stored as empty strings when the parser
 * returns null, with the exception of score.
 */
public class MatchCenterBasicInfoLiveTable extends Model {

    @Column(name = "betradarMatchId")
    public long betradarMatchId;

    /**
     * The lookup key used by getMatchCenterBasicInfoLiveTable and deleteMatchLiveTable. It holds
     * the parser's matchId or its betradarMatchId, depending on isFromArticle.
     */
    @Column(name = "matchId")
    public long matchId;

    @Column(name = "matchDate")
    public long matchDate;

    @Column(name = "team1BetradarTeamId")
    public long team1BetradarTeamId;

    @Column(name = "team2BetradarTeamId")
    public long team2BetradarTeamId;

    @Column(name = "statusCode")
    public long statusCode;

    @Column(name = "winner")
    public long winner;

    @Column(name = "tournamentId")
    public long tournamentId;

    @Column(name = "team1Name")
    public String team1Name;

    @Column(name = "team2Name")
    public String team2Name;

    @Column(name = "team1MLogo")
    public String team1MLogo;

    @Column(name = "team2MLogo")
    public String team2MLogo;

    @Column(name = "statusName")
    public String statusName;

    @Column(name = "managerTeam1")
    public String managerTeam1;

    @Column(name = "managerTeam2")
    public String managerTeam2;

    @Column(name = "refereeName")
    public String refereeName;

    @Column(name = "refereeCountry")
    public String refereeCountry;

    @Column(name = "venueCountry")
    public String venueCountry;

    @Column(name = "venueCity")
    public String venueCity;

    @Column(name = "venueStadium")
    public String venueStadium;

    /**
     * Set to "team1 - team2" from the first score entry of type "Current". It stays null when
     * there is no score list or no such entry.
     */
    @Column(name = "score")
    public String score;

    @Column(name = "tournamentName")
    public String tournamentName;

    public static void syncBasicInfo (final MatchCenterDetailsParser matchCenterDetailsParser,
                                      final OnMatchCenterLiveCallback onMatchCenterLiveCallback, long matchId, boolean isFromArticle) {
        // Returns at once. The stored rows are complete only when
        // onMatchCenterDetailsSuccessCallback fires.
        new OnMatchCenterBasicInfoAsyncTask(matchCenterDetailsParser, onMatchCenterLiveCallback, matchId, isFromArticle).execute("");
    }

    public static class OnMatchCenterBasicInfoAsyncTask extends AsyncTask<String, String, String> {

        MatchCenterDetailsParser matchCenterDetailsParser;
        OnMatchCenterLiveCallback onMatchCenterLiveCallback;
        /**
         * The key every event row of this run is saved under. It can differ from the header's
         * matchId column.
         */
        long matchId;
        /**
         * Selects which parser id becomes the header's matchId. It is used both in onPreExecute
         * and in doInBackground, so the two always agree.
         */
        boolean isFromArticle;

        public OnMatchCenterBasicInfoAsyncTask (MatchCenterDetailsParser matchCenterDetailsParser,
                                                OnMatchCenterLiveCallback onMatchCenterLiveCallback, long matchId, boolean isFromArticle) {
            this.matchCenterDetailsParser = matchCenterDetailsParser;
            this.onMatchCenterLiveCallback = onMatchCenterLiveCallback;
            this.matchId = matchId;
            this.isFromArticle = isFromArticle;
        }

        @Override
        protected void onPreExecute () {
            super.onPreExecute();

            // Old rows for this match are removed first, so a re-sync does not leave duplicate
            // header rows or repeat every event. The header goes under the key it is saved under
            // below (the parser's matchId or betradarMatchId), not necessarily the matchId passed in.
            deleteMatchLiveTable(isFromArticle ? matchCenterDetailsParser.getMatchCenterLive().getMatchId()
                    : matchCenterDetailsParser.getMatchCenterLive().getBetradarMatchId());
            // The new events are saved under the matchId passed in, so each sync clears exactly
            // what the previous one wrote.
            deleteMatchEventTable(matchId);
        }

        @Override
        protected String doInBackground (String... strings) {
            // The header and every event commit together. A failure rolls all of them back, but
            // the deletes in onPreExecute have already committed, so the match is left with no
            // detail rows.
            ActiveAndroid.beginTransaction();
            try {
                MatchCenterBasicInfoLiveTable matchCenterBasicInfoLiveTable = new MatchCenterBasicInfoLiveTable();
                matchCenterBasicInfoLiveTable.betradarMatchId = matchCenterDetailsParser.getMatchCenterLive().getBetradarMatchId();
                // For example, with a parser matchId of 77 and a betradarMatchId of 9001, the
                // article path stores 77 and the other path stores 9001. Reads must then use that
                // same number.
                if (isFromArticle) {
                    matchCenterBasicInfoLiveTable.matchId = matchCenterDetailsParser.getMatchCenterLive().getMatchId();
                } else {
                    matchCenterBasicInfoLiveTable.matchId = matchCenterDetailsParser.getMatchCenterLive().getBetradarMatchId();
                }
                matchCenterBasicInfoLiveTable.matchDate = matchCenterDetailsParser.getMatchCenterLive().getMatchDate();
                matchCenterBasicInfoLiveTable.team1BetradarTeamId = matchCenterDetailsParser.getMatchCenterLive().getTeam1BetradarTeamId();
                matchCenterBasicInfoLiveTable.team2BetradarTeamId = matchCenterDetailsParser.getMatchCenterLive().getTeam2BetradarTeamId();
                matchCenterBasicInfoLiveTable.statusCode = matchCenterDetailsParser.getMatchCenterLive().getStatusCode();
                matchCenterBasicInfoLiveTable.winner = matchCenterDetailsParser.getMatchCenterLive().getWinner();
                matchCenterBasicInfoLiveTable.tournamentId = matchCenterDetailsParser.getMatchCenterLive().getTournamentId();
                // Null text becomes an empty string, so the view can show these fields without
                // null checks.
                if (matchCenterDetailsParser.getMatchCenterLive().getTeam1Name() != null) {
                    matchCenterBasicInfoLiveTable.team1Name = matchCenterDetailsParser.getMatchCenterLive().getTeam1Name();
                } else {
                    matchCenterBasicInfoLiveTable.team1Name = "";
                }
                if (matchCenterDetailsParser.getMatchCenterLive().getTeam2Name() != null) {
                    matchCenterBasicInfoLiveTable.team2Name = matchCenterDetailsParser.getMatchCenterLive().getTeam2Name();
                } else {
                    matchCenterBasicInfoLiveTable.team2Name = "";
                }
                // Logos are copied as received. Unlike MatchCenterTable, spaces are not encoded
                // here.
                if (matchCenterDetailsParser.getMatchCenterLive().getTeam1MLogo() != null) {
                    matchCenterBasicInfoLiveTable.team1MLogo = matchCenterDetailsParser.getMatchCenterLive().getTeam1MLogo();
                } else {
                    matchCenterBasicInfoLiveTable.team1MLogo = "";
                }
                if (matchCenterDetailsParser.getMatchCenterLive().getTeam2MLogo() != null) {
                    matchCenterBasicInfoLiveTable.team2MLogo = matchCenterDetailsParser.getMatchCenterLive().getTeam2MLogo();
                } else {
                    matchCenterBasicInfoLiveTable.team2MLogo = "";
                }
                if (matchCenterDetailsParser.getMatchCenterLive().getStatusName() != null) {
                    matchCenterBasicInfoLiveTable.statusName = matchCenterDetailsParser.getMatchCenterLive().getStatusName();
                } else {
                    matchCenterBasicInfoLiveTable.statusName = "";
                }
                if (matchCenterDetailsParser.getMatchCenterLive().getManagerTeam1() != null) {
                    matchCenterBasicInfoLiveTable.managerTeam1 = matchCenterDetailsParser.getMatchCenterLive().getManagerTeam1();
                } else {
                    matchCenterBasicInfoLiveTable.managerTeam1 = "";
                }
                if (matchCenterDetailsParser.getMatchCenterLive().getManagerTeam2() != null) {
                    matchCenterBasicInfoLiveTable.managerTeam2 = matchCenterDetailsParser.getMatchCenterLive().getManagerTeam2();
                } else {
                    matchCenterBasicInfoLiveTable.managerTeam2 = "";
                }
                if (matchCenterDetailsParser.getMatchCenterLive().getRefereeName() != null) {
                    matchCenterBasicInfoLiveTable.refereeName = matchCenterDetailsParser.getMatchCenterLive().getRefereeName();
                } else {
                    matchCenterBasicInfoLiveTable.refereeName = "";
                }
                if (matchCenterDetailsParser.getMatchCenterLive().getRefereeCountry() != null) {
                    matchCenterBasicInfoLiveTable.refereeCountry = matchCenterDetailsParser.getMatchCenterLive().getRefereeCountry();
                } else {
                    matchCenterBasicInfoLiveTable.refereeCountry = "";
                }
                if (matchCenterDetailsParser.getMatchCenterLive().getVenueCountry() != null) {
                    matchCenterBasicInfoLiveTable.venueCountry = matchCenterDetailsParser.getMatchCenterLive().getVenueCountry();
                } else {
                    matchCenterBasicInfoLiveTable.venueCountry = "";
                }
                if (matchCenterDetailsParser.getMatchCenterLive().getVenueCity() != null) {
                    matchCenterBasicInfoLiveTable.venueCity = matchCenterDetailsParser.getMatchCenterLive().getVenueCity();
                } else {
                    matchCenterBasicInfoLiveTable.venueCity = "";
                }
                if (matchCenterDetailsParser.getMatchCenterLive().getVenueStadium() != null) {
                    matchCenterBasicInfoLiveTable.venueStadium = matchCenterDetailsParser.getMatchCenterLive().getVenueStadium();
                } else {
                    matchCenterBasicInfoLiveTable.venueStadium = "";
                }
                if (matchCenterDetailsParser.getMatchCenterLive().getTournamentName() != null) {
                    matchCenterBasicInfoLiveTable.tournamentName = matchCenterDetailsParser.getMatchCenterLive().getTournamentName();
                } else {
                    matchCenterBasicInfoLiveTable.tournamentName = "";
                }
                // The loop takes the first entry whose type is "Current" and stops there, so later
                // entries are ignored. For example, Team1 = 2 and Team2 = 1 give "2 - 1".
                if (matchCenterDetailsParser.getMatchCenterLive().getScores() != null) {
                    for (int i = 0; i < matchCenterDetailsParser.getMatchCenterLive().getScores().size(); i++) {
                        if (matchCenterDetailsParser.getMatchCenterLive().getScores().get(i).getType().equals("Current")) {
                            matchCenterBasicInfoLiveTable.score = String.valueOf(matchCenterDetailsParser.getMatchCenterLive().getScores().get(i).getTeam1()) + " - " +
                                    String.valueOf(matchCenterDetailsParser.getMatchCenterLive().getScores().get(i).getTeam2());
                            break;
                        }
                    }
                }
                // The header is saved before the events. Event rows do not point to this row; they
                // only share a match key with it.
                matchCenterBasicInfoLiveTable.save();

                // Goals are saved with type 2, and their cardType and playerOut set to empty
                // strings.
                if (matchCenterDetailsParser.getMatchCenterLive().getGoals() != null) {
                    for (int i = 0; i < matchCenterDetailsParser.getMatchCenterLive().getGoals().size(); i++) {
                        MatchCenterEventTable matchCenterEventTable = new MatchCenterEventTable();
                        // The events take the matchId argument rather than the header's key, which
                        // is why onPreExecute clears events by this same value.
                        matchCenterEventTable.matchId = matchId;
                        matchCenterEventTable.time = matchCenterDetailsParser.getMatchCenterLive().getGoals().get(i).getTime();

                        // The scoring team arrives as text and is compared with team1's id as
                        // text. For example, with team1 = 123, "123" gives whoTeam 1, and any
                        // other value, such as "456", gives 2.
                        if (matchCenterDetailsParser.getMatchCenterLive().getGoals().get(i).getScoringTeam().equals(String.valueOf(
                                matchCenterDetailsParser.getMatchCenterLive().getTeam1BetradarTeamId()))) {
                            matchCenterEventTable.whoTeam = 1l;
                        } else {
                            matchCenterEventTable.whoTeam = 2l;
                        }

                        matchCenterEventTable.playerName = matchCenterDetailsParser.getMatchCenterLive().getGoals().get(i).getPlayerName();
                        matchCenterEventTable.addedTime = matchCenterDetailsParser.getMatchCenterLive().getGoals().get(i).getAddedTime();
                        matchCenterEventTable.cardType = "";
                        matchCenterEventTable.playerOut = "";
                        matchCenterEventTable.type = 2l;
                        matchCenterEventTable.save();
                    }
                }

                // Cards are saved with type 1. cardType is copied from the parser, and playerOut
                // is empty.
                if (matchCenterDetailsParser.getMatchCenterLive().getCards() != null) {
                    for (int i = 0; i < matchCenterDetailsParser.getMatchCenterLive().getCards().size(); i++) {
                        MatchCenterEventTable matchCenterEventTable = new MatchCenterEventTable();
                        matchCenterEventTable.matchId = matchId;
                        matchCenterEventTable.time = matchCenterDetailsParser.getMatchCenterLive().getCards().get(i).getTime();

                        // Here the team is compared as a number. Any team that is not team1 is
                        // recorded as team 2.
                        if (matchCenterDetailsParser.getMatchCenterLive().getCards().get(i).getPlayerTeam() == matchCenterDetailsParser.getMatchCenterLive().getTeam1BetradarTeamId()) {
                            matchCenterEventTable.whoTeam = 1l;
                        } else {
                            matchCenterEventTable.whoTeam = 2l;
                        }

                        matchCenterEventTable.playerName = matchCenterDetailsParser.getMatchCenterLive().getCards().get(i).getPlayer();
                        matchCenterEventTable.addedTime = matchCenterDetailsParser.getMatchCenterLive().getCards().get(i).getAddedTime();
                        matchCenterEventTable.cardType = matchCenterDetailsParser.getMatchCenterLive().getCards().get(i).getType();
                        matchCenterEventTable.playerOut = "";
                        matchCenterEventTable.type = 1l;
                        matchCenterEventTable.save();
                    }
                }

                // Substitutions are saved with type 0. playerName holds the incoming player,
                // playerOut the outgoing one, and cardType is empty.
                if (matchCenterDetailsParser.getMatchCenterLive().getSubstitutions() != null) {
                    for (int i = 0; i < matchCenterDetailsParser.getMatchCenterLive().getSubstitutions().size(); i++) {
                        MatchCenterEventTable matchCenterEventTable = new MatchCenterEventTable();
                        matchCenterEventTable.matchId = matchId;
                        matchCenterEventTable.time = matchCenterDetailsParser.getMatchCenterLive().getSubstitutions().get(i).getTime();

                        if (matchCenterDetailsParser.getMatchCenterLive().getSubstitutions().get(i).getPlayerTeam() == matchCenterDetailsParser.getMatchCenterLive().getTeam1BetradarTeamId()) {
                            matchCenterEventTable.whoTeam = 1l;
                        } else {
                            matchCenterEventTable.whoTeam = 2l;
                        }

                        matchCenterEventTable.playerName = matchCenterDetailsParser.getMatchCenterLive().getSubstitutions().get(i).getPlayerIn();
                        matchCenterEventTable.addedTime = matchCenterDetailsParser.getMatchCenterLive().getSubstitutions().get(i).getAddedTime();
                        matchCenterEventTable.cardType = "";
                        matchCenterEventTable.playerOut = matchCenterDetailsParser.getMatchCenterLive().getSubstitutions().get(i).getPlayerOut();
                        matchCenterEventTable.type = 0l;
                        matchCenterEventTable.save();
                    }
                }

                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
            return null;
        }

        @Override
        protected void onPostExecute (String s) {
            super.onPostExecute(s);
            // Runs on the main thread, and only after the transaction has ended without an
            // exception.
            onMatchCenterLiveCallback.onMatchCenterDetailsSuccessCallback();
        }
    }

    /**
     * Must be called with the same key the header was saved under (see isFromArticle). Returns
     * null when no such row exists.
     */
    public static MatchCenterBasicInfoLiveTable getMatchCenterBasicInfoLiveTable (long matchId) {
        return new Select()
                .from(MatchCenterBasicInfoLiveTable.class)
                .where("matchId = ?", String.valueOf(matchId))
                .executeSingle();
    }

    /**
     * Removes every header row stored under this key, which also clears any duplicates left by
     * earlier runs.
     */
    public static void deleteMatchLiveTable (long matchId) {
        new Delete().from(MatchCenterBasicInfoLiveTable.class)
                .where("matchId = ?", String.valueOf(matchId))
                .execute();
    }

    /**
     * Clears the events saved under this key. It is placed in this class so that the sync task can
     * clear both tables.
     */
    public static void deleteMatchEventTable (long matchId) {
        new Delete().from(MatchCenterEventTable.class)
                .where("matchId = ?", String.valueOf(matchId))
                .execute();
    }

}
