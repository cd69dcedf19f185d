// Backend stand-in for tests and the start command (the app's servers can't be had): one endpoint's answer, computed from the request.
package nova.sports.server;

public interface Handler {
    Response handle(Request request) throws Exception;
}
