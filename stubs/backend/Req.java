// Stand-in for the 4dschool server: one request's merged parameters and file parts.
package backend;

import java.util.HashMap;
import java.util.Map;

public final class Req {
    final Map<String, String> params = new HashMap<>();
    final Map<String, Store.Upload> files = new HashMap<>();
    private final Store store;

    Req(Store store) {
        this.store = store;
    }

    public String str(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    public boolean has(String key) {
        return !str(key).isEmpty();
    }

    public int num(String key, int dflt) {
        try {
            return has(key) ? (int) Double.parseDouble(str(key)) : dflt;
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    public Store.Upload file(String key) {
        return files.get(key);
    }

    public Store.User user() {
        Store.User u = store.userByPhone(str("telephone"));
        return u != null && !u.token.isEmpty() && u.token.equals(str("token")) ? u : null;
    }
}
