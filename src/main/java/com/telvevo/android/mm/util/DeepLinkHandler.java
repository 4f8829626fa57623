package com.telvevo.android.mm.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.ui.MainActivity;
import com.telvevo.android.mm.ui.account.InputAccountActivity;
import com.telvevo.android.mm.ui.cpcn.CPCNWrapperActivity;
import com.telvevo.android.mm.ui.discover.ArticleActivity;
import com.telvevo.android.mm.ui.discover.SpecialActivity;
import com.telvevo.android.mm.ui.me.invest.InvestDetailActivity;
import com.telvevo.android.mm.ui.me.invest.InvestPortalActivity;
import com.telvevo.android.mm.ui.me.money.MoneyRecordActivity;
import com.telvevo.android.mm.ui.me.money.TransactionActivity;
import com.telvevo.android.mm.ui.me.setting.FeedbackActivity;
import com.telvevo.android.mm.ui.other.CommonWebActivity;
import com.telvevo.android.mm.ui.product.ProductDetailActivity;
import com.telvevo.android.mm.vender.AppLauncher;
import com.telvevo.android.mm.vender.SocialShareHelper;
import com.telvevo.android.mm.vender.photoview.PhotoViewActivity;

import java.util.Map;
import java.util.regex.Pattern;

public class DeepLinkHandler {

    public static void handleUrl(Activity activity, String url) {
        // Null or empty input does nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            Intent intent = new Intent(activity, CommonWebActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);

        } else if (url.startsWith("mm://transactions")) {
            // True means the login screen was already started, so routing stops here.
            if (checkLogin(activity)) {
                return;
            }

            if (url.startsWith("mm://transactions/") &&
                    url.length() > "mm://transactions/".length()) {
                String id = url.substring("mm://transactions/".length(), url.length());
                // Only one trailing slash is removed, so "7//" leaves "7/".
                if (id.endsWith("/")) {
                    id = id.substring(0, id.length() - 1);
                }
                Intent intentDetail = new Intent(activity, TransactionActivity.class);
                intentDetail.putExtra("id", id);
                activity.startActivity(intentDetail);

            } else {
                Intent intent = new Intent(activity, MoneyRecordActivity.class);
                activity.startActivity(intent);
            }
        }
        else if (url.startsWith("mm://investments")) {
            if (checkLogin(activity)) {
                return;
            }
            if (url.startsWith("mm://investments/") &&
                    url.length() > "mm://investments/".length()) {
                // Investments mirror transactions: no suffix opens InvestPortalActivity, and a
                // suffix opens InvestDetailActivity with that id.
                String id = url.substring("mm://investments/".length(), url.length());
                if (id.endsWith("/")) {
                    id = id.substring(0, id.length() - 1);
                }
                Intent intentDetail = new Intent(activity, InvestDetailActivity.class);
                intentDetail.putExtra("id", id);
                activity.startActivity(intentDetail);

            } else {
                Intent intent = new Intent(activity, InvestPortalActivity.class);
                activity.startActivity(intent);
            }

        }
        else if (url.startsWith("mm://share")) {
            openShare(activity, url);
        }
        else if (url.startsWith("mm://close")) {
            // Both close and back only finish the current activity.
            activity.finish();
        }
        // 返回
        else if (url.startsWith("mm://back")) {
            activity.finish();
        }

        // 首页
        else if (url.startsWith("mm://home")) {
            Intent intent = new Intent(activity, MainActivity.class);
            // CLEAR_TOP finishes any activities above an existing MainActivity in the task.
            // pageFlag 0 is passed for MainActivity to read.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("pageFlag", 0);
            activity.startActivity(intent);
        }
        else if (url.startsWith("mm://products/") &&
                url.length() > "mm://products/".length()) {
            String productId = url.substring("mm://products/".length(), url.length());
            if (productId.endsWith("/")) {
                productId = productId.substring(0, productId.length() - 1);
            }
            // Digits only: "12a" is ignored without any feedback.
            if (Pattern.compile("[0-9]*").matcher(productId).matches()) {
                Intent intentProduct = new Intent(activity, ProductDetailActivity.class);
                intentProduct.putExtra("productId", productId);
                activity.startActivity(intentProduct);
            }
        }
        else if (url.startsWith("mm://articles/") &&
                url.length() > "mm://articles/".length()) {
            // Articles use the same trimming and digit check as products, but the extra key is
            // "id" rather than "productId".
            String articleId = url.substring("mm://articles/".length(), url.length());
            if (articleId.endsWith("/")) {
                articleId = articleId.substring(0, articleId.length() - 1);
            }
            if (Pattern.compile("[0-9]*").matcher(articleId).matches()) {
                Intent intentArticle = new Intent(activity, ArticleActivity.class);
                intentArticle.putExtra("id", articleId);
                activity.startActivity(intentArticle);
            }
        }
        else if (url.startsWith("mm://specials/") &&
                url.length() > "mm://specials/".length()) {
            String id = url.substring("mm://specials/".length(), url.length());
            if (id.endsWith("/")) {
                id = id.substring(0, id.length() - 1);
            }
            if (Pattern.compile("[0-9]*").matcher(id).matches()) {
                Intent intentSpecial = new Intent(activity, SpecialActivity.class);
                intentSpecial.putExtra("id", id);
                activity.startActivity(intentSpecial);
            }
        }
        else if (url.startsWith("mm://feedback")) {
            // Feedback needs a logged-in user, like the account pages.
            if (checkLogin(activity)) {
                return;
            }

            Intent intent = new Intent(activity, FeedbackActivity.class);
            activity.startActivity(intent);
        }
        else if (url.startsWith("mm://accounts/growth")) {
            if (checkLogin(activity)) {
                return;
            }
            Intent wrapper = new Intent(activity, CommonWebActivity.class);
            // The page address comes from EndPoint rather than the link, so anything after the
            // prefix is ignored.
            wrapper.putExtra("url", EndPoint.getAccountGrowthPage());
            wrapper.putExtra("title", " ");
            wrapper.putExtra("zoom", false);
            activity.startActivity(wrapper);
        }
        else if (url.startsWith("mm://payments/cards/bind")) {
            if (checkLogin(activity)) {
                return;
            }
            // Card binding opens in CPCNWrapperActivity instead of CommonWebActivity, with the
            // same extras.
            Intent wrapper = new Intent(activity, CPCNWrapperActivity.class);
            wrapper.putExtra("url", EndPoint.getBindBankCardPage());
            wrapper.putExtra("title", " ");
            wrapper.putExtra("zoom", false);
            activity.startActivity(wrapper);
        }
        else if (url.startsWith("mm://payments/is_registered")) {
            // Opens nothing. It sets paymentAccountNumber to "any" on the current user and saves
            // it with PrefsUtil; with no user held it does nothing.
            if (App.getUser() != null) {
                App.getUser().paymentAccountNumber = "any";
                PrefsUtil.saveUser(activity, App.getUser());
            }
        }
        else if (url.startsWith("mqq://")) {
            AppLauncher.launchQQ(activity);
        }
        else if (url.startsWith("weixin://")) {
            AppLauncher.launchWeChat(activity);
        } else if (url.startsWith("mm://browser")) {
            // The real target is the "uri" entry of the parsed query, decoded by EncoderUtil. A
            // missing or empty value opens nothing.
            Map<String, String> map = UrlUtils.parseQueryParams(url);
            if (map.get("uri") != null) {
                String uri = map.get("uri");
                uri = EncoderUtil.decode(uri);
                if (!TextUtils.isEmpty(uri)) {
                    Intent wrapper = new Intent(activity, CommonWebActivity.class);
                    wrapper.putExtra("url", uri);
                    wrapper.putExtra("title", " ");
                    activity.startActivity(wrapper);
                }
            }
        } else if (url.startsWith("mm://photo")) {
            Map<String, String> map = UrlUtils.parseQueryParams(url);
            if (map.get("uri") != null) {
                String uri = map.get("uri");
                uri = EncoderUtil.decode(uri);
                if (!TextUtils.isEmpty(uri)) {
                    Intent wrapper = new Intent(activity, PhotoViewActivity.class);
                    wrapper.putExtra("url", uri);
                    activity.startActivity(wrapper);
                }
            }
        }
    }

    /**
     * Reads image, title, summary and url from the link's query, decodes and logs each, then
     * passes them to SocialShareHelper in that order.
     */
    private static void openShare(Activity activity, String url) {
        Map<String, String> map = UrlUtils.parseQueryParams(url);
        Logger.debug("share to vendor");
        String image = map.get("image");
        image = EncoderUtil.decode(image);
        Logger.debug(image);
        String title = map.get("title");
        title = EncoderUtil.decode(title);
        Logger.debug(title);
        String summary = map.get("summary");
        summary = EncoderUtil.decode(summary);
        Logger.debug(summary);
        String shareUrl = map.get("url");
        shareUrl = EncoderUtil.decode(shareUrl);
        Logger.debug(shareUrl);
        SocialShareHelper.startShare(activity, image, title, summary, shareUrl);
    }

    /**
     * Treats the user as logged out when App.isLoggedIn is false or no user object is held. In
     * that case it starts the login screen and returns true.
     */
    private static boolean checkLogin(Activity activity) {
        boolean loginRequired = false;
        if (!App.isLoggedIn() || App.getUser() == null) {
            Intent intent = new Intent(activity, InputAccountActivity.class);
            activity.startActivity(intent);
            loginRequired = true;
        } else {
            loginRequired = false;
        }
        return loginRequired;
    }

}
