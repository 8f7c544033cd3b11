package com.alibaba.security.biometrics.build;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

/**
 * Stand-in for the biometrics SDK's camera interface (vendor-obfuscated, no public name): the
 * members that B forwards, nothing more.
 */
public interface d_2 {

    void a(Context context, a_2 callback);

    Camera.Parameters b();

    void c();

    void a(SurfaceHolder holder, float previewScale);

    boolean a();

    interface a_2 {
    }
}
