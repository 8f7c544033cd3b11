/*
 * Adapts an Activity to RequestSource, so permission code can get a context, start activities and
 * ask about rationale without depending on Activity directly.
 */
package com.yanzhenjie.permission.source;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * <p>
 *     源为Activity。
 * </p>
 */
public class ActivityRequestSource implements RequestSource {

    private Activity activity;

    public ActivityRequestSource(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public boolean shouldShowRationale(String... permissions) {
        boolean rationale = false;
        // The rationale API exists from Android M on; below that the result is always false.
        // Otherwise the loop stops at the first permission that needs an explanation, and an empty
        // array gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 当有一个权限需要向用户解释为什么做的提示时，返回true，不再循环.
            for (String permission : permissions)
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    rationale = true;
                    break;
                }
        }
        return rationale;
    }

    @Override
    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }
}
