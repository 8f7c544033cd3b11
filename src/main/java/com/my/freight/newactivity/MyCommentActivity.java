package com.my.freight.newactivity;

import android.support.v7.app.AppCompatActivity;

/**
 * The driver's ratings. Only its title (the manifest label) is shown so far.
 */
public class MyCommentActivity extends AppCompatActivity {
}
