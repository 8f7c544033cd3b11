/*
 * The one way in is start, which builds an explicit Intent for this class and launches it from the
 * calling Activity.
 */
package com.my.freight.message.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

/**
 * The notification list. Only its title (the manifest label) is shown so far.
 */
public class MessageArrayActivity extends AppCompatActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MessageArrayActivity.class));
    }
}
