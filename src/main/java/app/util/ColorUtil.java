/*
 * Derives colours by changing only their alpha channel.
 */
package app.util;

import android.graphics.Color;

public class ColorUtil {

    /**
     * The colour with its alpha scaled by fraction (0 transparent, 1 as it is).
     */
    public static int changeAlpha(int color, float fraction) {
        // The product is truncated: alpha 255 at fraction 0.5 gives 127, not 128.
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
