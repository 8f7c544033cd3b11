/*
 * The constructor binds the view fields, setData writes the greeting into mTvMsg, and onClick
 * routes a tap by view id to the registered listener. Binding must come first, since setData
 * dereferences mTvMsg.
 */
package com.my.freight.redpacket;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.my.freight.R;

/**
 * Holds the red packet dialog's views (bound by RedPacketViewHolder_ViewBinding) and sends the
 * close and open taps to the listener.
 */
public class RedPacketViewHolder {
    ImageView mIvClose;
    TextView mTvMsg;
    ImageView mIvOpen;

    private RedPacketClickListener listener;

    public RedPacketViewHolder(Context context, View view) {
        // Assigns mIvClose, mTvMsg and mIvOpen; before this they are null.
        ButterKnife.bind(this, view);
    }

    public void setData(RedPacketInfo info) {
        mTvMsg.setText(info.msg);
    }

    public void setOnRedPacketDialogClickListener(RedPacketClickListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing until a listener is set; ids other than the close and open icons fall through
     * the switch and are ignored.
     */
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_close:
                listener.onClose();
                break;
            case R.id.iv_open:
                listener.onOpen();
                break;
        }
    }
}
