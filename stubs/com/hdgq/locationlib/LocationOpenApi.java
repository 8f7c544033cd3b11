// Stand-in for the national freight-tracking SDK (com.hdgq.locationlib): start and stop tracking
// of shipping notes. It checks the notes and answers on the main thread; no server is contacted.
package com.hdgq.locationlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;

public class LocationOpenApi {

    public static void start(Context context, ShippingNoteInfo[] shippingNoteInfos, OnResultListener listener) {
        answer(listener, check(shippingNoteInfos));
    }

    public static void stop(Context context, ShippingNoteInfo[] shippingNoteInfos, OnResultListener listener) {
        answer(listener, check(shippingNoteInfos));
    }

    /** Null when every note is complete, else the failure message. */
    private static String check(ShippingNoteInfo[] infos) {
        for (ShippingNoteInfo info : infos) {
            if (TextUtils.isEmpty(info.getShippingNoteNumber()) || TextUtils.isEmpty(info.getSerialNumber())
                    || TextUtils.isEmpty(info.getStartCountrySubdivisionCode()) || TextUtils.isEmpty(info.getEndCountrySubdivisionCode())) {
                return "运单信息不完整";
            }
        }
        return null;
    }

    private static void answer(final OnResultListener listener, final String error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onSuccess();
                } else {
                    listener.onFailure("100001", error);
                }
            }
        });
    }
}
