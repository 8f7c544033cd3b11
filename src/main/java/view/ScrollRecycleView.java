/*
 * Turns off the list's own nested scrolling and measures it so every row is laid out, leaving the
 * scrolling to the enclosing page.
 */
package view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A list inside a scrolling page: it takes the height of all its rows and leaves the scrolling
 * to the page.
 */
public class ScrollRecycleView extends RecyclerView {

    public ScrollRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // A MeasureSpec keeps its size in the low 30 bits, so Integer.MAX_VALUE >> 2 is the
        // largest size that fits; AT_MOST with it lets the list grow to its full content height.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
