package com.telvevo.android.mm;

import android.content.Context;

import com.google.api.client.http.HttpResponseException;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.PairModel;
import com.telvevo.android.mm.model.User;
import com.telvevo.android.mm.util.PrefsUtil;
import com.telvevo.framework.util.HttpRequester;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Accounts;
import device.Device;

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
    @Rule
    public final Device device = new Device();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        App.init(context);
    }

    @After
    public void tearDown() {
        App.clearLoginState();
    }

    /** A user the backend knows, as the app holds it after signing in. */
    private User user(String phone) {
        Accounts.User u = device.backend.accounts.create(phone, "secret1");
        u.type = 2;
        User user = new User();
        user.id = u.id;
        user.username = u.username;
        user.type = new PairModel();
        user.type.code = u.type;
        return user;
    }

    /** As SignInActivity.handleLoginSuccess does it, with a token the backend issued. */
    private String signIn(User user) {
        String token = device.backend.accounts.issueToken(device.backend.accounts.users.get(user.id));
        App.saveUser(user);
        App.setLoggedIn(true);
        App.setToken(token);
        HttpRequester.setAuthToken(token);
        PrefsUtil.setSecret(context, token);
        return token;
    }

    /** A new process: nothing is held in memory, what was saved stays. */
    private void restart() {
        Device.newProcess();
        App.init(context);
    }

    /** Whether the backend accepts the token the app sends now for the user's own record. */
    private boolean tokenAccepted(long userId) throws Exception {
        try {
            new HttpRequester().openStream("GET", EndPoint.geUserInfoUrl(String.valueOf(userId)), null, 0).close();
            return true;
        } catch (HttpResponseException e) {
            assertEquals(403, e.getStatusCode());
            return false;
        }
    }

    @Test
    public void savedUserAndTokenComeBackAtStart() throws Exception {
        User user = user("13800000007");
        String token = signIn(user);

        restart();

        assertTrue(App.isLoggedIn());
        assertEquals(String.valueOf(user.id), App.getUserId());
        assertEquals("13800000007", App.getUser().username);
        assertEquals("2", App.getUserType());
        assertEquals(token, App.getToken());
        assertTrue(tokenAccepted(user.id));
    }

    @Test
    public void signingOutForgetsTheSavedSession() throws Exception {
        User user = user("13800000007");
        signIn(user);

        App.clearLoginState();
        assertFalse(App.isLoggedIn());
        assertFalse(tokenAccepted(user.id));

        restart();
        assertFalse(App.isLoggedIn());
        assertNull(App.getUser());
        assertEquals("", App.getUserId());
        assertFalse(tokenAccepted(user.id));
    }

    @Test
    public void gesturePasswordBelongsToTheSignedInUser() {
        User first = user("13800000007");
        User second = user("13800000008");
        signIn(first);
        PrefsUtil.setGesturePassword(context, "hash-of-pattern");
        assertTrue(PrefsUtil.hasGesturePassword(context));

        signIn(second);
        assertFalse(PrefsUtil.hasGesturePassword(context));

        signIn(first);
        restart();
        assertEquals("hash-of-pattern", PrefsUtil.getGesturePassword(context));
    }
}
