/*
 * Feeds location fixes straight into GaoDeLocation's listener and checks which of them reach the
 * tmsLocation save endpoint on a local TestServer. Constant.upLat and upLon hold the last uploaded
 * position, and Constant.mPreManager holds the user. These are static, so setUp resets them before
 * each test. Uploads run on other threads, so requests are taken from the server with a timeout
 * instead of being checked at once.
 */
package com.my.freight.uitl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.amap.api.location.AMapLocation;

import http.TestServer;
import http.utils.Constant;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GaoDeLocationTest {

    /** Degrees of latitude in one metre. */
    private static final double METRE = 1 / 111195.0;

    private TestServer server;
    private final GaoDeLocation location = new GaoDeLocation();

    @Before
    public void setUp() throws Exception {
        // Constructing the server publishes its address, so uploads from the listener go to it.
        server = new TestServer();
        Constant.upLat = 0;
        Constant.upLon = 0;
        Constant.mPreManager.setUserId(7);
        Constant.mPreManager.setMobile("13800000000");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static AMapLocation fix(double lat, double lng) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAddress("杭州市");
        return fix;
    }

    @Test
    public void uploadsTheFirstFixAndMovesOverThirtyMetres() throws Exception {
        AMapLocation first = fix(30.0, 120.0);
        // Nothing has been uploaded yet, so the first fix is both stored as lastLocation and
        // uploaded.
        location.mLocationListener.onLocationChanged(first);
        assertSame(first, Constant.lastLocation);
        // A move of 10 m from the last upload is under the threshold, so upLat still holds the
        // first fix.
        location.mLocationListener.onLocationChanged(fix(30.0 + 10 * METRE, 120.0));
        assertEquals("a move of 10 m is not uploaded", 30.0, Constant.upLat, 0);
        // A move of 45 m exceeds thirty metres and starts a second upload.
        location.mLocationListener.onLocationChanged(fix(30.0 + 45 * METRE, 120.0));

        // the two uploads run concurrently, so they may reach the server in either order
        RecordedRequest upload = server.take();
        assertEquals("/user/api/v1/tmsLocation/save", upload.getPath());
        // Joining both bodies makes the checks independent of which upload arrived first.
        String body = upload.getBody().readUtf8() + "|" + server.take().getBody().readUtf8();
        assertTrue(body, body.contains("userTel=13800000000") && body.contains("lat=30.0&lng=120.0")
                && body.contains("userId=7") && body.contains("lat=" + (30.0 + 45 * METRE)));
        // Exactly two requests arrived, which shows the 10 m fix sent nothing.
        assertEquals(2, server.server.getRequestCount());
        assertEquals(30.0 + 45 * METRE, Constant.upLat, 0);
    }

    @Test
    public void withoutAUserNothingIsUploaded() throws Exception {
        // With user id 0 the listener treats no one as logged in.
        Constant.mPreManager.setUserId(0);
        location.mLocationListener.onLocationChanged(fix(30.0, 120.0));
        assertEquals(0, Constant.upLat, 0);
        assertEquals(0, server.server.getRequestCount());
    }
}
