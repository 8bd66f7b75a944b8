/*
 * Parsing helpers: a lenient int parse, and a splitter for pipe-separated key=value text.
 */
package com.weibo.game.google.util;

import java.util.HashMap;
import java.util.Map;

public class Util {

    public static int getIntFromString(String str, int defValue) {
        // Any failure, a null str or non-numeric text included, yields defValue; " 42 " gives 42
        // after the trim.
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * 解析 "key=value|key=value|" 格式的文本。
     */
    public static Map<String, String> getKeyValueMap(String str) {
        Map<String, String> map = new HashMap<String, String>();
        for (String item : str.split("\\|")) {
            int index = item.indexOf('=');
            // Items with no '=' or an empty key such as "=v" are skipped; a repeated key keeps its
            // last value.
            if (index > 0) {
                map.put(item.substring(0, index), item.substring(index + 1));
            }
        }
        return map;
    }
}
