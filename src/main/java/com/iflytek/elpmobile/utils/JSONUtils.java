/*
 * Flattens the top level of a JSON object string into a map of strings.
 */
package com.iflytek.elpmobile.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JSON 工具类
 */
public class JSONUtils {

    /**
     * 把 JSON 对象的第一层字段转成键值对（值都转成字符串），不是 JSON 对象时返回 null
     */
    public static Map<String, String> ParseJson(String json) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            Map<String, String> map = new HashMap<String, String>();
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Numbers, booleans and nested values become their text; for example
                // {"a":1,"b":{"c":2}} gives a = "1" and b = "{"c":2}".
                map.put(key, obj.optString(key));
            }
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
