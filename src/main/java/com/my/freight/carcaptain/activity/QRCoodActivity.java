package com.my.freight.carcaptain.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The driver's own QR code: a titled screen.
 */
public class QRCoodActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的二维码");
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, QRCoodActivity.class));
    }
}
