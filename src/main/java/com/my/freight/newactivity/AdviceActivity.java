package com.my.freight.newactivity;

import android.support.v7.app.AppCompatActivity;

/**
 * Feedback. Only its title (the manifest label) is shown so far.
 */
public class AdviceActivity extends AppCompatActivity {
}
