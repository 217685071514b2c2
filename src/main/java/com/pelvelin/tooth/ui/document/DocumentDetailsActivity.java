/*
 * Shows a case record as a web page loaded from the url extra, with buttons to close, to edit the
 * record named by the id extra, or to share it through the server. The WebView is configured
 * before the page loads, and its chrome client copies each page title into the header text.
 */
package com.pelvelin.tooth.ui.document;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.base.ActionActivity;
import com.torvenex.developtools.ViewUtils;

import unnamed.ActivityRouter;
import unnamed.ApiService;
import unnamed.DocumentWebViewClient;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.OrthodonticRetrofitProvider;
import unnamed.ShareDocumentSubscriber;

public class DocumentDetailsActivity extends ActionActivity implements View.OnClickListener {

    private WebView webView;
    private TextView titleText;
    private String documentId;

    @Override
    protected void initViews() {
        setContentView(R.layout.document_web);
        titleText = findView(R.id.document_web_title);
        webView = findView(R.id.document_webview);
    }

    @Override
    protected void initData() {
        ViewUtils.setListenser(this, findView(R.id.document_web_close), findView(R.id.document_web_edit), findView(R.id.document_web_share));
        initWebView();
        // The id is kept for edit and share, while the url is used only to load the page.
        documentId = getIntent().getStringExtra("id");
        Log.e("url====", getIntent().getStringExtra("url"));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @SuppressLint("JavascriptInterface")
    protected void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        // The cache is bypassed, so every open fetches the page again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, a page may not load mixed content, so insecure subresources are
            // never loaded.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Below 17 a page reaches every public method of an added object; from 17 on, only annotated ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Page scripts reach this activity under the name dryork.
            webView.addJavascriptInterface(this, "dryork");
        }
        settings.setDomStorageEnabled(true);
        //如不设置WebChromeClient，则WebView无法处理js的Alert事件
        webView.setWebChromeClient(new TitleChromeClient());
        // DocumentWebViewClient receives this activity and handles page navigation.
        webView.setWebViewClient(new DocumentWebViewClient(this));
        webView.setWebChromeClient(new TitleChromeClient());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.document_web_close:
                finish();
                break;
            case R.id.document_web_edit:
                ActivityRouter.openEditDocument(this, documentId);
                break;
            case R.id.document_web_share:
                shareDocument(documentId);
                break;
        }
    }

    public static TextView getTitleText(DocumentDetailsActivity context) {
        return context.titleText;
    }

    // 分享病历
    private void shareDocument(String documentId) {
        // The loading view is shown first, and ShareDocumentSubscriber handles the response on the
        // main thread.
        ViewUtils.viewVisible(loadingView);
        new OrthodonticRetrofitProvider().getRetrofit().create(ApiService.class).shareDocument(documentId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareDocumentSubscriber(this));
    }

    /**
     * An inner, non-static class so it can write the activity's titleText; the private constructor
     * means only this activity creates it.
     */
    class TitleChromeClient extends WebChromeClient {
        private TitleChromeClient() {}

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            titleText.setText(title);
        }
    }
}
