package standin.server;

import static standin.server.State.text;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server routes: maintenance and insurance records and their reports (ui/record). Tables
 * (records.json): "maintenance_records" (status "0"/"1" querying, "2" done with a "report", "3"
 * failed, "4" rejected, "5" no record; "photo" set for photo queries), "insurance_records" (type "1"
 * = VIN claims report with a "report"; otherwise is_vin "1" = claims list "claims", else a policy
 * query with "policy" and "claims"), "brands" (parent_id "0" = top level), "areas" (emission
 * standard per city), "car_configs" (by VIN); values "insurance_policy_labels", "service_info", "brand_switch"
 * (1: a brand may be picked by hand and a failed query sent again).
 */
public final class RecordRoutes implements StandInServer.Routes {
    private static final String API = "/index.php";
    private static final int PAGE_SIZE = 10;

    @Override
    public void register(StandInServer s) {
        s.state().load("/standin/server/records.json");
        s.route(API + "/Appjson/search_brand_3_1", this::maintenanceList);
        s.route(API + "/Appjson/updateDot", this::maintenanceRead);
        s.route(API + "/Appjson/record_inquiring", this::inquiring);
        s.route(API + "/Appjson/search_detail_v4", this::detail);
        s.route(API + "/Appjson/search_detail_v2", this::detail);
        s.route(API + "/Appjson/query_detail", this::detail);
        s.route(API + "/Appjson/change_remark", this::changeRemark);
        s.route(API + "/Appjson/info", r -> Json.obj("status", 1, "info", Json.write(r.state.value("service_info"))));
        s.route("/Api/brand_switch", r -> Json.obj("status", r.state.value("brand_switch")));
        s.route(API + "/Appjson/text_brand_v2", this::brands);
        s.route(API + "/Appjson/text_brand", this::brands);
        s.route(API + "/Appjson/rebrand", this::subBrands);
        s.route(API + "/Appjson/vin_config", this::carConfig);
        s.route("/dasheng01.php", r -> Json.obj("RESPCODE", "0", "RESULT", r.state.table("areas")));
        s.route(API + "/Insurance/search_insurances", this::insuranceList);
        s.route(API + "/Insurance/read_record", this::insuranceRead);
        s.route(API + "/Insurance/insurance_information", this::insuranceInformation);
        s.route("/car/api/v1/newInsurance/getReport", this::vinReport);
    }

    /** The user's rows of a table, newest first. */
    static List<Map<String, Object>> own(Req r, String table, Map<String, Object> user) {
        List<Map<String, Object>> rows = new ArrayList<>(r.state.where(table, "user_id", user.get("id")));
        rows.sort((a, b) -> String.valueOf(b.get("date")).compareTo(String.valueOf(a.get("date"))));
        return rows;
    }

    /** A "yyyy-MM-dd HH:mm" date as whole seconds since the epoch. */
    static String epochSeconds(String date) {
        return String.valueOf(LocalDateTime.parse(date, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")).atZone(ZoneId.systemDefault()).toEpochSecond());
    }

    private static String url(Req r, Object path) {
        return text(path).isEmpty() ? "" : r.baseUrl() + path;
    }

    /** One of the user's maintenance records by "id", "query_id" or "token" (a token alone also names it), or null. */
    private static Map<String, Object> maintenance(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) return r.has("token") ? r.state.find("maintenance_records", "token", r.get("token")) : null;
        for (Map<String, Object> row : own(r, "maintenance_records", user)) {
            if (row.get("id").equals(r.get("query_id", r.get("id"))) || row.get("token").equals(r.get("token"))) return row;
        }
        return null;
    }

    /** Maintenance list: filters remark (contained), status, is_text, year, month; page_num from 1. */
    private Object maintenanceList(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) return Json.obj("status", 0, "message", "请先登录");
        List<Object> page = new ArrayList<>();
        int first = (r.getInt("page_num", 1) - 1) * PAGE_SIZE;
        int n = 0;
        for (Map<String, Object> row : own(r, "maintenance_records", user)) {
            String date = text(row.get("date"));
            if (r.has("remark") && !text(row.get("remark")).contains(r.get("remark"))) continue;
            if (r.has("status") && !text(row.get("status")).equals(r.get("status"))) continue;
            if (r.has("is_text") && !text(row.get("is_text")).equals(r.get("is_text"))) continue;
            if (r.has("year") && !date.startsWith(r.get("year"))) continue;
            if (r.has("month") && (date.length() < 7 || Integer.parseInt(date.substring(5, 7)) != r.getInt("month", 0))) continue;
            if (n++ < first || page.size() == PAGE_SIZE) continue;
            String photo = url(r, row.get("photo"));
            page.add(Json.obj("id", row.get("id"), "token", row.get("token"), "status", row.get("status"),
                    "brand_id", row.get("brand_id"), "brand_name", row.get("brand_name"), "is_text", row.get("is_text"),
                    "img_type", row.get("img_type"), "img_url", url(r, row.get("brand_img")), "is_read", row.get("is_read"),
                    "remark", row.get("remark"), "vin_details", row.get("vin_details"),
                    "vin", photo.isEmpty() ? row.get("vin") : photo, "date", row.get("date"), "time", epochSeconds(date),
                    "query_price", row.get("query_price")));
        }
        if (page.isEmpty()) return Json.obj("status", 0, "message", first == 0 ? "暂无查询记录" : "没有更多记录了");
        return Json.obj("status", 1, "list", page);
    }

    private Object maintenanceRead(Req r) {
        Map<String, Object> row = maintenance(r);
        if (row == null) return Json.obj("code", 0, "msg", "记录不存在");
        row.put("is_read", "1");
        return Json.obj("code", 1, "msg", "ok");
    }

    /** A query still in progress: what was asked and what it cost. */
    private Object inquiring(Req r) {
        Map<String, Object> row = maintenance(r);
        if (row == null) return Json.obj("code", 0, "msg", "记录不存在");
        boolean photo = !text(row.get("photo")).isEmpty();
        return Json.obj("code", 200, "data", Json.obj("is_img", photo ? 1 : 0, "vin", row.get("vin"),
                "brand_img", url(r, row.get("brand_img")), "img_url", url(r, row.get("photo")),
                "brand_text", row.get("brand_name"), "is_text", text(row.get("is_text")),
                "expect_time", row.get("expect_time"), "query_price", Integer.parseInt(text(row.get("query_price"))),
                "ticket_price", row.get("ticket_price")));
    }

    /**
     * Record detail by token (or query_id): what was asked (audit and re-query: img_url is
     * "/Uploads" + VIN or + the photo path), why it failed, and for a finished record the report.
     */
    @SuppressWarnings("unchecked")
    private Object detail(Req r) {
        Map<String, Object> row = maintenance(r);
        if (row == null) return Json.obj("status", 0, "msg", "记录不存在");
        boolean photo = !text(row.get("photo")).isEmpty();
        Map<String, Object> list = Json.obj("brand_name", row.get("brand_name"), "brand_id", row.get("brand_id"),
                "status", row.get("status"), "img_url", photo ? row.get("photo") : "/Uploads" + row.get("vin"),
                "is_partner", photo ? "1" : "2", "query_price", row.get("query_price"), "is_engine", row.get("is_engine"),
                "engine_num", row.get("engine_num"), "remark", row.get("remark"), "is_text", text(row.get("is_text")),
                "fail_info", text(row.get("fail_info")), "reject_info", text(row.get("reject_info")),
                "vin_code", row.get("vin"), "vin_details", row.get("vin_details"), "brand_img_url", url(r, row.get("brand_img")));
        Map<String, Object> answer = Json.obj("status", 1, "list", list);
        Map<String, Object> report = (Map<String, Object>) row.get("report");
        if (report == null) return answer;
        List<Object> records = new ArrayList<>();
        int abnormal = 0;
        for (Map<String, Object> q : (List<Map<String, Object>>) report.get("query_text")) {
            Map<String, Object> item = Json.obj();
            item.putAll(q);
            List<Object> images = new ArrayList<>();
            for (Object path : (List<Object>) q.get("imgList")) images.add(url(r, path));
            item.put("imgList", images);
            records.add(item);
            if ("0".equals(text(q.get("status")))) abnormal++;
        }
        Map<String, Object> feature = Json.obj();
        String[][] keys = {{"里程数", "kilm"}, {"发动机", "engine"}, {"结构部件", "structure"}, {"安全气囊", "safety_bag"}};
        for (Map<String, Object> f : (List<Map<String, Object>>) report.get("feature_list")) {
            for (String[] k : keys) if (k[0].equals(f.get("title"))) feature.put(k[1], Json.obj("info", f.get("detail")));
        }
        list.putAll(Json.obj("query_text", records, "emissions_standards", report.get("emissions_standards"),
                "first_time", report.get("first_time"), "last_info_time", report.get("last_info_time"),
                "km_max", report.get("km_max"), "km", report.get("km_max"), "malfunction_num", abnormal,
                "feature_list", report.get("feature_list"), "feature", feature,
                "agreement", Json.obj("info", report.get("agreement")), "explain", report.get("explain")));
        answer.put("insurance_status", report.get("insurance_status"));
        return answer;
    }

    private Object changeRemark(Req r) {
        Map<String, Object> row = maintenance(r);
        if (row == null) return Json.obj("status", 0, "msg", "记录不存在");
        row.put("remark", r.get("remark", ""));
        return Json.obj("status", 1, "msg", "备注修改成功");
    }

    private static Map<String, Object> brand(Req r, Map<String, Object> b) {
        return Json.obj("id", b.get("id"), "name", b.get("name"), "image", url(r, b.get("image")),
                "query_price", b.get("query_price"), "status", b.get("status"), "hint", b.get("hint"),
                "is_engine", b.get("is_engine"), "pingyin_name", b.get("pingyin_name"));
    }

    /** Top-level brands A–Z and the hot ones. */
    private Object brands(Req r) {
        if (r.user() == null) return Json.obj("status", -1, "msg", "请先登录");
        List<Object> list = new ArrayList<>();
        List<Object> hot = new ArrayList<>();
        for (Map<String, Object> b : r.state.where("brands", "parent_id", "0")) {
            list.add(brand(r, b));
            if ("1".equals(b.get("hot"))) hot.add(brand(r, b));
        }
        return Json.obj("status", 1, "list", list, "hot_list", hot);
    }

    /** The sub-brands of brand_id (an empty list when it has none). */
    private Object subBrands(Req r) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> b : r.state.where("brands", "parent_id", r.get("brand_id"))) list.add(brand(r, b));
        return Json.obj("status", 1, "list", list);
    }

    private Object carConfig(Req r) {
        Map<String, Object> config = r.state.find("car_configs", "vin", r.get("vin"));
        if (config == null) return Json.obj("status", 0, "msg", "暂无该车的车型配置");
        return Json.obj("status", 1, "data", config);
    }

    /** The user's insurance record by "id" or "token", or null. */
    private static Map<String, Object> insurance(Req r, Map<String, Object> user) {
        if (user == null) return null;
        for (Map<String, Object> row : own(r, "insurance_records", user)) {
            if (row.get("id").equals(r.get("id")) || row.get("token").equals(r.get("token"))) return row;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> claims(Map<String, Object> row) {
        Map<String, Object> report = (Map<String, Object>) row.get("report");
        Object claims = report != null ? report.get("claims") : row.get("claims");
        return claims == null ? new ArrayList<>() : (List<Map<String, Object>>) claims;
    }

    /** Insurance list: remark (contained in remark, VIN or policy number), page_no/page_size. */
    private Object insuranceList(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) return Json.obj("code", 1, "msg", "请先登录");
        int size = r.getInt("page_size", PAGE_SIZE);
        int first = (r.getInt("page_no", 1) - 1) * size;
        List<Object> page = new ArrayList<>();
        int n = 0;
        for (Map<String, Object> row : own(r, "insurance_records", user)) {
            String key = r.get("remark", "");
            if (!key.trim().isEmpty() && !(text(row.get("remark")) + "|" + row.get("vin") + "|" + row.get("policy_num")).contains(key)) continue;
            if (n++ < first || page.size() == size) continue;
            Map<String, Object> item = Json.obj();
            for (String k : new String[]{"id", "token", "type", "is_vin", "vin", "licenseNO", "price", "policy_num", "engine_no",
                    "insurance_name", "policy_term", "status", "date", "is_read"}) item.put(k, row.get(k));
            item.put("claim_count", String.valueOf(claims(row).size()));
            page.add(item);
        }
        if (page.isEmpty()) return Json.obj("code", 1, "msg", first == 0 ? "暂无查询记录" : "没有更多记录了");
        return Json.obj("code", 0, "data", page);
    }

    private Object insuranceRead(Req r) {
        Map<String, Object> row = insurance(r, r.user());
        if (row == null) return Json.obj("code", 0, "msg", "记录不存在");
        row.put("is_read", "1");
        return Json.obj("code", 200, "msg", "ok");
    }

    /** A VIN query's claims list, or a policy query's policy (key_array labels) and claims. */
    @SuppressWarnings("unchecked")
    private Object insuranceInformation(Req r) {
        Map<String, Object> row = insurance(r, r.user());
        if (row == null) return Json.obj("code", Json.obj("claim", -1), "msg", "记录不存在");
        if ("1".equals(row.get("is_vin"))) return Json.obj("code", 200, "data", claims(row));
        List<Object> claimText = new ArrayList<>();
        List<Object> claimDate = new ArrayList<>();
        for (Map<String, Object> c : claims(row)) {
            claimText.add(c.get("detail"));
            claimDate.add(c.get("date"));
        }
        Map<String, Object> policy = (Map<String, Object>) row.get("policy");
        return Json.obj("code", Json.obj("claim", claimText.isEmpty() ? -1 : claimText.size()),
                "key_array", r.state.value("insurance_policy_labels"),
                "data", Json.obj("policy", policy == null ? Json.obj() : policy, "claim", claimText), "claim_date", claimDate);
    }

    /** The VIN claims report of the logged-in user's record with this token. */
    @SuppressWarnings("unchecked")
    private Object vinReport(Req r) {
        Map<String, Object> row = insurance(r, r.sessionUser());
        if (row == null || !"1".equals(row.get("type")) || row.get("report") == null) {
            return Json.obj("success", false, "message", "报告不存在");
        }
        Map<String, Object> report = (Map<String, Object>) row.get("report");
        List<Object> records = new ArrayList<>();
        double total = 0;
        for (Map<String, Object> c : claims(row)) {
            records.add(Json.obj("dangerTime", c.get("dangerTime"), "amount", c.get("amount"), "claimDetails", c.get("claimDetails")));
            total += Double.parseDouble(text(c.get("amount")));
        }
        return Json.obj("success", true, "data", Json.obj(
                "baseInfo", Json.obj("vin", row.get("vin"), "vehicleModel", report.get("vehicleModel"), "iamgeURL", url(r, report.get("image"))),
                "insuranceInfo", Json.obj("claimCount", records.size(), "renewCount", report.get("renewCount"),
                        "repairCount", report.get("repairCount"), "renewMoney", Json.obj("amount", report.get("renewMoney")),
                        "repairMoney", Json.obj("amount", report.get("repairMoney")),
                        "claimMoney", Json.obj("amount", String.valueOf(Math.round(total)))),
                "carClaimRecords", records, "statement", report.get("statement")));
    }
}
