/*
 * Loads an image string into an ImageView with Glide and does nothing for null or empty input.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {
    public static void loadImage (Context context, String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            // Any string containing "http" anywhere is loaded as-is; any other string is treated
            // as a server-relative path and prefixed with the fixed base address.
            if (url.contains("http")) {
                Glide.with(context).load(url).into(imageView);
            }else {
                Glide.with(context).load("http://app-server.example/"+url).into(imageView);
            }
        }
    }

    /**
     * Unlike loadImage, the string is passed to Glide unchanged, without any prefix.
     */
    public static void loadImageDirect (Context context, String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
                Glide.with(context).load(url).into(imageView);
        }
    }
}
