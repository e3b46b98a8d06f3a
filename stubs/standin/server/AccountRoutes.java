/*
 * Maps account endpoint paths to handlers on StandInServer; each handler reads request fields
 * through Req, edits rows of the shared State tables "users" and "verify_codes" in place, and
 * returns a map built by Json.obj as the reply. A session is a random key written onto the user
 * row by login, code login or register, and later handlers find the user again through r.user() or
 * r.sessionUser(). Each phone holds at most one code, and checkVerify deletes it on a match, so a
 * code passes a single check.
 */
package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in server routes: accounts and sessions (login, register, verify codes, passwords, phone,
 * profile, nickname, avatar, version). Table "users" (see seed.json), table "verify_codes" {phone, verify}.
 */
public final class AccountRoutes implements StandInServer.Routes {
    private static final String API = "/index.php";
    private final Random random = new Random();

    @Override
    public void register(StandInServer s) {
        s.route(API + "/User/login", this::login);
        s.route(API + "/User/register", this::register);
        s.route(API + "/User/verify", this::registerVerify);
        s.route(API + "/User/possverify", this::loginVerify);
        s.route(API + "/User/verify_login", this::verifyLogin);
        s.route(API + "/User/findpassword", this::findPassword);
        s.route(API + "/User/editpassword", this::editPassword);
        s.route(API + "/User/editphone", this::editPhone);
        s.route(API + "/User/showProfile", this::showProfile);
        s.route(API + "/User/upload_picture", this::uploadPicture);
        s.route(API + "/User/recommend", r -> Json.obj("status", 1,
                "data", Json.obj("agreement", r.state.value("register_agreement"))));
        s.route(API + "/System/check_user_ver", this::checkUserVersion);
        s.route(API + "/System/version_update", this::versionUpdate);
        s.route("/car/api/v1/pay/query", this::payQuery);
        s.route("/car/api/v1/pay/update_nickname", this::updateNickname);
    }

    /** A new account row with empty balances; pid "0" is a main account. */
    public static Map<String, Object> newUser(State state, String phone, String password, String pid, String type) {
        return state.insert("users", Json.obj("phone", phone, "password", password, "nickname", "", "avatar", "",
                "key", "", "pid", pid, "type", type, "pnum", "", "pstatus", "1", "query_count", "0",
                "cardealer", "0", "is_new_cardealer", "1", "balance", "0", "ant_coin", "0", "version", ""));
    }

    /** True when code is the last one sent to phone; a code is good once. */
    public static boolean checkVerify(State state, String phone, String code) {
        Map<String, Object> row = state.find("verify_codes", "phone", phone);
        if (row == null || code == null || !code.equals(row.get("verify"))) return false;
        state.delete("verify_codes", "phone", phone);
        return true;
    }

    static Map<String, Object> status(int status, String msg) {
        return Json.obj("status", status, "msg", msg);
    }

    /** Starts a session: a new key replaces the old one. */
    private static Map<String, Object> session(Map<String, Object> user, String msg) {
        user.put("key", UUID.randomUUID().toString().replace("-", ""));
        Map<String, Object> reply = status(1, msg);
        reply.put("user_id", user.get("id"));
        reply.put("key", user.get("key"));
        reply.put("data", Json.obj("id", user.get("id"), "pid", user.get("pid"), "type", user.get("type"),
                "phone", user.get("phone")));
        return reply;
    }

    private String sendCode(State state, String phone) {
        // The code is 100000 to 999999, always six digits; it goes back in the reply itself, and
        // nothing here sends it to the phone.
        String code = String.valueOf(100000 + random.nextInt(900000));
        state.delete("verify_codes", "phone", phone);
        state.insert("verify_codes", Json.obj("phone", phone, "verify", code));
        return code;
    }

    private Object login(Req r) {
        if (!r.has("phone") || !r.has("password")) return status(0, "请输入手机号和密码");
        Map<String, Object> user = r.state.find("users", "phone", r.get("phone").trim());
        if (user == null) return status(0, "该手机号未注册");
        if (!r.get("password").equals(user.get("password"))) return status(0, "密码错误");
        if ("0".equals(user.get("pstatus"))) return status(0, "该账号已被冻结");
        return session(user, "登录成功");
    }

    /** Register code. The app reads a reply without "status" as success ({verify}); no_reg=1 sends to a registered phone. */
    private Object registerVerify(Req r) {
        if (!r.has("phone")) return status(0, "请输入手机号");
        boolean registered = r.state.find("users", "phone", r.get("phone")) != null;
        if (registered && !"1".equals(r.get("no_reg"))) return status(1001, "该手机号已注册");
        return Json.obj("phone", r.get("phone"), "verify", sendCode(r.state, r.get("phone")));
    }

    /** Login / password-reset code: only for registered phones. */
    private Object loginVerify(Req r) {
        if (!r.has("phone")) return status(0, "请输入手机号");
        if (r.state.find("users", "phone", r.get("phone")) == null) return status(0, "该手机号未注册");
        Map<String, Object> reply = status(1, "验证码已发送");
        reply.put("verify", sendCode(r.state, r.get("phone")));
        return reply;
    }

    private Object register(Req r) {
        if (!r.has("phone") || !r.has("password") || !r.has("verify")) return status(0, "请填写手机号、验证码和密码");
        if (r.state.find("users", "phone", r.get("phone")) != null) return status(0, "该手机号已注册");
        if (!checkVerify(r.state, r.get("phone"), r.get("verify"))) return status(0, "验证码错误");
        Map<String, Object> user = newUser(r.state, r.get("phone"), r.get("password"), "0", "1");
        user.put("other_recommend_code", r.get("other_recommend_code", ""));
        return session(user, "注册成功");
    }

    private Object verifyLogin(Req r) {
        if (!r.has("phone") || !r.has("verify")) return status(0, "请输入手机号和验证码");
        Map<String, Object> user = r.state.find("users", "phone", r.get("phone"));
        if (user == null) return status(0, "该手机号未注册");
        if (!checkVerify(r.state, r.get("phone"), r.get("verify"))) return status(0, "验证码错误");
        if ("0".equals(user.get("pstatus"))) return status(0, "该账号已被冻结");
        return session(user, "登录成功");
    }

    private Object findPassword(Req r) {
        if (!r.has("phone") || !r.has("verify") || !r.has("password")) return status(0, "请填写手机号、验证码和新密码");
        Map<String, Object> user = r.state.find("users", "phone", r.get("phone"));
        if (user == null) return status(0, "该手机号未注册");
        if (!checkVerify(r.state, r.get("phone"), r.get("verify"))) return status(0, "验证码错误");
        user.put("password", r.get("password"));
        return status(1, "密码已重置");
    }

    private Object editPassword(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) return status(0, "请先登录");
        if (!r.has("password")) return status(0, "请输入新密码");
        if (!String.valueOf(user.get("password")).equals(r.get("oldpassword"))) return status(0, "原密码错误");
        user.put("password", r.get("password"));
        return status(1, "密码修改成功");
    }

    private Object editPhone(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) return status(0, "请先登录");
        if (!r.has("phone") || !r.has("verify")) return status(0, "请填写新手机号和验证码");
        if (!String.valueOf(user.get("password")).equals(r.get("password"))) return status(0, "密码错误");
        if (r.state.find("users", "phone", r.get("phone")) != null) return status(0, "该手机号已注册");
        if (!checkVerify(r.state, r.get("phone"), r.get("verify"))) return status(0, "验证码错误");
        user.put("phone", r.get("phone"));
        return status(1, "手机号修改成功");
    }

    /** Profile with the dealer's child accounts (rows whose pid is this user). */
    private Object showProfile(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) return Json.obj("code", 0, "status", 0, "msg", "用户不存在");
        List<Object> children = new ArrayList<>();
        int active = 0;
        int frozen = 0;
        for (Map<String, Object> c : r.state.where("users", "pid", user.get("id"))) {
            children.add(Json.obj("cuser_id", c.get("id"), "pnum", c.get("pnum"), "pstatus", c.get("pstatus"),
                    "query_count", c.get("query_count")));
            if ("0".equals(c.get("pstatus"))) frozen++;
            else active++;
        }
        String avatar = String.valueOf(user.get("avatar"));
        String avatarUrl = avatar.isEmpty() ? "" : r.baseUrl() + avatar;
        Map<String, Object> data = Json.obj("id", user.get("id"), "phone", user.get("phone"),
                "nickname", user.get("nickname"), "avatar", avatarUrl, "avatar_native", avatarUrl,
                "pid", user.get("pid"), "type", user.get("type"), "cardealer", user.get("cardealer"),
                "is_new_cardealer", user.get("is_new_cardealer"), "user_money", user.get("balance"),
                "maxiaoyi_img", r.baseUrl() + "/Uploads/maxiaoyi.png",
                "pstatus", String.valueOf(children.size()), "pstatus1", String.valueOf(active),
                "pstatus0", String.valueOf(frozen), "cardealerList", children);
        // the older personal centre: friends registered with this phone as their recommend code
        int recommended = r.state.where("users", "other_recommend_code", user.get("phone")).size();
        data.put("my_recommend_code", user.get("phone"));
        data.put("recommend_count", String.valueOf(recommended));
        data.put("add_recommend_read", recommended > 0 ? "1" : "0");
        data.put("all_num", String.valueOf(user.get("query_count")));
        return Json.obj("code", 1, "status", 1, "data", data);
    }

    private Object uploadPicture(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) return Json.obj("code", 0, "msg", "请先登录");
        if (r.files.isEmpty()) return Json.obj("code", 0, "msg", "请选择图片");
        // Only a path is recorded on the user row; the uploaded file's bytes are not written by
        // this code.
        user.put("avatar", "/Uploads/avatar/" + user.get("id") + "_" + r.state.newId() + ".png");
        return Json.obj("code", 1, "msg", "上传成功", "img", r.baseUrl() + user.get("avatar"));
    }

    private Object checkUserVersion(Req r) {
        Map<String, Object> user = r.has("uid") ? r.state.find("users", "id", r.get("uid")) : null;
        if (user == null) return status(0, "用户不存在");
        user.put("version", r.get("ver2", ""));
        return status(1, "ok");
    }

    /** status 1 with the download when the server's version is newer than version_id. */
    @SuppressWarnings("unchecked")
    private Object versionUpdate(Req r) {
        Map<String, Object> latest = (Map<String, Object>) r.state.value("app_version");
        if (compareVersions(String.valueOf(latest.get("version_id")), r.get("version_id", "")) <= 0) {
            return status(0, "已是最新版本");
        }
        Map<String, Object> reply = status(1, "发现新版本");
        reply.putAll(latest);
        return reply;
    }

    /**
     * Compares dot-separated parts as numbers: "1.10" against "1.9" gives 10 over 9, so positive;
     * missing or non-numeric parts count as 0, so "2" equals "2.0".
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int d = Integer.compare(number(x, k), number(y, k));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int number(String[] parts, int k) {
        try {
            return k < parts.length ? Integer.parseInt(parts[k].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Object payQuery(Req r) {
        Map<String, Object> user = r.sessionUser();
        if (user == null) return Json.obj("success", false, "message", "请先登录");
        return Json.obj("success", true, "data", Json.obj("nickName", user.get("nickname"), "u_id", user.get("id")));
    }

    private Object updateNickname(Req r) {
        Map<String, Object> user = r.sessionUser();
        if (user == null) return Json.obj("success", false, "message", "请先登录");
        if (!r.has("nickname")) return Json.obj("success", false, "message", "请输入昵称");
        user.put("nickname", r.get("nickname").trim());
        return Json.obj("success", true, "data", 1);
    }
}
