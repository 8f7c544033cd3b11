package com.my.freight.newactivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The driver's ratings: a titled screen.
 */
public class MyCommentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的评价");
    }
}
