/*
 * Drives a phone-number login screen. initViews binds the layout's fields, and initData wires the
 * click listeners, the agreement check box listener and a Handler whose messages go to
 * CountdownCallback. Tapping the get-code view checks the number and the cool-down, then requests
 * a code through ApiService; SendCodeObserver receives the result on the main thread. Tapping the
 * login view checks phone, code and agreement in that order before calling loginByCode, whose
 * result goes to LoginObserver. The static accessors let code outside the class start, read and
 * reset the private countdown state: handler, message ids, countdown value, counting flag and the
 * code view.
 */
package com.pelvelin.tooth.ui;

import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.base.ActionActivity;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.tools.TextTools;

import unnamed.ActivityRouter;
import unnamed.AgreeCheckChangeListener;
import unnamed.ApiService;
import unnamed.CountdownCallback;
import unnamed.CountdownRunnable;
import unnamed.DialogUtils;
import io.reactivex.schedulers.Schedulers;
import unnamed.LoginObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.OrthodonticRetrofitProvider;
import unnamed.SendCodeObserver;

/**
 * 手机号登录
 */

public class PhoneCodeActivity extends ActionActivity implements View.OnClickListener {

    private TextView getCodeView;
    /**
     * Message ids returned by getMsgTick and getMsgDone, so that outside code can tell the two
     * kinds of message on the handler apart.
     */
    private final int msgTick = 0x00;
    private final int msgDone = 0x01;
    /**
     * The get-code guard treats any value below 60 as a running cool-down. For example, after one
     * decrementCountdown the value is 59 and a tap only shows the "too frequent" toast. Outside
     * code must therefore put the value back to 60 through setCountdown before another code can be
     * requested.
     */
    private int countdown = 60;// 倒计时间
    /**
     * Set to true by startCountdown; setCountdown's sibling setCounting lets outside code clear it
     * again.
     */
    private boolean counting;
    private CheckBox agreeCheck;
    private Handler handler;
    private EditText phoneEdit;
    private EditText codeEdit;
    private Button loginButton;
    private TextView wechatLoginView;

    @Override
    protected void initViews() {
        setContentView(R.layout.phone_code);
        phoneEdit = (EditText) findView(R.id.code_mobile);
        codeEdit = (EditText) findView(R.id.code_edit);
        getCodeView = (TextView) findView(R.id.get_code);
        loginButton = (Button) findView(R.id.code_login);
        wechatLoginView = (TextView) findView(R.id.wechat_login);
        agreeCheck = (CheckBox) findView(R.id.pro_check);
    }

    @Override
    protected void initData() {
        ((TextView)findView(R.id.pro_text)).setText(Html.fromHtml("<u>牙E宝服务协议</u>"));
        // pro_text is registered together with the buttons, so tapping the agreement text reaches
        // onClick and opens the agreement page.
        ViewUtils.setListenser(this, getCodeView, loginButton,  wechatLoginView, findView(R.id.pro_text));
        agreeCheck.setOnCheckedChangeListener(new AgreeCheckChangeListener(this));
        // Handler(Callback) binds to the looper of the thread running initData, which is the UI
        // thread, so messages sent from the countdown thread are handled where views may be
        // touched.
        handler = new Handler(new CountdownCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pro_text:
                ActivityRouter.openProWeb(this);// 查看服务协议

                break;
            case R.id.get_code:// 获取验证码
                String mobile = phoneEdit.getText().toString();
                // The empty check runs before the format check so that each case gets its own
                // toast; the cool-down check comes last.
                if (TextUtils.isEmpty(mobile)){
                    showToast("请输入手机号码");
                    return;
                }
                if (!TextTools.isCorrectPhone(mobile)){
                    showToast("请输入正确的手机号码");
                    return;
                }
                if (countdown < 60){
                    showToast("发送太频繁，请冷却一下再发送");
                    return;
                }
                // loadingView comes from ActionActivity and is shown before the request starts.
                ViewUtils.viewVisible(loadingView);
                requestCode(mobile);// 获取验证码
                break;
            case R.id.code_login:// 验证码登录
                String loginMobile = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(loginMobile)){
                    showToast("请输入手机号码");
                    return;
                }
                if (!TextTools.isCorrectPhone(loginMobile)){
                    showToast("请输入正确的手机号码");
                    return;
                }
                String code = codeEdit.getText().toString();
                if (TextTools.isEmpty(code)){
                    showToast("请输入验证码");
                    return;
                }
                // The agreement check box is required only for login, not for requesting a code.
                if (!agreeCheck.isChecked()){
                    DialogUtils.showTipDialog(this, "您未勾选同意牙e宝服务协议\n请先同意后再试！");
                    return;
                }
                login(code, loginMobile);
                break;
            case R.id.wechat_login:// 微信登录
                // The wechat_login view only closes this screen, which returns to the activity
                // that started it.
                finish();
                break;

        }
    }

    /**
     * 获取验证码
     */
    private void requestCode(String phone){
        // Each request builds a new Retrofit service. The call runs on the io scheduler, and the
        // observer is called on the main thread so that it can update views.
        new OrthodonticRetrofitProvider().getRetrofit()
                .create(ApiService.class)
                .sendVerificationCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SendCodeObserver(this));
    }


    private void startCountdown() {
        // The flag is set before the worker thread starts, so it is already true while
        // CountdownRunnable runs.
        counting = true;
        new Thread(new CountdownRunnable(this)).start();
    }

    /**
     * Static wrapper that makes the private startCountdown callable from other classes.
     */
    public static void startCountdown(PhoneCodeActivity activity) {
        activity.startCountdown();
    }

    public static Handler getHandler(PhoneCodeActivity activity) {
        return activity.handler;
    }

    public static TextView getGetCodeView(PhoneCodeActivity activity) {
        return activity.getCodeView;
    }

    public static int getMsgTick(PhoneCodeActivity activity) {
        return activity.msgTick;
    }

    public static int getMsgDone(PhoneCodeActivity activity) {
        return activity.msgDone;
    }

    public static int getCountdown(PhoneCodeActivity activity) {
        return activity.countdown;
    }

    public static int decrementCountdown(PhoneCodeActivity activity) {
        // Pre-decrement writes the field and returns the new value, for example 60 becomes 59 and
        // 59 is returned.
        return --activity.countdown;
    }

    public static void setCountdown(PhoneCodeActivity activity, int countdown) {
        activity.countdown = countdown;
    }

    public static void setCounting(PhoneCodeActivity activity, boolean counting) {
        activity.counting = counting;
    }


    /**
     * 登录
     */
    private void login(String code, final String mobile) {
        // Arguments are passed in the order loginByCode declares them, code first and then mobile.
        new OrthodonticRetrofitProvider().getRetrofit()
                .create(ApiService.class)
                .loginByCode(code, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginObserver(this));
    }
}
