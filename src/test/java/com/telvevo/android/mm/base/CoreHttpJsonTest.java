package com.telvevo.android.mm.base;

import android.os.Looper;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.CoreTestServer;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.model.Product;
import com.telvevo.android.mm.model.User;
import com.telvevo.framework.content.HttpLoader;
import com.telvevo.framework.preconditions.HttpCallback;
import com.telvevo.framework.util.HttpRequester;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * A request as the screens make it: the token goes out, a 2xx JSON body becomes a model, and an
 * error body becomes the text the user sees.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreHttpJsonTest {
    private CoreTestServer server;
    private ResultFragment fragment;

    /** Keeps what the request callbacks receive. */
    public static class ResultFragment extends BaseCMFragment<Object, Object> {
        Object success;
        String failure;

        @Override
        public void onRequestSuccess(String tag, Object result) {
            success = result;
        }

        @Override
        public void onRequestFailure(String tag, String message) {
            failure = message;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new CoreTestServer();
        fragment = new ResultFragment();
    }

    @After
    public void tearDown() {
        server.stop();
        HttpRequester.setAuthToken("");
        App.setErrorMessages(null);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("no answer");
    }

    private void waitForResult() throws InterruptedException {
        waitFor(() -> fragment.success != null || fragment.failure != null);
    }

    @Test
    public void userIsParsedFromJsonAndTheTokenIsSent() throws Exception {
        HttpRequester.setAuthToken("abc");
        server.answer(200, "{\"id\":7,\"username\":\"13800000007\",\"token\":\"t7\",\"phone_number\":\"13800000007\","
                + "\"payment_account_number\":\"PA7\",\"id_card_number\":\"11010519491231002X\",\"risk_level\":40,"
                + "\"from_id\":3,\"from_user\":{\"id\":3,\"username\":\"13900000003\"},\"invite_code\":\"INV7\","
                + "\"type\":{\"code\":2,\"message\":\"staff\"},\"images\":{\"count\":1,\"results\":[{\"url\":\"http://m/a.png\"}]},"
                + "\"not_in_the_model\":true}");

        fragment.requestGet("user", server.url("/api/v1/users/7/"), User.class);
        waitForResult();

        assertEquals("JWT abc", server.lastAuthorization);
        assertEquals("mm", server.lastScheme);
        User user = (User) fragment.success;
        assertEquals(7, user.id);
        assertEquals("t7", user.token);
        assertEquals("13800000007", user.phoneNumber);
        assertEquals("PA7", user.paymentAccountNumber);
        assertEquals("11010519491231002X", user.idCardNumber);
        assertEquals(40, user.riskLevel);
        assertEquals(3, user.fromId);
        assertEquals("13900000003", user.fromUser.username);
        assertEquals("INV7", user.inviteCode);
        assertEquals(2, user.type.code);
        assertEquals("http://m/a.png", user.images.results.get(0).url);
    }

    @Test
    public void startedListLoaderDeliversTheTypeItsCallbackNames() throws Exception {
        server.answer(200, "{\"count\":21,\"next\":null,\"previous\":null,\"results\":[{\"id\":5,\"name\":\"P5\",\"rate\":850}]}");
        final List<ListModel<Product>> delivered = new ArrayList<ListModel<Product>>();

        HttpLoader<ListModel<Product>> loader = new HttpLoader<ListModel<Product>>(RuntimeEnvironment.getApplication(),
                server.url("/api/v1/products/?page=1&page_size=20"),
                new HttpCallback<ListModel<Product>>() { }.getType());
        loader.registerListener(0, (l, data) -> delivered.add(data));
        loader.startLoading();
        waitFor(() -> !delivered.isEmpty());

        ListModel<Product> list = delivered.get(0);
        assertEquals(21, list.count);
        assertTrue(list.results.get(0) instanceof Product);
        assertEquals(850, list.results.get(0).rate);
    }

    @Test
    public void firstValueOfAnErrorBodyIsShownThroughTheErrorTable() throws Exception {
        App.setErrorMessages(Collections.singletonMap("Invalid sign.", "签名错误"));
        server.answer(400, "{\"detail\":\"Invalid sign.\",\"code\":\"x\"}");

        fragment.requestPost("sms", server.url("/api/v1/send_sms/"), null, Object.class);
        waitForResult();

        assertNull(fragment.success);
        assertEquals("签名错误", fragment.failure);
    }

    @Test
    public void forbiddenAsksToSignInAgain() throws Exception {
        server.answer(403, "{\"detail\":\"Signature has expired.\"}");

        fragment.requestGet("balance", server.url("/api/v1/users/7/balance/"), User.class);
        waitForResult();

        assertEquals("请重新登录", fragment.failure);
    }
}
