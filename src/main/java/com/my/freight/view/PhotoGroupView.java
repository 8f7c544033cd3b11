/*
 * A labelled photo slot: the constructor inflates view_photo_group and takes the label from the
 * android:hint attribute; choosePhoto opens PhotoSourceDialog on the host Activity, and setImage
 * loads either a local file or a remote path into the image and sets whether the slot stays
 * clickable. setImageUrl is the read-only form of setImage.
 */
package com.my.freight.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.freight.R;
import com.my.freight.newactivity.PhotoSourceDialog;

import java.io.File;

import app.util.ImageLoader;

/**
 * 证件照片：点击打开拍照/相册/查看的对话框，显示本地或服务器上的图片
 */
public class PhotoGroupView extends FrameLayout {

    private final ImageView photoView;

    public PhotoGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_photo_group, this);
        photoView = findViewById(R.id.photo_image);
        TextView labelView = findViewById(R.id.photo_label);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PhotoGroupView);
        labelView.setText(a.getString(R.styleable.PhotoGroupView_android_hint));
        // The typed array is pooled, so it must be recycled once the hint has been read.
        a.recycle();
    }

    /**
     * 打开拍照/相册选择，有图片时可查看当前图片；结果回到宿主 Activity 的 onActivityResult
     */
    public void choosePhoto(String currentPath) {
        // Casts the context to Activity, so the view must be inflated with an Activity context;
        // the dialog's result then arrives in that Activity.
        new PhotoSourceDialog((Activity) getContext()).showPickDialog(currentPath);
    }

    /**
     * 显示本地文件或服务器上的图片，editable 为 false 时不能再点击更换
     */
    public void setImage(String path, boolean editable) {
        // A path naming an existing file is loaded directly; anything else, null included, goes to
        // loadImage as a remote address.
        if (path != null && new File(path).exists()) {
            ImageLoader.loadImageDirect(getContext(), path, photoView);
        } else {
            ImageLoader.loadImage(getContext(), path, photoView);
        }
        // Clickability follows editable on every call, so a later call can unlock or lock the slot
        // again.
        setClickable(editable);
    }

    /** 显示服务器上已审核的图片，只读 */
    public void setImageUrl(String url) {
        setImage(url, false);
    }
}
