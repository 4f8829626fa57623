// Backend stand-in (not part of the app): the per-user badges the home tab asks for. Modules turn
// a badge on when something new waits for a user and off when the user has looked at it; the
// message badges follow what the user has not read, and check-in and staff the catalogue's state.
// Ids as the app reads them (util/BadgeUtils callers): 0 private messages, 1 notices, 3 check-in,
// 4 coupons, 5 discount coupons, 6 interest coupons, 7 staff, 8 credit transfers.
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class Badges {
    private final Map<Long, Map<Integer, Boolean>> byUser = new HashMap<>();

    private final Backend backend;

    Badges(Backend backend) {
        this.backend = backend;
        backend.route("GET", "/api/v1/users/{uid}/notifications/status/", r -> {
            Accounts.User u = r.requireSelf(r.path.get("uid"));
            List<Object> l = new ArrayList<>();
            Set<Integer> ids = new TreeSet<>(of(u.id).keySet());
            ids.addAll(Arrays.asList(0, 1, 3, 7));
            for (int id : ids) {
                l.add(Backend.obj("id", id, "status", Backend.pair(get(u.id, id) ? 1 : 0, "")));
            }
            return Backend.list(l);
        });
    }

    public void set(long userId, int badge, boolean on) {
        of(userId).put(badge, on);
    }

    public boolean get(long userId, int badge) {
        if (badge == 0 || badge == 1) {
            // private messages (type 1) for badge 0, notices (type 0) for badge 1
            return backend.content.unread(userId, badge == 0 ? 1 : 0) > 0;
        }
        // Check-in (3) and staff (7) follow the catalogue's state for the user at this moment.
        if (badge == 3) {
            return backend.catalog.checkinDue(userId);
        }
        if (badge == 7) {
            return backend.catalog.staffNews(backend.accounts.users.get(userId));
        }
        return of(userId).getOrDefault(badge, false);
    }

    private Map<Integer, Boolean> of(long userId) {
        return byUser.computeIfAbsent(userId, k -> new HashMap<>());
    }
}
