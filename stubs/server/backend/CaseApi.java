package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The case library, seeded from seed/case.json:
 * <ul>
 * <li>"cases": the stores' treatment cases as they were sent (values before and after treatment as
 * text, "" when not measured), with storeId, publisher (the store's name), code, createTime and
 * status: 1 under review, 2 passed, 3 refused (message is the reason).</li>
 * <li>"caseThresholds": by car type (1 petrol, 2 diesel) the measured items of a case: key, label,
 * unit and the limit "set" (a maximum, or "min~max" for λ). The case form's after-treatment rows
 * are this list (/api/api/threshold/case/{carType}); a case's replies carry each measured value's
 * label, unit and limit, and its status is the server's plain judgement: true when the value
 * before treatment is over the maximum or outside the range.</li>
 * <li>"caseMethods": the diagnosis methods' names by id (the form's methods come from
 * /api/api/threshold/set/{carType}; diagnosticMethod is one of their methodId).</li>
 * </ul>
 * The library (list, detail) shows passed cases to everyone; a store also reads its own cases in
 * any status. A new case is pending until the staff pass or refuse it on the stand-in's admin path
 * (POST /admin/case/{id}?status=2|3&amp;message=reason); only a refused case may be edited, which
 * makes it pending again. A case sent from an order is linked to it (the order's caseId).
 */
final class CaseApi {
    private CaseApi() {
    }

    private static final String[] KEYS = {"lambda", "hc", "co", "nox", "smokePm"};
    private static final String[] FIELDS = {"brandId", "brandName", "seriesId", "seriesName", "modelId", "modelName",
            "carType", "displacement", "displacementUnit", "exFactory", "kilometers", "diagnosticMethod",
            "diagnosticResult", "governancePlan", "imgUrls", "orderId", "lambdaBefore", "lambdaAfter", "hcBefore", "hcAfter",
            "coBefore", "coAfter", "noxBefore", "noxAfter", "smokePmBefore", "smokePmAfter"};

    static void register(BackendServer s, Store store) {
        s.route("GET", "/api/api/threshold/case/{carType}", r -> {
            JSONArray rows = new JSONArray();
            JSONArray items = store.object("caseThresholds").optJSONArray(r.var(0));
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject row = new JSONObject();
                Store.put(row, "label", items.getJSONObject(i).optString("label"));
                Store.put(row, "unit", items.getJSONObject(i).optString("unit"));
                rows.put(row);
            }
            return Api.ok(rows);
        });
        s.route("GET", "/api/api/case/list", r -> {
            JSONArray all = new JSONArray();
            List<String> models = r.query.get("modelId");
            for (JSONObject c : newestFirst(store)) {
                boolean model = true;
                for (int i = 0; models != null && i < models.size(); i++) {
                    model &= models.get(i).isEmpty() || models.get(i).equals(c.optString("modelId"));
                }
                if (c.optInt("status") == 2 && model && (r.q("carType") == null || r.q("carType").equals(c.optString("carType")))) {
                    all.put(view(store, c));
                }
            }
            return Api.ok(Api.page(all, r));
        });
        s.route("GET", "/api/api/case/head", r -> {
            JSONObject shop = Api.shop(store, r);
            if (shop == null) {
                return Api.unauthorized();
            }
            int[] counts = new int[4];
            for (JSONObject c : newestFirst(store)) {
                if (c.optString("storeId").equals(shop.optString("id"))) {
                    counts[0]++;
                    counts[Math.max(0, Math.min(3, c.optInt("status")))]++;
                }
            }
            JSONObject head = new JSONObject();
            Store.put(head, "all", counts[0]);
            Store.put(head, "pending", counts[1]);
            Store.put(head, "pass", counts[2]);
            Store.put(head, "refuse", counts[3]);
            return Api.ok(head);
        });
        s.route("GET", "/api/api/smine/case/list", r -> {
            JSONObject shop = Api.shop(store, r);
            if (shop == null) {
                return Api.unauthorized();
            }
            String status = r.q("status") == null ? "" : r.q("status");
            JSONArray all = new JSONArray();
            for (JSONObject c : newestFirst(store)) {
                if (c.optString("storeId").equals(shop.optString("id")) && (status.isEmpty() || status.equals(c.optString("status")))) {
                    all.put(view(store, c));
                }
            }
            return Api.ok(Api.page(all, r));
        });
        s.route("GET", "/api/api/case/{id}", r -> {
            JSONObject c = store.byId("cases", r.var(0));
            JSONObject shop = Api.shop(store, r);
            if (c == null || c.optInt("status") != 2 && (shop == null || !c.optString("storeId").equals(shop.optString("id")))) {
                return Api.reply(500, "案例不存在", null);
            }
            return Api.ok(view(store, c));
        });
        s.route("POST", "/api/api/case", r -> {
            JSONObject shop = Api.shop(store, r);
            if (shop == null) {
                return Api.unauthorized();
            }
            JSONObject body = Api.body(r);
            String missing = missing(body);
            if (missing != null) {
                return Api.reply(500, missing, null);
            }
            synchronized (store) {
                JSONObject c = copy(body, new JSONObject());
                long id = store.newId();
                Store.put(c, "id", id);
                Store.put(c, "code", "AL" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + id);
                Store.put(c, "storeId", shop.opt("id"));
                Store.put(c, "publisher", shop.optString("name"));
                Store.put(c, "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
                Store.put(c, "status", 1);
                Store.put(c, "message", "");
                store.add("cases", c);
                JSONObject order = store.byId("orders", c.optString("orderId"));
                if (order != null && order.optString("storeId").equals(shop.optString("id"))) {
                    Store.put(order, "caseId", String.valueOf(id));
                }
                return Api.ok(String.valueOf(id));
            }
        });
        s.route("POST", "/api/api/case/update", r -> {
            JSONObject shop = Api.shop(store, r);
            if (shop == null) {
                return Api.unauthorized();
            }
            JSONObject body = Api.body(r);
            synchronized (store) {
                JSONObject c = store.byId("cases", body.optString("id"));
                if (c == null || !c.optString("storeId").equals(shop.optString("id")) || c.optInt("status") != 3) {
                    return Api.reply(500, "只有审核未通过的案例可以修改", null);
                }
                String missing = missing(body);
                if (missing != null) {
                    return Api.reply(500, missing, null);
                }
                String orderId = c.optString("orderId");
                copy(body, c);
                Store.put(c, "orderId", orderId);
                Store.put(c, "status", 1);
                Store.put(c, "message", "");
                return Api.ok(c.optString("id"));
            }
        });

        // The stand-in's admin path, what the real server's staff do: pass (status=2) or refuse
        // (status=3, message=reason) a pending case.
        s.route("POST", "/admin/case/{id}", r -> {
            synchronized (store) {
                JSONObject c = store.byId("cases", r.var(0));
                if (c == null || c.optInt("status") != 1) {
                    return Api.reply(500, "没有待审核的案例", null);
                }
                String status = String.valueOf(r.q("status"));
                if (!status.equals("2") && !status.equals("3")) {
                    return Api.reply(500, "status 应为 2 或 3", null);
                }
                Store.put(c, "status", Integer.parseInt(status));
                Store.put(c, "message", status.equals("3") ? String.valueOf(r.q("message")) : "");
                return Api.ok(c);
            }
        });
    }

    /** What a case needs before it is stored, as the form asks for it; null when complete. */
    private static String missing(JSONObject body) {
        if (body.optString("modelId").isEmpty()) {
            return "请选择车型";
        }
        if (body.optString("diagnosticMethod").isEmpty()) {
            return "请选择诊断方法";
        }
        if (body.optString("governancePlan").isEmpty()) {
            return "请输入治理方案";
        }
        return null;
    }

    private static JSONObject copy(JSONObject from, JSONObject to) {
        for (String field : FIELDS) {
            Store.put(to, field, field.equals("imgUrls") ? (from.optJSONArray(field) == null ? new JSONArray() : from.optJSONArray(field))
                    : from.optString(field));
        }
        return to;
    }

    private static List<JSONObject> newestFirst(Store store) {
        List<JSONObject> list = new ArrayList<>();
        synchronized (store) {
            JSONArray cases = store.list("cases");
            for (int i = cases.length() - 1; i >= 0; i--) {
                list.add(cases.optJSONObject(i));
            }
        }
        list.sort((a, b) -> b.optString("createTime").compareTo(a.optString("createTime")));
        return list;
    }

    /**
     * A case as the app reads it: the stored fields, the method's name, and for each measured value
     * (null when not measured) its label, unit, limit and status before treatment and its label and
     * unit after treatment.
     */
    private static JSONObject view(Store store, JSONObject c) throws org.json.JSONException {
        JSONObject v = new JSONObject(c.toString());
        JSONObject method = store.byId("caseMethods", c.optString("diagnosticMethod"));
        Store.put(v, "methodName", method == null ? "" : method.optString("name"));
        JSONArray items = store.object("caseThresholds").optJSONArray(c.optString("carType"));
        for (String key : KEYS) {
            String before = c.optString(key + "Before");
            String after = c.optString(key + "After");
            Store.put(v, key + "Before", before.isEmpty() ? JSONObject.NULL : before);
            Store.put(v, key + "After", after.isEmpty() ? JSONObject.NULL : after);
            JSONObject item = null;
            for (int i = 0; items != null && i < items.length(); i++) {
                if (key.equals(items.getJSONObject(i).optString("key"))) {
                    item = items.getJSONObject(i);
                }
            }
            if (item == null) {
                continue;
            }
            String unit = item.optString("unit");
            String set = item.optString("set");
            String name = key.equals("smokePm") ? "Smoke" : Character.toUpperCase(key.charAt(0)) + key.substring(1);
            Store.put(v, key + "Label", item.optString("label"));
            Store.put(v, key + "Set", set);
            Store.put(v, key + "Status", !before.isEmpty() && over(before, set));
            Store.put(v, "after" + name + "Label", item.optString("label"));
            if (!key.equals("lambda")) {
                Store.put(v, key + "Unit", unit);
                Store.put(v, "after" + (key.equals("smokePm") ? "SmokePm" : name) + "Unit", unit);
            }
        }
        Store.put(v, "smokeUnit", v.optString("smokePmUnit"));
        return v;
    }

    /** Over the limit: above a maximum, or outside "min~max". */
    private static boolean over(String value, String set) {
        try {
            double x = Double.parseDouble(value);
            int range = set.indexOf('~');
            if (range >= 0) {
                return x < Double.parseDouble(set.substring(0, range)) || x > Double.parseDouble(set.substring(range + 1));
            }
            return x > Double.parseDouble(set);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
