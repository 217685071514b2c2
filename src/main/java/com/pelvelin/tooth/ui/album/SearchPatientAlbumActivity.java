/*
 * Filters a list of albums passed in as JSON as the user types, showing the matches or a no-data
 * view when nothing matches. It has no rename, delete or upload actions; taps on a match go to
 * SearchPatientAlbumItemClickListener. SelectPatientAlbumActivity starts it with request code
 * 1001, and a successful 1001 result it receives is handed back to its caller before it closes, so
 * a selection travels up the chain.
 */
package com.pelvelin.tooth.ui.album;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelvelin.tooth.R;
import com.pelvelin.tooth.base.ActionActivity;
import com.pelvelin.tooth.bean.AlbumBean;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.tools.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.SearchPatientAlbumAdapter;
import unnamed.SearchPatientAlbumItemClickListener;

public class SearchPatientAlbumActivity extends ActionActivity implements TextWatcher, View.OnClickListener {
    private ListView albumListView;
    private TextView noDataView;
    private EditText searchEdit;
    private BaseListAdapter<AlbumBean> albumAdapter;
    /**
     * Full list parsed from the "album" extra; searches always filter this list.
     */
    private List<AlbumBean> allAlbums;
    /**
     * Replaced by a new list on each non-empty search; the adapter keeps the empty list it was
     * built with until setData is called.
     */
    private List<AlbumBean> filteredAlbums;

    /**
     * Static accessor that lets code outside the class reach the adapter when given the activity.
     */
    public static BaseListAdapter<AlbumBean> getAdapter(SearchPatientAlbumActivity activity) {
        return activity.albumAdapter;
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.search_patient_album);
        albumListView = (ListView) findView(R.id.search_patient_album_list);
        noDataView = (TextView) findView(R.id.search_patient_album_no_data);
        searchEdit = (EditText) findView(R.id.search_patient_album_edit);
    }

    @Override
    protected void initData() {
        searchEdit.addTextChangedListener(this);
        ViewUtils.setListenser(this, findView(R.id.search_patient_album_cancel));
        this.filteredAlbums = new ArrayList<>();
        String json = this.getIntent().getStringExtra("album");
        // The "album" extra must be a JSON array of AlbumBean, as written by
        // SelectPatientAlbumActivity.
        this.allAlbums = JSON.parseArray(json, AlbumBean.class);
        this.albumAdapter = new SearchPatientAlbumAdapter(this, this.filteredAlbums, R.layout.select_patient_album_item);
        this.albumListView.setAdapter(this.albumAdapter);
        // filteredAlbums was created empty just above, so the first pass normally takes the else
        // branch.
        if (CollectionUtils.size(this.filteredAlbums) > 0) {
            ViewUtils.swapView(this.noDataView, this.albumListView);
        } else {
            ViewUtils.swapView(this.albumListView, this.noDataView);
        }
        this.albumListView.setOnItemClickListener(new SearchPatientAlbumItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            // Falls through to the empty default, which does nothing.
            case R.id.search_patient_album_cancel:
                this.finish();
            default:
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String key = s.toString();
        // Clearing the box empties the adapter but uses the same view swap as the match case.
        if (TextUtils.isEmpty(key)) {
            ViewUtils.swapView(this.noDataView, this.albumListView);
            this.albumAdapter.clearData();
        } else {
            // Filters from the full list each time, so removing characters brings matches back.
            this.filteredAlbums = filterAlbums(this.allAlbums, key);
            if (CollectionUtils.size(this.filteredAlbums) > 0) {
                ViewUtils.swapView(this.noDataView, this.albumListView);
                this.albumAdapter.setData(this.filteredAlbums);
            } else {
                this.albumAdapter.clearData();
                ViewUtils.swapView(this.albumListView, this.noDataView);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; other request codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    this.setResult(RESULT_OK, data);
                    this.finish();
                    break;
            }
        }
    }

    /**
     * Keeps albums whose names contain every character of key, each tested on its own in any
     * order; for example "ab" matches "bca". Returns null when albums fails the isNotBlank check.
     */
    public static List<AlbumBean> filterAlbums(List<AlbumBean> albums, String key) {
        List<AlbumBean> retList = null;
        if (CollectionUtils.isNotBlank(albums)) {
            retList = new ArrayList<>();
            for (int i = 0; i < albums.size(); i++) {
                AlbumBean album = albums.get(i);
                // 循环判断所有字符串是否包含
                boolean flag = true;
                for (int j = 0; j < key.length(); j++) {
                    // One UTF-16 unit per step; album names must not be null.
                    String word = key.substring(j, j + 1);
                    flag = album.getName().contains(word);
                    // 有一个不包含就跳出
                    if (!flag) {
                        break;
                    }
                }
                if (flag) {
                    retList.add(album);
                }
            }
        }
        return retList;
    }
}
