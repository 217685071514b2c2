/*
 * List adapter for the patient picture grid. For each PatientPicResponse it loads the picture's
 * URL into the item's image view through GlideUtils, together with R.mipmap.logo_bg. The data list
 * and the item layout go to the BaseListAdapter constructor.
 */
package unnamed;

import android.widget.ImageView;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.bean.PatientPicResponse;
import com.pelvelin.tooth.ui.album.PatientPicActivity;
import com.torvenex.developtools.loadimage.GlideUtils;

import java.util.List;

public class PatientPicAdapter extends BaseListAdapter<PatientPicResponse> {
    final PatientPicActivity activity;

    public PatientPicAdapter(PatientPicActivity activity, List list, int layoutId) {
        super(list, layoutId);
        this.activity=activity;
    }


    @Override
    public void convert(BaseListAdapter.ViewHolder holder, PatientPicResponse object) {
        GlideUtils.getInstance().loadImage(activity,object.getUrl(),(ImageView)holder.getConvertView().findViewById(R.id.patient_pic_item_url),R.mipmap.logo_bg);
    }
}
