// Backend stand-in for tests and the start command (the app's servers can't be had): schedule, match details and CoverIt pages.
package nova.sports.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import nova.sports.server.BackendServer;
import nova.sports.server.Data;
import nova.sports.server.Response;

/**
 * Everything comes from data/matchcenter.json, one object per match in the details shape (the
 * "matchCenterLive" of MatchCenterDetailsParser) plus "coverItLive", "onDemandVideos" and the lines
 * of its live coverage ("coverage").
 */
public final class MatchCenterRoutes implements Routes {
    /** Statuses that have not kicked off yet (the app shows the kick-off time for these). */
    private static final String[] NOT_STARTED = {"0", "60", "61", "81", "70"};

    @Override
    public void register(BackendServer server) {
        // The match list: every match in the schedule shape.
        server.route("matchcenter", request -> {
            JsonArray schedule = new JsonArray();
            for (JsonElement element : Data.array("matchcenter")) {
                JsonObject match = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("match", match.get("matchId"));
                item.add("matchDate", match.get("matchDate"));
                item.add("matchStatus", match.get("statusCode"));
                item.add("matchStatusString", match.get("statusName"));
                JsonObject score = current(match);
                boolean started = !java.util.Arrays.asList(NOT_STARTED).contains(match.get("statusCode").getAsString());
                item.addProperty("matchTeamOneScore", started && score != null ? score.get("team1").getAsString() : "");
                item.addProperty("matchTeamTwoScore", started && score != null ? score.get("team2").getAsString() : "");
                item.add("team1", match.get("team1Name"));
                item.add("team1MLogo", match.get("team1MLogo"));
                item.add("team2", match.get("team2Name"));
                item.add("team2MLogo", match.get("team2MLogo"));
                item.add("tournament", match.get("tournamentName"));
                item.add("betradarTournamentId", match.get("tournamentId"));
                schedule.add(item);
            }
            JsonObject body = new JsonObject();
            body.add("matchCenterSchedule", schedule);
            return Response.json(body);
        });

        // One match by its id (the list, the home schedule and articles all send the match's own id).
        server.route("matchcenterlive", request -> {
            JsonObject match = find(request.param("Match"), true);
            if (match == null) return Response.notFound();
            JsonObject live = match.deepCopy();
            JsonObject body = new JsonObject();
            body.add("coverItLive", live.remove("coverItLive"));
            body.add("onDemandVideos", live.has("onDemandVideos") ? live.remove("onDemandVideos") : new JsonArray());
            live.remove("coverage");
            body.add("matchCenterLive", live);
            return Response.json(body);
        });

        // The live coverage page of a match (the app sends the id its header is stored under: the
        // betradar id, or the match's own id when it was opened from an article).
        server.route("coverit", request -> {
            String id = request.param("Match");
            JsonObject match = find(id, false);
            if (match == null) match = find(id, true);
            if (match == null || !match.get("coverItLive").getAsBoolean()) return Response.notFound();
            StringBuilder page = new StringBuilder("<html><body><h1>")
                    .append(match.get("team1Name").getAsString()).append(" - ").append(match.get("team2Name").getAsString())
                    .append("</h1>");
            for (JsonElement line : match.getAsJsonArray("coverage")) {
                page.append("<p>").append(line.getAsString()).append("</p>");
            }
            return Response.html(page.append("</body></html>").toString());
        });
    }

    private static JsonObject find(String id, boolean byMatchId) {
        return id == null ? null : Data.find(Data.array("matchcenter"), byMatchId ? "matchId" : "betradarMatchId", id);
    }

    private static JsonObject current(JsonObject match) {
        JsonArray scores = match.getAsJsonArray("scores");
        return scores == null ? null : Data.find(scores, "type", "Current");
    }
}
