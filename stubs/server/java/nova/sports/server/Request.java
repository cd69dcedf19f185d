// Backend stand-in for tests and the start command (the app's servers can't be had): one request as a handler sees it.
package nova.sports.server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class Request {
    public final String method;
    /** Lower-case path without the host, the "…/v3/" prefix and the slashes at either end, e.g. "account/login". */
    public final String key;
    /** Decoded query parameters; names match without regard to case. */
    public final Map<String, String> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** Decoded fields of a urlencoded POST body, and the text fields of a multipart one; names match without regard to case. */
    public final Map<String, String> form = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** Every part of a multipart body: name -> content bytes. */
    public final Map<String, byte[]> parts = new HashMap<>();
    /** The file parts of a multipart body: name -> file name sent. */
    public final Map<String, String> fileNames = new HashMap<>();
    /** First value of each header; names match without regard to case. */
    public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public final byte[] body;

    Request(String method, String key, String rawQuery, Map<String, String> headers, byte[] body) {
        this.method = method;
        this.key = key;
        this.headers.putAll(headers);
        this.body = body;
        decode(rawQuery, query);
        String type = this.headers.containsKey("Content-Type") ? this.headers.get("Content-Type") : "";
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(body, StandardCharsets.UTF_8), form);
        } else if (type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            multipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
    }

    /** The query parameter, else the form field, else null. */
    public String param(String name) {
        return query.containsKey(name) ? query.get(name) : form.get(name);
    }

    public int intParam(String name, int otherwise) {
        String value = param(name);
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value.trim());
    }

    private static void decode(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            into.put(unescape(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : unescape(pair.substring(eq + 1)));
        }
    }

    private static String unescape(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return text; // a raw '%' as the app sends it unencoded
        }
    }

    private void multipart(String boundary) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, mark, 0);
        while (at >= 0) {
            int start = at + mark.length + 2; // past the boundary and its CRLF
            int next = indexOf(body, mark, start);
            if (next < 0) break;
            int split = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (split > 0 && split < next) {
                String head = new String(body, start, split - start, StandardCharsets.UTF_8);
                byte[] content = new byte[Math.max(0, next - 2 - (split + 4))];
                System.arraycopy(body, split + 4, content, 0, content.length);
                String name = attribute(head, "name");
                String file = attribute(head, "filename");
                if (name != null) {
                    parts.put(name, content);
                    if (file != null) fileNames.put(name, file);
                    else form.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static String attribute(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) i = head.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int from = i + name.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }
}
