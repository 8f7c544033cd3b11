/*
 * Shows an empty screen titled 我的车队 (my fleet). start is its entry point, launching it from any
 * Activity with an explicit Intent for this class.
 */
package com.my.freight.carcaptain.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The driver's fleet screen: a titled screen.
 */
public class MotorcadeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in code, this title takes the place of the manifest label.
        setTitle("我的车队");
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MotorcadeActivity.class));
    }
}
