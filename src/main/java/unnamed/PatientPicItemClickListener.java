/*
 * Opens a tapped patient picture for editing, in one of two ways chosen by the requestCode extra
 * of the intent that started the activity. With 9001 it opens IMGEditActivity on the picture's
 * URL, using a new cache file as the save path, and waits for a result under the same code.
 * Otherwise ActivityRouter opens a crop screen with the title, crop size and overlap URI extras.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.pelvelin.tooth.ui.album.PatientPicActivity;

import java.io.File;
import java.util.UUID;

import me.kareluo.imaging.IMGEditActivity;

public class PatientPicItemClickListener implements AdapterView.OnItemClickListener {
    final PatientPicActivity activity;

    public PatientPicItemClickListener(PatientPicActivity activity) {
        this.activity=activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(activity.getIntent().getIntExtra("requestCode",0)== 9001){
            // A random UUID name gives each edit its own file, which is kept on the activity
            // through setPhotoFile.
            PatientPicActivity.setPhotoFile(activity,new File(activity.getCacheDir(), UUID.randomUUID().toString() + ".jpg"));
            Intent intent = new Intent(activity,IMGEditActivity.class);
            intent.putExtra("IMAGE_URI",Uri.parse(PatientPicActivity.getPicList(activity).get(position).getUrl()));
            intent.putExtra("IMAGE_SAVE_PATH",PatientPicActivity.getPhotoFile(activity).getAbsolutePath());
            activity.startActivityForResult(intent,9001);
        }else{
            // Crop width and height default to 200 when those extras are missing.
            ActivityRouter.openCropWithOverlap(activity, Uri.parse(PatientPicActivity.getPicList(activity).get(position).getUrl()), activity.getIntent().getStringExtra("title"),activity.getIntent().getFloatExtra("cropWidth", 200.0f),activity.getIntent().getFloatExtra("cropHeight",200.0f),activity.getIntent().getStringExtra("uriOverlapping"));
        }
    }
}
