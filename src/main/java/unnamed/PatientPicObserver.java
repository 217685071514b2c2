/*
 * RxJava observer for the patient picture list request. A status 0 response replaces the
 * activity's list. It then fills the adapter, or, when the list is empty, shows the empty layout
 * with the emptyPicTips text from the launching intent. Code -10 logs out, other codes show the
 * server message, and errors show a network error.
 */
package unnamed;

import com.pelvelin.tooth.bean.PatientPicResponse;
import com.pelvelin.tooth.ui.album.PatientPicActivity;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.tools.CollectionUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PatientPicObserver implements Observer {

    final PatientPicActivity activity;

    public PatientPicObserver(PatientPicActivity activity) {
        this.activity=activity;
    }


    @Override
    public void onNext(Object o) {
        // Each emission must be an ApiResponse; any other type throws ClassCastException here.
        handleResponse((ApiResponse<PatientPicResponse>)o);
    }

    @Override
    public void onSubscribe(Disposable subscriptionHandle) {

    }

    public void handleResponse(ApiResponse<PatientPicResponse> data){
        // The refresh layout is stopped before the status is checked, and again in onError, so it
        // stops on both paths.
        PatientPicActivity.getRefreshLayout(activity).onLoadFinished();
        if(data!=null && data.getStatus().getCode()==0){
            PatientPicActivity.setPicList(activity,data.getReturndata());
            // On an empty list the adapter is not given new data and keeps whatever it showed
            // before; only the empty layout and its tip change.
            if(CollectionUtils.size(PatientPicActivity.getPicList(activity))>0){
                PatientPicActivity.getPicAdapter(activity).setData(PatientPicActivity.getPicList(activity));
                ViewUtils.viewGone(PatientPicActivity.getNetLayout(activity));
            }else{
                ViewUtils.viewVisible(PatientPicActivity.getNetLayout(activity));
                PatientPicActivity.getEmptyTextView(activity).setText(activity.getIntent().getStringExtra("emptyPicTips"));
            }
        }else if(-10==data.getStatus().getCode()){
            ActivityRouter.logoutAndExit(activity);
        }else{
            activity.showToast(data.getStatus().getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkError(activity,e,activity.loadingView);
        PatientPicActivity.getRefreshLayout(activity).onLoadFinished();
    }

    @Override
    public void onComplete() {
        ViewUtils.viewGone(activity.loadingView);
    }


}
