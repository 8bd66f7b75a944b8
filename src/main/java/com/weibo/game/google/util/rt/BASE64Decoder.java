/*
 * Decodes Base64 text after removing all whitespace, and turns the library's
 * IllegalArgumentException into CEFormatException.
 */
package com.weibo.game.google.util.rt;

import java.io.IOException;
import java.util.Base64;

/**
 * Base64解码，忽略换行等空白；格式错误抛出CEFormatException。
 */
public class BASE64Decoder {

    public byte[] decodeBuffer(String data) throws IOException {
        try {
            // Whitespace is stripped first because the basic decoder rejects line breaks.
            return Base64.getDecoder().decode(data.replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            throw new CEFormatException(e.getMessage());
        }
    }
}
