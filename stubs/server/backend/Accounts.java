// Backend stand-in (not part of the app): users with salted password hashes, session tokens with
// an expiry, and SMS codes per phone and purpose that expire in 5 minutes and serve once; the codes
// go to the outbox (printed, and served at GET /outbox/).
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Accounts {

    public static class User {
        public long id;
        public String username;
        public String phone;
        String salt;
        String hash;
        public String nickname;
        public String email;
        public String idCard;
        public String name;
        public String gender = "m";
        public int type = 1;
        public long fromId = 1;
        public int riskLevel;
        public String inviteCode;
        public String paymentAccount;
        public String ebankCard;
        public String imageUrl;
    }

    private static final class Token {
        final long userId;
        final long expires;

        Token(long userId, long expires) {
            this.userId = userId;
            this.expires = expires;
        }
    }

    private final Backend backend;
    private static final SecureRandom RANDOM = new SecureRandom();
    public final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Token> tokens = new LinkedHashMap<>();
    private long nextId = 1;
    /** How long a token lives. */
    public long tokenLifeMillis = 7 * 86400000L;
    /** Live SMS codes by purpose and phone ("" sign-up, "f" forgotten password). */
    private final Map<String, String[]> smsCodes = new LinkedHashMap<>();
    static final long SMS_LIFE_MILLIS = 5 * 60000L;

    @SuppressWarnings("unchecked")
    Accounts(Backend backend) {
        this.backend = backend;
        for (Map<String, Object> s : (List<Map<String, Object>>) backend.seed.get("users")) {
            User u = create((String) s.get("username"), (String) s.get("password"));
            if (s.containsKey("id")) {
                users.remove(u.id);
                u.id = ((Number) s.get("id")).longValue();
                users.put(u.id, u);
                nextId = Math.max(nextId, u.id + 1);
            }
            u.nickname = (String) s.getOrDefault("nickname", u.nickname);
            u.type = ((Number) s.getOrDefault("type", 1)).intValue();
            u.name = (String) s.get("name");
            u.idCard = (String) s.get("id_card_number");
            u.paymentAccount = (String) s.get("payment_account_number");
        }

        backend.route("GET", "/api/v1/is_registered/", r ->
                Backend.pair(byUsername(r.required("username", "Phone number not registered.")) == null ? 0 : 1, ""));
        backend.route("POST", "/api/v1/send_sms/", this::sendSms);
        backend.route("POST", "/api/v1/users/", this::register);
        backend.route("POST", "/api-token-auth/", this::signIn);
        backend.route("POST", "/api-token-refresh/", r -> {
            User u = userForToken(r.required("token", "Signature has expired."));
            if (u == null) {
                throw HttpError.bad("Signature has expired.");
            }
            return session(u);
        });
        backend.route("PUT", "/api/v1/users/reset_password/", r -> {
            User u = byUsername(r.required("username", "Phone number not registered."));
            if (u == null) {
                throw HttpError.bad("Phone number not registered.");
            }
            useCode("f", u.username, r.param("code"));
            setPassword(u, password(r));
            return json(u);
        });
        backend.route("GET", "/api/v1/users/{uid}/", r -> json(r.requireSelf(r.path.get("uid"))));
        backend.route("PUT", "/api/v1/users/{uid}/", r -> update(r.requireSelf(r.path.get("uid")), r));
        // A new password for the signed-in user (the app checks the old one first with a sign-in).
        backend.route("PUT", "/api/v1/users/{uid}/password/", r -> {
            setPassword(r.requireSelf(r.path.get("uid")), password(r));
            return Backend.obj();
        });
        // No phone network here: a run reads the codes "sent" (and any mail) from the outbox.
        backend.route("GET", "/outbox/", r -> Backend.list(backend.outbox));
    }

    private Object sendSms(Req r) {
        String mobile = phone(r, "mobile");
        String sign = r.param("sign");
        // The sign's key is hidden in the app and is not decoded here: only its form is checked.
        if (sign == null || !sign.matches("[0-9A-F]{32}")) {
            throw HttpError.bad("Invalid sign.");
        }
        String purpose = "f".equals(r.param("type")) ? "f" : "";
        boolean registered = byUsername(mobile) != null;
        if (purpose.isEmpty() && registered) {
            throw HttpError.bad("Phone number already registered.");
        }
        if (!purpose.isEmpty() && !registered) {
            throw HttpError.bad("Phone number not registered.");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(purpose + ":" + mobile, new String[]{code, Long.toString(backend.now() + SMS_LIFE_MILLIS)});
        backend.send("sms", mobile, "验证码 " + code + "，5分钟内有效。");
        return Backend.obj("detail", "ok");
    }

    /** The last code sent to a phone for a purpose ("" sign-up, "f" forgotten password), or null. */
    public String lastSmsCode(String purpose, String mobile) {
        String[] c = smsCodes.get(purpose + ":" + mobile);
        return c == null ? null : c[0];
    }

    private void useCode(String purpose, String mobile, String code) {
        String[] c = smsCodes.get(purpose + ":" + mobile);
        if (c == null || !c[0].equals(code)) {
            throw HttpError.bad("Invalid verification code.");
        }
        if (Long.parseLong(c[1]) <= backend.now()) {
            throw HttpError.bad("Verification code expired.");
        }
        smsCodes.remove(purpose + ":" + mobile);
    }

    /** A mobile number as the app checks it (PhoneUtil): 1 and ten more digits. */
    private static String phone(Req r, String name) {
        String p = r.required(name, "Invalid phone number.");
        if (!p.matches("1\\d{10}")) {
            throw HttpError.bad("Invalid phone number.");
        }
        return p;
    }

    private static String password(Req r) {
        String p = r.param("password");
        if (p == null || p.length() < 6) {
            throw HttpError.bad("Password too short.");
        }
        return p;
    }

    private Object register(Req r) {
        String phone = phone(r, "username");
        if (byUsername(phone) != null) {
            throw HttpError.bad("Phone number already registered.");
        }
        String password = password(r);
        String promotion = r.param("promotion_code");
        User inviter = null;
        if (promotion != null && !promotion.trim().isEmpty()) {
            inviter = byInviteCodeOrPhone(promotion.trim());
            if (inviter == null) {
                throw HttpError.bad("Invalid inviter.");
            }
        }
        useCode("", phone, r.param("code"));
        User u = create(phone, password);
        if (r.param("nickname") != null) {
            u.nickname = r.param("nickname");
        }
        if (inviter != null) {
            u.fromId = inviter.id;
        }
        return session(u);
    }

    /** Changes the keys sent: the gender only while no id card gives it, the inviter only once. */
    private Object update(User u, Req r) {
        String gender = r.param("gender");
        if (gender != null && (!gender.matches("[mf]") || u.idCard != null && !u.idCard.isEmpty())) {
            throw HttpError.bad("Gender cannot be changed.");
        }
        String fromCode = r.param("from_code");
        if (fromCode != null) {
            if (u.fromId != 1) {
                throw HttpError.bad("Inviter already set.");
            }
            User inviter = byInviteCodeOrPhone(fromCode.trim());
            if (inviter == null || inviter.id == u.id) {
                throw HttpError.bad("Invalid inviter.");
            }
            u.fromId = inviter.id;
        }
        u.gender = gender != null ? gender : u.gender;
        u.nickname = r.param("nickname") != null ? r.param("nickname") : u.nickname;
        u.email = r.param("email") != null ? r.param("email") : u.email;
        u.imageUrl = r.param("image_urls") != null ? r.param("image_urls") : u.imageUrl;
        return json(u);
    }

    public User byInviteCodeOrPhone(String code) {
        for (User u : users.values()) {
            if (code.equals(u.inviteCode) || code.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    private Object signIn(Req r) {
        User u = byUsername(String.valueOf(r.param("username")));
        if (u == null || !checkPassword(u, r.param("password"))) {
            throw HttpError.bad("Unable to log in with provided credentials.");
        }
        return session(u);
    }

    /** A new user with the given phone as user name; the password is kept as a salted hash. */
    public User create(String phone, String password) {
        User u = new User();
        u.id = nextId++;
        u.username = phone;
        u.phone = phone;
        u.nickname = phone;
        u.inviteCode = Long.toString(100000 + u.id);
        setPassword(u, password);
        users.put(u.id, u);
        return u;
    }

    public User byUsername(String username) {
        for (User u : users.values()) {
            if (u.username.equals(username)) {
                return u;
            }
        }
        return null;
    }

    public void setPassword(User u, String password) {
        byte[] s = new byte[8];
        RANDOM.nextBytes(s);
        u.salt = hex(s);
        u.hash = hash(u.salt, password);
    }

    public boolean checkPassword(User u, String password) {
        return password != null && u.hash.equals(hash(u.salt, password));
    }

    public String issueToken(User u) {
        String token = randomHex();
        tokens.put(token, new Token(u.id, backend.now() + tokenLifeMillis));
        return token;
    }

    /** The user of a live token, or null. */
    public User userForToken(String token) {
        Token t = tokens.get(token);
        if (t == null || t.expires <= backend.now()) {
            return null;
        }
        return users.get(t.userId);
    }

    /** The user as the app reads it (model.User). */
    public Map<String, Object> json(User u) {
        User from = users.get(u.fromId);
        return Backend.obj("id", u.id, "username", u.username, "phone_number", u.phone,
                "nickname", u.nickname, "email", u.email, "id_card_number", u.idCard, "name", u.name,
                "gender", u.gender, "type", Backend.pair(u.type, u.type == 2 ? "员工" : "普通用户"),
                "from_id", u.fromId, "from_user", from == null || u.fromId == 1 ? null : Backend.obj("username", from.username),
                "risk_level", u.riskLevel, "invite_code", u.inviteCode,
                "payment_account_number", u.paymentAccount == null ? "" : u.paymentAccount,
                "ebank_card_number", u.ebankCard, "image_urls", u.imageUrl,
                "images", Backend.images(u.imageUrl));
    }

    /** The user with a fresh token, as sign-in, sign-up and refresh answer. */
    public Map<String, Object> session(User u) {
        Map<String, Object> m = json(u);
        m.put("token", issueToken(u));
        return m;
    }

    static String hash(String salt, String password) {
        try {
            MessageDigest d = MessageDigest.getInstance("SHA-256");
            return hex(d.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 16 random bytes in hex: a token or ticket nobody can guess. */
    static String randomHex() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
