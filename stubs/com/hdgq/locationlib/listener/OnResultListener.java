// Stand-in for the national freight-tracking SDK (com.hdgq.locationlib): its result listener.
package com.hdgq.locationlib.listener;

public interface OnResultListener {

    void onSuccess();

    void onFailure(String errorCode, String errorMsg);
}
