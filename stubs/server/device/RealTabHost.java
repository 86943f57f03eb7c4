/*
 * Lets TabHost and its TabSpec run their own code under Robolectric, as on a device. Robolectric's default
 * shadows of them keep the tabs in a list of their own and adds their indicators to the TabHost instead of its TabWidget, so
 * the tab bar of a screen stays empty and the indicators cover the screen. Named in robolectric.properties.
 */
package device;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
