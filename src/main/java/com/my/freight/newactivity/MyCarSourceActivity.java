package com.my.freight.newactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The driver's published truck availability: a titled screen.
 */
public class MyCarSourceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的车源");
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyCarSourceActivity.class));
    }
}
