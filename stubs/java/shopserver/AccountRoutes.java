// Stand-in for the app's shop server: accounts, SMS codes, profile, addresses, coupons, invites and notices.
package shopserver;

import static shopserver.ShopServer.find;
import static shopserver.ShopServer.obj;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.owned;
import static shopserver.ShopServer.paged;
import static shopserver.ShopServer.pub;
import static shopserver.ShopServer.pubList;
import static shopserver.ShopServer.where;

import java.util.List;

import org.json.JSONObject;

final class AccountRoutes {
    private static final long DAY = 24 * 3600;
    private final ShopServer s;

    AccountRoutes(ShopServer s) throws Exception {
        this.s = s;
        seed();

        s.route("Public/send_code", r -> {
            String phone = phone(r);
            String type = r.p("type");
            boolean known = find(s.users, "phone", phone) != null;
            if ("reg".equals(type) && known) throw new ShopServer.Fail("400", "该手机号已注册");
            if (("login".equals(type) || "forget".equals(type)) && !known) throw new ShopServer.Fail("400", "该手机号未注册");
            s.sendCode(phone, type);
            return ok(null, "验证码已发送");
        });
        s.route("Login/login_pwd", r -> {
            JSONObject user = find(s.users, "phone", phone(r));
            String pwd = r.need("pwd", "请输入密码");
            if (user == null || !pwd.equals(user.optString("_pwd"))) throw new ShopServer.Fail("400", "手机号或密码错误");
            return s.login(user, "登录成功");
        });
        s.route("Login/login_code", r -> {
            String phone = phone(r);
            JSONObject user = find(s.users, "phone", phone);
            if (user == null) throw new ShopServer.Fail("400", "该手机号未注册");
            s.useCode(phone, r.need("code", "请输入验证码"));
            return s.login(user, "登录成功");
        });
        s.route("login/third_login", r -> {
            JSONObject user = find(s.users, "_unionid", r.need("unionid", "缺少unionid"));
            return user == null ? ok(null, "该微信尚未绑定手机号") : s.login(user, "登录成功");
        });
        s.route("Login/register", r -> {
            String phone = phone(r);
            String unionid = r.p("unionid");
            JSONObject user = find(s.users, "phone", phone);
            if (user != null && unionid.isEmpty()) throw new ShopServer.Fail("400", "该手机号已注册");
            String pwd = r.need("pwd", "请输入密码");
            s.useCode(phone, r.need("code", "请输入验证码"));
            if (user == null) {
                String name = r.p("name").isEmpty() ? "车主" + phone.substring(7) : r.p("name");
                user = user(phone, name, pwd, r.p("avatar"));
                s.coupons.add(coupon(user, "10", "100", "0", 0, 30, false));
                s.notice(user.optString("id"), "注册成功", "送您一张10元优惠券，已放入您的账户。", "news", "1");
            }
            if (!unionid.isEmpty()) {
                // binding a WeChat account to this phone
                user.put("_unionid", unionid);
                if (user.optString("avatar").isEmpty()) user.put("avatar", r.p("avatar"));
            }
            return s.login(user, "注册成功");
        });
        s.route("Login/back_pwd", r -> {
            String phone = phone(r);
            JSONObject user = find(s.users, "phone", phone);
            if (user == null) throw new ShopServer.Fail("400", "该手机号未注册");
            String pwd = r.need("pwd", "请输入新密码");
            s.useCode(phone, r.need("code", "请输入验证码"));
            user.put("_pwd", pwd).put("token", "");
            return ok(null, "密码已重置，请重新登录");
        });
        s.route("Login/login_out", r -> {
            r.user().put("token", "");
            return ok(null, "已退出登录");
        });
        s.route("User/user_information", r -> {
            JSONObject user = r.user();
            String phone = r.p("phone");
            if (!phone.isEmpty() && !phone.equals(user.optString("phone"))) {
                if (!phone.matches("1\\d{10}")) throw new ShopServer.Fail("400", "手机号格式不正确");
                if (find(s.users, "phone", phone) != null) throw new ShopServer.Fail("400", "该手机号已被使用");
            }
            for (String key : new String[]{"avatar", "name", "sex", "age", "realname", "phone", "driving_code"}) {
                if (!r.p(key).isEmpty()) user.put(key, r.p(key));
            }
            return ok(obj("id", user.optString("id"), "name", user.optString("name"), "avatar", user.optString("avatar"),
                    "phone", user.optString("phone"), "sex", user.optString("sex"), "age", user.optString("age"),
                    "realname", user.optString("realname"), "driving_code", user.optString("driving_code")));
        });
        s.route("public/QiNiu_token", r -> ok(s.uploadToken()));

        s.route("User/user_address_list", r -> ok(pubList(addresses(r.user()))));
        s.route("User/user_address_del", r -> {
            JSONObject address = owned(s.addresses, r.need("id", "缺少地址编号"), r, "地址");
            s.addresses.remove(address);
            List<JSONObject> rest = addresses(r.user());
            if ("1".equals(address.optString("is_default")) && !rest.isEmpty()) rest.get(0).put("is_default", "1");
            return ok(null, "删除成功");
        });
        s.route("User/user_address_post", r -> {
            JSONObject user = r.user();
            String id = r.p("id");
            JSONObject address = id.isEmpty() ? obj("id", s.nextId(), "_uid", user.optString("id")) : owned(s.addresses, id, r, "地址");
            String name = r.need("name", "请填写收货人");
            String phone = r.need("phone", "请填写手机号");
            if (!phone.matches("1\\d{10}")) throw new ShopServer.Fail("400", "手机号格式不正确");
            String detail = r.need("address", "请填写详细地址");
            String city = r.p("province_name") + r.p("city_name") + r.p("country_name");
            if (city.isEmpty()) throw new ShopServer.Fail("400", "请选择所在地区");
            List<JSONObject> mine = addresses(user);
            boolean isDefault = "1".equals(r.p("is_default")) || mine.isEmpty() || mine.equals(List.of(address));
            if (isDefault) {
                for (JSONObject other : mine) other.put("is_default", "0");
            }
            address.put("name", name).put("phone", phone).put("address", detail).put("city", city)
                    .put("is_default", isDefault ? "1" : "0");
            for (String key : new String[]{"province_id", "city_id", "country_id", "province_name", "city_name", "country_name"}) {
                address.put(key, r.p(key));
            }
            if (id.isEmpty()) s.addresses.add(address);
            return ok(pub(address), "保存成功");
        });

        s.route("Ticket/index", r -> {
            String want = ticketState(r.p("type"));
            String uid = r.user().optString("id");
            JSONObject reply = paged(where(s.coupons, c -> c.optString("_uid").equals(uid)
                    && (want.isEmpty() || want.equals(ticketState(c)))), r);
            return reply.put("list", obj("ticket", reply.get("list")));
        });
        s.route("Public/ticket", r -> {
            JSONObject user = r.user();
            String today = String.valueOf(System.currentTimeMillis() / 1000 / DAY);
            if (today.equals(user.optString("_ticket_day"))) throw new ShopServer.Fail("400", "今天已经领过了，明天再来吧");
            user.put("_ticket_day", today);
            JSONObject coupon = coupon(user, String.valueOf(5 + s.random.nextInt(4) * 5), "99", "0", 0, 7, false);
            s.coupons.add(coupon);
            return ok(pub(coupon), "恭喜获得" + coupon.optString("discount") + "元优惠券");
        });
        s.route("Public/invite", r -> {
            String uid = r.user().optString("id");
            return ok(obj("img", s.img("invite_" + uid), "url", s.host() + "invite/" + uid));
        });
        s.route("Notice/lists", r -> {
            String uid = r.user == null ? "" : r.user.optString("id");
            return paged(where(s.notices, n -> n.optString("_uid").isEmpty() || n.optString("_uid").equals(uid)), r);
        });
    }

    private static String phone(ShopServer.Req r) throws ShopServer.Fail {
        String phone = r.need("phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) throw new ShopServer.Fail("400", "手机号格式不正确");
        return phone;
    }

    private List<JSONObject> addresses(JSONObject user) {
        List<JSONObject> list = where(s.addresses, a -> a.optString("_uid").equals(user.optString("id")));
        list.sort((a, b) -> b.optString("is_default").compareTo(a.optString("is_default")));
        return list;
    }

    /** "1" usable, "2" used, "3" expired (the request may also name them in words). */
    private static String ticketState(String type) {
        switch (type) {
            case "1": case "usable": case "unused": return "1";
            case "2": case "used": return "2";
            case "3": case "expired": case "overdue": return "3";
            default: return "";
        }
    }

    private static String ticketState(JSONObject coupon) {
        return coupon.optBoolean("_used") ? "2" : coupon.optLong("end_time") < System.currentTimeMillis() / 1000 ? "3" : "1";
    }

    private JSONObject user(String phone, String name, String pwd, String avatar) {
        JSONObject user = obj("id", s.nextId(), "phone", phone, "name", name, "_pwd", pwd, "avatar", avatar,
                "token", "", "sid", "", "sex", "", "age", "", "realname", "", "driving_code", "");
        s.users.add(user);
        return user;
    }

    private JSONObject coupon(JSONObject user, String discount, String exceed, String type, int startDays, int days, boolean used) {
        long start = System.currentTimeMillis() / 1000 + startDays * DAY;
        return obj("id", s.nextId(), "_uid", user.optString("id"), "discount", discount, "exceed", exceed,
                "type", type, "type_name", "0".equals(type) ? "全场通用券" : "轮胎专用券",
                "start_time", String.valueOf(start), "end_time", String.valueOf(start + days * DAY), "_used", used);
    }

    /** A demo car owner who also runs store 1 (sid "1"); signs in by SMS code. */
    private void seed() throws Exception {
        JSONObject demo = user("13800138000", "演示车主", "", s.img("avatar_demo"));
        demo.put("id", "1").put("sid", "1").put("sex", "0").put("age", "30");
        s.addresses.add(obj("id", s.nextId(), "_uid", "1", "name", "王先生", "phone", "13800138000",
                "address", "文三路100号", "city", "浙江省杭州市西湖区", "is_default", "1",
                "province_id", "31", "province_name", "浙江省", "city_id", "1324", "city_name", "杭州市",
                "country_id", "13241", "country_name", "西湖区"));
        s.coupons.add(coupon(demo, "20", "200", "0", -1, 30, false));
        s.coupons.add(coupon(demo, "50", "500", "1", -5, 60, false));
        s.coupons.add(coupon(demo, "10", "100", "0", -20, 30, true));
        s.coupons.add(coupon(demo, "30", "300", "0", -40, 30, false));
        s.notice("", "冬季轮胎保养要点", "气温降低，记得检查胎压。", "news", "2");
    }
}
