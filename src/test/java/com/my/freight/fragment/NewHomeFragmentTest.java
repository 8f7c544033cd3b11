/*
 * Exercises the home tab (NewHomeFragment) of MainActivity end to end against the test server that
 * AppRule starts and seeds. Tests first rewrite seeded tables with reseed or reseedUser where a
 * state is needed, then call open(), which starts the app and waits for loaded data. Assertions
 * read the fragment's fields, views and dialogs directly. They check launched screens through
 * Robolectric's shadow of the activity and check uploads through app.sent. Seeding comes before
 * open() because the fragment reads the server data while it loads. A later reseed shows up only
 * after a reload, either by reopening or by leaving the tab and returning.
 */
package com.my.freight.fragment;

import static com.my.freight.AppRule.tab;
import static http.TestServer.runUntil;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.Marker;
import com.my.freight.AppRule;
import com.my.freight.Launcher;
import com.my.freight.MainActivity;
import com.my.freight.R;
import com.my.freight.activity.OrderDetailActivity;
import com.my.freight.uitl.GaoDeLocation;

import common.EventMessage2;
import http.utils.Constant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewHomeFragmentTest {

    @Rule
    public AppRule app = new AppRule();

    private MainActivity activity;
    private NewHomeFragment home;
    /**
     * Set by the relogin subscriber, and only while this test object is registered on the default
     * bus. Otherwise it stays 0.
     */
    private int relogin;

    /** The home tab once the goods list and the in-transit banner have loaded. */
    private void open() throws Exception {
        activity = app.start();
        home = tab(activity, 0);
        // Waits for both the goods rows and the visible banner, so tests reading either one see
        // loaded data rather than the initial empty state.
        runUntil(() -> home.mRecyclerView.getAdapter().getItemCount() > 0 && home.tlNews.getVisibility() == View.VISIBLE);
    }

    /** Driver 1001 with only the given waybill in transit. */
    private void onlyInTransit(String shippingId) throws Exception {
        // String.matches compares the whole status, so "0" and "1" are the only statuses filtered.
        // For example, onlyInTransit("9001") keeps every shipping with any other status, and keeps
        // 9001 as the sole shipping with status 0 or 1.
        app.reseed("shippings", rows -> rows.stream().filter(s -> !s.get("shippingStatus").getAsString().matches("0|1")
                || s.get("shippingId").getAsString().equals(shippingId)).collect(toList()));
    }

    /** Driver 1001's car (501) not approved yet. */
    private void carPending() throws Exception {
        app.reseed("cars", cars -> {
            // Changes only the first seeded car row and returns the rest of the table as seeded.
            cars.get(0).addProperty("confirmStatus", 0);
            return cars;
        });
    }

    private void clickRow(int position, int id) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out. The
        // position must therefore already be on screen, or this throws a NullPointerException.
        home.mRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    /**
     * These coordinates reappear as the navigation start in the route test, so the two must change
     * together.
     */
    private static AMapLocation fix() {
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(38.0);
        here.setLongitude(114.5);
        return here;
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSeededGoods() throws Exception {
        open();
        assertEquals(4, home.mRecyclerView.getAdapter().getItemCount());
        String screen = Launcher.screenText(home.getView());
        // Passing screen as the message prints the whole screen text when the check fails.
        assertTrue(screen, screen.contains("石家庄市 → 天津市") && screen.contains("煤炭  单价：85.50元"));
    }

    @Test
    public void openingAsksADriverWithoutIdentityToVerify() throws Exception {
        // Drops the first seeded idcard row. The test relies on that row being this driver's
        // identity record.
        app.reseed("idcards", idcards -> idcards.subList(1, idcards.size()));
        // Home asks for the user (2008) when shown, the launcher loads it and answers 2009, home then checks.
        open();
        assertTrue(home.idVerifyDialog.isShowing());
        assertEquals("身份认证", home.tvInfoVerify.getText().toString());
    }

    @Test
    public void grabOpensPlanConfirmationOnlyWhenIdentityCarAndAgreementAreDone() throws Exception {
        open();
        // With the full seed, identity, car and agreement are all done. A grab therefore starts
        // OrderDetailActivity with isgrab set and the plan code in the qrCood extra.
        clickRow(0, R.id.tv_goods_grab);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isgrab", false));
        assertEquals("PL20240501001", next.getStringExtra("qrCood"));

        // Each later reseed breaks one more condition before reopening. Every step asserts only
        // the dialog expected for the state it has just set up.
        app.reseedUser("contractSign", "");
        open();
        // The agreement dialog is already up after opening. It is dismissed first so that the
        // isShowing check below proves the grab click brought it back.
        home.agreementDialog.dismiss();
        clickRow(0, R.id.tv_goods_grab);
        assertTrue(home.agreementDialog.isShowing());
        carPending();
        open();
        clickRow(0, R.id.tv_goods_grab);
        assertTrue(home.carVerifyDialog.isShowing());
        app.reseedUser("confirmStatus", 0);
        open();
        clickRow(0, R.id.tv_goods_grab);
        assertTrue(home.idVerifyDialog.isShowing());
        // None of the refused grabs started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aCarApprovedOnTheServerShowsAsVerifiedAfterLoad() throws Exception {
        carPending();
        open();
        assertEquals("车辆认证", home.tvInfoCarVerify.getText().toString());
        // Returns the cars table unchanged, which undoes carPending. Leaving the tab and coming
        // back makes home reload and pick up the approved car.
        app.reseed("cars", cars -> cars);
        activity.selectTab(1);
        activity.selectTab(0);
        runUntil(() -> home.tvInfoCarVerify.getText().toString().equals("车辆信息"));
    }

    @Subscribe
    public void relogin(EventMessage2 message) {
        relogin = message.getCode();
    }

    @Test
    public void anUnknownTokenIsAskedToLogInAgain() throws Exception {
        app.session.setToken("expired");
        EventBus.getDefault().register(this);
        app.launch();
        // The server does not know the token, so the app answers by posting EventMessage2 with
        // code 10010. Unregistering afterwards keeps this object off the shared bus for later
        // tests.
        runUntil(() -> relogin == 10010);
        EventBus.getDefault().unregister(this);
        // Getting asked to log in again also clears the stored real name.
        assertEquals("", app.session.getUserRealName());
    }

    @Test
    public void aLocationFixAfterStartUploadsTheBoundCar() throws Exception {
        open();
        // Calls the listener directly, as the location client would on a new fix.
        new GaoDeLocation().mLocationListener.onLocationChanged(fix());
        runUntil(() -> !app.sent("/user/api/v1/tmsLocation/save").isEmpty());
        String upload = app.sent("/user/api/v1/tmsLocation/save");
        // The upload must carry the bound car's id and plate number from the seeded cars table.
        assertTrue(upload, upload.contains("carId=501") && upload.contains("carCode=冀A12345"));
    }

    @Test
    public void contactShipperShowsTheNumberAndOpensTheDialer() throws Exception {
        open();
        clickRow(0, R.id.tv_goods_contact);
        assertTrue(home.contactDialog.isShowing());
        assertEquals("13900001111", text(home.contactDialog.getWindow().getDecorView(), R.id.tv_dialog_message1));
        // The positive button dials rather than calls, so the expected intent is ACTION_DIAL with
        // a tel: URI built from the shown number.
        home.contactDialog.findViewById(R.id.tv_dialog_positive).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900001111", dial.getDataString());
    }

    @Test
    public void bannerTellsOneWaybillWhereToGoAndSeveralToLookAtTheMap() throws Exception {
        open();
        // With the full seed, three waybills are in transit. The title gives the count and the
        // content asks the driver to check positions. With a single waybill, the title names its
        // stage and the content gives its destination address.
        assertEquals("3条在途运单进行中", home.tvBillTitle.getText().toString());
        assertEquals("请点击查看位置信息", home.tvBillTitleContent.getText().toString());

        onlyInTransit("9001");
        open();
        assertEquals("1条待装货运单进行中", home.tvBillTitle.getText().toString());
        assertEquals("请到达：建设北大街88号煤炭物流园3号门", home.tvBillTitleContent.getText().toString());

        onlyInTransit("9002");
        open();
        assertEquals("1条待卸货运单进行中", home.tvBillTitle.getText().toString());
        assertEquals("请到达：天津港东疆港区码头6号堆场", home.tvBillTitleContent.getText().toString());
    }

    @Test
    public void locatePicksAWaybillAndShowsItsRouteWithDistanceAndNavigation() throws Exception {
        open();
        home.tvLoc.performClick();
        assertTrue(home.noticeDialog.isShowing());
        // Waits until position 2 is bound, so all three waybills are listed before the first one
        // is tapped.
        runUntil(() -> home.noticeRecyclerView.findViewHolderForAdapterPosition(2) != null);
        home.noticeRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.VISIBLE, home.rlMap.getVisibility());
        assertEquals(View.GONE, home.rlRlv.getVisibility());
        // The route for the chosen waybill is drawn from two markers, and those arrive
        // asynchronously.
        runUntil(() -> home.markerOptionsList.size() == 2);

        // Set before the info window is built. The window's distance and the navigation start are
        // both taken from this position, as the "from" part of the expected route shows.
        Constant.lastLocation = fix();
        // The marker is added by the test itself so getInfoWindow can be called with it directly.
        Marker start = home.aMap.addMarker(home.markerOptionsList.get(0));
        View window = home.getInfoWindow(start);
        assertEquals("装货地址", text(window, R.id.title));
        assertEquals("河北省石家庄市长安区建设北大街88号煤炭物流园3号门", text(window, R.id.addr));
        assertEquals("6.56km", text(window, R.id.km));
        window.findViewById(R.id.daohang).performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://uri.amap.com/navigation?from=114.5,38.0,起点&to=114.5393,38.0501,终点&mode=car",
                route.getDataString());
    }

    @Test
    public void locateWithOneWaybillOpensTheMapAndCloseReturnsToTheList() throws Exception {
        onlyInTransit("9001");
        open();
        home.tvLoc.performClick();
        // With only one waybill there is nothing to choose, so no picker dialog appears and the
        // map opens straight away.
        assertTrue(!home.noticeDialog.isShowing());
        assertEquals(View.VISIBLE, home.rlMap.getVisibility());
        runUntil(() -> home.markerOptionsList.size() == 2);

        home.ivClose.performClick();
        assertEquals(View.GONE, home.rlMap.getVisibility());
        assertEquals(View.VISIBLE, home.rlRlv.getVisibility());
        // Closing the map must bring back both the list and the banner.
        assertEquals(View.VISIBLE, home.tlNews.getVisibility());
    }

    @Test
    public void noGoodsShowTheEmptyViewAndAFailureTheErrorView() throws Exception {
        // Every order gets orderPlanStatus 2. The home list does not show orders in that status,
        // so the empty view appears.
        app.reseed("orders", rows -> {
            rows.forEach(order -> order.addProperty("orderPlanStatus", 2));
            return rows;
        });
        activity = app.start();
        home = tab(activity, 0);
        runUntil(() -> Launcher.screenText(home.getView()).contains("暂无数据"));

        // With the server stopped the goods request fails. The error view then replaces the
        // recycler view, which is why the list ends up with no parent.
        app.server.stop();
        activity = app.launch();
        home = tab(activity, 0);
        runUntil(() -> Launcher.screenText(home.getView()).contains("加载失败"));
        assertNull(home.mRecyclerView.getParent());
    }

    @Test
    public void aRecreatedViewGetsItsOwnMap() throws Exception {
        open();
        // Detaching and reattaching destroys and rebuilds the fragment's view. aMap must then come
        // from the new mapView, not be kept from the old one.
        activity.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        assertSame(home.mapView.getMap(), home.aMap);
    }
}
