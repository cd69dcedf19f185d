// Backend stand-in for tests and the start command (the app's servers can't be had): accounts: sign-in, registration, profile, photos, settings.
package nova.sports.server.routes;

import nova.sports.server.BackendServer;

public final class ProfileRoutes implements Routes {
    @Override
    public void register(BackendServer server) {
    }
}
