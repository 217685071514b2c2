/*
 * Hosts the main screen with two tabs, case records in DocumentFragment and albums in
 * AlbumFragment, swapped in one frame, and restyles the title bar to match. Both fragments are
 * created on first use and kept in fields, so later tab switches reuse the same instances. At
 * start it requests share info and an upgrade check. The title-bar controls open search, filter,
 * view-mode, dentist and album popups, and results from other activities are forwarded to both
 * fragments. The filter popup calls back onItemSelected, which reloads documents with a fixed set
 * of arguments for each choice.
 */
package com.pelvelin.tooth.ui.document;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.base.ActionActivity;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.loadimage.GlideUtils;
import com.torvenex.developtools.tools.MobileUtils;
import com.torvenex.developtools.tools.TextTools;

import unnamed.ApiService;
import unnamed.CreateAlbumDialogListener;
import unnamed.DialogUtils;
import unnamed.DocumentBackListener;
import unnamed.DocumentSaveSubscriber;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.OrthodonticRetrofitProvider;
import unnamed.PopupHelper;
import unnamed.PrefsStore;
import unnamed.ShareSubscriber;
import unnamed.VersionCheckSubscriber;

public class DocumentActivity extends ActionActivity implements View.OnClickListener, PopupHelper.FilterCallback {

    private FragmentManager fragmentManager;
    private TextView documentTitle, albumTitle;
    private LinearLayout rightLayout, rightAlbumLayout;
    /**
     * documentFragment exists from initData onward; albumFragment is created only when the album
     * tab is first opened.
     */
    private DocumentFragment documentFragment;
    private AlbumFragment albumFragment;
    private ImageView searchIcon, filterIcon, classesIcon, leftIcon, albumTitleTips;
    private TextView albumTitleCreate;

    @Override
    protected void initViews() {
        setContentView(R.layout.document);
        leftIcon = findView(R.id.document_title_left);
        searchIcon = findView(R.id.document_title_search);
        filterIcon = findView(R.id.document_title_filter);
        classesIcon = findView(R.id.document_title_classes);
        documentTitle = findView(R.id.document_title);
        albumTitle = findView(R.id.album_title);
        rightLayout = findView(R.id.layout_right);
        rightAlbumLayout = findView(R.id.layout_right_album);
        albumTitleTips = findView(R.id.album_title_tips);
        albumTitleCreate = findView(R.id.album_title_create);
    }

    @Override
    protected void initData() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // On the first run the document tab is added; the other branch hides the album fragment
        // and replaces the frame content instead.
        if (documentFragment == null) {
            documentFragment = new DocumentFragment();
            transaction.add(R.id.frame_layout, documentFragment).commit();
        } else {
            if (albumFragment != null) {
                transaction.hide(albumFragment);
            }
            transaction.replace(R.id.frame_layout, documentFragment).commit();
        }
        // Share type 2 is passed through unchanged to ShareSubscriber.
        shareApp(2);
        checkUpgrade();
        // One listener handles all title-bar controls, and both the avatar and its background open
        // the same popup.
        ViewUtils.setListenser(this, findView(R.id.document_title_left_bg), searchIcon, filterIcon, classesIcon, leftIcon,
                documentTitle, albumTitle, albumTitleTips, albumTitleCreate);
    }

    private void checkUpgrade() {
        if (!TextTools.isEmpty("software/getSoftwareUpgrade")) {  // 检测更新
            String versionName = MobileUtils.getVersionName(this);
            // Sends the platform, the installed version name and the device brand, using "other"
            // when the brand is empty; VersionCheckSubscriber handles the reply on the main
            // thread.
            new OrthodonticRetrofitProvider().getRetrofit().create(ApiService.class).getSoftwareUpgrade(
                    "android", versionName, TextTools.isEmpty(Build.BRAND) ? "other" : Build.BRAND)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new VersionCheckSubscriber(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so that an avatar changed elsewhere appears on return; the
        // default image is used as the fallback.
        GlideUtils.getInstance().loadRoundImage(this, PrefsStore.loadDentist(this).getAvatar(), leftIcon,
                R.mipmap.default_avatar);
    }

    public void shareApp(int shareType) {
        // 分享
        new OrthodonticRetrofitProvider().getRetrofit().create(ApiService.class).shareApp()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareSubscriber(this, shareType));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to both fragments, so each must ignore request codes it did not start.
        if (albumFragment != null) {
            albumFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (documentFragment != null) {
            documentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // An entry on the fragment back stack is popped first, and the exit confirmation appears
        // only when there was nothing to pop.
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            DialogUtils.showConfirmDialog(this, "确定退出牙E宝吗？", new DocumentBackListener(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.document_title_left_bg:
            case R.id.document_title_left:
                PopupHelper.showDentistPopup(this, findView(R.id.document_title_left_bg));
                break;
            case R.id.document_title:
                // The argument order is the reverse of the album case, which switches which
                // right-side button group is shown.
                ViewUtils.swapView(rightAlbumLayout, rightLayout);
                // A new transaction is made for each click; hide and replace are queued and take
                // effect together on commit.
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (documentFragment == null) {
                    documentFragment = new DocumentFragment();
                    transaction.add(R.id.frame_layout, documentFragment);
                } else {
                    if (albumFragment != null) {
                        transaction.hide(albumFragment);
                    }
                    transaction.replace(R.id.frame_layout, documentFragment);//用新的fragment替换掉之前的
                }
                transaction.commit();
                // Restyles the tab headers so the document tab appears selected.
                updateTabStyle(0);
                break;
            case R.id.album_title:
                ViewUtils.swapView(rightLayout, rightAlbumLayout);
                transaction = fragmentManager.beginTransaction();
                if (albumFragment == null) {
                    albumFragment = new AlbumFragment();
                    // Replace removes whatever fragment is in the frame, but the instance stays in
                    // its field and is put back on later switches.
                    transaction.replace(R.id.frame_layout, albumFragment);
                } else {
                    if (documentFragment != null) {
                        transaction.hide(documentFragment);
                    }
                    transaction.replace(R.id.frame_layout, albumFragment);//用新的fragment替换掉之前的
                }
                transaction.commit();
                updateTabStyle(1);
                break;
            case R.id.album_title_tips:
                PopupHelper.showAlbumPopup(this, albumTitleCreate, albumFragment.getUploadUrl());
                break;
            case R.id.album_title_create:
                // CreateAlbumDialogListener receives this activity, and the entered name comes
                // back through it.
                DialogUtils.showInputDialog(this, "新建相簿", "请为此相薄输入名称。", "患者姓名", "", "取消", "存储",
                        new CreateAlbumDialogListener(this));
                break;
            case R.id.document_title_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.document_title_filter:
                PopupHelper.showFilterPopup(this, filterIcon, this);
                break;
            case R.id.document_title_classes:
                // Passes the view-mode toggle on to the document fragment.
                documentFragment.toggleViewMode();
                break;
        }

    }

    public static AlbumFragment getAlbumFragment(DocumentActivity context) {
        return context.albumFragment;
    }

    /**
     * Posts the name and id to saveFolder; DocumentSaveSubscriber also receives albumId along with
     * this activity.
     */
    public void saveAlbum(String albumName, String albumId) {
        ViewUtils.viewVisible(loadingView);
        new OrthodonticRetrofitProvider().getRetrofit().create(ApiService.class).saveFolder(albumName, albumId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DocumentSaveSubscriber(this, albumId));
    }

    /**
     * 0 selects the document tab style, and every other value selects the album tab style.
     */
    private void updateTabStyle(int type) {
        if (type == 0) {
            documentTitle.setBackgroundResource(R.drawable.left_selected);
            documentTitle.setTextColor(getResources().getColor(R.color.white));
            albumTitle.setBackgroundResource(R.drawable.right_normal);
            albumTitle.setTextColor(getResources().getColor(R.color.blue_ff55b6d2));
        } else {
            documentTitle.setBackgroundResource(R.drawable.left_normal);
            documentTitle.setTextColor(getResources().getColor(R.color.blue_ff55b6d2));
            albumTitle.setBackgroundResource(R.drawable.right_selected);
            albumTitle.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onItemSelected(int item) {
        switch (item) {
            case R.id.filter_pop_star: // 加星筛选
                // Each filter maps to a fixed argument triple for loadDocuments; only "recent
                // updates" passes 1 as the first argument.
                documentFragment.loadDocuments(0, 4, 1);
                break;
            case R.id.filter_pop_name: // 按姓名排序
                documentFragment.loadDocuments(0, 0, 1);
                break;
            case R.id.filter_pop_updata: // 最近更新
                documentFragment.loadDocuments(1, 3, 1);
                break;
            case R.id.filter_pop_create_data: // 创建日期
                documentFragment.loadDocuments(0, 5, 1);
                break;
        }
    }

    /**
     * Shows or hides filter, search and view-mode together as one group.
     */
    public void setRightButtonsVisible(boolean visible) {
        if (visible) {
            ViewUtils.viewVisible(filterIcon, searchIcon, classesIcon);
        } else {
            ViewUtils.viewGone(filterIcon, searchIcon, classesIcon);
        }
    }

    /**
     * Default bar state: search and view-mode visible, filter hidden.
     */
    public void initActionBar() {
        ViewUtils.viewVisible(searchIcon, classesIcon);
        ViewUtils.viewGone(filterIcon);
    }

    public void setFilterIconVisibility(int visibility) {
        filterIcon.setVisibility(visibility);
    }

    public ImageView getClassesIcon() {
        return classesIcon;
    }
}
