package backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The map web service, the recycling system's signature and its pages (for the store form's map
 * step, the home page's recycling system and the product-trace page).
 *
 * - The Tencent map web service (apis.map.qq.com, asked by the TencentSearch stand-in) answers from
 *   the list of places in seed/device.json ("places": title, address, province, city, district,
 *   lat, lng), in the service's shape {status (0 = ok), message, data[] | result}:
 *   /ws/place/v1/suggestion?keyword=&region= lists the places whose title or address holds the
 *   keyword, within the region (a city name) when one is given; an empty keyword is refused
 *   (status 311). /ws/geocoder/v1/?location=lat,lng[&get_poi=1&poi_options=radius=R;policy=P]
 *   gives the address of the nearest place and, with get_poi, the places within R metres (1000 by
 *   default) nearest first. /ws/geocoder/v1/?address= gives the place whose address is, holds or is
 *   held by the one asked, with its point and province, city and district; none is status 347.
 * - POST /api/api/detection/rsa/encryption signs the recycling system's login content for the
 *   logged-in store (401 without a valid token): {content: "<json text>"}, the text a JSON object
 *   holding uName, uPhone, rname, appId and utStramp (500 otherwise). data is
 *   base64url(content) + "." + base64url(SHA256withRSA(content)), with a 1024-bit RSA key this
 *   server makes at start (the size com.evvibex.util.Rsa names); the recycling page checks it with
 *   the public key, kept in the Store object "detection" as "publicKey" (X.509, base64).
 * - The recycling system's own addresses (203.0.113.10): the login page "/" is a small HTML page,
 *   and /UploadFile/BR_RecoveryRecord/{record}.png, a recovery record's label, is a PNG of a
 *   QR code holding the record's number (the file name without ".png"), made here with zxing.
 */
final class DeviceApi {
    private DeviceApi() {
    }

    static void register(BackendServer s, Store store) {
        s.route("GET", "/ws/place/v1/suggestion", r -> {
            String keyword = r.q("keyword") == null ? "" : r.q("keyword").trim();
            if (keyword.isEmpty()) {
                return service(311, "keyword不能为空", null);
            }
            String region = r.q("region") == null ? "" : r.q("region").trim();
            JSONArray data = new JSONArray();
            JSONArray places = store.list("places");
            for (int i = 0; i < places.length(); i++) {
                JSONObject p = places.getJSONObject(i);
                boolean inRegion = region.isEmpty() || p.optString("city").contains(region)
                        || p.optString("province").contains(region) || p.optString("district").contains(region);
                if (inRegion && (p.optString("title").contains(keyword) || p.optString("address").contains(keyword))) {
                    data.put(place(p));
                }
            }
            JSONObject o = service(0, "query ok", null);
            Store.put(o, "count", data.length());
            Store.put(o, "data", data);
            return o;
        });

        s.route("GET", "/ws/geocoder/v1/", r -> {
            JSONArray places = store.list("places");
            if (r.q("location") != null) {
                String[] point = r.q("location").split(",");
                double lat = Double.parseDouble(point[0]);
                double lng = Double.parseDouble(point[1]);
                int radius = 1000;
                String options = r.q("poi_options") == null ? "" : r.q("poi_options");
                for (String option : options.split(";")) {
                    if (option.startsWith("radius=")) {
                        radius = Integer.parseInt(option.substring(7).trim());
                    }
                }
                List<JSONObject> near = new ArrayList<>();
                JSONObject nearest = null;
                for (int i = 0; i < places.length(); i++) {
                    JSONObject p = places.getJSONObject(i);
                    double d = distance(lat, lng, p.getDouble("lat"), p.getDouble("lng"));
                    if (nearest == null || d < distance(lat, lng, nearest.getDouble("lat"), nearest.getDouble("lng"))) {
                        nearest = p;
                    }
                    if (d <= radius) {
                        JSONObject poi = place(p);
                        Store.put(poi, "_distance", Math.round(d));
                        near.add(poi);
                    }
                }
                if (nearest == null) {
                    return service(347, "查询无结果", null);
                }
                near.sort((a, b) -> Long.compare(a.optLong("_distance"), b.optLong("_distance")));
                JSONObject result = new JSONObject();
                Store.put(result, "location", location(lat, lng));
                Store.put(result, "address", nearest.optString("address"));
                Store.put(result, "address_component", components(nearest));
                if ("1".equals(r.q("get_poi"))) {
                    Store.put(result, "poi_count", near.size());
                    Store.put(result, "pois", new JSONArray(near));
                }
                return service(0, "query ok", result);
            }
            String address = r.q("address") == null ? "" : r.q("address").trim();
            for (int i = 0; i < places.length() && !address.isEmpty(); i++) {
                JSONObject p = places.getJSONObject(i);
                if (p.optString("address").equals(address)) {
                    return service(0, "query ok", geocoded(p));
                }
            }
            for (int i = 0; i < places.length() && !address.isEmpty(); i++) {
                JSONObject p = places.getJSONObject(i);
                if (p.optString("address").contains(address) || address.contains(p.optString("address"))) {
                    return service(0, "query ok", geocoded(p));
                }
            }
            return service(347, "查询无结果", null);
        });

        KeyPair keys;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keys = generator.generateKeyPair();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        Store.put(store.object("detection"), "publicKey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));

        s.route("POST", "/api/api/detection/rsa/encryption", r -> {
            if (Api.shop(store, r) == null) {
                return Api.unauthorized();
            }
            String content = Api.body(r).optString("content");
            JSONObject fields;
            try {
                fields = new JSONObject(content);
            } catch (org.json.JSONException e) {
                return Api.reply(500, "content不是JSON", null);
            }
            for (String k : new String[]{"uName", "uPhone", "rname", "appId", "utStramp"}) {
                if (fields.optString(k).isEmpty()) {
                    return Api.reply(500, "缺少" + k, null);
                }
            }
            byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(keys.getPrivate());
            signature.update(bytes);
            Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
            return Api.ok(b64.encodeToString(bytes) + "." + b64.encodeToString(signature.sign()));
        });

        s.route("GET", "/", r -> "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>中自必蓝</title></head>"
                + "<body><p>回收管理系统：登录中…</p></body></html>");

        s.route("GET", "/UploadFile/BR_RecoveryRecord/{name}", r -> {
            String record = r.var(0).replaceAll("\\.png$", "");
            BitMatrix matrix = new QRCodeWriter().encode(record, BarcodeFormat.QR_CODE, 200, 200);
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(matrix.getWidth(), matrix.getHeight(),
                    java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        });
    }

    /** The service's reply: {status, message[, result]}. */
    private static JSONObject service(int status, String message, JSONObject result) {
        JSONObject o = new JSONObject();
        Store.put(o, "status", status);
        Store.put(o, "message", message);
        if (result != null) {
            Store.put(o, "result", result);
        }
        return o;
    }

    private static JSONObject place(JSONObject p) {
        JSONObject o = new JSONObject();
        Store.put(o, "id", String.valueOf(p.opt("id")));
        Store.put(o, "title", p.optString("title"));
        Store.put(o, "address", p.optString("address"));
        Store.put(o, "province", p.optString("province"));
        Store.put(o, "city", p.optString("city"));
        Store.put(o, "district", p.optString("district"));
        Store.put(o, "location", location(p.optDouble("lat"), p.optDouble("lng")));
        return o;
    }

    private static JSONObject geocoded(JSONObject p) {
        JSONObject o = new JSONObject();
        Store.put(o, "title", p.optString("title"));
        Store.put(o, "location", location(p.optDouble("lat"), p.optDouble("lng")));
        Store.put(o, "address_components", components(p));
        return o;
    }

    private static JSONObject components(JSONObject p) {
        JSONObject o = new JSONObject();
        Store.put(o, "province", p.optString("province"));
        Store.put(o, "city", p.optString("city"));
        Store.put(o, "district", p.optString("district"));
        return o;
    }

    private static JSONObject location(double lat, double lng) {
        JSONObject o = new JSONObject();
        Store.put(o, "lat", lat);
        Store.put(o, "lng", lng);
        return o;
    }

    /** Metres between two points on the earth (haversine). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
