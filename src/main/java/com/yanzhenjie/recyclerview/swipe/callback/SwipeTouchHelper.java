/*
 * ItemTouchHelper wrapper that creates its own SwipeCallback and forwards its setters, so callers
 * configure drag, swipe and listeners without handling the callback directly. Settings take effect
 * the next time ItemTouchHelper queries the callback, because the callback reads its fields on
 * each query.
 */
package com.yanzhenjie.recyclerview.swipe.callback;

import android.support.v7.widget.helper.CompatItemTouchHelper;

import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMovementListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;

/**
 * <p>
 *     Swipe RecyclerView的工具类，要包括拖拽、侧滑删除、移动方向监听、拖拽状态监听等功能。
 * </p>
 */
public class SwipeTouchHelper extends CompatItemTouchHelper {

    private SwipeCallback callback;

    /**
     * Always supplies a fresh SwipeCallback; the private constructor exists because the callback
     * must be passed to super before any field can be assigned.
     */
    public SwipeTouchHelper() {
        this(new SwipeCallback());
    }

    private SwipeTouchHelper(SwipeCallback callback) {
        super(callback);
        // Kept in a field so the setters below can reach the callback that the helper uses.
        this.callback = (SwipeCallback) getCallback();
    }

    /**
     * 设置移动位置，比如拖拽，滑动，会回调。
     *
     * @param listener OnItemMoveListener.
     */
    public void setOnItemMoveListener(OnItemMoveListener listener) {
        callback.setOnItemMoveListener(listener);
    }

    /**
     * 设置移动方向的监听。
     *
     * @param listener OnItemMovementListener.
     */
    public void setOnItemMovementListener(OnItemMovementListener listener) {
        callback.setOnItemMovementListener(listener);
    }

    /**
     * 是否支持侧滑删除。
     *
     * @param enabled true to can.
     */
    public void setItemViewSwipeEnabled(boolean enabled) {
        callback.setItemViewSwipeEnabled(enabled);
    }

    /**
     * 是否支持长按拖拽。
     *
     * @param enabled true to can.
     */
    public void setLongPressDragEnabled(boolean enabled) {
        callback.setLongPressDragEnabled(enabled);
    }

    /**
     * 拖拽状态监听。
     *
     * @param listener OnItemStateChangedListener.
     */
    public void setOnItemStateChangedListener(OnItemStateChangedListener listener) {
        callback.setOnItemStateChangedListener(listener);
    }
}
