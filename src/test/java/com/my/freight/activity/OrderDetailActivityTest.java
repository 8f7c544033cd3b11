/*
 * Robolectric tests of OrderDetailActivity in its three entry modes: startDetail with a shipping's
 * JSON text, and startQrDetail and startGrab with a plan number. Detail tests read the views right
 * after open. Confirm tests first wait in loaded() for the plan, two cars, bank cards and captains
 * from AppRule's server, then type the amount, pick selector entries and press btnSure. Outcomes
 * are read from the last row of the server's shippings table, or from app.sent() where nothing may
 * be sent.
 */
package com.my.freight.activity;

import static http.TestServer.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.my.freight.AppRule;
import com.my.freight.R;

import java.util.ArrayList;
import java.util.function.Consumer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import view.tableview.TableCarCoodView;
import view.tableview.TableRowView;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @Rule
    public AppRule app = new AppRule();

    private static OrderDetailActivity open(Consumer<Activity> start) {
        return AppRule.open(OrderDetailActivity.class, start);
    }

    /**
     * Passes the shipping's JSON from the live server table, as a caller would; an unknown id
     * fails with an AssertionError.
     */
    private OrderDetailActivity detail(int shippingId) {
        for (JsonElement s : app.server.table("shippings")) {
            if (s.getAsJsonObject().get("shippingId").getAsInt() == shippingId) {
                return open(host -> OrderDetailActivity.startDetail(host, s.toString()));
            }
        }
        throw new AssertionError("no shipping " + shippingId);
    }

    private static String value(TableRowView row) {
        return row.getValueView().getText().toString();
    }

    /**
     * The tests read goods data from row 1 of the goods table and payment data from row 0 of the
     * payments table.
     */
    private static TextView cell(ViewGroup table, int row, int column) {
        return (TextView) ((ViewGroup) table.getChildAt(row)).getChildAt(column);
    }

    private static void pick(TableCarCoodView selector, int index) {
        selector.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The ListView is the first child of the dialog's content root; performItemClick with a
        // null view passes index as both position and id.
        ListView list = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, index, index);
    }

    private static void submit(OrderDetailActivity a) {
        // Idles first so pending text changes and posted tasks are done before the press.
        shadowOf(Looper.getMainLooper()).idle();
        a.btnSure.performClick();
    }

    private JsonObject lastShipping() {
        JsonArray shippings = app.server.table("shippings");
        // The new shipping is taken to be the last row the server holds.
        return shippings.get(shippings.size() - 1).getAsJsonObject();
    }

    private void loaded(OrderDetailActivity a, int banks, int captains) throws Exception {
        // carList is always expected to hold 2, while the bank and captain counts vary per test.
        runUntil(() -> a.tmsOrder != null && a.carList.size() == 2 && a.bankList.size() == banks
                && a.captainList.size() == captains);
    }

    @Test
    public void detailShowsPartiesAmountsGoodsPaymentsTimeNodesAndBills() {
        OrderDetailActivity a = detail(9007);
        assertEquals("运单详情", a.commonToolbar.getTitle());
        assertEquals(View.GONE, a.llCarcoodDetail.getVisibility());
        assertEquals("王经理", a.tvNameSend.getText().toString());
        assertEquals("天津港东疆港区码头6号堆场", a.tvAddrEnd.getText().toString());
        assertEquals("河北顺达物流有限公司", value(a.rvCompanyDetail));
        assertEquals("2650.50", value(a.rvAllMoney));
        assertEquals("煤炭", cell(a.mGoodsManger, 1, 0).getText().toString());
        assertEquals("85.50", cell(a.mGoodsManger, 1, 2).getText().toString());
        assertEquals(View.VISIBLE, a.mPaymentManger.getVisibility());
        assertEquals("现金", cell(a.mPaymentManger, 0, 0).getText().toString());
        assertEquals("2150.50", cell(a.mPaymentManger, 0, 1).getText().toString());
        assertEquals(5, a.timeNodes.size());
        assertEquals("财务审核时间", a.timeNodes.get(4).getLabel());
        assertEquals(2, a.rlvImage.getAdapter().getItemCount());
        assertEquals(1, a.rlvImage2.getAdapter().getItemCount());
    }

    @Test
    public void timeNodesFollowTheStatusAndTheRuleHidesAmounts() {
        // Pairs of shipping id and expected node count; shipping 9002, for example, shows 2 time
        // nodes and 9008 shows 5.
        int[][] nodesByShipping = {{9005, 1}, {9001, 1}, {9002, 2}, {9003, 3}, {9004, 3}, {9006, 4}, {9008, 5}};
        for (int[] expected : nodesByShipping) {
            assertEquals("shipping " + expected[0], expected[1], detail(expected[0]).timeNodes.size());
        }
        OrderDetailActivity settled = detail(9008);
        String hidden = settled.getString(R.string.money_hide);
        // money_hide replaces every amount on shipping 9008, in the rows and in the goods table.
        assertEquals(hidden, value(settled.rvAllMoney));
        assertEquals(hidden, value(settled.rvPracticalMoney));
        assertEquals(hidden, cell(settled.mGoodsManger, 1, 2).getText().toString());
        assertEquals("结算时间", settled.timeNodes.get(4).getLabel());
        assertEquals("车队长：刘强", value(settled.rvShouDetail));
    }

    @Test
    public void qrConfirmSubmitsDispatchWithPickedCarAndCard() throws Exception {
        OrderDetailActivity a = open(host -> OrderDetailActivity.startQrDetail(host, "PL20240501001"));
        loaded(a, 2, 1);
        assertEquals("接单确认", a.commonToolbar.getTitle());
        assertEquals("PL20240501001", value(a.rvOrdernumDetail));
        assertEquals("500.00", value(a.rvPayMentDetail));
        // Column 3 of goods row 1 is an EditText for the dispatch amount; the 30 typed here
        // returns as shippingFreightTotal.
        EditText amount = (EditText) cell(a.mGoodsManger, 1, 3);
        amount.setText("30");
        pick(a.tcvCarcoodSelect, 0);
        pick(a.tcvBankSelect, 1);
        // The selector shows the card masked, while the created shipping holds the full account
        // number.
        assertEquals("中国农业银行 6228 **** 4321", a.tcvBankSelect.getTitlevalueView().getText().toString());
        submit(a);
        // Success is signalled by a DisplayedDialog becoming the latest dialog.
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof view.dialog.DisplayedDialog);
        JsonObject created = lastShipping();
        assertEquals(501, created.get("shippingCarId").getAsInt());
        assertEquals(302, created.get("shippingPayCardId").getAsInt());
        assertEquals("6228480010987654321", created.get("shippingPayBank").getAsString());
        // Compared as a double with zero tolerance.
        assertEquals(30, created.get("shippingFreightTotal").getAsDouble(), 0);
        Dialog done = ShadowDialog.getLatestDialog();
        TextView title = (TextView) done.findViewById(R.id.tv_dialog_title);
        assertEquals("运单派送成功，请到 运单-待提货 进行提货吧！", title.getText().toString());
        done.findViewById(R.id.tv_dialog_positive).performClick();
        // Confirming the success dialog finishes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void grabConfirmSubmitsRobShippingPaidToTheCaptain() throws Exception {
        OrderDetailActivity a = open(host -> OrderDetailActivity.startGrab(host, "PL20240502002"));
        loaded(a, 2, 1);
        assertEquals("抢单确认", a.commonToolbar.getTitle());
        a.mCbWhoPay.performClick();
        // Toggling who pays swaps the bank selector for the captain selector.
        assertEquals(View.VISIBLE, a.tcvCapTureSelect.getVisibility());
        assertEquals(View.GONE, a.tcvBankSelect.getVisibility());
        ((EditText) cell(a.mGoodsManger, 1, 3)).setText("20");
        pick(a.tcvCarcoodSelect, 1);
        pick(a.tcvCapTureSelect, 0);
        submit(a);
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof view.dialog.DisplayedDialog);
        JsonObject created = lastShipping();
        assertEquals(12, created.get("logisticsGroupId").getAsInt());
        assertEquals(502, created.get("shippingCarId").getAsInt());
        assertEquals(2, created.get("shippingPaySource").getAsInt());
        assertEquals(2001, created.get("shippingPayUserId").getAsInt());
        // The created row is paid to the chosen captain, with pay source 2 and that captain's user
        // id.
        assertEquals(-5, created.get("shippingStatus").getAsInt());
        TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title);
        assertEquals("抢单成功，请到 运单-待审核 进行查看吧！", title.getText().toString());
    }

    @Test
    public void eachSubmitCheckShowsItsMessageAndSendsNothing() throws Exception {
        OrderDetailActivity a = open(host -> OrderDetailActivity.startQrDetail(host, "PL20240501001"));
        loaded(a, 2, 1);
        EditText amount = (EditText) cell(a.mGoodsManger, 1, 3);
        // Checks run in a fixed order and each submit stops at the first failing one: amount,
        // account, car, amount against the plan, then parsing; "." passes the empty check but is
        // not a number.
        submit(a);
        assertEquals("请输入派车量", ShadowToast.getTextOfLatestToast());
        amount.setText("10");
        submit(a);
        assertEquals("请选择收款账户", ShadowToast.getTextOfLatestToast());
        pick(a.tcvBankSelect, 0);
        submit(a);
        assertEquals("请选择车辆", ShadowToast.getTextOfLatestToast());
        pick(a.tcvCarcoodSelect, 0);
        amount.setText("600");
        submit(a);
        assertEquals("派单货量应小于计划货量！", ShadowToast.getTextOfLatestToast());
        amount.setText(".");
        submit(a);
        assertEquals("请检查输入货量！", ShadowToast.getTextOfLatestToast());
        // None of the five submits sent a save.
        assertEquals("", app.sent("/order/v1/tmsShipping/saveByQCode"));
    }

    @Test
    public void grabOnAPlanWithoutGoodsShowsItsMessageAndSendsNothing() throws Exception {
        app.reseed("orders", orders -> {
            // The second orders row, the plan opened below, gets an empty goods list.
            orders.get(1).add("tmsOrderGoodsList", new JsonArray());
            return orders;
        });
        OrderDetailActivity a = open(host -> OrderDetailActivity.startGrab(host, "PL20240502002"));
        loaded(a, 2, 1);
        submit(a);
        assertEquals("货物信息有误，请退出重试", ShadowToast.getTextOfLatestToast());
        assertEquals("", app.sent("/order/v1/tmsShipping/appRobShipping"));
    }

    @Test
    public void noCardWithPayInAdvanceOffersTheBankCardScreen() throws Exception {
        // With no bank cards, the screen shows noBankDialog, so the test waits on that dialog
        // instead of calling loaded().
        app.reseed("bankCards", cards -> new ArrayList<>());
        OrderDetailActivity a = open(host -> OrderDetailActivity.startQrDetail(host, "PL20240501001"));
        runUntil(() -> a.noBankDialog.isShowing());
        a.noBankDialog.findViewById(R.id.tv_dialog_positive).performClick();
        // The dialog's positive button starts BankCardActivity.
        assertEquals(BankCardActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
