// Backend stand-in for tests and the start command (the app's servers can't be had): articles by id, videos by id, Disqus and share pages.
package nova.sports.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import nova.sports.server.BackendServer;
import nova.sports.server.Data;
import nova.sports.server.Request;
import nova.sports.server.Response;

/**
 * ArticleByID?Article=N: the article N of the home feeds (data/home.json) or of data/article.json, as {"news":[it]}
 * ({"news":[]} for an unknown id). VideosOnDemand/VideosByID?vidId=N: the video N of data/article-videos.json as
 * {"onDemandByID":[it]}. Disqus: the thread count (api/3.0/threads/set.json?thread=link:URL) and the comments page
 * (Disqus/?url=URL&title=T) from data/article-comments.json. addThis: the share page of the target in the path.
 */
public final class ArticleRoutes implements Routes {
    private static final String[][] ARTICLE_LISTS = {{"home", "news"}, {"home", "topNews"}, {"home", "leadsBlogNews"}, {"article", "news"}};

    @Override
    public void register(BackendServer server) {
        server.route("articlebyid", request -> {
            JsonArray news = new JsonArray();
            JsonObject article = article(request.param("Article"));
            if (article != null) news.add(article);
            JsonObject out = new JsonObject();
            out.add("news", news);
            return Response.json(out);
        });
        server.route("videosondemand/videosbyid", request -> {
            JsonArray found = Data.filter(Data.array("article-videos"), "id", String.valueOf(request.param("vidId")));
            JsonObject out = new JsonObject();
            out.add("onDemandByID", found);
            return Response.json(out);
        });
        server.route("api/3.0/threads/set.json", request -> {
            JsonArray response = new JsonArray();
            JsonObject thread = thread(String.valueOf(request.param("thread")).replaceFirst("^link:", ""));
            if (thread != null) {
                JsonObject counts = new JsonObject();
                counts.addProperty("posts", thread.getAsJsonArray("posts").size());
                // Likes and dislikes are always 0 here, and each thread entry holds only these
                // three counts, unlike the Disqus threads/set API, whose thread objects carry the
                // thread's real like and dislike counts along with its id, link, title and other
                // details.
                counts.addProperty("likes", 0);
                counts.addProperty("dislikes", 0);
                response.add(counts);
            }
            JsonObject out = new JsonObject();
            out.addProperty("code", 0);
            out.add("response", response);
            return Response.json(out);
        });
        server.route("disqus", ArticleRoutes::commentsPage);
        server.routePrefix("oexchange/0.8", ArticleRoutes::sharePage);
    }

    private static JsonObject article(String id) {
        for (String[] list : ARTICLE_LISTS) {
            JsonObject found = Data.find(Data.object(list[0]).getAsJsonArray(list[1]), "article_id", String.valueOf(id));
            if (found != null) return found;
        }
        return null;
    }

    private static JsonObject thread(String url) {
        return Data.find(Data.array("article-comments"), "link", url);
    }

    private static Response commentsPage(Request request) {
        StringBuilder page = new StringBuilder("<html><body><h1>").append(escape(request.param("title"))).append("</h1>");
        JsonObject thread = thread(request.param("url"));
        if (thread == null || thread.getAsJsonArray("posts").size() == 0) {
            page.append("<p>No comments yet.</p>");
        } else {
            for (JsonElement post : thread.getAsJsonArray("posts")) {
                page.append("<p><b>").append(escape(post.getAsJsonObject().get("author").getAsString())).append("</b>: ")
                        .append(escape(post.getAsJsonObject().get("message").getAsString())).append("</p>");
            }
        }
        return Response.html(page.append("</body></html>").toString());
    }

    /** oexchange/0.8/forward/{target}/offer, or oexchange/0.8/offer for the choice of every target. */
    private static Response sharePage(Request request) {
        String[] parts = request.key.split("/");
        String target = parts.length > 3 && parts[2].equals("forward") ? parts[3] : "any service";
        return Response.html("<html><body><h1>Share on " + escape(target) + "</h1><p>" + escape(request.param("title"))
                + "</p><p>" + escape(request.param("url")) + "</p></body></html>");
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
