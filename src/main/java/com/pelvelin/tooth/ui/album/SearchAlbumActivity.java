/*
 * Lets the user search a list of albums passed in as JSON and act on a chosen one: upload photos
 * to it, rename it or delete it. Each change to the search box reruns filterAlbums over allAlbums
 * and swaps the list and no-data views to match. Choosing an album from its menu stores albumId
 * and albumName, which the upload menu, onPicPick and onActivityResult later use to send picked
 * photos to an upload screen. Rename and delete go to the server through ApiService, with the
 * loading view shown before each request. A successful 1001 result is passed back to this screen's
 * caller.
 */
package com.pelvelin.tooth.ui.album;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelvelin.tooth.R;
import com.pelvelin.tooth.base.ActionActivity;
import com.pelvelin.tooth.bean.AlbumBean;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.tools.CollectionUtils;
import com.torvenex.developtools.tools.TextTools;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityRouter;
import unnamed.AlbumActionDialogListener;
import unnamed.ApiService;
import unnamed.BaseListAdapter;
import unnamed.DeleteAlbumObserver;
import unnamed.DialogUtils;
import unnamed.ImagePickHelper;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.OrthodonticRetrofitProvider;
import unnamed.PermissionHelper;
import unnamed.PicDialog;
import unnamed.SaveAlbumObserver;
import unnamed.SearchAlbumAdapter;
import unnamed.SearchAlbumItemClickListener;
import unnamed.SelectItem;
import unnamed.UserSession;

public class SearchAlbumActivity extends ActionActivity implements TextWatcher, View.OnClickListener, PicDialog.OnPicPickListener {
    private ListView albumListView;
    private TextView noDataView;
    private EditText searchEdit;
    private BaseListAdapter<AlbumBean> albumAdapter;
    /**
     * Full album list parsed once from the "album" extra; nothing here modifies it, and every
     * search starts from it.
     */
    private List<AlbumBean> allAlbums;
    /**
     * Begins as the empty list handed to the adapter, then is replaced by a new list on each
     * non-empty search, so it may no longer be the adapter's original list; an empty search leaves
     * the previous result in place.
     */
    private List<AlbumBean> filteredAlbums;
    /**
     * Backs only the upload menu, which clears and refills it on each call.
     */
    private List<SelectItem> menuItems;
    /**
     * Assigned only in showAlbumMenu, so the upload routes in onActivityResult act on the album
     * last opened from its menu, and get null if no menu was shown.
     */
    private String albumId;
    private String albumName;
    /**
     * Read from the intent and passed unchanged to every upload screen opened from here.
     */
    private String emptyPicTips;

    // Accessors used by the listener, adapter and observer classes
    public static BaseListAdapter<AlbumBean> getAdapter(SearchAlbumActivity activity) {
        return activity.albumAdapter;
    }

    /**
     * Returns the field's current list, which onTextChanged replaces with a new one, so callers
     * should fetch it each time rather than keep a reference.
     */
    public static List<AlbumBean> getFilteredAlbums(SearchAlbumActivity activity) {
        return activity.filteredAlbums;
    }

    public static String getEmptyPicTips(SearchAlbumActivity activity) {
        return activity.emptyPicTips;
    }

    public static void showAlbumMenu(SearchAlbumActivity activity, AlbumBean album, int position) {
        activity.showAlbumMenu(album, position);
    }

    public static void showUploadMenu(SearchAlbumActivity activity, String albumName) {
        activity.showUploadMenu(albumName);
    }

    public static void deleteAlbum(SearchAlbumActivity activity, String folderId, int position) {
        activity.deleteAlbum(folderId, position);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.search_patient_album);
        albumListView = (ListView) findView(R.id.search_patient_album_list);
        noDataView = (TextView) findView(R.id.search_patient_album_no_data);
        searchEdit = (EditText) findView(R.id.search_patient_album_edit);
    }

    @Override
    protected void initData() {
        searchEdit.addTextChangedListener(this);
        ViewUtils.setListenser(this, findView(R.id.search_patient_album_cancel));
        this.filteredAlbums = new ArrayList<>();
        this.menuItems = new ArrayList<>();
        // The "album" extra must hold a JSON array of AlbumBean for parseArray to fill allAlbums.
        String json = this.getIntent().getStringExtra("album");
        this.emptyPicTips = this.getIntent().getStringExtra("emptyPicTips");
        this.allAlbums = JSON.parseArray(json, AlbumBean.class);
        // The adapter is built over filteredAlbums, which is still empty here, so nothing is
        // listed until the user types.
        this.albumAdapter = new SearchAlbumAdapter(this, this.filteredAlbums, R.layout.select_patient_album_item);
        this.albumListView.setAdapter(this.albumAdapter);
        if (CollectionUtils.size(this.filteredAlbums) > 0) {
            ViewUtils.swapView(this.noDataView, this.albumListView);
        } else {
            ViewUtils.swapView(this.albumListView, this.noDataView);
        }

        this.albumListView.setOnItemClickListener(new SearchAlbumItemClickListener(this));
    }

    /**
     * Stores the album's id and name before showing the menu, because the later upload steps read
     * them from these fields and not from the dialog.
     */
    private void showAlbumMenu(AlbumBean album, int position) {
        this.albumId = album.getId();
        this.albumName = album.getName();
        // This local list hides the menuItems field, so building this menu leaves the upload
        // menu's items alone.
        List<SelectItem> menuItems = new ArrayList<>();
        // All three items (upload photo, rename, delete) carry the same album id as value, so they
        // cannot be told apart by value alone.
        SelectItem item1 = new SelectItem();
        item1.value = album.getId();
        item1.label = "上传照片";
        menuItems.add(item1);
        SelectItem item2 = new SelectItem();
        item2.value = album.getId();
        item2.label = "重命名";
        menuItems.add(item2);
        SelectItem item3 = new SelectItem();
        item3.value = album.getId();
        item3.label = "删除";
        menuItems.add(item3);
        DialogUtils.showSelectDialog(this, new AlbumActionDialogListener(this, album, position), "更多", menuItems);
    }

    private void showUploadMenu(String albumName) {
        // Cleared first so repeated calls do not pile duplicate entries into the shared list.
        this.menuItems.clear();
        SelectItem item1 = new SelectItem();
        // The values "1" and "2" must match the cases in onPicPick.
        item1.value = "1";
        item1.label = "从设备相册选择";
        this.menuItems.add(item1);
        SelectItem item2 = new SelectItem();
        item2.value = "2";
        item2.label = "拍照";
        this.menuItems.add(item2);
        // This activity is passed as the listener, so the chosen item comes back through
        // onPicPick.
        DialogUtils.showSelectDialog(this, this, "上传" + albumName + "的照片", this.menuItems);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            // No break here, but the empty default that follows makes the fall-through harmless.
            case R.id.search_patient_album_cancel:
                this.finish();
            default:
        }
    }

    @Override
    public void onPicPick(PicDialog dialog, String title, String chooseItem, int position) {
        dialog.dismiss();
        // "1" (choose from device album) asks for storage permission and "2" (take photo) asks for
        // camera permission; any other value only closes the dialog.
        switch(chooseItem) {
            case "1":
                ActivityRouter.requestStoragePermission(this);
                break;
            case "2":
                PermissionHelper.requestCameraPermission(this);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            // A picked picture: on success its path goes, with the stored album, to the picture
            // screen; an empty path shows a toast, and a cancelled pick does nothing.
            case 0:
                if (resultCode == RESULT_OK) {
                    String uriPath = ImagePickHelper.getPicturePath(this, data, requestCode);
                    if (!TextUtils.isEmpty(uriPath)) {
                        ActivityRouter.openCameraPic(this, uriPath, this.albumId, this.albumName, this.emptyPicTips);
                    } else {
                        TextTools.toast(this, "获取图片失败，请稍候再试");
                    }
                }
                break;
            // Ignores resultCode and checks the session's selected photos instead: with at least
            // one it opens the upload screen and closes this one, with none it stays.
            case 1:
                if (CollectionUtils.size(UserSession.getInstance().getSelectedPhotos()) > 0) {
                    ActivityRouter.openPatientUpload(this, this.albumId, this.albumName, this.emptyPicTips);
                    this.finish();
                }
                break;
            // Hands the returned data straight back to this activity's caller.
            case 1001:
                if (resultCode == RESULT_OK) {
                    this.setResult(RESULT_OK, data);
                    this.finish();
                }
                break;
            case 1002:
                if (resultCode == RESULT_OK) {
                    // Reads the "url" extra from the returned intent, so data must be non-null
                    // whenever this code returns RESULT_OK.
                    String picUrl = data.getStringExtra("url");
                    ActivityRouter.openPatientUploadWithUrl(this, this.albumId, this.albumName, picUrl, this.emptyPicTips);
                    this.finish();
                }
                break;
        }
    }

    /**
     * Runs deleteFolder on the io scheduler and delivers the response on the main thread to
     * DeleteAlbumObserver, which also receives the list position; a new Retrofit service is built
     * on every call.
     */
    private void deleteAlbum(String folderId, int position) {
        ViewUtils.viewVisible(this.loadingView);
        ApiService api = new OrthodonticRetrofitProvider().getRetrofit().create(ApiService.class);
        api.deleteFolder(folderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DeleteAlbumObserver(this, position));
    }

    public void saveAlbum(String newName, String folderId, int position) {
        // Shows the loading view, then sends the rename in the same way as deleteAlbum.
        ViewUtils.viewVisible(this.loadingView);
        ApiService api = new OrthodonticRetrofitProvider().getRetrofit().create(ApiService.class);
        // saveFolder takes (newName, folderId), but the observer takes folderId, then position, then
        // newName.
        api.saveFolder(newName, folderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SaveAlbumObserver(this, folderId, position, newName));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String key = s.toString();
        // An empty box clears the adapter and uses the same view swap as when there are matches,
        // so the empty list is shown instead of the no-data view.
        if (TextUtils.isEmpty(key)) {
            ViewUtils.swapView(this.noDataView, this.albumListView);
            this.albumAdapter.clearData();
        } else {
            // Each change refilters allAlbums from scratch, not the previous matches, so deleting
            // characters widens the result again.
            this.filteredAlbums = filterAlbums(this.allAlbums, key);
            if (CollectionUtils.size(this.filteredAlbums) > 0) {
                ViewUtils.swapView(this.noDataView, this.albumListView);
                this.albumAdapter.setData(this.filteredAlbums);
            } else {
                this.albumAdapter.clearData();
                ViewUtils.swapView(this.albumListView, this.noDataView);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Keeps albums whose name contains each character of key separately, in any order and not
     * necessarily adjacent. For example, key "ab" matches "bca" but not "acd", and "aa" needs only
     * one 'a'. When albums fails the isNotBlank check the result is null, not an empty list; an
     * empty key keeps every album.
     */
    public static List<AlbumBean> filterAlbums(List<AlbumBean> albums, String key) {
        List<AlbumBean> retList = null;
        if (CollectionUtils.isNotBlank(albums)) {
            retList = new ArrayList<>();
            for (int i = 0; i < albums.size(); i++) {
                AlbumBean album = albums.get(i);
                // 循环判断所有字符串是否包含
                boolean flag = true;
                for (int j = 0; j < key.length(); j++) {
                    // Takes one UTF-16 unit, so a character outside the Basic Multilingual Plane
                    // is checked as two separate halves.
                    String word = key.substring(j, j + 1);
                    // getName must not return null, or contains throws.
                    flag = album.getName().contains(word);
                    // 有一个不包含就跳出
                    if (!flag) {
                        break;
                    }
                }
                if (flag) {
                    retList.add(album);
                }
            }
        }
        return retList;
    }
}
