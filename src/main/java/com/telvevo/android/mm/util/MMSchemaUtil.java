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
import com.telvevo.android.mm.vender.AppLaunchWrapper;
import com.telvevo.android.mm.vender.SocialShareHelper;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MMSchemaUtil {

    /**
     * 路由
     *
     * @param context
     * @param uri
     */
    public static void process(Activity context, String uri) {
        // Null or empty input is ignored, so callers can pass an unchecked value.
        if (TextUtils.isEmpty(uri))
            return;
        // Plain web links go unchanged to the shared web activity under "url". This test comes
        // first, so no scheme branch below ever sees them.
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            Intent intent = new Intent(context, CommonWebActivity.class);
            intent.putExtra("url", uri);
            context.startActivity(intent);
        } else if (uri.startsWith("mm://transactions")) {
            // A true result means the login screen has already been started, so the branch
            // navigates only when a user is present.
            if (!doInterceptLoginStatus(context)) {
                if (uri.startsWith("mm://transactions/") && uri.length() > "mm://transactions/".length()) {
                    String id = uri.substring("mm://transactions/".length(), uri.length());
                    if (id.endsWith("/")) {
                        id = id.substring(0, id.length() - 1);
                    }
                    Intent intent = new Intent(context, TransactionActivity.class);
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, MoneyRecordActivity.class);
                    context.startActivity(intent);
                }
            }
        } else if (uri.startsWith("mm://investments")) {
            if (!doInterceptLoginStatus(context)) {
                if (uri.startsWith("mm://investments/") && uri.length() > "mm://investments/".length()) {
                    String id = uri.substring("mm://investments/".length(), uri.length());
                    if (id.endsWith("/")) {
                        id = id.substring(0, id.length() - 1);
                    }
                    Intent intent = new Intent(context, InvestDetailActivity.class);
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, InvestPortalActivity.class);
                    context.startActivity(intent);
                }
            }
        } else if (uri.startsWith("mm://share")) {
            // Sharing needs no login, and its content comes entirely from query parameters.
            dealWithShare(context, uri);
        } else if (uri.startsWith("mm://close")) {
            // Close and back both just finish the calling activity, returning to whatever lies
            // beneath it in the stack.
            context.finish();
        } else if (uri.startsWith("mm://back")) {
            context.finish();
        } else if (uri.startsWith("mm://home")) {
            Intent intent = new Intent(context, MainActivity.class);
            // CLEAR_TOP drops activities above an existing main screen, and pageFlag 0 goes along
            // for the main screen to read.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("pageFlag", 0);
            context.startActivity(intent);
        } else if (uri.startsWith("mm://products/") && uri.length() > "mm://products/".length()) {
            String productId = uri.substring("mm://products/".length(), uri.length());
            if (productId.endsWith("/")) {
                productId = productId.substring(0, productId.length() - 1);
            }

            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher isNum = pattern.matcher(productId);
            if (isNum.matches()) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("productId", productId);
                context.startActivity(intent);
            }
        } else if (uri.startsWith("mm://articles/") && uri.length() > "mm://articles/".length()) {
            String articleId = uri.substring("mm://articles/".length(), uri.length());
            if (articleId.endsWith("/")) {
                articleId = articleId.substring(0, articleId.length() - 1);
            }

            // Same digit-only rule as products, but the id goes under "id" rather than
            // "productId".
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher isNum = pattern.matcher(articleId);
            if (isNum.matches()) {
                Intent intent = new Intent(context, ArticleActivity.class);
                intent.putExtra("id", articleId);
                context.startActivity(intent);
            }
        } else if (uri.startsWith("mm://specials/") && uri.length() > "mm://specials/".length()) {
            String specialId = uri.substring("mm://specials/".length(), uri.length());
            if (specialId.endsWith("/")) {
                specialId = specialId.substring(0, specialId.length() - 1);
            }

            // Same digit-only rule applied to specials.
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher isNum = pattern.matcher(specialId);
            if (isNum.matches()) {
                Intent intent = new Intent(context, SpecialActivity.class);
                intent.putExtra("id", specialId);
                context.startActivity(intent);
            }
        } else if (uri.startsWith("mm://feedback")) {
            if (!doInterceptLoginStatus(context)) {
                Intent intent = new Intent(context, FeedbackActivity.class);
                context.startActivity(intent);
            }
        } else if (uri.startsWith("mm://accounts/growth")) {
            // The page loaded comes from EndPoint, not from the URI; the title is blank and zoom
            // is off.
            if (!doInterceptLoginStatus(context)) {
                Intent toWebView = new Intent(context, CommonWebActivity.class);
                toWebView.putExtra("url", EndPoint.getAccountGrowthPage());
                toWebView.putExtra("title", " ");
                toWebView.putExtra("zoom", false);
                context.startActivity(toWebView);
            }
        } else if (uri.startsWith("mm://payments/cards/bind")) {
            if (!doInterceptLoginStatus(context)) {
                // Card binding goes through CPCNWrapperActivity instead of the plain web activity,
                // with the same blank title and zoom off.
                Intent toWebView = new Intent(context, CPCNWrapperActivity.class);
                toWebView.putExtra("url", EndPoint.getBindBankCardPage());
                toWebView.putExtra("title", " ");
                toWebView.putExtra("zoom", false);
                context.startActivity(toWebView);
            }
        } else if (uri.startsWith("mm://payments/is_registered")) {
            // Writes a placeholder payment account number onto the stored user and saves it. With
            // no user nothing changes, and this route never opens a screen.
            if (App.getUser() != null) {
                App.getUser().paymentAccountNumber = "any";
                App.saveUser(App.getUser());
            }
        } else if (uri.startsWith("mqq://")) {
            // Launching third-party apps is handed to AppLaunchWrapper.
            AppLaunchWrapper.launchQQ(context);
        } else if (uri.startsWith("weixin://")) {
            AppLaunchWrapper.launchWeixin(context);
        } else if (uri.startsWith("mm://browser")) {
            // The real target is read from the "uri" query parameter and passed through
            // EncoderUtil.decode before use.
            Map<String, String> params = UrlUtils.parseQueryParams(uri);
            // A missing parameter, or one that decodes to empty, opens nothing.
            if (params.get("uri") != null) {
                String realUrl = EncoderUtil.decode(params.get("uri"));
                if (!TextUtils.isEmpty(realUrl)) {
                    Intent intent = new Intent(context, CommonWebActivity.class);
                    intent.putExtra("url", realUrl);
                    intent.putExtra("title", " ");
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Decodes and logs image, title, summary and url in turn, then hands all four to
     * SocialShareHelper in that order.
     */
    private static void dealWithShare(Activity context, String urlStr) {
        Map<String, String> params = UrlUtils.parseQueryParams(urlStr);
        LogUtil.d("share to vendor");
        String imgUrl = EncoderUtil.decode(params.get("image"));
        LogUtil.d(imgUrl);
        String title = EncoderUtil.decode(params.get("title"));
        LogUtil.d(title);
        String detail = EncoderUtil.decode(params.get("summary"));
        LogUtil.d(detail);
        String url = EncoderUtil.decode(params.get("url"));
        LogUtil.d(url);
        SocialShareHelper.startShare(context, imgUrl, title, detail, url);
    }

    /**
     * Returns true when the caller must stop: either not logged in, or logged in with no user
     * object. In that case the account entry screen has already been opened; false means
     * navigation may go on.
     */
    private static boolean doInterceptLoginStatus(Activity aty) {
        if (!App.isLoggedIn() || App.getUser() == null) {
            Intent intent = new Intent(aty, InputAccountActivity.class);
            aty.startActivity(intent);
            return true;
        }
        return false;
    }
}
