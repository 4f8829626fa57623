/*
 * Pins the URLs built by EndPoint, Constants and UrlUtils to the Deployment.isRelease switch.
 * Tests change this static flag directly. The value seen when the instance was made is put back
 * after each test, so later tests in the same JVM find the flag as it was.
 */
package com.telvevo.android.mm.global;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Every request and web page URL is built here; the test/production switch must move them all.
 */
public class CoreUrlTest {
    /**
     * This is read when JUnit creates the instance, which it does once for each test method.
     */
    private final boolean release = Deployment.isRelease;

    @After
    public void restore() {
        Deployment.isRelease = release;
    }

    @Test
    public void switchMovesApiAndMediaUrlsTogether() {
        Deployment.isRelease = false;
        // With the flag off, both the API host and the media host are the test hosts over plain
        // HTTP. With it on, both move to the release hosts over HTTPS.
        assertEquals("http://test.finance.example/api/v1/users/7/balance/", EndPoint.getBalanceByPkUrl("7"));
        assertEquals("http://test.media.finance.example/avatars/a.png", Constants.getUploadFileUrl("avatars/a.png"));
        Deployment.isRelease = true;
        assertEquals("https://www.finance.example/api/v1/users/7/balance/", EndPoint.getBalanceByPkUrl("7"));
        assertEquals("https://media.finance.example/avatars/a.png", Constants.getUploadFileUrl("avatars/a.png"));
    }

    @Test
    public void tokenAndPagesSitOutsideTheVersionedApi() {
        Deployment.isRelease = false;
        // The sign-in and refresh paths and the payment page sit at the root, while the products
        // list sits under /api/v1/.
        assertEquals("http://test.finance.example/api-token-auth/", EndPoint.getSigninUrl());
        assertEquals("http://test.finance.example/api-token-refresh/", EndPoint.getRefreshTokenUrl());
        assertEquals("http://test.finance.example/api/v1/products/", EndPoint.getProductsUrl());
        assertEquals("http://test.finance.example/payments/recharge/?mobile=1&amount=100", EndPoint.getRechargePage("100"));
    }

    @Test
    public void textInQueriesIsEncoded() {
        Deployment.isRelease = false;
        // The name is sent as its UTF-8 bytes, percent-encoded, and the other values pass through
        // unchanged.
        assertEquals("http://test.finance.example/payments/register/?mobile=1&name=%E5%BC%A0%E4%B8%89"
                        + "&phone_number=13812345678&id_card_number=11010519491231002X",
                EndPoint.getOpenAccountPage("13812345678", "张三", "11010519491231002X"));
        // A space in the file name becomes a plus sign, as form encoding writes it.
        assertEquals("http://test.finance.example/upload_params/oss/?filename=my+photo.jpg",
                EndPoint.getUploadToOSSUrl("my photo.jpg"));
    }

    @Test
    public void aRemovedFirstParameterLeavesTheQueryMark() {
        // remain_period_0=30 is dropped, and page=1 moves up directly behind the question mark.
        assertEquals("/credit_rights/?page=1&page_size=20", com.telvevo.android.mm.util.UrlUtils.removeQueryParam(
                "/credit_rights/?remain_period_0=30&page=1&page_size=20", "remain_period_0"));
    }
}
