/*
 * Pins down the results of Da.a on stored default preferences. It also checks B's calls before and
 * after its field a is given a stub that records its inputs and throws, including which stub
 * exceptions must escape.
 */
package com.alibaba.security.biometrics.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BiometricsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void daReadsTheHexKeyedPreference() {
        // "FaceLivenessSDK" + "W" in hex
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("466163654c6976656e65737353444b57", 720).putInt("", 5).commit();
        assertEquals(720, Da.a(context, "W", 1));
        // Nothing was stored for "H", so the third argument, 1, is expected back.
        assertEquals(1, Da.a(context, "H", 1));
        assertEquals(5, Da.a(context, null, 1));
    }

    @Test
    public void bForwardsAndSwallowsWhereItSays() {
        // With no stub set, b() must give null, a() must give false, and c() must not throw.
        B b = new B();
        assertNull(b.b());
        assertFalse(b.a());
        b.c();

        final StringBuilder calls = new StringBuilder();
        // Each stub method records its input or throws, so the assertions below show which calls
        // reach the stub and which exceptions are held back.
        b.a = new d_2() {
            public void a(Context c, a_2 callback) { calls.append("init "); throw new IllegalStateException(); }
            public Camera.Parameters b() { return null; }
            public void c() { throw new IllegalStateException("stop"); }
            public void a(SurfaceHolder holder, float scale) { calls.append(scale); throw new IllegalStateException(); }
            public boolean a() { return true; }
        };
        // Both calls reach the stub, which records and then throws; the test passes only if
        // neither exception escapes.
        b.a(context, null);
        b.a((SurfaceHolder) null, 1.5f);
        // Now returns the stub's true, since a delegate is set.
        assertTrue(b.a());
        assertEquals("init 1.5", calls.toString());
        // Unlike the two calls above, c() must let the stub's exception through unchanged.
        try {
            b.c();
            throw new AssertionError("c() must let the delegate's throwable through");
        } catch (IllegalStateException expected) {
            assertEquals("stop", expected.getMessage());
        }
    }
}
