package backend;

import org.json.JSONObject;

/** Start, advert, agreements and update check (A2–A4), and the car tree every car picker reads. */
final class StartApi {
    private StartApi() {
    }

    static void register(BackendServer s, Store store) {
        s.route("GET", "/api/api/account/agreement/{id}", r -> {
            JSONObject a = store.byId("agreements", r.var(0));
            return a == null ? Api.reply(500, "没有该协议", null) : Api.ok(a);
        });
        s.route("GET", "/api/api/banner/advertising", r -> Api.ok(store.list("advertising")));
        s.route("GET", "/api/api/car/tree", r -> Api.ok(store.list("carTree")));
    }
}
