/*
 * Stand-in for the Getui push SDK's PushManager (com.igexin.sdk, not served by any registry). It
 * registers nothing and receives no pushes; it gives the app one client id per install, a random id
 * made on first use and kept in the app's preferences, which the login and register requests send.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final String PREFERENCES = "push_manager";
    private static final String KEY_CLIENT_ID = "clientid";

    private static PushManager sInstance;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (sInstance == null) {
            sInstance = new PushManager();
        }
        return sInstance;
    }

    public void initialize(Context context) {
        getClientid(context);
    }

    public synchronized String getClientid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String clientId = preferences.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_CLIENT_ID, clientId).commit();
        }
        return clientId;
    }
}
