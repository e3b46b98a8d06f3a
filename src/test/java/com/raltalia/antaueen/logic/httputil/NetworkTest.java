/*
 * Exercises the app's HTTP paths against the StandInServer: VolleyUtil, VolleyNetWork with a
 * Handler, the loopj-based HttpUtil, and LoginPresenterImpl reporting over EventBus. The flows
 * follow login, registration, password reset, brand lookup and avatar upload. Each helper turns an
 * asynchronous callback into a blocking call: the callback stores the reply in an AtomicReference,
 * StandIn.until runs the main looper until it is set, and the text is parsed as JSON. Requests
 * made after a login rely on the session that the login stored through CommonConstant.
 */
package com.raltalia.antaueen.logic.httputil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.volley.VolleyError;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.ExampleApplication;
import com.raltalia.antaueen.Presenter.impl.LoginPresenterImpl;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.event.HttpEvent;
import com.raltalia.antaueen.model.httpdata.UserLoginModel;
import com.raltalia.antaueen.testutil.StandIn;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * The application's context, used to read and write the stored session and the device id.
     */
    private Context context;

    @Before
    public void setUp() {
        StandIn.start();
        context = ExampleApplication.getContextObject();
    }

    /**
     * Posts through VolleyUtil, reading keyValues as name, value pairs: volley(url, "vin", v,
     * "is_text", "1") adds vin=v and is_text=1. An odd count throws ArrayIndexOutOfBoundsException
     * at the last pair.
     */
    private static JSONObject volley(String url, String... keyValues) throws Exception {
        AtomicReference<String> reply = new AtomicReference<>();
        VolleyUtil.Params request = VolleyUtil.post(url).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                reply.set(response);
            }

            @Override
            public void onFaild(VolleyError error) {
                // A failure is turned into a JSON object with a failed key, so the wait ends and
                // the caller's next getter or assertion fails instead of timing out.
                reply.set("{\"failed\":\"" + error + "\"}");
            }
        }).build();
        for (int i = 0; i < keyValues.length; i += 2) request.addParam(keyValues[i], keyValues[i + 1]);
        request.start();
        // Volley delivers its callbacks on the main looper, which until runs, so the reply can
        // arrive while the test thread waits.
        StandIn.until(() -> reply.get() != null);
        return new JSONObject(reply.get());
    }

    private static JSONObject volleyNetWork(String url, Map<String, String> params) throws Exception {
        AtomicReference<Message> reply = new AtomicReference<>();
        // The handler is bound to the main looper, so its messages are handled during the until
        // loop.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) copies the message, because the looper recycles the original
                // after handleMessage returns and its fields are cleared then.
                reply.set(Message.obtain(msg));
            }
        };
        new VolleyNetWork(null, handler, url, params).NetWorkPost();
        StandIn.until(() -> reply.get() != null);
        // The test treats a message whose what is 400 as a failure, and parses obj of any other
        // message as the JSON reply.
        assertTrue(reply.get().what != 400);
        return new JSONObject(reply.get().obj.toString());
    }

    /** LologinActivity's login, then NicknameChangeActivity's change is read back by MeInfoActivity's pay/query. */
    @Test
    public void loginThenNicknameIsReadBack() throws Exception {
        // Status 1 is a successful login, after which the stored user id must be 1.
        assertEquals(1, StandIn.login("13800000001", "123456").optInt("status"));
        assertEquals("1", CommonConstant.getUserID(context));

        // The nickname change and the query go to different hosts, and both reach the one server
        // because StandIn points the JVM's HTTP proxy at it.
        JSONObject changed = volley("http://car.shop.example/car/api/v1/pay/update_nickname", "nickname", "老王");
        assertTrue(changed.getBoolean("success"));
        assertEquals(1, changed.getInt("data"));

        JSONObject me = volley("http://api.example/car/api/v1/pay/query");
        assertEquals("老王", me.getJSONObject("data").getString("nickName"));
        assertEquals("1", me.getJSONObject("data").getString("u_id"));
    }

    /** VerifyLoginActivity: a POSSVERIFY code, LoginPresenterImpl.userLoginVerify posts HttpEvent 111; its session works. */
    @Test
    public void codeLoginThroughPresenter() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The server returns the code in the verify field of its reply, and the presenter call
        // below uses it.
        String verify = volley(Config.POSSVERIFY, "phone", "13800000001").getString("verify");
        LoginSubscriber subscriber = new LoginSubscriber();
        AtomicReference<UserLoginModel> login = subscriber.login;
        // Registered before the presenter call so its event cannot be missed, and unregistered in
        // finally so that a timeout does not leave it on the bus.
        EventBus.getDefault().register(subscriber);
        try {
            new LoginPresenterImpl(() -> activity).userLoginVerify("13800000001", verify);
            StandIn.until(() -> login.get() != null);
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        UserLoginModel.DataBean data = login.get().getData();
        // The session is stored by hand from the reply's data and key; the query below then checks
        // that the server accepts it.
        CommonConstant.setUserChange(data.getId(), login.get().getKey(), data.getPid(), data.getType(), data.getPhone(), context);
        assertEquals("1", volley("http://api.example/car/api/v1/pay/query").getJSONObject("data").getString("u_id"));
    }

    /**
     * Keeps only HttpEvents with flag 111 and ignores every other flag; its handler is public
     * because EventBus calls subscriber methods by reflection.
     */
    public static class LoginSubscriber {
        final AtomicReference<UserLoginModel> login = new AtomicReference<>();

        @Subscribe
        public void onHttpEvent(HttpEvent event) {
            // The cast assumes that flag 111 always carries a UserLoginModel.
            if (event.getHttpFlag() == 111) login.set((UserLoginModel) event.getObj());
        }
    }

    @Test
    public void loginRefusesWrongPasswordAndMissingField() throws Exception {
        JSONObject wrong = StandIn.login("13800000001", "654321");
        // A refused login stores no session, and the refused query at the end shows that no
        // earlier session is left either.
        assertEquals(0, wrong.optInt("status"));
        assertEquals("密码错误", wrong.getString("msg"));
        assertEquals("", CommonConstant.getUserID(context));

        // An empty password is reported as a missing field, with its own message.
        JSONObject missing = StandIn.login("13800000001", "");
        assertEquals(0, missing.optInt("status"));
        assertEquals("请输入手机号和密码", missing.getString("msg"));

        assertFalse(volley("http://api.example/car/api/v1/pay/query").getBoolean("success"));
    }

    /** QuickInquiryFragment's brand lookup: a known VIN gets its brand, an unknown one code 0 (the page clears the brand). */
    @Test
    public void brandLookupRefusesAnUnknownVin() throws Exception {
        StandIn.login("13800000001", "123456");
        // An https address, reached through the proxy and the trust store that StandIn.start sets
        // up.
        String url = "https://api.carquery.example/index.php?s=appjson/queryByVin_v2";
        String user = CommonConstant.getUserID(context);
        // Code 200 marks a found brand; the unknown VIN gets code 0 and no brand key at all.
        assertEquals("200", volley(url, "vin", "LSVAU2180N2183294", "is_text", "1", "user_id", user).getString("code"));
        JSONObject unknown = volley(url, "vin", "ZZZAU2180N2183294", "is_text", "1", "user_id", user);
        assertEquals("0", unknown.getString("code"));
        assertFalse(unknown.has("brand"));
    }

    /** LoginPresenterImpl.reqRegisterVerify, then SettingPasswordAcitivity's REGISTER; the new account logs in. */
    @Test
    public void registerWithCodeThenLogin() throws Exception {
        // An already registered phone gets a reply with a status field, and a new phone gets a
        // code without one.
        assertTrue(volley(Config.VERIFY, "phone", "13800000001").has("status"));
        JSONObject code = volley(Config.VERIFY, "phone", "13900000009");
        assertFalse(code.has("status"));

        // Registration needs the code from the step above and the app's device id.
        JSONObject registered = volley(Config.REGISTER, "phone", "13900000009", "password", "abc123",
                "verify", code.getString("verify"), "device_id", CommonConstant.getUserUUID(context));
        assertEquals(1, registered.optInt("status"));
        // The user id from registration must equal the one that login returns, which shows the new
        // account was stored.
        assertEquals(registered.getString("user_id"), StandIn.login("13900000009", "abc123").getString("user_id"));
    }

    /** ForgetActivity: POSSVERIFY and FINDPASSWORD through VolleyNetWork; the new password logs in. */
    @Test
    public void resetPasswordWithCode() throws Exception {
        // One map is reused, so the second request sends phone, verify and password together.
        Map<String, String> params = new HashMap<>();
        params.put("phone", "13800000001");
        String verify = volleyNetWork(Config.POSSVERIFY, params).getString("verify");
        params.put("verify", verify);
        params.put("password", "newpass");
        // optString reads the status as text, so the check passes whether the server sends 1 as a
        // number or as a string.
        assertEquals("1", volleyNetWork(Config.FINDPASSWORD, params).optString("status"));

        assertEquals(1, StandIn.login("13800000001", "newpass").optInt("status"));
    }

    /** MeInfoActivity's avatar upload (multipart through HttpUtil); ShowProfile hands out a URL that serves a PNG. */
    @Test
    public void uploadedAvatarIsServed() throws Exception {
        File picture = File.createTempFile("face", ".png");
        // The upload is three bytes and not an image; only the avatar that is served back is
        // checked to be a PNG.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        RequestParams params = new RequestParams();
        params.put("user_id", "1");
        params.put("file", picture);
        // Code 1 marks an accepted upload.
        assertEquals(1, loopj(Config.UPLOAD_PICTURE, params).optInt("code"));

        String avatar = volley(Config.ShowProfile, "user_id", "1").getJSONObject("data").getString("avatar");
        AtomicReference<byte[]> image = new AtomicReference<>();
        // A failure stores an empty array; that ends the wait, and then new String(..., 1, 3)
        // throws StringIndexOutOfBoundsException.
        HttpUtil.get(avatar, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                image.set(responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                image.set(new byte[0]);
            }
        });
        StandIn.until(() -> image.get() != null);
        // A PNG starts with the byte 0x89 followed by the letters P, N and G, so bytes 1 to 3
        // spell PNG.
        assertEquals("PNG", new String(image.get(), 1, 3));
    }

    /**
     * The same blocking wait as volley, for a multipart post through HttpUtil; the reply bytes are
     * decoded with the platform's default charset.
     */
    private static JSONObject loopj(String url, RequestParams params) throws Exception {
        AtomicReference<String> reply = new AtomicReference<>();
        HttpUtil.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                reply.set(new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                reply.set("{\"failed\":\"" + error + "\"}");
            }
        });
        StandIn.until(() -> reply.get() != null);
        return new JSONObject(reply.get());
    }
}
