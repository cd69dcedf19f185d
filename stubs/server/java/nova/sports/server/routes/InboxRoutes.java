// Backend stand-in for tests and the start command (the app's servers can't be had): the user's notifications and push settings.
// Both live in the account ("notifications", "settings"), first copied from data/settings-inbox.json and data/settings.json,
// so a reset clears them.
package nova.sports.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import nova.sports.server.BackendServer;
import nova.sports.server.Data;
import nova.sports.server.Request;
import nova.sports.server.Response;

public final class InboxRoutes implements Routes {
    @Override
    public void register(BackendServer server) {
        server.route("account/getusernotifications", request -> {
            JsonObject account = Data.account(request.param("AccessToken"));
            JsonObject answer = new JsonObject();
            answer.addProperty("success", account != null);
            answer.add("notifications", account == null ? new JsonArray() : notifications(account));
            return Response.json(answer);
        });
        server.route("account/getusernotificationscounter", request -> counter(Data.account(request.param("AccessToken"))));
        server.route("account/deleteusernotification", request -> {
            JsonObject account = Data.account(request.param("AccessToken"));
            if (account == null) return counter(null);
            JsonArray list = notifications(account);
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getAsJsonObject().get("iD").getAsString().equals(request.param("notificationId"))) list.remove(i);
            }
            return counter(account);
        });
        server.route("account/getusersettingslist", request -> {
            JsonObject account = Data.account(request.param("AccessToken"));
            JsonObject answer = new JsonObject();
            answer.addProperty("success", account != null);
            answer.add("settings", account == null ? new JsonArray() : settings(account));
            return Response.json(answer);
        });
        server.route("account/setusersettings", InboxRoutes::setSettings);
    }

    /** Each form field named after a setting's title sets its state ("1" on, anything else off). */
    private static Response setSettings(Request request) {
        JsonObject account = Data.account(request.param("AccessToken"));
        JsonObject answer = new JsonObject();
        answer.addProperty("success", account != null);
        if (account != null) {
            for (JsonElement setting : settings(account)) {
                String value = request.form.get(setting.getAsJsonObject().get("title").getAsString());
                if (value != null) setting.getAsJsonObject().addProperty("state", value.equals("1"));
            }
        }
        return Response.json(answer);
    }

    /** {"success", "notificationsCounter": unread notifications}. */
    private static Response counter(JsonObject account) {
        int unread = 0;
        if (account != null) {
            for (JsonElement item : notifications(account)) {
                if (item.getAsJsonObject().get("displayMobile").getAsBoolean()) unread++;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", account != null);
        answer.addProperty("notificationsCounter", unread);
        return Response.json(answer);
    }

    private static JsonArray notifications(JsonObject account) {
        if (!account.has("notifications")) account.add("notifications", Data.array("settings-inbox").deepCopy());
        return account.getAsJsonArray("notifications");
    }

    private static JsonArray settings(JsonObject account) {
        if (!account.has("settings")) account.add("settings", Data.array("settings").deepCopy());
        return account.getAsJsonArray("settings");
    }
}
