// Backend stand-in for tests and the start command (the app's servers can't be had): home feed, top feed and their videos.
package nova.sports.server.routes;

import com.google.gson.JsonObject;

import nova.sports.server.BackendServer;
import nova.sports.server.Data;
import nova.sports.server.Response;

/**
 * HomeNews?page=N: page N of the home news, videos and blog leads together; HomeVideos?page=N and
 * HomeBlogs?page=N: page N of one of them; TopNews: the top news; Schedule: the schedule tab.
 * Everything comes from data/home.json and data/home-schedule.json, PAGE_SIZE to a page.
 */
public final class HomeRoutes implements Routes {
    static final int PAGE_SIZE = 10;

    @Override
    public void register(BackendServer server) {
        server.route("homenews", request -> Response.json(page(request.intParam("page", 1), "news", "video", "leadsBlogNews")));
        server.route("homevideos", request -> Response.json(page(request.intParam("page", 1), "video")));
        server.route("homeblogs", request -> Response.json(page(request.intParam("page", 1), "leadsBlogNews")));
        server.route("topnews", request -> {
            JsonObject out = new JsonObject();
            out.add("topNews", Data.object("home").getAsJsonArray("topNews"));
            return Response.json(out);
        });
        server.route("schedule", request -> Response.json(Data.object("home-schedule")));
    }

    private static JsonObject page(int page, String... lists) {
        JsonObject out = new JsonObject();
        for (String list : lists) out.add(list, Data.page(Data.object("home").getAsJsonArray(list), page, PAGE_SIZE));
        return out;
    }
}
