/*
 * Stand-in for LitePal's LitePalApplication (org.litepal, not served by any registry). Part of a small
 * replacement of LitePal: the application keeps itself as the context that DataSupport opens its
 * database with.
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    /**
     * The running application, set when it is created.
     */
    public static Context getContext() {
        return sContext;
    }
}
