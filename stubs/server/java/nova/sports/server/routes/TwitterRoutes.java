// Backend stand-in for tests and the start command (the app's servers can't be had): tweets shown in articles.
package nova.sports.server.routes;

import com.google.gson.JsonObject;

import nova.sports.server.BackendServer;
import nova.sports.server.Data;
import nova.sports.server.Response;

/** 1.1/statuses/show.json?id=N: the tweet N of data/tweets.json; 404 for a tweet it doesn't hold. */
public final class TwitterRoutes implements Routes {
    @Override
    public void register(BackendServer server) {
        server.route("1.1/statuses/show.json", request -> {
            JsonObject tweet = Data.find(Data.array("tweets"), "id", String.valueOf(request.param("id")));
            return tweet == null ? Response.notFound() : Response.json(tweet);
        });
    }
}
