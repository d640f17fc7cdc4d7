package backend;

import org.json.JSONObject;

/**
 * The paths of shared/API.md that the backend stand-in answers, each doing a plain version of the
 * real server's work on the request's data and the stored state.
 */
final class Api {
    private Api() {
    }

    static JSONObject reply(int code, String msg, Object data) {
        JSONObject o = new JSONObject();
        Store.put(o, "code", code);
        Store.put(o, "msg", msg);
        Store.put(o, "data", data == null ? JSONObject.NULL : data);
        return o;
    }

    static JSONObject ok(Object data) {
        return reply(200, "success", data);
    }

    static void register(BackendServer s, Store store) {
        s.route("GET", "/api/api/account/agreement/{id}", r -> {
            JSONObject a = store.byId("agreements", r.var(0));
            return a == null ? reply(500, "没有该协议", null) : ok(a);
        });
        s.route("GET", "/api/api/banner/advertising", r -> ok(store.list("advertising")));
        s.route("GET", "/api/api/banner/home", r -> ok(store.list("homeBanners")));
        s.route("GET", "/api/api/banner/college", r -> ok(store.list("collegeBanners")));
    }
}
