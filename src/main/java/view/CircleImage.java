/*
 * Clips the image to a circle on each draw: onDraw rebuilds one reused Path around the view
 * centre, clips the canvas, lets the superclass draw, then restores the canvas.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image drawn inside a circle (the user's avatar).
 */
public class CircleImage extends AppCompatImageView {

    private final Path clip = new Path();

    public CircleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // The radius is half the shorter side, so a 100 by 60 view gets a circle of radius 30
        // centred at (50, 30).
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        // Restoring undoes the clip, so anything drawn after this is not cut to the circle.
        canvas.restore();
    }
}
