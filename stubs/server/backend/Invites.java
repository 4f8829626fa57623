// Backend stand-in (not part of the app): the invite page, whose share link is the app's
// mm://share command built from the inviter's invite code, and the page of the users one has
// invited (job 36).
package backend;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class Invites {
    static final String BASE = "http://test.finance.example";
    private final Backend backend;

    Invites(Backend backend) {
        this.backend = backend;
        backend.route("GET", "/mm/invite/", this::invitePage);
        backend.route("GET", "/x/invitees/", r -> {
            Accounts.User u = r.requireSelf(r.param("user_id"));
            StringBuilder rows = new StringBuilder();
            for (Accounts.User i : invitees(u.id)) {
                rows.append("<li>").append(Tickets.escape(i.nickname)).append(" ").append(Products.mask(i.phone)).append("</li>");
            }
            return Pages.page("邀请记录", rows.length() == 0 ? "<p>还没有邀请到好友。</p>" : "<ul>" + rows + "</ul>");
        });
    }

    /** The users who signed up with this user's invite code. */
    public List<Accounts.User> invitees(long userId) {
        List<Accounts.User> l = new ArrayList<>();
        for (Accounts.User u : backend.accounts.users.values()) {
            if (u.fromId == userId && u.id != userId) {
                l.add(u);
            }
        }
        return l;
    }

    private Object invitePage(Req r) {
        String code = r.param("user_id");
        Accounts.User inviter = null;
        for (Accounts.User u : backend.accounts.users.values()) {
            if (code != null && !code.isEmpty() && code.equals(u.inviteCode)) {
                inviter = u;
            }
        }
        if (inviter == null) {
            return Pages.page("邀请好友", "<p>登录后即可邀请好友。</p>");
        }
        String link = BASE + "/mm/invite/?user_id=" + inviter.inviteCode;
        String share = "mm://share?image=" + enc(Catalog.mediaUrl("seed/invite.png"))
                + "&title=" + enc("邀请好友") + "&summary=" + enc(inviter.nickname + "邀请您注册，邀请码 " + inviter.inviteCode)
                + "&url=" + enc(link);
        return Pages.page("邀请好友", "<p>您的邀请码：" + inviter.inviteCode + "</p><p>已邀请 "
                + invitees(inviter.id).size() + " 位好友</p><p><a id=\"share\" href=\"" + share + "\">立即分享</a></p>");
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
