// Backend stand-in for tests and the start command (the app's servers can't be had): the endpoints of one part of the app.
package nova.sports.server.routes;

import nova.sports.server.BackendServer;

public interface Routes {
    void register(BackendServer server);
}
