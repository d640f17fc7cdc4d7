package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/** Start, advert, agreements and update check, and the car tree every car picker reads. */
final class StartApi {
    private StartApi() {
    }

    static void register(BackendServer s, Store store) {
        s.route("GET", "/api/api/account/agreement/{id}", r -> {
            JSONObject a = store.byId("agreements", r.var(0));
            return a == null ? Api.reply(500, "没有该协议", null) : Api.ok(a);
        });
        s.route("GET", "/api/api/banner/advertising", r -> Api.ok(store.list("advertising")));
        s.route("GET", "/api/api/version/{code}", r -> Api.ok(version(store.list("versions"), code(r.var(0)))));
        s.route("GET", "/api/api/car/tree", r -> Api.ok(store.list("carTree")));
    }

    /** A version code as a number; a code that is not a number (the app sends its placeholder) counts as 0. */
    private static long code(Object value) {
        try {
            return Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The update check: the newest stored version (highest versionCode) against the code the app
     * sent. newestFlag is true when the app's code is at least the newest one; else the reply
     * carries the newest version's number, notes and download link, and forceUpdate is true when
     * any stored version newer than the app's code is marked forceUpdate.
     */
    static JSONObject version(JSONArray versions, long current) {
        JSONObject newest = null;
        boolean force = false;
        for (int i = 0; i < versions.length(); i++) {
            JSONObject v = versions.optJSONObject(i);
            long c = code(v.opt("versionCode"));
            if (c > current && v.optBoolean("forceUpdate")) {
                force = true;
            }
            if (newest == null || c > code(newest.opt("versionCode"))) {
                newest = v;
            }
        }
        JSONObject o = new JSONObject();
        boolean isNewest = newest == null || current >= code(newest.opt("versionCode"));
        Store.put(o, "newestFlag", isNewest);
        Store.put(o, "forceUpdate", !isNewest && force);
        if (newest != null) {
            Store.put(o, "versionNumber", newest.optString("versionNumber"));
            Store.put(o, "content", newest.optString("content"));
            Store.put(o, "downloadUrl", newest.optString("downloadUrl"));
        }
        return o;
    }
}
