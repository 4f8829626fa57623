// Backend stand-in (not part of the app): one request, with its path values, query and form
// parameters (repeated names kept), headers and the signed-in user.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {
    public final Backend backend;
    public final Map<String, String> path = new HashMap<>();
    public final Map<String, List<String>> query;
    public final Map<String, List<String>> form;
    public final byte[] body;
    public final String contentType;
    public final String authorization;

    Req(Backend backend, HttpExchange ex, byte[] body) {
        this.backend = backend;
        this.query = parse(ex.getRequestURI().getRawQuery());
        this.body = body;
        this.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        this.authorization = ex.getRequestHeaders().getFirst("Authorization");
        boolean isForm = contentType == null || contentType.startsWith("application/x-www-form-urlencoded");
        this.form = isForm ? parse(new String(body, StandardCharsets.UTF_8)) : new LinkedHashMap<String, List<String>>();
    }

    static Map<String, List<String>> parse(String s) {
        Map<String, List<String>> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String part : s.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String k = decode(eq < 0 ? part : part.substring(0, eq));
            String v = eq < 0 ? "" : decode(part.substring(eq + 1));
            m.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return m;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A form value, else a query value, else null. */
    public String param(String name) {
        List<String> l = params(name);
        return l.isEmpty() ? null : l.get(0);
    }

    /** All values of a name, from the form and the query. */
    public List<String> params(String name) {
        List<String> l = new ArrayList<>(form.getOrDefault(name, Collections.<String>emptyList()));
        l.addAll(query.getOrDefault(name, Collections.<String>emptyList()));
        return l;
    }

    /** A value that must be there, else 400 with the given key. */
    public String required(String name, String detail) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) {
            throw HttpError.bad(detail);
        }
        return v.trim();
    }

    public int intParam(String name, int def) {
        String v = param(name);
        if (v == null || v.isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw HttpError.bad("Invalid number.");
        }
    }

    public long longParam(String name, long def) {
        String v = param(name);
        if (v == null || v.isEmpty()) {
            return def;
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw HttpError.bad("Invalid number.");
        }
    }

    /** The token the app sent as "Authorization: JWT <token>", or null. */
    public String token() {
        if (authorization == null) {
            return null;
        }
        String t = authorization.startsWith("JWT ") ? authorization.substring(4).trim() : authorization.trim();
        return t.isEmpty() ? null : t;
    }

    /** The user of the token sent, or null when none was sent or it is unknown or expired. */
    public Accounts.User userOrNull() {
        String t = token();
        return t == null ? null : backend.accounts.userForToken(t);
    }

    /** The signed-in user, or null when no token was sent. An unknown or expired token is a 403. */
    public Accounts.User user() {
        Accounts.User u = userOrNull();
        if (u == null && token() != null) {
            throw new HttpError(403, "Signature has expired.");
        }
        return u;
    }

    /** The signed-in user; 403 without one. */
    public Accounts.User requireUser() {
        Accounts.User u = user();
        if (u == null) {
            throw new HttpError(403, "Authentication credentials were not provided.");
        }
        return u;
    }

    /** The signed-in user, who must be the one named in the path; 403 otherwise. */
    public Accounts.User requireSelf(String uid) {
        Accounts.User u = requireUser();
        if (!String.valueOf(u.id).equals(uid)) {
            throw new HttpError(403, "Permission denied.");
        }
        return u;
    }
}
