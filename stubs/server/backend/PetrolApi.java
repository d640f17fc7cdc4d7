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
 * Petrol emission diagnosis and the diagnosis records, seeded from seed/diagnosis.json:
 * <ul>
 * <li>"petrolMethods" (/api/api/threshold/set/1) and "retestMethods" (/api/api/threshold/child, the
 * re-test's methods 7 and 4): each method's measured items, key, label, unit and limit "set" (a
 * maximum, or "min~max" for λ). Every item of the chosen method must be sent: a missing or
 * non-numeric reading is refused (500 "请输入HC值"). A value's status is true when it is over its
 * maximum or outside its range; with a λ actual value (lambdaActual) λ is judged on that instead.
 * A first test's result names the values over their limits with each one's advice from
 * "diagnosisAdvice"; a re-test's names them and the next level.</li>
 * <li>stepMaster answers data.msg true (a λ actual value is needed) when the method measures λ and
 * the λ reading is outside its range.</li>
 * <li>"diagnostics": the records, each with the car, the order it was made for, and its rounds (the
 * seed holds only each round's inputs; they are judged when the stand-in starts, by the same rules as
 * the app's requests). A round is a first test, a saved draft waiting for its λ actual value
 * (lambdaActualStatus true, button "填写实测值", process 0), a re-test, or a level-2/3 questionnaire.
 * Its status is true when something is wrong. A first test over a limit asks for a re-test (process
 * 1); a re-test over a limit leads to level 2 (process 2), or to level 3 when level 2 was done, or
 * to a deep inspection when both were. Within the limits the round is passed, with no button.</li>
 * <li>"diagnosisSteps": the questionnaires. "questions" are the steps the app shows; "shared" (steps
 * 1–5, answered under /step/child/ by both levels), "two" and "three" tell, for each step, its answer
 * path and query flag, the key the app submits it under, and what each answer leads to: the next step
 * or a named entry of "results" (result text, process and button). An answer reply is the next step
 * (childrenStep) or, at a result, msg. The submission walks the same table with the submitted flags
 * from step 1; answers that don't reach a result are refused.</li>
 * </ul>
 * Each submission must follow the record's last round (the re-test, level 2 and level 3 only when its
 * process asks for them, a draft only completed or re-saved while it is one); a followed round loses
 * its button, and /diagnostic/check/{roundId} refuses a round that is not the last one with a button.
 * The record's top level carries the last round's verdict and readings (the list row, and the order's
 * sdiagnosticVO); a diagnosis made for an order marks the order (diagnosticStatus, diagnosticId).
 */
final class PetrolApi {
    private PetrolApi() {
    }

    private static final String[] KEYS = {"lambda", "hc", "co", "nox"};
    private static final String[] CAR = {"exFactory", "kilometers", "brandId", "brandName", "seriesId", "seriesName",
            "modelId", "modelName", "displacement", "displacementUnit"};
    private static final String RED = "#F5222D";
    private static final String GREEN = "#52C41A";
    private static final String AMBER = "#FAAD14";

    /** The real server's refusal: 500 with the reason as msg. */
    static void register(BackendServer s, Store store) {
        judgeSeeded(store);
        s.route("GET", "/api/api/config/diagnosisResultNotice", r -> Api.ok(store.data.optString("diagnosisResultNotice")));
        s.route("GET", "/api/api/threshold/set/1", r -> Api.ok(store.list("petrolMethods")));
        s.route("GET", "/api/api/threshold/child", r -> Api.ok(store.list("retestMethods")));
        s.route("POST", "/api/api/stepMaster", Api.logged(store, (r, shop) -> {
            JSONObject body = Api.body(r);
            JSONObject method = method(store, "petrolMethods", body.optString("diagnosticMethod"));
            JSONObject round = judge(store, null, "test", method, body);
            JSONObject data = new JSONObject();
            Store.put(data, "msg", round.has("lambdaSet") && over(body.optString("lambda"), round.optString("lambdaSet")));
            return Api.ok(data);
        }));
        s.route("POST", "/api/api/diagnostic/store/gasoline", Api.logged(store, (r, shop) -> {
            JSONObject body = Api.body(r);
            return Api.ok(verdict(level1(store, shop, body, "test")));
        }));
        s.route("POST", "/api/api/diagnostic/gasoline/save", Api.logged(store, (r, shop) -> {
            JSONObject body = Api.body(r);
            return Api.ok(level1(store, shop, body, "draft").opt("parentId"));
        }));
        s.route("POST", "/api/api/diagnostic/store/gasoline/one", Api.logged(store, (r, shop) -> {
            JSONObject body = Api.body(r);
            JSONObject record = following(store, shop, body, 1);
            JSONObject method = method(store, "retestMethods", body.optString("diagnosticMethod"));
            return Api.ok(verdict(append(store, record, judge(store, record, "retest", method, body))));
        }));
        s.route("POST", "/api/api/diagnostic/store/gasoline/two", Api.logged(store, (r, shop) -> {
            JSONObject body = Api.body(r);
            JSONObject record = following(store, shop, body, 2);
            return Api.ok(verdict(append(store, record, questionnaire(store, "two", body))));
        }));
        s.route("POST", "/api/api/diagnostic/store/gasoline/three", Api.logged(store, (r, shop) -> {
            JSONObject body = Api.body(r);
            JSONObject record = following(store, shop, body, 3);
            return Api.ok(verdict(append(store, record, questionnaire(store, "three", body))));
        }));
        s.route("GET", "/api/api/diagnostic/gasoline/store/{id}", Api.logged(store, (r, shop) -> {
            JSONObject record = record(store, shop, r.var(0));
            JSONObject result = row(record);
            JSONArray rounds = record.getJSONArray("rounds");
            JSONArray newestFirst = new JSONArray();
            for (int i = rounds.length() - 1; i >= 0; i--) {
                newestFirst.put(rounds.get(i));
            }
            Store.put(result, "resultVOList", newestFirst);
            JSONObject data = new JSONObject();
            Store.put(data, "result", result);
            return Api.ok(data);
        }));
        s.route("GET", "/api/api/diagnostic/check/{roundId}", Api.logged(store, (r, shop) -> {
            JSONArray all = store.list("diagnostics");
            for (int i = 0; i < all.length(); i++) {
                JSONObject record = all.getJSONObject(i);
                JSONArray rounds = record.optJSONArray("rounds");
                if (!mine(record, shop) || rounds == null || rounds.length() == 0) {
                    continue;
                }
                for (int j = 0; j < rounds.length(); j++) {
                    if (rounds.getJSONObject(j).optString("id").equals(r.var(0))) {
                        JSONObject last = rounds.getJSONObject(rounds.length() - 1);
                        if (last != rounds.getJSONObject(j) || last.optString("buttonMsg").isEmpty()) {
                            throw new Api.Refused("该诊断已进行下一步，请查看最新结果");
                        }
                        return Api.ok(null);
                    }
                }
            }
            throw new Api.Refused("诊断记录不存在");
        }));
        s.route("GET", "/api/api/smine/diagnostic", Api.logged(store, (r, shop) -> {
            List<JSONObject> picked = new ArrayList<>();
            JSONArray all = store.list("diagnostics");
            for (int i = 0; i < all.length(); i++) {
                JSONObject record = all.getJSONObject(i);
                if (mine(record, shop) && (r.q("carType") == null || r.q("carType").equals(record.optString("carType")))) {
                    picked.add(record);
                }
            }
            picked.sort((a, b) -> {
                int byTime = b.optString("createTime").compareTo(a.optString("createTime"));
                return byTime != 0 ? byTime : Long.compare(b.optLong("id"), a.optLong("id"));
            });
            JSONArray rows = new JSONArray();
            for (JSONObject record : picked) {
                rows.put(row(record));
            }
            return Api.ok(Api.page(rows, r));
        }));
        s.route("GET", "/api/api/step/child/stepOne", r -> Api.ok(question(store, 1)));
        s.route("GET", "/api/api/step/{group}/{name}", r -> {
            String path = r.var(0) + "/" + r.var(1);
            for (String part : new String[]{"shared", "two", "three"}) {
                JSONArray table = store.object("diagnosisSteps").getJSONArray(part);
                for (int i = 0; i < table.length(); i++) {
                    JSONObject entry = table.getJSONObject(i);
                    if (!entry.optString("path").equals(path)) {
                        continue;
                    }
                    Object next = entry.getJSONObject("next").opt(String.valueOf(r.q(entry.optString("query"))));
                    JSONObject data = new JSONObject();
                    if (next == null) {
                        return Api.reply(500, "请选择" + question(store, entry.optInt("step")).optString("step") + "的结果", null);
                    } else if (next instanceof Number) {
                        Store.put(data, "childrenStep", question(store, ((Number) next).intValue()));
                    } else {
                        Store.put(data, "msg", "诊断步骤已完成，请提交诊断");
                    }
                    return Api.ok(data);
                }
            }
            return null;
        });
    }

    /** The seeded records' rounds are inputs: judge them as the requests would be. */
    private static void judgeSeeded(Store store) {
        try {
            JSONArray all = store.list("diagnostics");
            for (int i = 0; i < all.length(); i++) {
                JSONObject record = all.getJSONObject(i);
                JSONArray inputs = record.optJSONArray("rounds");
                if (record.optInt("carType") != 1 || inputs == null) {
                    continue;
                }
                Store.put(record, "rounds", new JSONArray());
                for (int j = 0; j < inputs.length(); j++) {
                    JSONObject input = inputs.getJSONObject(j);
                    String kind = input.optString("kind");
                    JSONObject round = kind.equals("two") || kind.equals("three") ? questionnaire(store, kind, input)
                            : judge(store, record, kind, method(store, kind.equals("retest") ? "retestMethods" : "petrolMethods",
                            input.optString("diagnosticMethod")), input);
                    append(store, record, round);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed/diagnosis.json: " + e.getMessage(), e);
        }
    }

    /**
     * A first test or a draft: a new record, or (with id) the record whose last round is a draft,
     * which the new round replaces. The car comes from the body; an order id links the order.
     */
    private static JSONObject level1(Store store, JSONObject shop, JSONObject body, String kind) throws Exception {
        JSONObject method = method(store, "petrolMethods", body.optString("diagnosticMethod"));
        JSONObject order = null;
        if (!body.optString("orderId").isEmpty()) {
            order = store.byId("orders", body.optString("orderId"));
            if (order == null || !mine(order, shop)) {
                throw new Api.Refused("订单不存在");
            }
        }
        JSONObject record;
        if (body.optString("id").isEmpty()) {
            record = new JSONObject();
            long id = store.newId();
            Store.put(record, "id", id);
            Store.put(record, "storeId", shop.opt("id"));
            Store.put(record, "carType", 1);
            Store.put(record, "code", "ZD" + now("yyyyMMdd") + id);
            Store.put(record, "createTime", now("yyyy-MM-dd HH:mm:ss"));
            Store.put(record, "rounds", new JSONArray());
        } else {
            record = record(store, shop, body.optString("id"));
            if (!last(record).optString("kind").equals("draft")) {
                throw new Api.Refused("该诊断已提交，不能修改");
            }
        }
        JSONObject round = judge(store, record, kind, method, body);
        if (body.optString("id").isEmpty()) {
            store.add("diagnostics", record);
        } else {
            JSONArray rounds = record.getJSONArray("rounds");
            rounds.remove(rounds.length() - 1);
        }
        for (String k : CAR) {
            if (body.has(k)) {
                Store.put(record, k, body.opt(k));
            }
        }
        if (order != null) {
            Store.put(record, "orderId", order.opt("id"));
            Store.put(order, "diagnosticStatus", true);
            Store.put(order, "diagnosticId", record.opt("id"));
        }
        return append(store, record, round);
    }

    /** The record a later step is sent for (parentId), when its last round is previousId and asks for that step. */
    private static JSONObject following(Store store, JSONObject shop, JSONObject body, int process) throws Exception {
        JSONObject record = record(store, shop, body.optString("parentId"));
        JSONObject last = last(record);
        if (last.optInt("process") != process || last.optString("buttonMsg").isEmpty()
                || !last.optString("id").equals(body.optString("previousId"))) {
            throw new Api.Refused("诊断步骤已变更，请刷新诊断记录");
        }
        return record;
    }

    /** Judges readings against the method's limits (see the class comment). */
    private static JSONObject judge(Store store, JSONObject record, String kind, JSONObject method, JSONObject input)
            throws Exception {
        JSONObject round = new JSONObject();
        Store.put(round, "kind", kind);
        Store.put(round, "createTime", input.optString("createTime", now("yyyy-MM-dd HH:mm:ss")));
        Store.put(round, "diagnosticMethod", method.optString("methodId"));
        Store.put(round, "methodName", method.optString("methodName"));
        String actual = input.optString("lambdaActual").trim();
        List<String> over = new ArrayList<>();
        List<String> advice = new ArrayList<>();
        JSONArray items = method.getJSONArray("thresholdSet");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            String key = item.optString("key");
            String value = input.optString(key).trim();
            if (number(value) == null) {
                throw new Api.Refused(value.isEmpty() ? "请输入" + item.optString("label") : item.optString("label") + "格式不正确");
            }
            String judged = value;
            if (key.equals("lambda") && !actual.isEmpty()) {
                if (number(actual) == null) {
                    throw new Api.Refused("λ实测值格式不正确");
                }
                Store.put(round, "lambdaActual", actual);
                judged = actual;
            }
            boolean status = over(judged, item.optString("set"));
            Store.put(round, key, value);
            Store.put(round, key + "Label", item.optString("label"));
            Store.put(round, key + "Set", item.optString("set"));
            if (!key.equals("lambda")) {
                Store.put(round, key + "Unit", item.optString("unit"));
            }
            Store.put(round, key + "Status", status);
            if (status) {
                over.add(item.optString("label").replace("值", ""));
                advice.add(store.object("diagnosisAdvice").optString(key));
            }
        }
        boolean draft = kind.equals("draft");
        Store.put(round, "lambdaActualStatus", draft);
        Store.put(round, "status", !draft && !over.isEmpty());
        if (draft) {
            verdict(round, "待填写λ实测值", AMBER, 0, "填写实测值");
        } else if (over.isEmpty()) {
            verdict(round, (kind.equals("retest") ? "复检合格" : "检测合格") + "，各项排放值均在限值内", GREEN, 0, "");
        } else {
            String text = String.join("、", over) + "超标";
            if (kind.equals("test")) {
                verdict(round, text + "，" + String.join("；", advice), RED, 1, "进行复检");
            } else if (!had(record, "two")) {
                verdict(round, "复检" + text + "，请进行二级故障诊断", RED, 2, "进入二级诊断");
            } else if (!had(record, "three")) {
                verdict(round, "复检" + text + "，请进行三级故障诊断", RED, 3, "进入三级诊断");
            } else {
                verdict(round, "复检" + text + "，建议进厂深度检修", RED, 0, "");
            }
        }
        return round;
    }

    /** Walks a level's table (shared steps, then "two" or "three") with the submitted answers. */
    private static JSONObject questionnaire(Store store, String level, JSONObject answers) throws Exception {
        JSONObject steps = store.object("diagnosisSteps");
        List<JSONObject> table = new ArrayList<>();
        for (String part : new String[]{"shared", level}) {
            JSONArray a = steps.getJSONArray(part);
            for (int i = 0; i < a.length(); i++) {
                table.add(a.getJSONObject(i));
            }
        }
        int step = 1;
        JSONObject flags = new JSONObject();
        for (int guard = 0; guard < table.size(); guard++) {
            JSONObject entry = null;
            for (JSONObject e : table) {
                if (e.optInt("step") == step) {
                    entry = e;
                }
            }
            String key = entry == null ? "" : entry.optString("key");
            Object next = entry == null ? null : entry.getJSONObject("next").opt(String.valueOf(answers.opt(key)));
            if (next == null) {
                throw new Api.Refused("请完成诊断步骤：" + question(store, step).optString("step"));
            }
            Store.put(flags, key, answers.opt(key));
            if (next instanceof Number) {
                step = ((Number) next).intValue();
                continue;
            }
            JSONObject result = steps.getJSONObject("results").getJSONObject(next.toString());
            JSONObject round = new JSONObject();
            Store.put(round, "kind", level);
            Store.put(round, "createTime", answers.optString("createTime", now("yyyy-MM-dd HH:mm:ss")));
            Store.put(round, "methodName", level.equals("two") ? "二级故障诊断" : "三级故障诊断");
            Store.put(round, "answers", flags);
            Store.put(round, "status", true);
            Store.put(round, "lambdaActualStatus", false);
            verdict(round, result.optString("result"), RED, result.optInt("process"), result.optString("buttonMsg"));
            return round;
        }
        throw new Api.Refused("诊断步骤不完整");
    }

    private static void verdict(JSONObject round, String text, String color, int process, String button) {
        Store.put(round, "diagnosticResult", text);
        Store.put(round, "color", color);
        Store.put(round, "process", process);
        Store.put(round, "buttonMsg", button);
    }

    /**
     * Adds a judged round after the record's last one (which loses its button) and puts the verdict
     * and the latest readings at the record's top level.
     */
    private static JSONObject append(Store store, JSONObject record, JSONObject round) throws JSONException {
        JSONArray rounds = record.getJSONArray("rounds");
        JSONObject previous = rounds.length() == 0 ? null : rounds.getJSONObject(rounds.length() - 1);
        if (previous != null) {
            Store.put(previous, "buttonMsg", "");
        }
        Store.put(round, "id", store.newId());
        Store.put(round, "parentId", record.opt("id"));
        Store.put(round, "previousId", previous == null ? "" : previous.opt("id"));
        rounds.put(round);
        for (String k : new String[]{"status", "diagnosticResult", "color"}) {
            Store.put(record, k, round.opt(k));
        }
        if (round.has("diagnosticMethod")) {
            for (String k : KEYS) {
                for (String suffix : new String[]{"", "Label", "Set", "Unit", "Status"}) {
                    record.remove(k + suffix);
                }
            }
            for (java.util.Iterator<String> it = round.keys(); it.hasNext(); ) {
                String k = it.next();
                if (k.matches("(lambda|hc|co|nox)(Label|Set|Unit|Status)?|diagnosticMethod|methodName")) {
                    Store.put(record, k, round.get(k));
                }
            }
        }
        return round;
    }

    /** The reply to a submission, as ActivityCarResult and ActivityTwoAgainResult read it. */
    private static JSONObject verdict(JSONObject round) {
        JSONObject data = new JSONObject();
        Store.put(data, "id", round.opt("id"));
        Store.put(data, "parentId", round.opt("parentId"));
        Store.put(data, "status", round.opt("status"));
        Store.put(data, "result", round.opt("diagnosticResult"));
        Store.put(data, "color", round.opt("color"));
        Store.put(data, "buttonMsg", round.opt("buttonMsg"));
        Store.put(data, "process", round.opt("process"));
        return data;
    }

    private static JSONObject method(Store store, String list, String id) throws Api.Refused {
        JSONObject method = store.find(list, "methodId", id);
        if (method == null) {
            throw new Api.Refused("请选择测量方法");
        }
        return method;
    }

    private static JSONObject record(Store store, JSONObject shop, String id) throws Api.Refused {
        JSONObject record = store.byId("diagnostics", id);
        if (record == null || !mine(record, shop) || record.optInt("carType") != 1) {
            throw new Api.Refused("诊断记录不存在");
        }
        return record;
    }

    private static JSONObject last(JSONObject record) throws JSONException {
        JSONArray rounds = record.getJSONArray("rounds");
        return rounds.getJSONObject(rounds.length() - 1);
    }

    private static boolean had(JSONObject record, String kind) throws JSONException {
        JSONArray rounds = record == null ? null : record.optJSONArray("rounds");
        for (int i = 0; rounds != null && i < rounds.length(); i++) {
            if (rounds.getJSONObject(i).optString("kind").equals(kind)) {
                return true;
            }
        }
        return false;
    }

    private static boolean mine(JSONObject o, JSONObject shop) {
        return shop.optString("id").equals(o.optString("storeId"));
    }

    /** A record as a list row or detail: everything but its rounds. */
    private static JSONObject row(JSONObject record) throws JSONException {
        JSONObject row = new JSONObject(record.toString());
        row.remove("rounds");
        return row;
    }

    private static JSONObject question(Store store, int id) {
        JSONArray all = store.object("diagnosisSteps").optJSONArray("questions");
        for (int i = 0; all != null && i < all.length(); i++) {
            if (all.optJSONObject(i).optInt("id") == id) {
                return all.optJSONObject(i);
            }
        }
        return new JSONObject();
    }

    /** Over the limit: above a maximum, or outside "min~max". */
    private static boolean over(String value, String set) {
        Double x = number(value);
        int range = set.indexOf('~');
        if (x == null) {
            return false;
        }
        if (range >= 0) {
            return x < Double.parseDouble(set.substring(0, range)) || x > Double.parseDouble(set.substring(range + 1));
        }
        return x > Double.parseDouble(set);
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
