package backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user centre: the logged-in store's profile and its "auto" setting, its staff
 * accounts, the help centre, car owners' evaluations, complaints and the request to cancel the
 * account. Every path needs the token of a logged-in store (401 otherwise).
 *
 * State: the store is the "stores" entry of seed/account.json; its full profile (address, hours,
 * scope, size, pictures, "auto") comes from "storeProfiles" of seed/user.json, joined into that
 * entry by id at start. Staff accounts of seed/user.json ("staffAccounts") are joined into
 * "accounts" at start (given ids there), so they log in like any account.
 */
final class UserApi {
    private UserApi() {
    }

    /** The profile fields the store edit screen sends (PUT smine/store) and that are kept. */
    private static final String[] STORE_FIELDS = {"name", "addressDetail", "area", "businessStart", "businessEnd",
            "contactsName", "contactsNum", "employeesNum", "repairSpace", "positionAddress", "governments",
            "businessCycles", "storeResources", "longitude", "dimension", "cityId", "provinceId", "regionId",
            "showPicture"};

    static void register(BackendServer s, Store store) {
        join(store);

        s.route("GET", "/api/api/smine/store", r -> {
            JSONObject shop = Api.shop(store, r);
            if (shop == null) {
                return Api.unauthorized();
            }
            JSONObject data = new JSONObject(shop.toString());
            // The account's own flag: only the main account manages the store's accounts.
            Store.put(data, "mainFlag", Api.account(store, r).optBoolean("mainFlag"));
            // The user tab reads the business days as businessWeeks, the edit screen as businessCycles.
            Store.put(data, "businessWeeks", shop.optJSONArray("businessCycles") == null
                    ? new JSONArray() : shop.optJSONArray("businessCycles"));
            Store.put(data, "scoreNum", score(store, shop));
            data.remove("token");
            return Api.ok(data);
        });

        // Saves the edited store: the fields sent replace the stored ones; name and phone are required.
        s.route("PUT", "/api/api/smine/store", r -> {
            JSONObject shop = Api.shop(store, r);
            if (shop == null) {
                return Api.unauthorized();
            }
            JSONObject body = Api.body(r);
            if (body.optString("name").trim().isEmpty() || body.optString("contactsNum").trim().isEmpty()) {
                return Api.reply(400, "门店名称和联系电话不能为空", null);
            }
            synchronized (store) {
                for (String k : STORE_FIELDS) {
                    if (body.has(k)) {
                        Store.put(shop, k, body.get(k));
                    }
                }
                // The region's names, from the region tree (seed/account.json "regionTree").
                JSONArray level = store.list("regionTree");
                for (String k : new String[]{"province", "city", "region"}) {
                    JSONObject node = null;
                    for (int i = 0; level != null && i < level.length(); i++) {
                        if (level.optJSONObject(i).optString("id").equals(shop.optString(k + "Id"))) {
                            node = level.optJSONObject(i);
                        }
                    }
                    if (node == null) {
                        break;
                    }
                    Store.put(shop, k + "Name", node.optString("title"));
                    level = node.optJSONArray("children");
                }
            }
            return Api.ok(null);
        });

        s.route("GET", "/api/api/smine/auto", r -> {
            JSONObject shop = Api.shop(store, r);
            return shop == null ? Api.unauthorized() : Api.ok(shop.optBoolean("auto"));
        });

        for (String flag : new String[]{"true", "false"}) {
            s.route("PUT", "/api/api/smine/" + flag, r -> {
                JSONObject shop = Api.shop(store, r);
                if (shop == null) {
                    return Api.unauthorized();
                }
                Store.put(shop, "auto", Boolean.parseBoolean(flag));
                return Api.ok(null);
            });
        }

        s.route("GET", "/api/api/smine/account/list", r -> {
            JSONObject shop = Api.shop(store, r);
            if (shop == null) {
                return Api.unauthorized();
            }
            JSONArray all = new JSONArray();
            JSONArray accounts = store.list("accounts");
            for (int i = 0; i < accounts.length(); i++) {
                JSONObject a = accounts.optJSONObject(i);
                if (String.valueOf(shop.opt("id")).equals(a.optString("storeId"))) {
                    JSONObject row = new JSONObject();
                    for (String k : new String[]{"id", "name", "account", "lastLoginTime", "mainFlag"}) {
                        Store.put(row, k, a.has(k) ? a.get(k) : JSONObject.NULL);
                    }
                    all.put(row);
                }
            }
            return Api.ok(Api.page(all, r));
        });

        // Adds a staff account: the main account only; the phone must be new and the code the one
        // account/getAuthCode last sent to that phone (AccountApi keeps it under "authCodes").
        s.route("POST", "/api/api/smine/account/add", r -> {
            JSONObject main = Api.account(store, r);
            if (main == null) {
                return Api.unauthorized();
            }
            if (!main.optBoolean("mainFlag")) {
                return Api.reply(403, "仅主账号可以管理门店账号", null);
            }
            JSONObject body = Api.body(r);
            String phone = body.optString("account").trim();
            String name = body.optString("name").trim();
            if (name.isEmpty() || !phone.matches("1\\d{10}")) {
                return Api.reply(400, "请填写姓名和正确的手机号", null);
            }
            String code = store.object("authCodes").optString(phone);
            if (code.isEmpty() || !code.equals(body.optString("code").trim())) {
                return Api.reply(400, "验证码错误", null);
            }
            if (store.find("accounts", "account", phone) != null || store.find("accounts", "phone", phone) != null) {
                return Api.reply(400, "该手机号已注册", null);
            }
            store.object("authCodes").remove(phone);
            JSONObject a = new JSONObject();
            Store.put(a, "name", name);
            Store.put(a, "account", phone);
            Store.put(a, "phone", phone);
            Store.put(a, "storeId", main.opt("storeId"));
            Store.put(a, "mainFlag", false);
            Store.put(a, "lastLoginTime", JSONObject.NULL);
            store.add("accounts", a);
            return Api.ok(null);
        });

        s.route("PUT", "/api/api/smine/account/update", r -> {
            JSONObject main = Api.account(store, r);
            if (main == null) {
                return Api.unauthorized();
            }
            JSONObject body = Api.body(r);
            JSONObject staff = staff(store, main, body.optString("id"));
            if (staff == null) {
                return Api.reply(403, "无权修改该账号", null);
            }
            if (body.optString("name").trim().isEmpty()) {
                return Api.reply(400, "请输入员工姓名", null);
            }
            Store.put(staff, "name", body.optString("name").trim());
            return Api.ok(null);
        });

        s.route("DELETE", "/api/api/smine/account/delete/{id}", r -> {
            JSONObject main = Api.account(store, r);
            if (main == null) {
                return Api.unauthorized();
            }
            JSONObject staff = staff(store, main, r.var(0));
            if (staff == null) {
                return Api.reply(403, "无权删除该账号", null);
            }
            synchronized (store) {
                remove(store.list("accounts"), staff);
            }
            return Api.ok(null);
        });

        // The help centre: each type with its articles' ids and names (the text comes by article).
        s.route("GET", "/api/api/smine/helpCenter", r -> {
            if (Api.shop(store, r) == null) {
                return Api.unauthorized();
            }
            JSONArray types = new JSONArray();
            JSONArray all = store.list("helpTypes");
            for (int i = 0; i < all.length(); i++) {
                JSONObject t = all.optJSONObject(i);
                JSONArray articles = new JSONArray();
                JSONArray a = t.optJSONArray("articles");
                for (int j = 0; a != null && j < a.length(); j++) {
                    JSONObject row = new JSONObject();
                    Store.put(row, "id", a.optJSONObject(j).opt("id"));
                    Store.put(row, "name", a.optJSONObject(j).opt("name"));
                    articles.put(row);
                }
                JSONObject type = new JSONObject();
                Store.put(type, "typeName", t.optString("typeName"));
                Store.put(type, "articles", articles);
                types.put(type);
            }
            return Api.ok(types);
        });

        s.route("GET", "/api/api/smine/help/article/{id}", r -> {
            if (Api.shop(store, r) == null) {
                return Api.unauthorized();
            }
            JSONArray all = store.list("helpTypes");
            for (int i = 0; i < all.length(); i++) {
                JSONArray a = all.optJSONObject(i).optJSONArray("articles");
                for (int j = 0; a != null && j < a.length(); j++) {
                    if (r.var(0).equals(a.optJSONObject(j).optString("id"))) {
                        return Api.ok(a.optJSONObject(j));
                    }
                }
            }
            return Api.reply(404, "文章不存在", null);
        });

        // The store's evaluations, newest first, a page at a time.
        s.route("GET", "/api/api/smine/evaluate", r -> {
            JSONObject shop = Api.shop(store, r);
            if (shop == null) {
                return Api.unauthorized();
            }
            return Api.ok(Api.page(newestFirst(of(store, "evaluations", "storeId", shop.opt("id"))), r));
        });

        // A complaint: phone and content are required, type is 1 or 2; it waits (status 0) for a receipt.
        s.route("POST", "/api/api/complaint/add", r -> {
            JSONObject account = Api.account(store, r);
            if (account == null) {
                return Api.unauthorized();
            }
            JSONObject body = Api.body(r);
            if (body.optString("phone").trim().isEmpty()) {
                return Api.reply(400, "请填写联系电话", null);
            }
            if (body.optString("content").trim().isEmpty()) {
                return Api.reply(400, "请填写内容", null);
            }
            int type = body.optInt("type");
            if (type != 1 && type != 2) {
                return Api.reply(400, "请选择类型", null);
            }
            JSONObject c = new JSONObject();
            Store.put(c, "accountId", account.opt("id"));
            Store.put(c, "phone", body.optString("phone").trim());
            Store.put(c, "content", body.optString("content").trim());
            Store.put(c, "type", type);
            Store.put(c, "status", 0);
            Store.put(c, "receipt", "");
            Store.put(c, "createTime", now());
            store.add("complaints", c);
            return Api.ok(null);
        });

        s.route("POST", "/api/api/complaint/list", r -> {
            JSONObject account = Api.account(store, r);
            if (account == null) {
                return Api.unauthorized();
            }
            return Api.ok(newestFirst(of(store, "complaints", "accountId", account.opt("id"))));
        });

        // A request to cancel the account, kept pending (status 0) for the platform; one at a time.
        s.route("POST", "/api/api/account/cancellation", r -> {
            JSONObject account = Api.account(store, r);
            if (account == null) {
                return Api.unauthorized();
            }
            JSONArray mine = of(store, "cancellations", "accountId", account.opt("id"));
            for (int i = 0; i < mine.length(); i++) {
                if (mine.optJSONObject(i).optInt("status") == 0) {
                    return Api.reply(400, "注销申请正在审核中", null);
                }
            }
            JSONObject c = new JSONObject();
            Store.put(c, "accountId", account.opt("id"));
            Store.put(c, "cause", Api.body(r).optString("cause"));
            Store.put(c, "status", 0);
            Store.put(c, "createTime", now());
            store.add("cancellations", c);
            return Api.ok(null);
        });
    }

    /** Joins the seed's store profiles into the stores and its staff into the accounts. */
    private static void join(Store store) {
        JSONArray profiles = store.list("storeProfiles");
        for (int i = 0; i < profiles.length(); i++) {
            JSONObject p = profiles.optJSONObject(i);
            JSONObject shop = store.byId("stores", p.opt("id"));
            if (shop == null) {
                continue;
            }
            for (Iterator<String> keys = p.keys(); keys.hasNext(); ) {
                String k = keys.next();
                if (!shop.has(k)) {
                    Store.put(shop, k, p.opt(k));
                }
            }
        }
        JSONArray staff = store.list("staffAccounts");
        for (int i = 0; i < staff.length(); i++) {
            if (store.find("accounts", "account", staff.optJSONObject(i).optString("account")) == null) {
                store.add("accounts", staff.optJSONObject(i));
            }
        }
    }

    /** A staff (not main) account of the main account's store, or null. */
    private static JSONObject staff(Store store, JSONObject main, String id) {
        JSONObject a = store.byId("accounts", id);
        if (!main.optBoolean("mainFlag") || a == null || a.optBoolean("mainFlag")
                || !a.optString("storeId").equals(main.optString("storeId"))) {
            return null;
        }
        return a;
    }

    /** The store's score: the mean of its evaluations' scores to one decimal, 5 with none. */
    private static double score(Store store, JSONObject shop) {
        JSONArray mine = of(store, "evaluations", "storeId", shop.opt("id"));
        if (mine.length() == 0) {
            return 5;
        }
        double sum = 0;
        for (int i = 0; i < mine.length(); i++) {
            sum += mine.optJSONObject(i).optDouble("score");
        }
        return Math.round(sum / mine.length() * 10) / 10.0;
    }

    /** The objects of a collection whose field has the value. */
    private static JSONArray of(Store store, String name, String field, Object value) {
        JSONArray out = new JSONArray();
        synchronized (store) {
            JSONArray all = store.list(name);
            for (int i = 0; i < all.length(); i++) {
                JSONObject o = all.optJSONObject(i);
                if (o != null && String.valueOf(value).equals(o.optString(field))) {
                    out.put(o);
                }
            }
        }
        return out;
    }

    private static JSONArray newestFirst(JSONArray a) {
        java.util.List<JSONObject> l = new java.util.ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            l.add(a.optJSONObject(i));
        }
        // Stable: equal times keep the order they were stored in, later ones first.
        java.util.Collections.reverse(l);
        l.sort((x, y) -> y.optString("createTime").compareTo(x.optString("createTime")));
        return new JSONArray(l);
    }

    private static void remove(JSONArray a, JSONObject o) {
        for (int i = 0; i < a.length(); i++) {
            if (a.opt(i) == o) {
                a.remove(i);
                return;
            }
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
