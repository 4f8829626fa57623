// Backend stand-in (not part of the app): messages, discover content (specials, articles, cards, past activities), feedback and the growth page (jobs 32, 37, 38, 41).
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Content {

    /** A message: a notice (type 0) goes to every user, a private message (type 1) to one. */
    public static class Message {
        public long id;
        public int type;
        public long userId;
        public String title;
        public String content;
        public String url;
        public long time;
    }

    /** Growth levels: the name and the invested total (fen) from which it holds. */
    static final Object[][] LEVELS = {
            {"V0", 0L}, {"V1", 1000000L}, {"V2", 5000000L}, {"V3", 20000000L}, {"V4", 100000000L},
    };

    private final Backend backend;
    private final List<Message> messages = new ArrayList<>();
    private final Map<Long, Set<Long>> readBy = new HashMap<>();
    private long nextMessageId = 1;
    public final Map<Long, Map<String, Object>> articles = new LinkedHashMap<>();
    public final Map<Long, Map<String, Object>> cards = new LinkedHashMap<>();
    public final Map<Long, Map<String, Object>> specials = new LinkedHashMap<>();
    /** Feedback as it came: each {id, user_id, content, type, created_time}, newest last. */
    public final List<Map<String, Object>> issues = new ArrayList<>();

    @SuppressWarnings("unchecked")
    Content(Backend backend) {
        this.backend = backend;
        Map<String, Object> seed = (Map<String, Object>) backend.seed.get("content");
        for (String part : new String[]{"articles", "cards", "specials"}) {
            Map<Long, Map<String, Object>> into = part.equals("articles") ? articles : part.equals("cards") ? cards : specials;
            for (Map<String, Object> s : (List<Map<String, Object>>) seed.get(part)) {
                into.put(Catalog.num(s, "id"), s);
            }
        }
        // The announcements the home page scrolls are the notices of the message centre.
        for (Map<String, Object> n : (List<Map<String, Object>>) backend.seed.get("notices")) {
            postNotice((String) n.get("title"), (String) n.get("content"), (String) n.get("url"));
        }
        for (Map<String, Object> m : (List<Map<String, Object>>) seed.get("messages")) {
            postMessage(Catalog.num(m, "user_id"), (String) m.get("title"), (String) m.get("content"), (String) m.get("url"));
        }

        backend.route("GET", "/api/v1/users/{uid}/notifications/", this::listMessages);
        backend.route("GET", "/api/v1/featured/", r -> Backend.page(r, backend.catalog.featured("history")));
        backend.route("GET", "/api/v1/specials/{id}/", r -> {
            Map<String, Object> s = find(specials, r.path.get("id"));
            List<Object> l = new ArrayList<>();
            for (Object id : (List<Object>) s.get("cards")) {
                l.add(card(cards.get(((Number) id).longValue())));
            }
            return Backend.obj("id", s.get("id"), "title", s.get("title"), "cards", Backend.list(l));
        });
        backend.route("GET", "/api/v1/articles/{id}/", r -> article(find(articles, r.path.get("id"))));
        backend.route("GET", "/api/v1/cards/{id}/", r -> card(find(cards, r.path.get("id"))));
        backend.route("POST", "/api/v1/issues/", r -> {
            Accounts.User u = r.requireUser();
            String text = r.required("content", "Feedback is empty.");
            Map<String, Object> issue = Backend.obj("id", issues.size() + 1, "user_id", u.id, "content", text,
                    "type", r.intParam("type", 0), "created_time", Backend.time(backend.now()));
            issues.add(issue);
            return Backend.obj("id", issue.get("id"));
        });
        backend.route("GET", "/mm/accounts/growth/", this::growthPage);
    }

    /** Sends a private message to one user (his message badge, 0, follows what he has not read). */
    public Message postMessage(long userId, String title, String content, String url) {
        return add(1, userId, title, content, url);
    }

    /** Posts a notice to all users (the notice badge, 1, follows what each has not read). */
    public Message postNotice(String title, String content, String url) {
        return add(0, 0, title, content, url);
    }

    /** The messages of a type a user has not listed yet. */
    public int unread(long userId, int type) {
        int n = 0;
        for (Message m : of(userId, type)) {
            if (!read(userId).contains(m.id)) {
                n++;
            }
        }
        return n;
    }

    private Message add(int type, long userId, String title, String content, String url) {
        Message m = new Message();
        m.id = nextMessageId++;
        m.type = type;
        m.userId = userId;
        m.title = title;
        m.content = content;
        m.url = url;
        m.time = backend.now();
        messages.add(m);
        return m;
    }

    private List<Message> of(long userId, int type) {
        List<Message> l = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            if (m.type == type && (type == 0 || m.userId == userId)) {
                l.add(m);
            }
        }
        return l;
    }

    private Set<Long> read(long userId) {
        return readBy.computeIfAbsent(userId, k -> new HashSet<>());
    }

    /** One page of a user's messages of a type, newest first; the page shown is read, and the badge goes off when all are. */
    @SuppressWarnings("unchecked")
    private Object listMessages(Req r) {
        Accounts.User u = r.requireSelf(r.path.get("uid"));
        int type = r.intParam("type", 0) == 1 ? 1 : 0;
        List<Object> l = new ArrayList<>();
        for (Message m : of(u.id, type)) {
            l.add(Backend.obj("id", m.id, "title", m.title, "content", m.content, "url", m.url,
                    "created_time", Backend.time(m.time)));
        }
        Map<String, Object> page = Backend.page(r, l);
        for (Object m : (List<Object>) page.get("results")) {
            read(u.id).add((Long) ((Map<String, Object>) m).get("id"));
        }
        return page;
    }

    private static Map<String, Object> find(Map<Long, Map<String, Object>> in, String id) {
        Map<String, Object> m = id.matches("[0-9]+") ? in.get(Long.parseLong(id)) : null;
        if (m == null) {
            throw new HttpError(404, "Not found.");
        }
        return m;
    }

    /** An article as the app reads it (model.Article). */
    private Map<String, Object> article(Map<String, Object> a) {
        return Backend.obj("id", a.get("id"), "title", a.get("title"), "summary", a.get("summary"),
                "text", a.get("text"), "image_urls", Backend.images(null));
    }

    /** A card as the app reads it (model.Card): an article ("a") or a product ("p") with its link. */
    private Map<String, Object> card(Map<String, Object> c) {
        boolean isArticle = "a".equals(c.get("type"));
        long target = Catalog.num(c, isArticle ? "article_id" : "product_id");
        String uri = (isArticle ? "mm://articles/" : "mm://products/") + target;
        Map<String, Object> m = Backend.obj("id", c.get("id"), "type", c.get("type"), "object_id", target,
                "images", Backend.images(Catalog.mediaUrl("seed/" + c.get("image"))),
                "tags", Backend.list(new ArrayList<>()), "url", uri, "uri", uri,
                "created_time", Backend.time(backend.now()));
        if (isArticle) {
            m.put("article", article(articles.get(target)));
        } else {
            m.put("product", backend.catalog.json(backend.catalog.products.get(target)));
        }
        return m;
    }

    /** What a user has invested in all, in fen: the paid orders the products module records. */
    long invested(Accounts.User u) {
        long total = 0;
        for (Products.Order o : backend.products.orders) {
            if (o.userId == u.id) {
                total += o.gross;
            }
        }
        return total;
    }

    /** The growth page: the level the user's invested total gives and what the next level needs. */
    private Object growthPage(Req r) {
        Accounts.User u = r.user();
        if (u == null) {
            return Pages.page("账户成长", "<p>请先登录后查看账户等级。</p>");
        }
        long total = invested(u);
        int level = 0;
        while (level + 1 < LEVELS.length && total >= (Long) LEVELS[level + 1][1]) {
            level++;
        }
        StringBuilder body = new StringBuilder();
        body.append("<p>当前等级：").append(LEVELS[level][0]).append("</p>");
        body.append("<p>累计投资：").append(yuan(total)).append("元</p>");
        if (level + 1 < LEVELS.length) {
            body.append("<p>距离").append(LEVELS[level + 1][0]).append("还需投资：")
                    .append(yuan((Long) LEVELS[level + 1][1] - total)).append("元</p>");
        }
        return Pages.page("账户成长", body.toString());
    }

    static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }
}
