/*
 * Loads the signed-in dentist's profile from PrefsStore, shows it in editable fields, and on save
 * sends the edited profile to the server as a JSON body. The avatar, sex and title pickers share
 * one menuItems list and one PicDialog callback, onPicPick, and tell the menus apart by the item
 * value strings "1" to "8". A new avatar comes in through several activity results: a permission
 * request leads to request code 0 or 1, the chosen image goes to CropActivity with code 2, and the
 * cropped file is uploaded by PicUploader with a DentistInfoUploadListener. The department comes
 * back from DepartmentActivity under code 1001. The static accessors at the end let other objects
 * read or replace avatarUrl and avatarView on a given instance.
 */
package com.pelvelin.tooth.ui.dentist;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelvelin.tooth.R;
import com.pelvelin.tooth.base.ActionActivity;
import com.pelvelin.tooth.bean.DentistResponse;
import com.pelvelin.tooth.ui.CropActivity;
import com.pelvelin.tooth.ui.DepartmentActivity;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.loadimage.GlideUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityRouter;
import unnamed.ApiService;
import unnamed.DentistInfoObserver;
import unnamed.DentistInfoUploadListener;
import unnamed.DialogUtils;
import unnamed.ImagePickHelper;
import unnamed.OrthodonticRetrofitProvider;
import unnamed.PermissionHelper;
import unnamed.PicDialog;
import unnamed.PicUploader;
import unnamed.PrefsStore;
import unnamed.SelectItem;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DentistInfoActivity extends ActionActivity implements View.OnClickListener, PicDialog.OnPicPickListener {

    private ImageView avatarView;
    private EditText nameEdit;
    private TextView sexView;
    private EditText hospitalEdit;
    private TextView departmentView;
    private TextView jobView;
    private EditText adeptEdit;
    private TextView phoneView;

    private DentistResponse dentist;
    private List<SelectItem> menuItems;
    private PicUploader imageUploader;
    /**
     * The avatar value that save sends. It starts as the stored avatar and is overwritten by the
     * crop result.
     */
    private String avatarUrl;

    @Override
    protected void initViews() {
        setContentView(R.layout.dentist_info);
        avatarView = (ImageView) findView(R.id.dentist_info_avatar);
        nameEdit = (EditText) findView(R.id.dentist_info_name);
        sexView = (TextView) findView(R.id.dentist_info_sex);
        hospitalEdit = (EditText) findView(R.id.dentist_info_hospital);
        departmentView = (TextView) findView(R.id.dentist_info_department);
        jobView = (TextView) findView(R.id.dentist_info_job);
        adeptEdit = (EditText) findView(R.id.dentist_info_adept);
        phoneView = (TextView) findView(R.id.dentist_info_phone);
    }

    @Override
    protected void initData() {
        // One click listener serves every row. onClick tells them apart by view id.
        ViewUtils.setListenser(this, findView(R.id.dentist_info_back), findView(R.id.dentist_info_save),
                findView(R.id.dentist_info_avatar_layout), findView(R.id.dentist_info_sex_layout),
                findView(R.id.dentist_info_department_layout), findView(R.id.dentist_info_job_layout),
                findView(R.id.dentist_info_intro_layout));

        dentist = PrefsStore.loadDentist(this);
        // Seeding from the stored profile means a save without picking a new image resends the
        // current avatar.
        avatarUrl = dentist.getAvatar();
        // 加载用户头像
        GlideUtils.getInstance().loadRoundImage(this, dentist.getAvatar(), avatarView, R.mipmap.default_avatar);
        // Concatenating "" passes the value through String.valueOf, so a null name becomes the
        // text "null" rather than null.
        nameEdit.setText(dentist.getDentName() + "");
        sexView.setText(dentist.getSexStr());
        hospitalEdit.setText(dentist.getHospital());
        departmentView.setText(dentist.getDepartment());
        jobView.setText(dentist.getTitle());
        adeptEdit.setText(dentist.getAdept());
        phoneView.setText(dentist.getMobile());
        // One list is reused by all three pickers. Each picker clears it before adding its own
        // items.
        menuItems = new ArrayList<>();
        imageUploader = new PicUploader(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dentist_info_back:
                finish();
                break;
            case R.id.dentist_info_save:
                String dentName = nameEdit.getText().toString();
                String sexStr = sexView.getText().toString();
                // Turns the shown label back into a numeric code. "男" gives 1, "女" gives 2, and
                // any other text, such as an empty field, keeps 0.
                int sex = 0;
                if ("女".equals(sexStr)) {
                    sex = 2;
                } else if ("男".equals(sexStr)) {
                    sex = 1;
                }
                String hospital = hospitalEdit.getText().toString();
                String department = departmentView.getText().toString();
                String title = jobView.getText().toString();
                String adept = adeptEdit.getText().toString();

                // Introduction and mobile are taken from the stored profile, not from the screen,
                // so this save sends them back unchanged. phoneView only displays the mobile
                // number.
                saveDentistInfo(dentist.getOpenid(), avatarUrl, dentName, sex, sexStr, hospital, department, title, adept, dentist.getIntroduction(), dentist.getMobile());
                break;

            case R.id.dentist_info_avatar_layout:
                pickAvatar();
                break;
            case R.id.dentist_info_sex_layout:
                pickSex();
                break;
            case R.id.dentist_info_department_layout:
                // 1001 is the code that onActivityResult matches to read the "name" extra into
                // departmentView.
                startActivityForResult(new Intent(this, DepartmentActivity.class), 1001);
                break;

            case R.id.dentist_info_job_layout:
                pickJob();
                break;
            case R.id.dentist_info_intro_layout:
                ActivityRouter.openDentistIntro(this);
                break;

            default:
                break;
        }

    }

    /**
     * Values "1" and "2" lead onPicPick to request storage or camera permission. The dialog is
     * shown with an empty title.
     */
    private void pickAvatar() {
        menuItems.clear();

        SelectItem item = new SelectItem();
        item.value = "1";
        item.label = "从设备相册选择";
        menuItems.add(item);
        item = new SelectItem();
        item.value = "2";
        item.label = "拍照";
        menuItems.add(item);

        DialogUtils.showSelectDialog(this, this, "", menuItems);
    }

    /**
     * Values "3" and "4" lead onPicPick to copy the label into sexView. Save later turns that
     * label into the 1 or 2 code.
     */
    private void pickSex() {
        menuItems.clear();

        SelectItem item = new SelectItem();
        item.value = "3";
        item.label = "男";
        menuItems.add(item);
        item = new SelectItem();
        item.value = "4";
        item.label = "女";
        menuItems.add(item);

        DialogUtils.showSelectDialog(this, this, "性别", menuItems);
    }

    /**
     * Values "5" to "8" all copy their label into jobView, which save sends as the title.
     */
    private void pickJob() {
        menuItems.clear();

        SelectItem item = new SelectItem();
        item.value = "5";
        item.label = "主任医师";
        menuItems.add(item);
        item = new SelectItem();
        item.value = "6";
        item.label = "副主任医师";
        menuItems.add(item);
        item = new SelectItem();
        item.value = "7";
        item.label = "医师";
        menuItems.add(item);
        item = new SelectItem();
        item.value = "8";
        item.label = "护士";
        menuItems.add(item);

        DialogUtils.showSelectDialog(this, this, "职称", menuItems);
    }

    private void saveDentistInfo(String openid, String avatar, String dentName, int sex, String sexStr, String hospital,
                                 String department, String title, String adept, String introduction, String mobile) {
        // A fresh object is filled here, so fields with no setter call, such as the token, keep
        // their defaults in the JSON.
        DentistResponse dentIntroResponse = new DentistResponse();
        dentIntroResponse.setAdept(adept);
        dentIntroResponse.setAvatar(avatar);
        dentIntroResponse.setDentName(dentName);
        dentIntroResponse.setDepartment(department);
        dentIntroResponse.setHospital(hospital);
        dentIntroResponse.setIntroduction(introduction);
        dentIntroResponse.setMobile(mobile);
        dentIntroResponse.setopenid(openid);
        // The numeric sex code is sent as a string, alongside its label.
        dentIntroResponse.setSex("" + sex);
        dentIntroResponse.setSexStr(sexStr);
        dentIntroResponse.setTitle(title);
        String json = JSON.toJSONString(dentIntroResponse);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The request runs on the io scheduler. DentistInfoObserver receives the result on the
        // main thread, given this activity.
        new OrthodonticRetrofitProvider().getRetrofit().create(ApiService.class)
                .updateDentistInfo(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DentistInfoObserver(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled pick or crop leaves everything
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // ImagePickHelper gets the request code to resolve the path. An empty path
                    // shows a failure toast instead of opening the crop screen.
                    String path = ImagePickHelper.getPicturePath(this, data, requestCode);
                    if (!TextUtils.isEmpty(path)) {
                        Uri uri = Uri.parse(path);
                        Intent intent = new Intent(this, CropActivity.class);
                        intent.putExtra("uri", uri);
                        intent.putExtra("title", "修改头像");
                        startActivityForResult(intent, 2);
                    } else {
                        showToast("获取图片失败，请稍候再试");
                    }
                    break;
                case 1:
                    // For code 1 the Uri is taken straight from the result intent, not resolved
                    // through ImagePickHelper.
                    Uri uri = data.getData();
                    if (!TextUtils.isEmpty(uri.toString())) {
                        Intent intent = new Intent(this, CropActivity.class);
                        intent.putExtra("uri", uri);
                        intent.putExtra("title", "修改头像");
                        // Both picker branches send the image to CropActivity under code 2, which
                        // the case below handles.
                        startActivityForResult(intent, 2);
                    } else {
                        showToast("获取图片失败，请稍候再试");
                    }
                    break;

                case 2:
                    // The "avatarUrl" extra from CropActivity is stored and then uploaded as a
                    // File with the tag "dentist". The listener is given this activity, so it can
                    // reach the static accessors below.
                    avatarUrl = data.getStringExtra("avatarUrl");
                    imageUploader.uploadImage(new File(avatarUrl), "dentist");
                    imageUploader.setCallback(new DentistInfoUploadListener(this));
                    break;


                case 1001:
                    String name = data.getStringExtra("name");
                    departmentView.setText(name);
                    break;

                default:

                    break;
            }
        }
    }

    @Override
    public void onPicPick(PicDialog dialog, String label, String value, int position) {
        dialog.dismiss();
        // The three pickers use values that never overlap, so one switch can serve every dialog
        // that routes to this callback.
        switch (value) {
            case "1":// 从设备相册
                PermissionHelper.requestStoragePermission(this);
                break;
            case "2":
                PermissionHelper.requestCameraPermission(this);
                break;


            case "3":// 男
                sexView.setText(label);
                break;
            case "4":// 女
                sexView.setText(label);
                break;


            case "5":
                jobView.setText(label);
                break;
            case "6":
                jobView.setText(label);
                break;
            case "7":
                jobView.setText(label);
                break;
            case "8":
                jobView.setText(label);
                break;


            default:
                break;
        }
    }

    /**
     * These accessors read or replace private fields of a given instance. setAvatarUrl returns the
     * value it stored.
     */
    public static String getAvatarUrl(DentistInfoActivity activity) {
        return activity.avatarUrl;
    }

    public static String setAvatarUrl(DentistInfoActivity activity, String avatarUrl) {
        activity.avatarUrl = avatarUrl;
        return avatarUrl;
    }

    public static ImageView getAvatarView(DentistInfoActivity activity) {
        return activity.avatarView;
    }
}
