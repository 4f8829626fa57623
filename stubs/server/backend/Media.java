// Backend stand-in (not part of the app): the media host: signed upload forms, stored files, and signed downloads of contracts (jobs 28, 33).
package backend;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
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
    /** How long a download link the app asks for can be used. */
    public static final long DOWNLOAD_LIFE_MILLIS = 10 * 60000L;
    /** A contract: its order, and "_m" for the phone-sized page. */
    private static final Pattern CONTRACT = Pattern.compile("contracts/(\\d{1,18})/agreement(_m)?\\.pdf");
    /** A multipart body's boundary (in its content type), and a part's name (in its head). */
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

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
        backend.route("GET", "/download_url/oss/", this::downloadUrl);
        backend.mediaRoute("GET", "/contracts/{key*}", this::contract);
    }

    /** A link to a file on this host that works until the given time, signed with the secret. */
    public String signedUrl(String key, long lifeMillis) {
        long expires = backend.now() + lifeMillis;
        try {
            return Catalog.mediaUrl(key) + "?Expires=" + expires + "&Signature=" + URLEncoder.encode(sign(key + "\n" + expires), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A signed download link for a file the user may read (a contract of his order), given its address or key. */
    private Object downloadUrl(Req r) {
        Accounts.User u = r.requireUser();
        String key = r.required("url", "Not found.").replace(Catalog.mediaUrl(""), "");
        Ledger.Order o = contractOrder(CONTRACT.matcher(key));
        if (o == null || !backend.ledger.contractReader(o, u.id)) {
            throw new HttpError(404, "Not found.");
        }
        return Backend.obj("url", signedUrl(key, DOWNLOAD_LIFE_MILLIS));
    }

    /** A contract by a signed link still good: a one-page PDF written from the investment. */
    private Object contract(Req r) {
        String key = "contracts/" + r.path.get("key");
        String expires = String.valueOf(r.param("Expires"));
        if (!expires.matches("\\d{1,18}") || !sign(key + "\n" + expires).equals(r.param("Signature"))) {
            throw new HttpError(403, "Invalid signature.");
        }
        if (Long.parseLong(expires) <= backend.now()) {
            throw new HttpError(403, "Request has expired.");
        }
        Matcher m = CONTRACT.matcher(key);
        Ledger.Order o = contractOrder(m);
        if (o == null || !o.paid()) {
            throw new HttpError(404, "Not found.");
        }
        return new Backend.Bytes(pdf(backend.ledger.contractLines(o), m.group(2) != null), "application/pdf");
    }

    /** The order a contract key names (matching it), or null. */
    private Ledger.Order contractOrder(Matcher m) {
        return m.matches() ? backend.ledger.orders.get(Long.parseLong(m.group(1))) : null;
    }

    /**
     * A one-page PDF showing the lines, in the viewer's own Chinese Song font (nothing embedded,
     * text as UCS-2); small is a phone-sized page.
     */
    static byte[] pdf(List<String> lines, boolean small) {
        int w = small ? 298 : 595, h = small ? 420 : 842, size = small ? 9 : 12;
        StringBuilder text = new StringBuilder("BT /F1 " + size + " Tf " + size * 2 + " TL " + size * 2 + " " + (h - size * 3) + " Td");
        for (String line : lines) {
            text.append(" <");
            for (char c : line.toCharArray()) {
                text.append(String.format("%04X", (int) c));
            }
            text.append("> Tj T*");
        }
        text.append(" ET");
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [3 0 R] /Count 1 >>");
        objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>");
        objects.add("<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [6 0 R] >>");
        objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        objects.add("<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light"
                + " /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> /FontDescriptor 7 0 R >>");
        objects.add("<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [-25 -254 1000 880]"
                + " /ItalicAngle 0 /Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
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
        Matcher b = BOUNDARY.matcher(String.valueOf(r.contentType));
        Map<String, byte[]> parts = new LinkedHashMap<>();
        if (!b.find()) {
            return parts;
        }
        for (String part : new String(r.body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(part);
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
