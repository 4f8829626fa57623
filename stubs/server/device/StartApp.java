// Device stand-in (not part of the app): the README's start command. It boots the backend
// stand-in and the app under Robolectric, taps the app's icon, follows the screens the app opens
// (on the guide it pages to the end and taps its button, as a user would), prints each screen's
// class and texts, and saves the last screen as a PNG (target/start.png).
// Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
package device;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telvevo.android.mm.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public final Device device = new Device();

    @Test
    public void start() throws Exception {
        Activity screen = device.tapIcon();
        show(screen);
        device.wait(1300);
        Activity next;
        while ((next = device.next()) != null || (next = actAsUser(device, screen)) != null) {
            screen = next;
            show(screen);
        }
        File png = new File("target/start.png");
        Device.savePng(screen, png);
        System.out.println("last screen saved to " + png.getAbsolutePath());
    }

    /** On the guide, pages to its last page and taps its button; elsewhere does nothing. */
    private static Activity actAsUser(Device device, Activity screen) {
        ViewPager pages = (ViewPager) screen.findViewById(R.id.guidePages);
        if (pages == null || screen.isFinishing()) {
            return null;
        }
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        device.settle();
        show(screen);
        View button = screen.findViewById(R.id.btn_close_guide);
        device.tap(button);
        return device.next();
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getName());
        System.out.println("   " + String.join(" | ", Device.texts(screen)));
    }
}
