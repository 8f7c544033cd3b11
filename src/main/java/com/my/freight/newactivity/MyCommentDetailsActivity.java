package com.my.freight.newactivity;

import android.support.v7.app.AppCompatActivity;

/**
 * Rating of one waybill (extras: int "type", 2 = already rated, 0 = to rate; "bean" the waybill
 * JSON). Only its title (the manifest label) is shown so far.
 */
public class MyCommentDetailsActivity extends AppCompatActivity {
}
