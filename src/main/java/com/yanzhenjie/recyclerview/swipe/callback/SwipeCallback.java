/*
 * ItemTouchHelper callback that drives drag and swipe on a RecyclerView and passes the results to
 * listeners. getMovementFlags chooses the allowed directions, either from a movement listener or
 * from the layout manager's type and orientation. onMove and onSwiped hand outcomes to the move
 * listener, while onSelectedChanged and clearView report the start and end of a gesture to the
 * state listener. onChildDraw fades a row as it is swiped; the enable flags and listeners are
 * plain fields set through setters, usually by SwipeTouchHelper.
 */
package com.yanzhenjie.recyclerview.swipe.callback;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMovementListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;

/**
 * <p>
 *     Swipe RecyclerView的回调，要包括拖拽、侧滑删除、移动方向监听、拖拽状态监听等功能。
 * </p>
 */
public class SwipeCallback extends ItemTouchHelper.Callback {

    /**
     * Receives move and dismiss events; while it is null every move is refused and swipes reach no
     * data.
     */
    private OnItemMoveListener moveListener;
    /**
     * When set, it replaces the layout-based direction defaults entirely.
     */
    private OnItemMovementListener movementListener;
    /**
     * Told when a drag or swipe starts and, through clearView, when it ends.
     */
    private OnItemStateChangedListener stateChangedListener;

    /**
     * Both default to false, so neither swipe nor long-press drag can start until enabled.
     */
    private boolean itemViewSwipeEnabled;
    private boolean longPressDragEnabled;

    /**
     * 是否支持侧滑删除。
     *
     * @param enabled true可支持，false不支持。
     */
    public void setItemViewSwipeEnabled(boolean enabled) {
        this.itemViewSwipeEnabled = enabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return itemViewSwipeEnabled;
    }

    /**
     * 是否支持长按拖拽。
     *
     * @param enabled true可支持，false不支持。
     */
    public void setLongPressDragEnabled(boolean enabled) {
        this.longPressDragEnabled = enabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    /**
     * 设置移动位置，比如拖拽，滑动，会回调。
     *
     * @param listener OnItemMoveListener.
     */
    public void setOnItemMoveListener(OnItemMoveListener listener) {
        this.moveListener = listener;
    }

    /**
     * 设置移动方向的监听。
     *
     * @param listener OnItemMovementListener.
     */
    public void setOnItemMovementListener(OnItemMovementListener listener) {
        this.movementListener = listener;
    }

    /**
     * 拖拽状态监听。
     *
     * @param listener OnItemStateChangedListener.
     */
    public void setOnItemStateChangedListener(OnItemStateChangedListener listener) {
        this.stateChangedListener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        int dragFlags;
        int swipeFlags;
        // A movement listener takes full precedence over the layout-based defaults below.
        if (movementListener != null) {
            dragFlags = movementListener.onDragFlags(recyclerView, holder);
            swipeFlags = movementListener.onSwipeFlags(recyclerView, holder);
        } else {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Grid is tested before Linear because GridLayoutManager extends LinearLayoutManager;
            // grids allow dragging in all four directions, since an item can move to any
            // neighbour.
            if (layoutManager instanceof GridLayoutManager) {
                LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                if (manager.getOrientation() == LinearLayoutManager.VERTICAL) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    // A vertical grid swipes sideways, across its scroll axis.
                    swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                } else {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    // A horizontal grid swipes up or down, again across its scroll axis.
                    swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
            } else if (layoutManager instanceof LinearLayoutManager) {
                // A linear list drags only along its scroll axis and swipes across it.
                LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                if (manager.getOrientation() == LinearLayoutManager.VERTICAL) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                } else {
                    dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
            } else {
                // Any other layout manager allows neither drag nor swipe.
                dragFlags = 0;
                swipeFlags = 0;
            }
        }
        // Packs both direction sets into the single int that ItemTouchHelper expects.
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // The row fades in proportion to swipe distance across the scroll axis. A vertical
            // list swiped by dX 150 on a 600-wide row gives 1 - 150/600 = 0.75; other layout
            // managers stay fully opaque.
            float alpha = 1.0f;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                if (manager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                    alpha = 1.0f - Math.abs(dY) / (float) viewHolder.itemView.getHeight();
                } else if (manager.getOrientation() == LinearLayoutManager.VERTICAL) {
                    alpha = 1.0f - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
                }
            }
            viewHolder.itemView.setAlpha(alpha);
        }
        // super still runs so the default translation is applied; the alpha change only alters
        // appearance.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // With no listener the move is refused; otherwise the listener's answer decides whether
        // the swap is accepted.
        return moveListener != null && moveListener.onItemMove(source, target);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The swipe direction is not passed on; the listener only gets the holder.
        if (moveListener != null) {
            moveListener.onItemDismiss(viewHolder);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Idle is filtered out here because clearView reports the end, so the listener sees the
        // idle state once per gesture.
        if (stateChangedListener != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            stateChangedListener.onSelectedChanged(viewHolder, actionState);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (stateChangedListener != null) {
            // Reports the end of a drag or swipe as the idle state, after super has reset the
            // view.
            stateChangedListener.onSelectedChanged(viewHolder, ItemTouchHelper.ACTION_STATE_IDLE);
        }
    }

}
