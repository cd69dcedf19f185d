// Backend stand-in for tests and the start command (the app's servers can't be had): web TV on demand and shows.
package nova.sports.server.routes;

import nova.sports.server.BackendServer;

public final class WebTvRoutes implements Routes {
    @Override
    public void register(BackendServer server) {
    }
}
