/*
 * Serves the home-screen endpoints (start ad, banners, promotions, messages) from tables that
 * home.json loads into the shared State. The promotion and inbox lists insert each row at index 0,
 * so the last table row comes first. A promotion runs while today's yyyy-MM-dd text sorts at or
 * before its etime, so etime must use that form.
 */
package standin.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server routes: home page, messages, banners (ui/home, ui/main). Tables (home.json):
 * "ads" (start ad), "banners", "activities" (promotions), "messages" (system messages; user_id ""
 * and type "1" = public to all).
 */
public final class HomeRoutes implements StandInServer.Routes {
    private static final String API = "/index.php";

    @Override
    public void register(StandInServer s) {
        s.state().load("/standin/server/home.json");
        s.route(API + "/message/ads", this::startAd);
        s.route(API + "/AppjsonPublic/banner_image", this::banners);
        s.route(API + "/message/app_message", this::messageCentre);
        s.route(API + "/message/app_activity", this::activities);
        s.route(API + "/message/server_message", this::messages);
        s.route(API + "/message/message_readed", r -> changeMessage(r, false));
        s.route(API + "/message/delete_message", r -> changeMessage(r, true));
    }

    /** The first ad: type 0 picture, 1 web page, 2 recharge; no ad = type 3 (straight home). */
    private Object startAd(Req r) {
        List<Map<String, Object>> ads = r.state.table("ads");
        if (ads.isEmpty()) return Json.obj("type", 3);
        Map<String, Object> ad = ads.get(0);
        return Json.obj("type", ad.get("type"), "image_url", r.baseUrl() + ad.get("image"),
                "open_url", ad.get("open_url"), "title", ad.get("title"));
    }

    private Object banners(Req r) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> b : r.state.table("banners")) {
            list.add(Json.obj("url", r.baseUrl() + b.get("img"), "title", b.get("title"), "picUrl", b.get("picUrl"),
                    "type", b.get("type")));
        }
        return Json.obj("status", 1, "banner", list);
    }

    /** Promotions with status "1" while running, "0" once etime has passed. */
    private List<Object> promotions(State state) {
        List<Object> list = new ArrayList<>();
        String today = LocalDate.now().toString();
        for (Map<String, Object> a : state.table("activities")) {
            Map<String, Object> row = Json.obj("status", today.compareTo(String.valueOf(a.get("etime"))) <= 0 ? "1" : "0");
            row.putAll(a);
            list.add(0, row);
        }
        return list;
    }

    /** The user's messages and the public ones, newest first. */
    private List<Map<String, Object>> inbox(Req r, Map<String, Object> user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : r.state.table("messages")) {
            if ("1".equals(m.get("type")) || String.valueOf(user.get("id")).equals(m.get("user_id"))) list.add(0, m);
        }
        return list;
    }

    private Object activities(Req r) {
        if (r.user() == null) return Json.obj("code", 0, "msg", "请先登录");
        return Json.obj("code", 200, "data", promotions(r.state));
    }

    private Object messages(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) return Json.obj("code", "0", "msg", "请先登录");
        return Json.obj("code", "200", "data", inbox(r, user));
    }

    /** Latest promotion, latest message and the count of unread personal messages. */
    @SuppressWarnings("unchecked")
    private Object messageCentre(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) return Json.obj("code", 0, "msg", "请先登录");
        List<Object> acts = promotions(r.state);
        List<Map<String, Object>> inbox = inbox(r, user);
        Map<String, Object> act = acts.isEmpty() ? Json.obj("title", "暂无活动", "stime", "") : (Map<String, Object>) acts.get(0);
        int unread = 0;
        for (Map<String, Object> m : inbox) if (!"1".equals(m.get("type")) && "0".equals(m.get("is_read"))) unread++;
        Map<String, Object> msg = inbox.isEmpty() ? Json.obj("message", "暂无消息", "time", "")
                : Json.obj("message", inbox.get(0).get("message"), "time", inbox.get(0).get("datetime"));
        msg.put("no_read", unread);
        return Json.obj("code", 200, "data", Json.obj("act", Json.obj("title", act.get("title"), "stime", act.get("stime")), "msg", msg));
    }

    /** Marks read or deletes one of the user's own messages; public ones stay. */
    private Object changeMessage(Req r, boolean delete) {
        Map<String, Object> user = r.user();
        Map<String, Object> m = r.state.find("messages", "id", r.get("id"));
        if (user == null || m == null || !String.valueOf(user.get("id")).equals(m.get("user_id"))) {
            return Json.obj("code", 0, "msg", "消息不存在");
        }
        if (delete) r.state.delete("messages", "id", m.get("id"));
        else m.put("is_read", "1");
        return Json.obj("code", 200, "msg", delete ? "删除成功" : "已读");
    }
}
