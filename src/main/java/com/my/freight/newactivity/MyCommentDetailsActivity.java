package com.my.freight.newactivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Rating of one waybill (extras: int "type", 2 = already rated, 0 = to rate; "bean" the waybill JSON): a titled screen.
 */
public class MyCommentDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("评价");
    }
}
