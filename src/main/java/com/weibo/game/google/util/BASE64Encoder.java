/*
 * Encodes bytes as standard Base64 on one line, with padding.
 */
package com.weibo.game.google.util;

import java.util.Base64;

/**
 * Base64编码（无换行）。
 */
public class BASE64Encoder {

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
