/*
 * Holds the greeting text in msg, a public field that RedPacketViewHolder.setData reads.
 */
package com.my.freight.redpacket;

/**
 * What the red packet dialog shows: the greeting.
 */
public class RedPacketInfo {
    public String msg;

    public RedPacketInfo(String name, String avatar, String msg) {
        this.msg = msg;
    }
}
