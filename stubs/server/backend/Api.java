package backend;

import java.nio.charset.StandardCharsets;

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

    static JSONObject unauthorized() {
        return reply(401, "登录已过期，请重新登录", null);
    }

    /** The account the request's authorization token belongs to, or null. */
    static JSONObject account(Store store, BackendServer.Request r) {
        String token = r.token();
        return token.isEmpty() ? null : store.find("accounts", "token", token);
    }

    /** The store (shop) of the request's account, or null. */
    static JSONObject shop(Store store, BackendServer.Request r) {
        JSONObject account = account(store, r);
        return account == null ? null : store.byId("stores", account.opt("storeId"));
    }

    /** A request the stand-in refuses, as the real server would: answered 500 with the reason. */
    static final class Refused extends Exception {
        Refused(String msg) {
            super(msg);
        }
    }

    interface StoreHandler {
        Object handle(BackendServer.Request r, JSONObject shop) throws Exception;
    }

    /** A route for a logged-in store: 401 without a valid token, 500 with the reason when refused. */
    static BackendServer.Handler logged(Store store, StoreHandler h) {
        return r -> {
            JSONObject shop = shop(store, r);
            if (shop == null) {
                return unauthorized();
            }
            try {
                synchronized (store) {
                    return h.handle(r, shop);
                }
            } catch (Refused e) {
                return reply(500, e.getMessage(), null);
            }
        };
    }

    /** The body as a JSON object ({} when empty). */
    static JSONObject body(BackendServer.Request r) throws org.json.JSONException {
        String text = r.text().trim();
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    /** A page of a list: {records, total, current, size}, from the query's pageNum and pageSize. */
    static JSONObject page(org.json.JSONArray all, BackendServer.Request r) {
        int size = r.q("pageSize") == null ? 10 : Integer.parseInt(r.q("pageSize"));
        int num = r.q("pageNum") == null ? 1 : Math.max(1, Integer.parseInt(r.q("pageNum")));
        org.json.JSONArray records = new org.json.JSONArray();
        for (int i = (num - 1) * size; i < Math.min(all.length(), num * size); i++) {
            records.put(all.opt(i));
        }
        JSONObject o = new JSONObject();
        Store.put(o, "records", records);
        Store.put(o, "total", all.length());
        Store.put(o, "current", num);
        Store.put(o, "size", size);
        return o;
    }

    /** The bytes of the multipart/form-data part of the given name, or null. */
    static byte[] part(BackendServer.Request r, String name) {
        String type = String.valueOf(r.headers.get("content-type"));
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        for (int start = indexOf(body, boundary, 0); start >= 0; ) {
            int next = indexOf(body, boundary, start + boundary.length);
            if (next < 0) {
                return null;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, Math.max(0, headEnd - start), StandardCharsets.ISO_8859_1);
            if (headEnd > 0 && headEnd < next && head.contains("name=\"" + name + "\"")) {
                return java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) {
                if (a[i + j] != p[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static void register(BackendServer s, Store store) {
        StartApi.register(s, store);
        AccountApi.register(s, store);
        HomeApi.register(s, store);
        OrderApi.register(s, store);
        UserApi.register(s, store);
        PetrolApi.register(s, store);
        CaseApi.register(s, store);
        DieselApi.register(s, store);
        DeviceApi.register(s, store);
    }
}
