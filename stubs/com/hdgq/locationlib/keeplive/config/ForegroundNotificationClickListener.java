// Stand-in for the keep-alive part of the national freight-tracking SDK (com.hdgq.locationlib,
// not served), written from the project's calls.
package com.hdgq.locationlib.keeplive.config;

import android.content.Context;
import android.content.Intent;

/**
 * Told of a click on the ongoing notification.
 */
public interface ForegroundNotificationClickListener {

    void foregroundNotificationClick(Context context, Intent intent);
}
