/*
 * Shows the dentist's introduction page in a WebView loaded from the "url" extra, and lets that
 * page switch to an edit page and save. The header button's label holds the mode. "编辑" loads the
 * edit URL. In the other mode, "from" equal to "2" fetches dentist info through
 * DentistIntroSubscriber. Otherwise, if the current page matches the edit URL's scheme and host,
 * the page's saveDentIntroduction script is called with the token, app version and user agent. The
 * page reports back through saveDentist on the "dryork" JavaScript interface. When the page asks
 * to choose a file, the native picker is used instead: a permission request leads to result codes
 * 0, 1 or 28, then a thumbnail file, then an upload handled by DentistIntroUploadListener.
 */
package com.pelvelin.tooth.ui.dentist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.base.ActionActivity;
import com.pelvelin.tooth.bean.DentistResponse;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.tools.ImageUtils;
import com.torvenex.developtools.tools.MobileUtils;
import com.torvenex.developtools.tools.TextTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiService;
import unnamed.DentistIntroLoadTask;
import unnamed.DentistIntroSubscriber;
import unnamed.DentistIntroUploadListener;
import unnamed.DentistIntroWebViewClient;
import unnamed.DialogUtils;
import unnamed.ImagePickHelper;
import unnamed.OrthodonticRetrofitProvider;
import unnamed.PermissionHelper;
import unnamed.PicDialog;
import unnamed.PicUploader;
import unnamed.PrefsStore;
import unnamed.SelectItem;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DentistIntroActivity extends ActionActivity implements View.OnClickListener, PicDialog.OnPicPickListener {

    private WebView webView;
    private TextView editButton;
    private DentistResponse dentist;
    /**
     * The "from" intent extra. It sets the starting button label and how the done button submits.
     */
    private String from;

    private PicUploader imageUploader;

    @Override
    protected void initViews() {
        setContentView(R.layout.dentist_intro_web);
        webView = (WebView) findView(R.id.dentist_intro_webview);
        editButton = (TextView) findView(R.id.dentist_intro_web_edit);
    }

    @Override
    protected void initData() {
        imageUploader = new PicUploader(this);
        ViewUtils.setListenser(this, findView(R.id.dentist_intro_web_back), editButton);
        initWebView();
        dentist = PrefsStore.loadDentist(this);
        from = getIntent().getStringExtra("from");
        // "1" opens in view mode with the edit label. Any other value, including a missing extra,
        // starts in the done mode.
        if ("1".equals(from)) {
            editButton.setText("编辑");
        } else {
            editButton.setText("完成");
        }

        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @SuppressLint("JavascriptInterface")
    protected void initWebView() {
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote WebView debugging follows the app's debuggable flag, so it is on only in
            // debuggable builds.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // 设置与js交互的权限
        settings.setJavaScriptEnabled(true);
        // 设置允许JS弹窗
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置允许缩放
        settings.setSupportZoom(true);
        // 扩大比例的缩放
        settings.setUseWideViewPort(true);
        //不使用缓存，只从网络获取数据.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21, compatibility mode lets an https page load some http content instead of
            // blocking all of it.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//兼容https和http
        }

        // Exposes this activity to page scripts as "dryork". On API 17 and later only
        // @JavascriptInterface methods are callable, which here means saveDentist.
        webView.addJavascriptInterface(this, "dryork");
        // 开启DOM存储
        settings.setDomStorageEnabled(true);

        webView.setWebViewClient(new DentistIntroWebViewClient(this));

        webView.setWebChromeClient(new IntroWebChromeClient());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dentist_intro_web_back:
                finish();
                break;
            case R.id.dentist_intro_web_edit:
                // The mode is read back from the button text, so these labels must match the ones
                // set in initData.
                if ("编辑".equals(editButton.getText().toString())) {
                    webView.loadUrl(dentist.getEditIntroduction());
                } else {
                    if ("2".equals(from)) {
                        submitIntroduction(true);
                    } else if (isIntroductionPage(webView.getUrl())) {
                        String token = PrefsStore.loadDentist(this).getToken();
                        // The page's saveDentIntroduction function receives the token, version
                        // name, user agent and the literal 'yeb'. It runs only after the host
                        // check above passes.
                        webView.loadUrl("javascript:saveDentIntroduction('" + token + "','" + MobileUtils.getVersionName(this) + "','" + MobileUtils.getUserAgent(this) + "','yeb')");
                    }
                }

                break;
            default:

                break;
        }
    }

    /**
     * Compares only scheme and host, case-insensitively, against the edit URL. Pages that differ
     * only in path or query match, while http against https does not.
     */
    private boolean isIntroductionPage(String url) {
        String editUrl = dentist == null ? null : dentist.getEditIntroduction();
        // With no dentist, no edit URL or no current URL this returns false, so no script is
        // injected.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(editUrl)) {
            return false;
        }
        Uri current = Uri.parse(url);
        Uri edit = Uri.parse(editUrl);
        return current.getHost() != null && current.getHost().equalsIgnoreCase(edit.getHost())
                && current.getScheme() != null && current.getScheme().equalsIgnoreCase(edit.getScheme());
    }

    private void submitIntroduction(boolean finish) {
        // loadingView is shown before the request. DentistIntroSubscriber gets the finish flag.
        ViewUtils.viewVisible(loadingView);
        new OrthodonticRetrofitProvider().getRetrofit().create(ApiService.class)
                .getDentistInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DentistIntroSubscriber(this, finish));
    }


    /**
     * Page scripts call this on a WebView background thread. That is why the success path posts
     * DentistIntroLoadTask through runOnUiThread, while a non-zero code shows msg.
     */
    @JavascriptInterface
    public void saveDentist(int code, String msg) {
        Log.e("url====", "保存信息: " + code + "-------" + msg);
        if (code == 0) {
            runOnUiThread(new DentistIntroLoadTask(DentistIntroActivity.this));
        } else {
            showToast(msg);
        }

    }

    class IntroWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            ((TextView) findView(R.id.document_web_title)).setText(title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.e("show====", message + "========");
            showToast(message);
            // Cancelling completes the script's alert without a native dialog. Returning true
            // marks it as handled, and the message shows as a toast instead.
            result.cancel();
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (filePathCallback != null) {
                // Answering null ends the page's pending chooser request at once. The picked image
                // then goes through the native upload, not back to the page.
                filePathCallback.onReceiveValue(null);
            }
            pickImage();
            return true;
        }

    }

    private void pickImage() {
        List<SelectItem> menus = new ArrayList<>();
        SelectItem item = new SelectItem();
        // Here "1" is the camera and "2" the album, the reverse of DentistInfoActivity's avatar
        // menu.
        item.value = "1";
        item.label = "拍照";
        menus.add(item);
        item = new SelectItem();
        item.value = "2";
        item.label = "从相册选择";
        menus.add(item);
        DialogUtils.showSelectDialog(this, this, "图片", menus);
    }

    @Override
    public void onPicPick(PicDialog dialog, String name, String value, int position) {
        dialog.dismiss();
        // parseInt throws on non-numeric values. Only "1" and "2" are offered by pickImage.
        switch (Integer.parseInt(value)) {
            case 1: // 拍照
                PermissionHelper.requestCameraPermission(this);
                break;
            case 2:// 从相册选择
                PermissionHelper.requestStoragePermission(this);
                break;
            default:

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Codes 0, 1 and 28 all take the same path. ImagePickHelper gets the code to resolve
            // the image.
            switch (requestCode) {
                case 0:
                    handleImageResult(requestCode, data);
                    break;
                case 1:
                    handleImageResult(requestCode, data);
                    break;
                case 28:
                    handleImageResult(requestCode, data);
                    break;
                default:
                    break;
            }
        }
    }

    private void handleImageResult(int requestCode, Intent data) {
        String picturePath = ImagePickHelper.getPicturePath(this, data, requestCode);
        if (TextTools.isEmpty(picturePath)) {
            showToast("获取图片失败，请稍候再试");
        } else {
            // The file uploaded is the one at the path returned by
            // ImageUtils.getDegreeZeroThumbnail, not the original picture path.
            File newFile = new File(ImageUtils.getDegreeZeroThumbnail(this, picturePath));
            ViewUtils.viewVisible(loadingView);
            imageUploader.uploadImage(newFile, "dentist");
            // The upload uses the tag "dentist". The listener gets this activity, so it can use
            // the static accessors below.
            imageUploader.setCallback(new DentistIntroUploadListener(this));
        }
    }

    /**
     * These static accessors expose private fields and submitIntroduction for a given instance.
     */
    public static DentistResponse getDentist(DentistIntroActivity activity) {
        return activity.dentist;
    }

    public static void submitIntroduction(DentistIntroActivity activity, boolean finish) {
        activity.submitIntroduction(finish);
    }

    public static TextView getEditButton(DentistIntroActivity activity) {
        return activity.editButton;
    }

    public static WebView getWebView(DentistIntroActivity activity) {
        return activity.webView;
    }
}
