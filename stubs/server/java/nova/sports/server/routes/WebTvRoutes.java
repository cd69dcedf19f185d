// Backend stand-in for tests and the start command (the app's servers can't be had): web TV on demand and shows.
package nova.sports.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import nova.sports.server.BackendServer;
import nova.sports.server.Data;
import nova.sports.server.Response;

/** Everything comes from data/webtv.json; lists are paged 10 to a page. */
public final class WebTvRoutes implements Routes {
    private static final int PAGE_SIZE = 10;

    @Override
    public void register(BackendServer server) {
        // One page of a sub-category's videos: the latest (newest first) and the famous (most viewed
        // first); with "teams" (comma-separated rowIDs) only the videos of those teams (teamId is a betRadar id).
        server.route("videosondemand/bycategory", request -> {
            JsonArray videos = Data.filter(Data.object("webtv").getAsJsonArray("onDemand"), "artCatId", request.param("artCatId"));
            String teams = request.param("teams");
            if (teams != null && !teams.isEmpty()) {
                JsonArray ofTeams = new JsonArray();
                for (String team : CategoryRoutes.betRadarIds(teams)) ofTeams.addAll(Data.filter(videos, "teamId", team));
                videos = ofTeams;
            }
            int page = request.intParam("page", 1);
            JsonObject body = new JsonObject();
            body.add("onDemandLatest", Data.page(sorted(videos, "dateCreated"), page, PAGE_SIZE));
            body.add("onDemandFamous", Data.page(sorted(videos, "views"), page, PAGE_SIZE));
            return Response.json(body);
        });

        server.route("shows", request -> {
            JsonArray shows = new JsonArray();
            for (JsonElement show : Data.object("webtv").getAsJsonArray("shows")) {
                JsonObject item = new JsonObject();
                item.add("showID", show.getAsJsonObject().get("showID"));
                item.add("showTitle", show.getAsJsonObject().get("showTitle"));
                shows.add(item);
            }
            JsonObject body = new JsonObject();
            body.add("showsSpinner", shows);
            return Response.json(body);
        });

        // One page of a show's videos, newest first, with the show's title and ad tag.
        server.route("shows/videos", request -> {
            JsonObject show = Data.find(Data.object("webtv").getAsJsonArray("shows"), "showID", request.param("showId"));
            if (show == null) return Response.notFound();
            JsonArray videos = new JsonArray();
            for (JsonElement video : sorted(Data.filter(Data.object("webtv").getAsJsonArray("showVideos"), "showID", request.param("showId")), "dateCreated")) {
                JsonObject item = video.getAsJsonObject().deepCopy();
                item.add("showTitle", show.get("showTitle"));
                videos.add(item);
            }
            JsonObject body = new JsonObject();
            body.add("showsMedia", Data.page(videos, request.intParam("page", 1), PAGE_SIZE));
            body.add("admanUrl", show.get("admanUrl"));
            return Response.json(body);
        });
    }

    /** The items, highest {@code field} first. */
    private static JsonArray sorted(JsonArray items, String field) {
        List<JsonElement> list = new ArrayList<>();
        items.forEach(list::add);
        list.sort(Comparator.comparingLong((JsonElement item) -> item.getAsJsonObject().get(field).getAsLong()).reversed());
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }
}
