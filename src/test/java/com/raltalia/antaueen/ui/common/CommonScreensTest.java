/*
 * Drives the shared screens of the common package the way the app reaches them. Each test opens
 * the calling screen, clicks the control that starts the screen under test, and rebuilds that
 * screen from the recorded Intent. Results are then checked on the screen itself, in its returned
 * result, in a broadcast, or in the server state. Tests that need the network start the StandIn
 * server in setUp and poll with StandIn.until until asynchronous answers land. The gallery tests
 * swap a FakeMediaStore in for the MediaStore and share openGallery, which writes a real PNG for
 * the first row only.
 */
package com.raltalia.antaueen.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.evaluation.EvaluationActivity;
import com.raltalia.antaueen.ui.personal.AboutActivity;
import com.raltalia.antaueen.ui.personal.DealerInfoActivity;
import com.raltalia.antaueen.ui.personal.MyWalletActivity;
import com.raltalia.antaueen.ui.source.entity.ModelType;
import com.raltalia.antaueen.ui.text.EventEntry;
import com.raltalia.antaueen.testutil.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;

/** The common screens, each opened as the screen that starts it in the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {
    /**
     * Kept so a test can read the server's tables after the screens have acted, as the recharge
     * test does with the users table.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        // Runs before every test, so each test starts with a freshly started server.
        server = StandIn.start();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup runs create, start and resume. The idle afterwards drains work those callbacks
        // posted to the main looper, so views are filled before the caller looks at them.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Lays the list out and clicks the row showing text. */
    private static void clickRow(RecyclerView list, String text) {
        // A RecyclerView creates row views only during layout. Measuring at 1080 by 4000 exactly,
        // then laying out, gives every row of these short lists a child to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // The loop scans laid-out children, not adapter positions, so a row below the 4000-pixel
        // height would not be found and the method would fail.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        fail("no row " + text);
    }

    private static boolean shows(View view, String text) {
        // Recurses depth-first through the row and matches whole text, not substrings.
        // contentEquals compares any CharSequence, so styled text from getText still matches a
        // plain String.
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void webActivityLoadsTheUrlItIsGiven() {
        EvaluationActivity evaluation = open(EvaluationActivity.class, new Intent());
        // The left control of the evaluation screen is what starts WebActivity here; the new
        // screen is built from the exact Intent it recorded.
        evaluation.findViewById(R.id.tv_left).performClick();
        WebActivity web = open(WebActivity.class, shadowOf(evaluation).getNextStartedActivity());
        assertEquals("http://www.che300.com/carapp", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void xieYiActivityShowsTheAgreement() {
        AboutActivity about = open(AboutActivity.class, new Intent());
        // The agreement screen is reached from the about screen's xieyi control, and the URL is
        // compared against the activity's own constant rather than a literal.
        about.findViewById(R.id.xieyi).performClick();
        XieYiActivity xieYi = open(XieYiActivity.class, shadowOf(about).getNextStartedActivity());
        assertEquals(XieYiActivity.AGREEMENT_URL, shadowOf((WebView) xieYi.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void citySelectListsTheServersCitiesAndReturnsThePickedOne() {
        EvaluationActivity evaluation = open(EvaluationActivity.class, new Intent());
        evaluation.findViewById(R.id.activity_evaluation_add_text).performClick();
        // The for-result variant keeps the request Intent, which receiveResult later needs to
        // route the answer back to the form.
        ShadowActivity.IntentForResult request = shadowOf(evaluation).getNextStartedActivityForResult();
        CitySelectActivity cities = open(CitySelectActivity.class, request.intent);
        RecyclerView provinces = (RecyclerView) cities.findViewById(R.id.rlv_province_list);
        // Waits until the server's province list has arrived; the test data holds five provinces.
        StandIn.until(() -> provinces.getAdapter().getItemCount() == 5);
        clickRow(provinces, "广东");
        // Picking the province fills the city list in the same screen, which is searched next
        // without any wait.
        clickRow((RecyclerView) cities.findViewById(R.id.rlv_pop_city_list), "深圳");
        // The picker's result code is 1, and the same code is handed back to the form so its
        // onActivityResult branch for cities runs.
        assertEquals(1, shadowOf(cities).getResultCode());
        Intent result = shadowOf(cities).getResultIntent();
        assertEquals("4", result.getStringExtra("city_id"));
        assertEquals("广东", result.getStringExtra("pro_name"));
        shadowOf(evaluation).receiveResult(request.intent, 1, result);
        // The form shows the picked city's name on the control that opened the picker.
        assertEquals("深圳", ((TextView) evaluation.findViewById(R.id.activity_evaluation_add_text)).getText().toString());
    }

    @Test
    public void brandSelectPicksBrandSeriesAndModelWithResult8() {
        EvaluationActivity evaluation = open(EvaluationActivity.class, new Intent());
        evaluation.findViewById(R.id.activity_evaluation_models_text).performClick();
        ShadowActivity.IntentForResult request = shadowOf(evaluation).getNextStartedActivityForResult();
        BrandSelectActivity brands = open(BrandSelectActivity.class, request.intent);
        RecyclerView brandList = (RecyclerView) brands.findViewById(R.id.rlv_brand_list);
        // Each level waits for its own server answer: five brands, then two series, then two
        // models.
        StandIn.until(() -> brandList.getAdapter().getItemCount() == 5);
        clickRow(brandList, "宝马");
        // The series list reuses the rlv_pop_city_list view id.
        RecyclerView seriesList = (RecyclerView) brands.findViewById(R.id.rlv_pop_city_list);
        StandIn.until(() -> seriesList.getAdapter().getItemCount() == 2);
        clickRow(seriesList, "宝马3系");
        RecyclerView modelList = (RecyclerView) brands.findViewById(R.id.rlv_pop_model_list);
        StandIn.until(() -> modelList.getAdapter().getItemCount() == 2);
        clickRow(modelList, "2019款 325Li M运动套装");
        // Choosing a model finishes with result code 8 and a serialized ModelListBean under
        // brand_model_model, which the form reads back in its own result handler.
        assertEquals(8, shadowOf(brands).getResultCode());
        Intent result = shadowOf(brands).getResultIntent();
        assertEquals("4", ((ModelType.ModelListBean) result.getSerializableExtra("brand_model_model")).getModel_id());
        shadowOf(evaluation).receiveResult(request.intent, 8, result);
        assertEquals("2019款 325Li M运动套装", ((TextView) evaluation.findViewById(R.id.activity_evaluation_models_text)).getText().toString());
    }

    @Test
    public void rechargeByAlipayStopsAtTheUnpaidAnswer() {
        // Recharging needs a logged-in user; this account has id 1 in the users table checked
        // below.
        StandIn.login("13800000001", "123456");
        MyWalletActivity wallet = open(MyWalletActivity.class, new Intent());
        wallet.findViewById(R.id.btn_wallet_chongzhi).performClick();
        ChongActivity chong = open(ChongActivity.class, shadowOf(wallet).getNextStartedActivity());
        ((EditText) chong.findViewById(R.id.edit_chong_money)).setText("100");
        chong.findViewById(R.id.fl_chong_zfb).performClick();
        chong.findViewById(R.id.btn_chong_pay).performClick();
        // The server answers the Alipay order as unpaid, so the screen ends on its failure toast.
        StandIn.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The balance must still be 0 after the failed payment, read directly from the server's
        // users row.
        assertEquals("0", String.valueOf(server.state().find("users", "id", "1").get("balance")));
    }

    /** Two photos in the MediaStore (only the first is a file). */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; openGallery sets it
         * before registering the provider.
         */
        static String photoPath;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes whatever column names the caller asks for. Each row has two values,
            // so a projection of any other length makes addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{photoPath, "Camera"});
            // The second path has a suffix added, so no file exists behind it.
            cursor.addRow(new Object[]{photoPath + ".2", "Camera"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes an 8 by 8 PNG into the app's files directory so the first row points at a decodable
     * image. It then registers FakeMediaStore under the MediaStore authority before PhotosActivity
     * queries it. The picker opens with a max_num of 6.
     */
    private GridView openGallery() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "car.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FakeMediaStore.photoPath = photo.getPath();
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        PhotosActivity photos = open(PhotosActivity.class, new Intent().putExtra("max_num", 6));
        // The grid is expected to be the first child of gallery_root.
        return (GridView) ((ViewGroup) photos.findViewById(R.id.gallery_root)).getChildAt(0);
    }

    @Test
    public void seeImageShowsThePhotoTappedInThePicker() throws Exception {
        GridView grid = openGallery();
        // Adapter position 1 is the tile the assertion ties to the first cursor row, the real
        // photo.
        grid.getAdapter().getView(1, null, grid).performClick();
        // Read from the application's shadow rather than the picker's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FakeMediaStore.photoPath, intent.getStringExtra("path"));
        SeeImage seeImage = open(SeeImage.class, intent);
        assertNotNull(((ImageView) seeImage.findViewById(R.id.imageView)).getDrawable());
    }

    @Test
    public void photoPickerSendsTheSelectionAsABroadcast() throws Exception {
        GridView grid = openGallery();
        // Only the checkbox inside the tile is clicked, so the photo is selected without opening
        // the viewer.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.cb_gallery_photo).performClick();
        Activity photos = (Activity) grid.getContext();
        assertEquals("1", ((TextView) photos.findViewById(R.id.selected_count)).getText().toString());
        photos.findViewById(R.id.send_photos).performClick();
        // The last broadcast sent is taken, so earlier broadcasts in the run do not matter.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent broadcast = sent.get(sent.size() - 1);
        assertEquals("com.raltalia.chosephoto", broadcast.getAction());
        // The selection travels as a serialized EventEntry whose photos list keeps the tapped
        // file's path.
        assertEquals(FakeMediaStore.photoPath, ((EventEntry) broadcast.getSerializableExtra("photo")).photos.get(0).getPath());
        assertTrue(photos.isFinishing());
    }

    @Test
    public void carInfoImageShowsTheDealersImages() {
        // This account is a dealer; the dealer screen loads its data from the server for it.
        StandIn.login("13900000010", "123456");
        DealerInfoActivity dealer = open(DealerInfoActivity.class, new Intent());
        TextView dealerName = (TextView) dealer.findViewById(R.id.txt_dealer_name);
        // Waiting for the dealer name ensures the dealer data has arrived before the images screen
        // is opened from it.
        StandIn.until(() -> "王氏二手车行".contentEquals(dealerName.getText()));
        dealer.findViewById(R.id.txt_dealer_info).performClick();
        CarInfoImageActivity images = open(CarInfoImageActivity.class, shadowOf(dealer).getNextStartedActivity());
        ViewPager pager = (ViewPager) images.findViewById(R.id.carinfo_img_viewpager);
        // The dealer in the server data has two images, one page each.
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(images.getSupportFragmentManager().getFragments().get(0) instanceof ImageDetailFragment);
        pager.setCurrentItem(1);
        // The indicator counts from 1, so moving to index 1 of two pages shows 2/2.
        assertEquals("2/2", ((TextView) images.findViewById(R.id.indicator_text)).getText().toString());
    }

    @Test
    public void photoPreviewPagesThroughTheUrls() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("http://files.example/a.png", "http://files.example/b.png"));
        PhotoPreviewActivity preview = open(PhotoPreviewActivity.class, new Intent().putStringArrayListExtra("img_urls", urls));
        // Before any paging the indicator reads 1/2, the first of the two URLs.
        assertEquals("1/2", ((TextView) preview.findViewById(R.id.indicator)).getText().toString());
        assertTrue(preview.getSupportFragmentManager().getFragments().get(0) instanceof PhotoPreviewFragment);
    }

    @Test
    public void pickerLeavesOnlyTheRoomTheFeedbackHasLeft() throws Exception {
        GridView grid = openGallery();
        // FeedbackActivity: five photos and its "add" tile
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.raltalia.broadcast.count").putExtra("count", 6));
        // Idling delivers the broadcast to the picker before any tile is ticked.
        shadowOf(Looper.getMainLooper()).idle();
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.cb_gallery_photo).performClick();
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.cb_gallery_photo).performClick();
        // The second tick is refused with the at-most-one toast, and the selected count stays at
        // 1.
        assertEquals("最多选择1张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) ((Activity) grid.getContext()).findViewById(R.id.selected_count)).getText().toString());
    }
}
