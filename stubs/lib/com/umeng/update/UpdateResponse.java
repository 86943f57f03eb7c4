/*
 * Stand-in for Umeng's UpdateResponse (com.umeng.update, not served by any registry): the update
 * that CheckUpdateHelper builds from its own server's answer, under the keys it writes.
 */
package com.umeng.update;

import org.json.JSONObject;

public class UpdateResponse {

    public String version;
    /** download link of the new package */
    public String path;
    public String update_log;
    public String new_md5;

    public UpdateResponse(JSONObject json) {
        version = json.optString("version");
        path = json.optString("path");
        update_log = json.optString("update_log");
        new_md5 = json.optString("new_md5");
    }
}
