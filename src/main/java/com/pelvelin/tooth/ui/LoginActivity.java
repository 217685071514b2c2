/*
 * Runs a QR-code login: each time the screen resumes it requests a temporary QR code for the
 * device's ANDROID_ID, and the phone-login button then logs in with the stored code if it has not
 * expired. Network calls run on the io scheduler and deliver to observer objects on the main
 * thread. The static accessors are the only way code outside this class can read or set its
 * private fields. onStop clears isActive and polling.
 */
package com.pelvelin.tooth.ui;

import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.base.ActionActivity;
import com.pelvelin.tooth.bean.DentistResponse;
import com.torvenex.developtools.ViewUtils;

import unnamed.ActivityRouter;
import unnamed.OrthodonticRetrofitProvider;
import unnamed.ApiService;
import unnamed.CommonUtils;
import unnamed.DentistLoginObserver;
import io.reactivex.schedulers.Schedulers;
import unnamed.LoginAgreementCheckListener;
import unnamed.LoginHandlerCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.PollingTask;
import unnamed.PrefsStore;
import unnamed.QrCodeObserver;

public class LoginActivity extends ActionActivity implements View.OnClickListener {
    /**
     * Cleared in onStop and set again in onResume.
     */
    private boolean isActive = true;
    private ImageView qrCodeImage, avatarImage;
    private TextView tipText, phoneText, phoneCodeText;
    private RelativeLayout qrCodeLayout;
    private CheckBox agreeCheck;
    /**
     * Both stay 0 until setStartTime and setExpireDuration set them; loginByCode checks the
     * elapsed time against them.
     */
    private long startTime, expireDuration;
    private String loginCode;
    /**
     * Set by startPolling, cleared in onStop and readable through isPolling.
     */
    private boolean polling;
    /**
     * Starts at 5; decrementCountdown lowers it before returning, so the first call returns 4.
     */
    private int countdown = 5;
    private Handler handler;
    private DentistResponse dentistResult, userInfo;

    /**
     * Setters like this return the value they store, so a caller can assign it and use it in one
     * expression.
     */
    public static int setCountdown(LoginActivity activity, int countdown) {
        activity.countdown = countdown;
        return countdown;
    }

    public static long setExpireDuration(LoginActivity activity, long duration) {
        activity.expireDuration = duration;
        return duration;
    }

    public static CheckBox getAgreeCheck(LoginActivity activity) {
        return activity.agreeCheck;
    }

    public static DentistResponse setDentistResult(LoginActivity activity, DentistResponse result) {
        activity.dentistResult = result;
        return result;
    }

    public static void invokeLoginByCode(LoginActivity activity, String code) {
        activity.loginByCode(code);
    }

    public static boolean setActive(LoginActivity activity, boolean active) {
        activity.isActive = active;
        return active;
    }

    public static long setStartTime(LoginActivity activity, long startTime) {
        activity.startTime = startTime;
        return startTime;
    }

    public static String setLoginCode(LoginActivity activity, String code) {
        activity.loginCode = code;
        return code;
    }

    public static void invokeFetchQrCode(LoginActivity activity) {
        activity.fetchQrCode();
    }

    public static ImageView getQrCodeImage(LoginActivity activity) {
        return activity.qrCodeImage;
    }

    public static int decrementCountdown(LoginActivity activity) {
        return --activity.countdown;
    }

    public static boolean isActive(LoginActivity activity) {
        return activity.isActive;
    }

    public static String getLoginCode(LoginActivity activity) {
        return activity.loginCode;
    }

    public static void invokeStartPolling(LoginActivity activity) {
        activity.startPolling();
    }

    public static DentistResponse getDentistResult(LoginActivity activity) {
        return activity.dentistResult;
    }

    public static ImageView getAvatarImage(LoginActivity activity) {
        return activity.avatarImage;
    }

    public static TextView getTipText(LoginActivity activity) {
        return activity.tipText;
    }

    public static TextView getPhoneText(LoginActivity activity) {
        return activity.phoneText;
    }

    public static RelativeLayout getQrCodeLayout(LoginActivity activity) {
        return activity.qrCodeLayout;
    }

    public static TextView getPhoneCodeText(LoginActivity activity) {
        return activity.phoneCodeText;
    }

    public static boolean isPolling(LoginActivity activity) {
        return activity.polling;
    }

    public static int getCountdown(LoginActivity activity) {
        return activity.countdown;
    }

    public static Handler getHandler(LoginActivity activity) {
        return activity.handler;
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_login);
        qrCodeLayout = (RelativeLayout) findView(R.id.qr_code_layout);
        avatarImage = (ImageView) findView(R.id.login_avatar);
        tipText = (TextView) findView(R.id.login_tip);
        phoneText = (TextView) findView(R.id.login_phone);
        qrCodeImage = (ImageView) findView(R.id.qr_code);
        phoneCodeText = (TextView) findView(R.id.login_phone_code);
        agreeCheck = (CheckBox) findView(R.id.pro_check);
    }

    @Override
    protected void initData() {
        TextView proText = (TextView) findView(R.id.pro_text);
        proText.setText(Html.fromHtml("<u>牙E宝服务协议</u>"));
        ViewUtils.setListenser(this, phoneText, phoneCodeText, proText);
        agreeCheck.setOnCheckedChangeListener(new LoginAgreementCheckListener(this));
        // Handler(Callback) binds to the looper of the thread running initData, and
        // LoginHandlerCallback handles its messages.
        handler = new Handler(new LoginHandlerCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored dentist and a fresh QR code are loaded on every resume, not only at creation,
        // so coming back to this screen requests a new code.
        userInfo = PrefsStore.loadDentist(this);
        isActive = true;
        fetchQrCode();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_phone:
                loginByCode(loginCode);
                break;
            case R.id.login_phone_code:
                ActivityRouter.openPhoneCode(this);
                break;
            case R.id.pro_text:
                ActivityRouter.openProWeb(this);
                break;
            default:
                break;
        }
    }

    private void fetchQrCode() {
        ViewUtils.viewVisible(loadingView);
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // The request runs on the io scheduler and the result is delivered on the main thread,
        // where Android allows QrCodeObserver to update views.
        new OrthodonticRetrofitProvider().getRetrofit().create(ApiService.class)
                .getTmpQrcode(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QrCodeObserver(this));
    }

    private void loginByCode(String code) {
        long currentTime = System.currentTimeMillis();
        // Example: with startTime 1000 and expireDuration 60000, a tap at 61000 passes and one at
        // 61001 is rejected. Before either field is set both are 0, so every tap is rejected.
        if (currentTime - startTime > expireDuration) {
            showToast("登录码已过期，请重新进入获取登录二维码");
            return;
        }
        new OrthodonticRetrofitProvider().getRetrofit().create(ApiService.class)
                .loginByQrcode(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DentistLoginObserver(this));
    }

    private void startPolling() {
        // Thread.start happens after the write, so isPolling already returns true when the task
        // begins running.
        polling = true;
        new Thread(new PollingTask(this)).start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("点击跳转", CommonUtils.formatTimestamp(System.currentTimeMillis()) + "=====执行finish的stop=======");
        // onResume restores isActive to true, but polling stays false until startPolling runs
        // again.
        isActive = false;
        polling = false;
    }
}
