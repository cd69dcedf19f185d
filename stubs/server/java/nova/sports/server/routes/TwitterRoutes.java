// Backend stand-in for tests and the start command (the app's servers can't be had): tweets shown in articles.
package nova.sports.server.routes;

import nova.sports.server.BackendServer;

public final class TwitterRoutes implements Routes {
    @Override
    public void register(BackendServer server) {
    }
}
