package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.pelvelin.tooth.ui.album.PatientBigPicActivity;
import com.pelvelin.tooth.ui.album.PatientUploadPicActivity;

public class UploadPicItemClickListener implements AdapterView.OnItemClickListener {
    final PatientUploadPicActivity activity;

    public UploadPicItemClickListener(PatientUploadPicActivity activity) {
        this.activity=activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, PatientBigPicActivity.class);
        // The whole list is sent as JSON along with the tapped index. Request code 1003 identifies
        // the result, which is RESULT_OK once a picture has been deleted.
        intent.putExtra("picList", JSON.toJSONString(PatientUploadPicActivity.getPicAdapter(activity).getData()));
        intent.putExtra("index",position);
        activity.startActivityForResult(intent,1003);
    }
}
