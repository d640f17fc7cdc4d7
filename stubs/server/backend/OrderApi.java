package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import javax.imageio.ImageIO;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Orders and archives, seeded from seed/order.json:
 * <ul>
 * <li>"orders": the stores' orders. Status 1 waiting for acceptance, 2 waiting for the car, 3 under
 * repair, 4 repair finished, 6 closed, 7 evaluated; orderType 1 is an order the store created
 * itself. The actions move the status (accept 1→2, receive the car 2→3, repair finished 3→4, close
 * from 1–3 →6) and stamp the step's time; any other move answers 500 "订单状态已变更".</li>
 * <li>The list's status query is the tab: 1–3 as stored, 4 repair finished (4 and 7), 5 closed (6).
 * The head counts the same groups. carType filters by car type; startTime/endTime (ms) bound the
 * appointment day, both days included; keywords matches the plate, phone, order code or owner.</li>
 * <li>An order not accepted is cancelled at the end of its appointment day: "time" is what is left.</li>
 * <li>"electronicFiling": the stores (storeId) that file car and repair archives electronically
 * (getElectronics). Entering a car archive when the car arrives stores the car's fields in the order,
 * marks archivesFlag, moves 2→3 and adds an archive record ("archives", updateStatus 1 waiting to
 * upload, 2 uploaded). A self-created order starts under repair with its archive. The repair archive
 * (maintenanceFiles) is kept on the order, which becomes repair finished with its certificate
 * (qualifiedFlag).</li>
 * <li>An order's sdiagnosticVO is its diagnosis record ("diagnostics", by diagnosticId), whose top
 * level carries the last round's verdict and readings (see PetrolApi).</li>
 * <li>"evaluations" (seed/user.json): the customers' evaluations, read here by orderId.</li>
 * <li>The licence OCR reads a QR code in the picture holding the licence's fields as JSON (plate_no,
 * owner, engine_no, vin); a picture without one gets Face++'s error reply.</li>
 * </ul>
 */
final class OrderApi {
    private OrderApi() {
    }

    private static final String[] CAR_FIELDS = {"carNum", "carType", "engineNumber", "entrustRepair", "mileage",
            "modelId", "phone", "repairType", "vehicleCode", "vehicleOwner"};

    static void register(BackendServer s, Store store) {
        s.route("GET", "/api/api/account/getElectronics", Api.logged(store, (r, shop) ->
                Api.ok(store.find("electronicFiling", "storeId", shop.opt("id")) != null)));
        s.route("GET", "/api/api/sorder/head", Api.logged(store, (r, shop) -> {
            JSONObject head = new JSONObject();
            String[] keys = {"all", "pendingOrder", "pendingCar", "pendingService", "success", "close"};
            for (int i = 0; i < keys.length; i++) {
                Store.put(head, keys[i], orders(store, shop, i == 0 ? "" : String.valueOf(i)).length());
            }
            return Api.ok(head);
        }));
        s.route("GET", "/api/api/sorder/pageList", Api.logged(store, (r, shop) -> {
            JSONArray all = orders(store, shop, r.q("status") == null ? "" : r.q("status"));
            JSONArray picked = new JSONArray();
            String keywords = r.q("keywords");
            for (int i = 0; i < all.length(); i++) {
                JSONObject o = all.getJSONObject(i);
                if (r.q("carType") != null && !r.q("carType").equals(o.optString("carType"))) {
                    continue;
                }
                long day = millis(o.optString("appointmentDate"), "yyyy-MM-dd");
                if (r.q("startTime") != null && day < Long.parseLong(r.q("startTime"))
                        || r.q("endTime") != null && day > Long.parseLong(r.q("endTime"))) {
                    continue;
                }
                if (keywords != null && !(o.optString("carNum").contains(keywords) || o.optString("phone").contains(keywords)
                        || o.optString("code").contains(keywords) || o.optString("vehicleOwner").contains(keywords))) {
                    continue;
                }
                picked.put(o);
            }
            return Api.ok(Api.page(picked, r));
        }));
        s.route("GET", "/api/api/sorder/close/{id}", Api.logged(store, (r, shop) -> move(store, shop, r.var(0), "123", 6, "closeTime")));
        s.route("PUT", "/api/api/sorder/orders/{id}", Api.logged(store, (r, shop) -> move(store, shop, r.var(0), "1", 2, "orderTime")));
        s.route("PUT", "/api/api/sorder/car/{id}", Api.logged(store, (r, shop) -> move(store, shop, r.var(0), "2", 3, "carTime")));
        s.route("PUT", "/api/api/sorder/success/{id}", Api.logged(store, (r, shop) -> move(store, shop, r.var(0), "3", 4, "successTime")));
        s.route("GET", "/api/api/sorder/evaluate/{orderId}", Api.logged(store, (r, shop) -> {
            JSONObject e = order(store, shop, r.var(0)) == null ? null : store.find("evaluations", "orderId", r.var(0));
            if (e == null) {
                return Api.reply(500, "用户暂未评价", null);
            }
            JSONObject detail = new JSONObject(e.toString());
            Store.put(detail, "imgUrls", e.optJSONArray("pictureUrls"));   // the order's view names the photos imgUrls
            return Api.ok(detail);
        }));
        s.route("GET", "/api/api/sorder/{id}", Api.logged(store, (r, shop) -> {
            JSONObject o = order(store, shop, r.var(0));
            if (o == null) {
                return Api.reply(500, "订单不存在", null);
            }
            JSONObject detail = new JSONObject(o.toString());
            long left = millis(o.optString("appointmentDate"), "yyyy-MM-dd") + 24L * 3600 * 1000 - System.currentTimeMillis();
            Store.put(detail, "time", o.optInt("status") == 1 ? Math.max(0, left) : 0);
            JSONObject diagnostic = store.byId("diagnostics", o.opt("diagnosticId"));
            if (diagnostic != null) {
                Store.put(detail, "sdiagnosticVO", diagnostic);
            }
            return Api.ok(detail);
        }));
        s.route("POST", "/api/api/sorder/vehicleFiles/{id}", Api.logged(store, (r, shop) -> {
            JSONObject o = order(store, shop, r.var(0));
            if (o == null || !o.optBoolean("archivesFlag")) {
                return Api.reply(500, "该订单不存在车辆档案", null);
            }
            JSONObject files = new JSONObject();
            for (String k : CAR_FIELDS) {
                Store.put(files, k, o.opt(k));
            }
            model(store, files, o.opt("modelId"));
            return Api.ok(files);
        }));
        s.route("POST", "/api/api/sorder/appointmentFile", Api.logged(store, (r, shop) -> {
            JSONObject body = Api.body(r);
            JSONObject o = order(store, shop, body.optString("id"));
            String missing = missingCarField(body);
            if (o == null || missing != null) {
                return Api.reply(500, o == null ? "订单不存在" : "请填写" + missing, null);
            }
            JSONObject reply = move(store, shop, o.optString("id"), "2", 3, "carTime");
            if (reply.optInt("code") == 200) {
                fileCar(store, o, body);
            }
            return reply;
        }));
        s.route("POST", "/api/api/sorder/appointmentFile/update", Api.logged(store, (r, shop) -> {
            JSONObject body = Api.body(r);
            JSONObject o = order(store, shop, body.optString("id"));
            String missing = missingCarField(body);
            if (o == null || !o.optBoolean("archivesFlag") || missing != null) {
                return Api.reply(500, missing == null ? "该订单不存在车辆档案" : "请填写" + missing, null);
            }
            fileCar(store, o, body);
            return Api.ok(null);
        }));
        s.route("POST", "/api/api/sorder/create", Api.logged(store, (r, shop) -> {
            JSONObject body = Api.body(r);
            String missing = missingCarField(body);
            if (store.find("electronicFiling", "storeId", shop.opt("id")) == null || missing != null) {
                return Api.reply(500, missing == null ? "门店未开通电子档案" : "请填写" + missing, null);
            }
            JSONObject o = new JSONObject();
            long id = store.newId();
            String now = now("yyyy-MM-dd HH:mm:ss");
            Store.put(o, "id", id);
            Store.put(o, "storeId", shop.opt("id"));
            Store.put(o, "code", "SO" + now("yyyyMMdd") + id);
            Store.put(o, "orderType", 1);
            Store.put(o, "status", 3);
            Store.put(o, "appointmentDate", now("yyyy-MM-dd"));
            Store.put(o, "carDate", now("yyyy-MM-dd"));
            Store.put(o, "createTime", now);
            Store.put(o, "orderTime", now);
            Store.put(o, "carTime", now);
            store.add("orders", o);
            fileCar(store, o, body);
            return Api.ok(null);
        }));
        s.route("POST", "/api/api/sorder/maintenanceFiles", Api.logged(store, (r, shop) -> {
            JSONObject body = Api.body(r);
            JSONObject o = order(store, shop, body.optString("id"));
            if (o == null || !o.optBoolean("archivesFlag")) {
                return Api.reply(500, "该订单不存在车辆档案", null);
            }
            JSONObject reply = move(store, shop, o.optString("id"), "3", 4, "successTime");
            if (reply.optInt("code") == 200) {
                Store.put(o, "maintenanceFiles", body);
                Store.put(o, "qualifiedFlag", true);
            }
            return reply;
        }));
        s.route("GET", "/api/api/archives/pageList", Api.logged(store, (r, shop) -> {
            JSONArray all = store.list("archives");
            JSONArray picked = new JSONArray();
            for (int i = all.length() - 1; i >= 0; i--) {
                JSONObject a = all.getJSONObject(i);
                JSONObject o = order(store, shop, a.optString("orderId"));
                if (o == null || r.q("status") != null && !r.q("status").equals(a.optString("updateStatus"))) {
                    continue;
                }
                JSONObject record = new JSONObject(a.toString());
                for (String k : new String[]{"carType", "carDate", "orderType", "carNum", "phone"}) {
                    Store.put(record, k, o.opt(k));
                }
                picked.put(record);
            }
            return Api.ok(Api.page(picked, r));
        }));
        s.route("POST", "/api/api/archives/batchUpload", Api.logged(store, (r, shop) -> {
            JSONArray ids = Api.body(r).optJSONArray("ids");
            if (ids == null || ids.length() == 0) {
                return Api.reply(500, "请选择档案", null);
            }
            for (int i = 0; i < ids.length(); i++) {
                JSONObject a = store.byId("archives", ids.opt(i));
                if (a != null && order(store, shop, a.optString("orderId")) != null) {
                    Store.put(a, "updateStatus", 2);
                }
            }
            return Api.ok(null);
        }));
        // The licence OCR reads the picture itself: the licence's fields are a JSON object held in a
        // QR code in the picture, decoded with ZXing; a picture without one is the service's error.
        s.route("POST", "/cardpp/v1/ocrvehiclelicense", r -> {
            byte[] file = Api.part(r, "image_file");
            JSONObject error = new JSONObject();
            if (file == null) {
                Store.put(error, "error_message", "MISSING_ARGUMENTS: image_file");
                return error;
            }
            try {
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(file));
                int w = image.getWidth();
                int h = image.getHeight();
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(w, h, image.getRGB(0, 0, w, h, null, 0, w))));
                return new JSONObject(new QRCodeReader().decode(bitmap,
                        Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText());
            } catch (Exception e) {
                Store.put(error, "error_message", "NO_RESULT");
                return error;
            }
        });
    }

    /** The store's orders in a list tab ("" all, 1–3 as stored, 4 finished and evaluated, 5 closed), newest first. */
    private static JSONArray orders(Store store, JSONObject shop, String tab) {
        JSONArray all = store.list("orders");
        JSONArray picked = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject o = all.optJSONObject(i);
            int status = o.optInt("status");
            boolean in = tab.isEmpty() || "4".equals(tab) && (status == 4 || status == 7)
                    || "5".equals(tab) && status == 6 || tab.equals(String.valueOf(status)) && status < 4;
            if (in && shop.optString("id").equals(o.optString("storeId"))) {
                picked.put(o);
            }
        }
        return picked;
    }

    /** The store's order by id, or null. */
    private static JSONObject order(Store store, JSONObject shop, String id) {
        JSONObject o = store.byId("orders", id);
        return o != null && shop.optString("id").equals(o.optString("storeId")) ? o : null;
    }

    /** Moves an order from one of the given statuses to another, stamping the step's time. */
    private static JSONObject move(Store store, JSONObject shop, String id, String from, int to, String timeField) {
        JSONObject o = order(store, shop, id);
        if (o == null) {
            return Api.reply(500, "订单不存在", null);
        }
        synchronized (store) {
            if (!from.contains(o.optString("status"))) {
                return Api.reply(500, "订单状态已变更", null);
            }
            Store.put(o, "status", to);
            Store.put(o, timeField, now("yyyy-MM-dd HH:mm:ss"));
            if (to == 3 && o.optString("carDate").isEmpty()) {
                Store.put(o, "carDate", now("yyyy-MM-dd"));
            }
        }
        return Api.ok(null);
    }

    /** The first car field an archive needs that the body leaves empty (its name in the form), or null. */
    private static String missingCarField(JSONObject body) {
        String[][] required = {{"entrustRepair", "委托人"}, {"phone", "手机号"}, {"carNum", "车牌号"}, {"modelId", "车型"}};
        for (String[] f : required) {
            if (body.optString(f[0]).trim().isEmpty() || "0".equals(body.optString(f[0]))) {
                return f[1];
            }
        }
        return null;
    }

    /** Stores the car archive's fields in the order and gives the order an archive record. */
    private static void fileCar(Store store, JSONObject o, JSONObject body) {
        for (String k : CAR_FIELDS) {
            if (body.has(k)) {
                Store.put(o, k, body.opt(k));
            }
        }
        model(store, o, o.opt("modelId"));
        Store.put(o, "archivesFlag", true);
        if (store.find("archives", "orderId", o.opt("id")) == null) {
            JSONObject a = new JSONObject();
            Store.put(a, "orderId", o.opt("id"));
            Store.put(a, "updateStatus", 1);
            store.add("archives", a);
        } else {
            Store.put(store.find("archives", "orderId", o.opt("id")), "updateStatus", 1);
        }
    }

    /** Puts the brand, series and model names of a model id (from the car tree) into o. */
    private static void model(Store store, JSONObject o, Object modelId) {
        JSONArray brands = store.list("carTree");
        for (int i = 0; i < brands.length(); i++) {
            JSONArray series = brands.optJSONObject(i).optJSONArray("children");
            for (int j = 0; series != null && j < series.length(); j++) {
                JSONArray models = series.optJSONObject(j).optJSONArray("children");
                for (int k = 0; models != null && k < models.length(); k++) {
                    if (models.optJSONObject(k).optString("id").equals(String.valueOf(modelId))) {
                        Store.put(o, "brandName", brands.optJSONObject(i).optString("title"));
                        Store.put(o, "seriesName", series.optJSONObject(j).optString("title"));
                        Store.put(o, "modelName", models.optJSONObject(k).optString("title"));
                        return;
                    }
                }
            }
        }
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    private static long millis(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
