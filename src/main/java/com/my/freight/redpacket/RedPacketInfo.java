package com.my.freight.redpacket;

/**
 * What the red packet dialog shows: who sends it, their avatar and the greeting.
 */
public class RedPacketInfo {
    public String name;
    public String avatar;
    public String msg;

    public RedPacketInfo(String name, String avatar, String msg) {
        this.name = name;
        this.avatar = avatar;
        this.msg = msg;
    }
}
