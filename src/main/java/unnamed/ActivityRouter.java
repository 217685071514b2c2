/*
 * Static helpers that build explicit Intents for the app's screens and start them from the given
 * Activity, passing inputs as string, float, int or Uri extras. Screens whose outcome the caller
 * needs are started with startActivityForResult, so the caller's onActivityResult must match the
 * code used here: 1001 for document edit and create and the patient picture screens, 1002 for the
 * camera screen, 2 for cropping, 1201 for intro editing, and 1 for the local album opened once
 * storage permission is granted. openSelectPatientAlbum is the only method whose launch code comes
 * from the caller.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pelvelin.tooth.ui.CropActivity;
import com.pelvelin.tooth.ui.LoginActivity;
import com.pelvelin.tooth.ui.PhoneCodeActivity;
import com.pelvelin.tooth.ui.ProWebActivity;
import com.pelvelin.tooth.ui.album.CameraPicActivity;
import com.pelvelin.tooth.ui.album.PatientPicActivity;
import com.pelvelin.tooth.ui.album.PatientUploadPicActivity;
import com.pelvelin.tooth.ui.album.SelectPatientAlbumActivity;
import com.pelvelin.tooth.ui.dentist.DentistInfoActivity;
import com.pelvelin.tooth.ui.dentist.DentistIntroActivity;
import com.pelvelin.tooth.ui.document.CreateDocumentActivity;
import com.pelvelin.tooth.ui.document.DocumentActivity;
import com.pelvelin.tooth.ui.document.DocumentDetailsActivity;
import com.pelvelin.tooth.ui.document.EditDocumentActivity;
import com.torvenex.developtools.tools.ActivityManagerUtils;
import com.torvenex.developtools.tools.TextTools;
import com.yanzhenjie.permission.AndPermission;

public class ActivityRouter {

    /**
     * Finishes the calling Activity right after starting the document list, so Back from the list
     * does not return to the caller.
     */
    public static void openDocumentList( Activity activity ) {
        Intent intent = new Intent(activity, DocumentActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void openDentistInfo( Activity activity ) {
        Intent intent = new Intent(activity, DentistInfoActivity.class);
        activity.startActivity(intent);
    }

    /**
     * This and openDentistIntroForEdit open the same screen and differ in the from extra (1 here,
     * 2 there), in which introduction field of the stored dentist is sent as url, and in that only
     * the edit variant waits for a result under 1201.
     */
    public static void openDentistIntro( Activity activity ) {
        Intent intent = new Intent(activity, DentistIntroActivity.class);
        intent.putExtra("url", PrefsStore.loadDentist(activity).getIntroduction());
        intent.putExtra("from", "1");
        activity.startActivity(intent);
    }

    public static void openDentistIntroForEdit( Activity activity ) {
        Intent intent = new Intent(activity, DentistIntroActivity.class);
        intent.putExtra("from", "2");
        intent.putExtra("url", PrefsStore.loadDentist(activity).getEditIntroduction());
        activity.startActivityForResult(intent, 1201);
    }

    /**
     * Edit and create both return under 1001, the same code as the patient picture and upload
     * screens, so onActivityResult cannot tell these launches apart by request code alone.
     */
    public static void openEditDocument( Activity activity, String id ) {
        Intent intent = new Intent(activity, EditDocumentActivity.class);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Started without a result request, unlike the edit and create screens.
     */
    public static void openDocumentDetails( Activity activity, String id, String url ) {
        Intent intent = new Intent(activity, DocumentDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    public static void openCreateDocument( Activity activity ) {
        Intent intent = new Intent(activity, CreateDocumentActivity.class);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * cropWidth and cropHeight go in as float extras, so the receiver has to read them as floats;
     * the Uri travels as a Parcelable.
     */
    public static void openCrop( Activity activity, Uri uri, String title, float cropWidth, float cropHeight ) {
        Intent intent = new Intent(activity, CropActivity.class);
        intent.putExtra("uri", uri);
        intent.putExtra("title", title);
        intent.putExtra("cropWidth", cropWidth);
        intent.putExtra("cropHeight", cropHeight);
        activity.startActivityForResult(intent, 2);
    }

    /**
     * Same extras as openCrop plus uriOverlapping, which is passed as a String while uri stays a
     * Uri.
     */
    public static void openCropWithOverlap( Activity activity, Uri uri, String title, float cropWidth, float cropHeight, String uriOverlapping ) {
        Intent intent = new Intent(activity, CropActivity.class);
        intent.putExtra("uri", uri);
        intent.putExtra("uriOverlapping", uriOverlapping);
        intent.putExtra("title", title);
        intent.putExtra("cropWidth", cropWidth);
        intent.putExtra("cropHeight", cropHeight);
        activity.startActivityForResult(intent, 2);
    }

    /**
     * requestCode is both the launch code and an extra, so the album screen receives the very code
     * its caller will match on.
     */
    public static void openSelectPatientAlbum( Activity activity, int requestCode, String title, float cropWidth, float cropHeight, String uriOverlapping ) {
        Intent intent = new Intent(activity, SelectPatientAlbumActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("uriOverlapping", uriOverlapping);
        intent.putExtra("cropWidth", cropWidth);
        intent.putExtra("cropHeight", cropHeight);
        intent.putExtra("requestCode", requestCode);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * requestCode is only sent as an extra here; the launch itself always uses 1001, so the caller
     * sees 1001 in onActivityResult whatever value is passed.
     */
    public static void openPatientPic(Activity activity, String id, String name, String title, float cropWidth, float cropHeight, String uriOverlapping, int requestCode, String tips) {
        Intent intent = new Intent(activity, PatientPicActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("uriOverlapping", uriOverlapping);
        intent.putExtra("patientName", name);
        intent.putExtra("title", title);
        intent.putExtra("cropWidth", cropWidth);
        intent.putExtra("cropHeight", cropHeight);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("emptyPicTips", tips);

        activity.startActivityForResult(intent, 1001);
    }

    public static void openLogin( Activity activity ) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    public static void openPhoneCode( Activity activity ) {
        Intent intent = new Intent(activity, PhoneCodeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The stored dentist is cleared before the login screen is started, so the record is already
     * gone when login is created.
     */
    public static void logoutAndExit(Activity activity) {
        TextTools.toast(activity, "账号过期，请重新登录");
        PrefsStore.clearDentist(activity);
        //跳转到登录页面
        openLogin(activity);

        //退出所有的activity
        ActivityManagerUtils.getInstance().exit();
    }

    public static void openProWeb( Activity activity ) {
        Intent intent = new Intent(activity, ProWebActivity.class);
        activity.startActivity(intent);
    }

    /**
     * openPatientUpload and openPatientUploadWithUrl start the same screen under 1001; the second
     * only adds a url extra, so this variant sends no url at all.
     */
    public static void openPatientUpload( Activity activity, String id, String name, String tips ) {
        Intent intent = new Intent(activity, PatientUploadPicActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("emptyPicTips", tips);
        activity.startActivityForResult(intent, 1001);
    }

    public static void openPatientUploadWithUrl( Activity activity, String id, String name, String url, String tips ) {
        Intent intent = new Intent(activity, PatientUploadPicActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("url", url);
        intent.putExtra("emptyPicTips", tips);

        activity.startActivityForResult(intent, 1001);
    }

    /**
     * The directory path travels under the url key, not a key of its own.
     */
    public static void openCameraPic( Activity activity, String dirPath, String id, String name, String tips ) {
        Intent intent = new Intent(activity, CameraPicActivity.class);
        intent.putExtra("url", dirPath);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("emptyPicTips", tips);
        activity.startActivityForResult(intent, 1002);
    }

    /**
     * Asks for write and read external storage together; both callbacks get the activity, so on
     * grant the local album opens under request code 1 and on denial a toast is shown.
     */
    public static void requestStoragePermission( final Activity activity ) {
        AndPermission.with(activity)
                .permission( "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" )
                .onGranted(new PermissionGrantedCallback(activity))
                .onDenied(new PermissionDeniedCallback(activity))
                .start();
    }
}
