// Backend stand-in (not part of the app): the payment account, bank cards, balances, transactions, orders and investments, and the custodial payment pages (jobs 11, 12, 19, 21-28).
// The custodial service's pages are plain HTML forms served here. Each form page carries a one-time
// ticket (issued to the signed-in user when the page loads) and is sent by GET to /payments/confirm/;
// the ticket says whose and what the action is, and remembers its result, so loading the result
// again does not do the work twice. Finished pages link back to the app (mm://back, or
// mm://payments/is_registered after opening the account).
// Money is in fen. The balance is derived from the transactions: type < 1000 is income (1 recharge,
// 2 repayment, 3 red packet, 4 cash-back), > 1000 is out (1001 withdraw, 1002 invest). A paid order is
// an investment (same id): frozen until its product starts, accruing until it ends, then repaid.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Ledger {

    /** Transaction types. */
    public static final int RECHARGE = 1, REPAYMENT = 2, RED_PACKET = 3, CASH_BACK = 4, WITHDRAW = 1001, INVEST = 1002;
    /** Payment ways of an order: from the balance, or charged to the bound card. */
    public static final int PAY_BY_BALANCE = 10, PAY_BY_CARD = 0;
    /** Investment stages, as product statuses name them. */
    public static final int FROZEN = 10, ACCRUING = 20, REPAID = 40;

    public static final Map<Integer, String> TYPE_NAMES = new LinkedHashMap<>();
    /** What the app shows for an investment's stage. */
    public static final Map<Integer, String> STAGE_NAMES = new LinkedHashMap<>();
    /** The one contract of an order, and how long a contract link in a mail can be used. */
    public static final String CONTRACT_NAME = "产品认购协议";
    static final long MAIL_LINK_LIFE_MILLIS = 7 * 86400000L;
    /** Where the custodial pages' forms are sent. */
    static final String CONFIRM = "/payments/confirm/";

    static {
        TYPE_NAMES.put(RECHARGE, "充值");
        TYPE_NAMES.put(REPAYMENT, "回款");
        TYPE_NAMES.put(RED_PACKET, "现金红包");
        TYPE_NAMES.put(CASH_BACK, "返金券返现");
        TYPE_NAMES.put(WITHDRAW, "提现");
        TYPE_NAMES.put(INVEST, "投资");
        STAGE_NAMES.put(FROZEN, "待计息");
        STAGE_NAMES.put(ACCRUING, "计息中");
        STAGE_NAMES.put(REPAID, "已还款");
    }

    /** A bank cards can be bound from, with its limits (fen; 0 = no limit). */
    public static class Bank {
        public long code;
        public String name;
        public long transactionLimit;
        public long dailyLimit;
    }

    public static class Card {
        public long id;
        public long userId;
        public Bank bank;
        /** The whole card number. */
        public String number;
    }

    public static class Transaction {
        public long id;
        public long userId;
        public int type;
        /** Fen, always positive; the type says which way it went. */
        public long amount;
        public long time;
        public String remark;
        /** The order (= investment) it belongs to, else 0. */
        public long orderId;

        public boolean income() {
            return type < 1000;
        }
    }

    /** An order of a product; once paid it is an investment with the same id. */
    public static class Order {
        public long id;
        public long userId;
        public Catalog.Product product;
        public long quantity;
        /** Fen. */
        public long amount;
        public int paymentWay;
        public Coupons.Coupon coupon;
        public Coupons.Coupon interestCoupon;
        public long createdAt;
        /** 0 while unpaid. */
        public long paidAt;
        /** 0 until repaid. */
        public long repaidAt;

        // ---- credit transfers (set by Credit, jobs 20 and 29) ----
        /** 20 for an investment bought from a transfer (Credit.investType), else 10. */
        public int investType = 10;
        /** A bought transfer: the price paid (fen) and the buyer's yearly rate (1/100 %). */
        public long creditGross;
        public long relativeRate;
        /**
         * Principal sold on by transfers (fen): amount is the principal still held, amount +
         * transferred what was bought. Sold in whole, amount is 0 and repaidAt the time of the sale.
         */
        public long transferred;
        /** For an order of a transferred credit right: the user who sold it (0 otherwise), who may have its contracts mailed too. */
        public long sellerId;

        public boolean paid() {
            return paidAt != 0;
        }

        /** Interest at the product's rate: amount × rate × days / 10000 / 360. */
        public long interest() {
            return Credit.interest(product, amount);
        }

        /** Interest the interest coupon adds. */
        public long raiseInterest() {
            return interestCoupon == null ? 0 : amount * interestCoupon.template.rate * product.period / 10000 / 360;
        }
    }

    /** A user's money, fen. */
    public static class Balance {
        public long available;
        public long investFrozen;
        public long principal;
        public long interest;
        public long historyPrincipal;
        public long historyInterest;
    }

    private final Backend backend;
    public final Map<Long, Bank> banks = new LinkedHashMap<>();
    public final List<Card> cards = new ArrayList<>();
    private final List<Transaction> transactions = new ArrayList<>();
    public final Map<Long, Order> orders = new LinkedHashMap<>();
    /** What the custodial pages' forms do, by the one-time ticket each page carries. */
    private final Tickets tickets = new Tickets();
    /** The red packet cash already booked as transactions. */
    private final List<Coupons.RedPacketCash> booked = new ArrayList<>();
    private long nextCardId = 1;
    private long nextTransactionId = 1;
    private long nextOrderId = 1;

    @SuppressWarnings("unchecked")
    Ledger(Backend backend) {
        this.backend = backend;
        Map<String, Object> seed = (Map<String, Object>) backend.seed.get("ledger");
        for (Map<String, Object> s : (List<Map<String, Object>>) seed.getOrDefault("banks", new ArrayList<>())) {
            Bank b = new Bank();
            b.code = Catalog.num(s, "code");
            b.name = (String) s.get("name");
            b.transactionLimit = Catalog.num(s, "transaction_limit");
            b.dailyLimit = Catalog.num(s, "daily_limit");
            banks.put(b.code, b);
        }

        backend.route("GET", "/api/v1/validate/id_card_number/", this::validateIdCard);
        backend.route("GET", "/api/v1/users/{uid}/balance/", r -> balanceJson(r.requireSelf(r.path.get("uid")).id));
        backend.route("GET", "/api/v1/payments/cards/", r -> Backend.page(r, cardsJson(r.requireUser().id)));
        backend.route("POST", "/api/v1/orders/", this::createOrder);
        backend.route("GET", "/api/v1/users/{uid}/transactions/", this::transactionsPage);
        backend.route("GET", "/api/v1/transactions/{id}/", r -> transactionJson(transaction(r.requireUser().id, r.path.get("id"))));
        backend.route("GET", "/api/v1/balance/principal/", r -> Backend.page(r, stageItems(r.requireUser().id, ACCRUING, "principal")));
        backend.route("GET", "/api/v1/balance/interest/", r -> Backend.page(r, stageItems(r.requireUser().id, ACCRUING, "interest")));
        backend.route("GET", "/api/v1/balance/frozen/", r -> Backend.page(r, stageItems(r.requireUser().id, FROZEN, "frozen")));
        backend.route("GET", "/api/v1/users/{uid}/investments/", this::investmentsPage);
        backend.route("GET", "/api/v1/investments/{id}/", r -> investmentJson(investment(r.requireUser().id, r.path.get("id"))));
        backend.route("GET", "/api/v1/users/{uid}/calendar/", this::calendar);
        backend.route("POST", "/api/v1/users/{uid}/validate/", this::validateOwnIdCard);
        backend.route("POST", "/api/v1/send_email/", this::sendEmail);

        backend.route("GET", "/payments/register/", this::registerPage);
        backend.route("GET", "/payments/cards/bind/", this::bindPage);
        backend.route("GET", "/payments/cards/{id}/unbind/", this::unbindPage);
        backend.route("GET", "/payments/recharge/", r -> moneyPage(r, RECHARGE));
        backend.route("GET", "/payments/withdraw/", r -> moneyPage(r, WITHDRAW));
        backend.route("GET", "/payments/orders/{id}/", this::orderPage);
        backend.route("GET", CONFIRM, tickets::confirm);
    }

    // ---- public API ----

    /** Opens the user's payment account: name, id card, payment account and e-bank card numbers. */
    public void openAccount(Accounts.User u, String name, String idCard) {
        u.name = name;
        u.idCard = idCard;
        u.paymentAccount = String.format("CM%010d", u.id);
        u.ebankCard = String.format("621099%013d", u.id);
    }

    /** The user holding an id card number, or null. */
    public Accounts.User idCardHolder(String idCard) {
        for (Accounts.User u : backend.accounts.users.values()) {
            if (idCard.equalsIgnoreCase(String.valueOf(u.idCard))) {
                return u;
            }
        }
        return null;
    }

    public List<Card> cards(long userId) {
        List<Card> l = new ArrayList<>();
        for (Card c : cards) {
            if (c.userId == userId) {
                l.add(c);
            }
        }
        return l;
    }

    public Card bindCard(long userId, long bankCode, String number) {
        Card c = new Card();
        c.id = nextCardId++;
        c.userId = userId;
        c.bank = banks.get(bankCode);
        c.number = number;
        cards.add(c);
        return c;
    }

    /** Books money in or out of a user's balance. */
    public Transaction record(long userId, int type, long amount, String remark, long orderId) {
        Transaction t = new Transaction();
        t.id = nextTransactionId++;
        t.userId = userId;
        t.type = type;
        t.amount = amount;
        t.time = backend.now();
        t.remark = remark;
        t.orderId = orderId;
        transactions.add(t);
        return t;
    }

    /** A user's transactions, oldest first (claimed red packets and due repayments included). */
    public List<Transaction> transactions(long userId) {
        settle();
        List<Transaction> l = new ArrayList<>();
        for (Transaction t : transactions) {
            if (t.userId == userId) {
                l.add(t);
            }
        }
        return l;
    }

    /** A user's investments (paid orders), oldest first. */
    public List<Order> investments(long userId) {
        settle();
        List<Order> l = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userId == userId && o.paid()) {
                l.add(o);
            }
        }
        return l;
    }

    /** Adds a paid order made elsewhere (an investment bought from a transfer) under a new order id. */
    public Order add(Order o) {
        o.id = nextOrderId++;
        orders.put(o.id, o);
        return o;
    }

    /** FROZEN before the product starts, ACCRUING until it ends, REPAID after. */
    public int stage(Order o) {
        long now = backend.now();
        if (o.repaidAt != 0 && o.repaidAt <= now) {
            // repaid, or sold in whole as a transfer: it has ended
            return REPAID;
        }
        return now < o.product.startAt ? FROZEN : now < o.product.endAt ? ACCRUING : REPAID;
    }

    public Balance balance(long userId) {
        Balance b = new Balance();
        for (Transaction t : transactions(userId)) {
            b.available += t.income() ? t.amount : -t.amount;
        }
        for (Order o : investments(userId)) {
            int stage = stage(o);
            if (stage == FROZEN) {
                b.investFrozen += o.amount;
            } else if (stage == ACCRUING) {
                b.principal += o.amount;
                b.interest += o.interest() + o.raiseInterest();
            } else {
                b.historyPrincipal += o.amount;
                b.historyInterest += o.interest() + o.raiseInterest();
            }
        }
        return b;
    }

    /** The balance as the app reads it (model.Balance). */
    public Map<String, Object> balanceJson(long userId) {
        Balance b = balance(userId);
        return Backend.obj("available_balance", b.available, "invest_frozen_balance", b.investFrozen,
                "withdraw_frozen_balance", 0L, "principal", b.principal, "interest", b.interest,
                "history_principal", b.historyPrincipal, "history_interest", b.historyInterest,
                "bank_cards", Backend.list(cardsJson(userId)));
    }

    /** A transaction as the app reads it (model.Transaction); the custodial serial number is its date and id. */
    public Map<String, Object> transactionJson(Transaction t) {
        String serial = Backend.date(t.time).replace("-", "") + String.format("%06d", t.id);
        String time = Backend.time(t.time);
        return Backend.obj("id", t.id, "user_id", t.userId, "user_name", backend.accounts.users.get(t.userId).username,
                "type", Backend.pair(t.type, TYPE_NAMES.get(t.type)), "amount", t.amount, "status", Backend.pair(1, "成功"),
                "remark", t.remark, "payment_number", Long.parseLong(serial), "payment_number_str", serial,
                "payment_time", time, "created_time", time, "updated_time", time);
    }

    /** An investment as the app reads it (model.Investment, model.PrincipalAndInterest): amounts fen, rates 1/100 %. */
    public Map<String, Object> investmentJson(Order o) {
        Catalog.Product p = o.product;
        int stage = stage(o);
        return Backend.obj("id", o.id, "order_id", o.id, "name", p.name, "gross", o.amount, "original_gross", o.amount + o.transferred,
                "credit_gross", o.creditGross, "rate", p.rate, "relative_rate", o.relativeRate,
                "raiseinterest_rate", o.interestCoupon == null ? 0L : (long) o.interestCoupon.template.rate,
                "interest", o.interest(), "raise_interest", o.raiseInterest(), "overdue_interest", 0L,
                "invest_type", Credit.investType(o), "repayment_type", Backend.pair(1, "到期还本付息"),
                "status", Backend.pair(stage, STAGE_NAMES.get(stage)), "start_date", Backend.date(p.startAt),
                "end_date", Backend.date(p.endAt), "created_time", Backend.time(o.paidAt), "uri", "mm://products/" + p.id,
                "contracts", Backend.list(contractsJson(o)));
    }

    /** The order's contracts (model.Contract): its agreement, a PDF on the media host. */
    public List<Object> contractsJson(Order o) {
        List<Object> l = new ArrayList<>();
        l.add(Backend.obj("name", CONTRACT_NAME, "url", Catalog.mediaUrl(contractKey(o))));
        return l;
    }

    public static String contractKey(Order o) {
        return "contracts/" + o.id + "/agreement.pdf";
    }

    /** Whether the user may read the order's contracts: its buyer, or the seller of the credit right it bought. */
    public boolean contractReader(Order o, long userId) {
        return o.paid() && (o.userId == userId || o.sellerId != 0 && o.sellerId == userId);
    }

    /** The lines of the order's agreement, as its PDF shows them. */
    public List<String> contractLines(Order o) {
        Accounts.User u = backend.accounts.users.get(o.userId);
        Catalog.Product p = o.product;
        String idCard = u.idCard == null ? "" : u.idCard.substring(0, 4) + "**********" + u.idCard.substring(14);
        List<String> l = new ArrayList<>();
        l.add(CONTRACT_NAME);
        l.add("订单编号：" + o.id);
        l.add("投资人：" + u.name + "（身份证号 " + idCard + "）");
        l.add("产品名称：" + p.name + "（" + p.drawer + "）");
        l.add("投资金额：" + yuan(o.amount) + "元");
        l.add("年化利率：" + yuan(p.rate) + "%" + (o.interestCoupon == null ? "" : "，加息" + yuan(o.interestCoupon.template.rate) + "%"));
        l.add("起息日：" + Backend.date(p.startAt) + "，到期日：" + Backend.date(p.endAt));
        l.add("还款方式：到期还本付息，预期收益" + yuan(o.interest() + o.raiseInterest()) + "元");
        l.add("签署时间：" + Backend.time(o.paidAt));
        return l;
    }

    /** Books what has become due: claimed red packet cash, and the repayment of ended investments. */
    private void settle() {
        for (Accounts.User u : backend.accounts.users.values()) {
            for (Coupons.RedPacketCash c : backend.coupons.claimedCash(u.id)) {
                if (!booked.contains(c)) {
                    booked.add(c);
                    record(u.id, RED_PACKET, c.amount, c.remark, 0).time = c.time;
                }
            }
        }
        for (Order o : orders.values()) {
            if (o.paid() && o.repaidAt == 0 && stage(o) == REPAID) {
                o.repaidAt = o.product.endAt;
                record(o.userId, REPAYMENT, o.amount + o.interest() + o.raiseInterest(), o.product.name, o.id).time = o.repaidAt;
            }
        }
    }

    // ---- API ----

    static boolean validIdCard(String s) {
        if (s == null || !s.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(s.charAt(17));
    }

    private Object validateIdCard(Req r) {
        Accounts.User u = r.requireUser();
        String idCard = r.required("id_card_number", "Invalid ID card number.");
        if (!validIdCard(idCard)) {
            throw HttpError.bad("Invalid ID card number.");
        }
        Accounts.User holder = idCardHolder(idCard);
        if (holder != null && holder != u) {
            throw HttpError.bad("ID card number already used.");
        }
        return Backend.obj();
    }

    /** Newest first. */
    private static <T> List<T> newestFirst(List<T> l, java.util.function.ToLongFunction<T> time, java.util.function.ToLongFunction<T> id) {
        l.sort(Comparator.comparingLong(time).thenComparingLong(id).reversed());
        return l;
    }

    /** The user's transactions, newest first: all, type=0 the income, type=1 the outcome. */
    private Object transactionsPage(Req r) {
        Accounts.User u = r.requireSelf(r.path.get("uid"));
        int type = r.intParam("type", -1);
        List<Object> l = new ArrayList<>();
        for (Transaction t : newestFirst(transactions(u.id), t -> t.time, t -> t.id)) {
            if (type < 0 || (type == 0) == t.income()) {
                l.add(transactionJson(t));
            }
        }
        return Backend.page(r, l);
    }

    private Transaction transaction(long userId, String id) {
        for (Transaction t : transactions(userId)) {
            if (String.valueOf(t.id).equals(id)) {
                return t;
            }
        }
        throw new HttpError(404, "Not found.");
    }

    /** The user's investment (paid order) of that id. */
    private Order investment(long userId, String id) {
        for (Order o : investments(userId)) {
            if (String.valueOf(o.id).equals(id)) {
                return o;
            }
        }
        throw new HttpError(404, "Not found.");
    }

    /** The user's investments, newest first: all, type=1 those accruing, type=2 those repaid. */
    private Object investmentsPage(Req r) {
        Accounts.User u = r.requireSelf(r.path.get("uid"));
        int type = r.intParam("type", 0);
        List<Object> l = new ArrayList<>();
        for (Order o : newestFirst(investments(u.id), o -> o.paidAt, o -> o.id)) {
            int stage = stage(o);
            if (type == 0 || type == 1 && stage == ACCRUING || type == 2 && stage == REPAID) {
                l.add(investmentJson(o));
            }
        }
        return Backend.page(r, l);
    }

    /** The parts of the balance by investment, newest first: principal or interest still to come (accruing), or frozen. */
    private List<Object> stageItems(long userId, int stage, String kind) {
        List<Object> l = new ArrayList<>();
        for (Order o : newestFirst(investments(userId), o -> o.paidAt, o -> o.id)) {
            if (stage(o) != stage) {
                continue;
            }
            String paid = Backend.time(o.paidAt);
            if (kind.equals("frozen")) {
                l.add(Backend.obj("amount", o.amount, "type", Backend.pair(INVEST, "投资冻结"), "created_time", paid,
                        "updated_time", paid, "url", "mm://investments/" + o.id));
            } else {
                l.add(Backend.obj("id", o.id, "name", o.product.name, "created_time", paid,
                        "amount", kind.equals("principal") ? o.amount : o.interest() + o.raiseInterest()));
            }
        }
        return l;
    }

    /** The income of the repayments still to come, soonest first (model.CalendarModel, each a model.Income), with the balance. */
    private Object calendar(Req r) {
        Accounts.User u = r.requireSelf(r.path.get("uid"));
        List<Order> due = new ArrayList<>();
        for (Order o : investments(u.id)) {
            if (stage(o) != REPAID) {
                due.add(o);
            }
        }
        due.sort(Comparator.comparingLong((Order o) -> o.product.endAt).thenComparingLong(o -> o.id));
        List<Object> l = new ArrayList<>();
        for (Order o : due) {
            long value = o.interest() + o.raiseInterest();
            l.add(Backend.obj("title", o.product.name, "subtitle", String.format("%,d.%02d", value / 100, value % 100),
                    "value", value, "end_time", Backend.time(o.product.endAt), "url", "mm://investments/" + o.id));
        }
        Map<String, Object> m = Backend.page(r, l);
        m.put("balance", balanceJson(u.id));
        return m;
    }

    /** Checks the id card number the user gives against his own (before his contracts are mailed). */
    private Object validateOwnIdCard(Req r) {
        Accounts.User u = r.requireSelf(r.path.get("uid"));
        String idCard = r.required("id_card_number", "Invalid ID card number.");
        if (u.idCard == null) {
            throw HttpError.bad("Payment account not opened.");
        }
        if (!idCard.equalsIgnoreCase(u.idCard)) {
            throw HttpError.bad("ID card number does not match the account.");
        }
        return Backend.obj();
    }

    /** Mails an order's contracts, as links that work for a while, to the address given. */
    private Object sendEmail(Req r) {
        Accounts.User u = r.requireUser();
        String email = r.required("email", "Invalid email.");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw HttpError.bad("Invalid email.");
        }
        Order o = orders.get(r.longParam("order_id", 0));
        boolean seller = "1".equals(r.param("seller"));
        if (o == null || !contractReader(o, u.id) || (seller ? o.sellerId : o.userId) != u.id) {
            throw new HttpError(404, "Not found.");
        }
        backend.send("mail", email, "您好，您在订单" + o.id + "（" + o.product.name + "）的电子合同：" + CONTRACT_NAME + " "
                + backend.media.signedUrl(contractKey(o), MAIL_LINK_LIFE_MILLIS) + " （链接7天内有效）");
        return Backend.obj();
    }

    /** A user's cards as the app reads them (model.Bankcard). */
    private List<Object> cardsJson(long userId) {
        List<Object> l = new ArrayList<>();
        for (Card c : cards(userId)) {
            l.add(cardJson(c));
        }
        return l;
    }

    private Map<String, Object> cardJson(Card c) {
        String n = c.number;
        return Backend.obj("id", c.id, "bank_account_number", n.substring(n.length() - 4),
                "payment_service_name", "银行存管", "rules", "提现免手续费，预计下一个工作日到账。",
                "bank", Backend.obj("code", c.bank.code, "name", c.bank.name, "transaction_limit", c.bank.transactionLimit,
                        "daily_limit", c.bank.dailyLimit, "images", Backend.images(Catalog.mediaUrl("seed/bank-" + c.bank.code + ".png"))));
    }

    /** An unpaid order, checked against the product's terms and the user's coupons; answers its payment page. */
    private Object createOrder(Req r) {
        if (r.param("apply_id") != null) {
            // an order of a transferred credit right: the app posts apply_id to the same URL
            return backend.credit.order(r);
        }
        Accounts.User u = r.requireUser();
        if (u.paymentAccount == null) {
            throw HttpError.bad("Payment account not opened.");
        }
        Catalog.Product p = backend.catalog.products.get(r.longParam("product_id", 0));
        if (p == null || backend.catalog.status(p) != 8 || p.exclusive && u.type != 2) {
            throw HttpError.bad("Product not on sale.");
        }
        long q = r.longParam("quantity", 0);
        // When less than one minimum order is left, the order takes just what is left.
        boolean rest = p.inventory() < p.minQuantity && q == p.inventory();
        if (!rest && (q < p.minQuantity || q > p.maxQuantity || p.increment == 0 || (q - p.minQuantity) % p.increment != 0)) {
            throw HttpError.bad("Invalid quantity.");
        }
        if (q > p.inventory()) {
            throw HttpError.bad("Insufficient inventory.");
        }
        Order o = new Order();
        o.userId = u.id;
        o.product = p;
        o.quantity = q;
        o.amount = r.longParam("amount", 0);
        if (o.amount != q * p.price) {
            throw HttpError.bad("Invalid quantity.");
        }
        o.paymentWay = r.intParam("payment_way", PAY_BY_BALANCE);
        if (o.paymentWay != PAY_BY_BALANCE && o.paymentWay != PAY_BY_CARD) {
            throw HttpError.bad("Invalid payment way.");
        }
        if (o.paymentWay == PAY_BY_CARD && cards(u.id).isEmpty()) {
            throw HttpError.bad("No bank card.");
        }
        if (r.param("coupon_id") != null) {
            o.coupon = backend.coupons.check(u.id, Coupons.DISCOUNT, r.intParam("coupon_id", 0), p.id, o.amount);
        }
        if (r.param("raiseinterest_id") != null) {
            o.interestCoupon = backend.coupons.check(u.id, Coupons.INTEREST, r.intParam("raiseinterest_id", 0), p.id, o.amount);
        }
        o.id = nextOrderId++;
        o.createdAt = backend.now();
        orders.put(o.id, o);
        return Backend.obj("payment_url", Invites.BASE + "/payments/orders/" + o.id + "/?mobile=1");
    }

    // ---- custodial pages ----

    private static String form(String ticket, String fields, String submit) {
        return Tickets.form(CONFIRM, ticket, fields, submit);
    }

    private static String field(String label, String name, String value) {
        return "<p>" + label + "：<input type=\"text\" name=\"" + name + "\" value=\"" + Tickets.escape(value) + "\"></p>";
    }

    private static String yuan(long fen) {
        return Content.yuan(fen);
    }

    private Object registerPage(Req r) {
        Accounts.User u = r.requireUser();
        if (u.paymentAccount != null) {
            return Tickets.end("开通存管账户", "您已开通存管账户。");
        }
        return registerForm(tickets.issue(x -> register(x, u)), r.param("name"), r.param("id_card_number"), u.phone, null);
    }

    private static Backend.Html registerForm(String ticket, String name, String idCard, String phone, String error) {
        return Pages.page("开通存管账户", Tickets.error(error) + form(ticket, field("真实姓名", "name", name)
                + field("身份证号", "id_card_number", idCard) + field("手机号", "phone_number", phone), "确认开户"));
    }

    private Object bindPage(Req r) {
        Accounts.User u = r.requireUser();
        if (u.paymentAccount == null) {
            return Tickets.end("绑定银行卡", "请先开通存管账户。");
        }
        return bindForm(tickets.issue(x -> bind(x, u)), 0, "", null);
    }

    private Backend.Html bindForm(String ticket, long bank, String number, String error) {
        StringBuilder options = new StringBuilder();
        for (Bank b : banks.values()) {
            options.append("<option value=\"").append(b.code).append(b.code == bank ? "\" selected>" : "\">").append(b.name)
                    .append("（单笔").append(limit(b.transactionLimit)).append("，单日").append(limit(b.dailyLimit)).append("）</option>");
        }
        return Pages.page("绑定银行卡", Tickets.error(error) + form(ticket, "<p>开户银行：<select name=\"bank\">" + options + "</select></p>"
                + field("银行卡号", "card_number", number), "确认绑卡"));
    }

    private static String limit(long fen) {
        return fen == 0 ? "无限额" : yuan(fen) + "元";
    }

    private Object unbindPage(Req r) {
        Accounts.User u = r.requireUser();
        Card c = null;
        for (Card mine : cards(u.id)) {
            if (String.valueOf(mine.id).equals(r.path.get("id"))) {
                c = mine;
            }
        }
        if (c == null) {
            return Tickets.end("解绑银行卡", "该银行卡未绑定。");
        }
        long id = c.id;
        return Pages.page("解绑银行卡", "<p>" + c.bank.name + " 尾号" + c.number.substring(c.number.length() - 4) + "</p>"
                + form(tickets.issue(x -> unbind(u, id)), "", "确认解绑") + Tickets.back());
    }

    /** The recharge or withdraw page for the amount the app asks for. */
    private Object moneyPage(Req r, int type) {
        Accounts.User u = r.requireUser();
        String title = type == RECHARGE ? "充值" : "提现";
        long amount = r.longParam("amount", 0);
        String refused = refusal(u.id, type, amount);
        List<Card> mine = cards(u.id);
        if (refused != null) {
            if (mine.isEmpty()) {
                return Pages.page(title, "<p>" + refused + "</p><p><a href=\"mm://payments/cards/bind\">去绑卡</a></p>" + Tickets.back());
            }
            return Tickets.end(title, refused);
        }
        Card c = mine.get(0);
        return Pages.page(title, "<p>" + title + "金额：" + yuan(amount) + "元</p><p>银行卡：" + c.bank.name + " 尾号"
                + c.number.substring(c.number.length() - 4) + "</p>"
                + form(tickets.issue(x -> move(u, type, amount)), "", "确认" + title) + Tickets.back());
    }

    /** Why a recharge or withdrawal of this amount can't be done now, or null. */
    private String refusal(long userId, int type, long amount) {
        List<Card> mine = cards(userId);
        if (mine.isEmpty()) {
            return "请先绑定银行卡。";
        }
        if (amount <= 0) {
            return "金额不正确。";
        }
        if (type == WITHDRAW) {
            return amount > balance(userId).available ? "提现金额超过可用余额。" : null;
        }
        Bank b = mine.get(0).bank;
        if (b.transactionLimit != 0 && amount > b.transactionLimit) {
            return "超过" + b.name + "单笔限额" + yuan(b.transactionLimit) + "元。";
        }
        long today = 0;
        for (Transaction t : transactions(userId)) {
            if (t.type == RECHARGE && t.time / 86400000L == backend.now() / 86400000L) {
                today += t.amount;
            }
        }
        if (b.dailyLimit != 0 && today + amount > b.dailyLimit) {
            return "超过" + b.name + "单日限额" + yuan(b.dailyLimit) + "元。";
        }
        return null;
    }

    private Object orderPage(Req r) {
        Accounts.User u = r.requireUser();
        Order o = r.path.get("id").matches("\\d{1,18}") ? orders.get(Long.parseLong(r.path.get("id"))) : null;
        if (o == null || o.userId != u.id) {
            throw new HttpError(404, "Not found.");
        }
        if (o.paid()) {
            return Tickets.end("订单支付", "该订单已支付。");
        }
        StringBuilder body = new StringBuilder("<p>产品：" + o.product.name + "</p><p>投资金额：" + yuan(o.amount) + "元</p>");
        if (o.coupon != null) {
            body.append("<p>返金券：").append(o.coupon.template.name).append("</p>");
        }
        if (o.interestCoupon != null) {
            body.append("<p>加息券：").append(o.interestCoupon.template.name).append("</p>");
        }
        if (o.paymentWay == PAY_BY_BALANCE) {
            body.append("<p>支付方式：账户余额（可用").append(yuan(balance(u.id).available)).append("元）</p>");
        } else {
            body.append("<p>支付方式：银行卡</p>");
        }
        return Pages.page("订单支付", body + form(tickets.issue(x -> pay(o, u)), "", "确认支付") + Tickets.back());
    }

    private Backend.Html register(Req r, Accounts.User u) {
        String ticket = r.param("ticket");
        String name = String.valueOf(r.param("name")).trim();
        String idCard = String.valueOf(r.param("id_card_number")).trim().toUpperCase();
        String phone = r.param("phone_number");
        if (u.paymentAccount != null) {
            return Tickets.end("开通存管账户", "您已开通存管账户。");
        }
        Accounts.User holder = idCardHolder(idCard);
        String error = null;
        if (name.isEmpty() || name.equals("null")) {
            error = "请填写真实姓名。";
        } else if (!validIdCard(idCard)) {
            error = "身份证号码不正确。";
        } else if (holder != null && holder != u) {
            error = "该身份证号已被使用。";
        } else if (!u.phone.equals(phone)) {
            error = "手机号与登录账号不符。";
        }
        if (error != null) {
            return registerForm(ticket, name, idCard, phone, error);
        }
        openAccount(u, name, idCard);
        return Pages.page("开通存管账户", "<p>开户成功，存管账号：" + u.paymentAccount + "</p>"
                + "<p><a href=\"mm://payments/is_registered\">完成</a></p>" + Tickets.back());
    }

    private Backend.Html unbind(Accounts.User u, long cardId) {
        cards.removeIf(c -> c.id == cardId && c.userId == u.id);
        return Tickets.end("解绑银行卡", "解绑成功。");
    }

    private Backend.Html bind(Req r, Accounts.User u) {
        String number = String.valueOf(r.param("card_number")).replace(" ", "");
        long code = r.longParam("bank", 0);
        String error = null;
        if (!banks.containsKey(code)) {
            error = "请选择开户银行。";
        } else if (!number.matches("\\d{16,19}")) {
            error = "银行卡号不正确。";
        } else if (!cards(u.id).isEmpty()) {
            error = "已绑定银行卡，请先解绑。";
        } else {
            for (Card c : cards) {
                if (c.number.equals(number)) {
                    error = "该银行卡已被绑定。";
                }
            }
        }
        if (error != null) {
            return bindForm(r.param("ticket"), code, number, error);
        }
        bindCard(u.id, code, number);
        return Tickets.end("绑定银行卡", "绑卡成功。");
    }

    private Backend.Html move(Accounts.User u, int type, long amount) {
        String title = type == RECHARGE ? "充值" : "提现";
        String refused = refusal(u.id, type, amount);
        if (refused != null) {
            return Tickets.end(title, refused);
        }
        record(u.id, type, amount, title, 0);
        return Tickets.end(title, title + "成功：" + yuan(amount) + "元。" + (type == WITHDRAW ? "预计下一个工作日到账。" : ""));
    }

    private Backend.Html pay(Order o, Accounts.User u) {
        Catalog.Product p = o.product;
        if (backend.catalog.status(p) != 8) {
            return Tickets.end("订单支付", "该产品当前不可购买。");
        }
        if (o.quantity > p.inventory()) {
            return Tickets.end("订单支付", "产品剩余额度不足。");
        }
        for (Coupons.Coupon c : new Coupons.Coupon[]{o.coupon, o.interestCoupon}) {
            if (c != null && !c.usable(backend.now())) {
                return Tickets.end("订单支付", c.template.name + "已不可用。");
            }
        }
        if (o.paymentWay == PAY_BY_CARD) {
            String refused = refusal(u.id, RECHARGE, o.amount);
            if (refused != null) {
                return Tickets.end("订单支付", refused);
            }
            record(u.id, RECHARGE, o.amount, "银行卡支付", o.id);
        } else if (balance(u.id).available < o.amount) {
            return Tickets.end("订单支付", "账户余额不足。");
        }
        record(u.id, INVEST, o.amount, p.name, o.id);
        p.sold += o.quantity;
        o.paidAt = backend.now();
        backend.products.recordOrder(p.id, u, o.amount, o.paidAt);
        if (o.coupon != null) {
            backend.coupons.markUsed(o.coupon, "order " + o.id);
            record(u.id, CASH_BACK, o.coupon.template.amount, o.coupon.template.name, o.id);
        }
        if (o.interestCoupon != null) {
            backend.coupons.markUsed(o.interestCoupon, "order " + o.id);
        }
        return Pages.page("订单支付", "<p>支付成功，投资金额" + yuan(o.amount) + "元。</p>"
                + "<p><a href=\"mm://investments/" + o.id + "\">查看投资</a></p>" + Tickets.back());
    }
}
