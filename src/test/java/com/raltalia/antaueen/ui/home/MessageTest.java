/*
 * Drives the message centre, promotion list and system message list under Robolectric against the
 * server from StandIn.start(), and setUp logs in before every test. Each test builds one activity
 * and waits on StandIn.until for the server's answer to reach its views. It then taps a row and
 * checks the next started intent or the rows left in server.state(). The delete tests count data
 * rows as adapter count minus header and footer views, so list decorations don't skew the numbers.
 */
package com.raltalia.antaueen.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.testutil.StandIn;
import com.raltalia.antaueen.ui.common.WebActivity;
import com.raltalia.antaueen.ui.personal.MyFeedbackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicBoolean;

import standin.server.StandInServer;

/** The message centre, promotions and system messages against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    /**
     * Kept from StandIn.start() so tests can read the server's tables and change them directly, as
     * the refused-delete test does.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        StandIn.login("13800000001", "123456");
    }

    @Test
    public void centreShowsTheLatestPromotionAndMessageWithTheUnreadCount() {
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        TextView unread = (TextView) centre.findViewById(R.id.txt_message_num);
        // The unread badge is only shown once the server's answer is bound, so waiting on its
        // visibility also covers the two content texts checked below.
        StandIn.until(() -> unread.getVisibility() == View.VISIBLE);
        assertEquals("2", unread.getText().toString());
        assertEquals("新用户首单立减", text(centre.findViewById(R.id.txt_activity_content)));
        assertEquals("您的反馈已有回复。", text(centre.findViewById(R.id.txt_message_content)));
        centre.findViewById(R.id.ll_message).performClick();
        assertEquals(ServerPushActivity.class.getName(),
                shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void promotionsListAndOpenInWebActivity() {
        ActivityPushActivity promotions = Robolectric.buildActivity(ActivityPushActivity.class).setup().get();
        RecyclerView list = (RecyclerView) promotions.findViewById(R.id.rlv_activity_list);
        // Waits for laid-out children, not just an adapter, because
        // findViewHolderForAdapterPosition(0) below needs a bound view holder.
        StandIn.until(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = shadowOf(promotions).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://app.example/web/30", web.getStringExtra("url"));
    }

    @Test
    public void systemMessageTapMarksReadAndOpensByKindDeleteRemovesOnTheServer() {
        ServerPushActivity messages = Robolectric.buildActivity(ServerPushActivity.class).setup().get();
        ListView list = (ListView) messages.findViewById(R.id.slv_message_list);
        // The list has more than three children only once the three seeded messages are laid out
        // after a leading header. So child 1 is message 3 (kind 5, opening feedback) and child 2
        // is message 2.
        StandIn.until(() -> list.getAdapter() != null && list.getChildCount() > 3);
        // 新的在前：id 3 反馈回复（kind 5）、id 2 认证（kind 4）、id 1 公共消息
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(MyFeedbackActivity.class.getName(),
                shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
        // Marking read reaches the server after the tap, so the test waits for is_read to become
        // "1" instead of asserting at once.
        StandIn.until(() -> "1".equals(server.state().find("messages", "id", "3").get("is_read")));

        // Taps the row's item_right view for message 2, which should drop the data rows from 3 to
        // 2 and remove the server row.
        list.getChildAt(2).findViewById(R.id.item_right).performClick();
        StandIn.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        assertNull(server.state().find("messages", "id", "2"));
    }

    @Test
    public void aDeleteTheServerRefusesIsNotShownAsDone() {
        ServerPushActivity messages = Robolectric.buildActivity(ServerPushActivity.class).setup().get();
        ListView list = (ListView) messages.findViewById(R.id.slv_message_list);
        StandIn.until(() -> list.getAdapter() != null && list.getChildCount() > 3);
        // Removing message 2 on the server first makes the app's delete request fail for a row
        // still shown in its list.
        server.state().delete("messages", "id", "2"); // 已在另一台设备上删除
        AtomicBoolean replied = new AtomicBoolean();
        // The app's shared Volley queue is read from VolleyUtil's static field "queue" by
        // reflection. Its finished-request listener signals the reply, because the correct outcome
        // here is that nothing visible changes and there is nothing else to wait for.
        ReflectionHelpers.<RequestQueue>getStaticField(VolleyUtil.class, "queue").addRequestFinishedListener(r -> replied.set(true));
        list.getChildAt(2).findViewById(R.id.item_right).performClick();
        StandIn.until(replied::get);
        assertNotEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Still three data rows, so a refused delete must not remove the row locally.
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
