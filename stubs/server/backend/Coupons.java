// Backend stand-in (not part of the app): discount coupons, interest coupons, red packets and redeem codes per user (jobs 30, 31).
// Coupons are made from the seed's templates ("coupons" section): each is valid from the time it is
// given for the template's days. Usable = not used and within its dates; the lists without a status
// show the usable ones, status=-1 the used or expired ones. A claimed red packet's cash is kept here
// (claimedCash) for the ledger to read, as it has no balance of its own.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Coupons {

    /** Kinds, named as the URLs name them. */
    public static final String DISCOUNT = "coupon";
    public static final String INTEREST = "raiseinterest";
    public static final String RED_PACKET = "redpacket";

    /** What a coupon of a kind is made from. */
    public static class Template {
        public String key;
        public String kind;
        public String name;
        public String description;
        /** Fen (discount coupons, red packets). */
        public long amount;
        /** 1/100 % added to the yearly rate (interest coupons). */
        public int rate;
        /** The least amount (fen) an order must have to use it. */
        public long minAmount;
        /** Product types it is good for; empty = all. */
        public List<Integer> productTypes = new ArrayList<>();
        public int days;
    }

    public static class Coupon {
        public int id;
        public long userId;
        public Template template;
        public long start;
        public long end;
        /** When it was used (coupon) or claimed (red packet); 0 = not yet. */
        public long usedAt;

        public boolean usable(long now) {
            return usedAt == 0 && start <= now && now < end;
        }
    }

    /** Cash a user got from a red packet, as a transaction of type 3 (red packet) for the ledger. */
    public static class RedPacketCash {
        public long userId;
        public long amount;
        public long time;
        public String remark;
    }

    private final Backend backend;
    public final Map<String, Template> templates = new LinkedHashMap<>();
    public final List<Coupon> coupons = new ArrayList<>();
    /** Redeem code → template key; a code is used once. */
    public final Map<String, String> codes = new LinkedHashMap<>();
    /** The codes used. */
    public final Set<String> usedCodes = new HashSet<>();
    private final List<RedPacketCash> cash = new ArrayList<>();
    /** Kinds a user has been given something of and not listed since (badges 4, 5, 6). */
    private final Map<Long, Set<String>> unseen = new HashMap<>();
    private int nextId = 1;

    @SuppressWarnings("unchecked")
    Coupons(Backend backend) {
        this.backend = backend;
        Map<String, Object> seed = (Map<String, Object>) backend.seed.get("coupons");
        for (Map<String, Object> s : (List<Map<String, Object>>) seed.getOrDefault("templates", new ArrayList<>())) {
            Template t = new Template();
            t.key = (String) s.get("key");
            t.kind = (String) s.get("kind");
            t.name = (String) s.get("name");
            t.description = (String) s.getOrDefault("description", "");
            t.amount = Catalog.num(s, "amount");
            t.rate = (int) Catalog.num(s, "rate");
            t.minAmount = Catalog.num(s, "min_amount");
            for (Object type : (List<Object>) s.getOrDefault("product_types", new ArrayList<>())) {
                t.productTypes.add(((Number) type).intValue());
            }
            t.days = (int) Catalog.num(s, "days");
            templates.put(t.key, t);
        }
        for (Map<String, Object> s : (List<Map<String, Object>>) seed.getOrDefault("codes", new ArrayList<>())) {
            codes.put((String) s.get("code"), (String) s.get("template"));
        }
        for (Map<String, Object> s : (List<Map<String, Object>>) seed.getOrDefault("grants", new ArrayList<>())) {
            give(Catalog.num(s, "user"), (String) s.get("template"));
        }

        backend.route("GET", "/api/v1/users/{uid}/coupons/", r -> list(r, DISCOUNT));
        backend.route("GET", "/api/v1/users/{uid}/raiseinterests/", r -> list(r, INTEREST));
        backend.route("GET", "/api/v1/users/{uid}/redpackets/", r -> list(r, RED_PACKET));
        backend.route("PUT", "/api/v1/acquirement/redpackets/{id}/", this::claim);
        backend.route("POST", "/api/v1/activities/redeem_code/", this::redeem);
    }

    /** Gives a user a coupon (or red packet) of a template, valid from now for its days. */
    public Coupon give(long userId, String templateKey) {
        Template t = templates.get(templateKey);
        if (t == null) {
            throw new IllegalArgumentException("no coupon template " + templateKey);
        }
        Coupon c = new Coupon();
        c.id = nextId++;
        c.userId = userId;
        c.template = t;
        c.start = backend.now();
        c.end = c.start + t.days * 86400000L;
        coupons.add(c);
        unseen.computeIfAbsent(userId, k -> new HashSet<>()).add(t.kind);
        badges(userId);
        return c;
    }

    /**
     * A user's usable coupons of a kind for an order of a product and amount (fen), best first:
     * the largest amount or rate, then the one that ends soonest. For the order and pay page.
     */
    public List<Coupon> usableFor(long userId, String kind, long productId, long amount) {
        Catalog.Product p = backend.catalog.products.get(productId);
        List<Coupon> l = new ArrayList<>();
        for (Coupon c : coupons) {
            if (c.userId == userId && c.template.kind.equals(kind) && c.usable(backend.now())
                    && amount >= c.template.minAmount
                    && (c.template.productTypes.isEmpty() || p != null && c.template.productTypes.contains(p.type))) {
                l.add(c);
            }
        }
        l.sort(Comparator.comparingLong((Coupon c) -> -(c.template.amount + c.template.rate)).thenComparingLong(c -> c.end));
        return l;
    }

    /** The user's coupon of a kind with this id if it is usable for the order, else 400 "Coupon not available.". */
    public Coupon check(long userId, String kind, int id, long productId, long amount) {
        for (Coupon c : usableFor(userId, kind, productId, amount)) {
            if (c.id == id) {
                return c;
            }
        }
        throw HttpError.bad("Coupon not available.");
    }

    /** Marks a coupon used, e.g. by an order ("order 12"); what used it is not kept. */
    public void markUsed(Coupon c, String usedFor) {
        c.usedAt = backend.now();
    }

    /** The cash a user has got from red packets, oldest first: one entry per claim. */
    public List<RedPacketCash> claimedCash(long userId) {
        List<RedPacketCash> l = new ArrayList<>();
        for (RedPacketCash c : cash) {
            if (c.userId == userId) {
                l.add(c);
            }
        }
        return l;
    }

    private Object list(Req r, String kind) {
        Accounts.User u = r.requireSelf(r.path.get("uid"));
        String productId = r.param("product_id");
        List<Coupon> l;
        if (productId != null && !productId.isEmpty()) {
            l = usableFor(u.id, kind, r.longParam("product_id", 0), r.longParam("amount", 0));
        } else {
            boolean history = "-1".equals(r.param("status"));
            l = new ArrayList<>();
            for (Coupon c : coupons) {
                if (c.userId == u.id && c.template.kind.equals(kind) && c.usable(backend.now()) != history) {
                    l.add(0, c);
                }
            }
            // Listing them is seeing them.
            unseen.computeIfAbsent(u.id, k -> new HashSet<>()).remove(kind);
            badges(u.id);
        }
        List<Object> items = new ArrayList<>();
        for (Coupon c : l) {
            items.add(json(c));
        }
        return Backend.page(r, items);
    }

    private Object claim(Req r) {
        Accounts.User u = r.requireUser();
        Coupon packet = null;
        for (Coupon c : coupons) {
            if (String.valueOf(c.id).equals(r.path.get("id")) && c.userId == u.id && c.template.kind.equals(RED_PACKET)) {
                packet = c;
            }
        }
        if (packet == null || !packet.usable(backend.now())) {
            throw HttpError.bad("Red packet not available.");
        }
        markUsed(packet, "claimed");
        RedPacketCash c = new RedPacketCash();
        c.userId = u.id;
        c.amount = packet.template.amount;
        c.time = packet.usedAt;
        c.remark = packet.template.name;
        cash.add(c);
        return Backend.obj();
    }

    private Object redeem(Req r) {
        Accounts.User u = r.requireUser();
        String code = r.required("code", "Invalid redeem code.");
        if (!codes.containsKey(code)) {
            throw HttpError.bad("Invalid redeem code.");
        }
        if (!usedCodes.add(code)) {
            throw HttpError.bad("Redeem code already used.");
        }
        give(u.id, codes.get(code));
        return Backend.obj();
    }

    /** Badge 5 = unseen discount coupons, 6 = unseen interest coupons, 4 = anything unseen here. */
    private void badges(long userId) {
        Set<String> s = unseen.getOrDefault(userId, new HashSet<>());
        backend.badges.set(userId, 4, !s.isEmpty());
        backend.badges.set(userId, 5, s.contains(DISCOUNT));
        backend.badges.set(userId, 6, s.contains(INTEREST));
    }

    private Map<String, Object> json(Coupon c) {
        Map<String, Object> m = Backend.obj("id", c.id, "name", c.template.name, "description", c.template.description,
                "start_time", Backend.time(c.start), "end_time", Backend.time(c.end));
        if (c.template.kind.equals(INTEREST)) {
            m.put("rate", c.template.rate);
        } else {
            m.put("amount", c.template.amount);
        }
        return m;
    }
}
