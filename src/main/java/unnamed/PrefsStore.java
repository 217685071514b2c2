/*
 * Persists app state in three private SharedPreferences files: DENTIST for the signed-in dentist,
 * SHARE_APP for share content, and PATIENT_LIST_PIC for a patient picture list kept as one JSON
 * string. Every save writes with commit(), so the data is stored before the method returns. Every
 * load builds a new object in which missing keys read as empty strings. Save and load must use the
 * same key strings, and each clear method empties one whole file.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.pelvelin.tooth.bean.DentistResponse;
import com.pelvelin.tooth.bean.PatientPicResponse;
import com.pelvelin.tooth.bean.ShareAppResponse;
import com.torvenex.developtools.tools.TextTools;

import java.util.List;

public class PrefsStore {

    /**
     * 保存当前使用软件的牙医
     */
    public static void saveDentist(Activity activity, DentistResponse dentistResponse) {
        // The "DENTIST" file name is shared with loadDentist and clearDentist; changing it in one
        // place leaves the stored dentist unreachable from the others.
        SharedPreferences prefs = activity.getSharedPreferences("DENTIST", Context
                .MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        // Each field has its own key; a new DentistResponse field needs a put here and a get with
        // the same key in loadDentist.
        edit.putString("openid", dentistResponse.getOpenid());
        edit.putString("token", dentistResponse.getToken());
        edit.putString("avatar", dentistResponse.getAvatar());
        edit.putString("mobile", dentistResponse.getMobile());
        edit.putString("dentName", dentistResponse.getDentName());
        edit.putString("sex", dentistResponse.getSex());
        edit.putString("sexStr", dentistResponse.getSexStr());
        edit.putString("hospital", dentistResponse.getHospital());
        edit.putString("department", dentistResponse.getDepartment());
        edit.putString("title", dentistResponse.getTitle());
        edit.putString("adept", dentistResponse.getAdept());
        edit.putString("introduction", dentistResponse.getIntroduction());
        edit.putString("editIntroduction", dentistResponse.getEditIntroduction());
        edit.putString("isPerfect", dentistResponse.getIsPerfect());
        // commit writes synchronously on the calling thread, so a load right after this sees the
        // new values.
        edit.commit();
    }

    /**
     * 加载当前使用软件的牙医
     */
    public static DentistResponse loadDentist(Context context) {
        // This takes a Context rather than an Activity, so callers without an activity, such as
        // PopupHelper through its Activity argument, can use it too.
        SharedPreferences prefs = context.getSharedPreferences("DENTIST", Context
                .MODE_PRIVATE);
        // A new object is built on every call and is never null; with nothing saved, or after
        // clearDentist, each field is the empty string.
        DentistResponse dentistResponse = new DentistResponse();
        dentistResponse.setopenid(prefs.getString("openid", ""));
        dentistResponse.setToken(prefs.getString("token", ""));
        dentistResponse.setAvatar(prefs.getString("avatar", ""));
        dentistResponse.setMobile(prefs.getString("mobile", ""));
        dentistResponse.setDentName(prefs.getString("dentName", ""));
        dentistResponse.setSex(prefs.getString("sex", ""));
        dentistResponse.setSexStr(prefs.getString("sexStr", ""));
        dentistResponse.setHospital(prefs.getString("hospital", ""));
        dentistResponse.setDepartment(prefs.getString("department", ""));
        dentistResponse.setTitle(prefs.getString("title", ""));
        dentistResponse.setAdept(prefs.getString("adept", ""));
        dentistResponse.setIntroduction(prefs.getString("introduction", ""));
        dentistResponse.setEditIntroduction(prefs.getString("editIntroduction", ""));
        dentistResponse.setIsPerfect(prefs.getString("isPerfect", ""));
        return dentistResponse;
    }

    /**
     * 保存app分享软件信息
     */
    public static void saveShareApp(Activity activity, ShareAppResponse shareAppResponse) {
        // Share data has its own file, so clearDentist, which runs after a successful logout,
        // leaves it in place.
        SharedPreferences prefs = activity.getSharedPreferences("SHARE_APP", Context
                .MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("desc", shareAppResponse.getDesc());
        // Stored under "imageUrl" although the getter is getImgUrl; loadShareApp reads the same
        // key back.
        edit.putString("imageUrl", shareAppResponse.getImgUrl());
        edit.putString("title", shareAppResponse.getTitle());
        edit.putString("url", shareAppResponse.getUrl());
        edit.commit();
    }


    /**
     * 加载app分享软件信息
     */
    public static ShareAppResponse loadShareApp(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("SHARE_APP", Context
                .MODE_PRIVATE);
        // Never null; with nothing saved the url is empty, which is what ShareResultListener
        // checks to choose its path.
        ShareAppResponse response = new ShareAppResponse();
        response.setDesc(prefs.getString("desc", ""));
        response.setImgUrl(prefs.getString("imageUrl", ""));
        response.setTitle(prefs.getString("title", ""));
        response.setUrl(prefs.getString("url", ""));
        return response;
    }

    /**
     * 清除当前牙医
     */
    public static void clearDentist(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("DENTIST", Context
                .MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        // clear removes every key in the DENTIST file only, and commit applies the change before
        // returning.
        edit.clear();
        edit.commit();
    }

    /**
     * 存储患者图片信息
     */
    public static void savePatientPics(Activity activity, List<PatientPicResponse> list) {
        SharedPreferences prefs = activity.getSharedPreferences("PATIENT_LIST_PIC", Context
                .MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        // The whole list is stored as one JSON array string under "picList"; for example, two
        // items become one string holding an array of two objects.
        edit.putString("picList", JSON.toJSONString(list));
        edit.commit();
    }

    /**
     * 拿出患者图片信息
     */
    public static List<PatientPicResponse> loadPatientPics(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("PATIENT_LIST_PIC", Context
                .MODE_PRIVATE);
        // A missing key reads as the empty string, which the check below catches.
        String picList = prefs.getString("picList", "");
        if (TextTools.isEmpty(picList)) {
            // Returns null rather than an empty list when nothing is stored, so callers must check
            // for null.
            return null;
        }
        // fastjson rebuilds PatientPicResponse objects from the stored array into a new list on
        // each call.
        return JSON.parseArray(picList, PatientPicResponse.class);
    }

    /**
     * 清除图片信息
     */
    public static void clearPatientPics(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("PATIENT_LIST_PIC", Context
                .MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        // This clears only PATIENT_LIST_PIC; the dentist and share files are untouched.
        edit.clear();
        edit.commit();
    }


}
