/*
 * RxJava observer for the viewer's delete request. Status 0 drops the current picture from the
 * list, refreshes the pager and sets the result. Code -10 logs out through ActivityRouter, and any
 * other code shows the server message. Errors go to CommonUtils, and completion hides the loading
 * view.
 */
package unnamed;

import android.app.Activity;

import com.pelvelin.tooth.base.BaseResponse;
import com.pelvelin.tooth.ui.album.PatientBigPicActivity;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.tools.CollectionUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BigPicDeleteObserver implements Observer {

    final PatientBigPicActivity activity;

    public BigPicDeleteObserver(PatientBigPicActivity activity) {
        this.activity=activity;
    }


    @Override
    public void onNext(Object o) {
        // Each emission must be a BaseResponse; any other type throws ClassCastException here.
        handleResponse((BaseResponse)o);
    }

    @Override
    public void onSubscribe(Disposable subscriptionHandle) {

    }


    public void handleResponse(BaseResponse data){
        if(data!=null && data.getStatus().getCode()==0){
            activity.showToast("删除成功");
            // Removes the entry at the current index, the same index the delete was sent for, so
            // the index must not change between the request and the response.
            PatientBigPicActivity.getPicList(activity).remove(PatientBigPicActivity.getCurrentIndex(activity));
            PatientBigPicActivity.getPagerAdapter(activity).notifyDataSetChanged();
            // RESULT_OK makes the grid reload; once the last picture is gone, the viewer closes.
            activity.setResult(Activity.RESULT_OK);
            if(CollectionUtils.size(PatientBigPicActivity.getPicList(activity))<=0){
                activity.finish();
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
    }

    @Override
    public void onComplete() {
        ViewUtils.viewGone(activity.loadingView);
    }

}
