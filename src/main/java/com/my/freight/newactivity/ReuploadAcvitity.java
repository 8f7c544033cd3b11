package com.my.freight.newactivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Re-upload of a waybill's receipts (extra "bean", the waybill JSON): a titled screen.
 */
public class ReuploadAcvitity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("补录重传");
    }
}
