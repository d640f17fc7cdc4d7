package backend;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home page, news and college, on seed/home.json.
 * <p>
 * Open to anyone (the home page shows them before login): the home and college banners, news, the
 * home course carousel and the general-package lookup. Everything else under /api/course needs the
 * token of a store (401 otherwise), and keeps that store's own state: its comments
 * (courseComments), collections (courseCollections), likes (courseLikes), reading positions
 * (coursePositions) and learning history (learningHistory, written when the store opens or plays a course).
 * Only online courses (status 1) are listed; history, favourites and comments still show a course
 * taken offline, with its status.
 */
final class HomeApi {
    private HomeApi() {
    }

    static void register(BackendServer s, Store store) {
        s.route("GET", "/api/api/banner/home", r -> Api.ok(store.list("homeBanners")));
        s.route("GET", "/api/api/banner/college", r -> Api.ok(store.list("collegeBanners")));

        // News: the home preview holds the articles marked "home"; a read counts one view.
        s.route("GET", "/api/api/news/category", r -> Api.ok(store.list("newsCategories")));
        s.route("GET", "/api/api/news/home/information", r -> Api.ok(Api.page(where(store.list("news"), "home", "true"), r)));
        s.route("GET", "/api/api/news/list", r -> {
            String typeId = r.q("typeId");
            JSONArray all = typeId == null || typeId.isEmpty() ? store.list("news") : where(store.list("news"), "typeId", typeId);
            return Api.ok(Api.page(all, r));
        });
        s.route("GET", "/api/api/news/{id}", r -> {
            JSONObject news = store.byId("news", r.var(0));
            if (news == null) {
                return Api.reply(500, "该资讯不存在", null);
            }
            synchronized (store) {
                Store.put(news, "num", news.optInt("num") + 1);
            }
            return Api.ok(news);
        });

        // General packages matching the picked car; year and displacement narrow them when given.
        s.route("GET", "/api/api/recovery/general-package-case/list", r -> {
            JSONArray out = new JSONArray();
            JSONArray all = store.list("generalPackages");
            for (int i = 0; i < all.length(); i++) {
                JSONObject p = all.getJSONObject(i);
                if (matches(p, "brandId", r.q("brandId")) && matches(p, "seriesId", r.q("seriesId"))
                        && matches(p, "modelId", r.q("modelId")) && matches(p, "year", r.q("year"))
                        && matches(p, "displacement", r.q("displacement"))
                        && matches(p, "displacementUnit", r.q("displacementUnit"))) {
                    out.put(p);
                }
            }
            return Api.ok(out);
        });

        s.route("POST", "/api/course/home/list", r -> {
            JSONArray out = new JSONArray();
            JSONArray all = online(store);
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).optBoolean("homeFlag")) {
                    out.put(all.get(i));
                }
            }
            return Api.ok(out);
        });
        s.route("POST", "/api/course/page", r -> {
            if (Api.shop(store, r) == null) {
                return Api.unauthorized();
            }
            JSONObject body = Api.body(r);
            String type = r.q("type") != null ? r.q("type") : body.optString("type");
            return Api.ok(page(where(online(store), "type", type), body.optInt("pageNum", 1), body.optInt("pageSize", 10)));
        });
        s.route("GET", "/api/course/special/{id}", r -> {
            JSONObject shop = Api.shop(store, r);
            if (shop == null) {
                return Api.unauthorized();
            }
            JSONObject special = store.byId("courses", r.var(0));
            if (special == null || special.optInt("status") != 1) {
                return Api.reply(500, "该教程已下架", null);
            }
            JSONObject out = new JSONObject(special.toString());
            JSONArray courses = new JSONArray();
            JSONArray ids = special.optJSONArray("courseIds");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject c = store.byId("courses", ids.get(i));
                if (c != null && c.optInt("status") == 1) {
                    courses.put(c);
                }
            }
            Store.put(out, "courses", courses);
            return Api.ok(out);
        });

        // An image-text course as the store sees it; opening it counts a view and writes the learning history.
        s.route("GET", "/api/course/picture/{id}", r -> {
            JSONObject shop = Api.shop(store, r);
            if (shop == null) {
                return Api.unauthorized();
            }
            JSONObject course = store.byId("courses", r.var(0));
            if (course == null || course.optInt("status") != 1) {
                return Api.reply(500, "该教程已下架", null);
            }
            Object storeId = shop.opt("id");
            synchronized (store) {
                learnt(store, course, storeId);
            }
            JSONObject out = new JSONObject(course.toString());
            JSONArray comments = where(store.list("courseComments"), "courseId", course.optString("id"));
            Store.put(out, "comments", comments.length());
            Store.put(out, "collections", where(store.list("courseCollections"), "courseId", course.optString("id")).length());
            Store.put(out, "likes", where(store.list("courseLikes"), "courseId", course.optString("id")).length());
            Store.put(out, "collection", mine(store, "courseCollections", course.opt("id"), storeId) != null);
            Store.put(out, "like", mine(store, "courseLikes", course.opt("id"), storeId) != null);
            Store.put(out, "reply", mine(store, "courseComments", course.opt("id"), storeId) != null);
            JSONObject position = mine(store, "coursePositions", course.opt("id"), storeId);
            Store.put(out, "position", position == null ? 0 : position.optInt("position"));
            return Api.ok(out);
        });
        // A video course's play address, as seeded (playUrl); a course taken offline is refused.
        // Asking for it counts a view and writes the learning history, as opening an image-text course does.
        s.route("GET", "/api/course/getPlayUrl/{id}", Api.logged(store, (r, shop) -> {
            JSONObject course = store.byId("courses", r.var(0));
            if (course == null || course.optInt("status") != 1 || !course.has("playUrl")) {
                throw new Api.Refused("该教程已下架");
            }
            synchronized (store) {
                learnt(store, course, shop.opt("id"));
            }
            return Api.ok(course.getString("playUrl"));
        }));
        s.route("PUT", "/api/course/picture/position", r -> {
            JSONObject shop = Api.shop(store, r);
            if (shop == null) {
                return Api.unauthorized();
            }
            JSONObject body = Api.body(r);
            synchronized (store) {
                JSONObject position = mine(store, "coursePositions", body.opt("courseId"), shop.opt("id"));
                if (position == null) {
                    position = store.add("coursePositions", link(body.opt("courseId"), shop.opt("id")));
                }
                Store.put(position, "position", body.optInt("position"));
                Store.put(position, "watch", position.optInt("watch") + body.optInt("watch"));
            }
            return Api.ok(null);
        });

        // Comments: every store's comments on a course, newest first; a store comments once.
        s.route("GET", "/api/course/replyList", r -> {
            if (Api.shop(store, r) == null) {
                return Api.unauthorized();
            }
            return Api.ok(Api.page(newestFirst(where(store.list("courseComments"), "courseId", r.q("id"))), r));
        });
        s.route("GET", "/api/course/myReply/{id}", r -> {
            JSONObject shop = Api.shop(store, r);
            if (shop == null) {
                return Api.unauthorized();
            }
            return Api.ok(mine(store, "courseComments", r.var(0), shop.opt("id")));
        });
        s.route("PUT", "/api/course/comment", r -> {
            JSONObject shop = Api.shop(store, r);
            if (shop == null) {
                return Api.unauthorized();
            }
            JSONObject body = Api.body(r);
            JSONObject course = store.byId("courses", body.opt("courseId"));
            if (course == null) {
                return Api.reply(500, "该教程已下架", null);
            }
            if (body.optString("comment").trim().isEmpty() || body.optDouble("score", 0) < 1) {
                return Api.reply(500, "请填写评价内容和评分", null);
            }
            synchronized (store) {
                if (mine(store, "courseComments", course.opt("id"), shop.opt("id")) != null) {
                    return Api.reply(500, "您已评价过该教程", null);
                }
                JSONObject c = link(course.opt("id"), shop.opt("id"));
                Store.put(c, "storeName", shop.optString("name"));
                Store.put(c, "comment", body.optString("comment"));
                Store.put(c, "score", (int) Math.round(body.optDouble("score")));
                Store.put(c, "createTime", now());
                Store.put(c, "auditStatus", 0);
                store.add("courseComments", c);
                // The course's score is the mean of its comments' scores, to one decimal.
                JSONArray all = where(store.list("courseComments"), "courseId", course.optString("id"));
                double sum = 0;
                for (int i = 0; i < all.length(); i++) {
                    sum += all.getJSONObject(i).optDouble("score");
                }
                Store.put(course, "score", Math.round(sum / all.length() * 10) / 10.0);
            }
            return Api.ok(null);
        });

        // Collect and like: a mark of the store on the course, set or taken away.
        s.route("PUT", "/api/course/collection/{id}", r -> mark(store, r, "courseCollections", true));
        s.route("PUT", "/api/course/cancelCollection/{id}", r -> mark(store, r, "courseCollections", false));
        s.route("PUT", "/api/course/like/{id}", r -> mark(store, r, "courseLikes", true));
        s.route("PUT", "/api/course/cancelLike/{id}", r -> mark(store, r, "courseLikes", false));
        s.route("GET", "/api/course/shareUrl/{id}", r -> {
            if (Api.shop(store, r) == null) {
                return Api.unauthorized();
            }
            JSONObject course = store.byId("courses", r.var(0));
            if (course == null) {
                return Api.reply(500, "该教程已下架", null);
            }
            JSONObject out = new JSONObject();
            Store.put(out, "url", "http://share.example/course/" + course.optString("id"));
            Store.put(out, "name", course.optString("name"));
            return Api.ok(out);
        });

        // The store's own lists, by course type, most recent first.
        s.route("POST", "/api/course/learningHistory", r -> mineList(store, r, "learningHistory"));
        s.route("POST", "/api/course/favorites", r -> mineList(store, r, "courseCollections"));
        s.route("POST", "/api/course/commentHistory", r -> mineList(store, r, "courseComments"));
        s.route("POST", "/api/course/favorites/delete", r -> {
            JSONObject shop = Api.shop(store, r);
            if (shop == null) {
                return Api.unauthorized();
            }
            JSONArray ids = Api.body(r).optJSONArray("ids");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                unmark(store, "courseCollections", ids.get(i), shop.opt("id"));
            }
            return Api.ok(null);
        });
    }

    private static Object mark(Store store, BackendServer.Request r, String list, boolean on) {
        JSONObject shop = Api.shop(store, r);
        if (shop == null) {
            return Api.unauthorized();
        }
        JSONObject course = store.byId("courses", r.var(0));
        if (course == null) {
            return Api.reply(500, "该教程已下架", null);
        }
        synchronized (store) {
            boolean has = mine(store, list, course.opt("id"), shop.opt("id")) != null;
            if (on && !has) {
                JSONObject m = link(course.opt("id"), shop.opt("id"));
                Store.put(m, "createTime", now());
                store.add(list, m);
            } else if (!on) {
                unmark(store, list, course.opt("id"), shop.opt("id"));
            }
        }
        return Api.ok(null);
    }

    private static void unmark(Store store, String list, Object courseId, Object storeId) {
        synchronized (store) {
            JSONArray a = store.list(list);
            for (int i = a.length() - 1; i >= 0; i--) {
                JSONObject o = a.optJSONObject(i);
                if (String.valueOf(courseId).equals(o.optString("courseId")) && String.valueOf(storeId).equals(o.optString("storeId"))) {
                    a.remove(i);
                }
            }
        }
    }

    /** The store's records of a list joined with their courses: id is the course's, status too. */
    private static Object mineList(Store store, BackendServer.Request r, String list) throws Exception {
        JSONObject shop = Api.shop(store, r);
        if (shop == null) {
            return Api.unauthorized();
        }
        JSONObject body = Api.body(r);
        JSONArray out = new JSONArray();
        JSONArray all = newestFirst(where(store.list(list), "storeId", shop.optString("id")));
        for (int i = 0; i < all.length(); i++) {
            JSONObject m = all.getJSONObject(i);
            JSONObject course = store.byId("courses", m.opt("courseId"));
            if (course == null || !course.optString("type").equals(body.optString("type"))) {
                continue;
            }
            JSONObject row = new JSONObject(course.toString());
            row.remove("detail");
            Store.put(row, "courseId", course.opt("id"));
            Store.put(row, "totalScore", course.optDouble("score"));
            for (String k : new String[]{"score", "comment", "createTime", "auditStatus", "updateTime"}) {
                if (m.has(k)) {
                    Store.put(row, k, m.opt(k));
                }
            }
            if (list.equals("learningHistory")) {
                // The study history is grouped by the time-group label the app shows as a header.
                Store.put(row, "updateTime", timeGroup(m.optString("updateTime")));
            }
            out.put(row);
        }
        return Api.ok(page(out, body.optInt("pageNum", 1), body.optInt("pageSize", 10)));
    }

    private static JSONObject page(JSONArray all, int num, int size) {
        num = Math.max(1, num);
        JSONArray records = new JSONArray();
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

    private static JSONArray online(Store store) {
        return where(store.list("courses"), "status", "1");
    }

    private static JSONArray where(JSONArray all, String field, String value) {
        JSONArray out = new JSONArray();
        synchronized (all) {
            for (int i = 0; i < all.length(); i++) {
                JSONObject o = all.optJSONObject(i);
                if (o != null && o.optString(field).equals(value)) {
                    out.put(o);
                }
            }
        }
        return out;
    }

    /** A later record (higher position in the list, or later time) first. */
    private static JSONArray newestFirst(JSONArray a) {
        java.util.List<JSONObject> l = new java.util.ArrayList<>();
        for (int i = a.length() - 1; i >= 0; i--) {
            l.add(a.optJSONObject(i));
        }
        l.sort((x, y) -> time(y).compareTo(time(x)));
        return new JSONArray(l);
    }

    private static String time(JSONObject o) {
        return o.optString("updateTime", o.optString("createTime", ""));
    }

    private static boolean matches(JSONObject o, String field, String value) {
        return value == null || value.isEmpty() || o.optString(field).equals(value);
    }

    /**
     * Counts a view of the course and puts it first in the store's learning history (a new row, or
     * the old one timed now).
     */
    private static void learnt(Store store, JSONObject course, Object storeId) {
        Store.put(course, "viewVolume", course.optInt("viewVolume") + 1);
        JSONObject seen = mine(store, "learningHistory", course.opt("id"), storeId);
        if (seen == null) {
            seen = store.add("learningHistory", link(course.opt("id"), storeId));
        }
        Store.put(seen, "updateTime", now());
    }

    private static JSONObject mine(Store store, String list, Object courseId, Object storeId) {
        synchronized (store) {
            JSONArray a = store.list(list);
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.optJSONObject(i);
                if (String.valueOf(courseId).equals(o.optString("courseId")) && String.valueOf(storeId).equals(o.optString("storeId"))) {
                    return o;
                }
            }
            return null;
        }
    }

    private static JSONObject link(Object courseId, Object storeId) {
        JSONObject o = new JSONObject();
        Store.put(o, "courseId", courseId);
        Store.put(o, "storeId", storeId);
        return o;
    }

    /** "今天" for a time of today, "一周内" within the last seven days, else "更早". */
    private static String timeGroup(String time) {
        long days = ChronoUnit.DAYS.between(LocalDate.parse(time.substring(0, 10)), LocalDate.now());
        return days <= 0 ? "今天" : days < 7 ? "一周内" : "更早";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
