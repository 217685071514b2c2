/*
 * Shows albums in a pull-to-refresh list, offers an options dialog for one album, and starts photo
 * picking or camera capture for upload. The list is fetched from the server on every resume and
 * every pull-to-refresh, and AlbumListSubscriber gets the result on the main thread; deletion uses
 * the same service with AlbumDeleteSubscriber. Opening an album's menu records its id and name,
 * and onActivityResult later passes them, together with uploadUrl, to the upload screens. The host
 * must be a DocumentActivity, because its loadingView is shown before each request.
 */
package com.pelvelin.tooth.ui.document;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.bean.AlbumBean;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.refresh.base.AbsRefreshLayout;
import com.torvenex.developtools.refresh.base.OnPullListener;
import com.torvenex.developtools.refresh.normalstyle.NestRefreshLayout;
import com.torvenex.developtools.tools.CollectionUtils;
import com.torvenex.developtools.tools.TextTools;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumDeleteSubscriber;
import unnamed.AlbumFragmentItemClickListener;
import unnamed.AlbumFragmentLinkLongClickListener;
import unnamed.AlbumListAdapter;
import unnamed.AlbumListSubscriber;
import unnamed.AlbumOptionsListener;
import unnamed.AlbumSearchClickListener;
import unnamed.ActivityRouter;
import unnamed.ApiService;
import unnamed.BaseListAdapter;
import unnamed.DialogUtils;
import unnamed.ImagePickHelper;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.OrthodonticRetrofitProvider;
import unnamed.PermissionHelper;
import unnamed.PicDialog;
import unnamed.SelectItem;
import unnamed.UserSession;

/**
 * Implements OnPullListener for the refresh layout, and OnPicPickListener so the upload-source
 * dialog reports the user's choice back to onPicPick.
 */
public class AlbumFragment extends Fragment implements OnPullListener, PicDialog.OnPicPickListener {

    private ListView listView;
    /**
     * Created in onActivityCreated and handed to the adapter, so it is null before that callback
     * has run.
     */
    private List<AlbumBean> albumList;
    private BaseListAdapter<AlbumBean> adapter;
    private TextView netText;
    private LinearLayout netLayout;
    private NestRefreshLayout refreshLayout;
    private EditText searchEdit;
    /**
     * Assigned only through setUploadUrl; passed unchanged to every upload route and to the album
     * popup in DocumentActivity.
     */
    private String uploadUrl;
    /**
     * One list reused for the upload dialog and cleared each time it is rebuilt.
     */
    private List<SelectItem> items;
    /**
     * Set by showAlbumMenu and read in onActivityResult, so a result that arrives before any album
     * menu was opened carries a null id and name.
     */
    private String albumId;
    private String albumName;

    /**
     * These static accessors take the fragment as an explicit argument, giving code outside the
     * class access to private fields and to the private menu and delete methods.
     */
    public static List<AlbumBean> getAlbumList(AlbumFragment fragment) {
        return fragment.albumList;
    }

    public static List<AlbumBean> setAlbumList(AlbumFragment fragment, List<AlbumBean> albumList) {
        fragment.albumList = albumList;
        return albumList;
    }

    public static void showAlbumMenu(AlbumFragment fragment, AlbumBean bean) {
        fragment.showAlbumMenu(bean);
    }

    public static void showUploadMenu(AlbumFragment fragment, String patientName) {
        fragment.showUploadMenu(patientName);
    }

    public static String getUploadUrl(AlbumFragment fragment) {
        return fragment.uploadUrl;
    }

    public static void deleteAlbum(AlbumFragment fragment, String id) {
        fragment.deleteAlbum(id);
    }

    public static String setUploadUrl(AlbumFragment fragment, String uploadUrl) {
        fragment.uploadUrl = uploadUrl;
        return uploadUrl;
    }

    public static BaseListAdapter<AlbumBean> getAdapter(AlbumFragment fragment) {
        return fragment.adapter;
    }

    public static TextView getNetText(AlbumFragment fragment) {
        return fragment.netText;
    }

    public static NestRefreshLayout getRefreshLayout(AlbumFragment fragment) {
        return fragment.refreshLayout;
    }

    public static LinearLayout getNetLayout(AlbumFragment fragment) {
        return fragment.netLayout;
    }

    public static EditText getSearchEdit(AlbumFragment fragment) {
        return fragment.searchEdit;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up here, but the adapter and listeners are attached in
        // onActivityCreated, which runs after this method.
        View rootView = inflater.inflate(R.layout.fragment_album, container, false);
        listView = (ListView) rootView.findViewById(R.id.fragment_album_list);
        netText = (TextView) rootView.findViewById(R.id.net_text);
        netLayout = (LinearLayout) rootView.findViewById(R.id.net_layout);
        searchEdit = (EditText) rootView.findViewById(R.id.fragment_album_edit);

        refreshLayout = (NestRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        // Only pull-to-refresh is enabled and load-more is off, which is why onLoading has an
        // empty body.
        refreshLayout.setOnLoadingListener(this);
        refreshLayout.setPullLoadEnable(false);
        refreshLayout.setPullRefreshEnable(true);

        // Clicks on the search field are passed to AlbumSearchClickListener, which receives this
        // fragment.
        rootView.findViewById(R.id.fragment_album_edit).setOnClickListener(new AlbumSearchClickListener(this));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including returns from the upload screens started here, so
        // changes made there can appear.
        refreshAlbums();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list and adapter are built here, and onResume always comes after this callback, so a
        // refresh started in onResume finds them in place.
        albumList = new ArrayList<>();
        items = new ArrayList<SelectItem>();
        adapter = new AlbumListAdapter(this, albumList, R.layout.select_patient_album_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AlbumFragmentItemClickListener(this));
        // A long click on the network text is handled by its own listener, which is separate from
        // list item clicks.
        netText.setOnLongClickListener(new AlbumFragmentLinkLongClickListener(this));
    }

    // 显示更多按钮弹出框
    private void showAlbumMenu(AlbumBean bean) {
        // Saved in fields so the upload routes in onActivityResult know which album the photos
        // belong to.
        albumId = bean.getId();
        albumName = bean.getName();
        List<SelectItem> menus = new ArrayList<SelectItem>();
        SelectItem item = new SelectItem();
        // All three entries carry the album id as their value, and AlbumOptionsListener also
        // receives the bean itself.
        item.value = bean.getId();
        item.label = "上传照片";
        menus.add(item);
        item = new SelectItem();
        item.value = bean.getId();
        item.label = "重命名";
        menus.add(item);
        item = new SelectItem();
        item.value = bean.getId();
        item.label = "删除";
        menus.add(item);
        DialogUtils.showSelectDialog(getActivity(), new AlbumOptionsListener(this, bean), "更多", menus);
    }

    private void deleteAlbum(String id) {
        // The cast requires DocumentActivity as host; its shared loading view is shown before the
        // request starts.
        ViewUtils.viewVisible(((DocumentActivity)getActivity()).loadingView);
        // A new Retrofit service is built for each call; the request runs on the IO scheduler, and
        // the subscriber is called on the main thread, so it can update views.
        new OrthodonticRetrofitProvider().getRetrofit().create(ApiService.class).deleteFolder(id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AlbumDeleteSubscriber(this));
    }

    /**
     * 加载相簿列表
     */
    public void refreshAlbums() {
        // Follows the same pattern as deleteAlbum, but AlbumListSubscriber handles the folder
        // list.
        ViewUtils.viewVisible(((DocumentActivity)getActivity()).loadingView);
        new OrthodonticRetrofitProvider().getRetrofit().create(ApiService.class).getFolders()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AlbumListSubscriber(this));
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    private void showUploadMenu(String patientName) {
        // Cleared first so that opening the dialog again does not add the same entries twice.
        items.clear();
        SelectItem item = new SelectItem();
        // The values "1" and "2" are the keys that onPicPick switches on.
        item.value = "1";
        item.label = "从设备相册选择";
        items.add(item);
        item = new SelectItem();
        item.value = "2";
        item.label = "拍照";
        items.add(item);
        // The fragment itself is the listener, so the choice comes back to onPicPick; the dialog
        // title includes patientName.
        DialogUtils.showSelectDialog(getActivity(), this, "上传" + patientName + "的照片", items);
    }

    @Override
    public void onPicPick(PicDialog dialog, String title, String value, int position) {
        // The dialog is always closed first, and any value other than "1" or "2" does nothing
        // more.
        dialog.dismiss();
        switch (value) {
            case "1":
                // Only asks for the permission through the helper; nothing is launched directly
                // from this method.
                ActivityRouter.requestStoragePermission(this.getActivity());
                break;
            case "2":
                PermissionHelper.requestCameraPermission(this.getActivity());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // DocumentActivity forwards every result to both fragments, so these codes are matched
        // here no matter which fragment started the request.
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    // The path is worked out from the returned intent and request code; an empty
                    // or null path shows a toast instead of opening the camera-picture screen.
                    String path = ImagePickHelper.getPicturePath(getActivity(), data, requestCode);
                    if (!TextUtils.isEmpty(path)) {
                        ActivityRouter.openCameraPic(getActivity(), path, albumId, albumName, uploadUrl);
                    } else {
                        TextTools.toast(getActivity(), "获取图片失败，请稍候再试");
                    }
                }
                break;
            case 1:
                // The result code is ignored here, and the upload screen opens only when
                // UserSession already holds at least one selected photo.
                if (CollectionUtils.size(UserSession.getInstance().getSelectedPhotos()) > 0) {
                    ActivityRouter.openPatientUpload(getActivity(), albumId, albumName, uploadUrl);
                }
                break;
            case 1002:
                if (resultCode == Activity.RESULT_OK) {
                    // The url extra is read only on RESULT_OK and is forwarded together with the
                    // album chosen earlier.
                    String url = data.getStringExtra("url");
                    ActivityRouter.openPatientUploadWithUrl(getActivity(), albumId, albumName, url, uploadUrl);
                }
                break;
        }
    }

    @Override
    public void onLoading(AbsRefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(AbsRefreshLayout refreshLayout) {
        // A pull runs the same reload as onResume.
        refreshAlbums();
    }
}
