/*
 * The one way in is start, which builds an explicit Intent for this class and launches it from the
 * caller.
 */
package com.my.freight.newactivity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

/**
 * The driver's cars. Only its title (the manifest label) is shown so far.
 */
public class MyCarActivity extends AppCompatActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyCarActivity.class));
    }
}
