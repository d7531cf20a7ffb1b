// Stand-in for the app's shop server: cart, orders and payment requests, seller orders, maintenance bookings and reviews.
package shopserver;

import static shopserver.ShopServer.decimal;
import static shopserver.ShopServer.find;
import static shopserver.ShopServer.money;
import static shopserver.ShopServer.number;
import static shopserver.ShopServer.obj;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.owned;
import static shopserver.ShopServer.paged;
import static shopserver.ShopServer.pub;
import static shopserver.ShopServer.where;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

final class OrderRoutes {
    /** Order list types: "All" (or empty) or a status; 1 unpaid, 2 paid/booked, 3 shipped, 4 received, 5 cancelled. */
    private static final Map<String, String> STATUS = Map.of("unpaid", "1", "send", "2", "receive", "3",
            "comment", "4", "complete", "4", "cancel", "5");
    private final ShopServer s;

    OrderRoutes(ShopServer s) throws Exception {
        this.s = s;
        seed();

        s.route("UserCart/user_join_cart", r -> {
            JSONObject[] ga = CatalogRoutes.attr(s, r.need("attr_id", "请选择商品规格"));
            if (ga == null || !ga[0].optString("id").equals(r.p("goods_id"))) throw new ShopServer.Fail("400", "商品规格不存在");
            int num = number(r.p("goods_num"));
            String uid = r.user().optString("id");
            JSONObject line = find(where(s.carts, c -> c.optString("_uid").equals(uid)), "attr_id", ga[1].getString("attr_id"));
            int total = num + (line == null ? 0 : number(line.optString("goods_num")));
            if (num <= 0) throw new ShopServer.Fail("400", "购买数量不正确");
            if (total > number(ga[1].getString("stock"))) throw new ShopServer.Fail("400", "库存不足");
            if (line == null) {
                line = obj("id", s.nextId(), "_uid", uid, "goods_id", ga[0].optString("id"), "attr_id", ga[1].getString("attr_id"),
                        "attr_name", ga[1].getString("attr_name"), "is_choose", "1");
                s.carts.add(0, line);
            }
            line.put("goods_num", String.valueOf(total));
            return ok(obj("goods_num", String.valueOf(CatalogRoutes.cartCount(s, r.user()))), "已加入购物车");
        });
        s.route("UserCart/user_cart_list", r -> {
            JSONArray rows = new JSONArray();
            for (JSONObject line : cart(r.user())) {
                JSONObject[] ga = CatalogRoutes.attr(s, line.optString("attr_id"));
                rows.put(pub(line).put("title", ga[0].optString("title")).put("logo", ga[0].optString("logo"))
                        .put("price", ga[1].getString("price")).put("stock", ga[1].getString("stock")));
            }
            return withTotal(ok(rows), r);
        });
        s.route("UserCart/user_cart_checked", r -> {
            List<String> ids = Arrays.asList(r.p("id").split(","));
            for (JSONObject line : cart(r.user())) {
                if (r.p("id").isEmpty() || ids.contains(line.optString("id"))) {
                    line.put("is_choose", "checked".equals(r.p("type")) ? "1" : "0");
                }
            }
            return withTotal(ok(null), r);
        });
        s.route("UserCart/user_cart_del", r -> {
            List<String> ids = Arrays.asList(r.need("id", "请选择要删除的商品").split(","));
            s.carts.removeAll(where(cart(r.user()), c -> ids.contains(c.optString("id"))));
            return withTotal(ok(obj("goods_num", String.valueOf(CatalogRoutes.cartCount(s, r.user()))), "删除成功"), r);
        });
        s.route("UserCart/user_cart_num", r -> {
            JSONObject line = owned(s.carts, r.need("id", "缺少购物车编号"), r, "购物车商品");
            int num = number(r.p("goods_num"));
            if (num <= 0) throw new ShopServer.Fail("400", "购买数量不正确");
            if (num > number(CatalogRoutes.attr(s, line.optString("attr_id"))[1].getString("stock"))) {
                throw new ShopServer.Fail("400", "库存不足");
            }
            line.put("goods_num", String.valueOf(num));
            return withTotal(ok(obj("goods_num", String.valueOf(num))), r);
        });

        s.route("Order/order_confrim", r -> {
            List<JSONObject> lines = lines(r);
            BigDecimal total = total(lines), postage = postage(r, total);
            JSONArray goods = new JSONArray();
            for (JSONObject l : lines) {
                goods.put(obj("goods_id", l.get("goods_id"), "attr_id", l.get("attr_id"), "attr_name", l.get("attr_name"),
                        "title", l.get("title"), "logo", l.get("logo"), "price", l.get("price"), "market_price", l.get("market_price"),
                        "stock", l.get("stock"), "cart_num", l.get("num"), "cart_id", l.get("cart_id"),
                        "uid", r.user().optString("id"), "weight", "", "postage_id", "", "is_delete", "0"));
            }
            JSONObject build = obj("postage", money(postage), "order_total", money(total.add(postage)), "goods_list", goods,
                    "payment", CatalogRoutes.payments(s));
            JSONObject address = address(r, false);
            if (address != null) build.put("address_info", pub(address));
            return ok(build);
        });
        s.route("Order/order_submit", r -> {
            List<JSONObject> lines = lines(r);
            JSONObject address = address(r, true);
            String payment = payment(r);
            BigDecimal total = total(lines);
            JSONArray goods = new JSONArray();
            for (JSONObject l : lines) {
                JSONObject attr = CatalogRoutes.attr(s, l.getString("attr_id"))[1];
                attr.put("stock", String.valueOf(number(attr.getString("stock")) - l.getInt("num")));
                s.carts.removeIf(c -> c.optString("id").equals(l.optString("cart_id")));
                goods.put(goodsLine(l));
            }
            JSONObject order = order(r.user(), "store".equals(r.p("type")) ? "store" : "goods", "1", total, postage(r, total), goods);
            order.put("_addr", pub(address)).put("_pay", payment);
            s.notice(r.user().optString("id"), "订单已提交", "订单" + order.optString("order_no") + "待付款", "order", order.optString("order_no"));
            return ok(obj("order_no", order.optString("order_no"), "pay_info", payInfo(order, payment)), "下单成功");
        });
        s.route("Order/order_second", r -> {
            JSONObject order = order(r, false);
            if (!"1".equals(order.optString("status"))) throw new ShopServer.Fail("400", "该订单无需支付");
            String payment = payment(r);
            order.put("_pay", payment);
            return ok(obj("order_no", order.optString("order_no"), "pay_info", payInfo(order, payment)));
        });
        s.route("alipay/notify", r -> {
            JSONObject order = find(s.orders, "order_no", r.need("out_trade_no", "缺少订单号"));
            if (order == null || !"TRADE_SUCCESS".equals(r.p("trade_status")) || !"1".equals(order.optString("status"))
                    || decimal(r.p("total_amount")).compareTo(decimal(amount(order))) != 0) {
                throw new ShopServer.Fail("400", "通知无效");
            }
            order.put("status", "2").put("trade_type", "alipay");
            return ok(null);
        });
        s.route("Order/order_list", r -> {
            String uid = r.user().optString("id");
            return paged(where(s.orders, o -> o.optString("_uid").equals(uid) && listed(o, r.p("type"))), r);
        });
        s.route("Order/order_details", r -> {
            JSONObject order = order(r, true);
            JSONObject store = find(s.stores, "id", order.optString("sid"));
            JSONObject detail = obj("order_info", pub(order), "goods_info", order.getJSONArray("goods_list"),
                    "latitude", store == null ? 0.0 : store.getDouble("latitude"),
                    "longitude", store == null ? 0.0 : store.getDouble("longitude"));
            if (order.has("_addr")) detail.put("addr_info", order.get("_addr"));
            if (order.has("_car")) {
                JSONObject owner = find(s.users, "id", order.optString("_uid"));
                detail.put("user", obj("name", owner == null ? "" : owner.optString("name"), "car", order.get("_car")));
            }
            return ok(detail);
        });
        s.route("Order/order_deal", r -> {
            JSONObject order = order(r, false);
            String status = order.optString("status"), type = r.p("type");
            if ("cancel".equals(type) && "1".equals(status)) {
                order.put("status", "5");
                JSONArray goods = order.getJSONArray("goods_list");
                for (int i = 0; i < goods.length(); i++) {
                    JSONObject attr = CatalogRoutes.attr(s, goods.getJSONObject(i).getString("attr_id"))[1];
                    attr.put("stock", String.valueOf(number(attr.getString("stock")) + goods.getJSONObject(i).getInt("goods_num")));
                }
                return ok(null, "订单已取消");
            } else if ("confirm".equals(type) && "3".equals(status)) {
                order.put("status", "4").put("_receive_time", ShopServer.now());
                JSONArray goods = order.getJSONArray("goods_list");
                for (int i = 0; i < goods.length(); i++) {
                    JSONObject g = find(s.goods, "id", goods.getJSONObject(i).getString("goods_id"));
                    g.put("sales_num", String.valueOf(number(g.optString("sales_num")) + goods.getJSONObject(i).getInt("goods_num")));
                }
                return ok(null, "已确认收货");
            } else if ("del".equals(type) && ("4".equals(status) || "5".equals(status))) {
                order.put("_deleted", true);
                return ok(null, "订单已删除");
            }
            throw new ShopServer.Fail("400", "当前订单状态不能进行此操作");
        });
        s.route("order/order_express", r -> {
            JSONObject order = order(r, true);
            if (order.optString("send_time").isEmpty() || "map".equals(order.optString("type"))) {
                throw new ShopServer.Fail("400", "该订单暂无物流信息");
            }
            JSONArray trail = new JSONArray();
            if (order.has("_receive_time")) trail.put(obj("status", "已签收，感谢使用顺丰速运", "time", time(order.optString("_receive_time"))));
            trail.put(obj("status", "卖家已发货，顺丰速运已揽收", "time", time(order.optString("send_time"))));
            return ok(obj("expName", "顺丰速运", "expPhone", "95338", "deliverystatus", order.has("_receive_time") ? "3" : "2", "list", trail));
        });

        s.route("Sell/order_list", r -> {
            String sid = r.need("sid", "您还不是商家");
            return paged(where(s.orders, o -> o.optString("sid").equals(sid) && listed(o, r.p("type"))), r);
        });
        s.route("Sell/order_send", r -> {
            String sid = r.user().optString("sid");
            JSONObject order = find(s.orders, "id", r.need("order_id", "缺少订单编号"));
            if (sid.isEmpty() || order == null || !sid.equals(order.optString("sid"))) throw new ShopServer.Fail("400", "订单不存在");
            if (!"2".equals(order.optString("status"))) throw new ShopServer.Fail("400", "当前订单状态不能发货");
            order.put("status", "3").put("send_time", ShopServer.now());
            s.notice(order.optString("_uid"), "订单已发货", "订单" + order.optString("order_no") + "已由" + order.optString("store") + "处理",
                    "order", order.optString("order_no"));
            return ok(null, "操作成功");
        });

        s.route("map/order_submit", r -> {
            JSONObject user = r.user();
            JSONObject store = find(s.stores, "id", r.need("store", "请选择门店"));
            if (store == null) throw new ShopServer.Fail("400", "门店不存在");
            JSONObject car = owned(s.cars, r.need("car_id", "请选择车辆"), r, "车辆");
            String appoint = r.need("appoint", "请选择预约时间");
            List<JSONObject> lines = new ArrayList<>();
            for (String attrId : new java.util.LinkedHashSet<>(Arrays.asList(r.need("attr_id", "请选择保养项目").split(",")))) {
                line(lines, attrId, 1, "", false);
            }
            JSONArray goods = new JSONArray();
            for (JSONObject l : lines) goods.put(goodsLine(l));
            JSONObject order = order(user, "map", "1", total(lines), BigDecimal.ZERO, goods);
            order.put("car_id", car.optString("id")).put("sid", store.optString("id")).put("store", store.optString("title"))
                    .put("_car", pub(car).put("add_time", appoint)).put("_comment", r.p("comment"))
                    .put("_addr", obj("name", store.optString("title"), "phone", store.optString("tel"),
                            "city", store.optString("country_name"), "address", store.optString("address")));
            String no = order.optString("order_no");
            s.notice(user.optString("id"), "预约成功", store.optString("title") + "已收到您的保养预约", "order", no);
            for (JSONObject seller : where(s.users, u -> u.optString("sid").equals(store.optString("id")))) {
                s.notice(seller.optString("id"), "新的保养预约", user.optString("name") + "预约了" + car.optString("series_name") + "保养", "sell", no);
            }
            return ok(no, "预约成功");
        });

        s.route("Comment/goods_comment_post", r -> {
            for (JSONObject item : items(r)) {
                JSONObject order = reviewed(r, item);
                JSONObject goods = find(s.goods, "id", item.optString("goods_id", item.optString("id")));
                JSONObject[] ga = CatalogRoutes.attr(s, item.optString("attr_id"));
                if (goods == null && ga != null) goods = ga[0];
                for (JSONObject g : s.goods) {
                    if (goods == null && g.optString("title").equals(item.optString("goods_title", item.optString("title")))) goods = g;
                }
                if (goods == null && order != null && order.getJSONArray("goods_list").length() == 1) {
                    goods = find(s.goods, "id", order.getJSONArray("goods_list").getJSONObject(0).getString("goods_id"));
                }
                if (goods == null) throw new ShopServer.Fail("400", "评价的商品不存在");
                comment(r.user(), item, "_goods", goods.optString("id"));
            }
            return ok(null, "评价成功");
        });
        s.route("comment/store_comment_post", r -> {
            for (JSONObject item : items(r)) {
                JSONObject order = reviewed(r, item);
                String store = item.optString("store_id", item.optString("sid"));
                if (store.isEmpty() && order != null) store = order.optString("sid");
                if (find(s.stores, "id", store) == null) throw new ShopServer.Fail("400", "评价的门店不存在");
                comment(r.user(), item, "_store", store);
            }
            return ok(null, "评价成功");
        });
    }

    private List<JSONObject> cart(JSONObject user) {
        return where(s.carts, c -> c.optString("_uid").equals(user.optString("id")));
    }

    /** A cart reply with the total of the user's checked lines as all_price (the app's cart reads it there). */
    private JSONObject withTotal(JSONObject reply, ShopServer.Req r) throws Exception {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject line : cart(r.user())) {
            if ("1".equals(line.optString("is_choose"))) {
                String price = CatalogRoutes.attr(s, line.optString("attr_id"))[1].getString("price");
                total = total.add(decimal(price).multiply(decimal(line.optString("goods_num"))));
            }
        }
        return reply.put("all_price", money(total));
    }

    /** The lines to order: the attr_id and num sent (buy now), else the checked cart lines. */
    private List<JSONObject> lines(ShopServer.Req r) throws Exception {
        List<JSONObject> lines = new ArrayList<>();
        if (!r.p("attr_id").isEmpty()) {
            line(lines, r.p("attr_id"), number(r.p("num")), "", "store".equals(r.p("type")));
        } else {
            for (JSONObject c : cart(r.user())) {
                if ("1".equals(c.optString("is_choose"))) line(lines, c.optString("attr_id"), number(c.optString("goods_num")), c.optString("id"), false);
            }
        }
        if (lines.isEmpty()) throw new ShopServer.Fail("400", "请选择要购买的商品");
        return lines;
    }

    private void line(List<JSONObject> lines, String attrId, int num, String cartId, boolean restock) throws Exception {
        JSONObject[] ga = CatalogRoutes.attr(s, attrId);
        if (ga == null) throw new ShopServer.Fail("400", "商品规格不存在");
        JSONObject g = ga[0], a = ga[1];
        if (num <= 0) throw new ShopServer.Fail("400", "购买数量不正确");
        if (num > number(a.getString("stock")) && !"service".equals(g.optString("_kind"))) {
            throw new ShopServer.Fail("400", g.optString("title") + " 库存不足");
        }
        if (restock && num % number(a.getString("_store_num")) != 0) {
            throw new ShopServer.Fail("400", "进货数量须为" + a.getString("_store_num") + "的倍数");
        }
        lines.add(obj("goods_id", g.optString("id"), "attr_id", attrId, "attr_name", a.getString("attr_name"),
                "title", g.optString("title"), "logo", g.optString("logo"), "market_price", g.optString("market_price"),
                "price", a.getString(restock ? "_store_price" : "price"), "stock", a.getString("stock"), "num", num, "cart_id", cartId));
    }

    private static JSONObject goodsLine(JSONObject l) throws JSONException {
        return obj("goods_id", l.get("goods_id"), "attr_id", l.get("attr_id"), "goods_title", l.get("title"),
                "attr_name", l.get("attr_name"), "goods_price", l.get("price"), "goods_num", l.getInt("num"), "goods_logo", l.get("logo"));
    }

    private static BigDecimal total(List<JSONObject> lines) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject l : lines) total = total.add(decimal(l.optString("price")).multiply(BigDecimal.valueOf(l.optInt("num"))));
        return total;
    }

    /** Free shipping from 99 yuan and for restock orders, else 10 yuan. */
    private static BigDecimal postage(ShopServer.Req r, BigDecimal total) {
        return "store".equals(r.p("type")) || total.compareTo(new BigDecimal("99")) >= 0 ? BigDecimal.ZERO : BigDecimal.TEN;
    }

    /** The address sent as address_id, else the user's default (required: or a failure). */
    private JSONObject address(ShopServer.Req r, boolean required) throws ShopServer.Fail {
        if (!r.p("address_id").isEmpty()) return owned(s.addresses, r.p("address_id"), r, "收货地址");
        if (required) throw new ShopServer.Fail("400", "请选择收货地址");
        String uid = r.user().optString("id");
        List<JSONObject> mine = where(s.addresses, a -> a.optString("_uid").equals(uid));
        for (JSONObject a : mine) {
            if ("1".equals(a.optString("is_default"))) return a;
        }
        return mine.isEmpty() ? null : mine.get(0);
    }

    private static String payment(ShopServer.Req r) throws ShopServer.Fail {
        String payment = r.p("payment");
        if (!"alipay".equals(payment) && !"weixin".equals(payment)) throw new ShopServer.Fail("400", "请选择支付方式");
        return payment;
    }

    private JSONObject order(JSONObject user, String type, String status, BigDecimal total, BigDecimal postage, JSONArray goods) {
        String id = s.nextId();
        JSONObject order = obj("id", id, "order_no", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id,
                "_uid", user.optString("id"), "status", status, "type", type, "order_total", money(total), "postage", money(postage),
                "add_time", ShopServer.now(), "send_time", "", "is_comment", "0", "trade_type", "", "car_id", "", "sid", "", "store", "",
                "goods_list", goods);
        s.orders.add(0, order);
        return order;
    }

    /** The order named by order_no, for its owner (or, where sellerToo, the store's seller). */
    private JSONObject order(ShopServer.Req r, boolean sellerToo) throws ShopServer.Fail {
        JSONObject order = find(s.orders, "order_no", r.need("order_no", "缺少订单号"));
        JSONObject user = r.user();
        if (order != null && !order.has("_deleted") && (order.optString("_uid").equals(user.optString("id"))
                || sellerToo && !user.optString("sid").isEmpty() && user.optString("sid").equals(order.optString("sid")))) {
            return order;
        }
        throw new ShopServer.Fail("400", "订单不存在");
    }

    private static boolean listed(JSONObject order, String type) {
        String status = STATUS.getOrDefault(type, type);
        return !order.has("_deleted") && (status.isEmpty() || "All".equalsIgnoreCase(status) || status.equals(order.optString("status")));
    }

    /** What the app hands to the payment SDK: an order string for Alipay, a PayReq's fields for WeChat. */
    private Object payInfo(JSONObject order, String payment) throws JSONException {
        String amount = amount(order);
        String no = order.optString("order_no");
        if ("alipay".equals(payment)) {
            // Alipay expects sign_type and an RSA2 signature in the order string, with values
            // URL-encoded. This stub encodes nothing and signs with MD5 of the content plus
            // SECRET.
            String content = "app_id=standin&method=alipay.trade.app.pay&charset=utf-8&timestamp=" + time(ShopServer.now())
                    + "&notify_url=" + s.host() + "alipay/notify"
                    + "&biz_content=" + obj("out_trade_no", no, "total_amount", amount, "subject", "订单" + no);
            return content + "&sign=" + ShopServer.md5(content + ShopServer.SECRET);
        }
        // WeChat Pay signs a PayReq with MD5 over its fields, sorted as key=value pairs joined by
        // &, with &key= and the API key appended, then upper-cased. Here the MD5 is taken over the
        // JSON text plus SECRET instead. The prepayid is derived from the order number and amount,
        // where WeChat hands it out from a unified order.
        JSONObject req = obj("appid", "YOUR_WECHAT_APP_ID", "partnerid", "1900000109",
                "prepayid", "wx" + ShopServer.md5(no + amount).substring(0, 28), "noncestr", ShopServer.md5(no + System.nanoTime()).substring(0, 16),
                "timestamp", ShopServer.now(), "package", "Sign=WXPay");
        return req.put("sign", ShopServer.md5(req + ShopServer.SECRET).toUpperCase());
    }

    private static String amount(JSONObject order) {
        return money(decimal(order.optString("order_total")).add(decimal(order.optString("postage"))));
    }

    private static String time(String unix) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(unix) * 1000));
    }

    /** The items of a review's "lists": a JSON array of objects (or one object). */
    private static List<JSONObject> items(ShopServer.Req r) throws ShopServer.Fail {
        List<JSONObject> items = new ArrayList<>();
        try {
            Object value = new JSONTokener(r.need("lists", "请填写评价内容")).nextValue();
            JSONArray array = value instanceof JSONArray ? (JSONArray) value : new JSONArray().put(value);
            for (int i = 0; i < array.length(); i++) items.add(array.getJSONObject(i));
        } catch (JSONException e) {
            throw new ShopServer.Fail("400", "评价内容格式错误");
        }
        if (items.isEmpty()) throw new ShopServer.Fail("400", "请填写评价内容");
        for (JSONObject item : items) {
            if (item.optString("content").trim().isEmpty()) throw new ShopServer.Fail("400", "请填写评价内容");
        }
        return items;
    }

    /** The received order a review item names (order_id or order_no), now marked reviewed; null when none is named. */
    private JSONObject reviewed(ShopServer.Req r, JSONObject item) throws Exception {
        String id = item.optString("order_id", item.optString("order_no"));
        if (id.isEmpty()) return null;
        String uid = r.user().optString("id");
        for (JSONObject order : s.orders) {
            if ((order.optString("id").equals(id) || order.optString("order_no").equals(id)) && order.optString("_uid").equals(uid)) {
                if (!"4".equals(order.optString("status"))) throw new ShopServer.Fail("400", "确认收货后才能评价");
                return order.put("is_comment", "1");
            }
        }
        throw new ShopServer.Fail("400", "订单不存在");
    }

    private void comment(JSONObject user, JSONObject item, String key, String id) {
        String points = item.optString("points", item.optString("point", "5"));
        s.comments.add(obj("id", s.nextId(), key, id, "user", user.optString("name"), "name", user.optString("name"),
                "avatar", user.optString("avatar"), "points", points.isEmpty() ? "5" : points, "content", item.optString("content").trim(),
                "attr_name", item.optString("attr_name"), "add_time", ShopServer.now()));
    }

    /** The demo owner's orders in each state, and the booking store 1 (the owner's own store) has to serve. */
    private void seed() throws Exception {
        JSONObject demo = find(s.users, "id", "1");
        JSONObject address = find(s.addresses, "_uid", "1");
        String[][] seeds = {{"201001", "1", "1"}, {"101001", "4", "3"}, {"301001", "2", "4"}, {"302002", "1", "4"}};
        for (String[] seed : seeds) {
            List<JSONObject> lines = new ArrayList<>();
            line(lines, seed[0], number(seed[1]), "", false);
            BigDecimal total = total(lines);
            JSONObject order = order(demo, "goods", seed[2], total, total.compareTo(new BigDecimal("99")) >= 0 ? BigDecimal.ZERO : BigDecimal.TEN,
                    new JSONArray().put(goodsLine(lines.get(0))));
            order.put("_addr", pub(address)).put("_pay", "alipay");
            if (!"1".equals(seed[2])) order.put("trade_type", "alipay").put("send_time", ShopServer.now());
            if ("4".equals(seed[2])) order.put("_receive_time", ShopServer.now());
        }
        JSONObject car = find(s.cars, "_uid", "1");
        JSONObject store = find(s.stores, "id", "1");
        List<JSONObject> lines = new ArrayList<>();
        line(lines, "201005", 1, "", false);
        line(lines, "401001", 1, "", false);
        JSONObject booking = order(demo, "map", "2", total(lines), BigDecimal.ZERO,
                new JSONArray().put(goodsLine(lines.get(0))).put(goodsLine(lines.get(1))));
        booking.put("car_id", car.optString("id")).put("sid", "1").put("store", store.optString("title"))
                .put("_car", pub(car).put("add_time", String.valueOf(System.currentTimeMillis() / 1000 + 86400)))
                .put("_addr", obj("name", store.optString("title"), "phone", store.optString("tel"),
                        "city", store.optString("country_name"), "address", store.optString("address")));
        s.notice("1", "新的保养预约", "演示车主预约了大众朗逸保养", "sell", booking.optString("order_no"));
    }
}
