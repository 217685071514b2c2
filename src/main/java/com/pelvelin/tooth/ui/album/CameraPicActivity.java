/*
 * Previews a photo that was just taken and lets the user confirm it or retake it. The photo path
 * arrives in the "url" extra and is shown with Glide. Retaking asks PermissionHelper for camera
 * permission. A RESULT_OK with request code 0 is read back through ImagePickHelper and sets
 * reuploadFlag to "again". On confirm, the path either goes back to the caller as the result or,
 * after a retake, is sent to a newly opened patient upload screen.
 */
package com.pelvelin.tooth.ui.album;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.base.ActionActivity;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.loadimage.GlideUtils;
import com.torvenex.developtools.tools.ActivityManagerUtils;
import com.torvenex.developtools.tools.CollectionUtils;
import com.torvenex.developtools.tools.TextTools;

import java.util.List;

import unnamed.ActivityRouter;
import unnamed.ImagePickHelper;
import unnamed.PermissionHelper;

/**
 * 拍照查看、并选择上传的照片，或者重拍
 *
 */
public class CameraPicActivity extends ActionActivity implements View.OnClickListener {

	private String picUrl;
	/**
	 * Holds "again" only after a successful retake in onActivityResult, and is cleared once the
	 * confirm tap consumes it.
	 */
	private String reuploadFlag;// 重新上传标志
	private ImageView photoView;
	private TextView retakeView;
	private TextView uploadView;

	@Override
	protected void initViews() {
		setContentView(R.layout.camera_pic);
		photoView = (ImageView) findView(R.id.camera_pic_image);
		retakeView = (TextView) findView(R.id.camera_pic_again);
		uploadView = (TextView) findView(R.id.camera_pic_upload);
	}

	@Override
	protected void initData() {
		ViewUtils. setListenser(this, retakeView, uploadView);
		picUrl = getIntent().getStringExtra("url");
		GlideUtils. getInstance().loadImage(this, picUrl, photoView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.camera_pic_again:// 重拍
				PermissionHelper. requestCameraPermission(this);
				break;
			case R.id.camera_pic_upload:// 上传
				if (TextTools.isEmpty(picUrl)){
					showToast("请拍照上传");
					return;
				}
				// After a retake the upload screen is rebuilt rather than sent a result. If a
				// PatientUploadPicActivity sits directly below this screen, at index size minus 2,
				// it is finished first. For example, the stack [Main, Upload, CameraPic] has size
				// 3, and index 1 is the upload screen. The id, name and emptyPicTips extras are
				// passed through unchanged.
				if ("again".equals(reuploadFlag)){// 重新选取过照片
					List<Activity> activityStack = ActivityManagerUtils.getInstance().getActivities();
					reuploadFlag = "";
					if (activityStack.get(CollectionUtils. size(activityStack) - 2) instanceof PatientUploadPicActivity){// 上一个界面
						ActivityManagerUtils.getInstance().finishActivity(PatientUploadPicActivity.class);
					}
					ActivityRouter.openPatientUploadWithUrl(this, getIntent().getStringExtra("id"), getIntent().getStringExtra("name"),
							picUrl, getIntent().getStringExtra("emptyPicTips"));// 打开上传照片界面
					finish();
					return;
				}else{
					// Without a retake, the path is returned to the caller's onActivityResult
					// under the "url" key.
					Intent intent = new Intent();
					intent.putExtra("url", picUrl);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
				break;
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode){
			case 0:
				if (resultCode == RESULT_OK){
					// picUrl is overwritten even when the path comes back empty, so after the
					// failure toast an upload tap shows the take-a-photo toast.
					picUrl = ImagePickHelper. getPicturePath(this,data, requestCode);
					if(!TextUtils.isEmpty(picUrl)){
						reuploadFlag = "again";
						GlideUtils. getInstance().loadImage(this, picUrl, photoView);
					}else{
						TextTools.toast(this, "获取图片失败，请稍候再试");
					}
				}
				break;
		}
	}
}
