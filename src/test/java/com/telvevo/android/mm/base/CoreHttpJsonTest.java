/*
 * Sends real requests through a fragment and a loader to the device's backend and checks what
 * reaches the callbacks. ResultFragment keeps the last success result or failure text.
 * waitForResult blocks until either is set. setUp makes a new fragment for each test, and each
 * test makes one request through it. The error table is installed before any request so that
 * failure texts can be looked up in it.
 */
package com.telvevo.android.mm.base;

import android.app.Activity;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Featured;
import com.telvevo.android.mm.util.AssetUtils;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.model.User;
import com.telvevo.framework.content.HttpLoader;
import com.telvevo.framework.preconditions.HttpCallback;
import com.telvevo.framework.util.HttpRequester;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Accounts;
import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A request as the screens make it: the token goes out, a 2xx JSON body becomes a model, and an
 * error body becomes the text the user sees.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreHttpJsonTest {
    @Rule
    public final Device device = new Device();
    private ResultFragment fragment;

    /** Keeps what the request callbacks receive. */
    public static class ResultFragment extends BaseCMFragment<Object, Object> {
        /**
         * Both fields stay null until a callback fires, and waitForResult polls them from the test
         * thread.
         */
        Object success;
        String failure;

        @Override
        public void onRequestSuccess(String tag, Object result) {
            // The result is kept as Object, and each test casts it to the class it passed with the
            // request.
            success = result;
        }

        @Override
        public void onRequestFailure(String tag, String message) {
            failure = message;
        }
    }

    @Before
    public void setUp() throws Exception {
        fragment = new ResultFragment();
        // Error bodies are turned into user text through this table, so it has to be in place
        // before the first request. Robolectric builds an activity so the asset loader has one to
        // read from.
        App.setErrorMessages(AssetUtils.loadErrorMessages(Robolectric.setupActivity(Activity.class)));
    }

    private void waitForResult() {
        // Either callback ends the wait. If waitFor gives false, the assertion fails with the
        // message "no answer".
        assertTrue("no answer", device.waitFor(() -> fragment.success != null || fragment.failure != null));
    }

    @Test
    public void userIsParsedFromJsonAndTheTokenIsSent() throws Exception {
        Accounts.User u = device.backend.accounts.create("13800000007", "secret1");
        u.idCard = "11010519491231002X";
        u.riskLevel = 40;
        u.paymentAccount = "PA7";
        // fromId points at a second account, and that account's username is expected back nested
        // inside fromUser.
        u.fromId = device.backend.accounts.create("13900000003", "secret3").id;
        // The token is issued by the backend for this account, so the lookup below is made as that
        // user.
        HttpRequester.setAuthToken(device.backend.accounts.issueToken(u));

        // User.class names the model that the 2xx JSON body is parsed into.
        fragment.requestGet("user", EndPoint.geUserInfoUrl(String.valueOf(u.id)), User.class);
        waitForResult();

        User user = (User) fragment.success;
        assertEquals(u.id, user.id);
        assertEquals("13800000007", user.phoneNumber);
        assertEquals("PA7", user.paymentAccountNumber);
        assertEquals("11010519491231002X", user.idCardNumber);
        assertEquals(40, user.riskLevel);
        assertEquals(u.fromId, user.fromId);
        assertEquals("13900000003", user.fromUser.username);
        assertEquals(u.inviteCode, user.inviteCode);
        // The account's type is never set here, so this checks the code the backend gives a new
        // account.
        assertEquals(1, user.type.code);
        // The image list comes back empty, so its results can be counted without a null check.
        assertEquals(0, user.images.results.size());
    }

    @Test
    public void startedListLoaderDeliversTheTypeItsCallbackNames() throws Exception {
        final List<ListModel<Featured>> delivered = new ArrayList<ListModel<Featured>>();

        HttpLoader<ListModel<Featured>> loader = new HttpLoader<ListModel<Featured>>(RuntimeEnvironment.getApplication(),
                EndPoint.getDiscoverUrl(), new HttpCallback<ListModel<Featured>>() { }.getType());
        // Each delivered result is appended to the list, and the wait below ends on the first one.
        loader.registerListener(0, (l, data) -> delivered.add(data));
        // The load is started through startLoading, the loader's normal start path, rather than a
        // direct load call.
        loader.startLoading();
        assertTrue(device.waitFor(() -> !delivered.isEmpty()));

        ListModel<Featured> list = delivered.get(0);
        assertEquals(2, list.count);
        assertTrue(list.results.get(0) instanceof Featured);
        assertEquals("mm://specials/1", list.results.get(0).url);
    }

    @Test
    public void firstValueOfAnErrorBodyIsShownThroughTheErrorTable() throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", "13800000009");
        // A bad sign makes the backend answer with an error body, whose first value is the message
        // looked up below.
        params.put("sign", "not-a-sign");

        fragment.requestPost("sms", EndPoint.getSendSmsUrl(), params, Object.class);
        waitForResult();

        assertNull(fragment.success);
        // The fragment receives the error table's text for the server message, not the raw server
        // message.
        assertEquals(App.getErrorMessages().get("Invalid sign."), fragment.failure);
    }

    @Test
    public void forbiddenAsksToSignInAgain() throws Exception {
        // The backend never issued this token, so the user request is answered as forbidden.
        HttpRequester.setAuthToken("no-such-token");

        fragment.requestGet("user", EndPoint.geUserInfoUrl("7"), User.class);
        waitForResult();

        // A forbidden answer reaches the fragment as this fixed sign-in-again text.
        assertEquals("请重新登录", fragment.failure);
    }

    @Test
    public void aDeflatedBodyIsRead() throws Exception {
        java.io.ByteArrayOutputStream zipped = new java.io.ByteArrayOutputStream();
        // Closing the deflater through try-with-resources finishes the compressed stream. Without
        // the close, the buffer would be cut short.
        try (java.util.zip.DeflaterOutputStream z = new java.util.zip.DeflaterOutputStream(zipped)) {
            z.write("{\"id\": 7, \"username\": \"13800000007\"}".getBytes("UTF-8"));
        }
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            ex.getResponseHeaders().set("Content-Encoding", "deflate");
            // The declared length is the size of the compressed bytes, which are the bytes
            // actually written.
            ex.sendResponseHeaders(200, zipped.size());
            ex.getResponseBody().write(zipped.toByteArray());
            ex.close();
        });
        server.start();
        try {
            // This URL goes to the local server rather than through EndPoint. The client has to
            // inflate the body before the JSON can be parsed.
            fragment.requestGet("user", "http://localhost:" + server.getAddress().getPort() + "/users/7/", User.class);
            waitForResult();
            assertEquals("13800000007", ((User) fragment.success).username);
        } finally {
            // The server is stopped at once, even when an assertion above fails.
            server.stop(0);
        }
    }
}
