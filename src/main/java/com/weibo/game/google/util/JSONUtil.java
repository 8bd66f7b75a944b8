/*
 * Flattens a JSON array of objects into a list of string maps, one map per element, in array
 * order.
 */
package com.weibo.game.google.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JSONUtil {

    public static List<Map<String, String>> getListMap(JSONArray array) throws JSONException {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws JSONException when an element is not an object, which aborts
            // the whole conversion.
            JSONObject object = array.getJSONObject(i);
            Map<String, String> map = new HashMap<String, String>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns each value into its string form, e.g. {"n":1} gives n -> "1".
                map.put(key, object.optString(key));
            }
            list.add(map);
        }
        return list;
    }
}
