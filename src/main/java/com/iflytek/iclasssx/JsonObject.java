/*
 * Extends org.json's JSONObject so nested objects come back as this type, and missing or JSON-null
 * strings read as empty strings; the other accessors are inherited unchanged.
 */
package com.iflytek.iclasssx;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json string包装的对象，可重写此对象；
 *
 */
public class JsonObject extends JSONObject {

    public JsonObject(JSONObject object) throws JSONException {
        super(object.toString());
    }

    public JsonObject() {
        super();
    }

    public JsonObject(String jsonString) throws JSONException {
        super(jsonString);
    }

    public JsonObject getJsonObject(String key) throws JSONException {
        return new JsonObject(super.getJSONObject(key));
    }

    /**
     * Returns null when the key is absent or not an object, because the null from optJSONObject
     * makes the copy constructor fail and that failure is swallowed.
     */
    public JsonObject optJsonObject(String key) {
        JsonObject jsonObject = null;
        try {
            jsonObject = new JsonObject(super.optJSONObject(key));
        } catch (Exception e) {

        }

        return jsonObject;
    }

    @Override
    public String optString(String key) {
        String value = "";
        // isNull is true both for a missing key and for JSON null, and either one yields an empty
        // string.
        if (!isNull(key)) {
            value = super.optString(key);
        }
        return value;
    }
}
