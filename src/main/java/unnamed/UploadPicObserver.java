/*
 * RxJava observer for the upload screen's picture list request. On status 0 it stores the list and
 * then picks one follow-up: upload a URL passed in the launching intent, sync the photos selected
 * in UserSession, or load cached pictures. Code -10 logs out, other codes show the server message,
 * and errors stop the refresh and show a network error.
 */
package unnamed;

import com.pelvelin.tooth.bean.PatientPicResponse;
import com.pelvelin.tooth.ui.album.PatientUploadPicActivity;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.tools.CollectionUtils;
import com.torvenex.developtools.tools.TextTools;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class UploadPicObserver implements Observer {

    final PatientUploadPicActivity activity;

    public UploadPicObserver(PatientUploadPicActivity activity) {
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
        // Stopping the refresh before the status check means every response ends it.
        PatientUploadPicActivity.getRefreshLayout(activity).onLoadFinished();
        if(data!=null && data.getStatus().getCode()==0){
            PatientUploadPicActivity.setPicList(activity,data.getReturndata());
            String url = activity.getIntent().getStringExtra("url");
            // The intent URL takes priority over a selection; for example, with a url extra and
            // two selected photos, only addPicture runs for this response.
            if(!TextTools.isEmpty(url)){
                // Used once, so a later reload does not upload the same picture again.
                activity.getIntent().removeExtra("url");
                PatientUploadPicActivity.addPicture(activity,url);
            }else if(CollectionUtils.size(UserSession.getInstance().getSelectedPhotos())>0){
                PatientUploadPicActivity.syncLocalPictures(activity);
            }else{
                PatientUploadPicActivity.loadCachedPictures(activity);
            }
        }else if(-10==data.getStatus().getCode()){
            ActivityRouter.logoutAndExit(activity);
        }else{
            activity.showToast(data.getStatus().getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        PatientUploadPicActivity.getRefreshLayout(activity).onLoadFinished();
        CommonUtils.showNetworkError(activity,e,activity.loadingView);
    }

    @Override
    public void onComplete() {
        ViewUtils.viewGone(activity.loadingView);
    }


}
