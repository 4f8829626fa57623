// Device stand-in (not part of the app): lets EdgeEffect run its own code under Robolectric, as on a
// phone. Robolectric's built-in shadow of EdgeEffect turns the effect off, so a pull past the last
// page of a pager leaves it finished.
package device;

import android.widget.EdgeEffect;

import org.robolectric.annotation.Implements;

@Implements(EdgeEffect.class)
public class RealEdgeEffect {
}
