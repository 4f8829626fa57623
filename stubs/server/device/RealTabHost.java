// Device stand-in (not part of the app): lets TabHost run its own code under Robolectric, as on a
// phone. Robolectric's built-in shadow of TabHost keeps the tabs in a list and puts their views
// straight into the TabHost, so the tab bar stays empty and a tap on a tab does nothing.
package device;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
