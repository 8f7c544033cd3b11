/*
 * Exercises the pickup and unload sign screens of SignGoodsActivity against the seeded backend
 * held by AppRule. Each test opens the screen through one of its static starters. It then fills
 * fields, feeds camera results through onActivityResult and clicks submit. Rejected submits are
 * checked by their toasts, and accepted ones by the rows in the server's tables. The helpers share
 * the main looper: submit idles it around the click, photoTaken waits until the grid grows by one,
 * and layOut forces a measure so view holders exist to click.
 */
package com.my.freight.newactivity;

import static http.TestServer.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.my.freight.AppRule;
import com.my.freight.R;

import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignGoodsActivityTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Runs the given starter call from a host activity and returns the SignGoodsActivity instance
     * that AppRule launched.
     */
    private static SignGoodsActivity open(Consumer<Activity> start) {
        return AppRule.open(SignGoodsActivity.class, start);
    }

    /**
     * Scans a server table in order and returns the first object whose key field equals id. An id
     * that is absent fails the test instead of returning null.
     */
    private JsonObject row(String table, String key, int id) {
        for (JsonElement e : app.server.table(table)) {
            if (e.getAsJsonObject().get(key).getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + key + " " + id);
    }

    /** A photo comes back from the camera: the sheet's path now holds a picture. */
    private static void photoTaken(SignGoodsActivity a) throws Exception {
        AppRule.cameraPhoto();
        int before = photos(a);
        // 1000 is the camera request code that the sheet uses. The data intent can be null because
        // the picture is already at the sheet's path.
        a.onActivityResult(1000, Activity.RESULT_OK, null);
        // The upload and the grid update finish asynchronously, so the test waits until exactly
        // one more photo shows. For example, it waits for 0 to become 1 and then 1 to become 2.
        runUntil(() -> photos(a) == before + 1);
        layOut(a);
    }

    /** Photos in the grid, its add cell not counted. */
    private static int photos(SignGoodsActivity a) {
        // The add cell is always counted by the adapter, so a grid holding two photos reports 3
        // items and this returns 2.
        return a.rlvImage.getAdapter().getItemCount() - 1;
    }

    private static void layOut(SignGoodsActivity a) {
        int exactly = View.MeasureSpec.EXACTLY;
        // A RecyclerView creates no child views until it is laid out. A fixed 600 by 800 box gives
        // findViewHolderForAdapterPosition holders to return.
        a.rlvImage.measure(View.MeasureSpec.makeMeasureSpec(600, exactly), View.MeasureSpec.makeMeasureSpec(800, exactly));
        a.rlvImage.layout(0, 0, 600, 800);
    }

    private static void submit(SignGoodsActivity a) {
        // Idling before the click delivers anything already posted, and idling after it runs the
        // work the click posted, such as a toast.
        shadowOf(Looper.getMainLooper()).idle();
        a.btnUp.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True only when a single trafficLogs record matches both logName and logStatus.
     */
    private boolean logged(String name, String status) {
        for (JsonElement e : app.server.table("trafficLogs")) {
            JsonObject log = e.getAsJsonObject();
            if (log.get("logName").getAsString().equals(name) && log.get("logStatus").getAsString().equals(status)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pickupNeedsPhotosAddressAndBillNumberThenSignsAndStartsTracking() throws Exception {
        JsonObject shipping = row("shippings", "shippingId", 9001);
        // Blanking the load address sets up the relocate-address rejection seen further down.
        shipping.addProperty("shippingLoadAddress", "");
        SignGoodsActivity a = open(host -> SignGoodsActivity.start(host, shipping.toString(), true));
        assertEquals("提货", a.tvTitleSign.getText().toString());
        assertEquals("吨", a.mTvUnit.getText().toString());
        assertEquals(View.VISIBLE, a.mRlBillNumber.getVisibility());

        a.mEtPickup.setText("32.5");
        submit(a);
        // A pickup weight alone is not enough: without a bill number no request reaches the
        // server.
        assertTrue(app.server.requests().isEmpty());
        a.mEtBillNum.setText("BD1");
        submit(a);
        assertEquals("请上传提货单", ShadowToast.getTextOfLatestToast());

        photoTaken(a);
        photoTaken(a);
        // The file name of the second upload. Deleting position 0 should leave this one, and the
        // signed row's bill field is checked against it.
        String kept = app.server.table("uploads").get(1).getAsJsonObject().get("file").getAsString();
        a.rlvImage.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_grid_delete).performClick();
        assertEquals(1, photos(a));
        submit(a);
        assertEquals("请重新定位提货地址", ShadowToast.getTextOfLatestToast());

        a.tvChangeAddress.performClick();
        AMapLocation fix = new AMapLocation("gps");
        fix.setProvince("河北省");
        fix.setCity("石家庄市");
        fix.setAddress("建设北大街88号");
        EventBus.getDefault().post(fix);
        submit(a);
        // The activity finishes only after the server accepts the sign, so the test waits on
        // isFinishing.
        runUntil(a::isFinishing);
        assertEquals("提货成功", ShadowToast.getTextOfLatestToast());
        JsonObject signed = row("shippings", "shippingId", 9001);
        assertEquals(1, signed.get("shippingStatus").getAsInt());
        assertEquals(kept, signed.get("finishLoadBill").getAsString());
        assertEquals("河北省 石家庄市 建设北大街88号", signed.get("loadAdress").getAsString());
        assertEquals("BD1", signed.get("finishLoadBoundNo").getAsString());
        // Traffic logs are written asynchronously, so the test waits for the success log. By then
        // the pickup log, keyed by the driver's mobile, is expected to exist too.
        runUntil(() -> logged("And提货成功", "1"));
        assertTrue(logged("13800138000_ _=提货", "0"));
    }

    @Test
    public void unloadByIdLoadsTheShippingSignsAndStopsTracking() throws Exception {
        // Only the shipping id is passed, so the screen fetches the shipping itself and fills the
        // bill number later.
        SignGoodsActivity a = open(host -> SignGoodsActivity.startById(host, 9002, false));
        assertEquals("卸货", a.tvTitleSign.getText().toString());
        // The bill number text stays empty until the fetched shipping arrives.
        runUntil(() -> a.billNo.getText().length() > 0);
        assertEquals("运单号：" + row("shippings", "shippingId", 9002).get("shippingCode").getAsString(),
                a.billNo.getText().toString());
        assertEquals("卸货地址：天津港东疆港区码头6号堆场", a.signAddr.getText().toString());
        photoTaken(a);
        a.mEtPickup.setText("32.7");
        a.mEtBillNum.setText("BD2");
        submit(a);
        runUntil(a::isFinishing);
        assertEquals("卸货成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, row("shippings", "shippingId", 9002).get("shippingStatus").getAsInt());
        runUntil(() -> logged("And卸货成功", "1"));
    }

    @Test
    public void autoWeightIsReadOnlyWithTheOrdersPhotosAndTotal() {
        String shipping = row("shippings", "shippingId", 9002).toString();
        SignGoodsActivity a = open(host -> SignGoodsActivity.startAutoWeight(host, shipping, true));
        // The weight is taken from the shipping row, and the field can no longer receive focus for
        // editing.
        assertEquals("32.86", a.mEtPickup.getText().toString());
        assertFalse(a.mEtPickup.isFocusable());
        assertEquals(2, a.rlvImage.getAdapter().getItemCount());
        layOut(a);
        View delete = a.rlvImage.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_grid_delete);
        // In read-only mode the delete control on a photo is hidden.
        assertEquals(View.GONE, delete.getVisibility());
    }
}
