/*
 * Sets its title from the boolean isContract extra, which both start methods write.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The transport agreement: to sign it (start(Activity)) or to view the signed contract
 * (start(Activity, true)). A titled screen.
 */
public class CommWebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as false, so a launch without it gets the signing title.
        setTitle(getIntent().getBooleanExtra("isContract", false) ? "我的合同" : "签署运输协议");
    }

    public static void start(Activity activity) {
        start(activity, false);
    }

    public static void start(Activity activity, boolean isContract) {
        activity.startActivity(new Intent(activity, CommWebViewActivity.class).putExtra("isContract", isContract));
    }
}
