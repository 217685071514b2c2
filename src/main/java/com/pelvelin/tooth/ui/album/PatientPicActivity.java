/*
 * Shows one patient's pictures in a grid fetched from the server and passes a chosen picture back
 * to the screen that started it. initData wires the grid to an adapter over picList and then calls
 * loadPictures. The observer receives the response on the main thread and reaches picList, the
 * adapter, the refresh layout and the empty-state views through the static accessors. When a child
 * screen returns RESULT_OK for request code 2 or 9001, its result is forwarded and this screen
 * closes. The cancel button also closes SelectPatientAlbumActivity.
 */
package com.pelvelin.tooth.ui.album;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.base.ActionActivity;
import com.pelvelin.tooth.bean.PatientPicResponse;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.refresh.base.AbsRefreshLayout;
import com.torvenex.developtools.refresh.base.OnPullListener;
import com.torvenex.developtools.refresh.normalstyle.NestRefreshLayout;
import com.torvenex.developtools.tools.ActivityManagerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiService;
import io.reactivex.schedulers.Schedulers;
import unnamed.BaseListAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.OrthodonticRetrofitProvider;
import unnamed.PatientPicAdapter;
import unnamed.PatientPicCopyLinkListener;
import unnamed.PatientPicItemClickListener;
import unnamed.PatientPicLongClickListener;
import unnamed.PatientPicObserver;

public class PatientPicActivity extends ActionActivity implements
        View.OnClickListener, OnPullListener {

    private GridView gridView;
    private BaseListAdapter<PatientPicResponse> picAdapter;
    private TextView titleView;
    private List<PatientPicResponse> picList;
    // 网络
    private TextView emptyTextView;
    // 网络提示
    private LinearLayout netLayout;
    private NestRefreshLayout refreshLayout;
    /**
     * Set and read by helper classes through setPhotoFile and getPhotoFile; its absolute path
     * becomes the "avatarPath" result for request code 9001.
     */
    private File photoFile;

    // Accessors used by the listener and observer classes
    public static File setPhotoFile(PatientPicActivity activity, File photoFile) {
        // Returns the value it stores, like the other setters here.
        activity.photoFile = photoFile;
        return photoFile;
    }

    public static List<PatientPicResponse> getPicList(PatientPicActivity activity) {
        return activity.picList;
    }

    public static List<PatientPicResponse> setPicList(PatientPicActivity activity,
            List<PatientPicResponse> picList) {
        activity.picList = picList;
        return picList;
    }

    public static File getPhotoFile(PatientPicActivity activity) {
        return activity.photoFile;
    }

    public static TextView getEmptyTextView(PatientPicActivity activity) {
        return activity.emptyTextView;
    }

    public static NestRefreshLayout getRefreshLayout(PatientPicActivity activity) {
        return activity.refreshLayout;
    }

    public static BaseListAdapter<PatientPicResponse> getPicAdapter(PatientPicActivity activity) {
        return activity.picAdapter;
    }

    public static LinearLayout getNetLayout(PatientPicActivity activity) {
        return activity.netLayout;
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.patient_pic);
        titleView = (TextView) findView(R.id.patient_pic_title);
        gridView = (GridView) findView(R.id.patient_pic_grid);
        emptyTextView = (TextView) findView(R.id.net_text);
        netLayout = (LinearLayout) findView(R.id.net_layout);
        refreshLayout = (NestRefreshLayout) findView(R.id.refresh_layout);
    }

    @Override
    protected void initData() {

        ViewUtils.setListenser(this, findView(R.id.patient_pic_back),
                findView(R.id.patient_pic_cancel));
        // The "patientName" extra becomes the title; if the extra is absent, the title shows empty
        // text.
        String patientName = getIntent().getStringExtra("patientName");
        titleView.setText(patientName);
        // Created before the adapter, which is given this same list object.
        picList = new ArrayList<>();
        refreshLayout.setOnLoadingListener(this);
        refreshLayout.setPullLoadEnable(false);
        // Both pull gestures are switched off, so the list loads once from initData.
        refreshLayout.setPullRefreshEnable(false);
        // The grid's item clicks and the empty text's long clicks are handled by separate listener
        // classes that get the activity and work through the accessors.
        picAdapter = new PatientPicAdapter(this, picList,
                R.layout.patient_pic_item);
        gridView.setAdapter(picAdapter);
        gridView.setOnItemClickListener(new PatientPicItemClickListener(this));
        emptyTextView.setOnLongClickListener(new PatientPicLongClickListener(this));
        emptyTextView.setOnLongClickListener(new PatientPicCopyLinkListener(this));
        loadPictures();
    }

    private void loadPictures() {
        ViewUtils.viewVisible(loadingView);
        // The patient id is read from the "id" extra on every call.
        String patientId = getIntent().getStringExtra("id");
        // Runs the request on an io thread and delivers the result to PatientPicObserver on the
        // main thread.
        new OrthodonticRetrofitProvider()
                .getRetrofit()
                .create(ApiService.class)
                .getFolderImgs(patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PatientPicObserver(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored and the screen stays open.
        if (resultCode == RESULT_OK) {
        switch (requestCode) {
            case 2:
            // For request codes 2 and 9001 the child's data is passed up as this screen's result
            // and the screen closes. This hands the chosen picture back to whoever started it; the
            // editor returns no data, so for 9001 its saved file goes up as "avatarPath".
            case 9001:
                    if (requestCode == 9001) data = new Intent().putExtra("avatarPath", photoFile.getAbsolutePath());
                    setResult(RESULT_OK, data);
                    finish();
                break;
            default:
                break;
        }
    }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.patient_pic_back:
                // 返回
                finish();
                break;
            case R.id.patient_pic_cancel:
                // 取消
                ActivityManagerUtils.getInstance().finishActivity(
                        SelectPatientAlbumActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(AbsRefreshLayout pullToRefreshLayout) {
        // Reloads the whole list from the server.
        loadPictures();
    }

    @Override
    public void onLoading(AbsRefreshLayout pullToRefreshLayout) {

    }

}
