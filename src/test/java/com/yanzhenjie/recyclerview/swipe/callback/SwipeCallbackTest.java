/*
 * Checks SwipeCallback, the ItemTouchHelper callback behind swipe lists. It covers the movement
 * flags derived from the list's layout manager, and the forwarding of move, swipe and selection
 * events to listeners. flags builds a throwaway RecyclerView for each manager, because
 * getMovementFlags reads the manager from the view it is given. Listeners are optional: with none
 * set, onMove returns false, and once one is set its result is returned.
 */
package com.yanzhenjie.recyclerview.swipe.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwipeCallbackTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SwipeCallback callback = new SwipeCallback();

    private int flags(RecyclerView.LayoutManager manager) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(manager);
        // The holder is bound to no adapter, so the result depends on the layout manager alone.
        return callback.getMovementFlags(recyclerView, holder());
    }

    private RecyclerView.ViewHolder holder() {
        // ViewHolder is abstract, so an empty anonymous subclass wraps a plain view.
        return new RecyclerView.ViewHolder(new View(context)) {
        };
    }

    @Test
    public void movementFlagsFollowTheLayoutManager() {
        int all = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // A vertical list drags up and down and swipes sideways.
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT), flags(new LinearLayoutManager(context)));
        // A horizontal list swaps these: it drags sideways and swipes up and down.
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                ItemTouchHelper.UP | ItemTouchHelper.DOWN),
                flags(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)));
        // A grid drags in all four directions and swipes across its scroll axis, so a vertical
        // grid swipes left and right.
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(all, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT),
                flags(new GridLayoutManager(context, 2)));
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(all, ItemTouchHelper.UP | ItemTouchHelper.DOWN),
                flags(new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false)));
    }

    @Test
    public void moveDismissAndStateReachTheListeners() {
        final List<String> calls = new ArrayList<>();
        RecyclerView recyclerView = new RecyclerView(context);
        RecyclerView.ViewHolder source = holder();
        RecyclerView.ViewHolder target = holder();
        // No move listener is set yet, so the move is refused.
        assertFalse(callback.onMove(recyclerView, source, target));

        // Built only to check which callback class it uses.
        SwipeTouchHelper helper = new SwipeTouchHelper();
        callback.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                calls.add("move");
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder viewHolder) {
                calls.add("dismiss");
            }
        });
        callback.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                calls.add("state" + actionState);
            }
        });
        assertTrue(callback.onMove(recyclerView, source, target));
        callback.onSwiped(source, ItemTouchHelper.LEFT);
        // ItemTouchHelper defines ACTION_STATE_DRAG as 2 and ACTION_STATE_IDLE as 0, which
        // produces the state2 and state0 entries.
        callback.onSelectedChanged(source, ItemTouchHelper.ACTION_STATE_DRAG);
        callback.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
        // clearView records nothing, so the expected list ends with the idle state from the line
        // above.
        callback.clearView(recyclerView, source);
        assertEquals("[move, dismiss, state2, state0]", calls.toString());

        callback.setLongPressDragEnabled(true);
        assertTrue(callback.isLongPressDragEnabled());
        // Swiping stays off even after long-press drag is enabled.
        assertFalse(callback.isItemViewSwipeEnabled());
        assertSame(SwipeCallback.class, helper.getCallback().getClass());
    }
}
