// Stand-in for the keep-alive part of the national freight-tracking SDK (com.hdgq.locationlib,
// not served), written from the project's calls.
package com.hdgq.locationlib.keeplive.config;

/**
 * The ongoing notification shown while the app keeps working: title, text and small icon. This
 * stand-in posts no click action, so the click listener is never called.
 */
public class ForegroundNotification {

    private final String title;
    private final String description;
    private final int iconRes;

    public ForegroundNotification(String title, String description, int iconRes,
                                  ForegroundNotificationClickListener foregroundNotificationClickListener) {
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getIconRes() {
        return iconRes;
    }
}
