/*
 * Shows one article in the inherited web view: loadData requests it with the id read from the
 * intent in onPrepareWebView, and the success callback sets the title and loads the wrapped HTML.
 */
package com.telvevo.android.mm.ui.discover;

import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Article;
import com.telvevo.android.mm.ui.other.CommonWebActivity;

public class ArticleActivity extends CommonWebActivity {


    private String articleId;
    private Article article;

    @Override
    public void onPrepareWebView() {
        articleId = getIntent().getStringExtra("id");
        // A single space keeps the toolbar title empty until the article's own title arrives.
        setToolbarTitle(" ");
    }

    @Override
    public void loadData() {
        super.loadData();
        showLoading();
        requestGet("", EndPoint.getArticleUrl(articleId), Article.class);
    }

    @Override
    public void onRequestSuccess(String id, Object extra) {
        super.onRequestSuccess(id, extra);
        article = (Article) extra;
        setToolbarTitle(article.title);
        String data = wrapHtml(article.text);
        webView.loadData(data, "text/html; charset=UTF-8", null);
    }

}
