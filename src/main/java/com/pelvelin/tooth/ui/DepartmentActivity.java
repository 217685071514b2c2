/*
 * Shows a fixed list of twelve dental department names and hands item taps and the back button to
 * helper listeners.
 */
package com.pelvelin.tooth.ui;

import android.widget.ListView;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.base.ActionActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.DepartmentAdapter;
import unnamed.DepartmentCloseListener;
import unnamed.DepartmentItemClickListener;

public class DepartmentActivity extends ActionActivity {
    private ListView departmentList;

    @Override
    protected void initViews() {
        setContentView(R.layout.department);
        departmentList = (ListView) findView(R.id.department_list);
    }

    @Override
    protected void initData() {
        findView(R.id.department_back).setOnClickListener(new DepartmentCloseListener(this));
        // Entries appear in the order they are added here; the item click listener is given the
        // same adapter as the list.
        List<String> dataList = new ArrayList<>();
        dataList.add("口腔综合科");
        dataList.add("口腔科");
        dataList.add("正畸科");
        dataList.add("儿童口腔科");
        dataList.add("颌面外科");
        dataList.add("牙周科");
        dataList.add("牙体牙髓科");
        dataList.add("口腔粘膜科");
        dataList.add("种植科");
        dataList.add("口腔预防科");
        dataList.add("口腔修复科");
        dataList.add("其他");
        DepartmentAdapter adapter = new DepartmentAdapter(this, dataList, R.layout.department_item);
        departmentList.setAdapter(adapter);
        departmentList.setOnItemClickListener(new DepartmentItemClickListener(this, adapter));
    }
}
