// Backend stand-in for tests and the start command (the app's servers can't be had): schedule, match details and CoverIt pages.
package nova.sports.server.routes;

import nova.sports.server.BackendServer;

public final class MatchCenterRoutes implements Routes {
    @Override
    public void register(BackendServer server) {
    }
}
