// Device stand-in (not part of the app): with RealTabHost, lets TabHost.TabSpec run its own code
// under Robolectric instead of Robolectric's built-in shadow of it.
package device;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
