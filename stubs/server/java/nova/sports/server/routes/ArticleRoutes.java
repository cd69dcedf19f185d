// Backend stand-in for tests and the start command (the app's servers can't be had): articles by id, videos by id, Disqus and share pages.
package nova.sports.server.routes;

import nova.sports.server.BackendServer;

public final class ArticleRoutes implements Routes {
    @Override
    public void register(BackendServer server) {
    }
}
