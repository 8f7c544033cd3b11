/*
 * Checks the geographic helpers of CalculationJuLI: distance in kilometres, conversion of
 * kilometres to degrees, a square range test, the Baidu point shift and the web navigation
 * launcher. Every method except getOption is a pure calculation. getOption either shows a toast or
 * starts an activity on the context it is given.
 */
package com.my.freight.uitl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.maps.model.LatLng;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalculationJuLITest {

    private final CalculationJuLI calc = new CalculationJuLI();

    @Test
    public void distancesAndDegreesAreInKilometres() {
        // One degree of latitude at a fixed longitude comes to about 111.32 km. A null point gives
        // 0 instead of throwing.
        assertEquals(111.32, calc.getDistance(new LatLng(30, 120), new LatLng(31, 120)), 0.01);
        assertEquals(0, calc.getDistance(null, new LatLng(31, 120)), 0);
        // Identical points must give 0 to within a metre at several latitudes, so rounding in the
        // formula cannot leave a stray distance.
        for (double latitude : new double[]{23.35, 24.78, 38.0}) {
            assertEquals(0, calc.getDistance(new LatLng(latitude, 113.3), new LatLng(latitude, 113.3)), 0.001);
        }
        // 10 km at about 111.26 km per degree is roughly 0.0899 degrees. It is returned as a
        // string with no leading zero.
        assertEquals(".089877", calc.getDegrees(10));
    }

    @Test
    public void scopeIsASquareAroundTheCentre() {
        LatLng centre = new LatLng(30, 120);
        // A range of 10 km means about 0.09 degrees on each axis. So 0.05 off in both directions
        // is inside, while 0.1 north is outside.
        assertTrue(calc.isScope(centre, 10, new LatLng(30.05, 120.05)));
        assertFalse(calc.isScope(centre, 10, new LatLng(30.1, 120)));
        Locale before = Locale.getDefault();
        // German formatting uses a decimal comma. The range check must give the same answer under
        // it, which holds only if no locale-formatted number is parsed back.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertTrue(calc.isScope(centre, 10, new LatLng(30.05, 120.05)));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void baiduPointsAreShiftedToMarsCoordinates() {
        // Adding the offsets 0.006 and 0.0065 to a known point and then decrypting should return
        // that point to within 0.001 degrees.
        LatLng point = CalculationJuLI.bd_decrypt(39.915 + 0.006, 116.404 + 0.0065);
        assertEquals(39.915, point.latitude, 0.001);
        assertEquals(116.404, point.longitude, 0.001);
    }

    @Test
    public void navigationNeedsBothPointsAndOpensTheWebRoute() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        CalculationJuLI.getOption(app, null, new LatLng(31, 120), "终点");
        assertEquals("经纬度不全或初始化失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        CalculationJuLI.getOption(app, new LatLng(30, 120), new LatLng(31, 121), "终点");
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The URL lists longitude before latitude and gives the starting point a fixed label.
        assertEquals("https://uri.amap.com/navigation?from=120.0,30.0,起点&to=121.0,31.0,终点&mode=car",
                intent.getData().toString());
    }
}
