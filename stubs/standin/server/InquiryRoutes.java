/*
 * Answers the inquiry screens' requests from an in-memory State loaded from inquiry.json: register
 * maps each path to a handler, and each handler reads the request's user and parameters, looks up
 * rows in shared tables and replies with a Json map. Coupons are picked by ticket and prices by
 * due. query deducts the payer's balance, marks the coupon used and inserts a maintenance record,
 * so its order of checks decides which error a caller sees. A child account is billed through
 * payer, which InsuranceRoutes also uses. Pay orders are only stored with paid "0"; nothing in
 * this file marks them paid.
 */
package standin.server;

import static standin.server.State.money;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server routes: maintenance inquiry, VIN lookup and purchase (ui/inquiry) and the pay orders
 * (also the recharge's). Brands are RecordRoutes' table "brands" (records.json). Data (inquiry.json):
 * "vin_prefixes" (the brand of a VIN by its first 3 characters), "inquiry_notices" (a brand's warning
 * before a purchase), value "inquiry_settings". Tables filled at run time: "tickets" (coupons: ticket_id,
 * user_id, rule_money, rule_title, rule_desc, etime, used "0"/"1"), "maintenance_records" (the queries
 * bought, as RecordRoutes lists them), "pay_orders". A purchase is paid from users.balance, which
 * nothing here raises.
 */
public final class InquiryRoutes implements StandInServer.Routes {
    private static final String API = "/index.php";

    @Override
    public void register(StandInServer s) {
        s.state().load("/standin/server/inquiry.json");
        s.route("/Api/get_upload_status", r -> Json.obj("code", uploadOnly(r) ? 200 : 0, "msg", setting(r, "upload_only_msg")));
        s.route("/api/verify_vin", r -> Json.obj("code", uploadOnly(r) ? "200" : "0"));
        s.route(API + "/AppjsonPublic/image_banner", this::banner);
        s.route(API + "/appjson/queryByVin_v2", this::brandByVin);
        s.route(API + "/Appjson/buy_record_middle", this::buyRecordMiddle);
        s.route(API + "/Appjson/brand_inquiry_time", this::inquiryTime);
        s.route(API + "/Appjson/query_v3", this::query);
        s.route(API + "/Pay/create_fast_order", r -> payOrder(r, "alipay"));
        s.route(API + "/Pay/wechat_fast_order", r -> payOrder(r, "wechat"));
        s.route("/Ticket/myTicket", this::myTickets);
        // the older query screens (fragment/MaintenanceQuery*): the same jobs; no coupon is ""
        s.route(API + "/appjson/queryByVin", r -> oldTicket(brandByVin(r)));
        s.route(API + "/appjson/queryTicket", r -> r.user() == null ? Json.obj("code", "0", "msg", "请先登录")
                : oldTicket(Json.obj("code", "200", "ticket", ticketJson(ticket(r, String.valueOf(r.user().get("id")), null)))));
        s.route(API + "/Appjson/query", this::query);
        s.route(API + "/Appjson/querys", this::query);
    }

    @SuppressWarnings("unchecked")
    private static Object oldTicket(Object reply) {
        ((Map<String, Object>) reply).putIfAbsent("ticket", "");
        return reply;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> settings(Req r) {
        return (Map<String, Object>) r.state.value("inquiry_settings");
    }

    private static String setting(Req r, String name) {
        return String.valueOf(settings(r).get(name));
    }

    /** Typing a VIN is turned off: only a driving-licence photo may be sent. */
    private static boolean uploadOnly(Req r) {
        return "1".equals(setting(r, "upload_only"));
    }

    @SuppressWarnings("unchecked")
    private Object banner(Req r) {
        Map<String, Object> b = (Map<String, Object>) settings(r).get("banner");
        Map<String, Object> reply = Json.obj("chaxun_title", b.get("title"), "chaxun_url", r.baseUrl() + b.get("img"),
                "chaxun_picUrl", b.get("picUrl"), "chaxun_type", b.get("type"));
        SourceRoutes.addSourceBanner(r, reply);
        return reply;
    }

    private static Map<String, Object> brand(Req r, String id) {
        return id == null ? null : r.state.find("brands", "id", id);
    }

    /** The best unused, unexpired coupon of the user, or the one asked for ("-1" = none). */
    private static Map<String, Object> ticket(Req r, String userId, String ticketId) {
        if ("-1".equals(ticketId)) return null;
        Map<String, Object> best = null;
        String today = LocalDate.now().toString();
        for (Map<String, Object> t : r.state.where("tickets", "user_id", userId)) {
            // etime is compared as text against LocalDate's yyyy-MM-dd form, so a coupon expiring
            // today still counts; an etime written in another format is not compared as a date.
            if (!"0".equals(t.get("used")) || today.compareTo(String.valueOf(t.get("etime"))) > 0) continue;
            if (ticketId != null && !ticketId.equals(t.get("ticket_id"))) continue;
            // A strict comparison keeps the first of two coupons with equal rule_money.
            if (best == null || money(t.get("rule_money")).compareTo(money(best.get("rule_money"))) > 0) best = t;
        }
        return best;
    }

    private static Map<String, Object> ticketJson(Map<String, Object> t) {
        return t == null ? null : Json.obj("ticket_id", t.get("ticket_id"), "rule_money", money(t.get("rule_money")).intValue(),
                "rule_desc", t.get("rule_desc"));
    }

    /** The brand of a VIN (or its first 3 characters) by its prefix; a full VIN must be well formed. */
    private Object brandByVin(Req r) {
        String vin = r.get("vin", "").trim().toUpperCase();
        Map<String, Object> user = r.user();
        if (user == null) return Json.obj("code", "0", "msg", "请先登录");
        if (vin.length() < 3 || (vin.length() == 17 && !vin.matches("[A-HJ-NPR-Z0-9]{17}"))) {
            return Json.obj("code", "0", "msg", "VIN码有误");
        }
        Map<String, Object> prefix = r.state.find("vin_prefixes", "wmi", vin.substring(0, 3));
        Map<String, Object> found = prefix == null ? null : brand(r, String.valueOf(prefix.get("brand_id")));
        if (found == null) return Json.obj("code", "0", "msg", "无法识别品牌");
        Map<String, Object> ticket = ticketJson(ticket(r, String.valueOf(user.get("id")), null));
        Map<String, Object> brand = Json.obj("id", found.get("id"), "name", found.get("name"),
                "query_price", found.get("query_price"), "status", found.get("status"), "hint", found.get("hint"),
                "model_name", vin.length() == 17 ? prefix.get("model_name") : "", "model_title", found.get("name"),
                "emissions_standards", prefix.get("emissions_standards"),
                "upload_status", Integer.parseInt(String.valueOf(prefix.get("upload_status"))),
                "is_engine", found.get("is_engine"), "ticket", ticket);
        return Json.obj("code", "200", "brand", brand, "ticket", ticket);
    }

    /** What the user pays for a brand: its price, less the coupon and the new dealer's discount. */
    private static BigDecimal due(Req r, Map<String, Object> user, Map<String, Object> brand, Map<String, Object> ticket) {
        BigDecimal due = money(brand.get("query_price"));
        if (ticket != null) due = due.subtract(money(ticket.get("rule_money")));
        if ("1".equals(user.get("cardealer")) && "1".equals(user.get("is_new_cardealer"))) {
            due = due.subtract(money(setting(r, "new_dealer_discount")));
        }
        // For example, a price of 30 less a coupon of 10 and a dealer discount of 5 gives 15; any
        // negative result becomes 0.
        return due.max(BigDecimal.ZERO);
    }

    /** A child account spends its main account's balance. */
    static Map<String, Object> payer(Req r, Map<String, Object> user) {
        return user == null || "0".equals(user.get("pid")) ? user : r.state.find("users", "id", user.get("pid"));
    }

    private Object buyRecordMiddle(Req r) {
        Map<String, Object> user = r.user();
        Map<String, Object> payer = payer(r, user);
        Map<String, Object> brand = brand(r, r.get("brand_id"));
        if (user == null) return Json.obj("msg", "请先登录");
        if (brand == null) return Json.obj("msg", "请选择品牌");
        Map<String, Object> ticket = ticket(r, String.valueOf(payer.get("id")), r.get("ticket_id"));
        BigDecimal balance = money(payer.get("balance"));
        String vin = r.get("vin", "");
        boolean asked = false;
        for (Map<String, Object> q : r.state.where("maintenance_records", "user_id", user.get("id"))) {
            asked |= !vin.isEmpty() && vin.equalsIgnoreCase(String.valueOf(q.get("vin")));
        }
        Map<String, Object> data = Json.obj("brand_text", brand.get("name"), "brand_id", brand.get("id"),
                "brand_img", r.baseUrl() + brand.get("image"), "vin", vin,
                "brand_price", money(brand.get("query_price")).intValue(), "expect_time", setting(r, "expect_time"),
                "user_money", balance.signum() > 0 ? balance.toPlainString() : "-1",
                "preferential_price", "1".equals(payer.get("is_new_cardealer")) ? money(setting(r, "new_dealer_discount")).intValue() : 0,
                "ticket", ticketJson(ticket));
        return Json.obj("msg", "ok", "data", data,
                "vin_msg", Json.obj("status", asked ? 1 : 0, "msg", asked ? "该车辆您已查询过，是否再次查询？" : ""));
    }

    private Object inquiryTime(Req r) {
        Map<String, Object> notice = r.state.find("inquiry_notices", "brand_id", r.get("brand_id", ""));
        return notice == null ? Json.obj("status", 1) : Json.obj("status", 0, "msg", notice.get("msg"));
    }

    /** The session token the app signs with: MD5(key + year + user id). */
    private static boolean tokenOk(Map<String, Object> user, String token) {
        return token != null && token.equals(md5(user.get("key") + "" + LocalDate.now().getYear() + user.get("id")));
    }

    /** Submits a query (VIN or licence photo): paid from the balance, or 301 when it falls short. */
    private Object query(Req r) {
        Map<String, Object> user = r.user();
        if (user == null || !tokenOk(user, r.get("token"))) return Json.obj("status", -1, "msg", "请重新登录");
        Map<String, Object> brand = brand(r, r.get("brand_id"));
        String vin = r.get("vin", r.get("vin_code", "")).trim().toUpperCase();
        boolean photo = r.files.containsKey("file");
        if (brand == null) return Json.obj("status", 0, "code", 0, "msg", "请选择品牌");
        if (!"1".equals(brand.get("status"))) return Json.obj("status", 0, "code", 0, "msg", brand.get("hint"));
        if (!photo && !vin.matches("[A-HJ-NPR-Z0-9]{17}")) return Json.obj("status", 0, "code", 0, "msg", "VIN码有误");
        if ("1".equals(brand.get("is_engine")) && !r.has("engine_num")) return Json.obj("status", 0, "code", 0, "msg", "请输入发动机号");
        String userId = String.valueOf(user.get("id"));
        Map<String, Object> payer = payer(r, user);
        Map<String, Object> ticket = r.has("ticket_id") ? ticket(r, String.valueOf(payer.get("id")), r.get("ticket_id")) : null;
        BigDecimal due = due(r, payer, brand, ticket);
        BigDecimal balance = money(payer.get("balance"));
        // Every check and the balance test come before any write, so a refused query changes no
        // state.
        if (balance.compareTo(due) < 0) return Json.obj("status", 301, "msg", "余额不足");
        payer.put("balance", balance.subtract(due).stripTrailingZeros().toPlainString());
        payer.put("is_new_cardealer", "0");
        if (ticket != null) ticket.put("used", "1");
        String id = r.state.newId();
        Map<String, Object> prefix = vin.length() < 3 ? null : r.state.find("vin_prefixes", "wmi", vin.substring(0, 3));
        r.state.insert("maintenance_records", Json.obj("id", id, "user_id", userId, "token", md5("query" + id + System.nanoTime()),
                "status", "0", "brand_id", brand.get("id"), "brand_name", brand.get("name"), "brand_img", brand.get("image"),
                "is_text", photo ? 0 : 1, "img_type", photo ? 1 : 0, "photo", photo ? "/Uploads/records/" + id + ".png" : "",
                "vin", vin, "vin_details", prefix == null ? "" : brand(r, String.valueOf(prefix.get("brand_id"))).get("name") + " " + prefix.get("model_name"), "remark", r.get("remark", ""),
                "date", State.now(),
                "query_price", brand.get("query_price"), "ticket_price", ticket == null ? 0 : money(ticket.get("rule_money")).intValue(),
                "expect_time", setting(r, "expect_time"), "is_read", "0", "is_engine", brand.get("is_engine"),
                "engine_num", r.get("engine_num", ""), "license_plate", r.get("license_plate", "")));
        return Json.obj("status", 1, "msg", "提交成功", "complete_time", setting(r, "expect_time"));
    }

    /** An Alipay or WeChat order (a report or, with money, a recharge); the pay stand-ins never pay it. */
    private Object payOrder(Req r, String channel) {
        Map<String, Object> user = r.user();
        if (user == null || !tokenOk(user, r.get("token"))) return Json.obj("status", -1, "msg", "请重新登录");
        String no = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + r.state.newId();
        String body = r.has("money") ? "账户充值" : "维保报告查询";
        r.state.insert("pay_orders", Json.obj("out_trade_no", no, "user_id", user.get("id"), "channel", channel,
                "money", r.get("money", ""), "body", body, "paid", "0"));
        if ("alipay".equals(channel)) return Json.obj("status", 1, "out_trade_no", no, "code", body);
        String nonce = md5(no + System.nanoTime());
        String prepayId = "wx" + no;
        return Json.obj("status", 1, "out_trade_no", no, "nonce_str", nonce, "prepay_id", prepayId,
                "sign", md5("nonce_str=" + nonce + "&prepay_id=" + prepayId), "access_token", md5(user.get("key") + no));
    }

    /** The user's unused, unexpired coupons. */
    private Object myTickets(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) return Json.obj("code", "0", "msg", "请先登录");
        String today = LocalDate.now().toString();
        // used / Is_over: "0", "1" or "all" (old NewAntStampActivity's tabs); unused and unexpired by default
        String used = r.get("used", "0");
        String over = r.get("Is_over", "0");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> t : r.state.where("tickets", "user_id", user.get("id"))) {
            String expired = today.compareTo(String.valueOf(t.get("etime"))) > 0 ? "1" : "0";
            if (("all".equals(used) || used.equals(t.get("used"))) && ("all".equals(over) || over.equals(expired))) {
                list.add(Json.obj("ticket_id", t.get("ticket_id"), "rule_money", money(t.get("rule_money")).setScale(2).toPlainString(), "rule_title", t.get("rule_title"),
                        "rule_desc", t.get("rule_desc"), "etime", t.get("etime")));
            }
        }
        return Json.obj("code", "200", "data", list);
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
