/*
 * Checks that the Robolectric-created FactoryApplication, once started, has put itself, the
 * PreferenceManager2 singleton and the NotificationDao singleton into Constant. It also checks
 * that OkGo's OkHttp client has 190000 ms read and connect timeouts and no proxy, and that a
 * KeepLive notification with the expected title is posted as ongoing.
 */
package com.my.freight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import app.notification.NotificationDao;
import app.util.PreferenceManager2;

import com.hdgq.locationlib.keeplive.KeepLive;
import com.lzy.okgo.OkGo;

import http.utils.Constant;

import java.net.Proxy;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FactoryApplicationTest {

    @Test
    public void startsWithSessionStoreClientAndKeepLive() {
        // The cast holds because Robolectric builds the application class named in the manifest.
        FactoryApplication app = (FactoryApplication) RuntimeEnvironment.getApplication();

        assertSame(app, Constant.mContext);
        assertSame(PreferenceManager2.getInstance(app), Constant.mPreManager);
        assertSame(NotificationDao.getInstance(app), Constant.ndbUtil);
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        assertEquals(190000, client.readTimeoutMillis());
        assertEquals(190000, client.connectTimeoutMillis());
        assertEquals(Proxy.NO_PROXY, client.proxy());

        Notification ongoing = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(KeepLive.NOTIFICATION_ID);
        assertEquals("货运司机", shadowOf(ongoing).getContentTitle());
        // Tested as one bit, so other flags on the notification do not matter.
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }
}
