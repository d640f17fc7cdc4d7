package backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Login, registration and store audit (and the tabs' audit gate), the IP lookup, the hot line and
 * photo uploads (/api/api/oss, shared by every screen that uploads).
 *
 * What the real server judges, done plainly on the request and the stored state:
 * - getAuthCode issues a random 6-digit code for the phone and writes it to this server's log
 *   (System.out, "backend: SMS code for PHONE: CODE"); the SMS gateway is not rebuilt. Tests read
 *   it from the Store: object "authCodes", phone → code.
 * - login accepts only the code last issued for that phone (used once). A phone without an account
 *   gets a new account and identification; a staff account logs in to its store. The reply shape follows the account's store: none
 *   submitted → {identification, accountId}; pending or rejected → {auditStatus, accountId,
 *   identification, submitTime, auditReason}, as is an approved store for which neither the store
 *   nor its account holds a registerRegionId (the app then asks for its region, registerRegion);
 *   approved → {token, userInfo{id}}.
 * - supplementCode checks the enterprise code and password against the regional electronic-filing
 *   system, which here is the seeded list "filings" ({enterpriseCode, electronicPwd}); the store then
 *   files electronically (the order area's "electronicFiling", from when it has an approved store).
 * - register/enterprise and register/submit store the store with auditStatus 0 and submitTime.
 * - Staff audit: POST /admin/audit/{identification}?status=1|2&reason=... is this stand-in's own
 *   admin path (what the real server's staff would do): 1 approves the submitted store (its account
 *   gets the store and, at getToken or login, a token), 2 rejects it with the reason.
 * - getToken answers only for an approved store.
 * - /api/api/oss keeps the uploaded file in memory and answers its URL (http://oss.example/oss/N.ext),
 *   served back by GET /oss/{name}. A new store uploads before it has a token, so an empty token
 *   is let through; a token that belongs to no account (wrong or expired) answers 401.
 */
final class AccountApi {
    private AccountApi() {
    }

    private static final Random RANDOM = new Random();

    static void register(BackendServer s, Store store) {
        Map<String, byte[]> files = new ConcurrentHashMap<>();

        // The caller's public address: every caller reaches this server over loopback.
        s.route("GET", "/cityjson", r -> "var returnCitySN = {\"cip\": \"127.0.0.1\", \"cid\": \"00\", \"cname\": \"本机\"};");
        s.route("GET", "/api/api/smine/hotLine", r -> Api.ok(store.data.optString("hotLine")));

        s.route("GET", "/api/api/account/getAuthCode", r -> {
            String phone = r.q("account");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return Api.reply(500, "手机号格式不正确", null);
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            synchronized (store) {
                Store.put(store.object("authCodes"), phone, code);
            }
            System.out.println("backend: SMS code for " + phone + ": " + code);
            return Api.ok(null);
        });

        s.route("POST", "/api/api/account/login", r -> {
            JSONObject body = Api.body(r);
            String phone = body.optString("phone");
            synchronized (store) {
                JSONObject codes = store.object("authCodes");
                if (!codes.has(phone) || !codes.optString(phone).equals(body.optString("verification"))) {
                    return Api.reply(500, "验证码错误", null);
                }
                codes.remove(phone);
                JSONObject account = store.find("accounts", "phone", phone);
                if (account == null) {
                    account = new JSONObject();
                    Store.put(account, "phone", phone);
                    Store.put(account, "account", phone);
                    Store.put(account, "mainFlag", true);
                    store.add("accounts", account);
                }
                if (!account.has("storeId") && account.optString("identification").isEmpty()) {
                    Store.put(account, "identification", "ID-" + account.get("id"));
                }
                Store.put(account, "lastLoginTime", now());
                Store.put(account, "loginIp", body.optString("ip"));
                // a staff account (smine/account/add) belongs to its main account's store
                JSONObject shop = account.has("storeId") ? store.byId("stores", account.opt("storeId"))
                        : store.find("stores", "identification", account.optString("identification"));
                JSONObject data = new JSONObject();
                if (shop == null) {
                    Store.put(data, "identification", account.optString("identification"));
                    Store.put(data, "accountId", account.get("id"));
                } else if (shop.optInt("auditStatus") != 1 || !shop.has("registerRegionId") && !account.has("registerRegionId")) {
                    Store.put(data, "auditStatus", shop.optInt("auditStatus"));
                    Store.put(data, "accountId", account.get("id"));
                    Store.put(data, "identification", shop.optString("identification"));
                    Store.put(data, "submitTime", shop.optString("submitTime"));
                    Store.put(data, "auditReason", shop.optString("auditReason"));
                } else {
                    Store.put(data, "token", token(store, account));
                    JSONObject userInfo = new JSONObject();
                    Store.put(userInfo, "id", account.get("id"));
                    Store.put(userInfo, "phone", phone);
                    Store.put(data, "userInfo", userInfo);
                }
                return Api.ok(data);
            }
        });

        s.route("GET", "/api/api/region/tree", r -> Api.ok(store.list("regionTree")));
        s.route("GET", "/api/api/region/area/{id}", r -> {
            JSONObject area = store.byId("regionAreas", r.var(0));
            if (area == null) {
                area = new JSONObject();
                Store.put(area, "id", r.var(0));
                Store.put(area, "electronics", false);
                Store.put(area, "helpCenter", "");
            }
            return Api.ok(area);
        });

        s.route("POST", "/api/api/account/registerRegion", r -> {
            JSONObject body = Api.body(r);
            JSONObject account = store.find("accounts", "identification", body.optString("identification"));
            if (account == null) {
                return Api.reply(500, "企业不存在", null);
            }
            Store.put(account, "registerRegionId", body.optString("registerRegionId"));
            return Api.ok(null);
        });

        s.route("POST", "/api/api/account/supplementCode", r -> {
            JSONObject body = Api.body(r);
            JSONObject account = store.find("accounts", "identification", body.optString("identification"));
            if (account == null) {
                return Api.reply(500, "企业不存在", null);
            }
            JSONObject filing = store.find("filings", "enterpriseCode", body.optString("enterpriseCode"));
            if (filing == null || !filing.optString("electronicPwd").equals(body.optString("electronicPwd"))) {
                return Api.reply(500, "企业编码或密码错误", null);
            }
            Store.put(account, "enterpriseCode", body.optString("enterpriseCode"));
            Store.put(account, "electronics", true);
            fileElectronically(store, account);
            if (body.has("registerRegionId")) {
                Store.put(account, "registerRegionId", body.optString("registerRegionId"));
            }
            return Api.ok(null);
        });

        s.route("POST", "/api/api/account/register/enterprise", r -> submit(store, Api.body(r), false));
        s.route("POST", "/api/api/account/register/submit", r -> submit(store, Api.body(r), true));

        s.route("GET", "/api/api/account/enterprise/{identification}", r -> {
            JSONObject shop = store.find("stores", "identification", r.var(0));
            return shop == null ? Api.reply(500, "企业信息未提交", null) : Api.ok(shop);
        });
        s.route("GET", "/api/api/account/auditStatus/{identification}", r -> {
            JSONObject shop = store.find("stores", "identification", r.var(0));
            if (shop == null) {
                return Api.reply(500, "企业信息未提交", null);
            }
            JSONObject data = new JSONObject();
            for (String k : new String[]{"auditStatus", "submitTime", "auditReason", "name", "showPicture"}) {
                Store.put(data, k, shop.opt(k) == null ? "" : shop.opt(k));
            }
            return Api.ok(data);
        });
        s.route("GET", "/api/api/account/getToken/{identification}", r -> {
            synchronized (store) {
                JSONObject shop = store.find("stores", "identification", r.var(0));
                JSONObject account = store.find("accounts", "identification", r.var(0));
                if (shop == null || account == null || shop.optInt("auditStatus") != 1) {
                    return Api.reply(500, "门店尚未审核通过", null);
                }
                JSONObject data = new JSONObject();
                Store.put(data, "token", token(store, account));
                return Api.ok(data);
            }
        });

        // The stand-in's own admin path: staff approve (status=1) or reject (status=2, reason).
        s.route("POST", "/admin/audit/{identification}", r -> {
            synchronized (store) {
                JSONObject shop = store.find("stores", "identification", r.var(0));
                if (shop == null || shop.optInt("auditStatus") != 0) {
                    return Api.reply(500, "没有待审核的门店", null);
                }
                int status = Integer.parseInt(r.q("status"));
                if (status != 1 && status != 2) {
                    return Api.reply(500, "status 应为 1 或 2", null);
                }
                Store.put(shop, "auditStatus", status);
                Store.put(shop, "auditReason", status == 2 ? String.valueOf(r.q("reason")) : "");
                Store.put(shop, "auditTime", now());
                if (status == 1) {
                    JSONObject account = store.find("accounts", "identification", r.var(0));
                    Store.put(account, "storeId", shop.get("id"));
                    fileElectronically(store, account);
                }
                return Api.ok(shop);
            }
        });

        s.route("POST", "/api/api/oss", r -> {
            if (!r.token().isEmpty() && Api.account(store, r) == null) {
                return Api.unauthorized();
            }
            byte[] file = Api.part(r, "file");
            if (file == null) {
                return Api.reply(500, "没有上传文件", null);
            }
            String fileName = String.valueOf(r.q("fileName"));
            int dot = fileName.lastIndexOf('.');
            String name = store.newId() + (dot > fileName.lastIndexOf('/') && dot >= 0 ? fileName.substring(dot) : "");
            files.put(name, file);
            return Api.ok("http://oss.example/oss/" + name);
        });
        s.route("GET", "/oss/{name}", r -> files.containsKey(r.var(0)) ? files.get(r.var(0)) : null);
    }

    /** Stores the submitted store (new, or the rejected one again) as pending. */
    private static JSONObject submit(Store store, JSONObject body, boolean again) {
        synchronized (store) {
            String identification = body.optString("identification");
            JSONObject account = store.find("accounts", "identification", identification);
            if (account == null) {
                return Api.reply(500, "企业不存在", null);
            }
            JSONObject shop = store.find("stores", "identification", identification);
            if (again ? shop == null || shop.optInt("auditStatus") != 2 : shop != null) {
                return Api.reply(500, again ? "没有待重新提交的企业" : "企业信息已提交", null);
            }
            if (body.optString("name").isEmpty() || body.optString("contactsNum").isEmpty()) {
                return Api.reply(500, "请完善企业信息", null);
            }
            if (shop == null) {
                shop = store.add("stores", new JSONObject());
            }
            for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                String k = keys.next();
                if (!k.equals("id")) {
                    Store.put(shop, k, body.opt(k));
                }
            }
            Store.put(shop, "provinceName", regionName(store.list("regionTree"), body.optString("provinceId")));
            Store.put(shop, "cityName", regionName(store.list("regionTree"), body.optString("cityId")));
            Store.put(shop, "regionName", regionName(store.list("regionTree"), body.optString("regionId")));
            Store.put(shop, "businessTelephone", body.optString("contactsNum"));
            Store.put(shop, "auditStatus", 0);
            Store.put(shop, "auditReason", "");
            Store.put(shop, "submitTime", now());
            return Api.ok(null);
        }
    }

    /**
     * A store whose account gave a valid filing code files archives electronically: it joins the
     * order area's list "electronicFiling" (read by getElectronics) once it has a store.
     */
    private static void fileElectronically(Store store, JSONObject account) {
        Object storeId = account.opt("storeId");
        if (storeId != null && account.optBoolean("electronics") && store.find("electronicFiling", "storeId", storeId) == null) {
            store.add("electronicFiling", new JSONObject(java.util.Collections.singletonMap("storeId", storeId)));
        }
    }

    /** The account's token, issued on first need. */
    private static String token(Store store, JSONObject account) {
        if (account.optString("token").isEmpty()) {
            Store.put(account, "token", "token-" + store.newId());
        }
        return account.optString("token");
    }

    private static String regionName(JSONArray tree, String id) {
        for (int i = 0; tree != null && i < tree.length(); i++) {
            JSONObject node = tree.optJSONObject(i);
            if (node.optString("id").equals(id)) {
                return node.optString("title");
            }
            String below = regionName(node.optJSONArray("children"), id);
            if (!below.isEmpty()) {
                return below;
            }
        }
        return "";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
