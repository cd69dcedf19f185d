// Backend stand-in for tests and the start command (the app's servers can't be had): every image the app loads (the
// Resizer and any .png/.jpg/.jpeg/.gif path) comes back as the placeholder PNG.
package nova.sports.server.routes;

import nova.sports.server.BackendServer;
import nova.sports.server.Response;

public final class ImageRoutes implements Routes {
    @Override
    public void register(BackendServer server) {
        server.route("resizer", request -> Response.png());
        for (String type : new String[]{".png", ".jpg", ".jpeg", ".gif"}) server.routeSuffix(type, request -> Response.png());
    }
}
