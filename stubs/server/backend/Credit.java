// Backend stand-in (not part of the app): credit-right transfers: applying, buying, history (jobs 20, 29),
// and the risk assessment page.
// A holder of an accruing investment of a transferable product opens a transfer (an "apply") of the
// principal still held, at a price from that principal up to it plus the interest accrued so far; it
// stays open a few days (seed "credit": open_days), or until all is sold. A buyer orders it through the
// ledger's order URL (apply_id) and pays on a payment page of its own, as the ledger's pages work (a
// one-time ticket issued when the page loads): the buyer pays the price from the balance, the seller
// gets the price less the service charge (seed: service_charge_rate, 1/10000, rounded up to the fen),
// the buyer holds a new investment (invest type 20) of the principal bought, and the seller's
// investment shrinks by it (closed when nothing is left). A seller may allow part deals: then a buyer
// may take part of the principal, at the price's share of it.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Credit {

    /** Ledger transaction types of a transfer: the seller's income, the buyer's payment. */
    public static final int SOLD = 5, BOUGHT = 1003;
    /** The invest type of an investment bought from a transfer, and the trade status while one is open. */
    public static final int CREDIT_RIGHT = 20, TRANSFERRING = 30;
    static final long DAY = 86400000L;

    static {
        Ledger.TYPE_NAMES.put(SOLD, "债权转让");
        Ledger.TYPE_NAMES.put(BOUGHT, "购买债权");
    }

    /** A transfer of (part of) an investment. */
    public static class Apply {
        public long id;
        /** The seller's investment. */
        public Ledger.Order order;
        /** Fen offered, and the price asked for all of it. */
        public long principal;
        public long gross;
        public boolean allowPart;
        public long openAt;
        public long closeAt;
        public long tradedPrincipal;
        public long tradedGross;
        public long serviceCharge;
        /** The paid deals, oldest first. */
        public final List<Deal> deals = new ArrayList<>();

        public long remaining() {
            return principal - tradedPrincipal;
        }

        public boolean open(long now) {
            return remaining() > 0 && now < closeAt;
        }
    }

    /** A buyer's order of (part of) a transfer; paid, it made the buyer's investment. */
    public static class Deal {
        public long id;
        public Apply apply;
        public Accounts.User buyer;
        public long principal;
        public long gross;
        public long charge;
        public long createdAt;
        public long paidAt;
        public Ledger.Order investment;
    }

    private final Backend backend;
    public final Map<Long, Apply> applies = new LinkedHashMap<>();
    public final Map<Long, Deal> deals = new LinkedHashMap<>();
    /** What the forms of the pages do, by the one-time ticket each page carries. */
    private final Tickets tickets = new Tickets();
    /** 1/10000 of the price. */
    private final long serviceChargeRate;
    private final int openDays;
    private long nextApplyId = 1;
    private long nextDealId = 1;

    @SuppressWarnings("unchecked")
    Credit(Backend backend) {
        this.backend = backend;
        Map<String, Object> seed = (Map<String, Object>) backend.seed.get("credit");
        serviceChargeRate = Catalog.num(seed, "service_charge_rate");
        openDays = (int) Catalog.num(seed, "open_days");

        backend.route("GET", "/api/v1/applies_query/", this::openTransfers);
        backend.route("GET", "/api/v1/credit_rights/", r -> Backend.page(r, transferable(r.requireUser())));
        backend.route("POST", "/api/v1/credit_apply/", this::apply);
        backend.route("GET", "/api/v1/applies/{id}/", r -> detailJson(mine(r.requireUser(), r.path.get("id"))));
        backend.route("GET", "/api/v1/users/{uid}/history/applies/", this::history);
        backend.route("GET", "/payments/applies/confirm/", tickets::confirm);
        backend.route("GET", "/payments/applies/{id}/", this::payPage);
        backend.route("GET", "/mm/risk_assessment_201605/result/", tickets::confirm);
        backend.route("GET", "/mm/risk_assessment_201605/", this::riskPage);
    }

    // ---- rules ----

    /** Whole days left until the product ends (a started day counts). */
    private int remainDays(Catalog.Product p) {
        return (int) Math.max(0, (p.endAt - backend.now() + DAY - 1) / DAY);
    }

    /** Interest to maturity at the product's rate on a principal, as the ledger counts it for an investment. */
    static long interest(Catalog.Product p, long principal) {
        return principal * p.rate * p.period / 10000 / 360;
    }

    /** Interest accrued on a principal since the product started, whole days. */
    private long accrued(Catalog.Product p, long principal) {
        long days = Math.max(0, (backend.now() - p.startAt) / DAY);
        return principal * p.rate * days / 10000 / 360;
    }

    /** The lowest price for a principal: the principal, up to whole yuan. */
    private static long minGross(long principal) {
        return (principal + 99) / 100 * 100;
    }

    /** The highest price for a principal: it plus the interest accrued, down to whole yuan. */
    private long maxGross(Catalog.Product p, long principal) {
        return (principal + accrued(p, principal)) / 100 * 100;
    }

    /** The service charge on a price, rounded up to the fen (as TradeApplyActivity shows it). */
    private static long charge(long rate, long gross) {
        return (rate * gross + 9999) / 10000;
    }

    /** The price of a principal out of a transfer: its share of the price, the rest for what is left. */
    public static long price(Apply a, long principal) {
        return principal == a.remaining() ? a.gross - a.tradedGross : a.gross * principal / a.principal;
    }

    /** A buyer's yearly rate (1/100 %) on a principal bought at a price: what maturity pays over it, for the days left. */
    private long relativeRate(Catalog.Product p, long principal, long gross) {
        int days = remainDays(p);
        if (days == 0 || gross == 0) {
            return 0;
        }
        return (principal + interest(p, principal) - gross) * 360 * 10000 / (gross * days);
    }

    /** The transfer of an investment now open, or null. */
    public Apply openApply(Ledger.Order o) {
        for (Apply a : applies.values()) {
            if (a.order == o && a.open(backend.now())) {
                return a;
            }
        }
        return null;
    }

    /** An investment the user may list for transfer: accruing, held, of a transferable product, more than a day to go. */
    private boolean transferable(Ledger.Order o) {
        Catalog.Product p = o.product;
        return o.amount > 0 && backend.ledger.stage(o) == Ledger.ACCRUING && p.transferable == 1
                && p.endAt - backend.now() > DAY;
    }

    /** When a transfer opened now closes: after the open days, and a day before the product ends at the latest. */
    private long closeTime(Catalog.Product p) {
        return Math.min(backend.now() + openDays * DAY, p.endAt - DAY);
    }

    // ---- API ----

    /** The open transfers, newest first, by days left (remain_period_0..1); listing them clears the user's badge 8. */
    private Object openTransfers(Req r) {
        Accounts.User u = r.userOrNull();
        if (u != null) {
            backend.badges.set(u.id, 8, false);
        }
        int min = r.intParam("remain_period_0", 0);
        int max = r.intParam("remain_period_1", Integer.MAX_VALUE);
        List<Object> l = new ArrayList<>();
        for (Apply a : applies.values()) {
            int days = remainDays(a.order.product);
            if (a.open(backend.now()) && days >= min && days <= max) {
                l.add(0, creditJson(a));
            }
        }
        return Backend.page(r, l);
    }

    /** An open transfer as the app reads it (model.Credit): what is left of it, at what is left of the price. */
    private Map<String, Object> creditJson(Apply a) {
        Catalog.Product p = a.order.product;
        long left = a.remaining();
        long gross = price(a, left);
        List<Object> contracts = backend.products.contracts(p);
        contracts.add(Backend.obj("name", "债权转让协议", "url", Invites.BASE + "/mm/policies/credit_rights/"));
        return Backend.obj("id", a.id, "name", p.name, "product_id", p.id, "period", p.period,
                "remain_period", (long) remainDays(p), "original_rate", p.rate, "relative_rate", relativeRate(p, left, gross),
                "original_principal", a.principal, "original_interest", interest(p, a.principal),
                "traded_principal", a.tradedPrincipal, "traded_gross", a.tradedGross, "gross", gross,
                "inventory", left, "increment", 1L, "min_order_quantity", a.allowPart ? 1L : left, "max_order_quantity", left,
                "is_allow_part_deal", a.allowPart, "service_charge", a.serviceCharge, "status", status(a),
                "open_time", Backend.time(a.openAt), "close_time", Backend.time(a.closeAt),
                "start_time", Backend.time(p.startAt), "end_time", Backend.time(p.endAt), "contracts", Backend.list(contracts));
    }

    private Map<String, Object> status(Apply a) {
        if (a.open(backend.now())) {
            return Backend.pair(TRANSFERRING, "转让中");
        }
        return a.remaining() == 0 ? Backend.pair(40, "已转让") : a.tradedPrincipal > 0 ? Backend.pair(50, "部分转让") : Backend.pair(60, "已撤销");
    }

    /** The invest type as the app reads it: 20 for a bought credit right, else the product's type. */
    public static Map<String, Object> investType(Ledger.Order o) {
        return o.investType == CREDIT_RIGHT ? Backend.pair(CREDIT_RIGHT, "债权转让") : Backend.pair(o.investType, o.product.typeName);
    }

    /** The user's investments that may be transferred, with those in transfer (status 30), as the app reads them (model.Trade). */
    private List<Object> transferable(Accounts.User u) {
        List<Object> l = new ArrayList<>();
        for (Ledger.Order o : backend.ledger.investments(u.id)) {
            if (!transferable(o)) {
                continue;
            }
            Catalog.Product p = o.product;
            Apply open = openApply(o);
            int count = 0;
            for (Apply a : applies.values()) {
                count += a.order == o ? 1 : 0;
            }
            l.add(Backend.obj("id", o.id, "name", p.name, "invest_type", investType(o), "original_rate", p.rate,
                    "period", p.period, "remain_period", (long) remainDays(p), "start_time", Backend.time(p.startAt),
                    "end_time", Backend.time(p.endAt), "original_principal", o.amount + o.transferred,
                    "traded_principal", o.transferred, "original_interest", interest(p, o.amount),
                    "apply_min_gross", minGross(o.amount), "apply_max_gross", maxGross(p, o.amount),
                    "apply_service_charge_rate", serviceChargeRate, "apply_close_time", Backend.time(open != null ? open.closeAt : closeTime(p)),
                    "status", open != null ? Backend.pair(TRANSFERRING, "转让中") : Backend.pair(Ledger.ACCRUING, "持有中"),
                    "apply_id", open != null ? open.id : 0L, "apply_count", (long) count));
        }
        return l;
    }

    /** Opens a transfer of an investment's principal (the whole of what is held, or part) at a price within its limits. */
    private Object apply(Req r) {
        Accounts.User u = r.requireUser();
        Ledger.Order o = backend.ledger.orders.get(r.longParam("order_id", 0));
        if (o == null || o.userId != u.id || !o.paid() || !transferable(o) || openApply(o) != null) {
            throw HttpError.bad("Not transferable.");
        }
        Catalog.Product p = o.product;
        long principal = r.longParam("original_principal", 0);
        if (principal <= 0 || principal > o.amount) {
            throw HttpError.bad("Invalid transfer principal.");
        }
        long gross = r.longParam("gross", 0);
        if (gross < minGross(principal) || gross > maxGross(p, principal)) {
            throw HttpError.bad("Invalid transfer price.");
        }
        open(o, principal, gross, "true".equals(r.param("is_allow_part_deal")) || "1".equals(r.param("is_allow_part_deal")));
        return Backend.obj();
    }

    /** Opens a transfer (terms checked by the caller); it is news (badge 8) for everyone but the seller. */
    public Apply open(Ledger.Order o, long principal, long gross, boolean allowPart) {
        Apply a = new Apply();
        a.id = nextApplyId++;
        a.order = o;
        a.principal = principal;
        a.gross = gross;
        a.allowPart = allowPart;
        a.openAt = backend.now();
        a.closeAt = closeTime(o.product);
        applies.put(a.id, a);
        for (Accounts.User other : backend.accounts.users.values()) {
            if (other.id != o.userId) {
                backend.badges.set(other.id, 8, true);
            }
        }
        return a;
    }

    private Apply mine(Accounts.User u, String id) {
        Apply a = id.matches("\\d{1,18}") ? applies.get(Long.parseLong(id)) : null;
        if (a == null || a.order.userId != u.id) {
            throw new HttpError(404, "Not found.");
        }
        return a;
    }

    /** A transfer as its seller reads it (model.Tradedetail), with its buyers (model.TradeRecord). */
    private Map<String, Object> detailJson(Apply a) {
        Catalog.Product p = a.order.product;
        List<Object> records = new ArrayList<>();
        for (Deal d : a.deals) {
            records.add(Backend.obj("id", d.id, "apply_id", a.id, "buyer_id", d.buyer.id,
                    "buyer_username", Products.mask(d.buyer.username), "buyer_order_id", d.investment.id,
                    "seller_id", a.order.userId, "seller_order_id", a.order.id, "original_gross", d.principal,
                    "gross", d.gross, "created_time", Backend.time(d.paidAt),
                    "contracts", Backend.list(backend.ledger.contractsJson(d.investment))));
        }
        return Backend.obj("id", a.id, "order_id", a.order.id, "name", p.name, "invest_type", investType(a.order),
                "original_rate", p.rate, "period", p.period, "remain_period", (long) remainDays(p),
                "original_principal", a.principal, "gross", a.gross, "traded_principal", a.tradedPrincipal,
                "traded_gross", a.tradedGross, "service_charge", a.serviceCharge, "inventory", a.remaining(),
                "is_allow_part_deal", a.allowPart, "status", status(a), "open_time", Backend.time(a.openAt),
                "close_time", Backend.time(a.closeAt), "start_time", Backend.time(p.startAt), "end_time", Backend.time(p.endAt),
                "record", Backend.list(records));
    }

    /** The user's transfers, newest first. */
    private Object history(Req r) {
        Accounts.User u = r.requireSelf(r.path.get("uid"));
        List<Object> l = new ArrayList<>();
        for (Apply a : applies.values()) {
            if (a.order.userId == u.id) {
                l.add(0, detailJson(a));
            }
        }
        return Backend.page(r, l);
    }

    /** An order of (part of) an open transfer (POST /api/v1/orders/ with apply_id, passed on by the ledger); answers its payment page. */
    Object order(Req r) {
        Accounts.User u = r.requireUser();
        if (u.paymentAccount == null) {
            throw HttpError.bad("Payment account not opened.");
        }
        Apply a = applies.get(r.longParam("apply_id", 0));
        if (a == null || !a.open(backend.now())) {
            throw HttpError.bad("Credit right not on sale.");
        }
        if (a.order.userId == u.id) {
            throw HttpError.bad("Cannot buy own credit right.");
        }
        long q = r.longParam("quantity", 0);
        if (q <= 0 || q > a.remaining() || !a.allowPart && q != a.remaining() || r.longParam("amount", 0) != price(a, q)) {
            throw HttpError.bad("Invalid quantity.");
        }
        if (r.intParam("payment_way", Ledger.PAY_BY_BALANCE) != Ledger.PAY_BY_BALANCE) {
            throw HttpError.bad("Invalid payment way.");
        }
        Deal d = new Deal();
        d.id = nextDealId++;
        d.apply = a;
        d.buyer = u;
        d.principal = q;
        d.gross = price(a, q);
        d.createdAt = backend.now();
        deals.put(d.id, d);
        return Backend.obj("payment_url", Invites.BASE + "/payments/applies/" + d.id + "/?mobile=1");
    }

    // ---- pages ----

    private Object payPage(Req r) {
        Accounts.User u = r.requireUser();
        Deal d = r.path.get("id").matches("\\d{1,18}") ? deals.get(Long.parseLong(r.path.get("id"))) : null;
        if (d == null || d.buyer != u) {
            throw new HttpError(404, "Not found.");
        }
        if (d.paidAt != 0) {
            return Tickets.end("订单支付", "该订单已支付。");
        }
        return Pages.page("订单支付", "<p>债权：" + d.apply.order.product.name + "</p><p>转让本金：" + Content.yuan(d.principal)
                + "元</p><p>支付金额：" + Content.yuan(d.gross) + "元</p><p>支付方式：账户余额（可用"
                + Content.yuan(backend.ledger.balance(u.id).available) + "元）</p>"
                + Tickets.form("/payments/applies/confirm/", tickets.issue(x -> pay(d)), "", "确认支付") + Tickets.back());
    }

    /** The buyer pays: money and principal move from seller to buyer. */
    private Backend.Html pay(Deal d) {
        Apply a = d.apply;
        Ledger ledger = backend.ledger;
        long now = backend.now();
        if (!a.open(now) || d.principal > a.remaining() || price(a, d.principal) != d.gross) {
            return Tickets.end("订单支付", "该债权已转让完毕或已撤销。");
        }
        if (ledger.balance(d.buyer.id).available < d.gross) {
            return Tickets.end("订单支付", "账户余额不足。");
        }
        Ledger.Order sold = a.order;
        Catalog.Product p = sold.product;
        Ledger.Order o = new Ledger.Order();
        o.userId = d.buyer.id;
        o.product = p;
        o.quantity = d.principal / p.price;
        o.amount = d.principal;
        o.paymentWay = Ledger.PAY_BY_BALANCE;
        o.createdAt = d.createdAt;
        o.paidAt = now;
        o.investType = CREDIT_RIGHT;
        o.creditGross = d.gross;
        o.relativeRate = relativeRate(p, d.principal, d.gross);
        o.sellerId = sold.userId;
        ledger.add(o);
        d.charge = charge(serviceChargeRate, d.gross);
        ledger.record(d.buyer.id, BOUGHT, d.gross, "购买债权 " + p.name, o.id);
        ledger.record(sold.userId, SOLD, d.gross - d.charge, "债权转让 " + p.name + "（服务费" + Content.yuan(d.charge) + "元）", sold.id);
        sold.amount -= d.principal;
        sold.transferred += d.principal;
        if (sold.amount == 0) {
            sold.repaidAt = now;
        }
        a.tradedPrincipal += d.principal;
        a.tradedGross += d.gross;
        a.serviceCharge += d.charge;
        a.deals.add(d);
        d.investment = o;
        d.paidAt = now;
        return Pages.page("订单支付", "<p>支付成功，购买债权本金" + Content.yuan(d.principal) + "元，支付" + Content.yuan(d.gross) + "元。</p>"
                + "<p><a href=\"mm://investments/" + o.id + "\">查看投资</a></p>" + Tickets.back());
    }

    // ---- risk assessment ----

    private static final String[][] QUESTIONS = {
            {"您的年龄", "60岁以上", "46至60岁", "31至45岁", "30岁以下"},
            {"您的投资经验", "没有", "1年以内", "1至3年", "3年以上"},
            {"用于投资的资金占家庭资产", "10%以下", "10%至30%", "30%至50%", "50%以上"},
            {"您能承受的最大亏损", "不能亏损", "5%以内", "5%至20%", "20%以上"},
    };

    /** The questions, each answer scoring 0 (most careful) to 3, for the signed-in user. */
    private Object riskPage(Req r) {
        Accounts.User u = r.user();
        if (u == null) {
            return Tickets.end("风险评估", "请先登录后再进行风险评估。");
        }
        return riskForm(tickets.issue(x -> assess(x, u)), null);
    }

    private static Backend.Html riskForm(String ticket, String error) {
        StringBuilder fields = new StringBuilder();
        for (int i = 0; i < QUESTIONS.length; i++) {
            fields.append("<p>").append(i + 1).append(". ").append(QUESTIONS[i][0]).append("：<select name=\"q").append(i + 1).append("\">");
            for (int j = 1; j < QUESTIONS[i].length; j++) {
                fields.append("<option value=\"").append(j - 1).append("\">").append(QUESTIONS[i][j]).append("</option>");
            }
            fields.append("</select></p>");
        }
        return Pages.page("风险评估", Tickets.error(error)
                + Tickets.form("/mm/risk_assessment_201605/result/", ticket, fields.toString(), "提交"));
    }

    /** Scores the answers into a risk level (util/RiskLevels): 10+ 激进型 0, 7+ 积极型 20, 4+ 稳健型 40, else 保守型 60. */
    private Backend.Html assess(Req r, Accounts.User u) {
        int score = 0;
        for (int i = 1; i <= QUESTIONS.length; i++) {
            String a = r.param("q" + i);
            if (a == null || !a.matches("[0-3]")) {
                return riskForm(r.param("ticket"), "请回答全部问题。");
            }
            score += Integer.parseInt(a);
        }
        u.riskLevel = score >= 10 ? 0 : score >= 7 ? 20 : score >= 4 ? 40 : 60;
        String[] names = {"激进型", "积极型", "稳健型", "保守型"};
        return Tickets.end("风险评估", "评估完成，您的风险承受能力为：" + names[u.riskLevel / 20] + "。");
    }
}
