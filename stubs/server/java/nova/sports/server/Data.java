// Backend stand-in for tests and the start command (the app's servers can't be had): what the server holds. Data files
// stubs/server/data/<name>.json (may start with // comments) are read on first use after a reset; the trees handed out are
// the ones the server answers from, so a test can change them. Accounts and sign-in tokens live in memory only.
package nova.sports.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public final class Data {
    private static final Map<String, JsonElement> files = new HashMap<>();
    /** Accounts by e-mail (any case); seeded from data/accounts.json (an array of objects with "email") if present. */
    public static final Map<String, JsonObject> accounts = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** Sign-in tokens: token -> e-mail of the account. */
    public static final Map<String, String> tokens = new HashMap<>();

    private Data() {
    }

    /** Drops every change: data files are read afresh, accounts and tokens start again from data/accounts.json. */
    public static synchronized void reset() {
        files.clear();
        accounts.clear();
        tokens.clear();
        if (file("accounts").exists()) {
            for (JsonElement account : array("accounts")) {
                accounts.put(account.getAsJsonObject().get("email").getAsString(), account.getAsJsonObject());
            }
        }
    }

    /** The tree of data/<name>.json as the server holds it now. */
    public static synchronized JsonElement get(String name) {
        JsonElement tree = files.get(name);
        if (tree == null) {
            try (Reader in = new InputStreamReader(Files.newInputStream(file(name).toPath()), StandardCharsets.UTF_8)) {
                tree = new JsonParser().parse(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            files.put(name, tree);
        }
        return tree;
    }

    public static JsonObject object(String name) {
        return get(name).getAsJsonObject();
    }

    public static JsonArray array(String name) {
        return get(name).getAsJsonArray();
    }

    /** Items of 1-based page {@code page}, {@code pageSize} to a page (all of them when pageSize < 1). */
    public static JsonArray page(JsonArray all, int page, int pageSize) {
        if (pageSize < 1) return all;
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * pageSize); i < Math.min(all.size(), page * pageSize); i++) out.add(all.get(i));
        return out;
    }

    /** Items whose member {@code field} reads as {@code value} (numbers compared by their text, e.g. "12"). */
    public static JsonArray filter(JsonArray all, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement item : all) {
            JsonElement member = item.getAsJsonObject().get(field);
            if (member != null && member.isJsonPrimitive() && member.getAsString().equals(value)) out.add(item);
        }
        return out;
    }

    /** The first item whose {@code field} reads as {@code value}, or null. */
    public static JsonObject find(JsonArray all, String field, String value) {
        JsonArray found = filter(all, field, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** Signs the account in: a new token for it. */
    public static synchronized String signIn(String email) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, email);
        return token;
    }

    /** The account a token belongs to, or null for an unknown or missing token. */
    public static synchronized JsonObject account(String token) {
        String email = token == null ? null : tokens.get(token);
        return email == null ? null : accounts.get(email);
    }

    public static synchronized void signOut(String token) {
        tokens.remove(token);
    }

    private static File file(String name) {
        return new File(new File(System.getProperty("server.dir", "stubs/server"), "data"), name + ".json");
    }
}
