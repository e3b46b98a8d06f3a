package standin.server;

import static standin.server.State.money;
import static standin.server.State.text;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server routes: calls made only by the older fragments (fragment/): the price of a text query
 * from a licence photo, the old records list and the claim query by policy number (their VIN lookup, coupon
 * and query calls are InquiryRoutes'). They share the new routes' data: RecordRoutes' "maintenance_records",
 * InsuranceRoutes' "policies" and "insurers". Data (old_fragments.json): "settlement_areas" (the areas a
 * claim query covers: a policy belongs to the area whose abbreviation starts its licence plate), value
 * "text_query_price" (a text query from a licence photo, before the brand is known).
 */
public final class OldFragmentRoutes implements StandInServer.Routes {
    private static final String API = "/index.php";
    private static final int PAGE_SIZE = 10;

    @Override
    public void register(StandInServer s) {
        s.state().load("/standin/server/old_fragments.json");
        s.route("/Appjson/textprice", r -> Json.obj("code", 200, "data", text(r.state.value("text_query_price"))));
        s.route(API + "/Appjson/search_brand", this::records);
        s.route("/insurance/area.php", r -> Json.obj("status", "1", "area_list", r.state.table("settlement_areas")));
        s.route("/insurance/index.php", this::claims);
    }

    /** The user's records, newest first, with the time in epoch seconds; filters remark, brand, status, is_text. */
    private Object records(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) return Json.obj("status", -1, "message", "请先登录");
        List<Object> list = new ArrayList<>();
        int first = (r.getInt("page_num", 1) - 1) * PAGE_SIZE;
        int n = 0;
        for (Map<String, Object> row : RecordRoutes.own(r, "maintenance_records", user)) {
            if (r.has("remark") && !text(row.get("remark")).contains(r.get("remark"))) continue;
            if (r.has("brand_name") && !text(row.get("brand_name")).contains(r.get("brand_name"))) continue;
            if (r.has("brand_id") && !text(row.get("brand_id")).equals(r.get("brand_id"))) continue;
            if (r.has("status") && !text(row.get("status")).equals(r.get("status"))) continue;
            if (r.has("is_text") && !text(row.get("is_text")).equals(r.get("is_text"))) continue;
            if (n++ < first || list.size() == PAGE_SIZE) continue;
            list.add(Json.obj("id", row.get("id"), "token", row.get("token"), "status", row.get("status"),
                    "brand_name", row.get("brand_name"), "vin_details", row.get("vin_details"),
                    "img_url", text(row.get("brand_img")).isEmpty() ? "" : r.baseUrl() + row.get("brand_img"),
                    "query_price", row.get("query_price"), "time", RecordRoutes.epochSeconds(text(row.get("date"))), "remark", row.get("remark"),
                    "is_text", text(row.get("is_text")), "img_type", text(row.get("img_type")), "is_read", row.get("is_read")));
        }
        if (list.isEmpty()) return Json.obj("status", 0, "message", first == 0 ? "暂无查询记录" : "没有更多记录了");
        return Json.obj("status", 1, "list", list);
    }

    /** A policy's claims by its number, within the chosen area (province = the area's key). */
    @SuppressWarnings("unchecked")
    private Object claims(Req r) {
        if (r.user() == null) return Json.obj("code", "-1", "msg", "请先登录");
        Map<String, Object> area = r.state.find("settlement_areas", "key", r.get("province", ""));
        Map<String, Object> policy = r.state.find("policies", "policy_num", r.get("prolicy_num", "").trim());
        if (area == null || policy == null || !text(policy.get("licenseno")).startsWith(text(area.get("abbreviation")))) {
            return Json.obj("code", "1", "msg", "未查到该保单的理赔记录，请核对保单号和地区");
        }
        List<Map<String, Object>> claims = (List<Map<String, Object>>) policy.get("claims");
        BigDecimal paid = BigDecimal.ZERO;
        StringBuilder detail = new StringBuilder();
        for (Map<String, Object> c : claims) {
            paid = paid.add(money(c.get("sumpaid")));
            detail.append("\n").append(c.get("damagedate")).append(" ").append(c.get("detail")).append("，赔付").append(c.get("sumpaid")).append("元");
        }
        return Json.obj("code", "0", "msg", r.state.find("insurers", "m", policy.get("m")).get("name") + " 保单" + policy.get("policy_num")
                + "：" + policy.get("licenseno") + "，" + policy.get("risktype") + "，" + policy.get("startdate") + "至" + policy.get("enddate")
                + "，出险" + claims.size() + "次，赔付" + paid.toPlainString() + "元" + detail);
    }
}
