package com.alibaba.security.biometrics.service.util;

/**
 * Stand-in for the biometrics SDK's string helper: the members Da calls.
 */
public class StringUtil {

    public static final String EMPTY = "";

    public static String toHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
