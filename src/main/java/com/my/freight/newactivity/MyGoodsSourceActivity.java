package com.my.freight.newactivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * All goods on offer: a titled screen.
 */
public class MyGoodsSourceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("更多货源");
    }
}
