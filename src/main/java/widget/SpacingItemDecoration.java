/*
 * Reserves a gap under every item in getItemOffsets and fills it with a solid rectangle in onDraw,
 * which runs before the items themselves are drawn.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of spacingDp below each row of a vertical list, painted in color.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final Paint paint = new Paint();

    public SpacingItemDecoration(Context context, int orientation, int spacingDp, int color) {
        // Converts dp to px with rounding; for example, 8 dp at density 2.75 gives 22 px.
        this.spacing = Math.round(spacingDp * context.getResources().getDisplayMetrics().density);
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Applies to every item including the last, so the list also ends with a gap.
        outRect.set(0, 0, 0, spacing);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Covers the child's width from its bottom edge down by spacing, exactly the area
            // reserved in getItemOffsets.
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + spacing, paint);
        }
    }
}
