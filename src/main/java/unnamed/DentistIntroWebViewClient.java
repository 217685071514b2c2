/*
 * Tracks page loads in the intro web view: the loading view shows when a page starts and hides
 * when it finishes. The edit button reads 编辑 when the finished url equals the dentist's
 * introduction url, and 完成 for any other page.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvelin.tooth.ui.dentist.DentistIntroActivity;
import com.torvenex.developtools.ViewUtils;

public class DentistIntroWebViewClient extends WebViewClient {
	private final DentistIntroActivity activity;

	public DentistIntroWebViewClient(DentistIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		ViewUtils.viewVisible(activity.loadingView);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		ViewUtils.viewGone(activity.loadingView);

		Log.e("url====", url);
		// This is an exact string compare, so any difference, such as an added query, counts as
		// another page.
		if (DentistIntroActivity.getDentist(activity).getIntroduction().equals(url)) {
			DentistIntroActivity.getEditButton(activity).setText("编辑");
		} else {
			DentistIntroActivity.getEditButton(activity).setText("完成");
		}
	}
}
