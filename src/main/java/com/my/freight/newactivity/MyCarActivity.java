package com.my.freight.newactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The driver's cars: a titled screen.
 */
public class MyCarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的车辆");
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyCarActivity.class));
    }
}
