/*
 * Shows the logo layout, then one second later runs SplashRunnable on a Handler tied to the thread
 * that called initData.
 */
package com.pelvelin.tooth.ui;

import android.os.Handler;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.base.ActionActivity;

import unnamed.SplashRunnable;

public class LogoActivity extends ActionActivity {
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_logo);
    }

    @Override
    protected void initData() {
        new Handler().postDelayed(new SplashRunnable(this), 1000);
    }
}
