/*
 * Drives each record report screen under Robolectric against a StandInServer that is started and
 * logged into before every test, and checks the text the screen shows once its reply arrives and
 * the screens or extras it starts on taps. Each test builds an activity with the extras that
 * screen reads. Most tests then poll with StandIn.until on one view that fills from the reply,
 * because replies land asynchronously, and only then assert on the other views. Taps go through
 * click so queued main-looper work runs between taps. Started screens are read back from the
 * shadow activity instead of being launched, and tests with an unknown id or token check for a
 * toast and that later taps start nothing.
 */
package com.raltalia.antaueen.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.model.httpdata.RecordAuditModel;
import com.raltalia.antaueen.testutil.StandIn;
import com.raltalia.antaueen.ui.inquiry.ChangeInquiryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.server.StandInServer;

/** Each kind of record's report screen, opened with the extras the records tab gives it. */
@RunWith(RobolectricTestRunner.class)
public class ReportScreensTest {

    /**
     * Kept so tests can read and rewrite the server's tables through state(), as the sub-account
     * test does before opening its screen.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        // Runs before every test: start first, then log in, so every screen opened afterwards acts
        // for this account unless a test logs in again.
        server = StandIn.start();
        StandIn.login("13800000001", "123456");
    }

    /**
     * Extras are read as alternating key/value pairs, so open(X, "query_id", "101", "brand_id",
     * "11") puts query_id=101 and brand_id=11; an odd count makes extras[i + 1] run past the end
     * of the array.
     */
    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        // setup() takes the activity through create, start and resume; advancing the simulated
        // clock by 600 ms then runs posts delayed up to that long before the caller reads any
        // view.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return activity;
    }

    /** Clicks and lets ButterKnife's debounce reset before the next click. */
    private static void click(View view) {
        view.performClick();
        // idle() runs only the tasks already due and does not move the clock, so delayed work is
        // left for an explicit idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static String next(Activity activity) {
        // getNextStartedActivity pops the started intent, so consecutive calls see consecutive
        // starts; if nothing was started the chained getComponent call throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void queryInProgressShowsWhatWasAskedAndWhatItCost() {
        RecordInquiringActivity screen = open(RecordInquiringActivity.class, "query_id", "101", "brand_id", "11");
        // The expend field is the wait marker; the other fields come from the same reply. The
        // figures tie together: cost 30 minus coupon 10 gives expend 20.
        StandIn.until(() -> text(screen.txtInquiringExpend).length() > 0);
        assertEquals("LSVAA4182E2123456", text(screen.txtInquiryVin));
        assertEquals("文字模式", text(screen.txtInquiryType));
        assertEquals("30元", text(screen.txtInquiringCost));
        assertEquals("-10元", text(screen.txtInquiringCoupon));
        assertEquals("20元", text(screen.txtInquiringExpend));
    }

    @Test
    public void aSubAccountWhoseParentPaysSeesNoCouponRow() {
        StandIn.login("1380000000101", "123456"); // 子账号，上级类型 2
        // Record 101 is copied, reassigned to user_id 2 and inserted back before the screen opens,
        // so the screen loads the changed row under the sub-account's login.
        Map<String, Object> query = new LinkedHashMap<>(server.state().find("maintenance_records", "id", "101"));
        query.put("user_id", "2");
        server.state().insert("maintenance_records", query);
        RecordInquiringActivity screen = open(RecordInquiringActivity.class, "query_id", "101", "brand_id", "11");
        StandIn.until(() -> text(screen.txtInquiringExpend).length() > 0);
        // Both the cost row and the coupon row are gone, while the expend text still fills, since
        // the wait keys on it.
        assertEquals(View.GONE, screen.rllInquiringCost.getVisibility());
        assertEquals(View.GONE, screen.rllInquiringCoupon.getVisibility());
    }

    @Test
    public void leavingBeforeTheQuerysReplyComesIsSafe() {
        // Only create() runs, with no start or resume, so the query request is still pending when
        // the activity is destroyed.
        ActivityController<RecordInquiringActivity> screen = Robolectric.buildActivity(RecordInquiringActivity.class,
                new Intent().putExtra("query_id", "101").putExtra("brand_id", "11")).create();
        AtomicBoolean replied = new AtomicBoolean();
        // The app's Volley queue is a static field read by reflection; the listener flips the flag
        // when any request finishes, after the activity is already destroyed.
        ReflectionHelpers.<RequestQueue>getStaticField(VolleyUtil.class, "queue").addRequestFinishedListener(r -> replied.set(true));
        screen.destroy();
        // No assertion follows: the test passes when the late reply is delivered after destroy
        // without an exception.
        StandIn.until(replied::get);
    }

    @Test
    public void textReportShowsTheServersReportAndSharesAndCopiesTheVin() {
        QuickRecordActivity screen = open(QuickRecordActivity.class, "token", "m102");
        // The raw-record count label is the wait marker; three raw entries give "(3)".
        StandIn.until(() -> text(screen.txtRecordNum).equals("原始记录(3)"));
        assertEquals("丰田 凯美瑞 2008款 2.4L 自动", text(screen.txtRecordBrandName));
        assertEquals("126000公里", text(screen.txtRecordLastMileage));
        assertEquals("国四", text(screen.txtRecordMoveIn));
        assertEquals("异常", text(screen.txtRecordModulStatus));
        assertEquals("正常", text(screen.txtRecordEngineStatus));
        // Switching to the error tab swaps the label to that list's count, 1.
        click(screen.flRecordError);
        assertEquals("异常记录(1)", text(screen.txtRecordNum));

        click(screen.imgRecordShare);
        // The share tap starts a chooser, and the real share intent sits inside it under
        // EXTRA_INTENT; its text must carry the report's token.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("token=m102"));
        screen.findViewById(R.id.curr_vin).performLongClick();
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("LVGBE40K28G654321", clip.getPrimaryClip().getItemAt(0).getText().toString());
        click(screen.findViewById(R.id.rll_record_brand));
        // next() pops each started screen, so it must be called right after the tap that started
        // it, before the following tap.
        assertEquals(CheXinActivity.class.getName(), next(screen));
        click(screen.findViewById(R.id.curr_move));
        assertEquals(AreaActivity.class.getName(), next(screen));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void photoReportShowsItsSectionsAndOpensAnEntrysPhotos() {
        ProRecordActivity screen = open(ProRecordActivity.class, "token", "m103");
        // A non-null details adapter is the sign the reply has been bound.
        StandIn.until(() -> screen.detailsAdapter != null);
        assertEquals(View.VISIBLE, screen.llySpecialWater.getVisibility());
        assertEquals("异常", text(screen.txtRecordWaterStatus));
        assertEquals(View.GONE, screen.txtRecordInsurance.getVisibility());
        RecyclerView.Adapter details = screen.detailsAdapter;
        // The row is created and bound by hand rather than laid out, as view type 0 at position 0,
        // so its photo link can be tapped.
        RecyclerView.ViewHolder holder = details.createViewHolder(screen.rlvRecordDetailsList, 0);
        details.bindViewHolder(holder, 0);
        click(holder.itemView.findViewById(R.id.txt_details_img));
        Intent photos = shadowOf(screen).getNextStartedActivity();
        assertEquals(2, photos.getStringArrayListExtra("urls").size());
        // The pager is built from the very intent the report started, so the two urls become two
        // pages.
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, photos).setup().get();
        assertEquals(2, ((android.support.v4.view.ViewPager) pager.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals("项目：更换机油", text((TextView) pager.findViewById(R.id.tv_messege)));
    }

    @Test
    public void failedRejectedAndEmptyRecordsShowTheReasonAndOfferAReQuery() {
        // The status extra picks the title: 3 gives the failure title, and 4 in the second half
        // gives the rejection title.
        Intent failed = new Intent().putExtra("id", "m104").putExtra("status", 3);
        AuditActivity screen = Robolectric.buildActivity(AuditActivity.class, failed).setup().get();
        StandIn.until(() -> text(screen.txtAuditReason).equals("该车在4S店无维保记录可查"));
        assertEquals("查询失败", text(screen.tv_title));
        click(screen.btnQuery);
        Intent reQuery = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChangeInquiryActivity.class.getName(), reQuery.getComponent().getClassName());
        // The re-query screen receives the audit row as a Serializable under "audit_mode", and its
        // image path must survive the trip.
        RecordAuditModel.ListBean asked = (RecordAuditModel.ListBean) reQuery.getSerializableExtra("audit_mode");
        assertEquals("/UploadsLHGCM56606A112233", asked.getImg_url());

        Intent rejected = new Intent().putExtra("id", "m105").putExtra("status", 4);
        AuditActivity reject = Robolectric.buildActivity(AuditActivity.class, rejected).setup().get();
        StandIn.until(() -> text(reject.txtAuditReason).equals("行驶证照片不清晰，请重新上传"));
        assertEquals("订单驳回", text(reject.tv_title));
    }

    @Test
    public void anAuditTheServerDoesNotKnowClosesItsSpinnerAndOffersNoReQuery() {
        Intent unknown = new Intent().putExtra("id", "nope").putExtra("status", 3);
        AuditActivity screen = Robolectric.buildActivity(AuditActivity.class, unknown).setup().get();
        // With an id the server does not know, the failure toast is the only sign the reply
        // arrived.
        StandIn.until(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.loadingDialog.isShowing());
        click(screen.btnQuery);
        // With no audit loaded, tapping re-query starts nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void emissionStandardsListProvincesTheirCitiesAndAllCities() {
        AreaActivity screen = open(AreaActivity.class);
        LeftAreaFragment left = null;
        RightAreaFragment right = null;
        // Fragments are picked out by class; if either were missing, the later field reads would
        // throw.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof LeftAreaFragment) left = (LeftAreaFragment) f;
            if (f instanceof RightAreaFragment) right = (RightAreaFragment) f;
        }
        ListView provinces = left.brand_list;
        StandIn.until(() -> provinces.getAdapter() != null);
        assertEquals(3, provinces.getAdapter().getCount());
        // performItemClick with position 1 and id 1 selects the second province, whose city list
        // then has 3 rows.
        provinces.performItemClick(null, 1, 1);
        assertEquals(3, left.brand_list_1.getAdapter().getCount());
        ListView all = right.lvRightArea;
        StandIn.until(() -> all.getAdapter() != null);
        // Each row of the right-hand list is a province name, a newline, then its cities and their
        // standards joined by "，".
        assertEquals("江苏\n南京 国五，苏州 国五，徐州 国四", all.getAdapter().getItem(1));
    }

    @Test
    public void carConfigurationShowsTheVinsModelOrThatNoneIsKnown() {
        CheXinActivity screen = open(CheXinActivity.class, "vin", "WBAPH5C55BA765432");
        ListView rows = (ListView) screen.findViewById(R.id.lv_che_xin);
        StandIn.until(() -> rows.getAdapter() != null);
        // A known VIN yields three configuration rows and the model name header.
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("宝马 3系 2011款 320i", text((TextView) screen.findViewById(R.id.txt_che_xin_name)));
        CheXinActivity unknown = open(CheXinActivity.class, "vin", "LSVAA4182E2123456");
        TextView empty = (TextView) unknown.findViewById(R.id.txt_che_xin_empty);
        // An unknown VIN shows the empty-state text once its reply arrives.
        StandIn.until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无该车的车型配置", text(empty));
    }

    @Test
    public void vinClaimsReportShowsCountsAmountsAndClaims() {
        VinInsuranceActivity screen = open(VinInsuranceActivity.class, "token", "i201", "vin", "LVGBE40K28G654321");
        StandIn.until(() -> screen.rlvInsuranceRecordList.getAdapter() != null);
        assertEquals(2, screen.rlvInsuranceRecordList.getAdapter().getItemCount());
        // Having two items is not enough: the clock is moved 100 ms so the RecyclerView lays out
        // its children before they are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("every claim is laid out", 2, screen.rlvInsuranceRecordList.getChildCount());
        // The counts and amounts come from the same reply as the claim list: 2 claims totalling
        // 4000.
        assertEquals("2次", text(screen.txtInsuranceAccidentNum));
        assertEquals("4000元", text(screen.txtInsuranceAccidentAmount));
        assertEquals("LVGBE40K28G654321", text(screen.txtInsuranceVin));
    }

    @Test
    public void vinQueryListsItsPolicyAndClaimRows() {
        InsuranceResultActivity screen = open(InsuranceResultActivity.class, "id", "202");
        ListView list = (ListView) screen.findViewById(R.id.lv_result);
        StandIn.until(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // The row is built straight from the adapter with no convertView, outside any layout pass.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("赔款金额:4500", text((TextView) row.findViewById(R.id.tv_sumpaid)));
    }

    @Test
    public void policyQueryShowsThePolicyAndItsClaimsInTwoTabs() {
        InsuranceFragmentActivity screen = open(InsuranceFragmentActivity.class, "id", "203", "num", "PDAA201732010000654321");
        ListView policy = null;
        ListView claims = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Each tab fragment holds its own lv_insurance list; the fragment's class decides
            // which tab it belongs to.
            ListView list = (ListView) f.getView().findViewById(R.id.lv_insurance);
            if (f instanceof TabLeftFragment) policy = list;
            if (f instanceof TabRightFragment) claims = list;
        }
        // Copied into effectively final locals so the lambda below can read them.
        ListView p = policy;
        ListView c = claims;
        StandIn.until(() -> p.getAdapter() != null && c.getAdapter() != null);
        // The policy tab lists six rows with the plate at index 1, and the claims tab lists one
        // claim line per item.
        assertEquals(6, p.getAdapter().getCount());
        assertEquals("苏B66666", p.getAdapter().getItem(1));
        assertEquals("追尾，赔付2300元", c.getAdapter().getItem(0));
    }

    @Test
    public void oldImageReportShowsTheDetailOfItsToken() {
        ResultOkActivity screen = open(ResultOkActivity.class, "token", "m102", "brand_name", "丰田");
        TextView km = (TextView) screen.findViewById(R.id.tv_resultok_distance);
        // Token m102 is the same record the text report test reads, so the mileage, count and VIN
        // match that test's values.
        StandIn.until(() -> text(km).length() > 0);
        assertEquals("126000", text(km));
        assertEquals("1", text((TextView) screen.findViewById(R.id.tv_resultok_num)));
        assertEquals("LVGBE40K28G654321", text((TextView) screen.findViewById(R.id.tv_carNo)));
    }

    @Test
    public void aPhotoReportTheServerDoesNotKnowIgnoresShareAndTabTaps() {
        // With an unknown token nothing is loaded, so share and tab taps must not start anything.
        ProRecordActivity screen = open(ProRecordActivity.class, "token", "nope");
        StandIn.until(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        click(screen.imgRecordShare);
        click(screen.findViewById(R.id.fl_record_error));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aTextReportTheServerDoesNotKnowIgnoresShareTabAndVinTaps() {
        QuickRecordActivity screen = open(QuickRecordActivity.class, "token", "nope");
        StandIn.until(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        click(screen.imgRecordShare);
        click(screen.findViewById(R.id.fl_record_normal));
        // The VIN long-click is also tried here; only started activities are checked, not the
        // clipboard.
        screen.findViewById(R.id.curr_vin).performLongClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aReportTheServerDoesNotKnowSaysSo() {
        // Only the "记录不存在" toast is waited for; the test fails by timeout if it never appears.
        open(QuickRecordActivity.class, "token", "nope");
        StandIn.until(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
