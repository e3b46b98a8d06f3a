/*
 * Answers the insurance screens from a State loaded from insurance.json, sharing the users,
 * brands, vin_prefixes and insurance_records tables with the other route classes. queryReport
 * charges the payer's balance, applying the new dealer's discount once and then clearing
 * is_new_cardealer, before it builds the report and stores it through record. searchById and
 * searchByVin charge nothing, but they also store their results through record.
 */
package standin.server;

import static standin.server.InquiryRoutes.payer;
import static standin.server.State.money;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server routes: insurance reports (ui/insurance). Data (insurance.json): "insurers" (m = code,
 * initial = index letter), "policies" (by insurer and policy number, with the insured's ID card, the car's
 * VIN and its "claims"), "banner_sets" (banner images by type), value "insurance_settings". A VIN report
 * is paid from users.balance, which nothing here raises; a bought report and each policy or VIN query
 * become rows of RecordRoutes' "insurance_records". A VIN's brand comes from InquiryRoutes' "vin_prefixes".
 */
public final class InsuranceRoutes implements StandInServer.Routes {
    private static final String API = "/index.php";
    private static final String VIN = "[A-HJ-NPR-Z0-9]{17}";

    @Override
    public void register(StandInServer s) {
        s.state().load("/standin/server/insurance.json");
        s.route(API + "/AppjsonPublic/banner_set", this::banners);
        s.route("/Api/insurance_switch", r -> Json.obj("code", "1".equals(setting(r, "vin_input_off")) ? 200 : 0));
        s.route(API + "/api/disclaimer", r -> Json.obj("code", 200, "data", Json.obj("agreement", setting(r, "disclaimer"))));
        s.route(API + "/Insurance/user_type", this::userType);
        s.route(API + "/Insurance/user_balance", this::userBalance);
        s.route("/car/api/v1/newInsurance/queryReport", this::queryReport);
        s.route("/insurance/companyList.php", r -> Json.obj("code", "0", "data", r.state.table("insurers")));
        s.route("/insurance/searchById.php", this::searchById);
        s.route("/insurance/searchByVin.php", this::searchByVin);
    }

    @SuppressWarnings("unchecked")
    private static String setting(Req r, String name) {
        return String.valueOf(((Map<String, Object>) r.state.value("insurance_settings")).get(name));
    }

    /** A certified dealer's first report gets the new dealer's discount. */
    private static boolean newDealer(Map<String, Object> user) {
        return "1".equals(user.get("cardealer")) && "1".equals(user.get("is_new_cardealer"));
    }

    private Object banners(Req r) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> b : r.state.where("banner_sets", "type", r.get("type", "0"))) {
            list.add(Json.obj("url", r.baseUrl() + b.get("img")));
        }
        return list;
    }

    /** A child account may buy reports unless it is frozen or restricted (type "2"). */
    private Object userType(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) return Json.obj("status", 0, "msg", "请先登录");
        if (!"0".equals(user.get("pid")) && "0".equals(user.get("pstatus"))) return Json.obj("status", 1, "code", -1, "msg", "该子账号已冻结");
        if (!"0".equals(user.get("pid")) && "2".equals(user.get("type"))) {
            return Json.obj("status", 1, "code", -1, "msg", "子账号无权查询保险报告，请联系主账号");
        }
        return Json.obj("status", 1, "code", 1, "msg", "");
    }

    /** The order before paying: the car by its VIN, the price, the balance ("-1" = none) and discounts. */
    private Object userBalance(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) return Json.obj("code", 0, "msg", "请先登录");
        String vin = r.get("vin", "").trim().toUpperCase();
        Map<String, Object> prefix = vin.length() < 3 ? null : r.state.find("vin_prefixes", "wmi", vin.substring(0, 3));
        Map<String, Object> brand = prefix == null ? null : r.state.find("brands", "id", prefix.get("brand_id"));
        Map<String, Object> payer = payer(r, user);
        BigDecimal balance = money(payer.get("balance"));
        boolean asked = false;
        for (Map<String, Object> row : r.state.where("insurance_records", "user_id", user.get("id"))) {
            // Only type "1" rows count, and the VIN must match the trimmed, upper-cased input
            // exactly.
            asked |= "1".equals(row.get("type")) && vin.equals(row.get("vin"));
        }
        Map<String, Object> data = Json.obj(
                "brand", Json.obj("image", brand == null ? "" : r.baseUrl() + brand.get("image"),
                        "name", brand == null ? "未知品牌" : brand.get("name"), "model_name", prefix == null ? "" : prefix.get("model_name")),
                "vin", vin, "insurance_price", money(setting(r, "price")).intValue(),
                "user_money", balance.signum() > 0 ? balance.toPlainString() : "-1",
                "is_new_cardealer", newDealer(payer) ? "1" : "0",
                "preferential_price", money(setting(r, "new_dealer_discount")).intValue(),
                "dealer_type", "1".equals(payer.get("cardealer")) ? "1" : "0");
        return Json.obj("code", 200, "data", data,
                "vin_msg", Json.obj("status", asked ? 1 : 0, "msg", asked ? "该车辆您已查询过出险记录，是否再次查询？" : ""));
    }

    /** Buys a VIN's claims report from the balance: state "1" done, "3" balance short. */
    private Object queryReport(Req r) {
        Map<String, Object> user = r.sessionUser();
        if (user == null) return Json.obj("success", false, "message", "请先登录");
        String vin = r.get("vin", "").trim().toUpperCase();
        // A malformed VIN still answers success true; the failure appears only as state "2".
        if (!vin.matches(VIN)) return Json.obj("success", true, "data", Json.obj("state", "2", "msg", "VIN码有误"));
        Map<String, Object> payer = payer(r, user);
        BigDecimal due = money(setting(r, "price"));
        if (newDealer(payer)) due = due.subtract(money(setting(r, "new_dealer_discount"))).max(BigDecimal.ZERO);
        BigDecimal balance = money(payer.get("balance"));
        if (balance.compareTo(due) < 0) return Json.obj("success", true, "data", Json.obj("state", "3", "msg", "余额不足"));
        payer.put("balance", balance.subtract(due).stripTrailingZeros().toPlainString());
        payer.put("is_new_cardealer", "0");
        Map<String, Object> prefix = r.state.find("vin_prefixes", "wmi", vin.substring(0, 3));
        Map<String, Object> brand = prefix == null ? null : r.state.find("brands", "id", prefix.get("brand_id"));
        List<Object> claims = new ArrayList<>();
        BigDecimal premiums = BigDecimal.ZERO;
        List<Map<String, Object>> policies = r.state.where("policies", "vin", vin);
        for (Map<String, Object> p : policies) {
            premiums = premiums.add(money(p.get("premium")));
            for (Map<String, Object> c : claims(p)) {
                claims.add(Json.obj("dangerTime", c.get("damagedate"), "amount", c.get("sumpaid"), "claimDetails", c.get("detail")));
            }
        }
        Map<String, Object> report = Json.obj("vehicleModel", brand == null ? "" : brand.get("name") + " " + prefix.get("model_name"),
                "image", brand == null ? "" : brand.get("image"), "renewCount", policies.size(), "renewMoney", premiums.toPlainString(),
                "repairCount", 0, "repairMoney", "0", "statement", setting(r, "statement"), "claims", claims);
        record(r, user, Json.obj("type", "1", "is_vin", "1", "vin", vin,
                "licenseNO", policies.isEmpty() ? "" : policies.get(0).get("licenseno"), "price", due.toPlainString(), "report", report));
        return Json.obj("success", true, "data", Json.obj("state", "1", "msg", "查询成功"));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> claims(Map<String, Object> policy) {
        return (List<Map<String, Object>>) policy.get("claims");
    }

    /** Adds a row to the user's insurance records, as RecordRoutes lists them. */
    private static void record(Req r, Map<String, Object> user, Map<String, Object> row) {
        String id = r.state.newId();
        Map<String, Object> full = Json.obj("id", id, "user_id", user.get("id"), "token", "i" + id, "type", "2", "is_vin", "0",
                "vin", "", "licenseNO", "", "price", "", "policy_num", "", "engine_no", "", "insurance_name", "", "policy_term", "",
                "status", "1", "date", State.now(), "is_read", "0", "remark", r.get("remark", ""));
        // The caller's fields replace the defaults; for example, queryReport's type "1" replaces
        // the default "2".
        full.putAll(row);
        r.state.insert("insurance_records", full);
    }

    /** A policy by insurer (m), policy number and the insured's ID card: its summary, shown in a dialog. */
    private Object searchById(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) return Json.obj("code", "-1", "msg", "请先登录");
        Map<String, Object> policy = null;
        for (Map<String, Object> p : r.state.where("policies", "m", r.get("m", ""))) {
            if (String.valueOf(p.get("policy_num")).equalsIgnoreCase(r.get("policy_num", "").trim())
                    && String.valueOf(p.get("id_card")).equalsIgnoreCase(r.get("id", "").trim())) policy = p;
        }
        if (policy == null) return Json.obj("code", "1", "msg", "未查到该保单，请核对保险公司、保单号和身份证号");
        Map<String, Object> insurer = r.state.find("insurers", "m", policy.get("m"));
        List<Object> claimText = new ArrayList<>();
        BigDecimal paid = BigDecimal.ZERO;
        for (Map<String, Object> c : claims(policy)) {
            claimText.add(Json.obj("date", c.get("damagedate"), "detail", c.get("detail") + "，赔付" + c.get("sumpaid") + "元"));
            paid = paid.add(money(c.get("sumpaid")));
        }
        String term = policy.get("startdate") + "至" + policy.get("enddate");
        record(r, user, Json.obj("policy_num", policy.get("policy_num"), "insurance_name", insurer.get("name"), "policy_term", term,
                "licenseNO", policy.get("licenseno"), "policy", Json.obj("insured", policy.get("insured"), "licenseno", policy.get("licenseno"),
                        "risktype", policy.get("risktype"), "startdate", policy.get("startdate"), "enddate", policy.get("enddate"),
                        "premium", policy.get("premium")), "claims", claimText));
        return Json.obj("code", "0", "msg", insurer.get("name") + " 保单" + policy.get("policy_num") + "：被保险人" + policy.get("insured")
                + "，" + policy.get("licenseno") + "，" + policy.get("risktype") + "，" + term + "，出险" + claimText.size() + "次，赔付"
                + paid.toPlainString() + "元。详情见查询记录。");
    }

    /** (Old) a VIN's claims across its policies, as InsuranceResultActivity lists them. */
    private Object searchByVin(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) return Json.obj("code", "-1", "message", "请先登录");
        String vin = r.get("query_para", "").trim().toUpperCase();
        List<Map<String, Object>> policies = r.state.where("policies", "vin", vin);
        if (!vin.matches(VIN) || policies.isEmpty()) return Json.obj("code", "-1", "message", "未查到该车的保险记录");
        List<Object> claims = new ArrayList<>();
        for (Map<String, Object> p : policies) {
            for (Map<String, Object> c : claims(p)) {
                Map<String, Object> claim = Json.obj("companycode", r.state.find("insurers", "m", p.get("m")).get("name"),
                        "policyno", p.get("policy_num"), "licenseno", p.get("licenseno"), "risktype", p.get("risktype"),
                        "startdate", p.get("startdate"), "enddate", p.get("enddate"));
                claim.putAll(c);
                claims.add(claim);
            }
        }
        record(r, user, Json.obj("is_vin", "1", "vin", vin, "licenseNO", policies.get(0).get("licenseno"), "claims", claims));
        return Json.obj("code", "0", "data", Json.obj("data", claims));
    }
}
