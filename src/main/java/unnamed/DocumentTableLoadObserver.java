package unnamed;

import com.pelvelin.tooth.bean.ShadowListResponse;
import com.pelvelin.tooth.ui.document.DocumentTableActivity;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.tools.CollectionUtils;

import java.util.Collections;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DocumentTableLoadObserver implements Observer {

    final DocumentTableActivity activity;

    public DocumentTableLoadObserver(DocumentTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleTableLoad((ApiResponse<ShadowListResponse>) o);
    }

    @Override
    public void onSubscribe(Disposable subscriptionHandle) {

    }

    public void handleTableLoad(ApiResponse<ShadowListResponse> result) {

        if(result!=null&&result.getStatus().getCode() == 0){

            // The returned list becomes the items; they are then marked against the document's list.
            DocumentTableActivity.setShadowItems(activity, result.getReturndata());

            if(CollectionUtils.size(DocumentTableActivity.getShadowList(activity))>0){

                // mark each item as shown when its id is in the document's list, keeping its value
                for(int i=0;i<CollectionUtils.size(DocumentTableActivity.getShadowItems(activity));i++){
                    // The inner loop writes "0" for every non-matching entry and stops with "1" on
                    // a match, so an item ends as "1" only if the document has its id. For example,
                    // items [a, b] against the document's [b] give a "0" and b "1".
                    for(ShadowListResponse item :DocumentTableActivity.getShadowList(activity)){
                        if(DocumentTableActivity.getShadowItems(activity).get(i).id.equals(item.id)){
                            DocumentTableActivity.getShadowItems(activity).get(i).isShow="1";
                            DocumentTableActivity.getShadowItems(activity).get(i).value=item.value;
                            break;
                        }
                        DocumentTableActivity.getShadowItems(activity).get(i).isShow="0";
                    }
                }

                // The sort moves shown ("1") items ahead of hidden ("0") ones.
                Collections.sort(DocumentTableActivity.getShadowItems(activity), new ShadowComparator());
            }


            // Tags are redrawn on every success, even when the returned list is empty and nothing
            // was marked.
            DocumentTableActivity.refreshTags(activity);
        }else if (-10 == result.getStatus().getCode()) {
            ActivityRouter.logoutAndExit(activity);
        }else{
            activity.showToast(result.getStatus().getMsg());
        }


    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkError(activity, e, activity.loadingView);
    }

    @Override
    public void onComplete() {

        ViewUtils.viewGone(activity.loadingView);
    }
}
