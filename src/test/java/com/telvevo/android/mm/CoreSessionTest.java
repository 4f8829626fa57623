package com.telvevo.android.mm;

import android.content.Context;

import com.telvevo.android.mm.model.PairModel;
import com.telvevo.android.mm.model.User;
import com.telvevo.android.mm.util.PrefsUtil;
import com.telvevo.framework.util.HttpRequester;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The session survives a restart: the user and token saved at sign-in come back through
 * App.init, and the token is sent with the next request. Signing out forgets both.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreSessionTest {
    private Context context;
    private CoreTestServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new CoreTestServer();
        App.init(context);
    }

    @After
    public void tearDown() {
        server.stop();
        App.clearLoginState();
    }

    private static User user(long id, String username) {
        User user = new User();
        user.id = id;
        user.username = username;
        user.type = new PairModel();
        user.type.code = 2;
        return user;
    }

    /** As SignInActivity.handleLoginSuccess does it. */
    private static void signIn(Context context, User user, String token) {
        App.saveUser(user);
        App.setLoggedIn(true);
        App.setToken(token);
        HttpRequester.setAuthToken(token);
        PrefsUtil.setSecret(context, token);
    }

    /** A new process: nothing is held in memory. */
    private static void restart(Context context) {
        App.setUser(null);
        App.setToken(null);
        App.setLoggedIn(false);
        HttpRequester.setAuthToken("");
        App.init(context);
    }

    private String authorizationSent() throws Exception {
        new HttpRequester().openStream("GET", server.url("/api/v1/users/7/balance/"), null, 0).close();
        return server.lastAuthorization;
    }

    @Test
    public void savedUserAndTokenComeBackAtStart() throws Exception {
        signIn(context, user(7, "13800000007"), "tok-7");

        restart(context);

        assertTrue(App.isLoggedIn());
        assertEquals("7", App.getUserId());
        assertEquals("13800000007", App.getUser().username);
        assertEquals("2", App.getUserType());
        assertEquals("tok-7", App.getToken());
        assertEquals("JWT tok-7", authorizationSent());
    }

    @Test
    public void signingOutForgetsTheSavedSession() throws Exception {
        signIn(context, user(7, "13800000007"), "tok-7");

        App.clearLoginState();
        assertFalse(App.isLoggedIn());
        assertFalse(("JWT tok-7").equals(authorizationSent()));

        restart(context);
        assertFalse(App.isLoggedIn());
        assertNull(App.getUser());
        assertEquals("", App.getUserId());
        assertFalse(("JWT tok-7").equals(authorizationSent()));
    }

    @Test
    public void gesturePasswordBelongsToTheSignedInUser() {
        signIn(context, user(7, "13800000007"), "tok-7");
        PrefsUtil.setStoredPhone(context, "hash-of-pattern");
        assertTrue(PrefsUtil.hasStoredPhone(context));

        signIn(context, user(8, "13800000008"), "tok-8");
        assertFalse(PrefsUtil.hasStoredPhone(context));

        signIn(context, user(7, "13800000007"), "tok-7");
        restart(context);
        assertEquals("hash-of-pattern", PrefsUtil.getStoredPhone(context));
    }
}
