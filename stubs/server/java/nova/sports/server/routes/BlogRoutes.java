// Backend stand-in for tests and the start command (the app's servers can't be had): blog feed and bloggers.
package nova.sports.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import nova.sports.server.BackendServer;
import nova.sports.server.Data;
import nova.sports.server.Request;
import nova.sports.server.Response;

/**
 * data/blog.json holds the bloggers and their posts. BlogFamous (most comments first) and BlogLatest (newest first) answer
 * the posts of the bloggers named in "bloggers" (comma-separated artCatIDs; empty or absent: every blogger), paged by
 * "page"/"pagesize". Bloggers answers the list of bloggers.
 */
public final class BlogRoutes implements Routes {
    @Override
    public void register(BackendServer server) {
        server.route("bloggers", req -> {
            JsonObject out = new JsonObject();
            out.add("bloggers_list", Data.object("blog").getAsJsonArray("bloggers"));
            return Response.json(out);
        });
        server.route("blogfamous", req -> feed(req, "newsFamous", "comments_total"));
        server.route("bloglatest", req -> feed(req, "newsLatest", "publication_date"));
    }

    private static Response feed(Request req, String listName, String sortField) {
        String bloggers = req.param("bloggers");
        List<String> wanted = bloggers == null || bloggers.trim().isEmpty() ? null : Arrays.asList(bloggers.split(","));
        List<JsonElement> posts = new ArrayList<>();
        for (JsonElement post : Data.object("blog").getAsJsonArray("posts")) {
            String blogger = post.getAsJsonObject().getAsJsonObject("category").get("id").getAsString();
            if (wanted == null || wanted.contains(blogger)) posts.add(post);
        }
        posts.sort(Comparator.comparingLong((JsonElement p) -> p.getAsJsonObject().get(sortField).getAsLong()).reversed());
        JsonArray all = new JsonArray();
        posts.forEach(all::add);
        JsonObject out = new JsonObject();
        out.add(listName, Data.page(all, req.intParam("page", 1), req.intParam("pagesize", 0)));
        return Response.json(out);
    }
}
