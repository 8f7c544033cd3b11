package com.yanzhenjie.permission.source;

import android.content.Context;
import android.content.Intent;

/**
 * <p>
 *     请求源用于适配各种情况下请求权限。
 * </p>
 */
public interface RequestSource {

    /** 返回上下文，用于Context相关的API操作 */
    Context getContext();

    /** 启动一个activity。 */
    void startActivity(Intent intent);

    /** 是否应该显示权限请求原由，一般在拒绝了权限之后，提示用户为什么需要这个权限，给用户一个显式的原因。 */
    boolean shouldShowRationale(String... permissions);

}
