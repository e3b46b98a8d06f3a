package standin.server;

import static standin.server.AccountRoutes.status;
import static standin.server.State.page;
import static standin.server.State.text;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server routes: personal centre, wallet, feedback, dealer (ui/personal). Data (personal.json): a
 * dealer's "users" rows (main account and children), "dealers" (certifications by user_id; a1..d1 image
 * paths), "cars" (listings: user_id, status "1" online / "2" offline), "collections" {user_id, car_id, time},
 * "feedbacks", "car_information" (provinces and cities), "pages" (help pages), a child's rows of RecordRoutes'
 * tables; values "invite", "child_account_limit". Filled at run time: "sign_ins" {user_id, date},
 * "oss_files"; "wallet_records" and "ant_coin_records" stay empty (balances start at nothing); coupons are
 * InquiryRoutes' "tickets".
 */
public final class PersonalRoutes implements StandInServer.Routes {
    private static final String API = "/index.php";
    private static final String CAR = "/car/api/v1/car";

    @Override
    public void register(StandInServer s) {
        s.state().load("/standin/server/personal.json");
        s.route("/car/api/v1/pay/sign_in", this::signIn);
        s.route(CAR + "/query_mine_message", this::garage);
        s.route(API + "/Api/invite_switch", r -> r.state.value("invite") == null ? Json.obj("status", 0)
                : Json.obj("status", 1, "data", r.state.value("invite")));
        s.route(API + "/message/receive_message", this::receiveMessage);
        s.route(API + "/CarDealer/dealer_info", this::dealerInfo);
        s.route("/Public/uploadImg", this::uploadImage);
        s.route(API + "/CarDealer/add2", this::certify);
        s.route(API + "/CarDealer/closeUser", this::closeUser);
        s.route(API + "/CarDealer/newUser", this::newChild);
        s.route(API + "/CarDealer/change_child_pwd", this::childPassword);
        s.route(API + "/Wallet/header", this::walletHeader);
        s.route(API + "/Wallet/account", r -> r.user() == null ? Json.obj("code", 0, "msg", "请先登录")
                : Json.obj("code", 200, "data", page(r.state.where("wallet_records", "user_id", r.user().get("id")), r.getInt("page_num", 1))));
        s.route("/car/api/v1/pay/queryAntCoinMsg", r -> r.sessionUser() == null ? Json.obj("success", false, "message", "请先登录")
                : Json.obj("success", true, "data", page(r.state.where("ant_coin_records", "user_id", r.sessionUser().get("id")), r.getInt("pageNum", 1))));
        s.route(API + "/Wallet/coupon", this::coupons);
        s.route(CAR + "/updateStatus", this::updateStatus);
        s.route(CAR + "/del", this::deleteCar);
        s.route(CAR + "/collection/query", this::collections);
        s.route(CAR + "/collection/deleteCars", this::deleteCollections);
        s.route(API + "/Feedback/upload", this::feedback);
        s.route(API + "/Feedback/my_list", this::feedbackList);
        s.route(API + "/Jisu/carinformation", r -> Json.obj("status", "0", "msg", "ok",
                "result", Json.obj("data", r.state.table("car_information"))));
        s.route("/oss/upload", this::ossUpload);
        pages(s, "pages");
    }

    /** A web page for each row {path, title, body} of the table. */
    static void pages(StandInServer s, String table) {
        for (Map<String, Object> p : s.state().table(table)) {
            s.route(String.valueOf(p.get("path")), r -> "<html><head><meta charset=\"utf-8\"><title>" + p.get("title")
                    + "</title></head><body>" + p.get("body") + "</body></html>");
        }
    }

    private static boolean signedToday(State state, Object userId) {
        for (Map<String, Object> s : state.where("sign_ins", "user_id", userId)) {
            if (LocalDate.now().toString().equals(s.get("date"))) return true;
        }
        return false;
    }

    private Object signIn(Req r) {
        Map<String, Object> user = r.sessionUser();
        if (user == null) return Json.obj("success", false, "message", "请先登录");
        if (signedToday(r.state, user.get("id"))) return Json.obj("success", false, "message", "今天已签到");
        r.state.insert("sign_ins", Json.obj("user_id", user.get("id"), "date", LocalDate.now().toString()));
        return Json.obj("success", true, "data", 1);
    }

    /** Listing counts, favourites and today's sign-in; sign_day counts the days signed in a row. */
    private Object garage(Req r) {
        Map<String, Object> user = r.sessionUser();
        if (user == null) return Json.obj("success", false, "message", "请先登录");
        Object id = user.get("id");
        int up = 0;
        int down = 0;
        for (Map<String, Object> car : r.state.where("cars", "user_id", id)) {
            if ("1".equals(car.get("status"))) up++;
            if ("2".equals(car.get("status"))) down++;
        }
        int days = 0;
        LocalDate day = LocalDate.now();
        while (true) {
            final String d = day.toString();
            if (r.state.where("sign_ins", "user_id", id).stream().noneMatch(s -> d.equals(s.get("date")))) break;
            days++;
            day = day.minusDays(1);
        }
        return Json.obj("success", true, "data", Json.obj("up_count", up, "down_count", down,
                "collected_count", r.state.where("collections", "user_id", id).size(),
                "sign_in", signedToday(r.state, id) ? 1 : 0, "sign_day", days));
    }

    /** Push switch: data 0 = on. is_sendmessage "1" turns it on, "2" off. */
    private Object receiveMessage(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) return Json.obj("code", 0, "msg", "请先登录");
        if (!r.has("is_sendmessage")) return Json.obj("code", 200, "data", Integer.parseInt(text(user.getOrDefault("receive_message", "0"))));
        boolean on = "1".equals(r.get("is_sendmessage"));
        user.put("receive_message", on ? "0" : "1");
        return Json.obj("code", 200, "msg", on ? "已开启消息通知" : "已关闭消息通知");
    }

    private Object dealerInfo(Req r) {
        Map<String, Object> user = r.user();
        Map<String, Object> dealer = user == null ? null : r.state.find("dealers", "user_id", user.get("id"));
        if (dealer == null || !"1".equals(user.get("cardealer"))) return Json.obj("code", 0, "msg", "未认证");
        List<Object> images = new ArrayList<>();
        for (String k : new String[]{"a1", "b1", "c1", "d1"}) {
            if (!text(dealer.get(k)).isEmpty()) images.add(r.baseUrl() + dealer.get(k));
        }
        return Json.obj("code", 200, "data", Json.obj("dealer_name", dealer.get("dealer_name"),
                "dealer_area", dealer.get("dealer_area"), "dealer_img", images));
    }

    /** Certification photo (multipart "file"); the reply's "code" and "img" (URL) are what the app reads. */
    private Object uploadImage(Req r) {
        if (!r.files.containsKey("file")) return status(0, "请选择图片");
        return Json.obj("code", 1, "img", r.baseUrl() + "/Uploads/dealer/" + r.state.newId() + ".png");
    }

    /** Dealer certification: dealer_no_shop "1" needs ID card (b1) and business card (d1), "0" licence (a1) and ID card (b1). */
    private Object certify(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) return status(0, "请先登录");
        if (!"0".equals(user.get("pid"))) return status(0, "子账号不能认证");
        if ("1".equals(user.get("cardealer")) || "-1".equals(user.get("cardealer"))) return status(0, "已提交认证，请勿重复提交");
        boolean shop = "0".equals(r.get("dealer_no_shop"));
        for (String k : new String[]{"dealer_area", "dealer_name", "dealer_market", "b1", shop ? "a1" : "d1"}) {
            if (!r.has(k)) return status(0, "请填写完整的认证资料");
        }
        r.state.delete("dealers", "user_id", user.get("id"));
        Map<String, Object> dealer = Json.obj("user_id", user.get("id"));
        for (String k : new String[]{"dealer_name", "dealer_area", "dealer_market", "dealer_no_shop", "a1", "b1", "c1", "d1"}) {
            String v = r.get(k, "");
            dealer.put(k, v.startsWith(r.baseUrl()) ? v.substring(r.baseUrl().length()) : v);
        }
        r.state.insert("dealers", dealer);
        user.put("cardealer", "-1");
        return status(1, "提交成功，请等待审核");
    }

    /** A child account of the dealer user_id, or null. */
    private static Map<String, Object> child(Req r, String dealerId, String childId) {
        Map<String, Object> c = r.state.find("users", "id", childId);
        return c != null && dealerId != null && dealerId.equals(c.get("pid")) ? c : null;
    }

    /** Freeze (pstatus "0") or unfreeze ("1"); status answers whether the account is now closed ("1") or open ("0"). */
    private Object closeUser(Req r) {
        Map<String, Object> c = child(r, r.get("user_id"), r.get("cuser_id"));
        if (c == null) return status(-1, "子账号不存在");
        boolean freeze = "0".equals(r.get("pstatus"));
        c.put("pstatus", freeze ? "0" : "1");
        if (freeze) c.put("key", "");
        return status(freeze ? 1 : 0, freeze ? "账号已冻结" : "账号已激活");
    }

    /** New child account "dealer phone + pnum", checked with the code sent to the dealer's phone. */
    private Object newChild(Req r) {
        Map<String, Object> dealer = r.user();
        if (dealer == null || !"1".equals(dealer.get("cardealer")) || !"0".equals(dealer.get("pid"))) return status(0, "仅认证车商可创建子账号");
        String phone = text(dealer.get("phone"));
        if (!r.has("password") || !r.get("password").equals(r.get("repassword"))) return status(0, "两次密码不同");
        int limit = Integer.parseInt(text(r.state.value("child_account_limit")));
        if (r.state.where("users", "pid", dealer.get("id")).size() >= limit) return status(0, "子账号数量已达上限（" + limit + "个）");
        String pnum = r.get("pnum", "");
        if (!pnum.matches("\\d{2}") || r.state.find("users", "phone", phone + pnum) != null) return status(0, "子账号编号已存在");
        if (!AccountRoutes.checkVerify(r.state, phone, r.get("verify"))) return status(0, "验证码错误");
        AccountRoutes.newUser(r.state, phone + pnum, r.get("password"), text(dealer.get("id")), "2").put("pnum", pnum);
        return status(1, "注册成功");
    }

    private Object childPassword(Req r) {
        Map<String, Object> c = child(r, r.get("p_id"), r.get("c_id"));
        if (c == null) return status(0, "子账号不存在");
        if (!r.has("password")) return status(0, "请输入新密码");
        c.put("password", r.get("password"));
        return status(1, "密码修改成功");
    }

    private Object walletHeader(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) return Json.obj("code", 0, "msg", "请先登录");
        long tickets = r.state.where("tickets", "user_id", user.get("id")).stream().filter(c -> "未使用".equals(couponStatus(c))).count();
        return Json.obj("code", 200, "data", Json.obj("balance", user.get("balance"), "ant_coin", user.get("ant_coin"),
                "ticket_count", String.valueOf(tickets)));
    }

    private Object coupons(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) return Json.obj("code", 0, "msg", "请先登录");
        List<Object> unused = new ArrayList<>();
        List<Object> used = new ArrayList<>();
        for (Map<String, Object> c : r.state.where("tickets", "user_id", user.get("id"))) {
            Map<String, Object> bean = Json.obj("end_time", c.get("etime"), "money", text(c.get("rule_money")), "num", "1", "status", couponStatus(c));
            ("未使用".equals(bean.get("status")) ? unused : used).add(bean);
        }
        return Json.obj("code", 200, "unused", unused, "used", used);
    }

    /** A coupon of InquiryRoutes' "tickets" as the wallet names its state. */
    private static String couponStatus(Map<String, Object> t) {
        return "1".equals(t.get("used")) ? "已使用" : LocalDate.now().toString().compareTo(text(t.get("etime"))) > 0 ? "已过期" : "未使用";
    }

    /** The session user's car by field, or null. */
    private static Map<String, Object> ownCar(Req r, String field, String value) {
        Map<String, Object> user = r.sessionUser();
        Map<String, Object> car = user == null || value == null ? null : r.state.find("cars", field, value);
        return car != null && text(user.get("id")).equals(car.get("user_id")) ? car : null;
    }

    /** Put up ("1") or take down ("2"). */
    private Object updateStatus(Req r) {
        Map<String, Object> car = ownCar(r, "id", r.get("car_id"));
        if (car == null || !Arrays.asList("1", "2").contains(r.get("status"))) return Json.obj("success", false, "data", 0, "message", "车源不存在");
        car.put("status", r.get("status"));
        car.put("modified", LocalDateTime.now().format(SourceRoutes.CN_TIME));
        return Json.obj("success", true, "data", 1);
    }

    private Object deleteCar(Req r) {
        Map<String, Object> car = ownCar(r, "token", r.get("token"));
        if (car == null) return Json.obj("success", false, "data", 0, "message", "车源不存在");
        r.state.delete("cars", "id", car.get("id"));
        r.state.delete("collections", "car_id", car.get("id"));
        return Json.obj("success", true, "data", 1);
    }

    /** The user's favourites that are still online, of brand and series ("verhicle"), sorted and paged as the car list. */
    private Object collections(Req r) {
        Map<String, Object> user = r.sessionUser();
        if (user == null) return Json.obj("success", false, "message", "请先登录");
        String brand = r.get("brand", "");
        List<Map<String, Object>> cars = new ArrayList<>();
        for (Map<String, Object> m : r.state.where("collections", "user_id", user.get("id"))) {
            Map<String, Object> car = r.state.find("cars", "id", m.get("car_id"));
            if (car == null || !"1".equals(car.get("status"))) continue;
            if (!brand.isEmpty() && !"全部品牌".equals(brand) && !brand.equals(car.get("brand"))) continue;
            if (!r.has("verhicle") || r.get("verhicle").equals(car.get("series"))) cars.add(car);
        }
        return SourceRoutes.page(r, cars);
    }

    private Object deleteCollections(Req r) {
        Map<String, Object> user = r.sessionUser();
        if (user == null || !r.has("carIdArr")) return Json.obj("success", false, "data", 0, "message", "请选择车源");
        List<String> ids = Arrays.asList(r.get("carIdArr").split(","));
        r.state.table("collections").removeIf(m -> text(user.get("id")).equals(m.get("user_id")) && ids.contains(text(m.get("car_id"))));
        return Json.obj("success", true, "data", 1);
    }

    private Object feedback(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) return status(0, "请先登录");
        if (!r.has("content")) return status(0, "请输入反馈内容");
        r.state.insert("feedbacks", Json.obj("user_id", user.get("id"), "content", r.get("content").trim(), "phone", r.get("phone", ""),
                "img", r.get("img", ""), "time", State.now(),
                "answer", "", "answer_time", ""));
        return status(1, "提交成功");
    }

    private Object feedbackList(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) return Json.obj("code", 0, "msg", "请先登录");
        List<Map<String, Object>> rows = new ArrayList<>(r.state.where("feedbacks", "user_id", user.get("id")));
        rows.sort(Comparator.comparing((Map<String, Object> f) -> text(f.get("time"))).reversed());
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> f : page(rows, r.getInt("page_num", 1))) {
            data.add(Json.obj("content", f.get("content"), "time", f.get("time"), "img", f.get("img"),
                    "answer", f.get("answer"), "answer_time", f.get("answer_time")));
        }
        return Json.obj("code", 200, "data", data);
    }

    /** Feedback photo (util.OSSClientUtil): stored under its key; no file = 404, which the app reads as a failure. */
    private Object ossUpload(Req r) {
        if (!r.has("key") || !r.files.containsKey("file")) return null;
        r.state.insert("oss_files", Json.obj("key", r.get("key"), "size", r.files.get("file").length));
        return Json.obj("key", r.get("key"));
    }
}
