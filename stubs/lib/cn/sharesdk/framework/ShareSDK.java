/*
 * Stand-in for ShareSDK's framework class (cn.sharesdk.framework, not served by any registry).
 * Sharing goes through Android's share chooser, which needs no set-up and no platform keys.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
