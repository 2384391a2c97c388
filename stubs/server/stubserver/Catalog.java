// Backend stand-in (stubs/server), catalogue routes: cities, app init, categories, ads, promotion plans,
// products, doctors, hospitals, subjects, articles, tags, messages, the beauty-contest (vote) calls, and the
// plain HTML pages the app's WebViews load (Home/...). Data and helpers: StubServer.
package stubserver;

import com.google.gson.*;

import java.util.*;

import static stubserver.StubServer.*;

/**
 * Registers the catalogue, page and vote routes, which mostly read the shared tables and return
 * copies of records with names joined from related tables. search filters a kind by equality
 * parameters, by a name or title substring, and by category, either on the record itself or
 * through its linked products, before sorting. The Home/ routes build small HTML pages: text
 * passes through esc, and links use app schemes such as product:, comment: and package:. Image
 * requests get a generated 64x64 PNG whose hue comes from the file name's hash.
 */
final class Catalog {
    private Catalog() { }

    static void routes() {
        on("GET", "api/app/cityList", r -> json(map(where(r, all("cities"), "is_hot"), c -> pick(c, "id", "name", "is_hot"))));
        on("POST", "api/app/init", r -> {
            JsonObject v = db.getAsJsonObject("version").deepCopy();
            if (s(v, "version").equals(r.header("version"))) v.addProperty("url", "");
            return ok(v);
        });
        on("GET", "download/{file}", r -> "stub apk".getBytes());
        on("GET", "img/{file}", r -> placeholder(r.p("file")));
        on("GET", "api/categorys", r -> {
            List<JsonObject> hot = new ArrayList<>();
            for (JsonObject c : all("categories")) if (s(c, "is_hot").equals("1")) hot.add(cateValue(c));
            return ok(o("list", tree(r.p("pid").isEmpty() ? "0" : r.p("pid"), r.p("layer").isEmpty() ? 1 : (int) d(r.p("layer"))), "hot", hot));
        });
        on("GET", "api/advs", r -> {
            JsonObject data = new JsonObject();
            for (String code : r.p("code").split(","))
                data.add(code, json(map(byCode(code), a -> pick(a, "image", "name", "target", "link"))));
            return ok(data);
        });
        on("GET", "api/promotionPlan/{id}", r -> {
            JsonObject p = get("plans", r.p("id"));
            Set<String> regions = new TreeSet<>();
            for (JsonObject x : all("products")) if (s(x, "plan_id").equals(s(p, "id"))) regions.add(s(x, "region_id"));
            return ok(o("id", s(p, "id"), "title", s(p, "title"), "end_time", s(p, "end_time"), "region_id", regions));
        });
        on("GET", "api/promotionPlans", r -> {
            JsonObject list = new JsonObject();
            for (JsonObject p : all("plans")) list.add(s(p, "key"), json(List.of(pick(p, "id", "title", "end_time", "is_start"))));
            return ok(o("list", list));
        });

        on("GET", "api/products", r -> page(r, search(r, "products", null, "region_id", "plan_id", "is_hot"), Catalog::product));
        on("GET", "api/product/{id}", r -> {
            JsonObject p = get("products", r.p("id")), v = product(p), u = user(r);
            v.add("doctor_info", pick(find("doctors", "id", s(p, "doctor_id")), "image", "name", "qualification", "total", "title"));
            v.add("hospital_info", pick(find("hospitals", "id", s(p, "hospital_id")), "image", "name", "total", "address"));
            v.add("image_list", images(p, "url"));
            List<JsonObject> coupons = new ArrayList<>();
            for (JsonObject c : all("coupons"))
                if (s(c, "public").equals("1") && Api.fits(c, p)) {
                    JsonObject x = c.deepCopy();
                    x.addProperty("is_get", u != null && Api.owned(u, s(c, "key")) != null ? "1" : "0");
                    coupons.add(x);
                }
            v.add("coupon_list", json(coupons));
            return ok(v);
        });
        on("GET", "api/doctors", r -> {
            List<JsonObject> l = search(r, "doctors", "doctor_id", "region_id");
            String q = r.p("qualification");
            if (!q.isEmpty() && !q.equals("不限职称")) l.removeIf(x -> !s(x, "qualification").equals(q));
            return page(r, l, Catalog::doctor);
        });
        on("GET", "api/doctor/{id}", r -> {
            JsonObject d = get("doctors", r.p("id")), v = doctor(d);
            v.add("hospital_info", pick(find("hospitals", "id", s(d, "hospital_id")), "name", "address"));
            v.add("product_list", json(map(products("doctor_id", s(d, "id")), Catalog::product)));
            return ok(v);
        });
        on("GET", "api/hospitals", r -> page(r, search(r, "hospitals", "hospital_id", "region_id", "kind"), Catalog::hospital));
        on("GET", "api/hospital/{id}", r -> {
            JsonObject h = get("hospitals", r.p("id")), v = hospital(h);
            v.add("image_list", images(h, "url"));
            List<JsonObject> docs = all("doctors");
            docs.removeIf(x -> !s(x, "hospital_id").equals(s(h, "id")));
            v.add("doctor_list", json(map(docs, x -> pick(x, "id", "image", "name", "brief"))));
            v.add("product_list", json(map(products("hospital_id", s(h, "id")), Catalog::product)));
            return ok(v);
        });

        on("GET", "api/subject/isJoin", r -> {
            JsonObject u = user(r);
            return ok(o("flag", u != null && inArr(u, "subjects", r.p("subject_id")) ? 1 : 0));
        });
        on("GET", "api/subject/{id}", r -> ok(pick(get("subjects", r.p("id")), "id", "title", "image", "content")));
        on("GET", "api/articles", r -> page(r, where(r, all("articles"), "cate_id", "is_hot"), a -> pick(a, "id", "image", "title", "intro", "post_time")));
        on("GET", "api/article/category", r -> {
            List<JsonObject> l = all("article_categories");
            return ok(o("total", "" + l.size(), "list", l));
        });
        on("GET", "api/article/tags", r -> ok(o("list", map(where(r, all("tags"), "type", "is_hot"), t -> pick(t, "id", "title")))));
        on("GET", "api/article/{id}", r -> ok(pick(get("articles", r.p("id")), "id", "title", "intro", "image", "post_time")));
        on("GET", "api/tags/{token}", r -> {
            JsonObject u = me(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : all("tags")) if (inArr(u, "tags", s(t, "id"))) l.add(o("tag_id", s(t, "id"), "title", s(t, "title")));
            return ok(o("list", l));
        });
        on("POST", "api/tag/{token}", r -> {
            JsonObject u = me(r);
            JsonArray ids = new JsonArray();
            for (String id : r.p("tag_id").split(",")) if (find("tags", "id", id) != null) ids.add(id);
            u.add("tags", ids);
            return env(0, "保存成功", null);
        });
        on("GET", "api/message/{token}", r -> {
            me(r);
            return page(r, sorted(r, where(r, all("messages"), "type"), "id"), m -> pick(m, "id", "title", "content", "add_time", "target", "link"));
        });

        on("GET", "api/vote/cityList", r -> json(map(where(r, all("vote_cities"), "status"), c -> pick(c, "id", "code", "region_id", "title", "region_name"))));
        on("POST", "api/vote/sendCode", r -> Api.sendCode(r.p("phone")));
        on("POST", "api/vote/apply", r -> {
            String phone = r.p("phone");
            if (r.p("name").isEmpty()) throw fail("请输入姓名");
            if (find("vote_applies", "phone", phone) != null) throw fail("该手机号已报名");
            Api.checkCode(phone, r.p("code"));
            JsonObject u = user(r);
            add("vote_applies", o("id", nextId("vote_applies", "id"), "user_id", s(u, "user_id"), "name", r.p("name"), "phone", phone,
                    "age", r.p("age"), "region_id", r.p("region_id"), "remark", r.p("remark"), "image", r.p("image"), "files", r.p("files")));
            return env(0, "报名成功", null);
        });

        on("GET", "Home/product/detail", r -> {
            JsonObject p = get("products", r.p("id"));
            StringBuilder b = new StringBuilder(para(s(p, "brief")) + para("禁忌：" + s(p, "exception")) + para("时长：" + s(p, "user_time")) + para("费用说明：" + s(p, "fee_explain")));
            images(p, "u").forEach(e -> b.append("<img src=\"").append(esc(s(e.getAsJsonObject(), "u"))).append("\">"));
            return html(s(p, "name"), b.toString());
        });
        on("GET", "Home/article/detail", r -> {
            JsonObject a = get("articles", r.p("id"));
            return html(s(a, "title"), para(s(a, "post_time")) + para(s(a, "content")));
        });
        on("GET", "Home/comment", r -> {
            JsonObject c = get("comments", r.p("id")), p = find("products", "id", s(c, "product_id"));
            StringBuilder b = new StringBuilder("<p><a href=\"product:a=detail:id=" + s(p, "id") + "\">" + esc(s(p, "name")) + "</a> "
                    + "<a href=\"doctor:a=detail:id=" + s(p, "doctor_id") + "\">" + esc(s(find("doctors", "id", s(p, "doctor_id")), "name")) + "</a> "
                    + "<a href=\"hospital:a=detail:id=" + s(p, "hospital_id") + "\">" + esc(s(find("hospitals", "id", s(p, "hospital_id")), "name")) + "</a></p>");
            for (JsonObject x : all("comments"))
                if (x == c || s(x, "reply_id").equals(s(c, "id"))) {
                    String name = s(find("users", "user_id", s(x, "user_id")), "user_name");
                    b.append("<div><b>").append(esc(name)).append("</b> ").append(esc(s(x, "add_time"))).append(para(s(x, "content")))
                            .append("<a href=\"comment:a=like:id=").append(s(x, "id")).append("\">赞 ").append(s(x, "like_total")).append("</a> ")
                            .append("<a href=\"comment:a=reply:pid=").append(s(x, "id")).append(":id=").append(s(c, "id"))
                            .append(x == c ? "" : ":name=" + java.net.URLEncoder.encode(name, java.nio.charset.StandardCharsets.UTF_8))
                            .append("\">回复</a></div>");
                }
            return html("评论详情", b.toString());
        });
        on("GET", "Home/subject/detail", r -> {
            JsonObject sub = get("subjects", r.p("id")), u = user(r);
            StringBuilder b = new StringBuilder(para(s(sub, "content")));
            for (JsonElement k : sub.getAsJsonArray("coupons")) {
                JsonObject c = find("coupons", "key", k.getAsString());
                b.append(para(s(c, "title") + " ￥" + s(c, "value") + "（满" + s(c, "condition") + "可用）"));
            }
            if (sub.getAsJsonArray("coupons").size() > 0) // a page with no package (the safety page) has nothing to claim
                b.append(u != null && inArr(u, "subjects", s(sub, "id")) ? para("已领取")
                        : "<p><a href=\"package:a=get:id=" + s(sub, "id") + "\">立即领取</a></p>");
            return html(s(sub, "title"), b + "<p><a href=\"goback:a=back\">返回</a></p>");
        });
    }

    static List<JsonObject> byCode(String code) {
        List<JsonObject> l = all("advs");
        l.removeIf(a -> !s(a, "code").equals(code));
        return l;
    }

    /** A list filtered by the eq params, name (name or title contains) and cate_id (own, or via products' link field), sorted. */
    static List<JsonObject> search(Req r, String kind, String link, String... eq) {
        List<JsonObject> l = where(r, all(kind), eq);
        String name = r.p("name"), cate = r.p("cate_id");
        if (!name.isEmpty()) l.removeIf(x -> !s(x, "name").contains(name) && !s(x, "title").contains(name));
        if (!cate.isEmpty() && !cate.equals("0"))
            l.removeIf(x -> (link == null ? List.of(x) : products(link, s(x, "id"))).stream().noneMatch(p -> inCate(s(p, "cate_id"), cate)));
        return sorted(r, l, "");
    }

    static List<JsonObject> products(String k, String v) {
        List<JsonObject> l = all("products");
        l.removeIf(p -> !s(p, k).equals(v));
        return l;
    }

    static List<JsonObject> tree(String pid, int depth) {
        List<JsonObject> l = new ArrayList<>();
        if (depth > 0)
            for (JsonObject c : all("categories"))
                if (s(c, "pid").equals(pid)) l.add(o("id", s(c, "id"), "value", cateValue(c), "children", tree(s(c, "id"), depth - 1)));
        return l;
    }

    static JsonObject cateValue(JsonObject c) {
        JsonObject v = pick(c, "id", "pid", "name", "image");
        v.add("adv_list", c.has("adv_list") ? c.get("adv_list") : new JsonArray());
        return v;
    }

    static JsonObject product(JsonObject p) {
        JsonObject v = p.deepCopy(), plan = find("plans", "id", s(p, "plan_id"));
        v.remove("images");
        v.addProperty("doctor_name", s(find("doctors", "id", s(p, "doctor_id")), "name"));
        v.addProperty("hospital_name", s(find("hospitals", "id", s(p, "hospital_id")), "name"));
        v.add("plan_info", plan == null ? o("is_start", "0", "end_time", "", "title", "") : pick(plan, "is_start", "end_time", "title"));
        return v;
    }

    static List<JsonElement> brief(String k, String id) { return map(products(k, id), p -> pick(p, "id", "name", "price")); }

    static JsonObject doctor(JsonObject d) {
        JsonObject v = d.deepCopy();
        v.addProperty("hospital_name", s(find("hospitals", "id", s(d, "hospital_id")), "name"));
        v.add("product_list", json(brief("doctor_id", s(d, "id"))));
        return v;
    }

    static JsonObject hospital(JsonObject h) {
        JsonObject v = h.deepCopy();
        v.remove("images");
        v.add("product_list", json(brief("hospital_id", s(h, "id"))));
        return v;
    }

    static String esc(String t) { return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    static String para(String t) { return "<p>" + esc(t) + "</p>"; }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    /** The seed's images: a plain 64x64 PNG of one colour, which the file name picks. */
    static byte[] placeholder(String name) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(java.awt.Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.4f, 0.9f));
        g.fillRect(0, 0, 64, 64);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try { javax.imageio.ImageIO.write(img, "png", out); } catch (java.io.IOException e) { throw new java.io.UncheckedIOException(e); }
        return out.toByteArray();
    }
}
