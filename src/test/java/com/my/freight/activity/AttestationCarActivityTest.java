/*
 * Robolectric tests of AttestationCarActivity's two pages, the vehicle licence as page 0 and the
 * transport permit as page 1, driven through AttestationTesting against AppRule's server. open()
 * starts the screen through AttestationCarActivity.start with a car's JSON text; an empty string
 * opens it for a new car. car() fetches that JSON from the server's live cars table by one field.
 * Recognised fields and result dialogs arrive after server replies, so the tests poll with
 * runUntil, and saved data is checked in the request text app.sent() returns.
 */
package com.my.freight.activity;

import static com.my.freight.activity.AttestationTesting.*;
import static http.TestServer.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.google.gson.JsonElement;
import com.my.freight.AppRule;
import com.my.freight.R;
import http.utils.Constant;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AttestationCarActivityTest {

    @Rule
    public AppRule app = new AppRule();

    private static AttestationCarActivity open(String car) {
        return AppRule.open(AttestationCarActivity.class, caller -> AttestationCarActivity.start(caller, car));
    }

    /**
     * Compares the field as a string, so carId 501 is matched with "501"; the first match wins,
     * and a row missing the field throws NullPointerException instead of the AssertionError.
     */
    private String car(String field, String value) {
        for (JsonElement car : app.server.table("cars")) {
            if (car.getAsJsonObject().get(field).getAsString().equals(value)) return car.toString();
        }
        throw new AssertionError("no car " + value);
    }

    @Test
    public void licencePhotosAddTheCarThenThePermitFindsItsNumberAndIsSaved() throws Exception {
        AttestationCarActivity host = open("");
        View car = page(host, 0);
        // With no front photo yet, the submit only shows the toast checked next.
        click(car.findViewById(R.id.sure));
        assertEquals("请认证行驶证正面", ShadowToast.getTextOfLatestToast());
        takePhoto(host, car.findViewById(R.id.pv_vehicle_front));
        runUntil(() -> text(car, R.id.tv_car_num).equals("冀A99887"));
        assertEquals("LZZ1CLVB5LA099887", text(car, R.id.tv_car_vin));
        takePhoto(host, car.findViewById(R.id.pv_vehicle_back));
        runUntil(() -> text(car, R.id.tv_car_weight).equals("31.00"));
        assertEquals("18.00", text(car, R.id.tv_car_sure_weight));
        assertEquals("柴油", text(car, R.id.tv_energy_from));

        click(car.findViewById(R.id.sure));
        // Waits for both the success dialog and the session's car status of 0.
        runUntil(() -> title().equals("添加车辆成功!") && Constant.mPreManager.getCarStatus() == 0);
        // The request carries codes, not the labels shown, for colour, model and energy type.
        assertTrue(app.sent("/user/v1/tmsUserCar/driverSaveCarStep").contains("carColor=2, carModel=Q11, motCarPlatetypeCode=Q11, carEnergyType=B"));
        clickText("确定");
        // Confirming the success dialog moves the pager to the permit page.
        assertEquals(1, host.pager.getCurrentItem());
        View permit = page(host, 1);
        assertEquals("6850*2500*3850", text(permit, R.id.tv_car_size));
        // Pulls the numeric carId the server gave the new car out of its JSON text with a regex,
        // giving "carId=" followed by that number.
        String carId = "carId=" + car("carCode", "冀A99887").replaceAll(".*\"carId\":(\\d+).*", "$1");

        takePhoto(host, permit.findViewById(R.id.pv_transport_front));
        runUntil(() -> text(permit, R.id.tv_car_transport_no).equals("130100209876"));
        type(permit, R.id.tv_car_transport_run, "冀交运管石字130100209876号");
        click(permit.findViewById(R.id.sure));
        // Matching the type together with the new car's id makes sure the permit was saved for the
        // car just added.
        runUntil(() -> app.sent("/user/v1/tmsUserCar/driverSaveCarStep").contains("type=icredit, " + carId));
        runUntil(() -> title().equals("道路运输证添加成功"));
    }

    @Test
    public void aPlateOnThePlatformOffersBindingAndBinds() throws Exception {
        // Only the user id changes to 1002; the token stays driver 1001's.
        Constant.mPreManager.setUserId(1002);
        AttestationCarActivity host = open("");
        View car = page(host, 0);
        View plate = car.findViewById(R.id.tv_car_num).findViewById(R.id.row_value);
        plate.requestFocus();
        type(car, R.id.tv_car_num, "晋C24680");
        // Moving focus from the plate row to the owner row is the step after which the test waits
        // for the existing-car dialog.
        car.findViewById(R.id.tv_car_owner).findViewById(R.id.row_value).requestFocus();
        runUntil(() -> title().startsWith("车辆在平台已经存在"));
        clickText("绑定");
        runUntil(() -> title().equals("添加车辆成功!"));
        // The bind names the existing car 503 and the current user 1002.
        assertTrue(app.sent("/user/v1/tmsUserCar/driverBindCar").contains("carId=503, userId=1002"));
        assertEquals("阳泉市宏达运输有限公司", text(car, R.id.tv_car_owner));
        clickText("确定");
        assertEquals(1, host.pager.getCurrentItem());
        // After binding, page 1 already shows the bound car's permit number.
        assertEquals("140300200321", text(page(host, 1), R.id.tv_car_transport_no));
    }

    @Test
    public void pickersSetTextAndCodeAndAFutureDateIsRefused() {
        View car = page(open(""), 0);
        int[] ids = {R.id.tv_carcolor_from, R.id.tv_cartype_from, R.id.tv_energy_from};
        String[][] picked = {{"蓝色", "1"}, {"重型普通货车", "H11"}, {"柴油", "B"}};
        // rows[i] is the NumberPicker value set for ids[i], and picked[i] holds the text and tag
        // expected afterwards; row 2 of the car type picker, for example, gives tag "H11".
        int[] rows = {0, 2, 1};
        for (int i = 0; i < ids.length; i++) {
            click(car.findViewById(ids[i]));
            inDialog(NumberPicker.class).setValue(rows[i]);
            clickText("确定");
            assertEquals(picked[i][0], text(car, ids[i]));
            assertEquals(picked[i][1], car.findViewById(ids[i]).getTag());
        }

        // Tomorrow is taken from the clock, so the date is in the future whenever the test runs.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        click(car.findViewById(R.id.tv_register_time));
        inDialog(DatePicker.class).updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        clickText("确定");
        assertEquals("选择的日期应小于当前时间", ShadowToast.getTextOfLatestToast());
        // A refused date leaves the field empty.
        assertEquals("", text(car, R.id.tv_register_time));
        click(car.findViewById(R.id.tv_register_time));
        // DatePicker months count from 0, so 2021, 3, 8 shows as 2021-04-08.
        inDialog(DatePicker.class).updateDate(2021, 3, 8);
        clickText("确定");
        assertEquals("2021-04-08", text(car, R.id.tv_register_time));
    }

    @Test
    public void anExistingCarIsReadOnlyOnceApprovedElseEditable() {
        AttestationCarActivity approved = open(car("carId", "501"));
        View car = page(approved, 0);
        assertEquals("冀A12345", text(car, R.id.tv_car_num));
        assertFalse(car.findViewById(R.id.tv_car_owner).findViewById(R.id.row_value).isEnabled());
        // Car 501's screen is read-only: disabled rows, unclickable photos and no submit button.
        assertFalse(car.findViewById(R.id.pv_vehicle_front).isClickable());
        assertEquals(View.GONE, car.findViewById(R.id.sure).getVisibility());
        View permit = page(approved, 1);
        assertEquals("130100200001", text(permit, R.id.tv_car_transport_no));
        assertFalse(permit.findViewById(R.id.tv_car_transport_no).findViewById(R.id.row_value).isEnabled());

        AttestationCarActivity pending = open(car("carId", "502"));
        car = page(pending, 0);
        assertTrue(car.findViewById(R.id.tv_car_owner).findViewById(R.id.row_value).isEnabled());
        // Car 502 stays editable, and its submit button carries the update label.
        assertEquals("更新车辆信息", text(car, R.id.sure));
        assertTrue(page(pending, 1).findViewById(R.id.tv_car_size).findViewById(R.id.row_value).isEnabled());
    }

    @Test
    public void anExistingCarsPermitIsUpdated() throws Exception {
        AttestationCarActivity host = open(car("carId", "502"));
        // Jumps straight to the permit page instead of going through the licence save.
        host.pager.setCurrentItem(1);
        View permit = page(host, 1);
        takePhoto(host, permit.findViewById(R.id.pv_transport_front));
        // Waits only until the permit-number lookup has been sent, then types every field by hand,
        // so the result does not depend on what was recognised.
        runUntil(() -> !app.sent("/order/v1/pub/findIcreditNum").isEmpty());
        type(permit, R.id.tv_car_transport_no, "130100206789");
        type(permit, R.id.tv_car_transport_run, "冀交运管石字130100206789号");
        type(permit, R.id.tv_car_size, "9600*2500*3800");
        click(permit.findViewById(R.id.sure));
        runUntil(() -> title().equals("道路运输证更新成功"));
    }

    @Test
    public void aNewLicencePhotoOfAnExistingCarIsSavedAsAnUpdate() throws Exception {
        app.reseed("cars", cars -> {
            // The second cars row gets the plate the licence photo is read as, so the photo
            // matches the car being edited.
            cars.get(1).addProperty("carCode", "冀A99887");
            return cars;
        });
        AttestationCarActivity host = open(car("carId", "502"));
        View car = page(host, 0);
        takePhoto(host, car.findViewById(R.id.pv_vehicle_front));
        runUntil(() -> text(car, R.id.tv_car_vin).equals("LZZ1CLVB5LA099887"));
        click(car.findViewById(R.id.sure));
        runUntil(() -> title().equals("信息更新成功"));
        String saved = app.sent("/user/v1/tmsUserCar/driverSaveCarStep");
        assertTrue(saved, saved.contains("type=icredit") && saved.contains("carId=502"));
        // Updating an existing car never sends the plate lookup.
        assertEquals("", app.sent("/user/v1/tmsUserCar/findByCardCode"));
    }
}
