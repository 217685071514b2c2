/*
 * Shows the albums fetched from the server, lets the user pick one, and opens a search over them.
 * initData binds an empty list to the adapter and calls loadAlbums, which hands the server
 * response to AlbumListObserver on the main thread. The search button sends the current albums as
 * JSON, along with crop and title extras copied from this screen's intent, to
 * SearchPatientAlbumActivity under request code 1001. A successful 1001 result is forwarded to
 * this activity's caller before it closes.
 */
package com.pelvelin.tooth.ui.album;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelvelin.tooth.R;
import com.pelvelin.tooth.base.ActionActivity;
import com.pelvelin.tooth.bean.AlbumBean;
import com.torvenex.developtools.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumLinkLongClickListener;
import unnamed.AlbumListObserver;
import unnamed.ApiService;
import unnamed.BaseListAdapter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.OrthodonticRetrofitProvider;
import unnamed.SelectPatientAlbumAdapter;
import unnamed.SelectPatientAlbumItemClickListener;

public class SelectPatientAlbumActivity extends ActionActivity implements View.OnClickListener {
    private ListView albumListView;
    /**
     * Raw BaseListAdapter type, so its item type is not checked here.
     */
    private BaseListAdapter albumAdapter;
    /**
     * Starts as the list handed to the adapter; setAlbums can later replace it.
     */
    private List<AlbumBean> albums;
    /**
     * The network text view; its long click is handled by AlbumLinkLongClickListener.
     */
    private TextView netText;
    private LinearLayout netLayout;
    /**
     * Assigned only through setEmptyPicTips, so it stays null until that is called and the search
     * screen then receives a null extra.
     */
    private String emptyPicTips;

    // Accessors used by the listener, adapter and observer classes
    public static BaseListAdapter getAdapter(SelectPatientAlbumActivity activity) {
        return activity.albumAdapter;
    }

    public static List<AlbumBean> getAlbums(SelectPatientAlbumActivity activity) {
        return activity.albums;
    }

    /**
     * Replaces only the field and does not touch the adapter, so the search button sends whatever
     * list was set last.
     */
    public static void setAlbums(SelectPatientAlbumActivity activity, List<AlbumBean> albums) {
        activity.albums = albums;
    }

    public static String getEmptyPicTips(SelectPatientAlbumActivity activity) {
        return activity.emptyPicTips;
    }

    public static void setEmptyPicTips(SelectPatientAlbumActivity activity, String emptyPicTips) {
        activity.emptyPicTips = emptyPicTips;
    }

    public static LinearLayout getNetLayout(SelectPatientAlbumActivity activity) {
        return activity.netLayout;
    }

    public static TextView getNetText(SelectPatientAlbumActivity activity) {
        return activity.netText;
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.select_patient_album);
        albumListView = (ListView) findView(R.id.select_patient_album_list);
        netText = (TextView) findView(R.id.net_text);
        netLayout = (LinearLayout) findView(R.id.net_layout);
    }

    @Override
    protected void initData() {
        ViewUtils.setListenser(this, findView(R.id.select_patient_album_search), findView(R.id.select_patient_album_cancel));
        this.albums = new ArrayList<>();
        // The adapter shares the albums list created on the line above.
        this.albumAdapter = new SelectPatientAlbumAdapter(this, this.albums, R.layout.select_patient_album_item);
        this.albumListView.setAdapter(this.albumAdapter);
        this.albumListView.setOnItemClickListener(new SelectPatientAlbumItemClickListener(this));
        // Starts the request only after the adapter and click listener are in place.
        this.loadAlbums();
        this.netText.setOnLongClickListener(new AlbumLinkLongClickListener(this));
    }

    private void loadAlbums() {
        ViewUtils.viewVisible(this.loadingView);
        ApiService api = new OrthodonticRetrofitProvider().getRetrofit().create(ApiService.class);
        // getFolders runs on the io scheduler and its result is delivered on the main thread to
        // AlbumListObserver; a new Retrofit service is built on each call.
        api.getFolders().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AlbumListObserver(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on, so a cancelled search leaves this screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    this.setResult(RESULT_OK, data);
                    this.finish();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.select_patient_album_search:
                Intent intent = new Intent(this, SearchPatientAlbumActivity.class);
                // Sends the full album list, not a filtered one, for the search screen to parse.
                intent.putExtra("album", JSON.toJSONString(this.albums));
                intent.putExtra("uriOverlapping", this.getIntent().getStringExtra("uriOverlapping"));
                intent.putExtra("title", this.getIntent().getStringExtra("title"));
                // Crop size is copied from this screen's intent, with a default of 200 per side
                // when the extra is missing.
                intent.putExtra("cropWidth", this.getIntent().getFloatExtra("cropWidth", 200.0F));
                intent.putExtra("cropHeight", this.getIntent().getFloatExtra("cropHeight", 200.0F));
                // The caller's requestCode is forwarded, defaulting to 0.
                intent.putExtra("requestCode", this.getIntent().getIntExtra("requestCode", 0));
                intent.putExtra("emptyPicTips", this.emptyPicTips);
                // Request code 1001 matches the case in onActivityResult that forwards the search
                // result.
                this.startActivityForResult(intent, 1001);
                break;
            // Falls through to the empty default.
            case R.id.select_patient_album_cancel:
                this.finish();
            default:
        }
    }
}
