package com.my.freight.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Settings (opened with the String extra "type"). Only its title (the manifest label) is shown so
 * far.
 */
public class SettingActivity extends AppCompatActivity {
}
