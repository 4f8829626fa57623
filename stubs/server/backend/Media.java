// Backend stand-in (not part of the app): the media host: signed upload forms, stored files, signed downloads and the mail outbox (jobs 28, 33).
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Media {
    /** The key id the upload forms carry; the secret that signs them stays here. */
    static final String ACCESS_KEY_ID = "stand-in-media";
    private static final byte[] SECRET = "stand-in media secret".getBytes(StandardCharsets.UTF_8);
    /** How long an upload form can be used. */
    static final long POLICY_LIFE_MILLIS = 30 * 60000L;

    private final Backend backend;
    /** Uploaded files by key. */
    public final Map<String, Backend.Bytes> files = new LinkedHashMap<>();

    Media(Backend backend) {
        this.backend = backend;
        backend.route("GET", "/upload_params/oss/", this::uploadParams);
        backend.mediaRoute("POST", "/", this::upload);
        backend.mediaRoute("GET", "/avatars/{key*}", r -> {
            Backend.Bytes b = files.get("avatars/" + r.path.get("key"));
            if (b == null) {
                throw new HttpError(404, "Not found.");
            }
            return b;
        });
    }

    /** A signed form for one upload under the user's own prefix, good for a while. */
    private Object uploadParams(Req r) {
        Accounts.User u = r.requireUser();
        String name = r.required("filename", "No file.").replaceAll("[^A-Za-z0-9._-]", "_");
        String prefix = "avatars/" + u.id + "/";
        String type = name.matches("(?i).*\\.jpe?g") ? "image/jpeg" : name.matches("(?i).*\\.png") ? "image/png" : "application/octet-stream";
        String policy = Base64.getEncoder().encodeToString(Json.write(Backend.obj(
                "expiration", backend.now() + POLICY_LIFE_MILLIS,
                "conditions", Arrays.asList(Arrays.asList("starts-with", "$key", prefix), Backend.obj("Content-Type", type))))
                .getBytes(StandardCharsets.UTF_8));
        return Backend.obj("key", prefix + UUID.randomUUID() + "-" + name, "Content-Type", type, "policy", policy,
                "signature", sign(policy), "OSSAccessKeyId", ACCESS_KEY_ID);
    }

    /** The form upload: only a form this host signed, used in time and as its policy says, stores the file. */
    @SuppressWarnings("unchecked")
    private Object upload(Req r) {
        Map<String, byte[]> parts = multipart(r);
        String policy = text(parts, "policy");
        if (policy == null || !ACCESS_KEY_ID.equals(text(parts, "OSSAccessKeyId")) || !sign(policy).equals(text(parts, "signature"))) {
            throw HttpError.bad("Invalid signature.");
        }
        Map<String, Object> p = (Map<String, Object>) Json.parse(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8));
        if (((Number) p.get("expiration")).longValue() <= backend.now()) {
            throw HttpError.bad("Upload policy expired.");
        }
        String key = String.valueOf(text(parts, "key"));
        String type = null;
        for (Object c : (List<Object>) p.get("conditions")) {
            if (c instanceof List && !key.startsWith((String) ((List<Object>) c).get(2))) {
                throw HttpError.bad("Invalid signature.");
            }
            if (c instanceof Map) {
                type = (String) ((Map<String, Object>) c).get("Content-Type");
                if (!type.equals(text(parts, "Content-Type"))) {
                    throw HttpError.bad("Invalid signature.");
                }
            }
        }
        byte[] file = parts.get("file");
        if (file == null || file.length == 0) {
            throw HttpError.bad("No file.");
        }
        files.put(key, new Backend.Bytes(file, type));
        return Backend.obj();
    }

    static String sign(String policy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The parts of a multipart/form-data body by name, each as the bytes sent. */
    static Map<String, byte[]> multipart(Req r) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(r.contentType));
        Map<String, byte[]> parts = new LinkedHashMap<>();
        if (!b.find()) {
            return parts;
        }
        for (String part : new String(r.body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find() || name.start() > head) {
                continue;
            }
            String value = part.substring(head + 4);
            value = value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
            parts.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static String text(Map<String, byte[]> parts, String name) {
        byte[] v = parts.get(name);
        return v == null ? null : new String(v, StandardCharsets.UTF_8);
    }
}
