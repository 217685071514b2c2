/*
 * Shows a paged, sortable set of documents as either a grid or a list and wraps the server calls
 * for loading, sharing, starring and deleting them. Each request first shows the host activity's
 * loading view, then hands its result, on the main thread, to an observer built with this
 * fragment. Those observers read and change the fragment's private state through the static
 * accessors at the end of the class. Sorting and paging live in sortIndex, sortOrder and page,
 * which loadDocuments updates before every fetch. The star request uses pendingType and
 * pendingPosition, which other code sets through the static setters beforehand; left at their
 * defaults, "" sends a mark request and -1 is passed as the position.
 */
package com.pelvelin.tooth.ui.document;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.bean.DocumentBean;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.refresh.base.AbsRefreshLayout;
import com.torvenex.developtools.refresh.base.OnPullListener;
import com.torvenex.developtools.refresh.normalstyle.NestRefreshLayout;
import com.torvenex.developtools.tools.CollectionUtils;
import com.torvenex.developtools.tools.ConversionUnits;
import com.torvenex.developtools.tools.MobileUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityRouter;
import unnamed.ApiService;
import unnamed.BaseListAdapter;
import unnamed.DialogUtils;
import unnamed.DocumentGridAdapter;
import unnamed.DocumentImportantObserver;
import unnamed.DocumentItemRefreshObserver;
import unnamed.DocumentListAdapter;
import unnamed.DocumentListLoadObserver;
import unnamed.DocumentDeleteConfirmCallback;
import unnamed.OrthodonticRetrofitProvider;
import unnamed.PicDialog;
import unnamed.SelectItem;
import unnamed.ShareDocumentObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Must be hosted by DocumentActivity: several methods cast getActivity() to it, so any other host
 * throws ClassCastException.
 */
public class DocumentFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, OnPullListener, PicDialog.OnPicPickListener {

    private NestRefreshLayout gridRefreshLayout, listRefreshLayout;

    private ImageView createIcon;
    private LinearLayout emptyLayout;
    private Button emptyCreateButton;

    private GridView gridView;
    private ListView listView;
    private LinearLayout listTitleLayout;

    public String patientName;

    /**
     * Both adapters are first built over the same documents list; after that, toggleViewMode
     * copies data from one to the other.
     */
    private BaseListAdapter<DocumentBean> listAdapter, gridAdapter;
    private ArrayList<DocumentBean> documents;

    private LinearLayout nameLayout, sexLayout, ageLayout, dateLayout, starLayout;
    /**
     * sortIndex is the column chosen in onClick (0 name, 1 sex, 2 age, 3 date, 4 star), sortOrder
     * flips between 0 and 1, and page counts from 1.
     */
    private int sortIndex = 0, sortOrder = 0, page;
    private ImageView nameStar, sexStar, ageStar, dateStar, starTitleStar;

    /**
     * Hold the star state and row for the next star pick; onPicPick resets them to these defaults
     * after use.
     */
    private String pendingType = "";
    private int pendingPosition = -1;

    /**
     * Either "grid" or "list"; the fragment starts in grid mode with the grid refresh layout.
     */
    private String viewMode = "grid";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_document, container, false);
        gridRefreshLayout = (NestRefreshLayout) layout.findViewById(R.id.refresh_grid_layout);
        listRefreshLayout = (NestRefreshLayout) layout.findViewById(R.id.refresh_list_layout);
        createIcon = (ImageView) layout.findViewById(R.id.document_create);
        emptyLayout = (LinearLayout) layout.findViewById(R.id.document_empty_layout);
        emptyCreateButton = (Button) layout.findViewById(R.id.document_empty_create);
        gridView = (GridView) layout.findViewById(R.id.document_grid);
        listView = (ListView) layout.findViewById(R.id.document_list);
        listTitleLayout = (LinearLayout) layout.findViewById(R.id.document_list_title);
        nameLayout = (LinearLayout) layout.findViewById(R.id.document_list_name_layout);
        nameStar = (ImageView) layout.findViewById(R.id.document_list_name_title_star);
        sexLayout = (LinearLayout) layout.findViewById(R.id.document_list_sex_layout);
        sexStar = (ImageView) layout.findViewById(R.id.document_list_sex_title_star);
        ageLayout = (LinearLayout) layout.findViewById(R.id.document_list_age_layout);
        ageStar = (ImageView) layout.findViewById(R.id.document_list_age_title_star);
        dateLayout = (LinearLayout) layout.findViewById(R.id.document_list_date_layout);
        dateStar = (ImageView) layout.findViewById(R.id.document_list_date_title_star);
        starLayout = (LinearLayout) layout.findViewById(R.id.document_list_star_title_star_layout);
        starTitleStar = (ImageView) layout.findViewById(R.id.document_list_star_title_star);
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gridRefreshLayout.setOnLoadingListener(this);
        gridRefreshLayout.setPullLoadEnable(true);
        gridRefreshLayout.setPullRefreshEnable(true);

        listRefreshLayout.setOnLoadingListener(this);
        listRefreshLayout.setPullLoadEnable(true);
        listRefreshLayout.setPullRefreshEnable(true);

        ViewUtils.setListenser(this, createIcon, emptyCreateButton, nameLayout, sexLayout, ageLayout, dateLayout, starLayout);

        // A fresh list is created each time the activity is created, and both adapters are
        // constructed on it.
        documents = new ArrayList<>();
        listAdapter = new DocumentListAdapter(this, documents, R.layout.document_list_item);
        int heightSubTitle = ConversionUnits.dp2px(getActivity(), 50);
        int gridWidth = MobileUtils.getScreenWidth(getActivity());
        int gridHeight = MobileUtils.getScreenHight(getActivity()) - MobileUtils.getStateHeight(getActivity())
                - heightSubTitle - ConversionUnits.dp2px(getActivity(), 10);

        // Item width is a quarter of the screen width less 50dp, and item height keeps the ratio
        // of the usable height to the screen width. For example, at 3 px per dp on a 1080x1920
        // screen with a 72px status bar: width = (1080-150)/4 = 232 and gridHeight =
        // 1920-72-150-30 = 1668. Then height = 1668*232/1080 = 358, because the multiplication
        // comes before the integer division.
        int width = (gridWidth - heightSubTitle) / 4;
        int height = gridHeight * width / gridWidth;
        gridAdapter = new DocumentGridAdapter(this, documents, R.layout.document_grid_item, height);
        listView.setAdapter(listAdapter);
        gridView.setAdapter(gridAdapter);

        gridView.setOnItemClickListener(this);
        listView.setOnItemClickListener(this);

        page = 1;
        // The grid, create icon and right-hand buttons show when there are documents; otherwise
        // only the empty layout shows, with the create button inside it.
        if (CollectionUtils.size(documents) > 0) {
            ViewUtils.viewVisible(createIcon, gridRefreshLayout);
            ((DocumentActivity)getActivity()).setRightButtonsVisible(true);
            ViewUtils.viewGone(emptyLayout, listRefreshLayout, listTitleLayout);
        } else {
            ViewUtils.viewGone(gridRefreshLayout, listRefreshLayout, createIcon, listTitleLayout);
            ((DocumentActivity)getActivity()).setRightButtonsVisible(false);
            ViewUtils.viewVisible(emptyLayout);
        }

        // Initial fetch of page 1 with the current sort, which starts at column 0 and order 0.
        loadDocuments(sortOrder, sortIndex, page);
    }

    // 参数为 -1 时保留当前值
    public void loadDocuments(int sortType, int sortIndex, int page) {
        if (sortType != -1) {
            this.sortOrder = sortType;
        }
        if (page != -1) {
            this.page = page;
        }
        if (sortIndex != -1) {
            this.sortIndex = sortIndex;
        }
        // The page goes out as a string and the page size is fixed at "12". The loading view is
        // only shown here; this class never hides it.
        ViewUtils.viewVisible(((DocumentActivity)getActivity()).loadingView);
        new OrthodonticRetrofitProvider().getRetrofit()
                .create(ApiService.class)
                .getDocuments("" + this.page, "12", this.sortIndex, this.sortOrder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DocumentListLoadObserver(this));
    }

    /**
     * Item order matters: onPicPick maps position 0 to share, 1 to star, 2 to edit and 3 to
     * delete. Every item carries the document id as its value. The patient name is kept in the
     * public field for later readers.
     */
    private void showMoreMenu(DocumentBean documentBean) {
        List<SelectItem> sItems = new ArrayList<>();
        SelectItem item = new SelectItem();
        item.value = documentBean.getId();
        patientName = documentBean.getPatientName();
        item.label = "分享";
        sItems.add(item);
        SelectItem item2 = new SelectItem();
        item2.value = documentBean.getId();
        // isImportant "0" offers "mark"; any other value offers "unmark", matching setImportant,
        // where type "1" unmarks.
        if ("0".equals(documentBean.getIsImportant())) {
            item2.label = "标星";
        } else {
            item2.label = "取消标星";
        }
        sItems.add(item2);
        SelectItem item3 = new SelectItem();
        item3.value = documentBean.getId();
        item3.label = "编辑";
        sItems.add(item3);
        SelectItem item4 = new SelectItem();
        item4.value = documentBean.getId();
        item4.label = "删除";
        sItems.add(item4);

        // This fragment is passed as the listener, so the pick comes back through onPicPick.
        DialogUtils.showSelectDialog(getActivity(), this, "更多", sItems);
    }

    @Override
    public void onClick(View v) {
        // Each header click passes its own arrow first and the other four after, so
        // selectSortColumn can reset those to down. Both create buttons open the same create
        // screen.
        switch (v.getId()) {
            case R.id.document_list_name_layout:
                selectSortColumn(0,
                        nameStar,
                        sexStar, ageStar, dateStar, starTitleStar);
                break;
            case R.id.document_list_sex_layout:
                selectSortColumn(1, sexStar,
                        nameStar, ageStar, dateStar, starTitleStar);
                break;
            case R.id.document_list_age_layout:
                selectSortColumn(2, ageStar,
                        nameStar, sexStar, dateStar, starTitleStar);
                break;
            case R.id.document_list_date_layout:
                selectSortColumn(3, dateStar,
                        nameStar, sexStar, ageStar, starTitleStar);
                break;
            case R.id.document_list_star_title_star_layout:
                selectSortColumn(4, starTitleStar,
                        nameStar, sexStar, ageStar, dateStar);
                break;
            case R.id.document_empty_create:
            case R.id.document_create:
                ActivityRouter.openCreateDocument(getActivity());
                break;
        }
    }

    /**
     * A newly clicked column becomes the current one and starts at 0 with an up arrow; on the
     * current column it flips sortOrder: 0 becomes 1 with a down arrow, 1 becomes 0 with an up
     * arrow. Every other column's arrow resets to down, then page 1 reloads with the new sort.
     */
    private void selectSortColumn(int columnIndex, ImageView img, ImageView ...views) {
        if (sortIndex != columnIndex) {
            // Preset to 1 so the toggle below yields 0. For example, moving from column 2 to
            // column 3 ends with sortIndex 3 and sortOrder 0.
            sortOrder = 1;
            sortIndex = columnIndex;
        }
        if (sortOrder == 0) {
            sortOrder = 1;
            img.setImageResource(R.mipmap.arrow_soild_down);
        } else {
            sortOrder = 0;
            img.setImageResource(R.mipmap.arrow_soild_up);
        }
        for (ImageView view : views) {
            view.setImageResource(R.mipmap.arrow_soild_down);
        }
        // Reloads from page 1 because a new order would not line up with pages already fetched.
        loadDocuments(sortOrder, sortIndex, 1);
    }

    /**
     * Switches the visible container and the title icons. It copies the data of the adapter being
     * left into the one being shown, so both views show the same rows.
     */
    public void toggleViewMode() {
        if ("list".equals(viewMode)) {
            viewMode = "grid";
            ViewUtils.viewVisible(gridRefreshLayout);
            ((DocumentActivity)getActivity()).setFilterIconVisibility(View.VISIBLE);
            ViewUtils.viewGone(emptyLayout, listRefreshLayout, listTitleLayout);
            ((DocumentActivity)getActivity()).getClassesIcon().setBackgroundResource(R.mipmap.title_classes_list);
            gridAdapter.setData(listAdapter.getData());
        } else {
            viewMode = "list";
            ViewUtils.viewVisible(listRefreshLayout, listTitleLayout);
            ViewUtils.viewGone(emptyLayout, gridRefreshLayout);
            ((DocumentActivity)getActivity()).setFilterIconVisibility(View.GONE);
            ((DocumentActivity)getActivity()).getClassesIcon().setBackgroundResource(R.mipmap.title_classes_card);
            listAdapter.setData(gridAdapter.getData());
        }
    }

    @Override
    public void onPicPick(PicDialog dialog, String text, String id, int position) {
        // The dialog closes before any action; position follows the item order built in
        // showMoreMenu.
        dialog.dismiss();
        switch (position) {
            case 0:
                shareDocument(id);
                break;
            case 1:
                setImportant(pendingType, id, pendingPosition);
                // Cleared so that a later pick cannot reuse a stale row or star state.
                pendingPosition = -1;
                pendingType = "";
                break;
            case 2:
                ActivityRouter.openEditDocument(getActivity(), id);
                break;
            case 3:
                // Deletion waits for confirmation; the callback gets this fragment and the
                // document id.
                DialogUtils.showConfirmDialog(getActivity(), "确定要删除这个方案文档吗？", new DocumentDeleteConfirmCallback(this, id));
                break;
        }
    }

    private void shareDocument(String id) {
        ViewUtils.viewVisible(((DocumentActivity)getActivity()).loadingView);
        new OrthodonticRetrofitProvider().getRetrofit()
                .create(ApiService.class)
                .shareDocument(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareDocumentObserver(this));
    }

    /**
     * 标星
     */
    private void setImportant(String type, String documentId, int position) {
        // With type "1" (already starred) the unmark call is sent, otherwise the mark call. The
        // observer gets the row position and type so it can update that row.
        ViewUtils.viewVisible(((DocumentActivity)getActivity()).loadingView);
        ("1".equals(type)
                ? new OrthodonticRetrofitProvider().getRetrofit()
                        .create(ApiService.class)
                        .unmarkImportant(documentId)
                : new OrthodonticRetrofitProvider().getRetrofit()
                        .create(ApiService.class)
                        .markImportant(documentId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DocumentImportantObserver(this, position, type));
    }

    /**
     * 删除文档
     */
    private void deleteDocument(String documentId, int position) {
        // The row position goes to the observer so that only that item needs refreshing.
        ViewUtils.viewVisible(((DocumentActivity)getActivity()).loadingView);
        new OrthodonticRetrofitProvider().getRetrofit()
                .create(ApiService.class)
                .deleteDocument(documentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DocumentItemRefreshObserver(this, position));
    }

    @Override
    public void onRefresh(AbsRefreshLayout view) {
        // Pull-to-refresh always restarts at page 1 and keeps the current sort.
        page = 1;
        loadDocuments(sortOrder, sortIndex, page);
    }

    @Override
    public void onLoading(AbsRefreshLayout view) {
        // Loading more does not advance page here; it fetches whatever page currently holds, which
        // nextPage moves forward.
        loadDocuments(sortOrder, sortIndex, page);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DocumentBean documentBean;
        // The adapter is chosen by which refresh layout is visible, so the item comes from the
        // view the user tapped.
        if (ViewUtils.isVisible(listRefreshLayout)) {
            documentBean = ((DocumentBean)listView.getAdapter().getItem(position));
        } else {
            documentBean = ((DocumentBean)gridView.getAdapter().getItem(position));
        }
        ActivityRouter.openDocumentDetails(getActivity(), documentBean.getId(), documentBean.getUrl());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request 1001 triggers a reload: page 1, with -1 keeping the current
        // sort.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    loadDocuments(-1, -1, 1);
                    break;
            }
        }
    }

    /**
     * The static accessors below let helper classes in this package reach private state without
     * holding a subclass.
     */
    public static int getPage(DocumentFragment fragment) {
        return fragment.page;
    }

    public static int nextPage(DocumentFragment fragment) {
        // Post-increment: if page is 2, this returns 2 and leaves page at 3.
        return fragment.page++;
    }

    public static String getViewMode(DocumentFragment fragment) {
        return fragment.viewMode;
    }

    public static void setDocuments(DocumentFragment fragment, List<DocumentBean> documents) {
        // The caller must pass an ArrayList, or the cast throws ClassCastException.
        fragment.documents = (ArrayList<DocumentBean>) documents;
    }

    public static ArrayList<DocumentBean> getDocuments(DocumentFragment fragment) {
        return fragment.documents;
    }

    public static NestRefreshLayout getListRefreshLayout(DocumentFragment fragment) {
        return fragment.listRefreshLayout;
    }

    public static NestRefreshLayout getGridRefreshLayout(DocumentFragment fragment) {
        return fragment.gridRefreshLayout;
    }

    public static LinearLayout getListTitleLayout(DocumentFragment fragment) {
        return fragment.listTitleLayout;
    }

    public static ImageView getCreateIcon(DocumentFragment fragment) {
        return fragment.createIcon;
    }

    public static LinearLayout getEmptyLayout(DocumentFragment fragment) {
        return fragment.emptyLayout;
    }

    public static BaseListAdapter<DocumentBean> getListAdapter(DocumentFragment fragment) {
        return fragment.listAdapter;
    }

    public static BaseListAdapter<DocumentBean> getGridAdapter(DocumentFragment fragment) {
        return fragment.gridAdapter;
    }

    public static int getPendingPosition(DocumentFragment fragment) {
        return fragment.pendingPosition;
    }

    public static void setPendingPosition(DocumentFragment fragment, int position) {
        fragment.pendingPosition = position;
    }

    public static void setPendingType(DocumentFragment fragment, String type) {
        fragment.pendingType = type;
    }

    public static void showMoreMenu(DocumentFragment fragment, DocumentBean documentBean) {
        fragment.showMoreMenu(documentBean);
    }

    public static void deleteDocumentFor(DocumentFragment fragment, String documentId, int position) {
        fragment.deleteDocument(documentId, position);
    }
}
