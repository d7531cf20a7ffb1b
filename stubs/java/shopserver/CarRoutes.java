// Stand-in for the app's shop server: car brands, series, specs, tyre and oil specs, the user's cars and maintenance items.
package shopserver;

import static shopserver.ShopServer.obj;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.owned;
import static shopserver.ShopServer.pub;
import static shopserver.ShopServer.pubList;
import static shopserver.ShopServer.where;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class CarRoutes {
    /** Brand id, name, letter. */
    private static final String[][] BRANDS = {
            {"1", "奥迪", "A"}, {"2", "宝马", "B"}, {"3", "本田", "B"}, {"4", "大众", "D"}, {"5", "丰田", "F"}};
    /** Series id, brand id, name, engine, tyre size, oil viscosity. */
    private static final String[][] SERIES = {
            {"11", "1", "奥迪A4L", "2.0T", "225/50R17", "5W/40"}, {"12", "1", "奥迪Q5", "2.0T", "235/60R18", "5W/40"},
            {"21", "2", "宝马3系", "2.0T", "225/45R17", "5W/30"}, {"31", "3", "本田雅阁", "2.0L", "215/55R17", "0W/20"},
            {"32", "3", "本田思域", "1.5T", "215/55R16", "0W/20"}, {"41", "4", "大众朗逸", "1.6L", "205/55R16", "5W/40"},
            {"42", "4", "大众速腾", "1.4T", "205/55R16", "5W/40"}, {"51", "5", "丰田卡罗拉", "1.2T", "195/65R15", "0W/20"}};
    private static final String[] YEARS = {"2018", "2016"};
    private static final String[] TRIMS = {"自动舒适型", "自动豪华型"};

    private final ShopServer s;
    private final JSONArray tyres = new JSONArray();
    private final JSONArray oils = new JSONArray();

    CarRoutes(ShopServer s) throws Exception {
        this.s = s;
        seed();

        s.route("Car/brand", r -> {
            JSONObject groups = new JSONObject();
            for (String[] b : BRANDS) {  // letters in order, so the app's letter index matches the list
                if (!groups.has(b[2])) groups.put(b[2], new JSONArray());
                groups.getJSONArray(b[2]).put(obj("id", b[0], "name", b[1], "pingyin", b[2], "logo", s.img("brand_" + b[0])));
            }
            return ok(groups);
        });
        s.route("Car/series", r -> {
            String brand = r.need("id", "缺少品牌编号");
            JSONArray list = new JSONArray();
            for (String[] x : SERIES) {
                if (x[1].equals(brand)) list.put(obj("id", x[0], "name", x[2], "logo", s.img("brand_" + brand)));
            }
            return ok(list);
        });
        s.route("Car/spec", r -> {
            String[] series = series(r.need("id", "缺少车系编号"));
            if (series == null) throw new ShopServer.Fail("400", "车系不存在");
            JSONObject years = new JSONObject();
            for (int y = 0; y < YEARS.length; y++) {
                JSONArray specs = new JSONArray();
                for (int t = 0; t < TRIMS.length; t++) {
                    specs.put(obj("id", specId(series, y, t), "name", specName(series, y, t)));
                }
                years.put(YEARS[y] + "款", specs);
            }
            return ok(years);
        });
        s.route("Car/tyre", r -> ok(tyres));
        s.route("Car/oil", r -> ok(oils));

        s.route("UserCar/user_car_list", r -> ok(pubList(cars(r.user()))));
        s.route("UserCar/user_car_del", r -> {
            JSONObject car = owned(s.cars, r.need("id", "缺少车辆编号"), r, "车辆");
            s.cars.remove(car);
            List<JSONObject> rest = cars(r.user());
            if ("1".equals(car.optString("is_default")) && !rest.isEmpty()) rest.get(0).put("is_default", "1");
            return ok(null, "删除成功");
        });
        s.route("UserCar/user_car_post", r -> {
            JSONObject user = r.user();
            String spec = r.need("spec_id", "请选择车型");
            String[] series = null;
            for (String[] x : SERIES) {
                for (int y = 0; y < YEARS.length; y++) {
                    for (int t = 0; t < TRIMS.length; t++) {
                        if (specId(x, y, t).equals(spec)) series = x;
                    }
                }
            }
            if (series == null || !series[0].equals(r.p("series_id")) || !series[1].equals(r.p("brand_id"))) {
                throw new ShopServer.Fail("400", "请选择正确的车型");
            }
            String id = r.p("id");
            JSONObject car = id.isEmpty() ? obj("id", s.nextId(), "_uid", user.optString("id"), "add_time", ShopServer.now())
                    : owned(s.cars, id, r, "车辆");
            for (String key : new String[]{"brand_id", "brand_name", "series_id", "series_name", "spec_id", "spec_name", "mileage", "content"}) {
                car.put(key, r.p(key));
            }
            car.put("logo", s.img("brand_" + series[1])).put("_tyre", series[4]).put("_oil", series[5])
                    .put("information", series[4] + " " + series[5]);
            List<JSONObject> mine = cars(user);
            if ("1".equals(r.p("is_default")) || mine.isEmpty() || mine.equals(List.of(car))) {
                for (JSONObject other : mine) other.put("is_default", "0");
                car.put("is_default", "1");
            } else {
                car.put("is_default", "0");
            }
            if (id.isEmpty()) s.cars.add(car);
            return ok(pub(car), "保存成功");
        });
        s.route("UserCar/set_car_info", r -> {
            JSONObject car = owned(s.cars, r.need("id", "缺少车辆编号"), r, "车辆");
            if (!r.p("mileage").isEmpty()) car.put("mileage", r.p("mileage"));
            for (JSONObject other : cars(r.user())) other.put("is_default", "0");
            car.put("is_default", "1");
            return ok(pub(car), "保存成功");
        });
        s.route("Public/default_car", r -> {
            JSONObject car = defaultCar(r.user());
            if (car == null) return ShopServer.obj("code", "201", "result", "请先添加车辆");
            return ok(pub(car).put("information", "oil".equals(r.p("type")) ? car.optString("_oil") : car.optString("_tyre")));
        });
        s.route("Map/get_user_default", r -> {
            JSONObject car = defaultCar(r.user());
            String oil = car == null ? "5W/40" : car.optString("_oil");
            JSONArray goods = new JSONArray(), costs = new JSONArray();
            for (JSONObject g : s.goods) {
                String kind = g.optString("_kind");
                JSONArray attrs = g.getJSONArray("_attrs");
                for (int i = 0; i < attrs.length(); i++) {
                    JSONObject a = attrs.getJSONObject(i);
                    String name = a.getString("attr_name");
                    boolean fits = "oil".equals(kind) ? name.equals(oil + ",4L") : "301".equals(g.optString("id"));
                    if (fits || "service".equals(kind)) {
                        ("service".equals(kind) ? costs : goods).put(obj("id", g.optString("id"), "attr_id", a.getString("attr_id"),
                                "title", g.optString("title") + " " + name, "logo", g.optString("logo"), "price", a.getString("price")));
                    }
                }
            }
            JSONObject reply = obj("goods_list", goods, "cost_list", costs);
            if (car != null) reply.put("car", pub(car));
            return ok(reply);
        });
    }

    private List<JSONObject> cars(JSONObject user) {
        return where(s.cars, c -> c.optString("_uid").equals(user.optString("id")));
    }

    private JSONObject defaultCar(JSONObject user) {
        List<JSONObject> mine = cars(user);
        for (JSONObject car : mine) {
            if ("1".equals(car.optString("is_default"))) return car;
        }
        return mine.isEmpty() ? null : mine.get(0);
    }

    private static String[] series(String id) {
        for (String[] x : SERIES) {
            if (x[0].equals(id)) return x;
        }
        return null;
    }

    private static String specId(String[] series, int year, int trim) {
        return series[0] + year + trim;
    }

    private static String specName(String[] series, int year, int trim) {
        return YEARS[year] + "款 " + series[3] + " " + TRIMS[trim];
    }

    private void seed() throws Exception {
        int id = 1;
        String[] widths = {"195", "205", "215", "225", "235"}, ratios = {"45", "50", "55", "60", "65"}, rims = {"15", "16", "17", "18"};
        for (String w : widths) {
            JSONArray sec = new JSONArray();
            for (String ratio : ratios) {
                JSONArray thr = new JSONArray();
                for (String rim : rims) thr.put(obj("id", String.valueOf(id++), "title", rim));
                sec.put(obj("id", String.valueOf(id++), "title", ratio, "thr", thr));
            }
            tyres.put(obj("id", String.valueOf(id++), "title", w, "sec", sec));
        }
        String[][] groups = {{"品牌", "嘉实多", "美孚", "壳牌"}, {"温度", "5W", "0W", "10W"}, {"浓稀度", "40", "30", "20"}};
        for (int g = 0; g < groups.length; g++) {
            JSONArray lists = new JSONArray();
            for (int i = 1; i < groups[g].length; i++) {
                lists.put(obj("id", String.valueOf(id++), "title", groups[g][i], "ord", String.valueOf(i), "add_time", "1500000000"));
            }
            oils.put(obj("id", String.valueOf(id++), "title", groups[g][0], "ord", String.valueOf(g + 1), "add_time", "1500000000", "lists", lists));
        }

        // the demo owner's car: a 2018 大众朗逸
        String[] x = series("41");
        s.cars.add(obj("id", s.nextId(), "_uid", "1", "brand_id", "4", "brand_name", "大众", "series_id", x[0],
                "series_name", x[2], "spec_id", specId(x, 0, 0), "spec_name", specName(x, 0, 0), "mileage", "12000",
                "content", "", "is_default", "1", "logo", s.img("brand_4"), "add_time", ShopServer.now(),
                "_tyre", x[4], "_oil", x[5], "information", x[4] + " " + x[5]));
    }
}
