/*
 * Binds the red packet holder's close image, message text and open image from a source view, and
 * wires both images to the holder's onClick through debouncing listeners. unbind reverses this by
 * clearing the holder's fields and the kept views' listeners, and it may run only once.
 */
package com.my.freight.redpacket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.freight.R;

public class RedPacketViewHolder_ViewBinding implements Unbinder {
    private RedPacketViewHolder target;
    private View closeView;
    private View openView;

    public RedPacketViewHolder_ViewBinding(final RedPacketViewHolder target, View source) {
        this.target = target;
        // findRequiredView throws if the id is absent, and the description string goes into that
        // error message.
        View view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        this.closeView = view;
        // Both images use a DebouncingOnClickListener, so rapid repeated taps are collapsed before
        // they reach target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View paramView) {
                target.onClick(paramView);
            }
        });
        target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.iv_open, "field 'mIvOpen' and method 'onClick'");
        target.mIvOpen = Utils.castView(view2, R.id.iv_open, "field 'mIvOpen'", ImageView.class);
        this.openView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View paramView) {
                target.onClick(paramView);
            }
        });
    }

    @Override
    public void unbind() {
        RedPacketViewHolder target = this.target;
        // A second unbind finds target null and throws, so callers must unbind exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mIvClose = null;
            target.mTvMsg = null;
            target.mIvOpen = null;
            // Listeners are removed from the kept views so they no longer point at the holder.
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            this.openView.setOnClickListener(null);
            this.openView = null;
        }
    }
}
