package com.my.freight.fragment;

import static com.my.freight.AppRule.tab;
import static http.TestServer.runUntil;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

import http.utils.Constant;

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

    /** The home tab once the goods list and the in-transit banner have loaded. */
    private void open() throws Exception {
        activity = app.start();
        home = tab(activity, 0);
        runUntil(() -> home.mRecyclerView.getAdapter().getItemCount() > 0 && home.tlNews.getVisibility() == View.VISIBLE);
    }

    /** Driver 1001 with only the given waybill in transit. */
    private void onlyInTransit(String shippingId) throws Exception {
        app.reseed("shippings", rows -> rows.stream().filter(s -> !s.get("shippingStatus").getAsString().matches("0|1")
                || s.get("shippingId").getAsString().equals(shippingId)).collect(toList()));
    }

    private void clickRow(int position, int id) {
        home.mRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSeededGoods() throws Exception {
        open();
        assertEquals(4, home.mRecyclerView.getAdapter().getItemCount());
        String screen = Launcher.screenText(home.getView());
        assertTrue(screen, screen.contains("石家庄市 → 天津市") && screen.contains("煤炭  单价：85.50元"));
    }

    @Test
    public void openingAsksADriverWithoutIdentityToVerify() throws Exception {
        app.session.setIdentityInfo(false);
        // Home asks for the user (2008) when shown, the launcher answers 2009, home then checks.
        open();
        assertTrue(home.idVerifyDialog.isShowing());
        assertEquals("身份认证", home.tvInfoVerify.getText().toString());
    }

    @Test
    public void grabOpensPlanConfirmationOnlyWhenIdentityCarAndAgreementAreDone() throws Exception {
        open();
        clickRow(0, R.id.tv_goods_grab);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isgrab", false));
        assertEquals("PL20240501001", next.getStringExtra("qrCood"));

        app.session.setContractSign("");
        clickRow(0, R.id.tv_goods_grab);
        assertTrue(home.agreementDialog.isShowing());
        app.session.setCarVerified(false);
        clickRow(0, R.id.tv_goods_grab);
        assertTrue(home.carVerifyDialog.isShowing());
        app.session.setIdentityVerified(false);
        clickRow(0, R.id.tv_goods_grab);
        assertTrue(home.idVerifyDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void contactShipperShowsTheNumberAndOpensTheDialer() throws Exception {
        open();
        clickRow(0, R.id.tv_goods_contact);
        assertTrue(home.contactDialog.isShowing());
        assertEquals("13900001111", text(home.contactDialog.getWindow().getDecorView(), R.id.tv_dialog_message1));
        home.contactDialog.findViewById(R.id.tv_dialog_positive).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900001111", dial.getDataString());
    }

    @Test
    public void bannerTellsOneWaybillWhereToGoAndSeveralToLookAtTheMap() throws Exception {
        open();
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
        runUntil(() -> home.noticeRecyclerView.findViewHolderForAdapterPosition(2) != null);
        home.noticeRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.VISIBLE, home.rlMap.getVisibility());
        assertEquals(View.GONE, home.rlRlv.getVisibility());
        runUntil(() -> home.markerOptionsList.size() == 2);

        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(38.0);
        here.setLongitude(114.5);
        Constant.bdLocation = here;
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
        assertTrue(!home.noticeDialog.isShowing());
        assertEquals(View.VISIBLE, home.rlMap.getVisibility());
        runUntil(() -> home.markerOptionsList.size() == 2);

        home.ivClose.performClick();
        assertEquals(View.GONE, home.rlMap.getVisibility());
        assertEquals(View.VISIBLE, home.rlRlv.getVisibility());
        assertEquals(View.VISIBLE, home.tlNews.getVisibility());
    }

    @Test
    public void noGoodsShowTheEmptyViewAndAFailureTheErrorView() throws Exception {
        app.reseed("orders", rows -> {
            rows.forEach(order -> order.addProperty("orderPlanStatus", 2));
            return rows;
        });
        activity = app.start();
        home = tab(activity, 0);
        runUntil(() -> Launcher.screenText(home.getView()).contains("暂无数据"));

        app.server.stop();
        activity = app.start();
        home = tab(activity, 0);
        runUntil(() -> Launcher.screenText(home.getView()).contains("加载失败"));
        assertNull(home.mRecyclerView.getParent());
    }
}
