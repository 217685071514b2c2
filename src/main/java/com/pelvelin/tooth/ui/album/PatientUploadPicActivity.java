/*
 * Shows a patient's album, mixing pictures from the server with local photos that are still
 * uploading, and uploads new photos one at a time. Pending uploads are kept in PrefsStore as
 * PatientPicResponse entries for every patient, tagged with a patient id and an upload status: "0"
 * waiting, "1" done, "2" failed. New photos enter through syncLocalPictures or addPicture, which
 * cache them, show them in the grid and start an upload. updatePicEntry then replaces a finished
 * entry with the server's or marks a failed one. The observer and callback classes drive these
 * steps through the static accessors, and picList is the list shown by picAdapter.
 */
package com.pelvelin.tooth.ui.album;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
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
import com.torvenex.developtools.tools.CollectionUtils;
import com.torvenex.developtools.tools.TextTools;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityRouter;
import unnamed.ApiService;
import io.reactivex.schedulers.Schedulers;
import unnamed.BaseListAdapter;
import unnamed.CommonUtils;
import unnamed.DeletePicObserver;
import unnamed.DialogUtils;
import unnamed.ImagePickHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.OrthodonticRetrofitProvider;
import unnamed.PatientPicUploader;
import unnamed.PatientUploadPicAdapter;
import unnamed.PrefsStore;
import unnamed.SelectItem;
import unnamed.UploadPicDialogListener;
import unnamed.UploadPicItemClickListener;
import unnamed.UploadPicLongClickListener;
import unnamed.UploadPicObserver;
import unnamed.UploadPicRetryCallback;
import unnamed.UploadPicUploadCallback;
import unnamed.UserSession;

public class PatientUploadPicActivity extends ActionActivity implements
        View.OnClickListener, OnPullListener {

    private GridView gridView;
    private BaseListAdapter<PatientPicResponse> picAdapter;
    private TextView titleView;
    /**
     * The same list object the adapter was built with; setPicList can replace the field.
     */
    private List<PatientPicResponse> picList;
    // 网络
    private TextView emptyTextView;
    // 网络提示
    private LinearLayout netLayout;
    private TextView backButton;
    private TextView cancelButton;
    /**
     * Reused by every source dialog and cleared before each refill.
     */
    private List<SelectItem> menuItems;
    private String patientName;
    private String patientId;
    /**
     * Shared by both upload paths; each upload sets its own callback on it.
     */
    private PatientPicUploader uploader;
    private NestRefreshLayout refreshLayout;

    // Accessors used by the listener and callback classes
    public static List<PatientPicResponse> setPicList(PatientUploadPicActivity activity,
            List<PatientPicResponse> picList) {
        activity.picList = picList;
        return picList;
    }

    public static BaseListAdapter<PatientPicResponse> getPicAdapter(PatientUploadPicActivity activity) {
        return activity.picAdapter;
    }

    public static void updatePicEntry(PatientUploadPicActivity activity, int imgStatus,
            String url, String id) {
        activity.updatePicEntry(imgStatus, url, id);
    }

    public static void deleteRemotePicture(PatientUploadPicActivity activity, String id) {
        activity.deleteRemotePicture(id);
    }

    public static String getPatientId(PatientUploadPicActivity activity) {
        return activity.patientId;
    }

    public static void addPicture(PatientUploadPicActivity activity, String url) {
        activity.addPicture(url);
    }

    public static PatientPicUploader getUploader(PatientUploadPicActivity activity) {
        return activity.uploader;
    }

    public static TextView getEmptyTextView(PatientUploadPicActivity activity) {
        return activity.emptyTextView;
    }

    public static NestRefreshLayout getRefreshLayout(PatientUploadPicActivity activity) {
        return activity.refreshLayout;
    }

    public static void syncLocalPictures(PatientUploadPicActivity activity) {
        activity.syncLocalPictures();
    }

    public static void loadCachedPictures(PatientUploadPicActivity activity) {
        activity.loadCachedPictures();
    }

    public static void uploadNextPending(PatientUploadPicActivity activity) {
        activity.uploadNextPending();
    }

    public static void loadPictures(PatientUploadPicActivity activity) {
        activity.loadPictures();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.patient_pic);
        titleView = (TextView) findView(R.id.patient_pic_title);
        gridView = (GridView) findView(R.id.patient_pic_grid);
        emptyTextView = (TextView) findView(R.id.net_text);
        netLayout = (LinearLayout) findView(R.id.net_layout);
        backButton = (TextView) findView(R.id.patient_pic_back);
        cancelButton = (TextView) findView(R.id.patient_pic_cancel);
        refreshLayout = (NestRefreshLayout) findView(R.id.refresh_layout);
    }

    @Override
    protected void initData() {
        refreshLayout.setOnLoadingListener(this);
        refreshLayout.setPullLoadEnable(false);
        // Pull-to-refresh is on, and onRefresh reloads from the server.
        refreshLayout.setPullRefreshEnable(true);
        ActivityManagerUtils.getInstance().addActivity(this);
        uploader = new PatientPicUploader(this);
        backButton.setText("返回");
        // The right-hand title button works as the upload button; onClick opens the picture-source
        // menu for it.
        cancelButton.setText("上传照片");
        cancelButton.setTextColor(getResources().getColor(R.color.blue_ff55b6d2));
        menuItems = new ArrayList<>();
        ViewUtils.setListenser(this, backButton, cancelButton);
        patientName = getIntent().getStringExtra("name");
        // patientId must not be null, because loadCachedPictures and uploadNextPending call equals
        // on it.
        patientId = getIntent().getStringExtra("id");
        titleView.setText(patientName);
        picList = new ArrayList<>();
        picAdapter = new PatientUploadPicAdapter(this, picList,
                R.layout.patient_pic_item);
        gridView.setAdapter(picAdapter);
        gridView.setOnItemClickListener(new UploadPicItemClickListener(this));
        emptyTextView.setOnLongClickListener(new UploadPicLongClickListener(this));
        loadPictures();
    }

    /**
     * Fetches this patient's pictures on an io thread; UploadPicObserver gets the result on the
     * main thread.
     */
    private void loadPictures() {
        ViewUtils.viewVisible(loadingView);
        new OrthodonticRetrofitProvider()
                .getRetrofit()
                .create(ApiService.class)
                .getFolderImgs(patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadPicObserver(this));
    }

    /**
     * Appends this patient's cached entries to picList and corrects their status. An id longer
     * than six characters is a local id made of a millisecond time, with an optional "-index"
     * suffix, and its entry counts as failed once fifteen seconds have passed. A shorter id is
     * marked as uploaded. For example, an entry "T-2", where T is more than fifteen seconds before
     * now, gets status "2".
     */
    private void loadCachedPictures() {
        List<PatientPicResponse> cachedPatientPics = PrefsStore.loadPatientPics(this);
        if (CollectionUtils.size(cachedPatientPics) > 0) {
            for (PatientPicResponse bean : cachedPatientPics) {
                // Entries for other patients stay in the store but are not shown.
                if (patientId.equals(bean.getPatientId())) {
                    if (bean.getId().length() > 6) {
                        long time = Long.parseLong(bean.getId().split("-")[0]);
                        // Still pending after 15 seconds: the upload is taken as failed.
                        if (!CommonUtils
                                .isWithinFifteenSeconds(time, System.currentTimeMillis())) {
                            // This status change is not written back to PrefsStore here.
                            bean.setUploadStatus("2");
                        }
                    } else {
                        bean.setUploadStatus("1");
                    }
                    picList.add(bean);
                }
            }
        }
        picAdapter.setData(picList);
        // With nothing to show, the network area shows the message from the "emptyPicTips" extra
        // instead.
        if (CollectionUtils.size(picList) > 0) {
            ViewUtils.viewGone(netLayout);
        } else {
            ViewUtils.viewVisible(netLayout);
            emptyTextView
                    .setText(getIntent().getStringExtra("emptyPicTips"));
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
                // 上传照片
                showPicSourceDialog();
                break;
            default:
                break;
        }
    }

    private void showPicSourceDialog() {
        // Cleared first, so opening the dialog again does not repeat the items.
        menuItems.clear();
        SelectItem selectItem1 = new SelectItem();
        // Items carry the value "1" for the device gallery and "2" for the camera; the labels are
        // what the user sees.
        selectItem1.value = "1";
        selectItem1.label = "从设备相册选择";
        menuItems.add(selectItem1);
        SelectItem selectItem2 = new SelectItem();
        selectItem2.value = "2";
        selectItem2.label = "拍照";
        menuItems.add(selectItem2);
        DialogUtils.showSelectDialog(this, new UploadPicDialogListener(this), "", menuItems);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    // Resolves the file path of the new photo from the result data and the request
                    // code.
                    String cameraPath = ImagePickHelper
                            .getPicturePath(this, data, requestCode);
                    if (!TextUtils.isEmpty(cameraPath)) {
                        // Hands the photo to the next screen together with the patient and the
                        // current empty-state text.
                        ActivityRouter.openCameraPic(this, cameraPath,
                                patientId, patientName,
                                emptyTextView.getText().toString());
                    } else {
                        TextTools.toast(this, "获取图片失败，请稍候再试");
                    }
                }
                break;
            case 1:
                // Reloads the list; UploadPicObserver then queues the selected photos, if any.
                loadPictures();
                break;
            case 1003:
                // Request 1003 reloads the list only on RESULT_OK.
                if (resultCode == RESULT_OK) {
                    loadPictures();
                }
                break;
            case 1002:
                // Request 1002 does not check resultCode; any non-empty "url" extra that comes
                // back is queued as a new upload.
                if (data != null) {
                    String url = data.getStringExtra("url");
                    if (!TextTools.isEmpty(url)) {
                        addPicture(url);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turns the photos picked in UserSession into pending entries, stores them, starts the first
     * upload and redraws the list from the cache; when no photos are picked it does nothing.
     */
    private void syncLocalPictures() {
        List<UserSession.PhotoItem> paths = UserSession.getInstance().getSelectedPhotos();
        if (CollectionUtils.size(paths) > 0) {
            List<PatientPicResponse> beans = new ArrayList<>();
            for (int i = 0; i < CollectionUtils.size(paths); i++) {
                PatientPicResponse bean = new PatientPicResponse();
                // The index suffix keeps the ids in one batch distinct even when they share a
                // millisecond; for example, the third photo gets "T-2".
                bean.setId(System.currentTimeMillis() + "-" + i);
                bean.setUrl(paths.get(i).getPath());
                bean.setUploadStatus("0");
                bean.setPatientId(patientId);
                beans.add(bean);
            }
            // Must come before uploadNextPending, which finds its work only in PrefsStore.
            cachePendingPics(beans);
            uploadNextPending();
            // Cleared so the same selection is not queued again on the next sync.
            UserSession.getInstance().getSelectedPhotos().clear();
            ViewUtils.viewGone(netLayout);
            loadCachedPictures();
        }
    }

    /**
     * Adds new entries to the cached uploads, keeping those already cached (other albums too).
     */
    private void cachePendingPics(List<PatientPicResponse> beans) {
        List<PatientPicResponse> cached = PrefsStore.loadPatientPics(this);
        // A missing store is treated as an empty list.
        if (cached == null) {
            cached = new ArrayList<>();
        }
        cached.addAll(beans);
        PrefsStore.savePatientPics(this, cached);
    }

    private void uploadPicture(String imgUrl, String id) {
        // The entry's local id goes with the upload, and updatePicEntry later finds the entry by
        // that id.
        uploader.uploadByPath(imgUrl, id, patientId);
        // This path sets UploadPicUploadCallback, while addPicture sets UploadPicRetryCallback.
        uploader.setCallback(new UploadPicUploadCallback(this));
    }

    /**
     * When imgStatus is 1, id is "serverId,localId": the local entry is removed from both the
     * store and picList, and an entry with the server id, the url and status "1" is added to
     * picList. For example, "88,T-0" removes entry "T-0" and adds entry "88". Any other imgStatus
     * marks the entry whose id equals id with status "2" in both places.
     */
    private void updatePicEntry(int imgStatus, String url, String id) {
        if (imgStatus == 1) {
            List<PatientPicResponse> cachedPatientPics = PrefsStore.loadPatientPics(this);
            String[] ids = id.split(",");
            for (int i = 0; i < CollectionUtils.size(cachedPatientPics); i++) {
                if (ids[1].equals(cachedPatientPics.get(i).getId())) {
                    cachedPatientPics.remove(i);
                }
            }
            for (int i = 0; i < CollectionUtils.size(picList); i++) {
                if (picList.get(i).getId().equals(ids[1])) {
                    picList.remove(i);
                }
            }
            // The store is cleared and then rewritten with the edited list.
            PrefsStore.clearPatientPics(this);
            PrefsStore.savePatientPics(this, cachedPatientPics);

            PatientPicResponse patientPicBean = new PatientPicResponse();
            patientPicBean.setUploadStatus("1");
            patientPicBean.setUrl(url);
            patientPicBean.setId(ids[0]);
            // The new entry goes only into picList; it is not written to the store.
            picList.add(patientPicBean);
        } else {
            List<PatientPicResponse> cachedPatientPics = PrefsStore.loadPatientPics(this);
            for (int i = 0; i < CollectionUtils.size(cachedPatientPics); i++) {
                if (id.equals(cachedPatientPics.get(i).getId())) {
                    cachedPatientPics.get(i).setUploadStatus("2");
                    Log.d("url===", cachedPatientPics.get(i).getUrl() + "=======");
                }
            }
            for (int i = 0; i < CollectionUtils.size(picList); i++) {
                if (picList.get(i).getId().equals(id)) {
                    picList.get(i).setUploadStatus("2");
                }
            }
            PrefsStore.clearPatientPics(this);
            PrefsStore.savePatientPics(this, cachedPatientPics);
        }
        // The adapter is refreshed from picList after either branch.
        picAdapter.setData(picList);
    }

    /**
     * Starts at most one upload: the first status-"0" entry for this patient. Callback classes can
     * start the next one through uploadNextPending(activity).
     */
    private void uploadNextPending() {
        List<PatientPicResponse> cachedPatientPics = PrefsStore.loadPatientPics(this);
        // The order in the store decides which waiting photo uploads first.
        for (PatientPicResponse patientPicBean : cachedPatientPics) {
            if ("0".equals(patientPicBean.getUploadStatus()) && patientId.equals(patientPicBean.getPatientId())) {
                uploadPicture(patientPicBean.getUrl(), patientPicBean.getId());
                break;
            }
        }
    }

    private void addPicture(String url) {
        List<PatientPicResponse> beans = new ArrayList<>();
        PatientPicResponse bean = new PatientPicResponse();
        // The id is the bare millisecond time with no index suffix; it is longer than six
        // characters, so loadCachedPictures still treats it as a local entry under the
        // fifteen-second rule.
        bean.setId(System.currentTimeMillis() + "");
        bean.setUrl(url);
        bean.setUploadStatus("0");
        bean.setPatientId(patientId);
        beans.add(bean);
        cachePendingPics(beans);
        // The photo is shown at once with status "0", before any upload result arrives.
        picList.addAll(beans);
        picAdapter.setData(picList);
        ViewUtils.viewGone(netLayout);
        // Uploads this photo directly rather than through uploadNextPending, so it starts even if
        // another entry is already waiting.
        uploader.uploadByPath(url, bean.getId(), patientId);
        uploader.setCallback(new UploadPicRetryCallback(this));
    }

    /**
     * 远程删除照片
     */
    private void deleteRemotePicture(String id) {
        // The inherited loading view is shown, the delete runs on an io thread, and
        // DeletePicObserver gets the result on the main thread.
        ViewUtils.viewVisible(loadingView);
        new OrthodonticRetrofitProvider()
                .getRetrofit()
                .create(ApiService.class)
                .deleteFolderImg(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeletePicObserver(this));
    }

    @Override
    public void onRefresh(AbsRefreshLayout pullToRefreshLayout) {
        loadPictures();
    }

    @Override
    public void onLoading(AbsRefreshLayout pullToRefreshLayout) {

    }

}
