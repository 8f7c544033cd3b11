package com.my.freight.newactivity;

import android.support.v7.app.AppCompatActivity;

/**
 * All goods on offer. Only its title (the manifest label) is shown so far.
 */
public class MyGoodsSourceActivity extends AppCompatActivity {
}
