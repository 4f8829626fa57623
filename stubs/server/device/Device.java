// Device stand-in (not part of the app): plays the phone under Robolectric for the start command
// and the tests. It starts the backend stand-in, points the JVM's proxy at it, flips the app to its
// test server (the switch the Settings screen also has), starts screens the way the system would
// from the intents the app sends, and reads what a screen shows.
package device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.api.client.json.JsonObjectParser;
import com.telvevo.android.mm.App;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.User;
import com.telvevo.android.mm.util.PrefsUtil;
import com.telvevo.android.mm.base.ActivityStack;
import com.telvevo.android.mm.global.Deployment;
import com.telvevo.framework.util.HttpRequester;
import com.telvevo.framework.util.JsonUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.Accounts;
import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

public final class Device {

    public final Backend backend;
    private static final int FRAME_MS = 16;
    private static final AtomicInteger TASKS = new AtomicInteger();
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "app AsyncTask");
        t.setDaemon(true);
        return t;
    });

    private Device(Backend backend) {
        this.backend = backend;
    }

    /** A fresh process of the app, with a fresh backend stand-in behind the test server. */
    public static Device boot() throws IOException {
        newProcess();
        Backend b = Backend.start(0);
        b.useAsProxy();
        Deployment.isRelease = false;
        // Frames come at a phone's frame rate as time passes, not at once: a screen that asks for
        // a new layout on every layout (the home banner does) then costs one layout a frame.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(FRAME_MS));
        // The app's AsyncTasks run one after another, as on a phone, and are counted, so that
        // settle() knows when the app is still busy.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            TASKS.incrementAndGet();
            SERIAL.execute(() -> {
                try {
                    task.run();
                } finally {
                    TASKS.decrementAndGet();
                }
            });
        });
        return new Device(b);
    }

    public void shutdown() {
        backend.stop();
    }

    /**
     * The app's static state as a new process has it. Robolectric gives each test a new
     * Application but keeps the classes loaded, so what App holds is reset here.
     */
    public static void newProcess() {
        try {
            for (Field f : App.class.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    Class<?> t = f.getType();
                    f.set(null, t == boolean.class ? (Object) false : t == long.class ? (Object) 0L : null);
                }
            }
            Field f = App.class.getDeclaredField("mAvailableBalanceAnimFlag");
            f.set(null, true);
            Field stack = ActivityStack.class.getDeclaredField("activities");
            stack.setAccessible(true);
            ((List<?>) stack.get(ActivityStack.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        HttpRequester.setAuthToken("");
    }

    /** Taps the app's icon: the launcher intent of the manifest's launcher activity. */
    public Activity tapIcon() {
        Intent i = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(i);
    }

    /** Starts the activity an intent names, as the system would, and lets it load. */
    public Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next screen the app asked the system for, started; null when it asked for none. */
    public Activity next() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i == null ? null : start(i);
    }

    /** Lets time pass on the main thread (delayed work runs), then lets loads finish. */
    public void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /**
     * Lets frames pass on the main thread until the app's background work and requests are done
     * and some frames have passed since.
     */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        int quietFrames = 0;
        long served = backend.served();
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            frame();
            if (TASKS.get() > 0 || backend.busy() || backend.served() != served) {
                served = backend.served();
                quietSince = System.currentTimeMillis();
                quietFrames = 0;
            } else if (++quietFrames >= 10 && System.currentTimeMillis() - quietSince > 300) {
                return;
            }
            sleep(5);
        }
    }

    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
    }

    /** Runs the main thread until the condition holds; false if it doesn't within 15 s. */
    public boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            frame();
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(20);
        }
        return false;
    }

    /** Taps a view and lets what it starts run. */
    public void tap(View v) {
        v.performClick();
        settle();
    }

    /** Taps the first shown view whose text is the given one. */
    public void tap(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" on " + a.getClass().getSimpleName() + ": " + texts(a));
        }
        tap(v);
    }

    /** Types into a text field, replacing what it held. */
    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The first shown TextView under root whose text is the given one, or null. */
    public static TextView find(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()).trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The text of the latest toast, or null. */
    public static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /**
     * Signs a user the backend knows in, the way SignInActivity.handleLoginSuccess keeps a
     * session: user, login flag and token in App, HttpRequester and the preferences. For jobs
     * whose test starts behind sign-in; job 5's test signs in through the screens.
     */
    public User signIn(Accounts.User who) throws IOException {
        String token = backend.accounts.issueToken(who);
        HttpRequester.setAuthToken(token);
        InputStream in = new HttpRequester().openStream("GET", EndPoint.geUserInfoUrl(String.valueOf(who.id)), null, 0);
        User user = new JsonObjectParser(JsonUtils.jsonFactory).parseAndClose(in, StandardCharsets.UTF_8, User.class);
        App.init(RuntimeEnvironment.getApplication());
        App.saveUser(user);
        App.setLoggedIn(true);
        App.setToken(token);
        PrefsUtil.setSecret(RuntimeEnvironment.getApplication(), token);
        PrefsUtil.saveString(RuntimeEnvironment.getApplication(), "lastloginuser", user.username);
        return user;
    }

    /** A new user of the backend, signed in. */
    public User signIn(String phone) throws IOException {
        return signIn(backend.accounts.create(phone, "secret1"));
    }

    /** The texts a screen shows: every shown, non-empty TextView under its window, in order. */
    public static List<String> texts(Activity a) {
        List<String> l = new ArrayList<>();
        collect(a.getWindow().getDecorView(), l);
        return l;
    }

    private static void collect(View v, List<String> l) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                l.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), l);
            }
        }
    }

    /** Draws a screen into a PNG file (needs Robolectric's NATIVE graphics mode). */
    public static void savePng(Activity a, File file) throws IOException {
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
