/*
 * Walks an individual dealer through certification: picking an area from a province list and its
 * city drawer, filling name and market, taking two photos through the camera flow, then confirming
 * the submission. The test drives and reads fields of the certification screen's left fragment
 * directly, and hands activity results back by hand where a real device would deliver them.
 * Success is checked by the result code the screen finishes with and by the dealers and users rows
 * on the server. me is closed after each test.
 */
package com.raltalia.antaueen.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.testutil.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** 车商认证（个人车商）：选地区（省→市）、拍身份证和名片上传、提交审核 */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {
    private final Me me = new Me();

    @After
    public void tearDown() {
        me.close();
    }

    @Test
    public void individualDealerSendsAreaNameMarketAndPhotosForReview() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Me.click(me.login("13800000001").rllBusinessCertification);
        CarCertificationActivity cert = me.next(me.home, CarCertificationActivity.class);
        LeftCertifacationFragment left = (LeftCertifacationFragment) cert.left;

        Me.click(left.et_place);
        // The place field starts the picker; the same intent is later passed to receiveResult so
        // the result matches that request.
        Intent pick = shadowOf(cert).getNextStartedActivity();
        ListViewSelectActivity select = me.open(ListViewSelectActivity.class, pick);
        // The province list is filled after a server reply, so the test waits for its adapter.
        StandIn.until(() -> select.listView.getAdapter() != null);
        select.listView.performItemClick(null, 1, 1); // 江苏：有城市，打开右侧抽屉
        // The chosen province has two cities, and the one at index 0 is expected to be 南京.
        assertEquals(2, select.left_drawer.getAdapter().getCount());
        select.left_drawer.performItemClick(null, 0, 0);
        // The picker's result code and intent are delivered to the certification screen by hand,
        // the way onActivityResult would receive them.
        shadowOf(cert).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("南京", left.et_place.getText().toString());

        left.et_name.setText("张三");
        left.et_market.setText("南京二手车交易市场");
        photo(cert, left, left.tv_picture01);
        photo(cert, left, left.tv_picture03);
        // Both photo slots used here must have an upload URL before submitting.
        assertFalse(left.photoUrl1.isEmpty() || left.photoUrl3.isEmpty());

        Me.click(left.tv_yes);
        // Submitting first asks for confirmation in an AlertDialog, and only the positive button
        // sends the request.
        Me.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        StandIn.until(cert::isFinishing);
        // The screen finishes with result code 2 after a successful submission.
        assertEquals(2, shadowOf(cert).getResultCode());
        Map<String, Object> dealer = me.server.state().find("dealers", "user_id", "1");
        assertEquals("南京", dealer.get("dealer_area"));
        assertEquals("1", dealer.get("dealer_no_shop"));
        // Submitting also changes the user's cardealer value to -1 on the server.
        assertEquals("-1", me.row("users", "1").get("cardealer"));
    }

    /** 点照片位，选“拍照”，相机把图写到给定的路径后返回 */
    private static void photo(CarCertificationActivity cert, LeftCertifacationFragment left, View slot) throws Exception {
        Me.click(slot);
        Me.click(left.popupWindow.getContentView().findViewById(R.id.pop_btn_camera));
        Intent camera = shadowOf(cert).getNextStartedActivity();
        // The fragment chooses the file the camera should write, in path; the test writes a 40×30
        // JPEG there itself before returning.
        File shot = new File(left.path);
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK comes with no data, so the fragment must load the picture from path.
        shadowOf(cert).receiveResult(camera, Activity.RESULT_OK, null);
        // The upload is over once the progress dialog is no longer showing.
        StandIn.until(() -> !left.progressDialog.isShowing());
    }
}
