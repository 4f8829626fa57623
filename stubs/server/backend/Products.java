// Backend stand-in (not part of the app): the product lists, detail, history, buy records and staff products (jobs 13-18).
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Products {

    /** A paid order of a product, as its buy records list it. */
    public static class Order {
        public long productId;
        public long userId;
        public String username;
        /** Fen. */
        public long gross;
        public long time;
    }

    /** The sample contracts every product offers, by number in its URL. */
    static final String[] CONTRACTS = {"产品认购协议", "风险揭示书"};

    private final Backend backend;
    /** Paid orders, oldest first. */
    public final List<Order> orders = new ArrayList<>();

    Products(Backend backend) {
        this.backend = backend;
        // The fixed paths come before /products/{id}/, which would take them as ids.
        backend.route("GET", "/api/v1/products/history/", r -> Backend.page(r, history()));
        backend.route("GET", "/api/v1/products/exclusive/", this::exclusive);
        backend.route("GET", "/api/v1/products/", this::products);
        backend.route("GET", "/api/v1/products/{id}/", r -> json(product(r.path.get("id"))));
        backend.route("GET", "/api/v1/products/{id}/orders/", this::buyRecords);
        backend.route("GET", "/mm/products/{id}/contracts/{n}/", this::contractPage);
    }

    /** Records a paid order, so that the product's buy records and history list it. */
    public synchronized Order recordOrder(long productId, Accounts.User user, long gross, long time) {
        Order o = new Order();
        o.productId = productId;
        o.userId = user.id;
        o.username = user.username;
        o.gross = gross;
        o.time = time;
        orders.add(o);
        return o;
    }

    /** A product as the app reads it, with its sample contracts. */
    public Map<String, Object> json(Catalog.Product p) {
        Map<String, Object> m = backend.catalog.json(p);
        m.put("contracts", Backend.list(contracts(p)));
        return m;
    }

    /** A product's sample contracts (model.Contract), in a new list. */
    public List<Object> contracts(Catalog.Product p) {
        List<Object> contracts = new ArrayList<>();
        for (int i = 0; i < CONTRACTS.length; i++) {
            contracts.add(Backend.obj("name", CONTRACTS[i],
                    "url", Invites.BASE + "/mm/products/" + p.id + "/contracts/" + (i + 1) + "/"));
        }
        return contracts;
    }

    private Catalog.Product product(String id) {
        Catalog.Product p = null;
        try {
            p = backend.catalog.products.get(Long.parseLong(id));
        } catch (NumberFormatException e) {
            // not a product id
        }
        if (p == null) {
            throw new HttpError(404, "Not found.");
        }
        return p;
    }

    /** The products on offer, of the types asked for (any when none) and within the period range. */
    private Object products(Req r) {
        List<String> types = r.params("type");
        long from = bound(r.param("period_0"), 0);
        long to = bound(r.param("period_1"), Long.MAX_VALUE);
        List<Object> l = new ArrayList<>();
        for (Catalog.Product p : backend.catalog.products.values()) {
            if (!p.exclusive && backend.catalog.current(p) && (types.isEmpty() || types.contains(String.valueOf(p.type)))
                    && p.period >= from && p.period <= to) {
                l.add(json(p));
            }
        }
        return Backend.page(r, l);
    }

    /** A period bound in days; an empty or missing one leaves that side open. */
    private static long bound(String v, long open) {
        if (v == null || v.trim().isEmpty()) {
            return open;
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw HttpError.bad("Invalid number.");
        }
    }

    /** Past products, latest first, with their order counts. */
    private List<Object> history() {
        List<Catalog.Product> past = new ArrayList<>();
        for (Catalog.Product p : backend.catalog.products.values()) {
            if (!p.exclusive && !backend.catalog.current(p)) {
                past.add(p);
            }
        }
        past.sort(Comparator.comparingLong((Catalog.Product p) -> p.openAt).reversed());
        List<Object> l = new ArrayList<>();
        for (Catalog.Product p : past) {
            List<Object> paid = new ArrayList<>();
            for (Order o : ordersOf(p.id)) {
                paid.add(Backend.obj());
            }
            int status = backend.catalog.status(p);
            l.add(Backend.obj("id", p.id, "name", p.name, "rate", p.rate, "period", p.period,
                    "status", Backend.pair(status, Catalog.statusText(status)), "orders", Backend.list(paid)));
        }
        return l;
    }

    /** The staff products: for users of type 2 only. */
    private Object exclusive(Req r) {
        Accounts.User u = r.requireUser();
        if (u.type != 2) {
            throw new HttpError(403, "Permission denied.");
        }
        List<Catalog.Product> shown = new ArrayList<>();
        List<Object> l = new ArrayList<>();
        for (Catalog.Product p : backend.catalog.products.values()) {
            if (p.exclusive && backend.catalog.current(p)) {
                shown.add(p);
                l.add(json(p));
            }
        }
        backend.catalog.exclusiveShown(u.id, shown);
        return Backend.page(r, l);
    }

    private synchronized List<Order> ordersOf(long productId) {
        List<Order> l = new ArrayList<>();
        for (Order o : orders) {
            if (o.productId == productId) {
                l.add(o);
            }
        }
        return l;
    }

    /** A product's buy records, newest first, with the buyer's phone number masked. */
    private Object buyRecords(Req r) {
        List<Order> mine = ordersOf(product(r.path.get("id")).id);
        List<Object> l = new ArrayList<>();
        for (int i = mine.size() - 1; i >= 0; i--) {
            Order o = mine.get(i);
            l.add(Backend.obj("gross", o.gross, "created_time", Backend.time(o.time),
                    "updated_time", Backend.time(o.time), "user", Backend.obj("username", mask(o.username))));
        }
        return Backend.page(r, l);
    }

    static String mask(String username) {
        return username.length() == 11 ? username.substring(0, 3) + "****" + username.substring(7) : username;
    }

    /** A sample contract, filled in with the product's terms. */
    private Object contractPage(Req r) {
        Catalog.Product p = product(r.path.get("id"));
        String n = r.path.get("n");
        if (!n.equals("1") && !n.equals("2")) {
            throw new HttpError(404, "Not found.");
        }
        return Pages.page(CONTRACTS[Integer.parseInt(n) - 1] + "（样本）", "<p>产品：" + p.name + "，期限" + p.period + "天，预期年化收益率"
                + p.rate / 100 + "." + String.format("%02d", p.rate % 100) + "%，到期还本付息。</p>");
    }
}
