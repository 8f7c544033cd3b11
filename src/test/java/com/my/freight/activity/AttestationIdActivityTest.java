/*
 * Robolectric tests of AttestationIdActivity, whose page 0 is the ID card and page 1 the driving
 * licence, run against AppRule's server. Tests that need the stored profile call app.start()
 * before opening the screen, so the session holds what MainActivity's reload brought back. Any
 * reseed or reseedUser must come before that start. Fields recognised from photos arrive after
 * server replies, so every check on them polls with runUntil.
 */
package com.my.freight.activity;

import static com.my.freight.activity.AttestationTesting.*;
import static http.TestServer.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import backend.FreightServer;
import com.my.freight.AppRule;
import com.my.freight.R;
import http.utils.Constant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AttestationIdActivityTest {

    @Rule
    public AppRule app = new AppRule();

    private static AttestationIdActivity open() {
        // The method reference matches Consumer<Activity>, so AppRule.open calls
        // AttestationIdActivity.start with its caller.
        return AppRule.open(AttestationIdActivity.class, AttestationIdActivity::start);
    }

    @Test
    public void theIdStepThenTheLicenceWithTheSameNumberInOneRun() throws Exception {
        app.reseed("idcards", idcards -> idcards.subList(1, idcards.size())); // driver 1001 has given no ID yet
        // start() comes after the reseed, so the reload fetches the edited tables.
        app.start();
        AttestationIdActivity host = open();
        View id = page(host, 0);
        click(id.findViewById(R.id.sure));
        // The empty page's submit sent no save; sent() returns "" when a path was never requested.
        assertEquals("", app.sent("/user/v1/tmsUserDriver/driverSaveStep"));

        takePhoto(host, id.findViewById(R.id.pv_idcard_front));
        runUntil(() -> text(id, R.id.tv_name_attestation).equals("张伟"));
        assertEquals("110101199003071234", text(id, R.id.tv_idnumber_attestation));
        assertEquals("北京市东城区东华门街道南池子大街12号", text(id, R.id.tv_address_attestation));

        takePhoto(host, id.findViewById(R.id.pv_idcard_back));
        runUntil(() -> text(id, R.id.tv_time_from).equals("2015-03-01"));
        assertEquals("2035-03-01", text(id, R.id.time_to));
        click(id.findViewById(R.id.sure));
        runUntil(() -> title().equals("身份证认证成功"));
        // The session flag is set once the ID step succeeds.
        assertTrue(Constant.mPreManager.hasIdentityInfo());
        assertTrue(app.sent("/user/v1/tmsUserDriver/driverSaveStep").contains("type=tmsUserIdcard"));
        clickText("确定");
        assertEquals(1, host.pager.getCurrentItem());

        View licence = page(host, 1);
        click(licence.findViewById(R.id.sure));
        assertEquals("请认证驾驶证正面", ShadowToast.getTextOfLatestToast());
        takePhoto(host, licence.findViewById(R.id.pv_driver_front));
        runUntil(() -> text(licence, R.id.tv_driverLicence_no).equals("110101199003071234"));
        assertEquals("A2", text(licence, R.id.tv_car_model));
        assertEquals("2014-07-15", text(licence, R.id.tv_time_from));
        // The count is taken before the two photos, so the wait ends after one new toast for each,
        // not on an older one.
        int toasts = ShadowToast.shownToastCount();
        takePhoto(host, licence.findViewById(R.id.pv_driver_back));
        takePhoto(host, licence.findViewById(R.id.pv_cer_front));
        runUntil(() -> ShadowToast.shownToastCount() == toasts + 2);
        type(licence, R.id.tv_driverLicence_no, "370402198805161234");
        click(licence.findViewById(R.id.sure));
        // A licence number unlike the ID number is refused with a toast checked right after the
        // click.
        assertEquals("驾驶证与身份证不一致", ShadowToast.getTextOfLatestToast());

        type(licence, R.id.tv_driverLicence_no, "110101199003071234");
        runUntil(() -> Constant.mPreManager.getIdCardNo().equals("110101199003071234")); // loaded after the ID step (2008)
        click(licence.findViewById(R.id.sure));
        runUntil(() -> title().equals("驾驶证认证成功！"));
        // After the licence save the session marks the driver as authenticated.
        assertTrue(Constant.mPreManager.isDriverAuthed());
        assertTrue(app.sent("/user/v1/tmsUserDriver/driverSaveStep").contains("driverLicence=110101199003071234"));
    }

    @Test
    public void savedIdIsReadOnlyOnceApprovedElseEditableAndUpdates() throws Exception {
        app.start();
        View approved = page(open(), 0);
        runUntil(() -> text(approved, R.id.tv_time_from).equals("2015-03-01"));
        assertEquals("张伟", text(approved, R.id.tv_name_attestation));
        assertFalse(approved.findViewById(R.id.tv_address_attestation).findViewById(R.id.row_value).isEnabled());
        assertFalse(approved.findViewById(R.id.pv_idcard_front).isClickable());
        // An approved ID opens read-only, with no submit button.
        assertEquals(View.GONE, approved.findViewById(R.id.sure).getVisibility());

        app.reseedUser("confirmStatus", 0);
        // Sets confirmStatus 0 on the first users row and relaunches MainActivity so the session
        // reloads; the same screen then opens editable.
        app.start();
        View id = page(open(), 0);
        runUntil(() -> text(id, R.id.tv_time_from).equals("2015-03-01"));
        assertTrue(id.findViewById(R.id.tv_address_attestation).findViewById(R.id.row_value).isEnabled());
        type(id, R.id.tv_address_attestation, "北京市东城区南池子大街15号");
        click(id.findViewById(R.id.sure));
        // An edited ID goes to the update path, carrying the typed address.
        runUntil(() -> app.sent("/user/v1/tmsUserIdcard/update").contains("idcardAddress=北京市东城区南池子大街15号"));
        runUntil(() -> title().equals("身份证认证成功"));
    }

    @Test
    public void aFailedUploadClearsThatPhoto() throws Exception {
        AttestationIdActivity host = open();
        View id = page(host, 0);
        takePhoto(host, id.findViewById(R.id.pv_idcard_front));
        runUntil(() -> text(id, R.id.tv_name_attestation).equals("张伟"));
        FreightServer gone = FreightServer.start(0, "stubs/backend/seed.json");
        gone.stop();
        // A second server is started and stopped only to get a URL nothing answers, so the next
        // upload fails.
        System.setProperty("freight.server", gone.url());
        takePhoto(host, id.findViewById(R.id.pv_idcard_back));
        // The wait ends once a toast beyond the first has been shown in this test.
        runUntil(() -> ShadowToast.shownToastCount() > 1);

        click(id.findViewById(R.id.pv_idcard_front));
        assertEquals(View.VISIBLE, latestDialog().findViewById(R.id.tv_look_photo).getVisibility());
        clickText("取消");
        click(id.findViewById(R.id.pv_idcard_back));
        // The front photo kept its picture, so its sheet offers viewing; the failed back photo was
        // cleared, so its sheet hides that choice.
        assertEquals(View.GONE, latestDialog().findViewById(R.id.tv_look_photo).getVisibility());
    }

    @Test
    public void savedLicenceIsEditableUntilApprovedAndUpdates() throws Exception {
        app.reseed("users", users -> {
            users.get(1).addProperty("confirmStatus", 0);
            return users;
        });
        Constant.mPreManager.setUserId(1002);
        // The second users row is made pending and the session switched to driver 1002 and its
        // token before start(), so the reload loads 1002's licence.
        Constant.mPreManager.setToken("token-1002-driver");
        app.start();
        AttestationIdActivity host = open();
        host.onScroll(1);
        View licence = page(host, 1);
        runUntil(() -> text(licence, R.id.tv_car_name).equals("李明"));
        assertTrue(licence.findViewById(R.id.tv_office).findViewById(R.id.row_value).isEnabled());
        assertEquals(View.VISIBLE, licence.findViewById(R.id.sure).getVisibility());
        type(licence, R.id.tv_car_model, "A1");
        click(licence.findViewById(R.id.sure));
        // The licence edit goes to the driver update path with the typed model.
        runUntil(() -> app.sent("/user/v1/tmsUserDriver/update").contains("driverModel=A1"));
    }
}
