package backend;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend stand-in's state: in memory, seeded from the plain data files in seed/ beside this
 * class (or the folder named by the system property backend.seed), one file an area, whose
 * top-level keys are merged. Collections are JSON arrays of objects with numeric ids; what the app
 * sends is stored here and read by later requests.
 */
public class Store {
    final JSONObject data;
    private long nextId = 1000;

    private Store(JSONObject data) {
        this.data = data;
    }

    public static Store seeded() throws IOException {
        File dir = new File(System.getProperty("backend.seed", "stubs/server/backend/seed"));
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("no seed folder: " + dir.getAbsolutePath());
        }
        Arrays.sort(files);
        JSONObject all = new JSONObject();
        for (File file : files) {
            try {
                JSONObject part = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                for (Iterator<String> keys = part.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    put(all, key, part.get(key));
                }
            } catch (JSONException e) {
                throw new IOException(file + ": " + e.getMessage(), e);
            }
        }
        return new Store(all);
    }

    public synchronized JSONArray list(String name) {
        JSONArray a = data.optJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            put(data, name, a);
        }
        return a;
    }

    public synchronized JSONObject find(String name, String field, Object value) {
        JSONArray a = list(name);
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o != null && String.valueOf(value).equals(o.optString(field))) {
                return o;
            }
        }
        return null;
    }

    public JSONObject byId(String name, Object id) {
        return find(name, "id", id);
    }

    /** Adds an object to a collection, giving it a new id when it has none. */
    public synchronized JSONObject add(String name, JSONObject o) {
        if (!o.has("id")) {
            put(o, "id", nextId++);
        }
        list(name).put(o);
        return o;
    }

    public synchronized long newId() {
        return nextId++;
    }

    public synchronized JSONObject object(String name) {
        JSONObject o = data.optJSONObject(name);
        if (o == null) {
            o = new JSONObject();
            put(data, name, o);
        }
        return o;
    }

    static void put(JSONObject o, String k, Object v) {
        try {
            o.put(k, v);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
