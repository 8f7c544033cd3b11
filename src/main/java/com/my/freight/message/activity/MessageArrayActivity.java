package com.my.freight.message.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The notification list: a titled screen.
 */
public class MessageArrayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("消息通知");
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MessageArrayActivity.class));
    }
}
