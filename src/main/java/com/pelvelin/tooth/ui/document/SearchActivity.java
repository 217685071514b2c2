/*
 * Searches patient documents. The keyboard's search key calls searchDocuments, which runs the
 * request on the io scheduler and delivers the result to SearchResultLoadObserver on the main
 * thread. Choosing from a row's menu calls onPicPick, which starts a share, a star toggle, an edit
 * or a delete. Every network action shows loadingView first. Public static accessors let code
 * outside the class reach the adapter, the views and the pending star state, open the menu, or
 * delete a row.
 */
package com.pelvelin.tooth.ui.document;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.base.ActionActivity;
import com.pelvelin.tooth.bean.DocumentBean;
import com.torvenex.developtools.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.ActivityRouter;
import unnamed.ApiService;
import unnamed.BaseListAdapter;
import unnamed.DialogUtils;
import unnamed.OrthodonticRetrofitProvider;
import unnamed.PicDialog;
import unnamed.RemoveDocumentObserver;
import unnamed.SearchDocumentDeleteConfirmCallback;
import unnamed.SearchResultAdapter;
import unnamed.SearchResultItemClickListener;
import unnamed.SearchResultLoadObserver;
import unnamed.SearchShareObserver;
import unnamed.SelectItem;
import unnamed.SetImportantObserver;

/**
 * Searches the documents by keyword (sent from the keyboard's search key). Rows carry the same
 * menu as the document list: share, star toggle, edit, delete.
 */
public class SearchActivity extends ActionActivity implements View.OnClickListener, TextView.OnEditorActionListener, PicDialog.OnPicPickListener {

    /**
     * Set from the row whose menu was opened last. It is public so other classes can read it.
     */
    public String patientName;
    private EditText searchEdit;
    private ListView resultList;
    private TextView emptyView;
    private BaseListAdapter<DocumentBean> searchAdapter;
    /**
     * pendingType and pendingPosition describe the row a star toggle acts on. They are set through
     * the static setters and cleared right after the request is sent, so they must be set before
     * the menu item is chosen.
     */
    private String pendingType = "";
    /**
     * -1 means no row is pending.
     */
    private int pendingPosition = -1;

    @Override
    protected void initViews() {
        setContentView(R.layout.search_document);
        searchEdit = findView(R.id.search_document_edit);
        resultList = findView(R.id.search_document_list);
        emptyView = findView(R.id.search_document_no_data);
    }

    @Override
    protected void initData() {
        // The adapter starts with an empty list, so nothing shows before the first search.
        searchAdapter = new SearchResultAdapter(this, new ArrayList<DocumentBean>(), R.layout.document_list_item);
        resultList.setAdapter(searchAdapter);
        resultList.setOnItemClickListener(new SearchResultItemClickListener(this));
        searchEdit.setOnEditorActionListener(this);
        ViewUtils.setListenser(this, findView(R.id.search_document_cancel));
        ViewUtils.swapView(resultList, emptyView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_document_cancel:
                finish();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Only the search action starts a query. Other editor actions return false so the
            // default handling still runs.
            searchDocuments(getTrimmedText(searchEdit));
            return true;
        }
        return false;
    }

    private void searchDocuments(String keyword) {
        // Shown before the request; nothing in this class hides it again.
        ViewUtils.viewVisible(loadingView);
        // A fresh service is built for each call. The request runs on the io scheduler and the
        // result comes back on the main thread, so the observer can touch views.
        new OrthodonticRetrofitProvider().getRetrofit().create(ApiService.class).searchDocuments(keyword)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchResultLoadObserver(this));
    }

    // Item order matches the cases in onPicPick: 0 share, 1 star toggle, 2 edit, 3 delete.
    private void showMoreMenu(DocumentBean documentBean) {
        patientName = documentBean.getPatientName();
        // An isImportant of "0" offers starring; any other value, null included, offers
        // unstarring.
        String[] labels = {"分享", "0".equals(documentBean.getIsImportant()) ? "标星" : "取消标星", "编辑", "删除"};
        List<SelectItem> items = new ArrayList<>();
        for (String label : labels) {
            SelectItem item = new SelectItem();
            // Every item carries the same document id, which onPicPick receives as id. Only the
            // position tells the actions apart.
            item.value = documentBean.getId();
            item.label = label;
            items.add(item);
        }
        DialogUtils.showSelectDialog(this, this, "更多", items);
    }

    @Override
    public void onPicPick(PicDialog dialog, String text, String id, int position) {
        // Dismissed first, so the dialog closes whichever branch runs.
        dialog.dismiss();
        switch (position) {
            case 0:
                ViewUtils.viewVisible(loadingView);
                new OrthodonticRetrofitProvider().getRetrofit().create(ApiService.class).shareDocument(id)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SearchShareObserver(this));
                break;
            case 1:
                ViewUtils.viewVisible(loadingView);
                // A pendingType of "1" unmarks and anything else marks. The position and type are
                // passed into the observer before both are reset below.
                ApiService api = new OrthodonticRetrofitProvider().getRetrofit().create(ApiService.class);
                ("1".equals(pendingType) ? api.unmarkImportant(id) : api.markImportant(id))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SetImportantObserver(this, pendingPosition, pendingType));
                // Reset right after sending, so a later toggle cannot reuse stale values. The
                // observer already holds its own copies.
                pendingPosition = -1;
                pendingType = "";
                break;
            case 2:
                ActivityRouter.openEditDocument(this, id);
                break;
            case 3:
                // Delete asks for confirmation first, and only the id is handed to the callback
                // here.
                DialogUtils.showConfirmDialog(this, "确定要删除这个方案文档吗？", new SearchDocumentDeleteConfirmCallback(this, id));
                break;
        }
    }

    /**
     * Takes the row position as well as the id and passes it to RemoveDocumentObserver together
     * with the request.
     */
    private void deleteDocument(String documentId, int position) {
        ViewUtils.viewVisible(loadingView);
        new OrthodonticRetrofitProvider().getRetrofit().create(ApiService.class).deleteDocument(documentId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RemoveDocumentObserver(this, position));
    }

    /**
     * Returns the live adapter instance, not a copy.
     */
    public static BaseListAdapter<DocumentBean> getSearchAdapter(SearchActivity activity) {
        return activity.searchAdapter;
    }

    public static ListView getResultList(SearchActivity activity) {
        return activity.resultList;
    }

    public static TextView getEmptyView(SearchActivity activity) {
        return activity.emptyView;
    }

    public static int getPendingPosition(SearchActivity activity) {
        return activity.pendingPosition;
    }

    /**
     * Must be called before the star item is chosen, because onPicPick reads this value and then
     * clears it.
     */
    public static void setPendingPosition(SearchActivity activity, int position) {
        activity.pendingPosition = position;
    }

    public static void setPendingType(SearchActivity activity, String type) {
        activity.pendingType = type;
    }

    public static void showMoreMenu(SearchActivity activity, DocumentBean documentBean) {
        activity.showMoreMenu(documentBean);
    }

    public static void deleteDocumentFor(SearchActivity activity, String documentId, int position) {
        activity.deleteDocument(documentId, position);
    }
}
