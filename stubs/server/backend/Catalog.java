// Backend stand-in (not part of the app): the product catalogue and the content the home and
// discover pages show, computed from the seed and from what has been sold.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class Catalog {

    public static class Product {
        public long id;
        public String name;
        public int type;
        public String typeName;
        /** Yearly rate in 1/100 %. */
        public long rate;
        /** Days. */
        public long period;
        /** Fen per unit. */
        public long price;
        public long units;
        public long sold;
        public long minQuantity;
        public long maxQuantity;
        public long increment;
        public int riskLevel;
        public int transferable;
        public long openAt;
        public long closeAt;
        public long startAt;
        public long endAt;
        public String description;
        public String drawer;
        public List<String> tags = new ArrayList<>();
        public String cardTag;
        public boolean exclusive;

        public long inventory() {
            return units - sold;
        }
    }

    private final Backend backend;
    public final Map<Long, Product> products = new LinkedHashMap<>();
    /** The version prompt the home data carries: min_code, max_code and their messages. */
    public Map<String, Object> version;
    /** When the catalogue was seeded: the seeded items' times count back from it. */
    private final long seededAt;
    /** The days (backend clock, UTC) on which each user checked in. */
    private final Map<Long, Set<Long>> checkins = new HashMap<>();
    /** The staff products each staff user has been shown in the staff list. */
    private final Map<Long, Set<Long>> exclusiveSeen = new HashMap<>();

    @SuppressWarnings("unchecked")
    Catalog(Backend b) {
        this.backend = b;
        long now = b.now();
        seededAt = now;
        for (Map<String, Object> s : (List<Map<String, Object>>) b.seed.get("products")) {
            Product p = new Product();
            p.id = num(s, "id");
            p.name = (String) s.get("name");
            p.type = (int) num(s, "type");
            p.typeName = (String) s.get("type_name");
            p.rate = num(s, "rate");
            p.period = num(s, "period");
            p.price = num(s, "price");
            p.units = num(s, "units");
            p.sold = num(s, "sold");
            p.minQuantity = num(s, "min_order_quantity");
            p.maxQuantity = num(s, "max_order_quantity");
            p.increment = num(s, "increment");
            p.riskLevel = (int) num(s, "risk_level");
            p.transferable = (int) num(s, "is_transferable");
            p.openAt = now + num(s, "open_hours") * 3600000L;
            p.closeAt = now + num(s, "close_hours") * 3600000L;
            p.startAt = p.closeAt + 86400000L;
            p.endAt = p.startAt + p.period * 86400000L;
            p.description = (String) s.get("description");
            p.drawer = (String) s.get("drawer");
            if (s.get("tags") != null) {
                p.tags.addAll((List<String>) s.get("tags"));
            }
            p.cardTag = (String) s.get("card_tag");
            p.exclusive = Boolean.TRUE.equals(s.get("exclusive"));
            products.put(p.id, p);
        }
        version = new LinkedHashMap<>((Map<String, Object>) b.seed.get("version"));

        b.route("GET", "/api/v1/home/", this::home);
        b.route("GET", "/mm/checkin/", this::checkinPage);
        b.route("GET", "/mm/loan/", r -> Pages.page("借款", "<p>借款项目经审核后在平台发布，"
                + "借款人按期还本付息。</p><p>如需借款，请联系客服。</p>"));
        b.route("GET", "/api/v1/discover/", r -> Backend.list(featured("discover")));
        b.mediaRoute("GET", "/seed/{name}", r -> new Backend.Bytes(png(r.path.get("name")), "image/png"));
    }

    static long num(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? 0 : ((Number) v).longValue();
    }

    /** 5 before sale, 8 on sale, 10 sold out or closed, 20 earning interest, 40 repaid. */
    public int status(Product p) {
        long now = backend.now();
        if (now < p.openAt) {
            return 5;
        }
        if (now < p.closeAt && p.inventory() > 0) {
            return 8;
        }
        if (now < p.startAt) {
            return 10;
        }
        return now < p.endAt ? 20 : 40;
    }

    /** Not yet over: before sale, on sale, or sold out and waiting to start. */
    public boolean current(Product p) {
        int status = status(p);
        return status == 5 || status == 8 || status == 10;
    }

    static String statusText(int code) {
        switch (code) {
            case 5: return "即将开售";
            case 8: return "立即抢购";
            case 10: return "已售罄";
            case 20: return "还款中";
            default: return "已还款";
        }
    }

    /** A product as the app reads it (model.Product). */
    public Map<String, Object> json(Product p) {
        int status = status(p);
        List<Object> tags = new ArrayList<>();
        for (String t : p.tags) {
            tags.add(Backend.obj("name", t));
        }
        Map<String, Object> st = Backend.pair(status, statusText(status));
        st.put("ext_message", status == 5 ? "将于" + Backend.time(p.openAt) + "开售" : null);
        st.put("images", Backend.images(null));
        return Backend.obj("id", p.id, "name", p.name, "type", Backend.pair(p.type, p.typeName),
                "rate", p.rate, "period", p.period, "price", p.price, "inventory", p.inventory(),
                "progress", p.units == 0 ? 0.0 : (double) p.sold / p.units,
                "min_order_quantity", p.minQuantity, "max_order_quantity", p.maxQuantity,
                "increment", p.increment, "risk_level", p.riskLevel, "is_transferable", p.transferable,
                "min_fund", p.minQuantity * p.price, "max_fund", p.units * p.price,
                "open_time", Backend.time(p.openAt), "close_time", Backend.time(p.closeAt),
                "list_time", Backend.time(p.openAt),
                "start_date", Backend.date(p.startAt), "end_date", Backend.date(p.endAt),
                "arrival_date", Backend.date(p.endAt + 86400000L),
                "repayment_type", Backend.pair(1, "到期还本付息"),
                "drawer_info", Backend.obj("name", p.drawer, "about", p.drawer),
                "description", p.description, "status", st, "tags", Backend.list(tags),
                "images", Backend.images(null), "contracts", Backend.list(new ArrayList<>()),
                "uri", "mm://products/" + p.id);
    }

    private Object home(Req r) {
        List<Object> cards = new ArrayList<>();
        for (Product p : products.values()) {
            if (!p.exclusive && current(p)) {
                List<Object> tags = new ArrayList<>();
                if (p.cardTag != null) {
                    tags.add(Backend.obj("name", p.cardTag));
                }
                cards.add(Backend.obj("id", p.id, "type", "p", "product", json(p),
                        "tags", Backend.list(tags), "uri", "mm://products/" + p.id));
            }
        }
        Map<String, Object> m = Backend.list(cards);
        m.put("featured", Backend.list(featured("home")));
        m.put("notifications", Backend.list(seedList("notices")));
        m.put("advertisements", Backend.list(featured("advertisement")));
        m.put("version", Backend.obj("android", version));
        return m;
    }

    /**
     * The check-in page: opening it signed in records the user's check-in for today (once a day)
     * and says how many days he has checked in; without a session it asks him to sign in.
     */
    private Object checkinPage(Req r) {
        Accounts.User u = r.userOrNull();
        if (u == null) {
            return Pages.page("每日签到", "<p>请先登录后再签到。</p>");
        }
        boolean first = checkins.computeIfAbsent(u.id, k -> new HashSet<>()).add(today());
        return Pages.page("每日签到", "<p>" + (first ? "签到成功！" : "今天已经签到过了。") + "</p><p>累计签到 "
                + checkins.get(u.id).size() + " 天。</p>");
    }

    private long today() {
        return backend.now() / 86400000L;
    }

    /** Badge 3: on until the user has checked in today. */
    public boolean checkinDue(long userId) {
        return !checkins.getOrDefault(userId, new HashSet<>()).contains(today());
    }

    /** For the staff list: the user has now been shown these staff products. */
    public void exclusiveShown(long userId, List<Product> shown) {
        for (Product p : shown) {
            exclusiveSeen.computeIfAbsent(userId, k -> new HashSet<>()).add(p.id);
        }
    }

    /** Badge 7: a staff user (type 2) has a staff product on sale he has not been shown yet. */
    public boolean staffNews(Accounts.User u) {
        if (u.type != 2) {
            return false;
        }
        for (Product p : products.values()) {
            if (p.exclusive && status(p) == 8 && !exclusiveSeen.getOrDefault(u.id, new HashSet<>()).contains(p.id)) {
                return true;
            }
        }
        return false;
    }

    /** The seeded featured items shown in one place (home, discover, advertisement). */
    @SuppressWarnings("unchecked")
    public List<Object> featured(String place) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> f : (List<Map<String, Object>>) backend.seed.get("featured")) {
            if (place.equals(f.get("place"))) {
                l.add(Backend.obj("id", f.get("id"), "title", f.get("title"), "summary", f.get("summary"),
                        "url", f.get("url"), "images", Backend.images(f.get("image") == null ? null : mediaUrl("seed/" + f.get("image"))),
                        "created_time", Backend.time(seededAt - num(f, "days_ago") * 86400000L)));
            }
        }
        return l;
    }

    @SuppressWarnings("unchecked")
    List<Object> seedList(String key) {
        return new ArrayList<>((List<Object>) backend.seed.get(key));
    }

    public static String mediaUrl(String key) {
        return "http://test.media.finance.example/" + key;
    }

    /** A small one-colour PNG whose colour follows the name, for seeded pictures. */
    static byte[] png(String name) throws IOException {
        int w = 64, h = 32, rgb = name.hashCode() & 0xFFFFFF;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            raw.writeTo(d);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
