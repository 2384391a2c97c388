// Backend stand-in (stubs/server), account and trade routes: verification codes, register, login (password,
// code, third party), profile, password reset, logout, uploads, collections, comments and likes, coupons and
// redeem codes, the new-user package, orders (amounts recomputed with coupons), cancel, refund, prepay.
package stubserver;

import com.google.gson.*;

import java.util.*;

import static stubserver.StubServer.*;

/**
 * Registers the account and trade HTTP routes, each reading request parameters and changing the
 * shared in-memory tables reached through StubServer's helpers. A verification code is stored per
 * phone by sendCode and removed by checkCode on its first match, so each code passes one check
 * only. An order's goods amount is the unit price for the pay type times a quantity of at least 1,
 * and the chosen coupon's value comes off it, capped at the goods amount. Placing an order marks
 * the chosen user coupon "1", and cancelling an order in status "10" resets that coupon to "0". A
 * refund moves an order from "20" to "21" and back again. prePay answers with a random prepay_id
 * and an upper-case MD5 sign over the sorted fields plus the stored key.
 */
final class Api {
    private Api() { }

    static final String[] COLLECT_KINDS = {"products", "doctors", "hospitals", "comments"};

    static void routes() {
        on("POST", "api/app/sendCode", r -> sendCode(r.p("phone")));
        on("POST", "api/app/upload", r -> {
            List<JsonObject> ids = new ArrayList<>();
            for (Object[] f : r.files) {
                String id = "" + (uploads.size() + 1);
                uploads.put(id, (byte[]) f[2]);
                ids.add(o("id", id, "url", fileUrl(id)));
            }
            if (ids.isEmpty()) throw fail("请选择图片");
            return ok(ids);
        });
        on("GET", "upload/{id}", r -> {
            byte[] b = uploads.get(r.p("id"));
            if (b == null) r.status = 404;
            return b == null ? new byte[0] : b;
        });

        on("POST", "api/user/login", r -> {
            String phone = r.p("user_name");
            JsonObject u = phone.isEmpty() ? null : find("users", "phone", phone);
            if (!r.p("code").isEmpty()) {
                checkCode(phone, r.p("code"));
                if (u == null) u = newUser(phone, "");
            } else if (u == null || s(u, "password").isEmpty() || !s(u, "password").equals(r.p("password")))
                throw fail("用户名或密码错误");
            return ok(o("token", token(u), "user_id", s(u, "user_id")));
        });
        on("POST", "api/user/thirdLogin", r -> {
            if (r.p("openid").isEmpty()) throw fail("授权失败");
            JsonObject u = null;
            for (JsonObject x : all("users")) if (s(x, "openid").equals(r.p("openid")) && s(x, "type").equals(r.p("type"))) u = x;
            if (u == null) {
                u = newUser("", "");
                for (String k : new String[]{"openid", "type", "image", "region_id"}) if (!r.p(k).isEmpty()) u.addProperty(k, r.p(k));
                if (!r.p("username").isEmpty()) u.addProperty("user_name", r.p("username"));
            }
            return ok(o("token", token(u), "user_id", s(u, "user_id")));
        });
        on("POST", "api/user/register", r -> {
            String phone = r.p("phone");
            if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
            if (find("users", "phone", phone) != null) throw fail("该手机号已注册");
            if (r.p("password").isEmpty()) throw fail("请输入密码");
            checkCode(phone, r.p("code"));
            return ok(o("token", token(newUser(phone, r.p("password")))));
        });
        on("POST", "api/user/password", r -> {
            JsonObject u = r.p("phone").isEmpty() ? null : find("users", "phone", r.p("phone"));
            if (u == null) throw fail("该手机号未注册");
            if (r.p("password").isEmpty()) throw fail("请输入密码");
            checkCode(r.p("phone"), r.p("code"));
            u.addProperty("password", r.p("password"));
            return env(0, "密码修改成功", null);
        });
        on("POST", "api/user/logout", r -> {
            me(r);
            tokens.remove(r.p("token"));
            return env(0, "已退出登录", null);
        });
        on("GET", "api/user/{token}", r -> ok(pick(me(r), "user_id", "phone", "user_name", "name", "sex", "region_id",
                "invite_code", "level", "point", "image", "email", "mesg", "dnd")));
        on("PUT", "api/user/{token}", r -> {
            JsonObject u = me(r);
            String phone = r.p("phone"), invite = r.p("invite_code"), image = r.p("image");
            if (!phone.isEmpty()) {
                JsonObject other = find("users", "phone", phone);
                if (other != null && other != u) throw fail("该手机号已被绑定");
                checkCode(phone, r.p("code"));
                u.addProperty("phone", phone);
            }
            if (!invite.isEmpty()) {
                JsonObject by = find("users", "invite_code", invite);
                if (by == null || by == u || !s(u, "inviter").isEmpty()) throw fail("邀请码不正确或已使用");
                u.addProperty("inviter", s(by, "user_id"));
                inc(u, "point", 50);
            }
            if (!image.isEmpty()) u.addProperty("image", uploads.containsKey(image) ? fileUrl(image) : image);
            String[] fields = {"username", "user_name", "email", "email", "sex", "sex", "region_id", "region_id", "mesg", "mesg", "dnd", "dnd"};
            for (int i = 0; i < fields.length; i += 2) if (!r.p(fields[i]).isEmpty()) u.addProperty(fields[i + 1], r.p(fields[i]));
            return env(0, "修改成功", null);
        });

        on("GET", "api/collect/isCollect", r -> ok(o("flag", collect(me(r), r) == null ? 0 : 1)));
        on("POST", "api/collect/{token}/{type}", r -> {
            JsonObject u = me(r);
            get(collectKind(r), r.p("relate_id"));
            if (collect(u, r) != null) throw fail("已收藏");
            add("collects", o("user_id", s(u, "user_id"), "type", r.p("type"), "relate_id", r.p("relate_id")));
            return env(0, "收藏成功", null);
        });
        on("DELETE", "api/collect/{token}/{type}", r -> {
            JsonObject c = collect(me(r), r);
            if (c == null) throw fail("尚未收藏");
            db.getAsJsonArray("collects").remove(c);
            return env(0, "已取消收藏", null);
        });
        on("GET", "api/collect/{token}/{type}", r -> {
            JsonObject u = me(r);
            String kind = collectKind(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : all("collects"))
                if (s(c, "user_id").equals(s(u, "user_id")) && s(c, "type").equals(r.p("type"))) l.add(0, get(kind, s(c, "relate_id")));
            return page(r, l, kind.equals("products") ? Catalog::product : kind.equals("doctors") ? Catalog::doctor
                    : kind.equals("hospitals") ? Catalog::hospital : Api::comment);
        });

        on("GET", "api/comments", r -> {
            List<JsonObject> l = all("comments");
            l.removeIf(c -> !s(c, "reply_id").isEmpty());
            if (!r.p("product_id").isEmpty()) l.removeIf(c -> !s(c, "product_id").equals(r.p("product_id")));
            else if (r.p("type").isEmpty() && !r.p("token").isEmpty()) {
                String uid = s(me(r), "user_id");
                l.removeIf(c -> !s(c, "user_id").equals(uid));
            }
            for (String k : new String[]{"doctor_id", "hospital_id"})
                if (!r.p(k).isEmpty()) l.removeIf(c -> !s(find("products", "id", s(c, "product_id")), k).equals(r.p(k)));
            String cate = r.p("cate_id");
            if (!cate.isEmpty() && !cate.equals("0")) l.removeIf(c -> !inCate(s(find("products", "id", s(c, "product_id")), "cate_id"), cate));
            return page(r, sorted(r, l, "id"), Api::comment);
        });
        on("GET", "api/comment/isLike", r -> ok(o("flag", liked(me(r), r.p("comment_id")) ? "1" : "0")));
        on("POST", "api/comment/like", r -> {
            JsonObject u = me(r), c = get("comments", r.p("comment_id"));
            if (liked(u, s(c, "id"))) throw fail("您已经点赞过啦！");
            add("likes", o("user_id", s(u, "user_id"), "comment_id", s(c, "id")));
            inc(c, "like_total", 1);
            return env(0, "点赞成功", null);
        });
        on("POST", "api/comment/info", r -> {
            JsonObject u = me(r);
            if (r.p("content").isEmpty()) throw fail("请输入评论内容");
            List<String> imgs = new ArrayList<>();
            for (String id : r.p("image").split(",")) if (!id.isEmpty()) imgs.add(uploads.containsKey(id) ? fileUrl(id) : id);
            JsonObject c = o("id", nextId("comments", "id"), "user_id", s(u, "user_id"), "content", r.p("content"), "pid", r.p("pid"),
                    "satisfaction", r.p("satisfaction"), "effect", r.p("effect"), "evaluate", r.p("evaluate"), "images", imgs,
                    "add_time", now(), "op_time", r.p("op_time"), "like_total", "0", "reply_total", "0");
            if (!r.p("reply_id").isEmpty()) {
                JsonObject parent = get("comments", r.p("reply_id"));
                if (!s(parent, "reply_id").isEmpty()) parent = get("comments", s(parent, "reply_id"));
                inc(parent, "reply_total", 1);
                c.addProperty("reply_id", s(parent, "id"));
                c.addProperty("product_id", s(parent, "product_id"));
                c.addProperty("order_id", "");
            } else {
                JsonObject ord = mine(u, r.p("item_id"));
                if (!s(ord, "status").equals("40")) throw fail("订单完成后才能评价");
                c.addProperty("reply_id", "");
                c.addProperty("product_id", s(ord, "product_id"));
                c.addProperty("order_id", s(ord, "id"));
            }
            add("comments", c);
            return env(0, "评论成功", null);
        });

        on("GET", "api/coupon/{token}", r -> {
            List<JsonObject> l = myCoupons(me(r));
            if (!r.p("status").isEmpty()) l.removeIf(uc -> !ucStatus(uc).equals(r.p("status")));
            return page(r, l, Api::coupon);
        });
        on("POST", "api/coupon/{token}", r -> {
            JsonObject u = me(r), red = find("redeem", "code", r.p("key"));
            if (red != null) {
                if (!s(red, "used_by").isEmpty()) throw fail("兑换码已被使用");
                red.addProperty("used_by", s(u, "user_id"));
                grant(u, s(red, "key"));
                return env(0, "兑换成功", null);
            }
            JsonObject c = find("coupons", "key", r.p("key"));
            if (c == null || !s(c, "public").equals("1")) throw fail("兑换码不正确");
            if (owned(u, s(c, "key")) != null) throw fail("您已领取过该优惠券");
            grant(u, s(c, "key"));
            return env(0, "领取成功", null);
        });
        on("POST", "api/subject/package", r -> {
            JsonObject u = me(r), sub = get("subjects", r.p("subject_id"));
            if (inArr(u, "subjects", s(sub, "id"))) throw fail("您已领取过该礼包");
            if (!u.has("subjects")) u.add("subjects", new JsonArray());
            u.getAsJsonArray("subjects").add(s(sub, "id"));
            for (JsonElement k : sub.getAsJsonArray("coupons")) grant(u, k.getAsString());
            return env(0, "领取成功", null);
        });

        on("GET", "api/order/userCoupons", r -> {
            JsonObject u = me(r), p = get("products", r.p("product_id"));
            List<JsonObject> usable = usable(u, p, r);
            JsonObject data = amounts(p, r, chosen(usable, r.p("coupon_id")));
            data.add("coupon_list", json(map(usable, Api::coupon)));
            return ok(data);
        });
        on("POST", "api/order/info", r -> {
            JsonObject u = me(r), p = get("products", r.p("product_id"));
            if (!s(p, "is_show").equals("1")) throw fail("该项目已下架");
            String phone = r.p("phone");
            if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
            if (!r.p("code").isEmpty()) checkCode(phone, r.p("code"));
            JsonObject uc = chosen(usable(u, p, r), r.p("coupon_id")), ord = amounts(p, r, uc);
            String id = nextId("orders", "id"), sn = "YM" + now().replaceAll("\\D", "") + id;
            for (Object[] kv : new Object[][]{{"id", id}, {"order_sn", sn}, {"user_id", s(u, "user_id")}, {"product_id", s(p, "id")},
                    {"quantity", "" + qty(r)}, {"type", r.p("type")}, {"phone", phone}, {"remark", r.p("remark")},
                    {"uc_id", s(uc, "uc_id")}, {"status", "10"}, {"add_time", now()}})
                ord.addProperty((String) kv[0], (String) kv[1]);
            if (uc != null) uc.addProperty("status", "1");
            add("orders", ord);
            return ok(o("order_id", id, "order_sn", sn));
        });
        on("GET", "api/orders/{token}", r -> {
            String uid = s(me(r), "user_id"), st = r.p("status");
            List<JsonObject> l = all("orders");
            l.removeIf(x -> !s(x, "user_id").equals(uid) || !st.isEmpty() && !Arrays.asList(st.split(",")).contains(s(x, "status")));
            if (r.p("comment").equals("1")) l.removeIf(x -> commentNum(s(x, "id")) > 0);
            Collections.reverse(l);
            return page(r, l, Api::order);
        });
        on("GET", "api/order/{token}/{id}", r -> ok(order(mine(me(r), r.p("id")))));
        on("POST", "api/order/cannel", r -> {
            JsonObject ord = mine(me(r), r.p("order_id"));
            if (!s(ord, "status").equals("10")) throw fail("该订单不能取消");
            ord.addProperty("status", "0");
            JsonObject uc = find("user_coupons", "uc_id", s(ord, "uc_id"));
            if (uc != null) uc.addProperty("status", "0");
            return env(0, "订单已取消", null);
        });
        on("POST", "api/order/refund", r -> {
            JsonObject ord = mine(me(r), r.p("order_id"));
            boolean apply = s(ord, "status").equals("20"); // a paid order asks for a refund, one asking (21) withdraws it
            if (!apply && !s(ord, "status").equals("21")) throw fail("该订单不能退款");
            ord.addProperty("status", apply ? "21" : "20");
            ord.addProperty("refund_reason", r.p("refund_reason"));
            return env(0, apply ? "退款申请已提交" : "已取消退款", null);
        });
        on("POST", "api/order/prePay", r -> {
            JsonObject u = me(r), ord = r.p("order_id").isEmpty() ? find("orders", "order_sn", r.p("order_sn")) : mine(u, r.p("order_id"));
            if (ord == null || !s(ord, "user_id").equals(s(u, "user_id"))) throw fail("订单不存在");
            if (!s(ord, "status").equals("10")) throw fail("该订单无需支付");
            JsonObject mch = db.getAsJsonObject("wxpay");
            JsonObject pay = o("appid", s(mch, "appid"), "mch_id", s(mch, "mch_id"), "prepay_id", "wx" + UUID.randomUUID().toString().replace("-", ""),
                    "nonce_str", Long.toHexString(RND.nextLong()), "timestamp", "" + System.currentTimeMillis() / 1000);
            pay.addProperty("sign", sign(pay, s(mch, "key")));
            return ok(pay);
        });
    }

    /** The merchant's sign: MD5, upper-case hex, of the fields as k=v sorted by name and joined by &, then &key=. */
    static String sign(JsonObject fields, String key) {
        StringBuilder b = new StringBuilder();
        for (String k : new TreeSet<>(fields.keySet())) b.append(k).append('=').append(s(fields, k)).append('&');
        try {
            byte[] h = java.security.MessageDigest.getInstance("MD5").digest((b + "key=" + key).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return String.format("%032X", new java.math.BigInteger(1, h));
        } catch (java.security.NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }

    static JsonObject sendCode(String phone) {
        if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        String code = String.format("%04d", RND.nextInt(10000));
        codes.put(phone, code);
        System.out.println("[stubserver] verification code for " + phone + ": " + code);
        return env(0, "验证码发送成功", null);
    }

    /** Accepts the last code sent to this phone once. */
    static void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) throw fail("验证码错误");
        codes.remove(phone);
    }

    static JsonObject newUser(String phone, String password) {
        String id = nextId("users", "user_id");
        return add("users", o("user_id", id, "phone", phone, "password", password,
                "user_name", phone.isEmpty() ? "用户" + id : phone.substring(0, 3) + "****" + phone.substring(7), "name", "普通会员", "sex", "0",
                "region_id", "0", "invite_code", "" + (100000 + Integer.parseInt(id)), "level", "1", "point", "0", "image", "",
                "email", "", "mesg", "1", "dnd", "0"));
    }

    static String collectKind(Req r) {
        int t = (int) d(r.p("type"));
        if (!isNum(r.p("type")) || t < 0 || t > 3) throw fail("类型错误");
        return COLLECT_KINDS[t];
    }

    static JsonObject collect(JsonObject u, Req r) {
        for (JsonObject c : all("collects"))
            if (s(c, "user_id").equals(s(u, "user_id")) && s(c, "type").equals(r.p("type")) && s(c, "relate_id").equals(r.p("relate_id"))) return c;
        return null;
    }

    static boolean liked(JsonObject u, String commentId) {
        for (JsonObject l : all("likes")) if (s(l, "user_id").equals(s(u, "user_id")) && s(l, "comment_id").equals(commentId)) return true;
        return false;
    }

    static int commentNum(String orderId) {
        int n = 0;
        for (JsonObject c : all("comments")) if (!orderId.isEmpty() && s(c, "order_id").equals(orderId) && s(c, "reply_id").isEmpty()) n++;
        return n;
    }

    static JsonObject comment(JsonObject c) {
        JsonObject u = find("users", "user_id", s(c, "user_id")), p = find("products", "id", s(c, "product_id"));
        JsonObject v = pick(c, "id", "content", "op_time", "add_time", "like_total", "reply_total", "satisfaction", "effect", "evaluate", "product_id");
        v.addProperty("image", s(u, "image"));
        v.addProperty("username", s(u, "user_name"));
        v.add("order_info", o("id", s(c, "order_id"), "product_name", s(p, "name"), "comment_num", "" + commentNum(s(c, "order_id"))));
        v.add("image_list", images(c, "image"));
        return v;
    }

    // ---- coupons ----
    static boolean fits(JsonObject coupon, JsonObject product) {
        return s(coupon, "cate_id").equals("0") || inCate(s(product, "cate_id"), s(coupon, "cate_id"));
    }

    static JsonObject owned(JsonObject u, String key) {
        for (JsonObject uc : myCoupons(u)) if (s(uc, "key").equals(key)) return uc;
        return null;
    }

    static List<JsonObject> myCoupons(JsonObject u) {
        List<JsonObject> l = all("user_coupons");
        l.removeIf(uc -> !s(uc, "user_id").equals(s(u, "user_id")));
        return l;
    }

    static void grant(JsonObject u, String key) {
        add("user_coupons", o("uc_id", nextId("user_coupons", "uc_id"), "user_id", s(u, "user_id"), "key", key, "status", "0"));
    }

    /** "0" unused, "1" used, "2" expired. */
    static String ucStatus(JsonObject uc) {
        return s(uc, "status").equals("1") ? "1" : s(find("coupons", "key", s(uc, "key")), "end_time").compareTo(now()) < 0 ? "2" : "0";
    }

    static JsonObject coupon(JsonObject uc) {
        JsonObject c = find("coupons", "key", s(uc, "key")).deepCopy();
        c.addProperty("uc_id", s(uc, "uc_id"));
        c.addProperty("status", ucStatus(uc));
        return c;
    }

    // ---- orders ----
    static int qty(Req r) { return Math.max(1, (int) d(r.p("quantity"))); }

    /** Unit price by pay type: "2" plan price, "0" price less subsidy, "1" deposit, else price. */
    static double goods(JsonObject p, Req r) {
        String t = r.p("type");
        double unit = t.equals("2") ? d(s(p, s(p, "plan_id").equals("0") ? "price" : "plan_price"))
                : t.equals("0") ? d(s(p, "price")) - d(s(p, "subsidy")) : t.equals("1") ? d(s(p, "deposit")) : d(s(p, "price"));
        return unit * qty(r);
    }

    static List<JsonObject> usable(JsonObject u, JsonObject p, Req r) {
        double goods = goods(p, r);
        List<JsonObject> l = myCoupons(u);
        l.removeIf(uc -> {
            JsonObject c = find("coupons", "key", s(uc, "key"));
            return !ucStatus(uc).equals("0") || !fits(c, p) || d(s(c, "condition")) > goods;
        });
        return l;
    }

    static JsonObject chosen(List<JsonObject> usable, String ucId) {
        if (ucId.isEmpty()) return null;
        for (JsonObject uc : usable) if (s(uc, "uc_id").equals(ucId)) return uc;
        throw fail("该优惠券不可用");
    }

    static JsonObject amounts(JsonObject p, Req r, JsonObject uc) {
        double goods = goods(p, r), money = uc == null ? 0 : Math.min(goods, d(s(find("coupons", "key", s(uc, "key")), "value")));
        return o("goods_amount", money(goods), "money", money(money), "order_amount", money(goods - money));
    }

    static JsonObject mine(JsonObject u, String orderId) {
        JsonObject ord = find("orders", "id", orderId);
        if (ord == null || !s(ord, "user_id").equals(s(u, "user_id"))) throw fail("订单不存在");
        return ord;
    }

    static JsonObject order(JsonObject ord) {
        JsonObject p = find("products", "id", s(ord, "product_id")), h = find("hospitals", "id", s(p, "hospital_id")), v = ord.deepCopy();
        String st = s(ord, "status");
        v.addProperty("name", s(p, "name"));
        v.addProperty("image", s(p, "image"));
        v.addProperty("comment_num", "" + commentNum(s(ord, "id")));
        JsonObject info = pick(p, "name", "title", "price");
        info.addProperty("doctor_name", s(find("doctors", "id", s(p, "doctor_id")), "name"));
        for (String k : new String[]{"name", "address", "lat", "lng"}) info.addProperty(k.equals("name") ? "hospital_name" : k, s(h, k));
        v.add("product_info", info);
        List<JsonObject> codeList = new ArrayList<>();
        if (List.of("20", "21", "22", "40").contains(st))
            for (int i = 0; i < (int) d(s(ord, "quantity")); i++)
                codeList.add(o("code", String.format("%08d", Math.abs((s(ord, "order_sn") + i).hashCode()) % 100000000), "status", st.equals("40") ? "1" : "0"));
        v.add("code_list", json(codeList));
        return v;
    }
}
