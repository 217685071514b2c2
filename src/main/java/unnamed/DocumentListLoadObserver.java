/*
 * Applies one page of the document list to the document fragment. The reply's documents are stored
 * on the fragment. Page 1 then replaces the adapter data for the current view mode and switches
 * between the content layouts and the empty layout, while later pages append to that adapter. The
 * reply's isNext value then either advances the page counter and enables pull-to-load or disables
 * it. Both refresh layouts are told the load has finished whether the stream completes or fails.
 */
package unnamed;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.base.BaseResponse;
import com.pelvelin.tooth.bean.DocumentListResponse;
import com.pelvelin.tooth.ui.document.DocumentActivity;
import com.pelvelin.tooth.ui.document.DocumentFragment;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.tools.CollectionUtils;
import com.torvenex.developtools.tools.TextTools;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DocumentListLoadObserver implements Observer {

    final DocumentFragment fragment;

    public DocumentListLoadObserver(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        handleDocumentList((BaseResponse<DocumentListResponse>) o);
    }

    @Override
    public void onSubscribe(Disposable subscriptionHandle) {

    }

    public void handleDocumentList(BaseResponse<DocumentListResponse> response) {


        // Only code 0 counts as data. A null response falls through every branch and leaves only
        // the onComplete or onError work.
        if (response != null && response.getStatus().getCode() == 0) {
            DocumentListResponse returndata = response.getReturndata();

            // The fragment's documents field holds only this page. Page 1 passes it to setData and
            // later pages pass it to addData, so the adapter, not this field, holds the
            // accumulated list.
            DocumentFragment.setDocuments(fragment, returndata.getDocumentList());
            //更新数据 ，分页信息

            if (DocumentFragment.getPage(fragment) == 1) {
                // On the first page the view mode decides which adapter is replaced and which
                // background the activity's classes icon gets: "list" sets the card image, and any
                // other mode sets the list image.
                if ("list".equals(DocumentFragment.getViewMode(fragment))) {

                    // A count above 0 shows the list layout, its title and the create icon,
                    // initialises the action bar, and hides the empty and grid layouts.
                    if (CollectionUtils.size(DocumentFragment.getDocuments(fragment)) > 0) {
                        ViewUtils.viewVisible(DocumentFragment.getListRefreshLayout(fragment),DocumentFragment.getListTitleLayout(fragment), DocumentFragment.getCreateIcon(fragment));
                        ((DocumentActivity) fragment.getActivity()).initActionBar();
                        ViewUtils.viewGone(DocumentFragment.getEmptyLayout(fragment), DocumentFragment.getGridRefreshLayout(fragment));
                    } else {
                        // With no documents, both refresh layouts, the title and the create icon
                        // are hidden and the activity's right buttons are turned off before the
                        // empty layout is shown.
                        ViewUtils.viewGone(DocumentFragment.getGridRefreshLayout(fragment),
                                DocumentFragment.getListRefreshLayout(fragment), DocumentFragment.getCreateIcon(fragment),DocumentFragment.getListTitleLayout(fragment));
                        ((DocumentActivity) fragment.getActivity()).setRightButtonsVisible(false);
                        ViewUtils.viewVisible(DocumentFragment.getEmptyLayout(fragment));
                    }
                    ((DocumentActivity) fragment.getActivity()).getClassesIcon().setBackgroundResource(R.mipmap.title_classes_card);

                    // setData is reached from both branches, so an empty first page is also handed
                    // to the adapter.
                    DocumentFragment.getListAdapter(fragment).setData(DocumentFragment.getDocuments(fragment));
                } else {

                    // The grid branch mirrors the list one. It sets the right buttons visible
                    // instead of initialising the action bar, and it hides the list title along
                    // with the list layout.
                    if (CollectionUtils.size(DocumentFragment.getDocuments(fragment)) > 0) {
                        ViewUtils.viewVisible(DocumentFragment.getGridRefreshLayout(fragment), DocumentFragment.getCreateIcon(fragment));
                        ((DocumentActivity) fragment.getActivity()).setRightButtonsVisible(true);
                        ViewUtils.viewGone(DocumentFragment.getEmptyLayout(fragment), DocumentFragment.getListRefreshLayout(fragment),DocumentFragment.getListTitleLayout(fragment));
                    } else {
                        ViewUtils.viewGone(DocumentFragment.getGridRefreshLayout(fragment), DocumentFragment.getListRefreshLayout(fragment),DocumentFragment.getCreateIcon(fragment),DocumentFragment.getListTitleLayout(fragment));
                        ((DocumentActivity) fragment.getActivity()).setRightButtonsVisible(false);
                        ViewUtils.viewVisible(DocumentFragment.getEmptyLayout(fragment));
                    }

                    ((DocumentActivity) fragment.getActivity()).getClassesIcon().setBackgroundResource(R.mipmap.title_classes_list);


                    DocumentFragment.getGridAdapter(fragment).setData(DocumentFragment.getDocuments(fragment));
                }


            } else {
                // Pages after the first only append to the adapter of the current view mode; the
                // layouts stay as the first page set them.
                if ("list".equals(DocumentFragment.getViewMode(fragment))) {
                    DocumentFragment.getListAdapter(fragment).addData(DocumentFragment.getDocuments(fragment));
                } else {
                    DocumentFragment.getGridAdapter(fragment).addData(DocumentFragment.getDocuments(fragment));
                }

            }

            // With isNext 0, pull-to-load is disabled. Any other value advances the page counter
            // first, so the next load asks for the following page. Both layouts get the flag.
            if (returndata.getIsNext() == 0) {
                //没有下一页了//
                DocumentFragment.getGridRefreshLayout(fragment).setPullLoadEnable(false);
                DocumentFragment.getListRefreshLayout(fragment).setPullLoadEnable(false);
            } else {
                //还有下一页//
                DocumentFragment.nextPage(fragment);
                DocumentFragment.getGridRefreshLayout(fragment).setPullLoadEnable(true);
                DocumentFragment.getListRefreshLayout(fragment).setPullLoadEnable(true);

            }
        } else if (response != null && -10 == response.getStatus().getCode()) {
            ActivityRouter.logoutAndExit(fragment.getActivity());
        } else if (response != null) {
            TextTools.toast(fragment.getActivity(), response.getStatus().getMsg());
        }

    }

    @Override
    public void onError(Throwable e) {
        // Network failures go to the shared handler, together with the activity's loading view.
        // onComplete does not follow onError, so the refresh layouts are finished here too.
        CommonUtils.showNetworkError(fragment.getActivity(), e, ((DocumentActivity) fragment.getActivity()).loadingView);
        DocumentFragment.getListRefreshLayout(fragment).onLoadFinished();
        DocumentFragment.getGridRefreshLayout(fragment).onLoadFinished();

    }

    @Override
    public void onComplete() {
        ViewUtils.viewGone(((DocumentActivity) fragment.getActivity()).loadingView);

        // Both refresh layouts are finished because the observer does not track which of them
        // started the load.
        DocumentFragment.getListRefreshLayout(fragment).onLoadFinished();
        DocumentFragment.getGridRefreshLayout(fragment).onLoadFinished();
    }
}
