// Stand-in for the keep-alive part of the national freight-tracking SDK (com.hdgq.locationlib,
// not served), written from the project's calls.
package com.hdgq.locationlib.keeplive;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.hdgq.locationlib.keeplive.config.ForegroundNotification;
import com.hdgq.locationlib.keeplive.config.KeepLiveService;

/**
 * Keeps the app's work going behind an ongoing notification: startWork posts the notification and
 * reports onWorking to the service callback.
 */
public final class KeepLive {

    /** The id of the ongoing notification. */
    public static final int NOTIFICATION_ID = 13691;
    private static final String CHANNEL_ID = "keep_live";

    public enum RunMode {
        /** Keeps alive with the least battery use. */
        ENERGY
    }

    private KeepLive() {
    }

    public static void startWork(Application application, RunMode runMode,
                                 ForegroundNotification foregroundNotification, KeepLiveService keepLiveService) {
        NotificationManager manager = (NotificationManager) application.getSystemService(Application.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                foregroundNotification.getTitle(), NotificationManager.IMPORTANCE_LOW));
        Notification notification = new Notification.Builder(application, CHANNEL_ID)
                .setContentTitle(foregroundNotification.getTitle())
                .setContentText(foregroundNotification.getDescription())
                .setSmallIcon(foregroundNotification.getIconRes())
                .setOngoing(true)
                .build();
        // Only posts the notification and starts no service, unlike the library, which keeps its
        // work in a foreground service.
        manager.notify(NOTIFICATION_ID, notification);
        keepLiveService.onWorking();
    }
}
