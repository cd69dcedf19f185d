// Backend stand-in for tests and the start command (the app's servers can't be had): the user's notifications.
package nova.sports.server.routes;

import nova.sports.server.BackendServer;

public final class InboxRoutes implements Routes {
    @Override
    public void register(BackendServer server) {
    }
}
