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

import org.junit.rules.ExternalResource;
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
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.Accounts;
import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A JUnit rule: {@code @Rule public final Device device = new Device();} gives each test a fresh
 * process of the app with a fresh backend stand-in, and stops the backend after it.
 */
public final class Device extends ExternalResource {

    public Backend backend;
    private static final int FRAME_MS = 16;
    private static final AtomicInteger TASKS = new AtomicInteger();
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "app AsyncTask");
        t.setDaemon(true);
        return t;
    });

    /** A fresh process of the app, with a fresh backend stand-in behind the test server. */
    @Override
    protected void before() throws IOException {
        newProcess();
        backend = Backend.start(0);
        backend.useAsProxy();
        phoneUrls();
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
    }

    @Override
    protected void after() {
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
            App.mAvailableBalanceAnimFlag = true;
            // The gesture lock's count of started screens, and its lock, as a new process has them.
            for (Field g : com.telvevo.android.mm.ui.gesture.GestureLockManager.class.getDeclaredFields()) {
                g.setAccessible(true);
                g.set(null, g.getType() == boolean.class ? (Object) true : (Object) 0);
            }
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

    /** The next screen the app asked the system for, not started, checked to be of a class. */
    public static Intent asked(Class<?> screen) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen asked for", i);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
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
            if (TASKS.get() > 0 || loadersBusy() || backend.busy() || backend.served() != served) {
                served = backend.served();
                quietSince = System.currentTimeMillis();
                quietFrames = 0;
            } else if (++quietFrames >= 10 && System.currentTimeMillis() - quietSince > 300) {
                return;
            }
            sleep(5);
        }
    }

    /** Whether the list loaders (support AsyncTaskLoader, on its own pool) still have work. */
    private static boolean loadersBusy() {
        try {
            Field f = Class.forName("android.support.v4.content.ModernAsyncTask").getDeclaredField("THREAD_POOL_EXECUTOR");
            f.setAccessible(true);
            ThreadPoolExecutor pool = (ThreadPoolExecutor) f.get(null);
            return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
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
        tapOn(v);
    }

    /** Taps a view as a finger on it would: one that takes no taps (a label) hands it to the nearest view around it that does. */
    public void tapOn(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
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
        User user = getJson(EndPoint.geUserInfoUrl(String.valueOf(who.id)), User.class);
        App.init(RuntimeEnvironment.getApplication());
        App.saveUser(user);
        App.setLoggedIn(true);
        App.setToken(token);
        HttpRequester.setAuthToken(token);
        PrefsUtil.setSecret(RuntimeEnvironment.getApplication(), token);
        PrefsUtil.saveString(RuntimeEnvironment.getApplication(), "lastloginuser", user.username);
        return user;
    }

    /** A new user of the backend, signed in. */
    public User signIn(String phone) throws IOException {
        return signIn(backend.accounts.create(phone, "secret1"));
    }

    /** What a GET of the address returns (with the session HttpRequester holds), read into a model as the app reads it. */
    public static <T> T getJson(String url, Class<T> type) throws IOException {
        InputStream in = new HttpRequester().openStream("GET", url, null, 0);
        return new JsonObjectParser(JsonUtils.jsonFactory).parseAndClose(in, StandardCharsets.UTF_8, type);
    }

    /** The texts a screen shows: every shown, non-empty TextView under its window, in order. */
    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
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

    /** The page a WebView was last told to load, fetched as the WebView fetches it (with its headers). */
    public static String webPage(android.webkit.WebView view) throws IOException {
        org.robolectric.shadows.ShadowWebView w = shadowOf(view);
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(w.getLastLoadedUrl()).openConnection();
        if (w.getLastAdditionalHttpHeaders() != null) {
            w.getLastAdditionalHttpHeaders().forEach(c::setRequestProperty);
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Taps the link with the given text on the page a WebView shows: the WebView hands the link's
     * address to its WebViewClient, and loads it itself when the client leaves it.
     */
    public void tapLink(android.webkit.WebView view, String text) throws IOException {
        String html = webPage(view);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<a [^>]*href=\"([^\"]*)\"[^>]*>([^<]*)</a>").matcher(html);
        while (m.find()) {
            if (m.group(2).trim().equals(text)) {
                String href = m.group(1).replace("&amp;", "&");
                if (!shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, href)) {
                    view.loadUrl(href);
                }
                settle();
                return;
            }
        }
        throw new AssertionError("no link \"" + text + "\" on " + html);
    }

    /** Hands the result a finished screen set to the screen that started it for a result. */
    public void returnResult(Activity from, Activity to) {
        org.robolectric.shadows.ShadowActivity s = shadowOf(from);
        shadowOf(to).receiveResult(from.getIntent(), s.getResultCode(), s.getResultIntent());
        settle();
    }

    /** Pulls a view (a pull-to-refresh list) down as a finger would, far enough to refresh, then lets go. */
    public void pullDown(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, dy = 300 * v.getResources().getDisplayMetrics().density;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 1, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * FRAME_MS, android.view.MotionEvent.ACTION_MOVE, x, 1 + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 11 * FRAME_MS, android.view.MotionEvent.ACTION_UP, x, 1 + dy, 0));
        // The spinner's animation, whose end starts the refresh, runs frame by frame as a screen
        // draws it (Robolectric draws nothing, so the frames are stepped here).
        for (int i = 0; i < 60; i++) {
            frame();
            for (int c = 0; v instanceof ViewGroup && c < ((ViewGroup) v).getChildCount(); c++) {
                View child = ((ViewGroup) v).getChildAt(c);
                android.view.animation.Animation a = child.getAnimation();
                if (a != null && !a.hasEnded()) {
                    a.getTransformation(android.view.animation.AnimationUtils.currentAnimationTimeMillis(),
                            new android.view.animation.Transformation());
                }
                if (a != null && a.hasEnded()) {
                    try {
                        java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
                        end.setAccessible(true);
                        end.invoke(child);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                    if (child.getAnimation() == a) {
                        child.clearAnimation();
                    }
                }
            }
        }
        settle();
    }

    /** The views in windows of their own now shown (pop-ups, the app's own toasts), newest last. */
    public static List<View> windows() {
        android.view.WindowManager wm = (android.view.WindowManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.WINDOW_SERVICE);
        return ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
    }

    /** The text of the newest toast the app shows with its own ToastHelper (PopToastUtils), or null. */
    public static String popToast() {
        String text = null;
        for (View v : windows()) {
            if (v instanceof TextView && "ToastHelper".contentEquals(((android.view.WindowManager.LayoutParams) v.getLayoutParams()).getTitle())) {
                text = ((TextView) v).getText().toString();
            }
        }
        return text;
    }

    /**
     * The user answers the system's permission dialog that a screen opened: allowing grants what it
     * asked for. The answer goes back to the screen as the system sends it.
     */
    public void answerPermissions(Activity screen, boolean allow) {
        Intent ask = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
                ask = i;
            }
        }
        if (ask == null) {
            throw new AssertionError("no permission dialog");
        }
        String[] names = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, allow ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, answer);
        settle();
    }

    /**
     * Lets time pass frame by frame, so that work which posts its next step with a delay (a
     * countdown ticking every second) keeps going, then lets loads finish.
     */
    public void pass(int millis) {
        for (int t = 0; t < millis; t += FRAME_MS) {
            frame();
        }
        settle();
    }

    /** The texts a screen shows once it shows all the wanted ones (lists load in the background). */
    public List<String> textsWith(Activity a, String... wanted) {
        if (!waitFor(() -> texts(a).containsAll(java.util.Arrays.asList(wanted)))) {
            throw new AssertionError(java.util.Arrays.toString(wanted) + " not on " + a.getClass().getSimpleName() + ": " + texts(a));
        }
        return texts(a);
    }

    /**
     * The user leaves the app (Home) and comes back to the given screen after some minutes: every
     * screen that started (the finished ones too, which a phone would have stopped) stops, then
     * the given one starts again; what it asks for is left for next(). The app reads the wall
     * clock, which a test can't turn, so the time it noted on leaving is moved back instead.
     */
    public void away(Activity back, int minutes) {
        for (Activity a : screens().getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED)) {
            lifecycle().callActivityOnPause(a);
        }
        for (Activity a : screens().getActivitiesInStage(androidx.test.runner.lifecycle.Stage.PAUSED)) {
            lifecycle().callActivityOnStop(a);
        }
        App.setBackgroundTime(App.getBackgroundTime() - minutes * 60000L);
        comeBack(back);
        settle();
    }

    /**
     * The top screen has finished and the one below comes back, with the steps a phone takes:
     * the one below stopped when it was covered (start() leaves it running), it starts again,
     * and the finished ones stop.
     */
    public void back(Activity below) {
        lifecycle().callActivityOnPause(below);
        lifecycle().callActivityOnStop(below);
        List<Activity> done = new ArrayList<>();
        for (Activity a : screens().getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED)) {
            if (a.isFinishing()) {
                lifecycle().callActivityOnPause(a);
                done.add(a);
            }
        }
        comeBack(below);
        for (Activity a : done) {
            lifecycle().callActivityOnStop(a);
        }
        settle();
    }

    private static void comeBack(Activity a) {
        lifecycle().callActivityOnRestart(a);
        lifecycle().callActivityOnStart(a);
        lifecycle().callActivityOnResume(a);
    }

    private static android.app.Instrumentation lifecycle() {
        return androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
    }

    private static androidx.test.runner.lifecycle.ActivityLifecycleMonitor screens() {
        return androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance();
    }

    /** The latest request the app sent to another app (camera, gallery, crop), taken off the queue; null if none. */
    public static Intent requested() {
        Intent last = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }

    /** Another app (camera, gallery, crop) answers the request a screen sent it for a result. */
    public void returnResult(Activity to, Intent request, int resultCode, Intent data) {
        shadowOf(to).receiveResult(request, resultCode, data);
        settle();
    }

    private static boolean phoneUrls;

    /**
     * http addresses as the phone's network stack sends them: one with no path asks for "/". The
     * JVM's own sends the empty path on to the proxy, and the stand-in's server can route no such
     * request (the media host's upload form is posted to the bare host).
     */
    static synchronized void phoneUrls() throws IOException {
        if (phoneUrls) {
            return;
        }
        phoneUrls = true;
        // URLs made relative to this one keep the JVM's own http handler.
        java.net.URL jvm = new java.net.URL("http://localhost/");
        try {
            java.net.URL.setURLStreamHandlerFactory(p -> !"http".equals(p) ? null : new java.net.URLStreamHandler() {
                @Override
                protected java.net.URLConnection openConnection(java.net.URL u) throws IOException {
                    return phoneUrl(jvm, u).openConnection();
                }

                @Override
                protected java.net.URLConnection openConnection(java.net.URL u, java.net.Proxy proxy) throws IOException {
                    return phoneUrl(jvm, u).openConnection(proxy);
                }

                @Override
                protected int getDefaultPort() {
                    return 80;
                }
            });
        } catch (Error alreadySet) {
            // a test runner of another class loader set it already
        }
    }

    /** The address as the phone sends it ("/" for no path), with the JVM's own http handler. */
    private static java.net.URL phoneUrl(java.net.URL jvm, java.net.URL u) throws IOException {
        return new java.net.URL(jvm, "//" + u.getAuthority() + (u.getPath().isEmpty() ? "/" : "") + u.getFile());
    }

    /**
     * Fills in the (GET) form of the page a WebView shows and sends it as the browser would: the
     * form's fields (hidden ones, a select's chosen option) with the named ones set to the given
     * values, to its action; the WebView goes there as it goes to a link's address, and the page
     * that comes back is returned.
     */
    public String submitForm(android.webkit.WebView view, String... nameValues) throws IOException {
        String html = webPage(view);
        java.util.regex.Matcher form = java.util.regex.Pattern.compile("<form [^>]*action=\"([^\"]*)\"[^>]*>(.*?)</form>", java.util.regex.Pattern.DOTALL).matcher(html);
        if (!form.find()) {
            throw new AssertionError("no form on " + html);
        }
        java.util.Map<String, String> fields = new java.util.LinkedHashMap<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<input [^>]*name=\"([^\"]*)\"[^>]*>|<select [^>]*name=\"([^\"]*)\"[^>]*>(.*?)</select>", java.util.regex.Pattern.DOTALL).matcher(form.group(2));
        while (m.find()) {
            // an input's value; a select's selected option, else its first
            java.util.regex.Matcher v = java.util.regex.Pattern.compile("(?:value|<option value)=\"([^\"]*)\"( selected)?").matcher(m.group(0));
            String value = null;
            while (v.find()) {
                if (value == null || v.group(2) != null) {
                    value = v.group(1);
                }
            }
            fields.put(m.group(1) != null ? m.group(1) : m.group(2), (value == null ? "" : value).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
        }
        for (int i = 0; i < nameValues.length; i += 2) {
            fields.put(nameValues[i], nameValues[i + 1]);
        }
        StringBuilder query = new StringBuilder();
        for (java.util.Map.Entry<String, String> e : fields.entrySet()) {
            query.append(query.length() == 0 ? "" : "&").append(java.net.URLEncoder.encode(e.getKey(), "UTF-8"))
                    .append('=').append(java.net.URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        String url = new java.net.URL(new java.net.URL(shadowOf(view).getLastLoadedUrl()), form.group(1).replace("&amp;", "&")) + "?" + query;
        if (!shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url)) {
            view.loadUrl(url);
        }
        settle();
        return webPage(view);
    }

    /** The texts shown under one view (a page of a pager, a list), in order. */
    public static List<String> texts(View root) {
        List<String> l = new ArrayList<>();
        collect(root, l);
        return l;
    }
}
