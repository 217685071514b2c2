/*
 * Shows a share page in a WebView and forwards it to WeChat. initData parses the shareInfo extra,
 * sets the header text and loads the page url with JavaScript and DOM storage turned on. The share
 * button opens a choice dialog. onShareChoice then passes the page's url, title, description and
 * image, together with the app icon, to ShareManager.
 */
package com.pelvelin.tooth.ui.document;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.base.ActionActivity;
import com.pelvelin.tooth.bean.ShareAppResponse;
import com.torvenex.developtools.ViewUtils;

import unnamed.DialogUtils;
import unnamed.RecommendDialog;
import unnamed.ShareChromeClient;
import unnamed.ShareManager;
import unnamed.ShareWebViewClient;

/**
 * Shows a document's share page ("shareInfo" JSON: title, desc, imgUrl, url; header text "title")
 * and sends it to WeChat friends or timeline.
 */
public class ShareDocumentActivity extends ActionActivity implements View.OnClickListener, RecommendDialog.OnShareChoiceListener {

    private WebView webView;
    private ShareAppResponse shareInfo;

    @Override
    protected void initViews() {
        setContentView(R.layout.share_web);
        webView = findView(R.id.share_webview);
    }

    @Override
    protected void initData() {
        shareInfo = parseObject(getIntent(), "shareInfo", ShareAppResponse.class);
        ((TextView) findView(R.id.share_web_title)).setText(getIntent().getStringExtra("title"));
        ViewUtils.setListenser(this, findView(R.id.share_web_close), findView(R.id.share_web_share));
        WebSettings settings = webView.getSettings();
        // WebView starts with both switched off. Turning them on lets the page run scripts and use
        // local storage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new ShareWebViewClient(this));
        webView.setWebChromeClient(new ShareChromeClient(this));
        webView.loadUrl(shareInfo.getUrl());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_web_close:
                finish();
                break;
            case R.id.share_web_share:
                DialogUtils.showRecommendDialog(this, this);
                break;
        }
    }

    // 0 WeChat friends, 1 timeline
    @Override
    public void onShareChoice(RecommendDialog dialog, int type) {
        dialog.dismiss();
        // A type of 1 selects the timeline; any other value sends to friends. The app icon goes as
        // a resource id alongside the remote image url.
        new ShareManager().shareWebpage(this, shareInfo.getUrl(), shareInfo.getTitle(), shareInfo.getDesc(),
                shareInfo.getImgUrl(), R.mipmap.ic_launcher, type == 1, null);
    }
}
