package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in server: one request, its parameters (query string, urlencoded or multipart body) and files. */
public final class Req {
    /** The path as routed, e.g. "/index.php/User/login" ("?s=a/b" becomes "/index.php/a/b"). */
    public final String path;
    /** Host the app addressed (the server ignores it; image URLs it hands out use it). */
    public final String host;
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Multipart file parts by field name. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final State state;

    Req(String path, String host, State state) {
        this.path = path;
        this.host = host;
        this.state = state;
    }

    /** The parameter, or null when absent. */
    public String get(String name) {
        return params.get(name);
    }

    public String get(String name, String def) {
        String v = params.get(name);
        return v == null ? def : v;
    }

    public int getInt(String name, int def) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** Present and not blank. */
    public boolean has(String name) {
        String v = params.get(name);
        return v != null && !v.trim().isEmpty();
    }

    /** "http://host" of this request, for URLs the server hands out. */
    public String baseUrl() {
        return "http://" + (host == null || host.isEmpty() ? "localhost" : host);
    }

    /** The user named by the user_id parameter (PHP calls send it themselves), or null. */
    public Map<String, Object> user() {
        return has("user_id") ? state.find("users", "id", get("user_id")) : null;
    }

    /**
     * The logged-in user: user_id and the session key given at login must match
     * (VolleyUtil sends both with every call), or null.
     */
    public Map<String, Object> sessionUser() {
        Map<String, Object> u = user();
        return u != null && has("key") && get("key").equals(u.get("key")) ? u : null;
    }
}
