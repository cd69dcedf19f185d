// Backend stand-in for tests and the start command (the app's servers can't be had): sports, teams and the user's chosen teams.
package nova.sports.server.routes;

import nova.sports.server.BackendServer;

public final class FavoritesRoutes implements Routes {
    @Override
    public void register(BackendServer server) {
    }
}
