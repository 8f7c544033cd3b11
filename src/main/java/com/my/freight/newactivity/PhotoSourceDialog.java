/*
 * Offers a bottom sheet for picking an image source (camera, album, or viewing the current image)
 * and a full-screen zoomable viewer, with every tap routed through this object's single onClick.
 * The constructor builds the sheet only if the storage and camera permissions already pass the
 * check, and showPickDialog tries the build again on each call until it succeeds. showPickDialog
 * stores the image URL that the view option later opens, and hides that option when the URL is
 * null or empty. A camera tap leaves its target file path in the static photoPath, where code
 * outside can read it after the camera returns.
 */
package com.my.freight.newactivity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import uk.co.senab.photoview.PhotoView;
import com.my.freight.R;

import app.util.ImageUtils;
import app.util.PermissionUtils;

import app.ui.DialogUtils;
import app.util.ImageLoader;

import http.utils.Constant;

import java.util.ArrayList;

public class PhotoSourceDialog implements View.OnClickListener {

    /**
     * Stays null until initPickDialog passes the permission check; showPickDialog uses that null
     * to decide whether to try building again.
     */
    Dialog pickDialog;
    PhotoView photoView;
    //访问照片时需要申请的权限
    ArrayList<String> permissions = new ArrayList<>();
    TextView takePhotoView, takePicView;//拍摄，相册选择
    TextView lookPhotoView, cancelView;//查看/取消
    /**
     * URL from the last showPickDialog call; it starts empty, so the viewer loads nothing until a
     * URL is set.
     */
    String imageUrl = "";
    /**
     * Shared by all instances: each camera tap overwrites it with a new path, Constant.PICTURE_DIR
     * plus the current millisecond count plus ".png".
     */
    public static String photoPath;
    /**
     * Built on the first showPhotoViewer call and reused after that; its back button also reports
     * to onClick.
     */
    private Dialog photoViewerDialog;
    private Activity hostActivity;

    public PhotoSourceDialog(Activity activity) {
        this.hostActivity = activity;
        initPickDialog(activity);
    }

    //创建底部弹出对话框
    private void initPickDialog(Activity activity) {
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.CAMERA);

        //拍照或从相册选图需要这两个权限
        if (PermissionUtils.checkPermissions(activity, permissions)) {
            if (pickDialog == null) {//创建一个底部对话框
                pickDialog = new Dialog(activity, R.style.Dialog);
                View dView = View.inflate(activity, R.layout.dialog_custom_layout, null);
                pickDialog.setContentView(dView);
                pickDialog.setCanceledOnTouchOutside(true);

                // Gravity, animation and wrap-content size are set on the dialog's window, so the
                // sheet sits at the bottom edge, animates in and takes only its content's size.
                Window window = pickDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.dialogAnim);//加入动画效果
                window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                takePhotoView = (TextView) dView.findViewById(R.id.tv_take_photo);//拍摄
                takePicView = (TextView) dView.findViewById(R.id.tv_take_pic);//相册选择
                lookPhotoView = (TextView) dView.findViewById(R.id.tv_look_photo);//查看图片
                cancelView = (TextView) dView.findViewById(R.id.tv_cancel);//取消

                // All four options share this object's onClick, which dispatches on the view id.
                takePhotoView.setOnClickListener(this);
                takePicView.setOnClickListener(this);
                lookPhotoView.setOnClickListener(this);
                cancelView.setOnClickListener(this);
            }
        } else {
            // No sheet is created in this branch, so pickDialog stays null and the user sees only
            // this message.
            DialogUtils.showMessageDialog(activity, "", "需要照相机权限", -1);
        }
    }

    //从uri获取图片路径
    public static String getPathFromUri(Context context, Uri uri) {
        // Queries the content resolver for the single MediaStore DATA column and reads it from the
        // first row; the finally block closes the cursor whether the read returns or throws.
        String path = null;
        String[] projection = new String[]{
                MediaStore.Images.Media.DATA
        };
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
            return path;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Every path, including the viewer's back button and ids with no case, ends by dismissing the
     * pick sheet.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_take_photo://拍摄照片
                // Permissions are checked again at tap time; on success the camera opens with
                // request code 1000 and writes to a new timestamped file.
                if (PermissionUtils.checkPermissions(hostActivity, permissions)) {//将需要的权限传入，进行权限检查
                    photoPath = Constant.PICTURE_DIR + System.currentTimeMillis() + ".png";
                    ImageUtils.takePhoto(hostActivity, photoPath, 1000);
                    pickDialog.dismiss();
                } else {//如果没有权限被允许
                    DialogUtils.showMessageDialog(hostActivity, "", "需要照相机权限", -1);
                }
                break;
            case R.id.tv_take_pic://从相册选择图片
                // This local list shadows the field and holds the same two permissions.
                ArrayList<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.CAMERA);
                if (PermissionUtils.checkPermissions(hostActivity, permissions)) {
                    // Request code 100 marks album results, and 1000 marks camera results.
                    ImageUtils.openAlbum(hostActivity, 100);
                    pickDialog.dismiss();
                } else {//如果没有权限则弹出提示框
                    DialogUtils.showMessageDialog(hostActivity, "", "需要照相机权限", -1);
                }
                break;
            case R.id.tv_look_photo://查看图片
                // Opens the viewer on the URL stored by the last showPickDialog call.
                showPhotoViewer(imageUrl);
                break;
            case R.id.iv_back_photoviewer://关闭查看图片框
                // Comes from the viewer's back button, which showPhotoViewer wires to this
                // listener.
                photoViewerDialog.dismiss();
                break;
        }
        pickDialog.dismiss();
    }

    /**
     * 显示查看图片对话框
     */
    public void showPhotoViewer(String imageUri) {
        // Built once per instance in full-screen style, with its content sized to the display's
        // pixel width and height, slid in from the right.
        if (photoViewerDialog == null) {
            photoViewerDialog = new Dialog(hostActivity, R.style.Dialog_Fullscreen);
            View view = View.inflate(hostActivity, R.layout.dialog_photo_viewer, null);
            photoView = (PhotoView) view.findViewById(R.id.photo_show);
            ImageView backView = (ImageView) view.findViewById(R.id.iv_back_photoviewer);
            backView.setOnClickListener(this);
            view.setLayoutParams(new ViewGroup.LayoutParams(hostActivity.getResources().getDisplayMetrics().widthPixels, hostActivity.getResources().getDisplayMetrics().heightPixels));
            photoViewerDialog.setContentView(view);
            photoViewerDialog.getWindow().setGravity(Gravity.RIGHT);
            photoViewerDialog.getWindow().setWindowAnimations(R.style.rightDialog_Animation);//加入动画效果
        }
        // imageUri must not be null, since isEmpty is called on it; an empty string shows the
        // viewer with whatever image the PhotoView already held.
        if (!imageUri.isEmpty()) {//如果imageUri不为空的话，则加载该图片
            ImageLoader.loadImageDirect(hostActivity, imageUri, photoView);
        }
        photoViewerDialog.show();
    }

    /**
     * Returns without showing anything if the second build attempt also fails the permission
     * check; initPickDialog has already shown the message.
     */
    public void showPickDialog(String imageUrl) {
        // Without the permissions the sheet was not built: each tap asks for them until granted.
        if (pickDialog == null) {
            initPickDialog(hostActivity);
            if (pickDialog == null) {
                return;
            }
        }
        // A null or empty URL hides the view option, so showPickDialog("") leaves only camera,
        // album and cancel.
        pickDialog.show();
        if (imageUrl == null || imageUrl.isEmpty()) {
            lookPhotoView.setVisibility(View.GONE);
        } else {//有图片的话
            lookPhotoView.setVisibility(View.VISIBLE);
        }

        // Stored after the sheet is shown; the view option reads it only on a later click.
        this.imageUrl = imageUrl;
    }
}
