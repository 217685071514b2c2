/*
 * Abstract base activity that drives a fixed startup sequence and a full-screen loading overlay
 * for every screen. onCreate records the activity in ActivityManagerUtils, replaces a duplicate
 * edit or details screen, locks landscape except for DocumentTableActivity, inflates the overlay,
 * then calls initActionBar, initViews and initData in that order. setContentView stacks the
 * overlay over each layout, onResume raises it again, and back presses hide it before leaving. The
 * helpers read trimmed text, show non-empty toasts and parse JSON extras from an Intent, returning
 * null rather than throwing.
 */
package com.pelvelin.tooth.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelvelin.tooth.R;
import com.pelvelin.tooth.ui.document.DocumentDetailsActivity;
import com.pelvelin.tooth.ui.document.DocumentTableActivity;
import com.pelvelin.tooth.ui.document.EditDocumentActivity;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.tools.ActivityManagerUtils;
import com.torvenex.developtools.tools.CollectionUtils;
import com.torvenex.developtools.tools.TextTools;

import java.util.List;

import unnamed.ActivityTracker;

public abstract class ActionActivity extends AppCompatActivity {

	public View loadingView;
	private TextView titleView;

	/**
	 *  加载数据，数据来源无论是网络还是数据库
	 */
	protected abstract void initData();

	/**
	 * 根据名词意思：初始化控件
	 */
	protected abstract void initViews();

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {

		// Runs before addActivity, so this activity is not yet in the list and the entry at index
		// size-1 is the screen it opens over.
		if(CollectionUtils.size(ActivityManagerUtils.getInstance().getActivities())>0){
			// When the top screen and this one are both edit screens, the earlier one is finished
			// so they do not stack; the next check does the same for the details screen.
			if(ActivityManagerUtils.getInstance().getActivities().get(CollectionUtils.size(ActivityManagerUtils.getInstance().getActivities())-1) instanceof EditDocumentActivity && this instanceof EditDocumentActivity){
				ActivityManagerUtils.getInstance().finishActivity(EditDocumentActivity.class);
			}
			if(ActivityManagerUtils.getInstance().getActivities().get(CollectionUtils.size(ActivityManagerUtils.getInstance().getActivities())-1) instanceof DocumentDetailsActivity && this instanceof DocumentDetailsActivity){
				ActivityManagerUtils.getInstance().finishActivity(DocumentDetailsActivity.class);
			}
		}
		// Registered before super.onCreate, so the tracker lists this activity even while it is
		// still being created.
		ActivityManagerUtils.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		if(!(this instanceof DocumentTableActivity)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		// Sets only the light status bar flag, which asks for dark status bar icons; any other
		// system UI flags are replaced.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

		if (getSupportActionBar() != null) getSupportActionBar().hide();
		// Must be inflated before initViews, because setContentView, usually called there, adds
		// this view as an overlay.
		loadingView = View.inflate(this, R.layout.loading_base, null);
		initActionBar();
		initViews();
		initData();
	}
	/**
	 * 将输入框的内容修剪之后转换为string
	 */
	public String getTrimmedText(TextView txt) {
		return txt.getText().toString().trim();
	}

	/**
	 * 将输入框的内容修剪之后转换为string
	 */
	public String getTrimmedText(EditText edt) {
		return edt.getText().toString().trim();
	}

	@Override public void setContentView(@LayoutRes int layoutResID) {
		// The overlay is added after the layout and fills the parent, so it sits on top of the
		// content and covers it when visible.
		super.setContentView(layoutResID);
		addContentView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override protected void onResume() {
		super.onResume();
		// Content views added after setContentView would otherwise cover the overlay, so it is
		// raised each time the screen returns.
		loadingView.bringToFront();
		ActivityTracker.onResume(this);
	}

	@Override protected void onPause() {
		super.onPause();
		ActivityTracker.onPause(this);
	}

	@Override public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// The up arrow takes the same path as the back key, so it also hides a visible
				// overlay first.
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override public void setTitleColor(final int textColor) {
		super.setTitleColor(textColor);
		// titleView stays null when there is no support action bar or it already had a custom
		// view; then only the framework title changes.
		if (titleView != null) titleView.setTextColor(textColor);
	}

	@Override public void setTitle(final CharSequence title) {
		super.setTitle(title);
		if (titleView != null) titleView.setText(title);
	}

	/**
	 * 初始化Acetionbar
	 */
	private void initActionBar() {
		final ActionBar bar = getSupportActionBar();
		// With no support action bar, titleView is never created and the title setters fall back
		// to the framework only.
		if (bar == null) return;
		bar.setHomeButtonEnabled(false);
		bar.setDisplayShowTitleEnabled(false);
		bar.setDisplayUseLogoEnabled(false);
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setDisplayShowCustomEnabled(true);
		bar.setElevation(0);
		if(bar.getCustomView() == null) {
			titleView = (TextView)LayoutInflater.from(this).inflate(R.layout.action_title, null);
			final ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(Gravity.CENTER);
			bar.setCustomView(titleView, layoutParams);
			titleView.setText(getTitle());
		}
	}

	/**
	 * 根据id获得view
	 */
	public <T extends View> T findView(int id) {
		// Unchecked cast: a wrong type shows up as a ClassCastException where the result is
		// assigned, not here.
		return (T)findViewById(id);
	}

	/**
	 * 吐司
	 */
	public void showToast(String toastInfo) {
		// Null or empty messages are dropped, so callers can pass a possibly missing server
		// message directly.
		if(!TextUtils.isEmpty(toastInfo)) {
			TextTools.toast(this, toastInfo);
		}
	}

	/**
	 * 将json字符串转换为实体类
	 */
	public <T> T parseObject(Intent intent, String key, Class<T> tClass) {
		T data = null;
		// A missing or empty extra and any parse failure all give null; callers must null-check
		// instead of catching.
		try {
			if (!TextUtils.isEmpty(intent.getStringExtra(key))) {
				data = JSON.parseObject(intent.getStringExtra(key), tClass);
			}
		} catch (Exception e) {
		}
		return data;
	}

	/**
	 * 将json字符串转换为实体类list
	 */
	public <T> List<T> parseList(Intent intent, String key, Class<T> tClass) {
		List<T> data = null;
		try {
			if (!TextUtils.isEmpty(intent.getStringExtra(key))) {
				data = JSON.parseArray(intent.getStringExtra(key), tClass);
			}
		} catch (Exception e) {
		}
		return data;
	}

	@Override public void onBackPressed() {
		// A visible overlay is dismissed first, so the first back press only hides it and the next
		// one leaves the screen.
		if (loadingView.getVisibility() == View.VISIBLE) {
			ViewUtils.viewGone(loadingView);
		} else {
			super.onBackPressed();
		}
	}
}
