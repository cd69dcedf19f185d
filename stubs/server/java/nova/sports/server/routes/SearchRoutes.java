// Backend stand-in for tests and the start command (the app's servers can't be had): search results.
package nova.sports.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import nova.sports.server.BackendServer;
import nova.sports.server.Data;
import nova.sports.server.Request;
import nova.sports.server.Response;

/**
 * SearchResults: the articles ("news") whose title, summary or content text holds "term", and the videos whose title
 * does (any case), each list paged by "page"/"pagesize". Content comes from data/search.json.
 */
public final class SearchRoutes implements Routes {
    @Override
    public void register(BackendServer server) {
        server.route("searchresults", req -> {
            String term = req.param("term") == null ? "" : req.param("term").toLowerCase(Locale.ROOT);
            JsonObject data = Data.object("search");
            JsonArray news = new JsonArray();
            for (JsonElement article : data.getAsJsonArray("news")) {
                JsonObject a = article.getAsJsonObject();
                boolean match = holds(a, "title", term) || holds(a, "summary", term);
                for (JsonElement block : a.getAsJsonArray("content")) match |= holds(block.getAsJsonObject(), "Text", term);
                if (match) news.add(article);
            }
            JsonArray videos = new JsonArray();
            for (JsonElement video : data.getAsJsonArray("video")) {
                if (holds(video.getAsJsonObject(), "video_title", term)) videos.add(video);
            }
            int page = req.intParam("page", 1), size = req.intParam("pagesize", 0);
            JsonObject out = new JsonObject();
            out.add("news", Data.page(news, page, size));
            out.add("topNews", new JsonArray());
            out.add("leadsBlogNews", new JsonArray());
            out.add("video", Data.page(videos, page, size));
            return Response.json(out);
        });
    }

    private static boolean holds(JsonObject item, String field, String term) {
        JsonElement value = item.get(field);
        return !term.isEmpty() && value != null && value.isJsonPrimitive() && value.getAsString().toLowerCase(Locale.ROOT).contains(term);
    }
}
