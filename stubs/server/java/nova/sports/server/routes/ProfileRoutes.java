// Backend stand-in for tests and the start command (the app's servers can't be had): accounts: sign-in, registration, profile, photos, settings.
package nova.sports.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

import nova.sports.server.BackendServer;
import nova.sports.server.Data;
import nova.sports.server.Request;
import nova.sports.server.Response;

public final class ProfileRoutes implements Routes {
    /** Where an uploaded photo is shown from: the Resizer, which answers the placeholder image. */
    private static final String PHOTO_URL = "http://www.sports-app.example/nsmobile/v3/Resizer/?img=%s&w=420&h=260";

    @Override
    public void register(BackendServer server) {
        server.route("account/login", ProfileRoutes::login);
        server.route("account/getprofiledetails", request -> {
            JsonObject account = Data.account(request.param("AccessToken"));
            return account == null ? refused("success") : details(account);
        });
        server.route("account/logout", request -> {
            boolean known = Data.account(request.param("AccessToken")) != null;
            Data.signOut(request.param("AccessToken"));
            return flag("success", known);
        });
        server.route("account/addusernewdevice", request -> device(request, true));
        server.route("account/deleteuserdeviceonfirstrun", request -> device(request, false));
        server.route("account/getregions", request -> Response.json(Data.object("regions")));
        server.route("account/registersite", ProfileRoutes::register);
        server.route("account/updateprofilemobile", request -> {
            JsonObject account = Data.account(request.param("AccessToken"));
            if (account == null) return refused("Success");
            fill(account, request);
            return flag("Success", true);
        });
        server.route("account/changepassword", request -> {
            JsonObject account = Data.account(request.param("AccessToken"));
            String password = request.param("NewPassword");
            if (account == null || password == null || password.length() < 7
                    || !password.equals(request.param("ConfirmNewPassword"))) return refused("success");
            account.addProperty("password", password);
            return flag("success", true);
        });
        server.route("account/forgotpassword", request -> {
            JsonObject account = Data.accounts.get(String.valueOf(request.param("Email")).trim());
            if (account == null) return refused("success");
            account.addProperty("resetRequested", true);
            return flag("success", true);
        });
        server.route("account/uploadtempphoto", request -> {
            if (!request.parts.containsKey("photo")) return Response.json(new JsonObject());
            JsonObject answer = new JsonObject();
            answer.addProperty("File", UUID.randomUUID() + "." + request.param("extension"));
            return Response.json(answer);
        });
        server.route("account/uploadphotovideo", request -> {
            JsonObject account = Data.account(request.param("AccessToken"));
            if (account == null || !request.parts.containsKey("file")) return refused("success");
            JsonObject upload = new JsonObject();
            upload.addProperty("text", request.param("text"));
            upload.addProperty("extension", request.param("extension"));
            upload.addProperty("fileName", request.fileNames.get("file"));
            upload.addProperty("size", request.parts.get("file").length);
            array(account, "uploads").add(upload);
            return flag("success", true);
        });
    }

    private static Response login(Request request) {
        JsonObject account = Data.accounts.get(String.valueOf(request.param("Email")));
        if (account == null || !account.get("password").getAsString().equals(request.param("password"))) return refused("success");
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("AccessToken", Data.signIn(account.get("email").getAsString()));
        return Response.json(answer);
    }

    private static Response register(Request request) {
        String email = request.param("Email");
        if (email == null || email.isEmpty() || Data.accounts.containsKey(email)
                || !email.equals(request.param("ConfirmEmail"))
                || request.param("Password") == null || !request.param("Password").equals(request.param("ConfirmPassword"))) {
            return refused("Success");
        }
        JsonObject account = new JsonObject();
        account.addProperty("iD", Data.accounts.size() + 1);
        account.addProperty("password", request.param("Password"));
        account.addProperty("isNewsletterSubscriber", "1".equals(request.param("IsNewsletterSubscriber")));
        account.add("devices", new JsonArray());
        account.add("uploads", new JsonArray());
        fill(account, request);
        Data.accounts.put(email, account);
        return flag("Success", true);
    }

    /** The profile fields of the registration and edit forms, as GetProfileDetails answers them. */
    private static void fill(JsonObject account, Request request) {
        for (String field : new String[]{"FirstName", "LastName", "Email", "ConfirmEmail", "Region", "MobilePhone"}) {
            account.addProperty(Character.toLowerCase(field.charAt(0)) + field.substring(1),
                    request.param(field) == null ? "" : request.param(field));
        }
        account.addProperty("gender", "Female".equals(request.param("Gender")) ? 1 : 0);
        String birthdate = request.param("Birthdate");
        account.addProperty("birthdate", birthdate == null || birthdate.isEmpty() ? 0 : Long.parseLong(birthdate));
        String file = request.param("File");
        account.addProperty("file", file == null || file.isEmpty() || file.startsWith("http") ? String.valueOf(file == null ? "" : file)
                : String.format(PHOTO_URL, file));
    }

    private static Response details(JsonObject account) {
        JsonObject user = account.deepCopy();
        user.remove("password");
        user.remove("devices");
        user.remove("uploads");
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("user", user);
        return Response.json(answer);
    }

    private static Response device(Request request, boolean add) {
        JsonObject account = Data.account(request.param("AccessToken"));
        if (account == null) return refused("success");
        JsonArray devices = array(account, "devices");
        String id = request.param("deviceID");
        for (int i = devices.size() - 1; i >= 0; i--) {
            if (devices.get(i).getAsString().equals(id)) devices.remove(i);
        }
        if (add) devices.add(id);
        return flag("success", true);
    }

    private static JsonArray array(JsonObject account, String name) {
        if (!account.has(name)) account.add(name, new JsonArray());
        return account.getAsJsonArray(name);
    }

    private static Response flag(String name, boolean value) {
        JsonObject answer = new JsonObject();
        answer.addProperty(name, value);
        return Response.json(answer);
    }

    /** A refusal as the parsers read it: the success flag false. */
    private static Response refused(String name) {
        return flag(name, false);
    }
}
