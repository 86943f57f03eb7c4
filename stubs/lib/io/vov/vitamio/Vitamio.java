/*
 * Stand-in for Vitamio's Vitamio class (io.vov.vitamio, not served by any registry). The stand-in
 * plays through android.media.MediaPlayer, so there is no native library to load: both calls
 * report it ready.
 */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

    public static boolean isInitialized(Context context) {
        return true;
    }

    public static boolean initialize(Context context, int rawLibraryId) {
        return true;
    }
}
