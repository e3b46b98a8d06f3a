package standin.server;

import static standin.server.State.text;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in server routes: car sources, releasing a car, valuation page, traffic violations (ui/source,
 * ui/release_car, ui/evaluation, ui/traffic_violation). Cars are PersonalRoutes' table "cars" (status "1"
 * online, "2" offline; source.json adds listings with color, transmission, displacement, pics, description)
 * its "collections" the favourites and its "car_information" the violation regions. Data (source.json): "model_prices" (new price of a model_id, 万元),
 * "ls_types" (plate types), "violations" (by plate), "banner_sets" rows of types 0 and 2, value
 * "source_banner". Filled at run time: "peccancy_history" (the vehicles queried, per user).
 */
public final class SourceRoutes implements StandInServer.Routes {
    private static final String API = "/index.php";
    private static final String CAR = "/car/api/v1/car";
    static final DateTimeFormatter CN_TIME = DateTimeFormatter.ofPattern("yyyy年MM月dd日 HH:mm");
    private static final List<String> COLORS = Arrays.asList("黑色", "白色", "银灰色", "红色", "蓝色");

    @Override
    public void register(StandInServer s) {
        s.state().load("/standin/server/source.json");
        // car/query also answers "my cars" (special_word "user_id查找" + status)
        s.route(CAR + "/query", r -> page(r, cars(r)));
        s.route(CAR + "/query_count", r -> Json.obj("success", true, "data", cars(r).size()));
        s.route(CAR + "/detail", this::detail);
        s.route(CAR + "/add", r -> release(r, null));
        s.route(CAR + "/update", r -> release(r, r.get("token")));
        s.route(CAR + "/collection/add", this::collect);
        s.route(API + "/AppjsonPublic/banner_set/type/0", r -> bannerSet(r, "0"));
        s.route(API + "/AppjsonPublic/banner_set/type/2", r -> bannerSet(r, "2"));
        s.route("/webview/jinzhengu/index.html", this::valuation);
        s.route(API + "/Jisu/lstype", r -> Json.obj("status", "0", "msg", "ok", "result", r.state.table("ls_types")));
        s.route(API + "/Jisu/query", this::violations);
        s.route(API + "/Jisu/history", this::history);
        s.route(API + "/Jisu/delete", this::deleteHistory);
    }

    private static double number(Object v) {
        try {
            return Double.parseDouble(text(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The car-source banner as CarOptionBannerItem (cheyuan_*), to add to Config.Image_banner's reply. */
    @SuppressWarnings("unchecked")
    public static void addSourceBanner(Req r, Map<String, Object> reply) {
        Map<String, Object> b = (Map<String, Object>) r.state.value("source_banner");
        reply.put("cheyuan_title", b.get("title"));
        reply.put("cheyuan_url", r.baseUrl() + b.get("img"));
        reply.put("cheyuan_picUrl", b.get("picUrl"));
        reply.put("cheyuan_type", b.get("type"));
        reply.put("cheyuan_size", b.get("size"));
    }

    private Object bannerSet(Req r, String type) {
        Map<String, Object> b = r.state.find("banner_sets", "type", type);
        return Json.obj("url", b == null ? "" : r.baseUrl() + b.get("img"));
    }

    /** Years since the first registration ("2016年05月"). */
    private static double age(Object onTime) {
        Matcher m = Pattern.compile("(\\d{4})\\D+(\\d{1,2})").matcher(text(onTime));
        if (!m.find()) return 0;
        LocalDate now = LocalDate.now();
        return now.getYear() - Integer.parseInt(m.group(1)) + (now.getMonthValue() - Integer.parseInt(m.group(2))) / 12.0;
    }

    /** min_x .. max_x of the request (max absent = no limit) holds value. */
    private static boolean inRange(Req r, String name, double value) {
        return value >= number(r.get("min_" + name, "0")) && (!r.has("max_" + name) || value <= number(r.get("max_" + name)));
    }

    /** The cars the request asks for: the session user's by status for "user_id查找", else the online ones matching every filter. */
    private static List<Map<String, Object>> cars(Req r) {
        String word = r.get("special_word", "").trim();
        List<Predicate<Map<String, Object>>> tests = new ArrayList<>();
        if ("user_id查找".equals(word)) {
            Map<String, Object> user = r.sessionUser();
            String id = user == null ? null : text(user.get("id"));
            tests.add(c -> text(c.get("user_id")).equals(id) && text(c.get("status")).equals(r.get("status")));
        } else {
            tests.add(c -> "1".equals(text(c.get("status"))));
            if (!word.isEmpty()) tests.add(c -> (text(c.get("brand")) + text(c.get("vehicle")) + text(c.get("series")) + text(c.get("model"))).contains(word));
            String type = r.get("type", "不限");
            if (type.equals("个人")) tests.add(c -> "个人".equals(c.get("type")));
            if (type.equals("车商")) tests.add(c -> !"个人".equals(c.get("type")));
            String city = r.get("city", "");
            if (!city.isEmpty() && !city.equals("全省")) tests.add(c -> city.equals(c.get("city")));
            if (r.has("position")) tests.add(c -> r.get("position").equals(c.get("position")));
            String color = r.get("color", "不限");
            if (color.equals("其他")) tests.add(c -> !COLORS.contains(text(c.get("color"))));
            else if (!color.equals("不限")) tests.add(c -> color.equals(c.get("color")));
            String gears = r.get("transmission", "不限");
            if (!gears.equals("不限")) tests.add(c -> gears.equals(c.get("transmission")));
            String record = r.get("record", "0");
            if (!record.equals("0")) tests.add(c -> "1".equals(text(c.get("record"))) == record.equals("1"));
            tests.add(c -> inRange(r, "price", number(c.get("presell"))) && inRange(r, "age", age(c.get("on_time")))
                    && inRange(r, "kilometers", number(c.get("kilometers"))) && inRange(r, "displacement", number(c.get("displacement"))));
        }
        String brand = r.get("brand", "");
        if (!brand.isEmpty() && !brand.equals("全部品牌")) tests.add(c -> brand.equals(c.get("brand")));
        String vehicle = r.get("vehicle", "");
        if (!vehicle.isEmpty()) tests.add(c -> vehicle.equals(c.get("vehicle")) || vehicle.equals(c.get("series"))
                || vehicle.equals(text(c.get("brand")) + c.get("vehicle")));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : r.state.table("cars")) {
            if (tests.stream().allMatch(t -> t.test(c))) rows.add(c);
        }
        return rows;
    }

    /** A car as CarOptionModel.DataBean. */
    private static Map<String, Object> carBean(Req r, Map<String, Object> c) {
        return Json.obj("id", Integer.parseInt(text(c.get("id"))), "token", c.get("token"), "cover_pic_url", r.baseUrl() + c.get("cover_pic"),
                "record", c.get("record"), "type", c.get("type"), "on_time", c.get("on_time"), "series", c.get("series"),
                "brand", c.get("brand"), "vehicle", c.get("vehicle"), "model", c.get("model"), "position", c.get("position"),
                "city", c.get("city"), "kilometers", c.get("kilometers"), "presell", c.get("presell"),
                "gmtCreateStr", c.get("created"), "gmtModifiedStr", c.get("modified"));
    }

    /** Sort label and page (pageNum, from 1) of the rows, as CarOptionModel. */
    static Object page(Req r, List<Map<String, Object>> rows) {
        Comparator<Map<String, Object>> price = Comparator.comparingDouble(c -> number(c.get("presell")));
        switch (r.get("sort", "")) {
            case "价格最低": rows.sort(price); break;
            case "价格最高": rows.sort(price.reversed()); break;
            case "里程最少": rows.sort(Comparator.comparingDouble(c -> number(c.get("kilometers")))); break;
            case "车龄最短": rows.sort(Comparator.comparingDouble(c -> age(c.get("on_time")))); break;
            case "最新发布": rows.sort(Comparator.comparing((Map<String, Object> c) -> text(c.get("created"))).reversed()); break;
            default: rows.sort(Comparator.comparing((Map<String, Object> c) -> text(c.get("modified"))).reversed());
        }
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> c : State.page(rows, r.getInt("pageNum", 1))) data.add(carBean(r, c));
        return Json.obj("success", true, "paginator", Json.obj("length", data.size()), "data", data);
    }

    /** A car by token with its photos, the seller's contact and whether the session user keeps it as a favourite. */
    @SuppressWarnings("unchecked")
    private Object detail(Req r) {
        Map<String, Object> c = r.has("token") ? r.state.find("cars", "token", r.get("token")) : null;
        if (c == null) return Json.obj("success", false, "message", "车源不存在");
        Map<String, Object> bean = carBean(r, c);
        List<Object> pics = new ArrayList<>();
        for (Object p : c.get("pics") instanceof List ? (List<Object>) c.get("pics") : Arrays.asList(c.get("cover_pic"))) pics.add(r.baseUrl() + p);
        Map<String, Object> seller = r.state.find("users", "id", c.get("user_id"));
        Map<String, Object> user = r.sessionUser();
        boolean kept = user != null && r.state.where("collections", "user_id", user.get("id")).stream().anyMatch(m -> text(m.get("car_id")).equals(text(c.get("id"))));
        for (String k : new String[]{"color", "transmission", "displacement", "description", "status"}) bean.put(k, text(c.get(k)));
        bean.put("pic_list", pics);
        bean.put("phone", seller == null ? "" : seller.get("phone"));
        bean.put("is_collect", kept);
        return Json.obj("success", true, "data", bean);
    }

    /** Release (token null) or edit the session user's car; the car lists at once (status "1"). */
    private Object release(Req r, String token) {
        Map<String, Object> user = r.sessionUser();
        if (user == null) return Json.obj("success", false, "message", "请先登录");
        Map<String, Object> car;
        if (token == null) {
            car = Json.obj("user_id", text(user.get("id")), "status", "1", "created", LocalDateTime.now().format(CN_TIME));
        } else {
            car = r.state.find("cars", "token", token);
            if (car == null || !text(user.get("id")).equals(text(car.get("user_id")))) return Json.obj("success", false, "message", "车源不存在");
        }
        for (String k : new String[]{"brand", "vehicle", "model", "city", "on_time", "kilometers", "presell"}) {
            if (!r.has(k)) return Json.obj("success", false, "message", "请填写完整的车辆信息");
        }
        for (String k : new String[]{"brand", "vehicle", "model", "city", "position", "on_time", "color", "transmission", "description"}) car.put(k, r.get(k, "").trim());
        for (String k : new String[]{"kilometers", "presell", "displacement"}) car.put(k, number(r.get(k)));
        car.put("series", r.get("vehicle"));
        car.put("record", "1".equals(r.get("record")) ? 1 : 0);
        car.put("type", "1".equals(user.get("cardealer")) ? "车商" : "个人");
        car.put("modified", LocalDateTime.now().format(CN_TIME));
        if (token == null) {
            String id = r.state.newId();
            car.put("id", id);
            car.put("token", "c" + id);
            car.put("cover_pic", "/Uploads/cars/" + id + ".png");
            r.state.insert("cars", car);
        }
        return Json.obj("success", true, "data", car.get("token"));
    }

    /** Keeps an online car as the session user's favourite (once). */
    private Object collect(Req r) {
        Map<String, Object> user = r.sessionUser();
        if (user == null) return Json.obj("success", false, "data", 0, "message", "请先登录");
        Map<String, Object> car = r.state.find("cars", "id", r.get("car_id"));
        if (car == null || !"1".equals(text(car.get("status")))) return Json.obj("success", false, "data", 0, "message", "车源不存在");
        boolean kept = r.state.where("collections", "user_id", user.get("id")).stream().anyMatch(m -> text(m.get("car_id")).equals(text(car.get("id"))));
        if (!kept) r.state.insert("collections", Json.obj("user_id", text(user.get("id")), "car_id", text(car.get("id")),
                "time", State.now()));
        return Json.obj("success", true, "data", 1);
    }

    /** The valuation page: the model's new price written down by age (15 % a year) and mileage (2 % per 万km). */
    private Object valuation(Req r) {
        Map<String, Object> m = r.state.find("model_prices", "model_id", r.get("trim_id"));
        String head = "<html><head><meta charset=\"utf-8\"><title>估价结果</title></head><body><h3>" + r.get("name", "") + "</h3><p>"
                + r.get("city", "") + " · " + r.get("buy_car_date", "") + "上牌 · " + r.get("mileage", "") + "万公里</p>";
        if (m == null) return head + "<p>暂无该车型的估价</p></body></html>";
        double value = number(m.get("price")) * Math.pow(0.85, Math.max(0, age(r.get("buy_car_date", "").replace("-", "年"))))
                * Math.max(0.3, 1 - 0.02 * number(r.get("mileage")));
        return head + String.format("<p>新车价：%s万元</p><p>估价：<b id=\"price\">%.2f</b>万元</p><p>车商收购价：%.2f万元</p></body></html>",
                text(m.get("price")), value, value * 0.9);
    }

    /** A plate's violations; the engine / frame numbers its region asks for (car_information: "100" all, "n" last n, "0" none) must be given. */
    @SuppressWarnings("unchecked")
    private Object violations(Req r) {
        Map<String, Object> org = null;
        for (Map<String, Object> p : r.state.table("car_information")) {
            if (text(p.get("carorg")).equals(r.get("carorg"))) org = p;
            for (Object c : p.get("list") instanceof List ? (List<Object>) p.get("list") : new ArrayList<>()) {
                if (text(((Map<String, Object>) c).get("carorg")).equals(r.get("carorg"))) org = (Map<String, Object>) c;
            }
        }
        if (org == null) return Json.obj("status", "201", "msg", "暂不支持该地区查询");
        String lsnum = r.get("lsnum", "").trim().toUpperCase();
        if (lsnum.isEmpty()) return Json.obj("status", "202", "msg", "请输入车牌号码");
        String[][] asked = {{"engineno", "发动机号"}, {"frameno", "车架号"}};
        for (String[] a : asked) {
            int need = (int) number(org.get(a[0]));
            int given = r.get(a[0], "").trim().length();
            if (need > 0 && (given == 0 || need < 100 && given < need)) return Json.obj("status", "203", "msg", "请输入" + a[1] + (need < 100 ? "后" + need + "位" : ""));
        }
        String plate = r.get("lsprefix", "") + lsnum;
        String lstype = r.has("lstype") ? r.get("lstype") : "02"; // 未选类型时按小型汽车
        List<Object> list = new ArrayList<>();
        int price = 0;
        int score = 0;
        for (Map<String, Object> v : r.state.where("violations", "plate", plate)) {
            if (!lstype.equals(text(v.get("lstype")))) continue;
            list.add(Json.obj("time", v.get("time"), "address", v.get("address"), "content", v.get("content"), "price", v.get("price"), "score", v.get("score")));
            price += (int) number(v.get("price"));
            score += (int) number(v.get("score"));
        }
        Map<String, Object> user = r.user();
        if (user != null) {
            Map<String, Object> row = null;
            for (Map<String, Object> h : r.state.where("peccancy_history", "user_id", user.get("id"))) {
                if ((text(h.get("lsprefix")) + h.get("lsnum")).equals(plate)) row = h;
            }
            if (row == null) row = r.state.insert("peccancy_history", Json.obj("user_id", text(user.get("id")), "is_deleted", "0"));
            for (String k : new String[]{"lstype", "lstype_name", "carorg", "carorg_name", "lsprefix", "engineno", "engineno_num", "frameno", "frameno_num"}) row.put(k, r.get(k, ""));
            row.put("lsnum", lsnum);
            row.put("time", State.now());
        }
        return Json.obj("status", "0", "msg", list.isEmpty() ? "恭喜，暂无违章记录" : "ok", "result", Json.obj("lsprefix", r.get("lsprefix", ""),
                "lsnum", lsnum, "carorg", r.get("carorg"), "count", list.size(), "totalprice", price, "totalscore", score, "list", list));
    }

    private Object history(Req r) {
        Map<String, Object> user = r.user();
        List<Map<String, Object>> rows = user == null ? new ArrayList<>() : new ArrayList<>(r.state.where("peccancy_history", "user_id", user.get("id")));
        rows.sort(Comparator.comparing((Map<String, Object> h) -> text(h.get("time"))).reversed());
        return rows.isEmpty() ? Json.obj("code", "0", "msg", "暂无查询记录") : Json.obj("code", "1", "data", rows);
    }

    private Object deleteHistory(Req r) {
        Map<String, Object> user = r.user();
        boolean done = user != null && r.state.table("peccancy_history").removeIf(h -> text(h.get("id")).equals(r.get("id")) && text(h.get("user_id")).equals(text(user.get("id"))));
        return Json.obj("code", done ? "1" : "0", "msg", done ? "删除成功" : "记录不存在");
    }
}
