/*
 * Exercises the waybill tab (index 1) of MainActivity against the seeded test server. Each sub-tab
 * loads shippings for its status. Tests check both the rows shown and the query the fragment sent,
 * read back through app.sent. Paging is driven through SmartRefreshLayout, and its private
 * no-more-data flag and direct-loading state are reached by reflection. Row buttons, the scan
 * entry and the reminder's close button are judged by the activity they start, the dialog or toast
 * they show, or the session time they write. The tall screen qualifier lets more rows lay out at
 * once, so view holders exist for them.
 */
package com.my.freight.fragment;

import static com.my.freight.AppRule.next;
import static com.my.freight.AppRule.tab;
import static http.TestServer.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.my.freight.AppRule;
import com.my.freight.MainActivity;
import com.my.freight.R;
import com.my.freight.activity.OrderDetailActivity;
import com.my.freight.newactivity.SignGoodsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import app.bdt.com.camera.CaptureActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class WayBillFragmentTest {

    @Rule
    public AppRule app = new AppRule();

    private MainActivity activity;
    private WayBillFragment waybills;

    /** The waybill tab, showing tab 0 (awaiting review: waybill 9005). */
    private void open() throws Exception {
        activity = app.start();
        activity.selectTab(1);
        waybills = tab(activity, 1);
        // With the seed, tab 0 holds exactly one row.
        runUntil(() -> rows() == 1);
    }

    private int rows() {
        return waybills.mRecyclerView.getAdapter().getItemCount();
    }

    private void showTab(int index, int rows) throws Exception {
        waybills.tb.getTabAt(index).select();
        // The item count can change before layout. Waiting for a bound first view holder as well
        // keeps row() from returning null.
        runUntil(() -> rows() == rows && waybills.mRecyclerView.findViewHolderForAdapterPosition(0) != null);
    }

    private View row(int position) {
        return waybills.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private String lastListRequest() {
        // Reads back the query the fragment sent to the shipping list endpoint, including the
        // status and page parameters.
        return app.sent("/order/v1/tmsShipping/get/onshipping");
    }

    @Test
    public void tabsLoadByStatusAndTabThreeAsksForUnloadedAndSigned() throws Exception {
        open();
        assertTrue(lastListRequest(), lastListRequest().contains("shippingStatus=-5"));
        showTab(3, 3);
        // Tab 3 sends the statuses 2 and 12 as one list parameter and drops the single
        // shippingStatus parameter entirely.
        assertTrue(lastListRequest(), lastListRequest().contains("shippingStatusList=2,12"));
        assertFalse(lastListRequest().contains("shippingStatus="));
        showTab(1, 2);
        assertTrue(lastListRequest().contains("shippingStatus=0"));
    }

    /** Whether the refresh layout has load-more ended (a page came back short). */
    private boolean noMoreData() throws Exception {
        // The flag is private in SmartRefreshLayout, so this depends on the library keeping that
        // field name.
        Field flag = SmartRefreshLayout.class.getDeclaredField("mFooterNoMoreData");
        flag.setAccessible(true);
        return flag.getBoolean(waybills.mRefreshLayout);
    }

    /** Eleven more waybills like 9001: 13 in tab 1. */
    private void seedThirteenInTabOne() throws Exception {
        app.reseed("shippings", rows -> {
            // Adds eleven deep copies of the first row with ids 9101 to 9111. Tab 1 held 2 rows
            // before, so 2 + 11 gives 13.
            for (int id = 9101; id <= 9111; id++) {
                JsonObject copy = rows.get(0).deepCopy();
                copy.addProperty("shippingId", id);
                rows.add(copy);
            }
            return rows;
        });
    }

    @Test
    public void loadMoreAsksForTheNextPageUntilAPageIsShort() throws Exception {
        seedThirteenInTabOne();
        open();
        // Tab 0 returned 1 row, which is a short page, so load-more is already closed.
        assertTrue(noMoreData());
        showTab(1, 10);
        // The first page of tab 1 is a full 10 of the 13 rows, so load-more stays open.
        assertFalse(noMoreData());
        // What the layout does when the list is scrolled to its end.
        Method reachedEnd = SmartRefreshLayout.class.getDeclaredMethod("setStateDirectLoading", boolean.class);
        reachedEnd.setAccessible(true);
        reachedEnd.invoke(waybills.mRefreshLayout, true);
        // Page 2 brings the remaining 3 rows, giving 10 + 3 = 13.
        runUntil(() -> rows() == 13);
        assertTrue(lastListRequest(), lastListRequest().contains("page=2"));
        // Lets the layout's delayed finish run before the flag is read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(noMoreData());
    }

    @Test
    public void aFailedLoadMoreAsksForThatPageAgain() throws Exception {
        seedThirteenInTabOne();
        open();
        showTab(1, 10);
        app.server.stop(); // down for page 2: the error view takes the list's place
        waybills.mRefreshLayout.autoLoadMore();
        // A parent of null means the error view has replaced the list.
        runUntil(() -> waybills.mRecyclerView.getParent() == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        seedThirteenInTabOne(); // up again: load-more asks for page 2 again, not 3
        waybills.mRefreshLayout.autoLoadMore();
        // Reaching 13 proves page 2 was fetched again. A request for page 3 would return nothing,
        // and the list would stay at 10.
        runUntil(() -> rows() == 13);
    }

    @Test
    public void aRowOpensTheWaybillDetail() throws Exception {
        open();
        runUntil(() -> waybills.mRecyclerView.findViewHolderForAdapterPosition(0) != null);
        row(0).performClick();
        Intent detail = next(activity, OrderDetailActivity.class);
        assertTrue(detail.getBooleanExtra("isdetail", false));
        // The detail receives the whole row as JSON.
        assertTrue(detail.getStringExtra("mlistbean").contains("\"shippingId\":9005"));
    }

    @Test
    public void pickupAndUnloadOpenSigningOrTheWeighbridgeWeight() throws Exception {
        open();
        showTab(1, 2);
        // In tab 1, the first row (9001) is awaiting pickup, so its button opens signing in pickup
        // mode with the row in orderbean.
        row(0).findViewById(R.id.tv_waybill_button).performClick();
        Intent pickup = next(activity, SignGoodsActivity.class);
        assertTrue(pickup.getBooleanExtra("isPickUp", false));
        assertTrue(pickup.getStringExtra("orderbean").contains("\"shippingId\":9001"));

        row(1).findViewById(R.id.tv_waybill_button).performClick();
        // The second row's button fetches the weighbridge weight before opening signing, so the
        // test waits for the start. The fetched weight then shows up in orderbean.
        runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent weighed = next(activity, SignGoodsActivity.class);
        assertTrue(weighed.getBooleanExtra("isAutoWeight", false));
        assertTrue(weighed.getStringExtra("orderbean").contains("\"finishLoadTotal\":33.86"));

        showTab(2, 1);
        row(0).findViewById(R.id.tv_waybill_button).performClick();
        // Defaulting to true means a missing extra fails this check. The unload row must
        // explicitly pass false.
        assertFalse(next(activity, SignGoodsActivity.class).getBooleanExtra("isPickUp", true));

        // Without a signed contract, the pickup button shows the signing dialog instead of opening
        // a screen.
        app.reseedUser("contractSign", "");
        open();
        showTab(1, 2);
        row(0).findViewById(R.id.tv_waybill_button).performClick();
        assertTrue(waybills.signDialog.isShowing());
    }

    @Test
    public void scannedPlanCodeOpensPlanConfirmationAndOtherTextIsRefused() throws Exception {
        open();
        waybills.getView().findViewById(R.id.tv_scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        // The scan is started for a result with request code 2008. receiveResult reuses that
        // intent, so the fragment sees the matching code.
        assertEquals(2008, scan.requestCode);
        next(activity, CaptureActivity.class);

        // "QC_PLAN_1_PL20240501001" must yield "PL20240501001" as the plan code passed to
        // OrderDetailActivity.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("uuid", "QC_PLAN_1_PL20240501001"));
        assertEquals("PL20240501001", next(activity, OrderDetailActivity.class).getStringExtra("qrCood"));

        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("uuid", "hello"));
        // Text that is not a plan code starts nothing and shows a toast instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("二维码有误，请核对", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reminderClosesForADay() throws Exception {
        open();
        showTab(3, 3);
        assertEquals(View.VISIBLE, waybills.mRlReminder.getVisibility());
        waybills.getView().findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, waybills.mRlReminder.getVisibility());
        // Closing the reminder stamps the session with the current time.
        assertTrue(System.currentTimeMillis() - app.session.getReminderCloseTime() < 60000);

        showTab(2, 1);
        showTab(3, 3);
        // Within the same day, coming back to tab 3 keeps the reminder hidden.
        assertEquals(View.GONE, waybills.mRlReminder.getVisibility());
        // 86400001 ms is one day plus one millisecond, which moves the close just past the 24-hour
        // window, so the reminder shows again.
        app.session.setReminderCloseTime(System.currentTimeMillis() - 86400001L);
        showTab(2, 1);
        showTab(3, 3);
        assertEquals(View.VISIBLE, waybills.mRlReminder.getVisibility());
    }
}
