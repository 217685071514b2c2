/*
 * List adapter for the upload screen that draws each picture with its upload state and wires a
 * retry and a delete button to every row. The uploadStatus string picks which overlays show, and
 * the picture is loaded from its URL through GlideUtils in every case. Both click listeners get
 * this adapter, the item and its holder so they can reach the activity and update that row.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvelin.tooth.R;
import com.pelvelin.tooth.bean.PatientPicResponse;
import com.pelvelin.tooth.ui.album.PatientUploadPicActivity;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.loadimage.GlideUtils;

import java.util.List;

public class PatientUploadPicAdapter extends BaseListAdapter<PatientPicResponse> {
    final PatientUploadPicActivity activity;

    public PatientUploadPicAdapter(PatientUploadPicActivity activity, List list, int layoutId) {
        super(list, layoutId);
        this.activity=activity;
    }


    @Override
    public void convert(BaseListAdapter.ViewHolder holder, final PatientPicResponse object) {
        // Delete is shown by default and hidden only for an upload in progress, so a reused holder
        // does not keep a hidden state from an earlier item.
        ViewUtils.viewVisible(holder.getView(R.id.delete_pic));
        // "0": upload in progress, "2": upload failed
        if("0".equals(object.getUploadStatus())){
            holder.setVisibility(R.id.uploading_layout,View.VISIBLE);
            holder.setVisibility(R.id.delete_pic,View.GONE);
            holder.setVisibility(R.id.uploading_fail,View.GONE);
            // Plays the uploading mipmap as a GIF, caching its source on disk.
            Glide.with(activity).load(Integer.valueOf(R.mipmap.uploading)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into((ImageView)holder.getView(R.id.uploading_image));
        }else if("2".equals(object.getUploadStatus())){
            holder.setVisibility(R.id.uploading_layout,View.GONE);
            holder.setVisibility(R.id.uploading_fail,View.VISIBLE);
        }else{
            holder.setVisibility(R.id.uploading_layout,View.GONE);
            holder.setVisibility(R.id.uploading_fail,View.GONE);
        }
        holder.setOnClickListener(R.id.uploading_again, new UploadRetryClickListener(this,object,holder));
        GlideUtils.getInstance().loadImage(activity,object.getUrl(),(ImageView)holder.getConvertView().findViewById(R.id.patient_pic_item_url),R.mipmap.logo_bg);
        holder.setOnClickListener(R.id.delete_pic, new UploadDeleteClickListener(this,object,holder));
    }
}
