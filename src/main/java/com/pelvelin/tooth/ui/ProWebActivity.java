/*
 * Shows the service agreement page in a WebView. initViews binds the WebView, the title view and
 * the back button; initData configures the WebView through initWebView and then loads the
 * agreement address. TitleChromeClient copies each received page title into the header, and
 * AgreementWebViewClient is installed as the page client.
 */
package com.pelvelin.tooth.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.base.ActionActivity;

import unnamed.AgreementWebViewClient;
import unnamed.BackClickListener;

/**
 * 服务协议页面，使用webview显示
 */
public class ProWebActivity extends ActionActivity {

	private WebView webView;
	private TextView titleView;

	@Override
	protected void initViews() {
		setContentView(R.layout.pro_web);
		webView = (WebView) findView(R.id.pro_web);
		titleView = (TextView) findView(R.id.pro_title);
		findView(R.id.back).setOnClickListener(new BackClickListener(this));
	}


	@Override
	protected void initData() {
		initWebView();
		// The system property tooth.agreement.url overrides the address; the built-in default is
		// used when the property is absent.
		String url = System.getProperty("tooth.agreement.url", " http://test.access.app.example/orthodontic-html/resources/agreement");
		Log.e("url====", url);
		webView.loadUrl(url);

	}


	@SuppressLint("JavascriptInterface")
	protected void initWebView() {

		WebSettings webSettings = webView.getSettings();
		// 设置与js交互的权限
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true); // 支持放大缩小
		webSettings.setUseWideViewPort(true);
		// With no cache, the agreement is fetched fresh on every open.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 加载网页时禁止使用缓存文件

		// setMixedContentMode exists only from API 21 on, so older versions skip the call.
		if (Build.VERSION.SDK_INT >= 21) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		// Below 17 a page reaches every public method of an added object; from 17 on, only annotated ones.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.addJavascriptInterface(this, "dryork");
		}

		webSettings.setDomStorageEnabled(true);
		webView.setWebChromeClient(new TitleChromeClient());
		webView.setWebViewClient(new AgreementWebViewClient(this));

		// Each setWebChromeClient call replaces the previous client, so the client set here is the
		// one in effect.
		webView.setWebChromeClient(new TitleChromeClient());// 显示网页title

	}


	class TitleChromeClient extends WebChromeClient {

		private TitleChromeClient() {}

		@Override
		public void onReceivedTitle(WebView webView, String title) {
			super.onReceivedTitle(webView, title);
			// Runs for each title the page reports and shows it in the header bar.
			titleView.setText(title);
		}
	}

}
