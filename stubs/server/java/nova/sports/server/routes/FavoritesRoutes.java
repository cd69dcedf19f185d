// Backend stand-in for tests and the start command (the app's servers can't be had): sports, teams and the user's chosen teams.
// The chosen teams are kept in the account ("selectedTeams": team rowIDs), so a reset clears them.
package nova.sports.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import nova.sports.server.BackendServer;
import nova.sports.server.Data;
import nova.sports.server.Request;
import nova.sports.server.Response;

public final class FavoritesRoutes implements Routes {
    @Override
    public void register(BackendServer server) {
        server.route("sportslist", request -> Response.json(Data.object("competitions")));
        server.route("teamslist", request -> {
            JsonObject answer = new JsonObject();
            answer.add("teams", Data.filter(Data.array("teams"), "userPagesSport", String.valueOf(request.intParam("sportid", 0))));
            return Response.json(answer);
        });
        server.route("account/userselectedteams", request -> selected(Data.account(request.param("AccessToken"))));
        server.route("account/setuserselectedteams", FavoritesRoutes::setSelected);
    }

    /** "teams=51,52" (possibly empty) becomes the account's chosen teams; unknown ids are dropped. */
    private static Response setSelected(Request request) {
        JsonObject account = Data.account(request.param("AccessToken"));
        if (account == null) return selected(null);
        JsonArray ids = new JsonArray();
        String teams = request.param("teams");
        for (String id : teams == null ? new String[0] : teams.split(",")) {
            if (!id.trim().isEmpty() && Data.find(Data.array("teams"), "rowID", id.trim()) != null) ids.add(Long.parseLong(id.trim()));
        }
        account.add("selectedTeams", ids);
        return selected(account);
    }

    /** {"success", "selectedTeams": [{teamId, teamName, teamLogo}]}; success is false for an unknown token. */
    private static Response selected(JsonObject account) {
        JsonObject answer = new JsonObject();
        JsonArray list = new JsonArray();
        if (account != null && account.has("selectedTeams")) {
            for (JsonElement id : account.getAsJsonArray("selectedTeams")) {
                JsonObject team = Data.find(Data.array("teams"), "rowID", id.getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("teamId", id.getAsLong());
                item.addProperty("teamName", team.get("displayName").getAsString());
                item.addProperty("teamLogo", team.get("logo").getAsString());
                list.add(item);
            }
        }
        answer.addProperty("success", account != null);
        answer.add("selectedTeams", list);
        return Response.json(answer);
    }
}
