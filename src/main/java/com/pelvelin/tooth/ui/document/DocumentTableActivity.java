/*
 * Lets the user choose which measurement items (a project name with an average and a standard
 * deviation) are selected, create new ones and delete existing ones. loadShadowItems requests the
 * server list and hands the result to DocumentTableLoadObserver. renderTags draws shadowItems as
 * tags, whose click and long-click listeners, like the observers, work on this activity through
 * the static accessors and refreshTags. Pressing sure returns every item whose isShow is "1" as a
 * JSON array in the "shadowList" result extra with RESULT_OK. The incoming "shadowList" extra is
 * parsed into shadowList on start.
 */
package com.pelvelin.tooth.ui.document;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelvelin.tooth.R;
import com.pelvelin.tooth.base.ActionActivity;
import com.pelvelin.tooth.bean.DocumentRequest;
import com.pelvelin.tooth.bean.ShadowListResponse;
import com.pelvelin.tooth.view.AutoNextLineLinearLayout;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.tools.CollectionUtils;
import com.torvenex.developtools.tools.TextTools;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiService;
import unnamed.DocumentTableAddObserver;
import unnamed.DocumentTableLoadObserver;
import unnamed.OrthodonticRetrofitProvider;
import unnamed.ShadowDeleteClickListener;
import unnamed.ShadowDeleteObserver;
import unnamed.ShadowManageLongClickListener;
import unnamed.ShadowToggleClickListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DocumentTableActivity extends ActionActivity implements View.OnClickListener {

    private EditText projectNameInput, averageInput, scopeInput;
    private Button createButton;
    private AutoNextLineLinearLayout tagLayout;
    private TextView sureView, cancelView;
    /**
     * The items drawn as tags; isShow "1" marks an item as selected and draws it blue.
     */
    private ArrayList<ShadowListResponse> shadowItems = new ArrayList<>();

    /**
     * shadowList comes from the launching intent; only selectedItems starts as an empty list and
     * is filled when sure is pressed.
     */
    private List<ShadowListResponse> shadowList, selectedItems = new ArrayList<>();
    /**
     * While true, renderTags shows a delete icon on every tag.
     */
    private boolean manageMode = false;
    private TextView tipsView;

    // Accessors used by the listener and observer classes
    public static List<ShadowListResponse> getShadowItems(DocumentTableActivity activity) {
        return activity.shadowItems;
    }

    public static void setShadowItems(DocumentTableActivity activity, List<ShadowListResponse> items) {
        // Stores a copy, so later changes to the caller's list do not alter the tags.
        activity.shadowItems = new ArrayList<>(items);
    }

    public static List<ShadowListResponse> getShadowList(DocumentTableActivity activity) {
        return activity.shadowList;
    }

    public static void refreshTags(DocumentTableActivity activity) {
        activity.renderTags();
    }

    public static void deleteItemFor(DocumentTableActivity activity, String id, int position) {
        activity.deleteItem(id, position);
    }

    public static boolean isManageMode(DocumentTableActivity activity) {
        return activity.manageMode;
    }

    public static void setManageMode(DocumentTableActivity activity, boolean manageMode) {
        activity.manageMode = manageMode;
    }

    public static TextView getTipsView(DocumentTableActivity activity) {
        return activity.tipsView;
    }

    public static EditText getProjectNameInput(DocumentTableActivity activity) {
        return activity.projectNameInput;
    }

    public static EditText getAverageInput(DocumentTableActivity activity) {
        return activity.averageInput;
    }

    public static EditText getScopeInput(DocumentTableActivity activity) {
        return activity.scopeInput;
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.document_manager_table);
        projectNameInput = (EditText)findView(R.id.manager_create_name);
        averageInput = (EditText)findView(R.id.manager_create_average);
        scopeInput = (EditText)findView(R.id.manager_create_standard);
        createButton = (Button)findView(R.id.manager_create_btn);
        tipsView = (TextView) findView(R.id.manager_tips);

        tagLayout = (AutoNextLineLinearLayout)findView(R.id.manager_auto_layout);
        sureView = (TextView)findView(R.id.manager_sure);
        cancelView = (TextView)findView(R.id.manager_cancel);
    }

    @Override
    protected void initData() {
        // The launching intent is expected to carry a JSON array under "shadowList"; it is parsed
        // into ShadowListResponse objects.
        shadowList = JSON.parseArray(getIntent().getStringExtra("shadowList"), ShadowListResponse.class);
        ViewUtils.setListenser(this, createButton, cancelView, sureView, tipsView);
        loadShadowItems();
        if (manageMode) {
            tipsView.setText("取消管理模式");
        } else {
            tipsView.setText("（长按进入管理项模式）");
        }
    }

    private void loadShadowItems() {
        ViewUtils.viewVisible(loadingView);
        new OrthodonticRetrofitProvider().getRetrofit()
                .create(ApiService.class)
                .getDentistHeadShadow()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DocumentTableLoadObserver(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.manager_create_btn:
                String projectName = projectNameInput.getText().toString();
                String average = averageInput.getText().toString();
                String standard = scopeInput.getText().toString();
                // Each empty field shows its own toast. The break leaves the switch, so no request
                // is sent until all three fields are filled.
                if (TextTools.isEmpty(projectName)) {
                    showToast("请输入项目名称");
                    break;
                }
                if (TextTools.isEmpty(average)) {
                    showToast("请输入平均值");
                    break;
                }
                if (TextTools.isEmpty(standard)) {
                    showToast("请输入标准差");
                    break;
                }
                DocumentRequest documentRequest = new DocumentRequest();
                documentRequest.projectName = projectName;
                documentRequest.average = average;
                documentRequest.scope = standard;
                // The three inputs are serialized to JSON and sent as the request body.
                createProject(JSON.toJSONString(documentRequest));
                break;
            case R.id.manager_tips:
                // Clicking the tips only leaves manage mode and redraws the tags without delete
                // icons; it never enters manage mode.
                if (manageMode) {
                    manageMode = false;
                    renderTags();
                }
                break;
            case R.id.manager_sure:
                // Gathers every item currently marked isShow "1"; at least one is required before
                // the result is returned.
                for (ShadowListResponse item : shadowItems) {
                    if ("1".equals(item.isShow)) {
                        selectedItems.add(item);
                    }
                }
                if (CollectionUtils.size(selectedItems) > 0) {
                    Intent intent = new Intent();
                    // The selection goes back under the same "shadowList" key this activity reads
                    // on start.
                    intent.putExtra("shadowList", JSON.toJSONString(selectedItems));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    showToast("至少选择一项填写项");
                }
                break;
            case R.id.manager_cancel:
                finish();
                break;
        }
    }

    private void createProject(String documentRequest) {
        ViewUtils.viewVisible(loadingView);
        // The JSON string is posted as is, with a UTF-8 JSON content type.
        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), documentRequest);
        new OrthodonticRetrofitProvider().getRetrofit()
                .create(ApiService.class)
                .saveHeadShadow(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DocumentTableAddObserver(this));
    }

    private void renderTags() {
        // Cleared first so a redraw replaces the tags instead of appending duplicates.
        tagLayout.removeAllViews();
        if (CollectionUtils.size(shadowItems) > 0) {
            for (int i = 0; i < CollectionUtils.size(shadowItems); i++) {
                ShadowListResponse item = shadowItems.get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.shadow_item, null);
                TextView name = (TextView)view.findViewById(R.id.shadow_item_name);
                ImageView delete = (ImageView)view.findViewById(R.id.shadow_item_delete);
                // The tag holds the item index; the click listeners receive the name view and can
                // read it to find the item.
                name.setTag(i);
                name.setOnClickListener(new ShadowToggleClickListener(this, name));
                delete.setOnClickListener(new ShadowDeleteClickListener(this, name));
                name.setOnLongClickListener(new ShadowManageLongClickListener(this));
                if (manageMode) {
                    ViewUtils.viewVisible(delete);
                } else {
                    ViewUtils.viewGone(delete);
                }
                // Selected items get a blue background with white text; the others get a gray
                // outline with colored text.
                if ("1".equals(item.isShow)) {
                    name.setBackgroundResource(R.drawable.blue_round_bg);
                    name.setTextColor(getResources().getColor(R.color.white));
                } else {
                    name.setBackgroundResource(R.drawable.gray_round_line_bg);
                    name.setTextColor(getResources().getColor(R.color.gray_01bcd7));
                }
                name.setText(item.projectName);
                tagLayout.addView(view);
            }
        }
    }

    private void deleteItem(String id, int position) {
        ViewUtils.viewVisible(loadingView);
        // The position is passed to the observer so that the matching entry can be handled once
        // the call returns.
        new OrthodonticRetrofitProvider().getRetrofit()
                .create(ApiService.class)
                .deleteHeadShadow(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShadowDeleteObserver(this, position));
    }

}
