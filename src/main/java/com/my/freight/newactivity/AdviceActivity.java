package com.my.freight.newactivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Feedback: a titled screen.
 */
public class AdviceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("意见反馈");
    }
}
