/*
 * A screen that only sets its title. The static start methods launch it and put the optional JSON
 * string in the json extra.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Red packet claim screen: a titled screen. The user's info comes as JSON in the "json" extra when
 * the caller has it.
 */
public class ApplyRedPackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("认领红包");
    }

    public static void start(Activity activity) {
        // Passes null, so getStringExtra("json") on the new screen returns null, not "".
        start(activity, null);
    }

    public static void start(Activity activity, String json) {
        activity.startActivity(new Intent(activity, ApplyRedPackActivity.class).putExtra("json", json));
    }
}
