package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Diesel emission diagnosis, its questionnaires and the diesel diagnosis record, seeded from
 * seed/diesel.json:
 * <ul>
 * <li>"emissionLimits" (/api/api/diagnostic/store/emissionLimits): the road limits a and b for light
 * absorption, opacity and NOx. "nonRoadLimits": the light-absorption limit by rated power (the first
 * row whose belowPower is above the engine's) and the highest Ringelmann grade allowed.</li>
 * <li>newDiesel judges the sent values for the class: a road vehicle (classes 1) sends limit 1 (a) or 2
 * (b), light absorption or opacity, and NOx; a non-road one (2) sends its rated power and light
 * absorption or a Ringelmann grade. A missing or non-numeric value is refused (500 with the reason).
 * A value above its limit is flagged; the process is the questionnaire to follow: 1 when only the
 * smoke value is over, 2 when only NOx is, 3 when both are, 0 (done, passed) when none is. The
 * record takes its brand, series and model names from the car tree by modelId.</li>
 * <li>"dieselQuestionnaires": the fault-finding tables for process 1 ("one"), 2 ("two") and 3
 * ("three"). A question has a code, title, remark, content and options; an option leads to the next
 * question ("next"), to a result answered at once as data[0].title "诊断结果" ("reply"), or is final
 * ("result", lastFlag 2: the app submits it). The first call (parentId only) answers the first
 * question; an answer (code, configId) the next one; a submission of a final option, or after a
 * "reply", ends the questionnaire: the record keeps childCreate, childResult and the answers. Only
 * the questionnaire of the record's process is answered, and only once.</li>
 * <li>"dieselRecords": stored records; "input" holds what the app would have sent, judged at start
 * by the same rules (a record may also carry a finished questionnaire: childCreate, childResult). All diesel records join the list "diagnostics" (carType 2) that the records
 * list (PetrolApi) reads; a diagnosis for an order marks the order (diagnosticStatus,
 * diagnosticId, carType).</li>
 * </ul>
 */
final class DieselApi {
    private DieselApi() {
    }

    private static final String RED = "#F5222D";
    private static final String GREEN = "#52C41A";
    private static final String[] LEVELS = {"one", "two", "three"};
    /** The case form's method id of 自由加速法 (seed/case.json "caseMethods"), read when a case is made from a record. */
    private static final String FREE_ACCELERATION = "8";

    /** The real server's refusal: 500 with the reason as msg. */
    static void register(BackendServer s, Store store) {
        seed(store);
        s.route("GET", "/api/api/threshold/set/2", r -> Api.ok(store.list("dieselMethods")));
        s.route("GET", "/api/api/diagnostic/store/emissionLimits", Api.logged(store, (r, shop) -> Api.ok(store.object("emissionLimits"))));
        s.route("POST", "/api/api/diagnostic/store/newDiesel", Api.logged(store, (r, shop) -> {
            JSONObject body = Api.body(r);
            JSONObject record = new JSONObject();
            long id = store.newId();
            Store.put(record, "id", id);
            Store.put(record, "storeId", shop.opt("id"));
            Store.put(record, "code", "CY" + now("yyyyMMdd") + id);
            Store.put(record, "createTime", now("yyyy-MM-dd HH:mm:ss"));
            Store.put(record, "engineModel", body.optString("engineModel"));
            judge(store, record, body);
            JSONObject order = body.optString("orderId").isEmpty() ? null : store.byId("orders", body.optString("orderId"));
            if (order != null && shop.optString("id").equals(order.optString("storeId"))) {
                Store.put(record, "orderId", order.opt("id"));
                Store.put(order, "diagnosticStatus", true);
                Store.put(order, "diagnosticId", id);
                Store.put(order, "carType", 2);
            }
            store.add("diagnostics", record);
            JSONObject data = new JSONObject();
            for (String k : new String[]{"id", "process", "color", "status", "diagnosticResult"}) {
                Store.put(data, k, record.opt(k));
            }
            return Api.ok(data);
        }));
        s.route("GET", "/api/api/diagnostic/diesel/store/{id}", Api.logged(store,
                (r, shop) -> Api.ok(new JSONObject(record(store, shop, r.var(0)).toString()))));
        for (int i = 0; i < LEVELS.length; i++) {
            int process = i + 1;
            String level = LEVELS[i];
            s.route("POST", "/api/api/diagnostic/store/diesel/" + level, Api.logged(store,
                    (r, shop) -> Api.ok(answer(store, shop, level, process, Api.body(r)))));
        }
    }

    /** Judges the seeded records' inputs and adds them to the records list. */
    private static void seed(Store store) {
        try {
            JSONArray all = store.list("dieselRecords");
            for (int i = 0; i < all.length(); i++) {
                JSONObject record = new JSONObject(all.getJSONObject(i).toString());
                JSONObject input = (JSONObject) record.remove("input");
                judge(store, record, input);
                store.add("diagnostics", record);
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed/diesel.json: " + e.getMessage(), e);
        }
    }

    /** Fills the record with the car and the values judged against the limits for the class. */
    private static void judge(Store store, JSONObject record, JSONObject in) throws Api.Refused {
        Store.put(record, "carType", 2);
        need(in, "exFactory", "请选择出厂年份");
        need(in, "kilometers", "请输入行驶里程");
        car(store, record, in.optString("modelId"));
        Store.put(record, "exFactory", in.optString("exFactory"));
        Store.put(record, "kilometers", in.optString("kilometers"));
        Store.put(record, "displacement", "");
        Store.put(record, "displacementUnit", "");
        int classes = in.optInt("classes");
        Store.put(record, "classes", classes);
        List<String> over = new ArrayList<>();
        boolean smokeOver;
        boolean noxOver = false;
        if (classes == 1) {
            JSONObject limits = store.object("emissionLimits");
            int limit = in.optInt("limit");
            if (limit != 1 && limit != 2) {
                throw new Api.Refused("请选择排放阈值");
            }
            String b = limit == 1 ? "" : "b";
            Store.put(record, "limit", limit);
            Store.put(record, "methodName", "自由加速法（限值" + (limit == 1 ? "a" : "b") + "）");
            Store.put(record, "diagnosticMethod", FREE_ACCELERATION);
            if (!in.optString("lightAbsorptionCoefficient").isEmpty()) {
                smokeOver = value(record, in, "lightAbsorptionCoefficient", "光吸收系数",
                        limits.optString(limit == 1 ? "la" : "lab"), limits.optString("laUnit" + b), over);
            } else if (!in.optString("opacity").isEmpty()) {
                smokeOver = value(record, in, "opacity", "不透光度", limits.optString("opacity" + b),
                        limits.optString("opacityUnit" + b), over);
            } else {
                throw new Api.Refused("请输入检测值");
            }
            need(in, "nitrogenOxide", "请输入氮氧化物");
            noxOver = value(record, in, "nitrogenOxide", "氮氧化物NOx", limits.optString("noxSet" + b),
                    limits.optString("noxUnit" + b), over);
            copy(record, "nitrogenOxide", "nox", "noxLabel", "noxSet", "noxUnit", "noxStatus");
        } else if (classes == 2) {
            JSONObject limits = store.object("nonRoadLimits");
            Double power = number(in.optString("ratedPower"));
            if (power == null || power <= 0) {
                throw new Api.Refused("请输入发动机额定净功率");
            }
            Store.put(record, "ratedPower", in.optString("ratedPower"));
            if (!in.optString("lightAbsorptionCoefficient").isEmpty()) {
                Store.put(record, "methodName", "自由加速法");
                Store.put(record, "diagnosticMethod", FREE_ACCELERATION);
                JSONArray rows = limits.optJSONArray("byPower");
                JSONObject row = rows.optJSONObject(rows.length() - 1);
                for (int i = rows.length() - 1; i >= 0; i--) {
                    if (rows.optJSONObject(i).has("belowPower") && power < rows.optJSONObject(i).optDouble("belowPower")) {
                        row = rows.optJSONObject(i);
                    }
                }
                smokeOver = value(record, in, "lightAbsorptionCoefficient", "光吸收系数", row.optString("la"),
                        limits.optString("laUnit"), over);
            } else if (!in.optString("ringermanBlackSeries").isEmpty()) {
                Store.put(record, "methodName", "林格曼黑度法");
                Double grade = number(in.optString("ringermanBlackSeries"));
                if (grade == null || grade < 1 || grade > 5) {
                    throw new Api.Refused("请选择检测值");
                }
                smokeOver = value(record, in, "ringermanBlackSeries", "林格曼黑度", limits.optString("ringermanMax"), "级", over);
            } else {
                throw new Api.Refused("请选择检测值类型");
            }
        } else {
            throw new Api.Refused("请选择车辆分类");
        }
        String smokeKey = record.has("lightAbsorptionCoefficient") ? "lightAbsorptionCoefficient"
                : record.has("opacity") ? "opacity" : "ringermanBlackSeries";
        copy(record, smokeKey, "smokePm", "smokePmLabel", "smokePmSet", "smokeUnit", "smokePmStatus");
        int process = smokeOver && noxOver ? 3 : smokeOver ? 1 : noxOver ? 2 : 0;
        Store.put(record, "process", process);
        Store.put(record, "status", process > 0);
        Store.put(record, "color", process > 0 ? RED : GREEN);
        Store.put(record, "diagnosticResult", process == 0 ? "各项检测值均在限值内，排放合格"
                : String.join("，", over) + "，请进行" + store.object("dieselQuestionnaires")
                .optJSONObject(LEVELS[process - 1]).optString("name"));
    }

    /** Stores one value with its limit, unit and flag (over its limit); names it in over when it is. */
    private static boolean value(JSONObject record, JSONObject in, String key, String label, String set, String unit,
                                 List<String> over) throws Api.Refused {
        Double x = number(in.optString(key));
        if (x == null) {
            throw new Api.Refused("请输入正确的" + label);
        }
        boolean flag = x > Double.parseDouble(set);
        Store.put(record, key, in.optString(key));
        Store.put(record, key + "Label", label);
        Store.put(record, key + "Set", set);
        Store.put(record, key + "Unit", unit);
        Store.put(record, key + "Flag", flag);
        if (flag) {
            over.add(label + "超标（" + in.optString(key) + unit + "，限值" + set + unit + "）");
        }
        return flag;
    }

    /** The value under the names the records list, the order and ActivityRecordInfo read. */
    private static void copy(JSONObject record, String key, String value, String label, String set, String unit, String status) {
        Store.put(record, value, record.opt(key));
        Store.put(record, label, record.opt(key + "Label"));
        Store.put(record, set, record.opt(key + "Set"));
        Store.put(record, unit, record.opt(key + "Unit"));
        Store.put(record, status, record.opt(key + "Flag"));
    }

    /** Brand, series and model of the model id, from the car tree. */
    private static void car(Store store, JSONObject record, String modelId) throws Api.Refused {
        JSONArray brands = store.list("carTree");
        for (int i = 0; i < brands.length(); i++) {
            JSONObject brand = brands.optJSONObject(i);
            JSONArray series = brand.optJSONArray("children");
            for (int j = 0; series != null && j < series.length(); j++) {
                JSONArray models = series.optJSONObject(j).optJSONArray("children");
                for (int k = 0; models != null && k < models.length(); k++) {
                    if (models.optJSONObject(k).optString("id").equals(modelId)) {
                        Store.put(record, "brandId", brand.opt("id"));
                        Store.put(record, "brandName", brand.opt("title"));
                        Store.put(record, "seriesId", series.optJSONObject(j).opt("id"));
                        Store.put(record, "seriesName", series.optJSONObject(j).opt("title"));
                        Store.put(record, "modelId", models.optJSONObject(k).opt("id"));
                        Store.put(record, "modelName", models.optJSONObject(k).opt("title"));
                        return;
                    }
                }
            }
        }
        throw new Api.Refused("请选择车型");
    }

    /**
     * A questionnaire call (see the class comment). The answers so far and a result given by a
     * "reply" are kept per record in "dieselAnswers" until the questionnaire ends.
     */
    private static JSONArray answer(Store store, JSONObject shop, String level, int process, JSONObject body) throws Exception {
        JSONObject record = record(store, shop, body.optString("parentId"));
        if (record.optInt("process") != process) {
            throw new Api.Refused("诊断步骤已变更，请刷新诊断记录");
        }
        if (!record.optString("childCreate").isEmpty()) {
            throw new Api.Refused("该诊断已完成排查");
        }
        JSONObject table = store.object("dieselQuestionnaires").getJSONObject(level);
        JSONObject state = store.object("dieselAnswers").optJSONObject(record.optString("id"));
        if (state == null || !body.has("code")) {
            state = new JSONObject();
            Store.put(state, "answers", new JSONArray());
            Store.put(store.object("dieselAnswers"), record.optString("id"), state);
        }
        if (!body.has("code")) {
            return options(question(table, table.optString("first")));
        }
        JSONObject question = question(table, body.optString("code"));
        JSONObject option = null;
        JSONArray options = question.getJSONArray("options");
        for (int i = 0; i < options.length(); i++) {
            if (options.getJSONObject(i).optString("id").equals(body.optString("configId"))) {
                option = options.getJSONObject(i);
            }
        }
        String result;
        if (option == null) {
            // The app submits after a "reply" with the option id of an earlier final answer, or none.
            JSONObject pending = state.optJSONObject("pending");
            if (pending == null || !pending.optString("code").equals(question.optString("code"))) {
                throw new Api.Refused("请选择检测结果");
            }
            result = pending.optString("result");
        } else {
            JSONArray answers = state.getJSONArray("answers");
            for (int i = 0; i < answers.length(); i++) {
                if (answers.getJSONObject(i).optString("code").equals(question.optString("code"))) {
                    while (answers.length() > i) {
                        answers.remove(answers.length() - 1);
                    }
                }
            }
            JSONObject step = new JSONObject();
            Store.put(step, "code", question.opt("code"));
            Store.put(step, "title", question.opt("title"));
            Store.put(step, "judgeValue", option.opt("judgeValue"));
            answers.put(step);
            state.remove("pending");
            if (option.has("next")) {
                return options(question(table, option.optString("next")));
            }
            if (option.has("reply")) {
                JSONObject pending = new JSONObject();
                Store.put(pending, "code", question.opt("code"));
                Store.put(pending, "result", option.opt("reply"));
                Store.put(state, "pending", pending);
                return outcome(option.optString("reply"));
            }
            result = option.optString("result");
        }
        Store.put(record, "childCreate", now("yyyy-MM-dd HH:mm:ss"));
        Store.put(record, "childResult", result);
        Store.put(record, "childAnswers", state.getJSONArray("answers"));
        store.object("dieselAnswers").remove(record.optString("id"));
        return outcome(result);
    }

    private static JSONObject question(JSONObject table, String code) throws Exception {
        JSONArray all = table.getJSONArray("questions");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("code").equals(code)) {
                return all.getJSONObject(i);
            }
        }
        throw new Api.Refused("诊断步骤不存在");
    }

    /** A question as the app reads it: one element per option, the question's texts on element 0. */
    private static JSONArray options(JSONObject question) throws JSONException {
        JSONArray data = new JSONArray();
        JSONArray options = question.getJSONArray("options");
        for (int i = 0; i < options.length(); i++) {
            JSONObject option = options.getJSONObject(i);
            JSONObject element = new JSONObject();
            if (i == 0) {
                for (String k : new String[]{"code", "title", "remark", "content"}) {
                    Store.put(element, k, question.opt(k) == null ? JSONObject.NULL : question.opt(k));
                }
            }
            Store.put(element, "id", option.opt("id"));
            Store.put(element, "judgeValue", option.opt("judgeValue"));
            Store.put(element, "lastFlag", option.has("result") ? 2 : 1);
            data.put(element);
        }
        return data;
    }

    private static JSONArray outcome(String result) {
        JSONObject element = new JSONObject();
        Store.put(element, "title", "诊断结果");
        Store.put(element, "diagnosticResult", result);
        return new JSONArray().put(element);
    }

    private static JSONObject record(Store store, JSONObject shop, String id) throws Api.Refused {
        JSONObject record = store.byId("diagnostics", id);
        if (record == null || !shop.optString("id").equals(record.optString("storeId")) || record.optInt("carType") != 2) {
            throw new Api.Refused("诊断记录不存在");
        }
        return record;
    }

    private static void need(JSONObject in, String key, String msg) throws Api.Refused {
        if (in.optString(key).trim().isEmpty()) {
            throw new Api.Refused(msg);
        }
    }

    private static Double number(String text) {
        try {
            return Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
