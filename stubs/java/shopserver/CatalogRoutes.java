// Stand-in for the app's shop server: catalogue, goods, stores, news and start-up endpoints.
package shopserver;

import static shopserver.ShopServer.decimal;
import static shopserver.ShopServer.find;
import static shopserver.ShopServer.money;
import static shopserver.ShopServer.obj;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.paged;
import static shopserver.ShopServer.pub;
import static shopserver.ShopServer.pubList;
import static shopserver.ShopServer.where;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

final class CatalogRoutes {
    /** City id, name, latitude, longitude. */
    static final String[][] CITIES = {
            {"1324", "杭州市", "30.274085", "120.155070"},
            {"1325", "宁波市", "29.868336", "121.543990"},
            {"1", "上海市", "31.231706", "121.472644"}};

    private final ShopServer s;
    private final long saleEnd = System.currentTimeMillis() / 1000 + 3 * 24 * 3600;

    CatalogRoutes(ShopServer s) throws Exception {
        this.s = s;
        seed();

        s.route("Public/start_img", r -> ok(obj("img", new JSONArray().put(obj("logo", s.img("start"))))));
        s.route("Public/android", r -> ok(obj("version", "1.1", "is_force", "0",
                "url", s.host() + "download/maintain-1.1.apk")));
        s.route("Public/payment", r -> ok(payments(s)));
        s.route("index/index", r -> {
            String[] city = city(r.p("city_id"));
            List<JSONObject> local = byPoints(where(s.stores, o -> o.optString("_city").equals(city[0])));
            JSONObject home = obj("ad_list", banners("home"), "title", city[1] + "推荐门店");
            if (local.isEmpty()) {
                // no store in this city yet: the best stores elsewhere
                home.put("type", "news").put("title", "热门门店").put("sale_list", rows(byPoints(s.stores)));
            } else {
                home.put("type", "store").put("store_list", rows(local));
            }
            return ok(home);
        });
        s.route("index/discovery", r -> ok(obj("news", pubList(where(s.news, o -> !o.has("_hidden"))))));
        s.route("index/saleCarList", r -> {
            JSONArray sale = new JSONArray();
            for (JSONObject g : s.goods) {
                if (g.has("_sale")) sale.put(pub(g));
            }
            return ok(obj("ad_list", banners("vehicle"), "server_time", ShopServer.now(),
                    "activity", new JSONArray().put(obj("end_time", String.valueOf(saleEnd), "goods", sale))));
        });
        s.route("Store/lists", r -> {
            String[] city = city(r.p("city"));
            List<JSONObject> list = where(s.stores, o -> o.optString("_city").equals(city[0]));
            if ("points".equals(r.p("orderType"))) list = byPoints(list);
            JSONObject reply = paged(storeRows(list), r);
            return reply.put("list", obj("title", city[1] + "门店", "list", reply.get("list")));
        });
        s.route("Store/distance", r -> {
            String[] city = city(r.p("city"));
            double lat = decimal(r.p("latitude")).doubleValue(), lng = decimal(r.p("longitude")).doubleValue();
            List<JSONObject> list = storeRows(where(s.stores, o -> o.optString("_city").equals(city[0])));
            for (JSONObject o : list) {
                o.put("distance", String.format(Locale.ROOT, "%.1f", km(lat, lng, o.getDouble("latitude"), o.getDouble("longitude"))));
            }
            list.sort(Comparator.comparingDouble(o -> Double.parseDouble(o.optString("distance"))));
            JSONObject reply = paged(list, r);
            return reply.put("list", obj("title", "附近门店", "list", reply.get("list")));
        });
        s.route("Information/content", r -> {
            String id = r.need("id", "缺少内容编号");
            if ("store".equals(r.p("type"))) {
                JSONObject store = find(s.stores, "id", id);
                if (store == null) throw new ShopServer.Fail("400", "门店不存在");
                List<JSONObject> latest = comments("_store", id);
                return ok(storeRow(store).put("comment", pubList(latest.subList(0, Math.min(3, latest.size())))));
            }
            JSONObject article = find(s.news, "id", id);
            if (article == null) throw new ShopServer.Fail("400", "内容不存在");
            return ok(pub(article));
        });
        s.route("Comment/comment_lists", r -> paged(comments("goods".equals(r.p("type")) ? "_goods" : "_store",
                r.need("id", "缺少编号")), r));
        s.route("Goods/comment", r -> paged(comments("_goods", r.need("id", "缺少商品编号")), r));
        s.route("Goods/index", r -> {
            JSONObject g = goods(r.need("id", "缺少商品编号"));
            List<JSONObject> latest = comments("_goods", g.optString("id"));
            JSONObject detail = pub(g).put("cart_num", r.user == null ? "0" : String.valueOf(cartCount(s, r.user)))
                    .put("comment_num", String.valueOf(latest.size()));
            if (!latest.isEmpty()) detail.put("comment", pub(latest.get(0)));
            return ok(detail);
        });
        s.route("Goods/get_goods_spec", r -> {
            JSONObject g = goods(r.need("id", "缺少商品编号"));
            boolean store = "store".equals(r.p("type"));
            List<String> chosen = r.p("spec_id").isEmpty() ? List.of() : List.of(r.p("spec_id").split(","));
            BigDecimal low = null;
            int stock = 0;
            JSONArray attrs = g.getJSONArray("_attrs");
            for (int i = 0; i < attrs.length(); i++) {
                JSONObject a = attrs.getJSONObject(i);
                List<String> ids = List.of(a.getString("_ids").split(","));
                if (!ids.containsAll(chosen)) continue;
                String price = a.getString(store ? "_store_price" : "price");
                if (chosen.containsAll(ids)) {
                    return ok(obj("attr_id", a.getString("attr_id"), "attr_name", a.getString("attr_name"),
                            "stock", a.getString("stock"), "price", price, "sell_num", store ? a.getString("_store_num") : "1"));
                }
                low = low == null || decimal(price).compareTo(low) < 0 ? decimal(price) : low;
                stock += ShopServer.number(a.getString("stock"));
            }
            if (low == null) throw new ShopServer.Fail("400", "该规格暂无库存");
            return ok(obj("price", money(low), "stock", String.valueOf(stock)));
        });
        s.route("Search/lists", r -> {
            String[] words = r.p("keywords").split("\\s+");
            List<JSONObject> hits = new ArrayList<>();
            for (int want = words.length; want > 0; want--) {
                for (JSONObject g : shopGoods()) {
                    StringBuilder text = new StringBuilder(g.optString("title"));
                    JSONArray attrs = g.getJSONArray("_attrs");
                    for (int i = 0; i < attrs.length(); i++) text.append(' ').append(attrs.getJSONObject(i).getString("attr_name"));
                    int count = 0;
                    for (String w : words) {
                        if (text.toString().toLowerCase().contains(w.toLowerCase())) count++;
                    }
                    if (count == want) hits.add(g);
                }
            }
            return paged(hits, r);
        });
        s.route("Sell/goods_list", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : shopGoods()) {
                BigDecimal low = null;
                JSONArray attrs = g.getJSONArray("_attrs");
                for (int i = 0; i < attrs.length(); i++) {
                    BigDecimal p = decimal(attrs.getJSONObject(i).getString("_store_price"));
                    low = low == null || p.compareTo(low) < 0 ? p : low;
                }
                rows.add(pub(g).put("price", money(low)));
            }
            return paged(rows, r);
        });
        s.route("Map/imap_store", r -> {
            String[] city = city(r.p("id"));
            return ok(obj("id", city[0], "name", city[1], "latitude", Double.parseDouble(city[2]),
                    "longitude", Double.parseDouble(city[3]),
                    "store_list", new JSONArray(storeRows(where(s.stores, o -> o.optString("_city").equals(city[0]))))));
        });
    }

    static JSONArray payments(ShopServer s) {
        return new JSONArray().put(obj("type", "alipay", "title", "支付宝支付", "logo", s.img("pay_alipay")))
                .put(obj("type", "weixin", "title", "微信支付", "logo", s.img("pay_weixin")));
    }

    /** Goods and spec combination (attr) of an attr_id, or null. */
    static JSONObject[] attr(ShopServer s, String attrId) throws Exception {
        for (JSONObject g : s.goods) {
            JSONArray attrs = g.getJSONArray("_attrs");
            for (int i = 0; i < attrs.length(); i++) {
                if (attrs.getJSONObject(i).getString("attr_id").equals(attrId)) {
                    return new JSONObject[]{g, attrs.getJSONObject(i)};
                }
            }
        }
        return null;
    }

    static int cartCount(ShopServer s, JSONObject user) {
        int count = 0;
        for (JSONObject c : where(s.carts, o -> o.optString("_uid").equals(user.optString("id")))) {
            count += ShopServer.number(c.optString("goods_num"));
        }
        return count;
    }

    private JSONObject goods(String id) throws ShopServer.Fail {
        JSONObject g = find(s.goods, "id", id);
        if (g == null) throw new ShopServer.Fail("400", "商品不存在或已下架");
        return g;
    }

    private List<JSONObject> shopGoods() {
        return where(s.goods, o -> !"service".equals(o.optString("_kind")));
    }

    /**
     * The city of an id: Hangzhou when none is sent; a city of the app's own city table (its asset
     * city_location.json) by its name, without stores; a city without stores (centred on Hangzhou) when unknown.
     */
    private static String[] city(String id) throws Exception {
        for (String[] c : CITIES) {
            if (c[0].equals(id)) return c;
        }
        JSONArray table = new JSONObject(new String(Files.readAllBytes(Paths.get("src/main/assets/city_location.json")),
                StandardCharsets.UTF_8)).getJSONArray("list");
        for (int i = 0; i < table.length(); i++) {
            JSONObject c = table.getJSONObject(i);
            if (c.optString("id").equals(id)) return new String[]{id, c.optString("name"), c.optString("latitude"), c.optString("longitude")};
        }
        return id.isEmpty() ? CITIES[0] : new String[]{id, "当前城市", CITIES[0][2], CITIES[0][3]};
    }

    /** Comments on a goods item or store, newest first. */
    private List<JSONObject> comments(String key, String id) {
        List<JSONObject> list = where(s.comments, o -> o.optString(key).equals(id));
        list.sort(Comparator.comparingLong((JSONObject o) -> o.optLong("add_time")).reversed());
        return list;
    }

    /** A store as lists show it: with its score and comment count from its comments. */
    private JSONObject storeRow(JSONObject store) throws Exception {
        List<JSONObject> list = comments("_store", store.optString("id"));
        double sum = 0;
        for (JSONObject c : list) sum += c.getDouble("points");
        double point = list.isEmpty() ? 5.0 : Math.round(sum / list.size() * 10) / 10.0;
        return pub(store).put("points", String.valueOf(point)).put("point", point)
                .put("comment_num", String.valueOf(list.size()));
    }

    private List<JSONObject> storeRows(List<JSONObject> stores) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject store : stores) rows.add(storeRow(store));
        return rows;
    }

    private JSONArray rows(List<JSONObject> stores) throws Exception {
        return new JSONArray(storeRows(stores));
    }

    private List<JSONObject> byPoints(List<JSONObject> stores) throws Exception {
        List<JSONObject> rows = storeRows(stores);
        rows.sort(Comparator.comparingDouble((JSONObject o) -> o.optDouble("point")).reversed());
        List<JSONObject> sorted = new ArrayList<>();
        for (JSONObject row : rows) sorted.add(find(s.stores, "id", row.optString("id")));
        return sorted;
    }

    private JSONArray banners(String place) {
        return "home".equals(place)
                ? new JSONArray().put(obj("id", "1", "type", "0", "content", "101", "title", "米其林轮胎特惠", "logo", s.img("banner_home_1")))
                        .put(obj("id", "2", "type", "1", "content", "1", "title", "新手保养指南", "logo", s.img("banner_home_2")))
                : new JSONArray().put(obj("id", "3", "type", "0", "content", "201", "title", "机油限时抢购", "logo", s.img("banner_vehicle_1")))
                        .put(obj("id", "4", "type", "1", "content", "2", "title", "冬季轮胎保养要点", "logo", s.img("banner_vehicle_2")));
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    // ---- the seeded catalogue ----

    private void seed() throws Exception {
        goods("101", "米其林 浩悦 轮胎", "tyre", "899", 1260, new String[][]{{"规格", "205/55R16", "215/55R17", "225/45R17"}}, 599, 699, 799);
        goods("102", "普利司通 泰然者 轮胎", "tyre", "799", 860, new String[][]{{"规格", "195/65R15", "205/55R16", "225/50R17"}}, 459, 529, 689);
        goods("103", "马牌 CC6 轮胎", "tyre", "999", 430, new String[][]{{"规格", "215/55R16", "235/60R18"}}, 489, 899);
        goods("201", "嘉实多 极护 全合成机油", "oil", "468", 2100, new String[][]{{"粘度", "0W/20", "5W/30", "5W/40"}, {"容量", "4L", "1L"}}, 398, 118, 368, 108, 358, 98);
        goods("202", "美孚 1号 全合成机油", "oil", "498", 1800, new String[][]{{"粘度", "0W/20", "5W/30", "5W/40"}, {"容量", "4L", "1L"}}, 428, 128, 398, 118, 388, 108);
        goods("203", "壳牌 超凡喜力 全合成机油", "oil", "428", 950, new String[][]{{"粘度", "5W/30", "5W/40"}, {"容量", "4L", "1L"}}, 329, 95, 319, 89);
        goods("301", "博世 机油滤清器", "part", "68", 640, new String[][]{{"型号", "标准款"}}, 45);
        goods("302", "博世 风翼雨刮片", "part", "198", 320, new String[][]{{"尺寸", "22+18寸", "24+16寸"}}, 128, 138);
        goods("401", "小保养工时", "service", "100", 0, new String[][]{{"服务", "标准工时"}}, 80);
        goods("402", "轮胎拆装与动平衡", "service", "160", 0, new String[][]{{"服务", "四轮"}}, 120);
        for (String id : new String[]{"101", "201", "202"}) find(s.goods, "id", id).put("_sale", true);

        String[][] stores = {
                {"1", "1324", "车养护·西湖店", "西湖区", "文三路398号", "0571-88001001", "30.280300", "120.129200"},
                {"2", "1324", "车养护·滨江店", "滨江区", "江南大道588号", "0571-88001002", "30.208400", "120.212000"},
                {"3", "1324", "车养护·萧山店", "萧山区", "市心中路818号", "0571-88001003", "30.183000", "120.264500"},
                {"4", "1325", "车养护·鄞州店", "鄞州区", "天童南路1号", "0574-88001004", "29.817000", "121.547000"}};
        List<String[]> all = new ArrayList<>(Arrays.asList(stores));
        for (int i = 1; i <= 11; i++) {
            // Shanghai: more stores than one page of a list
            all.add(new String[]{String.valueOf(10 + i), "1", "车养护·上海" + i + "号店", "浦东新区", "世纪大道" + i * 100 + "号",
                    "021-880010" + (10 + i), String.format(Locale.ROOT, "%.6f", 31.23 - i * 0.01), String.format(Locale.ROOT, "%.6f", 121.47 + i * 0.01)});
        }
        for (String[] st : all) {
            s.stores.add(obj("id", st[0], "_city", st[1], "title", st[2], "country_name", st[3], "address", st[4],
                    "tel", st[5], "latitude", Double.parseDouble(st[6]), "longitude", Double.parseDouble(st[7]),
                    "location", st[7] + "," + st[6], "weekday_title", "周一至周日", "hour", "08:30-18:00",
                    "desc", st[2] + "：机油保养、轮胎更换、四轮定位，进口设备，专业技师。",
                    "logo", s.img("store_" + st[0]), "pics", s.img("store_" + st[0]),
                    "child", new JSONArray().put(s.img("store_" + st[0] + "_1")).put(s.img("store_" + st[0] + "_2"))));
            comment("_store", st[0], "车友小李", "5", "师傅很专业，保养很快，环境也干净。", 3);
            comment("_store", st[0], "车友老张", "4", "价格透明，就是周末人有点多。", 9);
        }
        comment("_goods", "101", "车友小王", "5", "静音效果明显，抓地力好。", 5);
        comment("_goods", "101", "车友阿杰", "4", "物流很快，安装方便。", 12);
        comment("_goods", "201", "车友小陈", "5", "正品，换完发动机安静了不少。", 7);
        comment("_goods", "203", "车友大刘", "5", "用了三个月，说说感受：\n1. 冷启动噪音小了\n2. 油耗略有下降\n3. 换油周期可以放长", 1);
        for (int i = 2; i <= 12; i++) comment("_goods", "203", "车友" + i + "号", "4", "第" + i + "次买这款，一直在用。", i);

        article("1", "新手保养指南", "第一次给爱车做保养？看这一篇就够了。", "<p>小保养一般每5000-10000公里一次，包括更换机油和机油滤清器。</p>", 2);
        article("2", "冬季轮胎保养要点", "气温降低，胎压也会下降，记得定期检查。", "<p>冬季胎压每月至少检查一次，胎纹深度低于1.6毫米需要更换。</p>", 5);
        article("3", "机油怎么选？", "看懂粘度标号，选对机油。", "<p>5W/40 中的 5W 表示低温流动性，40 表示高温粘度。</p>", 8);
        article("31", "用户协议", "示例应用用户协议", "<p>欢迎使用示例应用。使用本服务即表示您同意本协议。</p>", 30).put("_hidden", true);
    }

    /** A goods item with every combination of one value per spec row, priced in row order. */
    private void goods(String id, String title, String kind, String market, int sold, String[][] specs, int... prices) {
        List<List<String[]>> combos = new ArrayList<>();
        combos.add(new ArrayList<>());
        JSONArray spceArray = new JSONArray();
        for (int row = 0; row < specs.length; row++) {
            JSONArray values = new JSONArray();
            List<List<String[]>> next = new ArrayList<>();
            for (List<String[]> combo : combos) {
                for (int v = 1; v < specs[row].length; v++) {
                    List<String[]> longer = new ArrayList<>(combo);
                    longer.add(new String[]{id + row + v, specs[row][v]});
                    next.add(longer);
                }
            }
            for (int v = 1; v < specs[row].length; v++) values.put(obj("id", id + row + v, "value", specs[row][v]));
            combos = next;
            spceArray.put(obj("title", specs[row][0], "value", values));
        }
        JSONArray attrs = new JSONArray();
        int stock = 0;
        for (int i = 0; i < combos.size(); i++) {
            StringBuilder ids = new StringBuilder(), names = new StringBuilder();
            for (String[] value : combos.get(i)) {
                ids.append(ids.length() > 0 ? "," : "").append(value[0]);
                names.append(names.length() > 0 ? "," : "").append(value[1]);
            }
            BigDecimal price = BigDecimal.valueOf(prices[i]);
            attrs.put(obj("attr_id", String.valueOf(Integer.parseInt(id) * 1000 + i + 1), "_ids", ids.toString(),
                    "attr_name", names.toString(), "price", money(price), "stock", "50",
                    "_store_price", money(price.multiply(new BigDecimal("0.8"))),
                    "_store_num", "tyre".equals(kind) ? "4" : "oil".equals(kind) ? "6" : "1"));
            stock += 50;
        }
        String brand = title.split(" ")[0];
        s.goods.add(obj("id", id, "title", title, "title_short", title.replace(" ", ""), "_kind", kind,
                "logo", s.img("goods_" + id), "price", money(BigDecimal.valueOf(Arrays.stream(prices).min().getAsInt())),
                "market_price", money(new BigDecimal(market)),
                "sales_num", String.valueOf(sold), "num", String.valueOf(stock + sold),
                "child", new JSONArray().put(s.img("goods_" + id + "_1")).put(s.img("goods_" + id + "_2")),
                "content", "<h3>" + title + "</h3><p>正品保证，全国联保。</p><img src=\"" + s.img("goods_" + id + "_detail") + "\"/>",
                "products", new JSONArray().put(obj("name", "品牌", "value", brand)).put(obj("name", "商品名称", "value", title)),
                "spce_array", spceArray, "_attrs", attrs));
    }

    private void comment(String key, String id, String user, String points, String content, int daysAgo) {
        s.comments.add(obj("id", s.nextId(), key, id, "user", user, "name", user, "avatar", s.img("avatar_" + user.hashCode()),
                "points", points, "content", content,
                "add_time", String.valueOf(System.currentTimeMillis() / 1000 - daysAgo * 86400L)));
    }

    private JSONObject article(String id, String title, String desc, String content, int daysAgo) {
        JSONObject a = obj("id", id, "title", title, "desc", desc, "content", content, "logo", s.img("news_" + id),
                "add_time", String.valueOf(System.currentTimeMillis() / 1000 - daysAgo * 86400L));
        s.news.add(a);
        return a;
    }
}
