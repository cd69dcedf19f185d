// Backend stand-in for tests and the start command (the app's servers can't be had): drawer menu and category feeds.
package nova.sports.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nova.sports.server.BackendServer;
import nova.sports.server.Data;
import nova.sports.server.Request;
import nova.sports.server.Response;

/**
 * Categories: data/categories.json. Competitions: data/categories-competitions.json;
 * CompetitionTeams?competition=ID: the teams of that competition (data/categories-teams.json).
 * CategoryArticles?category=ID and CompetitionArticles?competition=ID: the articles and videos of
 * that article category; TeamArticles?team=ID (a betRadar id) and FavoriteArticles?teams=ID,ID (the
 * teams' rowIDs, as the app keeps its favourite teams): those that name one of the teams
 * (data/categories-articles.json); all paged like the home feed.
 */
public final class CategoryRoutes implements Routes {

    @Override
    public void register(BackendServer server) {
        server.route("categories", request -> Response.json(Data.object("categories")));
        server.route("competitions", request -> Response.json(menu(Data.array("categories-competitions"))));
        server.route("competitionteams", request -> Response.json(menu(Data.filter(Data.array("categories-teams"), "competition", request.param("competition")))));
        server.route("categoryarticles", request -> feed(request, Arrays.asList(request.param("category")), false));
        server.route("competitionarticles", request -> feed(request, Arrays.asList(request.param("competition")), false));
        server.route("teamarticles", request -> feed(request, Arrays.asList(request.param("team")), true));
        server.route("favoritearticles", request -> feed(request, betRadarIds(request.param("teams")), true));
    }

    /** The betRadar ids of the teams whose rowIDs are given (comma-separated), each once; unknown rowIDs are left out. */
    public static List<String> betRadarIds(String rowIds) {
        List<String> ids = new ArrayList<>();
        for (String rowId : String.valueOf(rowIds).split(",")) {
            JsonObject team = Data.find(Data.array("categories-teams"), "rowID", rowId.trim());
            String id = team == null ? null : team.get("betRadarTeamId").getAsString();
            if (id != null && !ids.contains(id)) ids.add(id);
        }
        return ids;
    }

    private static JsonObject menu(JsonArray items) {
        JsonObject out = new JsonObject();
        out.add("competitionsMenu", items);
        return out;
    }

    /** The page of the articles and videos whose category (or, byTeam, one of whose teams) is in ids. */
    private static Response feed(Request request, List<String> ids, boolean byTeam) {
        JsonObject all = Data.object("categories-articles");
        int page = request.intParam("page", 1);
        JsonObject out = new JsonObject();
        out.add("news", Data.page(select(all.getAsJsonArray("news"), ids, byTeam), page, HomeRoutes.PAGE_SIZE));
        out.add("video", Data.page(select(all.getAsJsonArray("video"), ids, byTeam), page, HomeRoutes.PAGE_SIZE));
        return Response.json(out);
    }

    private static JsonArray select(JsonArray items, List<String> ids, boolean byTeam) {
        JsonArray out = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (byTeam) {
                for (JsonElement team : item.getAsJsonArray("team_ids")) {
                    if (ids.contains(team.getAsString())) {
                        out.add(item);
                        break;
                    }
                }
            } else {
                JsonElement category = item.has("category") ? item.getAsJsonObject("category").get("id") : item.get("category_id");
                if (ids.contains(category.getAsString())) out.add(item);
            }
        }
        return out;
    }
}
