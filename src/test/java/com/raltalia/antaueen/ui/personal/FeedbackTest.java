/*
 * Drives the feedback screens that open from the personal tab of the first seeded user, and checks
 * what the server state holds afterwards. Each test gets its own Me helper, which logs in, opens
 * the home screen and follows each started Intent into the next activity. tearDown closes every
 * activity that helper built. A photo reaches FeedbackActivity as a broadcast carrying the
 * activity's tag, the same way the picker returns one. The tests wait on the photo list or the
 * adapter before they click. Submitted feedback is checked by reading the feedbacks and oss_files
 * tables.
 */
package com.raltalia.antaueen.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.model.PhotoEntry;
import com.raltalia.antaueen.testutil.StandIn;
import com.raltalia.antaueen.ui.common.PhotoPreviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** 意见反馈（文字和照片）、我的反馈（回复、看图）、在线客服 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * JUnit 4 builds a new test instance for each test method, so each test gets a new helper with
     * its own server and its own list of opened activities.
     */
    private final Me me = new Me();

    @After
    public void tearDown() {
        me.close();
    }

    /**
     * Taps the feedback row on the personal tab, then builds the FeedbackActivity from the Intent
     * the home screen started.
     */
    private FeedbackActivity feedback() {
        Me.click(me.login("13800000001").rllPersonalFeedback);
        return me.next(me.home, FeedbackActivity.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // 与启动（StartApp）同一图形模式
    public void feedbackWithAPhotoIsSent() throws Exception {
        FeedbackActivity feedback = feedback();
        feedback.edtFeedback.setText("希望支持按车牌搜索");
        // This test submits, so the temp file holds an encoded 40×30 PNG rather than the zero
        // bytes that the delete tests get by with.
        File png = File.createTempFile("shot", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // 选图页把选中的照片广播回来
        feedback.sendBroadcast(new Intent(FeedbackActivity.tag).putExtra("type", "2").putExtra("photo", new PhotoEntry(png.getPath())));
        // photoEntries already holds one entry before any photo is added, so a size of 2 means the
        // broadcast photo was taken in.
        StandIn.until(() -> feedback.photoEntries.size() == 2);
        Me.click(feedback.btnFeedbackCommit);
        // The test expects the user to already have two feedback rows, so a third row for user_id
        // 1 is the one just sent, and index 2 picks it.
        StandIn.until(() -> me.server.state().where("feedbacks", "user_id", "1").size() == 3);
        Map<String, Object> last = me.server.state().where("feedbacks", "user_id", "1").get(2);
        assertEquals("希望支持按车牌搜索", last.get("content"));
        // The img column must be the files host joined with the key of the first object in
        // oss_files, which ties the feedback to the uploaded photo.
        assertEquals("http://files.example/" + me.server.state().table("oss_files").get(0).get("key"), last.get("img"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoAddedAfterASentFeedbackGoesWithTheNextOne() throws Exception {
        FeedbackActivity feedback = feedback();
        feedback.edtFeedback.setText("希望支持按车牌搜索");
        // Each round adds a photo and then sends. Round 1 waits for 2 entries and 3 rows, and
        // round 2 waits for 3 entries and 4 rows. The first photo therefore stays in the list
        // after a send, while each commit adds exactly one row.
        for (int n = 1; n <= 2; n++) {
            File png = File.createTempFile("shot", ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            feedback.sendBroadcast(new Intent(FeedbackActivity.tag).putExtra("type", "2").putExtra("photo", new PhotoEntry(png.getPath())));
            // These locals are fixed per round so the lambdas below can capture them: n = 2 gives
            // photos = 3 and sent = 4.
            int photos = n + 1, sent = n + 2;
            StandIn.until(() -> feedback.photoEntries.size() == photos);
            Me.click(feedback.btnFeedbackCommit);
            StandIn.until(() -> me.server.state().where("feedbacks", "user_id", "1").size() == sent);
        }
        // Row index 3, from the second send, must point at oss_files index 1, which is the photo
        // added after the first send.
        assertEquals("http://files.example/" + me.server.state().table("oss_files").get(1).get("key"),
                me.server.state().where("feedbacks", "user_id", "1").get(3).get("img"));
    }

    @Test
    public void deletingTheOnlyPhotoLeavesAnAddTileThatOffersNoDelete() throws Exception {
        FeedbackActivity feedback = feedback();
        File png = File.createTempFile("shot", ".png");
        // Nothing is submitted here, so an empty temp file is enough to make a tile.
        feedback.sendBroadcast(new Intent(FeedbackActivity.tag).putExtra("type", "2").putExtra("photo", new PhotoEntry(png.getPath())));
        // The two children are the photo tile and the add tile.
        StandIn.until(() -> feedback.rlvFeedbackImgs.getChildCount() == 2);
        Me.click(feedback.rlvFeedbackImgs.getChildAt(0).findViewById(R.id.img_item_photo));
        // A plain tap on the photo opens a popup window, and its delete button removes the photo.
        Me.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_feedback_delet));
        // One child left means only the add tile remains.
        StandIn.until(() -> feedback.rlvFeedbackImgs.getChildCount() == 1);
        feedback.rlvFeedbackImgs.getChildAt(0).findViewById(R.id.img_item_photo).performLongClick();
        // Unlike a photo tile, the add tile must raise no delete dialog on a long press.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void holdingAPhotoAsksToDeleteItAndOpensNothingElse() throws Exception {
        FeedbackActivity feedback = feedback();
        File png = File.createTempFile("shot", ".png");
        feedback.sendBroadcast(new Intent(FeedbackActivity.tag).putExtra("type", "2").putExtra("photo", new PhotoEntry(png.getPath())));
        StandIn.until(() -> feedback.rlvFeedbackImgs.getChildCount() == 2);
        View photo = feedback.rlvFeedbackImgs.getChildAt(0).findViewById(R.id.img_item_photo);
        // The long press is built by hand: a DOWN event, then the main looper idled 100 ms past
        // the long-press timeout so the long click fires, then an UP event with the current time.
        long down = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        photo.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs anything the UP posted, so a stray tap handler would have its chance to open a
        // popup.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // 确认是否删除
        // No popup window shows that the tap path (the photo popup) did not also run.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /**
     * Creates a holder of view type 0 and binds position i into it outside the list's own layout,
     * so a row's views can be read or clicked even if that row was never laid out.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static View inRow(RecyclerView.Adapter adapter, RecyclerView list, int i, int id) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, i);
        return holder.itemView.findViewById(id);
    }

    @Test
    public void myFeedbackShowsAnswersAndOpensPhotos() {
        FeedbackActivity feedback = feedback();
        // The toolbar menu opens the user's own feedback list.
        Me.click(feedback.txtToolbarMenu);
        MyFeedbackActivity mine = me.next(feedback, MyFeedbackActivity.class);
        StandIn.until(() -> mine.listAdapter != null);
        // Row 0 has no reply and shows the placeholder. Row 1 carries the reply text.
        assertEquals(2, mine.listAdapter.getItemCount());
        TextView answer = (TextView) inRow(mine.listAdapter, mine.rlvFeedbackList, 1, R.id.txt_anwser);
        assertTrue(answer.getText().toString().contains("已在新版本中支持按备注搜索"));
        assertEquals(View.VISIBLE, inRow(mine.listAdapter, mine.rlvFeedbackList, 0, R.id.txt_answer_placeholder).getVisibility());
        // Tapping row 0's image area starts the preview with both of that feedback's image URLs.
        Me.click(inRow(mine.listAdapter, mine.rlvFeedbackList, 0, R.id.rll_feedback_img));
        assertEquals(2, Me.started(mine, PhotoPreviewActivity.class).getStringArrayListExtra("img_urls").size());
    }

    @Test
    public void customerServiceShowsTheFaqAndOpensTheChat() {
        // The customer service row opens OnlineServiceActivity, whose web view loads the FAQ page.
        Me.click(me.login("13800000001").rllPersonalCustomerService);
        OnlineServiceActivity service = me.next(me.home, OnlineServiceActivity.class);
        assertEquals("https://api.service.example/zhushou/kefu.html", shadowOf(service.webServiceQuestion).getLastLoadedUrl());
        // The chat button only shows a toast saying online service is unavailable.
        Me.click(service.txtServiceTokefu);
        assertEquals("蚂小蚁：在线客服暂不可用", ShadowToast.getTextOfLatestToast());
    }
}
