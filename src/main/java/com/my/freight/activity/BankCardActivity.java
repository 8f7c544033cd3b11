package com.my.freight.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The driver's bank cards. Only its title (the manifest label) is shown so far.
 */
public class BankCardActivity extends AppCompatActivity {
}
