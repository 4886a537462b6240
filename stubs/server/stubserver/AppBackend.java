/* Stand-in for the app's own backend (each /kyapp/... and /applet/... endpoint of APIService that
 * the app calls) and for Qiniu's upload host: accounts, sms codes and login tokens, profiles, regions,
 * addresses, the home page, community posts and follows, the market (goods, categories, stores,
 * coupons), orders with the WeChat pay parameters, and uploaded files. /kyapp answers {code 1,
 * message} on success and {code 0, message} on failure, /applet {error_code 10000, msg}; an endpoint
 * that needs a user answers error_code 10009 for a token it did not hand out. An order of total 0
 * needs no payment and is recorded paid at once; every other order stays unpaid, since paying is the
 * WeChat pay service's word, which this stand-in does not have. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AppBackend {
    static final Pattern PHONE = Pattern.compile("1\\d{10}");
    static final long CODE_LIFE_MS = 10 * 60 * 1000;

    public final List<User> users;
    public final List<Region> regions;
    public final List<Address> addresses;
    public final List<Post> posts;
    public final List<Follow> follows;
    public final List<Cate> cates;
    public final List<Store> stores;
    public final List<Good> goods;
    public final List<Coupon> coupons;
    public final List<UserCoupon> userCoupons;
    public final List<Order> orders;
    /** Login tokens handed out, to their user. */
    public final Map<String, User> tokens = new HashMap<>();
    /** The last sms code sent to each phone. */
    public final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Long> smsTimes = new HashMap<>();
    /** Qiniu: the upload tokens issued, and the bytes stored under each key. */
    public final Set<String> uploadTokens = new HashSet<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** A test's own answer for an endpoint ("GET /kyapp/market/goodList"), given in place of this stand-in's. */
    public final Map<String, StubServer.Handler> answers = new HashMap<>();
    private final JsonObject seed;
    private final Random random = new Random();

    public static class User {
        public int id;
        public int sex;
        public String phone = "", pwd = "", nickname = "", thumb = "", birthday = "", province = "", city = "",
                area = "", project = "", address = "", comm_building_no = "", comm_door_no = "", hh_token = "";
    }

    /** A province, city or area: the next level down in children; an area's housing estates in projects. */
    public static class Region {
        public int id;
        public String name;
        public List<Region> children = new ArrayList<>();
        public List<Region> projects = new ArrayList<>();
    }

    public static class Address {
        public int id, user_id, is_default;
        public String name, phone, province, city, area, address;
    }

    public static class Post {
        public int id;
        public String type, title, img, content, create_time, phone;
    }

    public static class Follow {
        public int user_id, post_id;
    }

    public static class Cate {
        public int id;
        public String name, cate_key;
        public List<Cate> children = new ArrayList<>();
    }

    public static class Store {
        public int id;
        public String name, des, address, store_time, phone, thumb;
        public List<String> showpic;
    }

    /** A good_type "article" (goods and services) or "activity"; content is an activity's introduction. */
    public static class Good {
        public int id, cate_id, store_id, saletotal, is_recommend, is_express, is_pay;
        public String good_type, title, price, salesprice, phone, content, start_time = "", end_time = "", place, sponsor;

        String thumb() {
            return "http://127.0.0.1/img/good-" + id + ".jpg";
        }
    }

    public static class Coupon {
        public int id, store_id, discount, order_money, stock;
        public String name, des, end_time;
    }

    public static class UserCoupon {
        public int user_id, coupon_id, is_use;
        public String receive_time;
    }

    /** done: shipped (express) or used at the store (pick-up goods, activities). */
    public static class Order {
        public int id, user_id, good_id, num, is_express, is_pay, done;
        public double total;
        public String order_no, good_type, contact_name = "", phone = "", address = "", create_time, pay_time = "";
    }

    AppBackend(JsonObject seed) {
        this.seed = seed;
        users = list(seed, "users", User.class);
        regions = list(seed, "regions", Region.class);
        addresses = list(seed, "addresses", Address.class);
        posts = list(seed, "posts", Post.class);
        follows = list(seed, "follows", Follow.class);
        cates = list(seed, "cates", Cate.class);
        stores = list(seed, "stores", Store.class);
        goods = list(seed, "goods", Good.class);
        coupons = list(seed, "coupons", Coupon.class);
        userCoupons = list(seed, "user_coupons", UserCoupon.class);
        orders = list(seed, "orders", Order.class);
    }

    private static <T> List<T> list(JsonObject seed, String key, Class<T> type) {
        return StubServer.GSON.fromJson(seed.get(key), TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    interface UserHandler {
        Object handle(StubServer.Call call, User user) throws Exception;
    }

    void register(StubServer server) {
        on(server, "POST", "/kyapp/login/hhLogin", this::login);
        on(server, "GET", "/kyapp/login/code", this::sendCode);
        on(server, "POST", "/kyapp/login/hhRegister", this::register);
        on(server, "POST", "/kyapp/login/changePwd", this::changePwd);
        on(server, "GET", "/kyapp/Login/agree", call -> ky(seed.get("agreement").getAsString(), "获取成功"));
        on(server, "GET", "/kyapp/login/logout", call -> {
            tokens.remove(call.headers.getFirst("token"));
            return ky(null, "退出成功");
        });
        on(server, "GET", "/kyapp/mine/baseInfo", withUser((call, user) -> ky(profile(user), "获取成功")));
        on(server, "POST", "/kyapp/mine/baseInfo", withUser(this::saveProfile));
        on(server, "GET", "/kyapp/mine/getProject", call -> ky(projects(call.query.get("areaId")), "获取成功"));
        on(server, "GET", "/applet/lease/get_provinces", call -> ap(regionList(regions, "provinceid", "province"), "获取成功"));
        on(server, "GET", "/applet/lease/get_city", call -> ap(regionList(children(regions, call.query.get("province_id")),
                "cityid", "city"), "获取成功"));
        on(server, "GET", "/applet/lease/get_area", call -> ap(regionList(children(cities(), call.query.get("city_id")),
                "areaid", "area"), "获取成功"));
        on(server, "GET", "/applet/common/QiniuToken", withUser((call, user) -> map("code", 10000, "error_code", 10000,
                "msg", "获取成功", "data", map("qiniu_token", uploadToken()))));
        on(server, "POST", "/", this::upload);

        on(server, "GET", "/kyapp/index/index", this::index);
        on(server, "GET", "/kyapp/Index/getList", this::communityList);
        on(server, "GET", "/kyapp/Index/read", this::communityDetail);
        on(server, "POST", "/kyapp/Index/collection", withUser(this::follow));
        on(server, "GET", "/kyapp/My/collection", withUser(this::followed));

        on(server, "GET", "/kyapp/mine/getAddressList", withUser((call, user) -> {
            List<Object> list = new ArrayList<>();
            for (Address a : addresses) {
                if (a.user_id == user.id) list.add(a.is_default == 1 ? 0 : list.size(), addressMap(a));
            }
            return ky(list, "获取成功");
        }));
        on(server, "POST", "/kyapp/mine/userAddress", withUser(this::saveAddress));
        on(server, "GET", "/kyapp/mine/defaultAddress", withUser((call, user) -> {
            for (Address a : addresses) {
                if (a.user_id == user.id && a.is_default == 1) return ky(addressMap(a), "获取成功");
            }
            return ky(null, "暂无默认地址");
        }));
        on(server, "POST", "/kyapp/mine/delAddress", withUser((call, user) -> {
            Address a = address(user, form(call).get("id"));
            if (a == null) return kyFail("地址不存在");
            addresses.remove(a);
            return ky(null, "删除成功");
        }));

        on(server, "GET", "/kyapp/market/Index", call -> ky(map("banner", seed.get("market_banners"),
                "cate", withHhToken(seed.getAsJsonArray("market_cates"), user(call))), "获取成功"));
        on(server, "GET", "/kyapp/market/goodList", this::goodList);
        on(server, "GET", "/kyapp/market/detail", this::goodDetail);
        on(server, "GET", "/applet/Article/getCateId", this::cateId);
        on(server, "GET", "/applet/Article/dataList", this::cateDataList);
        on(server, "GET", "/applet/merchant/show", this::storeDetail);
        on(server, "GET", "/applet/index/coupon", this::storeCoupons);
        on(server, "GET", "/applet/merchant/couponDeatail", this::couponDetail);
        on(server, "GET", "/applet/mine/couponList", withUser(this::myCoupons));
        on(server, "GET", "/applet/mine/receiveCoupon", withUser(this::receiveCoupon));

        on(server, "POST", "/kyapp/Pay/pay_order", withUser(this::payOrder));
        on(server, "GET", "/kyapp/mine/orderList", withUser(this::orderList));
        on(server, "GET", "/applet/mine/orderDetail", withUser((call, user) -> {
            for (Order o : orders) {
                if (o.user_id == user.id && String.valueOf(o.id).equals(call.query.get("id"))) {
                    return ap(orderDetail(o), "获取成功");
                }
            }
            return apFail("订单不存在");
        }));
    }

    /** Handlers run one at a time. */
    private void on(StubServer server, String method, String path, StubServer.Handler handler) {
        server.route(method, path, call -> {
            synchronized (this) {
                return answers.getOrDefault(method + " " + path, handler).handle(call);
            }
        });
    }

    private StubServer.Handler withUser(UserHandler handler) {
        return call -> {
            User user = user(call);
            return user == null ? map("error_code", 10009, "code", 0, "message", "登录已过期", "msg", "登录已过期")
                    : handler.handle(call, user);
        };
    }

    /** The user of the request's token header, or null. */
    public synchronized User user(StubServer.Call call) {
        return tokens.get(call.headers.getFirst("token"));
    }

    // ---- account and profile

    private Object login(StubServer.Call call) throws Exception {
        Map<String, String> f = form(call);
        User user = byPhone(str(f, "phone"));
        if (user == null) return kyFail("该手机号未注册");
        if (!user.pwd.equals(str(f, "pwd"))) return kyFail("密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return ky(map("token", token), "登录成功");
    }

    private Object sendCode(StubServer.Call call) {
        String phone = str(call.query, "phone");
        if (!PHONE.matcher(phone).matches()) return kyFail("手机号格式错误");
        smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        smsTimes.put(phone, System.currentTimeMillis());
        return ky(null, "验证码已发送");
    }

    /** The reason a code and a new password are refused, or null; a good code is used up. */
    private String useCode(Map<String, String> f) {
        String phone = str(f, "phone"), pwd = str(f, "pwd");
        if (!str(f, "code").equals(smsCodes.get(phone))) return "验证码错误";
        if (System.currentTimeMillis() - smsTimes.get(phone) > CODE_LIFE_MS) return "验证码已过期";
        if (pwd.length() < 6) return "密码长度不能少于6位";
        if (!pwd.equals(str(f, "repwd"))) return "两次输入的密码不一致";
        smsCodes.remove(phone);
        return null;
    }

    private Object register(StubServer.Call call) throws Exception {
        Map<String, String> f = form(call);
        String phone = str(f, "phone");
        if (!PHONE.matcher(phone).matches()) return kyFail("手机号格式错误");
        if (byPhone(phone) != null) return kyFail("该手机号已注册");
        String refused = useCode(f);
        if (refused != null) return kyFail(refused);
        User user = new User();
        for (User u : users) user.id = Math.max(user.id, u.id);
        user.id++;
        user.phone = phone;
        user.pwd = str(f, "pwd");
        user.nickname = "用户" + phone.substring(7);
        users.add(user);
        return ky(null, "注册成功");
    }

    private Object changePwd(StubServer.Call call) throws Exception {
        Map<String, String> f = form(call);
        User user = byPhone(str(f, "phone"));
        if (user == null) return kyFail("该手机号未注册");
        String refused = useCode(f);
        if (refused != null) return kyFail(refused);
        user.pwd = str(f, "pwd");
        return ky(null, "密码修改成功");
    }

    private Map<String, Object> profile(User u) {
        Region province = find(regions, u.province), city = province == null ? null : find(province.children, u.city),
                area = city == null ? null : find(city.children, u.area),
                project = area == null ? null : find(area.projects, u.project);
        return map("phone", u.phone, "nickname", u.nickname, "thumb", fileUrl(u.thumb), "sex", u.sex, "birthday", u.birthday,
                "province", u.province, "city", u.city, "area", u.area, "province_name", name(province),
                "city_name", name(city), "area_name", name(area), "project", u.project, "project_name", name(project),
                "address", u.address, "comm_building_no", u.comm_building_no, "comm_door_no", u.comm_door_no);
    }

    /** Region and project are ids; each must lie in the one above it. */
    private Object saveProfile(StubServer.Call call, User user) throws Exception {
        Map<String, String> f = form(call);
        String sex = str(f, "sex"), birthday = str(f, "birthday"), p = str(f, "province"), c = str(f, "city"),
                a = str(f, "area"), project = str(f, "project");
        if (!sex.matches("[012]?")) return kyFail("性别有误");
        if (!birthday.isEmpty() && !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) return kyFail("生日格式有误");
        Region province = find(regions, p), city = province == null ? null : find(province.children, c),
                area = city == null ? null : find(city.children, a);
        if (!p.isEmpty() && province == null || !c.isEmpty() && city == null || !a.isEmpty() && area == null
                || !project.isEmpty() && (area == null || find(area.projects, project) == null)) {
            return kyFail("所选地区或小区不存在");
        }
        user.nickname = str(f, "nickname");
        user.thumb = str(f, "thumb");
        user.sex = sex.isEmpty() ? 0 : Integer.parseInt(sex);
        user.birthday = birthday;
        user.province = p;
        user.city = c;
        user.area = a;
        user.project = project;
        user.address = str(f, "address");
        user.comm_building_no = str(f, "comm_building_no");
        user.comm_door_no = str(f, "comm_door_no");
        return ky(null, "保存成功");
    }

    private List<Region> cities() {
        List<Region> all = new ArrayList<>();
        for (Region province : regions) all.addAll(province.children);
        return all;
    }

    private List<Region> children(List<Region> level, String id) {
        Region parent = find(level, id);
        return parent == null ? new ArrayList<>() : parent.children;
    }

    private List<Object> projects(String areaId) {
        List<Region> areas = new ArrayList<>();
        for (Region city : cities()) areas.addAll(city.children);
        Region area = find(areas, areaId);
        return regionList(area == null ? new ArrayList<>() : area.projects, "projectid", "project");
    }

    private static List<Object> regionList(List<Region> list, String idName, String nameName) {
        List<Object> out = new ArrayList<>();
        for (Region r : list) out.add(map(idName, r.id, nameName, r.name));
        return out;
    }

    private static Region find(List<Region> list, String id) {
        for (Region r : list) {
            if (String.valueOf(r.id).equals(id)) return r;
        }
        return null;
    }

    private static String name(Region r) {
        return r == null ? "" : r.name;
    }

    private User byPhone(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) return u;
        }
        return null;
    }

    // ---- home and community

    private Object index(StubServer.Call call) {
        Store shop = store(seed.get("index_shop_id").getAsString());
        return ky(map("banner", seed.get("banners"), "menu_list", withHhToken(seed.getAsJsonArray("menu"), user(call)),
                "shop", shop == null ? null : map("id", shop.id, "name", shop.name, "thumb", shop.thumb)), "获取成功");
    }

    /** Menu and category entries of type 4 (video consultation) carry the user's token at the doctor service. */
    private static JsonArray withHhToken(JsonArray entries, User user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : entries) {
            JsonObject entry = e.getAsJsonObject().deepCopy();
            entry.addProperty("user_token", entry.get("type").getAsInt() == 4 && user != null ? user.hh_token : "");
            out.add(entry);
        }
        return out;
    }

    private Object communityList(StubServer.Call call) {
        List<Object> list = new ArrayList<>();
        for (Post p : posts) {
            if (p.type.equals(call.query.get("type"))) {
                list.add(map("id", p.id, "img", p.img, "title", p.title, "create_time", p.create_time));
            }
        }
        return ky(list, "获取成功");
    }

    private Object communityDetail(StubServer.Call call) {
        Post p = post(call.query.get("id"));
        if (p == null) return kyFail("内容不存在");
        User user = user(call);
        return ky(map("id", p.id, "title", p.title, "img", p.img, "content", p.content, "create_time", p.create_time,
                "phone", p.phone, "follow", user != null && following(user, p) != null ? 1 : 0), "获取成功");
    }

    /** type 1 follows the post, 0 stops following it. */
    private Object follow(StubServer.Call call, User user) throws Exception {
        Map<String, String> f = form(call);
        Post p = post(f.get("id"));
        if (p == null) return kyFail("内容不存在");
        Follow existing = following(user, p);
        if ("1".equals(f.get("type"))) {
            if (existing == null) {
                Follow follow = new Follow();
                follow.user_id = user.id;
                follow.post_id = p.id;
                follows.add(follow);
            }
            return ky(null, "关注成功");
        }
        if ("0".equals(f.get("type"))) {
            follows.remove(existing);
            return ky(null, "已取消关注");
        }
        return kyFail("参数错误");
    }

    private Object followed(StubServer.Call call, User user) {
        List<Object> list = new ArrayList<>();
        for (Follow f : follows) {
            Post p = f.user_id == user.id ? post(String.valueOf(f.post_id)) : null;
            if (p != null) list.add(map("id", p.id, "img", p.img, "title", p.title));
        }
        return ky(list, "获取成功");
    }

    private Post post(String id) {
        for (Post p : posts) {
            if (String.valueOf(p.id).equals(id)) return p;
        }
        return null;
    }

    private Follow following(User user, Post p) {
        for (Follow f : follows) {
            if (f.user_id == user.id && f.post_id == p.id) return f;
        }
        return null;
    }

    // ---- addresses

    /** With an id the user's address is edited, without one an address is added. */
    private Object saveAddress(StubServer.Call call, User user) throws Exception {
        Map<String, String> f = form(call);
        Address a = new Address();
        if (!str(f, "id").isEmpty()) {
            a = address(user, f.get("id"));
            if (a == null) return kyFail("地址不存在");
        }
        if (str(f, "name").isEmpty()) return kyFail("请输入收件人姓名");
        if (!PHONE.matcher(str(f, "phone")).matches()) return kyFail("手机号格式错误");
        if (str(f, "province").isEmpty() || str(f, "city").isEmpty() || str(f, "area").isEmpty()) return kyFail("请选择所在地区");
        if (str(f, "address").isEmpty()) return kyFail("请填写详细地址");
        boolean adding = a.id == 0, hasDefault = false;
        for (Address other : addresses) hasDefault |= other.user_id == user.id && other.is_default == 1;
        if (adding) {
            for (Address other : addresses) a.id = Math.max(a.id, other.id);
            a.id++;
            a.user_id = user.id;
            addresses.add(a);
        }
        a.name = str(f, "name");
        a.phone = str(f, "phone");
        a.province = str(f, "province");
        a.city = str(f, "city");
        a.area = str(f, "area");
        a.address = str(f, "address");
        if ("1".equals(f.get("is_default")) || adding && !hasDefault) {
            for (Address other : addresses) {
                if (other.user_id == user.id) other.is_default = 0;
            }
            a.is_default = 1;
        } else if ("0".equals(f.get("is_default"))) {
            a.is_default = 0;
        }
        return ky(null, adding ? "添加成功" : "修改成功");
    }

    private Address address(User user, String id) {
        for (Address a : addresses) {
            if (a.user_id == user.id && String.valueOf(a.id).equals(id)) return a;
        }
        return null;
    }

    private static Map<String, Object> addressMap(Address a) {
        return map("id", a.id, "name", a.name, "phone", a.phone, "province", a.province, "city", a.city, "area", a.area,
                "address", a.address, "is_default", a.is_default);
    }

    // ---- market

    /** homepage 1 lists the recommended goods; store_id and search narrow any list; price and saletotal sort (asc/desc). */
    private Object goodList(StubServer.Call call) {
        Map<String, String> q = call.query;
        List<Good> list = new ArrayList<>();
        for (Good g : goods) {
            if ("1".equals(q.get("homepage")) && g.is_recommend != 1) continue;
            if (!str(q, "store_id").isEmpty() && !String.valueOf(g.store_id).equals(q.get("store_id"))) continue;
            if (g.title.contains(str(q, "search"))) list.add(g);
        }
        sort(list, q.get("price"), Comparator.comparingDouble(g -> Double.parseDouble(g.salesprice)));
        sort(list, q.get("saletotal"), Comparator.comparingInt(g -> g.saletotal));
        return ky(map("list", goodItems(page(list, q.get("page"), q.get("limit")))), "获取成功");
    }

    private static void sort(List<Good> list, String order, Comparator<Good> by) {
        if ("asc".equals(order)) list.sort(by);
        if ("desc".equals(order)) list.sort(by.reversed());
    }

    private List<Object> goodItems(List<Good> list) {
        List<Object> out = new ArrayList<>();
        for (Good g : list) {
            out.add(map("id", g.id, "good_type", g.good_type, "store_id", g.store_id, "store_name", store(g.store_id).name,
                    "title", g.title, "price", g.price, "salesprice", g.salesprice, "saletotal", g.saletotal,
                    "thumb", g.thumb(), "thumb_url", g.thumb()));
        }
        return out;
    }

    private Object goodDetail(StubServer.Call call) {
        Good g = good(call.query.get("id"));
        if (g == null || !g.good_type.equals(call.query.get("good_type"))) return kyFail("商品不存在");
        Store store = store(g.store_id);
        Map<String, Object> data = map("id", g.id, "good_type", g.good_type, "title", g.title, "store_id", g.store_id,
                "store_name", store.name, "price", g.price, "salesprice", g.salesprice, "thumb_url", g.thumb(),
                "picarr", Arrays.asList(g.thumb(), g.thumb().replace(".jpg", "-2.jpg")), "phone", g.phone,
                "sale_count", g.saletotal, "is_pay", g.is_pay, "is_express", g.is_express);
        if ("article".equals(g.good_type)) {
            data.put("content", g.content);
            return ky(data, "获取成功");
        }
        User user = user(call);
        int joined = 0;
        for (Order o : orders) {
            if (user != null && o.user_id == user.id && o.good_id == g.id && o.is_pay == 1) joined = 1;
        }
        data.putAll(map("introduction", g.content, "start_time", g.start_time, "end_time", g.end_time, "place", g.place,
                "sponsor", g.sponsor, "is_already", joined));
        return ky(data, "获取成功");
    }

    private Good good(String id) {
        for (Good g : goods) {
            if (String.valueOf(g.id).equals(id)) return g;
        }
        return null;
    }

    private Object cateId(StubServer.Call call) {
        for (Cate main : cates) {
            if (!main.cate_key.equals(call.query.get("cate_key"))) continue;
            List<Object> children = new ArrayList<>();
            for (Cate c : main.children) children.add(map("id", c.id, "name", c.name, "cate_key", c.cate_key));
            return ap(map("main", map("id", main.id, "name", main.name, "cate_key", main.cate_key), "children", children),
                    "获取成功");
        }
        return apFail("分类不存在");
    }

    /** The goods of a category (a main category takes in its children); type 1 articles, 2 activities. */
    private Object cateDataList(StubServer.Call call) {
        Map<String, String> q = call.query;
        Set<Integer> ids = new HashSet<>();
        for (Cate main : cates) {
            boolean whole = String.valueOf(main.id).equals(q.get("cate_id"));
            for (Cate c : main.children) {
                if (whole || String.valueOf(c.id).equals(q.get("cate_id"))) ids.add(c.id);
            }
        }
        String type = "1".equals(q.get("type")) ? "article" : "2".equals(q.get("type")) ? "activity" : null;
        List<Good> list = new ArrayList<>();
        for (Good g : goods) {
            if (ids.contains(g.cate_id) && (type == null || type.equals(g.good_type)) && g.title.contains(str(q, "search"))) {
                list.add(g);
            }
        }
        return ap(map("list", goodItems(page(list, q.get("page"), q.get("limit")))), "获取成功");
    }

    private Object storeDetail(StubServer.Call call) {
        Store s = store(call.query.get("id"));
        return s == null ? apFail("店铺不存在") : ap(map("id", s.id, "name", s.name, "des", s.des, "address", s.address,
                "store_time", s.store_time, "phone", s.phone, "thumb", s.thumb, "showpic", s.showpic), "获取成功");
    }

    private Store store(int id) {
        return store(String.valueOf(id));
    }

    private Store store(String id) {
        for (Store s : stores) {
            if (String.valueOf(s.id).equals(id)) return s;
        }
        return null;
    }

    // ---- coupons

    /** A store's coupons still valid; explain is the receive button's word for the user. */
    private Object storeCoupons(StubServer.Call call) {
        User user = user(call);
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : coupons) {
            if (String.valueOf(c.store_id).equals(call.query.get("id")) && !expired(c)) list.add(c);
        }
        List<Object> items = new ArrayList<>();
        for (Coupon c : page(list, call.query.get("page"), call.query.get("pagesize"))) {
            items.add(map("id", c.id, "name", c.name, "discount", c.discount, "order_money", c.order_money,
                    "end_time", c.end_time,
                    "explain", user != null && held(user, c.id) != null ? "已领取" : "立即领取"));
        }
        return ap(map("list", items), "获取成功");
    }

    /** With a user holding the coupon, its state and (while usable) the QR code to show at the store. */
    private Object couponDetail(StubServer.Call call) {
        Coupon c = coupon(call.query.get("id"));
        if (c == null) return apFail("优惠券不存在");
        User user = user(call);
        UserCoupon uc = user == null ? null : held(user, c.id);
        int state = uc == null ? (expired(c) ? 3 : 0) : state(uc);
        return ap(map("id", c.id, "name", c.name, "des", c.des, "discount", c.discount, "order_money", c.order_money,
                "end_time", c.end_time, "is_use", state, "qrcode", uc != null && state == 0
                        ? "http://127.0.0.1/qrcode/coupon-" + user.id + "-" + c.id + ".png" : "",
                "store_id", c.store_id, "store_name", store(c.store_id).name), "获取成功");
    }

    /** type, when given, is the is_use state (0 usable, 1 used, 3 expired); search looks in coupon and store names. */
    private Object myCoupons(StubServer.Call call, User user) {
        Map<String, String> q = call.query;
        List<Map<String, Object>> list = new ArrayList<>();
        for (UserCoupon uc : userCoupons) {
            Coupon c = uc.user_id == user.id ? coupon(String.valueOf(uc.coupon_id)) : null;
            if (c == null || !str(q, "type").isEmpty() && !str(q, "type").equals(String.valueOf(state(uc)))) continue;
            String storeName = store(c.store_id).name;
            if (!c.name.contains(str(q, "search")) && !storeName.contains(str(q, "search"))) continue;
            list.add(map("id", c.id, "name", c.name, "discount", c.discount, "order_money", c.order_money,
                    "end_time", c.end_time, "is_use", state(uc), "store_name", storeName));
        }
        return ap(map("list", page(list, q.get("page"), q.get("limit"))), "获取成功");
    }

    private Object receiveCoupon(StubServer.Call call, User user) {
        Coupon c = coupon(call.query.get("id"));
        if (c == null) return apFail("优惠券不存在");
        if (expired(c)) return apFail("优惠券已过期");
        if (held(user, c.id) != null) return apFail("您已领取过该优惠券");
        if (c.stock <= 0) return apFail("优惠券已领完");
        c.stock--;
        UserCoupon uc = new UserCoupon();
        uc.user_id = user.id;
        uc.coupon_id = c.id;
        uc.receive_time = now();
        userCoupons.add(uc);
        return ap(null, "领取成功");
    }

    private Coupon coupon(String id) {
        for (Coupon c : coupons) {
            if (String.valueOf(c.id).equals(id)) return c;
        }
        return null;
    }

    private UserCoupon held(User user, int couponId) {
        for (UserCoupon uc : userCoupons) {
            if (uc.user_id == user.id && uc.coupon_id == couponId) return uc;
        }
        return null;
    }

    private int state(UserCoupon uc) {
        return uc.is_use == 1 ? 1 : expired(coupon(String.valueOf(uc.coupon_id))) ? 3 : 0;
    }

    private static boolean expired(Coupon c) {
        return LocalDate.parse(c.end_time).isBefore(LocalDate.now());
    }

    // ---- orders

    /** Creates the user's order, unpaid, and answers the parameters of a WeChat APP payment for it (type 1);
     *  an order of total 0 needs no payment and is paid at once (type 2). */
    private Object payOrder(StubServer.Call call, User user) throws Exception {
        Map<String, String> f = form(call);
        if (!"wx".equals(f.get("pay_type"))) return kyFail("暂不支持该支付方式");
        Good g = good(f.get("good_id"));
        if (g == null || !g.good_type.equals(f.get("good_type"))) return kyFail("商品不存在");
        if (g.is_pay != 1) return kyFail("该商品暂不支持线上购买");
        int num = toInt(f.get("num"), 0);
        if (num < 1) return kyFail("请添加商品数量");
        if ("activity".equals(g.good_type) && LocalDate.parse(g.end_time, DateTimeFormatter.ofPattern("yyyy.MM.dd"))
                .isBefore(LocalDate.now())) {
            return kyFail("活动已结束");
        }
        double total = round(Double.parseDouble(g.salesprice) * num);
        double sent;
        try {
            sent = Double.parseDouble(str(f, "totle_sum"));
        } catch (NumberFormatException e) {
            sent = -1;
        }
        if (Math.abs(sent - total) > 0.005) return kyFail("订单金额有误");
        if (g.is_express == 1
                && (str(f, "contact_name").isEmpty() || str(f, "phone").isEmpty() || str(f, "address").isEmpty())) {
            return kyFail("请选择收货地址");
        }
        Order o = new Order();
        for (Order other : orders) o.id = Math.max(o.id, other.id);
        o.id++;
        o.user_id = user.id;
        o.order_no = "KY" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", o.id);
        o.good_type = g.good_type;
        o.good_id = g.id;
        o.num = num;
        o.total = total;
        o.is_express = g.is_express;
        if (g.is_express == 1) {
            o.contact_name = str(f, "contact_name");
            o.phone = str(f, "phone");
            o.address = str(f, "address");
        }
        o.create_time = now();
        orders.add(o);
        if (total == 0) {
            o.is_pay = 1;
            o.pay_time = o.create_time;
            return ky(map("type", 2, "order_id", o.id), "activity".equals(g.good_type) ? "报名成功" : "下单成功");
        }
        String prepayId = "wx" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + hex(8);
        JsonObject wx = seed.getAsJsonObject("wxpay");
        Map<String, Object> pay = new TreeMap<>(map("appid", wx.get("appid").getAsString(),
                "partnerid", wx.get("partnerid").getAsString(), "prepayid", prepayId, "package", "Sign=WXPay",
                "noncestr", hex(16), "timestamp", System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, Object> e : pay.entrySet()) {
            signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        signed.append("key=").append(wx.get("key").getAsString());
        StringBuilder sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(signed.toString().getBytes(StandardCharsets.UTF_8))) {
            sign.append(String.format("%02X", b));
        }
        Map<String, Object> data = map("type", 1, "order_id", o.id);
        data.putAll(pay);
        data.put("sign", sign.toString());
        return ky(data, "下单成功");
    }

    /** type all; hadpull: paid pick-up orders not yet used; sendout: paid express orders not yet shipped;
     *  finish: paid and used or shipped. Newest first; search looks in the title, store name and order number. */
    private Object orderList(StubServer.Call call, User user) {
        Map<String, String> q = call.query;
        String type = str(q, "type");
        if (!type.matches("|all|hadpull|sendout|finish")) return kyFail("订单类型有误");
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            boolean shown = o.user_id == user.id
                    && ("hadpull".equals(type) ? o.is_pay == 1 && o.is_express == 0 && o.done == 0
                    : "sendout".equals(type) ? o.is_pay == 1 && o.is_express == 1 && o.done == 0
                    : !"finish".equals(type) || o.is_pay == 1 && o.done == 1);
            Good g = good(String.valueOf(o.good_id));
            String storeName = store(g.store_id).name, search = str(q, "search");
            if (!shown || !g.title.contains(search) && !storeName.contains(search) && !o.order_no.contains(search)) continue;
            // type 3: used at the store (pick-up, activity), 4: sent by express; status -1 unpaid, 0 waiting, 1 done
            list.add(map("id", o.id, "order_no", o.order_no, "title", g.title, "thumb", g.thumb(),
                    "type", o.is_express == 1 ? 4 : 3, "status", o.is_pay == 0 ? -1 : o.done, "store_name", storeName,
                    "pay_money", o.total, "create_time", o.create_time));
        }
        return ky(map("list", page(list, q.get("page"), q.get("limit"))), "获取成功");
    }

    /** type 0 an article, 1 an activity; status (shipped) and is_use (used) are both the done flag. */
    private Map<String, Object> orderDetail(Order o) {
        Good g = good(String.valueOf(o.good_id));
        Store s = store(g.store_id);
        boolean article = "article".equals(o.good_type);
        return map("id", o.id, "order_no", o.order_no, "good_name", g.title, "good_pic", g.thumb(), "good_type", o.good_type,
                "type", article ? 0 : 1, "type_id", g.id, "number", o.num,
                "salesprice", round(Double.parseDouble(g.salesprice) * o.num),
                "buy_money", o.total, "status", o.done, "is_use", o.done, "is_express", o.is_express, "is_pay", o.is_pay,
                "contact_name", o.contact_name, "phone", o.phone, "adress", o.address, "store_name", s.name,
                "store_phone", s.phone,
                "qrcode", o.is_pay == 1 && o.is_express == 0 ? "http://127.0.0.1/qrcode/" + o.order_no + ".png" : "",
                "pay_time", o.pay_time, "end_time", article ? "" : g.end_time, "create_time", o.create_time);
    }

    // ---- Qiniu

    /** An upload token as Qiniu makes them: access key, the HMAC-SHA1 of the put policy, the put policy. */
    private String uploadToken() throws Exception {
        JsonObject qiniu = seed.getAsJsonObject("qiniu");
        String policy = b64(StubServer.GSON.toJson(map("scope", qiniu.get("bucket").getAsString(),
                "deadline", System.currentTimeMillis() / 1000 + 3600)).getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(qiniu.get("secret_key").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String token = qiniu.get("access_key").getAsString() + ":"
                + b64(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8))) + ":" + policy;
        uploadTokens.add(token);
        return token;
    }

    /** Qiniu's form upload (multipart: token, key, file, crc32), answered with the key and the file's etag. */
    private Object upload(StubServer.Call call) throws Exception {
        Map<String, byte[]> parts = multipart(call);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        if (!uploadTokens.contains(token)) {
            call.status = 401;
            return map("error", "bad token");
        }
        JsonObject policy = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(token.split(":")[2]),
                StandardCharsets.UTF_8)).getAsJsonObject();
        if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            call.status = 401;
            return map("error", "expired token");
        }
        byte[] file = parts.get("file");
        if (file == null) {
            call.status = 400;
            return map("error", "file is not specified in multipart");
        }
        CRC32 crc = new CRC32();
        crc.update(file);
        if (parts.containsKey("crc32")
                && !new String(parts.get("crc32"), StandardCharsets.UTF_8).equals(String.valueOf(crc.getValue()))) {
            call.status = 406;
            return map("error", "crc32 not match");
        }
        String hash = etag(file);
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash;
        if (files.containsKey(key) && !Arrays.equals(files.get(key), file)) {
            call.status = 614;
            return map("error", "file exists");
        }
        // Every upload lands in this one map, whatever bucket the policy's scope names. Qiniu
        // stores each file in the bucket named by that scope.
        files.put(key, file);
        return map("key", key, "hash", hash);
    }

    private static Map<String, byte[]> multipart(StubServer.Call call) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = String.valueOf(call.headers.getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) return parts;
        String boundary = "--" + type.substring(at + 9).split(";")[0].replace("\"", "").trim();
        for (String part : new String(call.body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (!name.find()) continue;
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    /** Qiniu's etag: urlsafe base64 of 0x16 + SHA-1 for up to 4 MB, else 0x96 + SHA-1 of the 4 MB blocks' SHA-1s. */
    static String etag(byte[] data) throws Exception {
        int block = 4 << 20;
        byte[] digest;
        byte prefix = 0x16;
        if (data.length <= block) {
            digest = MessageDigest.getInstance("SHA-1").digest(data);
        } else {
            ByteArrayOutputStream blocks = new ByteArrayOutputStream();
            for (int i = 0; i < data.length; i += block) {
                byte[] chunk = Arrays.copyOfRange(data, i, Math.min(data.length, i + block));
                blocks.write(MessageDigest.getInstance("SHA-1").digest(chunk));
            }
            digest = MessageDigest.getInstance("SHA-1").digest(blocks.toByteArray());
            prefix = (byte) 0x96;
        }
        byte[] out = new byte[21];
        out[0] = prefix;
        System.arraycopy(digest, 0, out, 1, 20);
        return b64(out);
    }

    /** A stored key as the URL the app shows; a full URL stays as it is. */
    private String fileUrl(String thumb) {
        return thumb.isEmpty() || thumb.startsWith("http") ? thumb
                : seed.getAsJsonObject("qiniu").get("domain").getAsString() + "/" + thumb;
    }

    // ---- helpers

    static Map<String, Object> ky(Object data, String message) {
        return map("code", 1, "message", message, "msg", message, "data", data);
    }

    static Map<String, Object> kyFail(String message) {
        return map("code", 0, "message", message, "msg", message);
    }

    static Map<String, Object> ap(Object data, String msg) {
        return map("error_code", 10000, "msg", msg, "data", data);
    }

    static Map<String, Object> apFail(String msg) {
        return map("error_code", 10001, "msg", msg);
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** One page (from 1) of a list; a page past the end is empty. */
    static <T> List<T> page(List<T> all, String page, String limit) {
        int size = Math.max(1, toInt(limit, 10)), from = Math.min(all.size(), (Math.max(1, toInt(page, 1)) - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static Map<String, String> form(StubServer.Call call) throws Exception {
        return StubServer.parseQuery(new String(call.body, StandardCharsets.UTF_8));
    }

    static String str(Map<String, String> params, String key) {
        return params.get(key) == null ? "" : params.get(key).trim();
    }

    static int toInt(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    static double round(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private String hex(int bytes) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < bytes; i++) out.append(String.format("%02x", random.nextInt(256)));
        return out.toString();
    }

    private static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }
}
