/*
 * Callback pair for the red packet dialog's two actions, opening the packet and closing the
 * dialog.
 */
package com.my.freight.redpacket;

public interface RedPacketClickListener {
    void onClose();

    void onOpen();
}
