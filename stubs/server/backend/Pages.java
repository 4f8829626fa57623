// Backend stand-in (not part of the app): the web pages the app opens in its web screens. Pages
// that only inform are a title and a paragraph; pages that change state are registered by the
// module that owns that state (with page(...) to build them).
package backend;

public class Pages {

    private static final String[][] INFO = {
            {"/mm/about/", "关于我们", "一家提供固定期限理财产品的平台。"},
            {"/mm/about/safety/", "安全保障", "资金由银行存管，账户与平台资金隔离。"},
            {"/mm/about/honor/", "荣誉资质", "平台所获的资质与荣誉。"},
            {"/mm/about/capital/", "监管信息", "平台的备案与监管信息。"},
            {"/mm/help/", "帮助中心", "常见问题：如何开户、充值、投资与提现。"},
            {"/mm/help/payments/", "充值限额说明", "各银行单笔与单日限额以银行卡页面所示为准。"},
            {"/mm/help/withdraw/", "提现说明", "提现在下一个工作日到账。"},
            {"/mm/help/project_rating/", "项目评级", "项目按风险由低到高分为五级。"},
            {"/mm/help/calculator/", "收益计算说明", "收益 = 本金 × 年化收益率 × 天数 / 360。"},
            {"/mm/help/guideline_p2p/", "指导意见", "有关网络借贷的指导意见。"},
            {"/mm/help/regulation_activities/", "管理办法", "有关信息中介机构业务活动的管理办法。"},
            {"/mm/help/regulation_loan/", "借贷规定", "有关民间借贷案件的若干规定。"},
            {"/mm/help/qq/", "QQ客服", "添加客服QQ号，工作日在线答疑。"},
            {"/mm/help/wechat/", "微信客服", "关注客服微信公众号，获取帮助。"},
            {"/mm/help/credit_rights/", "债权转让说明", "购买转让的债权，按剩余期限计息。"},
            {"/mm/help/credit_apply/", "转让须知", "持有的投资可按设定价格转让，成交后收取服务费。"},
            {"/mm/policies/terms/", "注册协议", "使用本服务即表示同意本协议。"},
            {"/mm/policies/privacy/", "隐私政策", "我们只为提供服务而使用您的信息。"},
            {"/mm/policies/credit_rights/", "债权转让协议", "转让双方就债权转让达成的协议。"},
    };

    Pages(Backend backend) {
        for (String[] p : INFO) {
            backend.route("GET", p[0], r -> page(p[1], "<p>" + p[2] + "</p>"));
        }
    }

    /** A plain HTML page with a title and a body. */
    public static Backend.Html page(String title, String body) {
        return new Backend.Html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }
}
