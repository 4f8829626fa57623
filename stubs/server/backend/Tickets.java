// Backend stand-in (not part of the app): the one-time tickets of the web forms that change state,
// and the bits of HTML those pages share. A page issues a ticket for what its form will do (a closure
// over whose and what it is); the form sent back with it does that once and keeps the page it ended
// with, unless that page shows an error (the form again), so loading the result again does not do the
// work twice. Each module keeps its own tickets.
package backend;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

final class Tickets {

    /** What the forms do, by ticket; and the pages they ended with. */
    private final Map<String, Function<Req, Backend.Html>> actions = new HashMap<>();
    private final Map<String, Backend.Html> done = new HashMap<>();

    /** A new ticket for what a form will do. */
    String issue(Function<Req, Backend.Html> action) {
        String id = Accounts.randomHex();
        actions.put(id, action);
        return id;
    }

    /** A form sent back: does what its ticket stands for, once. */
    Object confirm(Req r) {
        String ticket = String.valueOf(r.param("ticket"));
        Function<Req, Backend.Html> action = actions.get(ticket);
        if (action == null) {
            return end("操作失败", "页面已过期，请返回重试。");
        }
        if (done.containsKey(ticket)) {
            return done.get(ticket);
        }
        Backend.Html page = action.apply(r);
        if (!page.text.contains("class=\"error\"")) {
            done.put(ticket, page);
        }
        return page;
    }

    /** A form sent by GET to the action, with its ticket. */
    static String form(String action, String ticket, String fields, String submit) {
        return "<form method=\"get\" action=\"" + action + "\"><input type=\"hidden\" name=\"ticket\" value=\"" + ticket + "\">"
                + fields + "<p><input type=\"submit\" value=\"" + submit + "\"></p></form>";
    }

    /** The way back to the app. */
    static String back() {
        return "<p><a href=\"mm://back\">返回</a></p>";
    }

    /** A page that ends the visit: a message and the way back to the app. */
    static Backend.Html end(String title, String message) {
        return Pages.page(title, "<p>" + message + "</p>" + back());
    }

    /** The error a form shows again with, or nothing. */
    static String error(String message) {
        return message == null ? "" : "<p class=\"error\">" + message + "</p>";
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
