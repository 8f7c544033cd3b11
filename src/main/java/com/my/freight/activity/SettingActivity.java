package com.my.freight.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Settings: a titled screen (opened with the String extra "type").
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设置");
    }
}
