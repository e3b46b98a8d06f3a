package standin.server;

import static standin.server.State.text;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server routes: calls made only by the older classes (activity/, fragment/). Data (old.json):
 * "evaluation_records" (valuations by user_id), "vin_history" (VINs looked up by user_id), value
 * "select_options" (colours and gearboxes), "rule_pages" (web pages), value "recommend_reward" (yuan per
 * referred user). Uses PersonalRoutes' "feedbacks" and "ant_coin_records" and the users' ant_coin.
 */
public final class OldRoutes implements StandInServer.Routes {
    private static final String API = "/index.php";

    @Override
    public void register(StandInServer s) {
        s.state().load("/standin/server/old.json");
        s.route("/car/api/v1/pay/query_ant_record", this::antCoins);
        s.route("/car/api/v1/car/colors", r -> options(r, "colors"));
        s.route("/car/api/v1/car/stalls", r -> options(r, "stalls"));
        s.route(API + "/Evaluation/record", this::evaluations);
        s.route(API + "/Evaluation/delete", r -> delete(r, "evaluation_records", Json.obj("code", "1")));
        s.route(API + "/Appjson/vin_history", this::vinHistory);
        s.route(API + "/Appjson/vin_delete", r -> delete(r, "vin_history", Json.obj("code", "1")));
        s.route(API + "/User/tui", this::referrals);
        s.route(API + "/Feedback/opinion", this::opinion);
        PersonalRoutes.pages(s, "rule_pages");
    }

    /** The ant coin total, the coins booked for tomorrow, and page pageNum of the records. */
    private Object antCoins(Req r) {
        Map<String, Object> user = r.sessionUser();
        if (user == null) return Json.obj("success", false, "message", "请先登录");
        List<Map<String, Object>> rows = r.state.where("ant_coin_records", "user_id", user.get("id"));
        BigDecimal tomorrow = BigDecimal.ZERO;
        for (Map<String, Object> c : rows) {
            if (text(c.get("time")).startsWith(LocalDate.now().plusDays(1).toString())) tomorrow = tomorrow.add(new BigDecimal(text(c.get("money"))));
        }
        return Json.obj("success", true, "data", Json.obj("antCoinAccount", text(user.get("ant_coin")),
                "tomorrowAccount", tomorrow.toPlainString(), "records", State.page(rows, r.getInt("pageNum", 1))));
    }

    @SuppressWarnings("unchecked")
    private Object options(Req r, String name) {
        return Json.obj("success", true, "data", ((Map<String, Object>) r.state.value("select_options")).get(name));
    }

    /** Deletes the user's row named by id; a missing row is an error. */
    private Object delete(Req r, String table, Map<String, Object> ok) {
        Map<String, Object> user = r.user();
        Map<String, Object> row = r.state.find(table, "id", r.get("id"));
        if (user == null || row == null || !text(user.get("id")).equals(text(row.get("user_id")))) {
            return Json.obj("code", "0", "message", "记录不存在");
        }
        r.state.table(table).remove(row);
        return ok;
    }

    private Object evaluations(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) return Json.obj("code", "0", "message", "请先登录");
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> e : r.state.where("evaluation_records", "user_id", user.get("id"))) {
            data.add(0, Json.obj("id", e.get("id"), "model_name", e.get("model_name"), "time", e.get("time"),
                    "prov_name", e.get("prov_name"), "reg_date", e.get("reg_date"), "mile", e.get("mile"),
                    "image", r.baseUrl() + e.get("image")));
        }
        return data.isEmpty() ? Json.obj("code", "0", "message", "暂无估价记录") : Json.obj("code", "1", "data", data);
    }

    private Object vinHistory(Req r) {
        Map<String, Object> user = r.user();
        List<Map<String, Object>> rows = user == null ? new ArrayList<>() : r.state.where("vin_history", "user_id", user.get("id"));
        return rows.isEmpty() ? Json.obj("code", "0", "message", "暂无查询记录") : Json.obj("code", "1", "data", rows);
    }

    /** The user's referral code (the phone number), the users who registered with it and the reward. */
    private Object referrals(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) return Json.obj("status", 0, "msg", "请先登录");
        int count = r.state.where("users", "other_recommend_code", user.get("phone")).size();
        return Json.obj("recommend_code", user.get("phone"), "count", String.valueOf(count),
                "profit_money", new BigDecimal(text(r.state.value("recommend_reward"))).multiply(BigDecimal.valueOf(count)).toPlainString());
    }

    /** A suggestion, kept with the feedback of the new version (PersonalRoutes' "feedbacks"). */
    private Object opinion(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) return Json.obj("status", 0, "msg", "请先登录");
        if (!r.has("content")) return Json.obj("status", 0, "msg", "请填写您的建议");
        r.state.insert("feedbacks", Json.obj("user_id", user.get("id"), "content", r.get("content").trim(), "phone", "", "img", "",
                "time", State.now(), "answer", "", "answer_time", ""));
        return Json.obj("status", 1, "msg", "提交成功");
    }
}
