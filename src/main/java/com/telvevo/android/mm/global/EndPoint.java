/*
 * Builds server addresses by joining a root from Constants with a fixed path and any arguments.
 * Every method picks one of two roots: the versioned REST base, or the plain base, which serves
 * token auth, upload and download parameters, and the /mm/ and /payments/ pages. Constants is read
 * on each call, so results follow Deployment.isRelease at call time. Arguments are concatenated as
 * given, so a null becomes the text null in the result, and only some arguments pass through
 * EncoderUtil.encode first.
 */
package com.telvevo.android.mm.global;

import com.telvevo.android.mm.util.EncoderUtil;

public class EndPoint {

    /**
     * Joins the plain base and uri, adding a slash only when uri lacks one, so both users/ and
     * /users/ become base plus /users/. An empty uri gives base plus a slash, and a null uri
     * throws NullPointerException at startsWith.
     */
    public static String getRequestUrl(String uri) {
        StringBuffer sb = new StringBuffer();
        String baseUrl = Constants.getBaseRestUrl();
        sb.append(baseUrl);
        if (!uri.startsWith("/")) {
            sb.append("/");
        }
        sb.append(uri);
        return sb.toString();
    }

    /**
     * Uses the same joining rule as getRequestUrl but on the versioned base, so uri home/ becomes
     * base plus /api/v1/home/.
     */
    public static String getRequestUrlByVersion(String uri) {
        StringBuffer sb = new StringBuffer();
        String baseUrl = Constants.getBaseRestUrlByVersion();
        sb.append(baseUrl);
        if (!uri.startsWith("/")) {
            sb.append("/");
        }
        sb.append(uri);
        return sb.toString();
    }

    /**
     * Writes the /api/v1 prefix by hand on the plain base, so it matches getBaseRestUrlByVersion
     * only while Constants keeps that version string.
     */
    public static String getIsRegisteredUrl() {
        return Constants.getBaseRestUrl() + "/api/v1/is_registered/";
    }

    /**
     * Token sign-in and refresh sit on the unversioned base, outside the /api/v1 tree.
     */
    public static String getSigninUrl() {
        return Constants.getBaseRestUrl() + "/api-token-auth/";
    }

    public static String getRefreshTokenUrl() {
        return Constants.getBaseRestUrl() + "/api-token-refresh/";
    }

    public static String getSendSmsUrl() {
        return Constants.getBaseRestUrlByVersion() + "/send_sms/";
    }

    /**
     * Uses the bare users collection path; appending a uid and a slash, as geUserInfoUrl does,
     * addresses one user.
     */
    public static String geRegisterUserUrl() {
        return Constants.getBaseRestUrlByVersion() + "/users/";
    }

    public static String geResetPwdUrl() {
        return Constants.getBaseRestUrlByVersion() + "/users/reset_password/";
    }

    /**
     * The uid goes raw between /users/ and the closing slash: uid 42 gives versioned base plus
     * /users/42/, and a null uid gives /users/null/.
     */
    public static String geUserInfoUrl(String uid) {
        return Constants.getBaseRestUrlByVersion() + "/users/" + uid + "/";
    }

    /**
     * The key passes through EncoderUtil.encode before it becomes the filename query value; the
     * OSS variant below follows the same pattern with a different path segment.
     */
    public static String getUploadToS3Url(String key) {
        return Constants.getBaseRestUrl() + "/upload_params/s3/?filename=" + EncoderUtil.encode(key);
    }

    public static String getUploadToOSSUrl(String key) {
        return Constants.getBaseRestUrl() + "/upload_params/oss/?filename=" + EncoderUtil.encode(key);
    }

    /**
     * Unlike the upload routes, the key here fills the url parameter, again after
     * EncoderUtil.encode.
     */
    public static String getDonwloadParamUrl(String key) {
        return Constants.getBaseRestUrl() + "/download_url/oss/?url=" + EncoderUtil.encode(key);
    }

    public static String getModifyPasswordUrl(String uid) {
        return Constants.getBaseRestUrlByVersion() + "/users/" + uid + "/password/";
    }

    public static String getOrderUri(String uid) {
        return Constants.getBaseRestUrlByVersion() + "/users/" + uid + "/orders/";
    }

    /**
     * The principal, interest and frozen lists under /balance/ take no uid, unlike the user-scoped
     * routes around them.
     */
    public static String getPrincipalUri() {
        return Constants.getBaseRestUrlByVersion() + "/balance/principal/";
    }

    public static String getInterestListUri() {
        return Constants.getBaseRestUrlByVersion() + "/balance/interest/";
    }

    public static String getFrozenListUri() {
        return Constants.getBaseRestUrlByVersion() + "/balance/frozen/";
    }

    public static String getInvestUri(String uid) {
        return Constants.getBaseRestUrlByVersion() + "/users/" + uid + "/investments/";
    }

    /**
     * Lookups by id share one shape: collection segment, raw id, then a trailing slash. For
     * example, id 7 gives versioned base plus /orders/7/.
     */
    public static String getOrderByPkUrl(String id) {
        return Constants.getBaseRestUrlByVersion() + "/orders/" + id + "/";
    }

    public static String getInvestByPkUrl(String id) {
        return Constants.getBaseRestUrlByVersion() + "/investments/" + id + "/";
    }

    public static String getTransactionByPkUrl(String id) {
        return Constants.getBaseRestUrlByVersion() + "/transactions/" + id + "/";
    }

    public static String geHomeUrl() {
        return Constants.getBaseRestUrlByVersion() + "/home/";
    }

    public static String getDiscoverUrl() {
        return Constants.getBaseRestUrlByVersion() + "/discover/";
    }

    public static String getSpecialUrl(String id) {
        return Constants.getBaseRestUrlByVersion() + "/specials/" + id + "/";
    }

    /**
     * Same path as getOrderByPkUrl without an id, which is the orders collection itself.
     */
    public static String getCreateOrderUrl() {
        return Constants.getBaseRestUrlByVersion() + "/orders/";
    }

    public static String getProductUrlPKUrl(String id) {
        return Constants.getBaseRestUrlByVersion() + "/products/" + id + "/";
    }

    public static String getFeaturedUrl() {
        return Constants.getBaseRestUrlByVersion() + "/featured/";
    }

    public static String getCardUrl(String id) {
        return Constants.getBaseRestUrlByVersion() + "/cards/" + id + "/";
    }

    public static String getArticleUrl(String id) {
        return Constants.getBaseRestUrlByVersion() + "/articles/" + id + "/";
    }

    public static String getBalanceByPkUrl(String uid) {
        return Constants.getBaseRestUrlByVersion() + "/users/" + uid + "/balance/";
    }

    public static String getMoneyRecordUrl(String uid) {
        return Constants.getBaseRestUrlByVersion() + "/users/" + uid + "/transactions/";
    }

    /**
     * The number is appended to the query as given, without EncoderUtil.encode, so the caller must
     * pass a value already valid in a query string.
     */
    public static String getValidateIdcardUrl(String id_card_number) {
        return Constants.getBaseRestUrlByVersion() + "/validate/id_card_number/?id_card_number=" + id_card_number;
    }

    /**
     * Takes a uid, not a card number, and places it in a /users/uid/validate/ path.
     */
    public static String getEmailValidateIdcardUrl(String uid) {
        return Constants.getBaseRestUrlByVersion() + "/users/" + uid + "/validate/";
    }

    public static String getMessageStatusUrl(String uid) {
        return Constants.getBaseRestUrlByVersion() + "/users/" + uid + "/notifications/status/";
    }

    public static String getNotificationUrl(String uid) {
        return Constants.getBaseRestUrlByVersion() + "/users/" + uid + "/notifications/";
    }

    public static String getCalendarUrl(String uid) {
        return Constants.getBaseRestUrlByVersion() + "/users/" + uid + "/calendar/";
    }

    public static String getFeedbackUrl() {
        return Constants.getBaseRestUrlByVersion() + "/issues/";
    }

    /**
     * Here mobile=1 is a fixed flag, and the mobile argument fills phone_number instead. Only name
     * goes through EncoderUtil.encode; mobile and id_card_number are appended as given.
     */
    public static String getOpenAccountPage(String mobile, String name, String id_card_number) {
        return Constants.getBaseRestUrl() + "/payments/register/?mobile=1&name=" + EncoderUtil.encode(name) + "&phone_number=" + mobile + "&id_card_number=" + id_card_number;
    }

    /**
     * The amount is appended as given, so 100 gives plain base plus
     * /payments/recharge/?mobile=1&amount=100; the withdraw page uses the same shape.
     */
    public static String getRechargePage(String amount) {
        return Constants.getBaseRestUrl() + "/payments/recharge/?mobile=1&amount=" + amount;
    }

    public static String getWithdrawPage(String amount) {
        return Constants.getBaseRestUrl() + "/payments/withdraw/?mobile=1&amount=" + amount;
    }

    /**
     * Static page routes sit under /mm/ on the unversioned base and take no arguments.
     */
    public static String getAboutPage() {
        return Constants.getBaseRestUrl() + "/mm/about/";
    }

    public static String getHelpPage() {
        return Constants.getBaseRestUrl() + "/mm/help/";
    }

    public static String getProtocolPage() {
        return Constants.getBaseRestUrl() + "/mm/policies/terms/";
    }

    public static String getPrivacyPage() {
        return Constants.getBaseRestUrl() + "/mm/policies/privacy/";
    }

    public static String getPaymentInfoPage() {
        return Constants.getBaseRestUrl() + "/mm/help/payments/";
    }

    public static String getWithdrawInfoPage() {
        return Constants.getBaseRestUrl() + "/mm/help/withdraw/";
    }

    /**
     * The uid becomes the user_id query value without encoding.
     */
    public static String getInvitePage(String uid) {
        return Constants.getBaseRestUrl() + "/mm/invite/?user_id=" + uid;
    }

    /**
     * Uses an /x/ prefix rather than /mm/, with the same unencoded user_id query.
     */
    public static String getInviteesPage(String uid) {
        return Constants.getBaseRestUrl() + "/x/invitees/?user_id=" + uid;
    }

    public static String getRiskEstimatePage() {
        return Constants.getBaseRestUrl() + "/mm/risk_assessment_201605/";
    }

    public static String getProguctRatingPage() {
        return Constants.getBaseRestUrl() + "/mm/help/project_rating/";
    }

    public static String getCalculatorHelpPage() {
        return Constants.getBaseRestUrl() + "/mm/help/calculator/";
    }

    public static String getCouponHelpPage() {
        return Constants.getBaseRestUrl() + "/mm/help/coupons/";
    }

    public static String getLawsHelpGuideLinePage() {
        return Constants.getBaseRestUrl() + "/mm/help/guideline_p2p/";
    }

    public static String getLawsHelpRegulationActivitiesPage() {
        return Constants.getBaseRestUrl() + "/mm/help/regulation_activities/";
    }

    public static String getLawsHelpRegulationLoanPage() {
        return Constants.getBaseRestUrl() + "/mm/help/regulation_loan/";
    }

    /**
     * The card list is on the versioned base, while the bind and unbind routes are pages on the
     * plain base that carry mobile=1.
     */
    public static String getBankCardsUrl() {
        return Constants.getBaseRestUrlByVersion() + "/payments/cards/";
    }

    /**
     * Places pid between /products/ and /orders/ on the versioned base.
     */
    public static String getBuyRecordUrl(String pid) {
        return Constants.getBaseRestUrlByVersion() + "/products/" + pid + "/orders/";
    }

    public static String getProductHistoryUrl() {
        return Constants.getBaseRestUrlByVersion() + "/products/history/";
    }

    public static String getCouponUrl(String uid) {
        return Constants.getBaseRestUrlByVersion() + "/users/" + uid + "/coupons/";
    }

    public static String getCashBonusUrl(String uid) {
        return Constants.getBaseRestUrlByVersion() + "/users/" + uid + "/redpackets/";
    }

    public static String getRaiseInterestUrl(String uid) {
        return Constants.getBaseRestUrlByVersion() + "/users/" + uid + "/raiseinterests/";
    }

    /**
     * Unlike the user-scoped redpackets list, this path keys on an id under /acquirement/ and
     * takes no uid.
     */
    public static String getCashBonusApplyUrl(String id) {
        return Constants.getBaseRestUrlByVersion() + "/acquirement/redpackets/" + id + "/";
    }

    public static String getBindBankCardPage() {
        return Constants.getBaseRestUrl() + "/payments/cards/bind/?mobile=1";
    }

    public static String getRedeemCodeUrl() {
        return Constants.getBaseRestUrlByVersion() + "/activities/redeem_code/";
    }

    public static String getAccountGrowthPage() {
        return Constants.getBaseRestUrl() + "/mm/accounts/growth/";
    }

    public static String getQQPage() {
        return Constants.getBaseRestUrl() + "/mm/help/qq/";
    }

    public static String getWeixinPage() {
        return Constants.getBaseRestUrl() + "/mm/help/wechat/";
    }

    public static String getSendContractEmailUrl() {
        return Constants.getBaseRestUrlByVersion() + "/send_email/";
    }

    public static String getCreditRightDescPage() {
        return Constants.getBaseRestUrl() + "/mm/help/credit_rights/";
    }

    public static String getTradeDescPage() {
        return Constants.getBaseRestUrl() + "/mm/help/credit_apply/";
    }

    public static String getTradeAgreementPage() {
        return Constants.getBaseRestUrl() + "/mm/policies/credit_rights/";
    }

    public static String getSafetyPage() {
        return Constants.getBaseRestUrl() + "/mm/about/safety/";
    }

    /**
     * The list of applies uses applies_query, while a single apply is read through
     * getTradeDetailByPkUrl at /applies/ plus its id.
     */
    public static String getCreditRightListUri() {
        return Constants.getBaseRestUrlByVersion() + "/applies_query/";
    }

    public static String getMyTradeListUri() {
        return Constants.getBaseRestUrlByVersion() + "/credit_rights/";
    }

    /**
     * The history of applies is user-scoped: uid sits between /users/ and /history/applies/.
     */
    public static String getMyTradeHistoryUri(String uid) {
        return Constants.getBaseRestUrlByVersion() + "/users/" + uid + "/history/applies/";
    }

    public static String getTradeDetailByPkUrl(String cid) {
        return Constants.getBaseRestUrlByVersion() + "/applies/" + cid + "/";
    }

    public static String getTradeApplyUrl() {
        return Constants.getBaseRestUrlByVersion() + "/credit_apply/";
    }

    public static String getYGBProductListUrl() {
        return Constants.getBaseRestUrlByVersion() + "/products/exclusive/";
    }

    public static String getProductsUrl() {
        return Constants.getBaseRestUrlByVersion() + "/products/";
    }

    /**
     * The id sits in the path before /unbind/, and the mobile=1 query follows the trailing slash.
     */
    public static String getUnbindBankCardPage(String id) {
        return Constants.getBaseRestUrl() + "/payments/cards/" + id + "/unbind/?mobile=1";
    }

    public static String getAboutHonorPage() {
        return Constants.getBaseRestUrl() + "/mm/about/honor/";
    }

    public static String getAboutCapitalPage() {
        return Constants.getBaseRestUrl() + "/mm/about/capital/";
    }

    /**
     * Check-in and loan, like the other /mm/ pages, are plain-base paths ending in a slash with no
     * query.
     */
    public static String getCheckinPage() {
        return Constants.getBaseRestUrl() + "/mm/checkin/";
    }

    public static String getLoanPage() {
        return Constants.getBaseRestUrl() + "/mm/loan/";
    }
}
