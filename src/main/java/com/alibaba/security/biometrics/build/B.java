/*
 * Forwards each d_2 call to the delegate in field a. When no delegate is set it does nothing, or
 * returns null or false. The two void a(...) calls also catch and print any Throwable from the
 * delegate, while b(), c() and a() let exceptions propagate to the caller.
 */
package com.alibaba.security.biometrics.build;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

public class B implements d_2 {
    
    /**
     * Public and assigned by callers; while it is null, every call here is a no-op.
     */
    public d_2 a;
    
    @Override
    public void a(Context context, d_2.a_2 callback) {
        try {
            if (null != a) {
                a.a(context, callback);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public Camera.Parameters b() {
        return null != a ? a.b() : null;
    }
    
    @Override
    public void c() {
        if (null != a) {
            a.c();
        }
    }
    
    @Override
    public void a(SurfaceHolder holder, float previewScale) {
        try {
            if (null != a) {
                a.a(holder, previewScale);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public boolean a() {
        return null != a ? a.a() : false;
    }
}
