/*
 * Helpers for taking or picking photos through system intents, shrinking a bitmap to a size limit
 * as JPEG, and resolving a media URI to a file path. compress decodes a file and hands the bitmap
 * to saveBitmap, which writes the result to external storage and recycles the bitmap. takePhoto
 * and openAlbum only start the activity; the caller receives the result in onActivityResult under
 * the request code it passed.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageUtils {
    public static final String picturesDir = Environment.getExternalStorageDirectory() + "/test/pictures/";

    /**
     * Writes a JPEG no larger than setImgSize KB where possible and returns its File; the passed
     * bitmap is recycled at the end, so the caller must not use it afterwards.
     */
    public static File saveBitmap(Bitmap bitmap,int setImgSize) {
        // Quality starts at 100 and drops by 10 per pass until the size fits or quality hits 0. A
        // 250 KB result with a limit of 100 tries 90, 80 and so on, stopping at the first size of
        // 100 KB or less; integer division lets 100.9 KB count as 100.
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        //循环判断如果压缩后图片是否大于setImgSize kb,大于继续压缩
        while ( (baos.toByteArray().length / 1024) > setImgSize && options > 0) {
            //重置baos即清空baos
            baos.reset();
            //每次都减少10
            options -= 10;
            //压缩options%，把压缩后的数据存放到baos中
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }


        // A millisecond timestamp keeps names distinct for saves made at least 1 ms apart; the
        // file goes in the external storage root, not in picturesDir.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        File savePicture = new File(Environment.getExternalStorageDirectory(), time + ".jpg");
        //文件IO输出流
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(savePicture);
            // Write errors are only printed, and the File is returned regardless, so it may be
            // missing or partial.
            try {
                fos.write(baos.toByteArray());
                //刷新
                fos.flush();
                //关闭流
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The bitmap is recycled whether or not the write succeeded.
        recycleBitmaps(bitmap);
        return savePicture;
    }

    /**
     * 压缩图片文件到 maxKb 以内，返回压缩后的文件
     */
    public static File compress(String path, int maxKb) {
        return saveBitmap(BitmapFactory.decodeFile(path), maxKb);
    }

    /**
     * 打开相机拍照，照片写到 outPath，结果按 requestCode 回到 activity
     */
    public static void takePhoto(Activity activity, String outPath, int requestCode) {
        // The parent directory is created first so the camera app has somewhere to write. The URI
        // comes from a FileProvider whose authority is the package name plus ".fileprovider",
        // which must match the provider the app declares, and the write grant lets the camera app
        // write through it.
        File out = new File(outPath);
        out.getParentFile().mkdirs();
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", out);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相册选图，结果按 requestCode 回到 activity
     */
    public static void openAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Limits the picker to images of any type from external media.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 释放图片
     *
     * @param args 图片对象array
     */
    public static void recycleBitmaps(Bitmap... args) {
        // A null array is ignored, and null or already recycled entries are skipped, so recycling
        // the same bitmap twice is harmless.
        if (args == null) return;
        for (Bitmap bm : args) {
            if (bm != null && !bm.isRecycled()) {
                bm.recycle();
            }
        }
    }

    /**
     * 获取图片绝对路径
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            // Returns null when the query gives no cursor or no rows; the finally block closes the
            // cursor on every path, including this early return.
            if (cursor == null || !cursor.moveToFirst()) return null;
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
