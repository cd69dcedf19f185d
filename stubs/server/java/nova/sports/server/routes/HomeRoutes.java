// Backend stand-in for tests and the start command (the app's servers can't be had): home feed, top feed and their videos.
package nova.sports.server.routes;

import nova.sports.server.BackendServer;

public final class HomeRoutes implements Routes {
    @Override
    public void register(BackendServer server) {
    }
}
