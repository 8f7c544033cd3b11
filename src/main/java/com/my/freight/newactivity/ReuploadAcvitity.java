package com.my.freight.newactivity;

import android.support.v7.app.AppCompatActivity;

/**
 * Re-upload of a waybill's receipts (extra "bean", the waybill JSON). Only its title (the manifest
 * label) is shown so far.
 */
public class ReuploadAcvitity extends AppCompatActivity {
}
