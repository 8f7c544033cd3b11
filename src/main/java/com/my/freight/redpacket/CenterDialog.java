/*
 * Dialog that shows a given view centred on screen in the given theme style, with a width and
 * height passed by the caller or set to wrap-content by default.
 */
package com.my.freight.redpacket;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class CenterDialog extends Dialog {

    private static int defaultWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private static int defaultHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public CenterDialog(Context context, View layout, int style) {
        this(context, defaultWidth, defaultHeight, layout, style);
    }

    /**
     * width and height are LayoutParams values, either pixels or MATCH_PARENT/WRAP_CONTENT, and
     * are written into the window attributes after setContentView.
     */
    public CenterDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);

        //设置窗口内容
        setContentView(layout);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = width;
        params.height = height;

        window.setAttributes(params);
    }
}
