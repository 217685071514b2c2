/*
 * Clinic-form helpers: fixed option lists handed to DialogUtils.showSelectDialog, the ordered
 * section list for a patient document, a list of sixteen tooth images with labels, and small view
 * helpers for radio groups, text watchers, tabs and status colours. bindGridTouchSelect wires a
 * two-row GridView to TouchSelectListener, which reads and writes the static selectedIndex kept in
 * this class. Because that field is static and shared across the package, only one drag selection
 * can be tracked at a time.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.bean.DocumentTitleBean;
import com.pelvelin.tooth.bean.ToothBean;
import com.torvenex.developtools.tools.TextTools;

import java.util.ArrayList;

public class ClinicUtils {



    /**
     * The three items keep display order, and their values 0, 1 and 2 are what distinguishes the
     * three picture sources.
     */
    public static void showPicSourceDialog(Activity context, PicDialog.OnPicPickListener listener) {
        ArrayList<SelectItem> datas = new ArrayList<>();
        SelectItem item1 = new SelectItem();
        item1.value = "0";
        item1.label = "从网页端照片选择";
        datas.add(item1);
        SelectItem item2 = new SelectItem();
        item2.value = "1";
        item2.label = "从设备相册选择";
        datas.add(item2);
        SelectItem item3 = new SelectItem();
        item3.value = "2";
        item3.label = "拍照";
        datas.add(item3);
        DialogUtils.showSelectDialog(context, listener, "图片", datas);
    }

    /**
     * Returns twelve titles in a fixed order; the first ten take isComplete, the eleventh is
     * always false and the twelfth always true, so even passing true leaves one entry incomplete.
     */
    public static ArrayList<DocumentTitleBean> getDocumentTitles(boolean isComplete) {
        ArrayList<DocumentTitleBean> titles = new ArrayList<>();
        DocumentTitleBean base = new DocumentTitleBean();
        base.setTitle("基础资料");
        base.setComplete(isComplete);
        titles.add(base);
        DocumentTitleBean foreign = new DocumentTitleBean();
        foreign.setTitle("口外照片");
        foreign.setComplete(isComplete);
        titles.add(foreign);
        DocumentTitleBean face = new DocumentTitleBean();
        face.setTitle("面型分析");
        face.setComplete(isComplete);
        titles.add(face);
        DocumentTitleBean inside = new DocumentTitleBean();
        inside.setTitle("口内照片");
        inside.setComplete(isComplete);
        titles.add(inside);
        DocumentTitleBean teethColor = new DocumentTitleBean();
        teethColor.setTitle("上前牙颜色形态");
        teethColor.setComplete(isComplete);
        titles.add(teethColor);
        DocumentTitleBean problem = new DocumentTitleBean();
        problem.setTitle("问题列表");
        problem.setComplete(isComplete);
        titles.add(problem);
        DocumentTitleBean interchange = new DocumentTitleBean();
        interchange.setTitle("曲面断层分析");
        interchange.setComplete(isComplete);
        titles.add(interchange);
        DocumentTitleBean superimpose = new DocumentTitleBean();
        superimpose.setTitle("软、硬组织重叠分析");
        superimpose.setComplete(isComplete);
        titles.add(superimpose);
        DocumentTitleBean headImage = new DocumentTitleBean();
        headImage.setTitle("头影测量数据分析");
        headImage.setComplete(isComplete);
        titles.add(headImage);
        DocumentTitleBean plan = new DocumentTitleBean();
        plan.setTitle("拟正畸治疗方案");
        plan.setComplete(isComplete);
        titles.add(plan);
        DocumentTitleBean forecast = new DocumentTitleBean();
        forecast.setTitle("预计治疗效果参考");
        forecast.setComplete(false);
        titles.add(forecast);
        DocumentTitleBean upload = new DocumentTitleBean();
        upload.setTitle("介绍显示设置");
        upload.setComplete(true);
        titles.add(upload);
        return titles;
    }

    /**
     * Every item here carries value 300, so the value marks the whole face-ratio list (face shape
     * uses 301, profile 302) and only the label tells options apart.
     */
    public static void showFaceRatioDialog(Activity context, PicDialog.OnPicPickListener listener) {
        ArrayList<SelectItem> datas = new ArrayList<>();
        SelectItem item1 = new SelectItem();
        item1.value = "300";
        item1.label = "三等分";
        datas.add(item1);
        SelectItem item2 = new SelectItem();
        item2.value = "300";
        item2.label = "面下1/3过长";
        datas.add(item2);
        SelectItem item3 = new SelectItem();
        item3.value = "300";
        item3.label = "面下1/3过短";
        datas.add(item3);
        SelectItem item4 = new SelectItem();
        item4.value = "300";
        item4.label = "面中1/3过长";
        datas.add(item4);
        SelectItem item5 = new SelectItem();
        item5.value = "300";
        item5.label = "面中1/3过短";
        datas.add(item5);
        SelectItem item6 = new SelectItem();
        item6.value = "300";
        item6.label = "面上1/3过长";
        datas.add(item6);
        SelectItem item7 = new SelectItem();
        item7.value = "300";
        item7.label = "面上1/3过短";
        datas.add(item7);
        DialogUtils.showSelectDialog(context, listener, "面部比例", datas);
    }

    /**
     * All seven items share value 301; the label is the only per-option difference.
     */
    public static void showFaceShapeDialog(Activity context, PicDialog.OnPicPickListener listener) {
        ArrayList<SelectItem> datas = new ArrayList<>();
        SelectItem item1 = new SelectItem();
        item1.value = "301";
        item1.label = "长形脸";
        datas.add(item1);
        SelectItem item2 = new SelectItem();
        item2.value = "301";
        item2.label = "圆形脸";
        datas.add(item2);
        SelectItem item3 = new SelectItem();
        item3.value = "301";
        item3.label = "方形脸";
        datas.add(item3);
        SelectItem item4 = new SelectItem();
        item4.value = "301";
        item4.label = "椭圆脸";
        datas.add(item4);
        SelectItem item5 = new SelectItem();
        item5.value = "301";
        item5.label = "心形脸";
        datas.add(item5);
        SelectItem item6 = new SelectItem();
        item6.value = "301";
        item6.label = "梨形脸";
        datas.add(item6);
        SelectItem item7 = new SelectItem();
        item7.value = "301";
        item7.label = "菱形脸";
        datas.add(item7);
        DialogUtils.showSelectDialog(context, listener, "脸型", datas);
    }

    /**
     * All three items share value 302, following the same scheme as the other two dialog builders.
     */
    public static void showProfileDialog(Activity context, PicDialog.OnPicPickListener listener) {
        ArrayList<SelectItem> datas = new ArrayList<>();
        SelectItem item1 = new SelectItem();
        item1.value = "302";
        item1.label = "凸面型";
        datas.add(item1);
        SelectItem item2 = new SelectItem();
        item2.value = "302";
        item2.label = "直面型";
        datas.add(item2);
        SelectItem item3 = new SelectItem();
        item3.value = "302";
        item3.label = "凹面型";
        datas.add(item3);
        DialogUtils.showSelectDialog(context, listener, "侧貌", datas);
    }

    /**
     * resId must name a RadioButton inside radioGroup; if no such view exists, findViewById
     * returns null and getText throws a NullPointerException.
     */
    public static String getCheckedText(RadioGroup radioGroup, int resId) {
        RadioButton radioButton = radioGroup.findViewById(resId);
        return radioButton.getText().toString().trim();
    }

    /**
     * Builds sixteen entries pairing mipmap tooth1 to tooth16 with a label, so index n-1 holds
     * toothn; the labels are not in sorted order, and reordering these adds changes which index
     * maps to which label.
     */
    public static ArrayList<ToothBean> getToothList() {
        ArrayList<ToothBean> datas = new ArrayList<>();
        ToothBean b1 = new ToothBean();
        b1.setResId(R.mipmap.tooth1);
        b1.setResName("B1");
        datas.add(b1);
        ToothBean b2 = new ToothBean();
        b2.setResId(R.mipmap.tooth2);
        b2.setResName("A1");
        datas.add(b2);
        ToothBean b3 = new ToothBean();
        b3.setResId(R.mipmap.tooth3);
        b3.setResName("B2");
        datas.add(b3);
        ToothBean b4 = new ToothBean();
        b4.setResId(R.mipmap.tooth4);
        b4.setResName("D2");
        datas.add(b4);
        ToothBean b5 = new ToothBean();
        b5.setResId(R.mipmap.tooth5);
        b5.setResName("A2");
        datas.add(b5);
        ToothBean b6 = new ToothBean();
        b6.setResId(R.mipmap.tooth6);
        b6.setResName("C1");
        datas.add(b6);
        ToothBean b7 = new ToothBean();
        b7.setResId(R.mipmap.tooth7);
        b7.setResName("C2");
        datas.add(b7);
        ToothBean b8 = new ToothBean();
        b8.setResId(R.mipmap.tooth8);
        b8.setResName("D4");
        datas.add(b8);
        ToothBean b9 = new ToothBean();
        b9.setResId(R.mipmap.tooth9);
        b9.setResName("A3");
        datas.add(b9);
        ToothBean b10 = new ToothBean();
        b10.setResId(R.mipmap.tooth10);
        b10.setResName("D3");
        datas.add(b10);
        ToothBean b11 = new ToothBean();
        b11.setResId(R.mipmap.tooth11);
        b11.setResName("B3");
        datas.add(b11);
        ToothBean b12 = new ToothBean();
        b12.setResId(R.mipmap.tooth12);
        b12.setResName("A3.5");
        datas.add(b12);
        ToothBean b13 = new ToothBean();
        b13.setResId(R.mipmap.tooth13);
        b13.setResName("B4");
        datas.add(b13);
        ToothBean b14 = new ToothBean();
        b14.setResId(R.mipmap.tooth14);
        b14.setResName("C3");
        datas.add(b14);
        ToothBean b15 = new ToothBean();
        b15.setResId(R.mipmap.tooth15);
        b15.setResName("A4");
        datas.add(b15);
        ToothBean b16 = new ToothBean();
        b16.setResId(R.mipmap.tooth16);
        b16.setResName("C4");
        datas.add(b16);
        return datas;
    }

    //触摸选择时上一次切换过的格子位置，按下时重置
    static int selectedIndex = -1;

    /**
     * columnWidth is R.dimen.dp30 converted to pixels by getDimension, which matches the pixel
     * coordinates MotionEvent reports.
     */
    public static void bindGridTouchSelect(final Activity activity, View view, final int viewHeight, final GridView gridView) {
        final float columnWidth = activity.getResources().getDimension(R.dimen.dp30);
        // The division is done on ints before widening, so a height of 7 gives 3.0, not 3.5. The
        // view holds two rows, so half its height is the listener's rowHeight.
        final float rowHeight = viewHeight / 2;

        // A view keeps one touch listener, so this replaces any earlier one; the grid's adapter
        // must be a BaseListAdapter holding Boolean items, because TouchSelectListener casts to
        // both.
        view.setOnTouchListener( new TouchSelectListener(rowHeight, columnWidth, gridView) );
    }

    /**
     * Each EditText gets its own EditTextWatcher; addTextChangedListener appends, so calling this
     * twice on one field attaches two watchers, and with no arguments nothing happens.
     */
    public static void addTextWatchers(final Context context, EditText... editTexts) {
        for (EditText et : editTexts) {
            et.addTextChangedListener(new EditTextWatcher(et, context));
        }
    }

    /**
     * Replaces any touch listener already set on view.
     */
    public static void disableTouch(View view) {
        view.setOnTouchListener( new DisableTouchListener() );
    }

    /**
     * tvLeft always gets white text and tvRight blue text; only the drawables differ between this
     * method and selectRightTab.
     */
    public static void selectLeftTab(Activity activity, TextView tvLeft, TextView tvRight) {
        tvLeft.setBackgroundResource(R.drawable.left_selected);
        tvLeft.setTextColor(activity.getResources().getColor(R.color.white));
        tvRight.setBackgroundResource(R.drawable.right_normal);
        tvRight.setTextColor(activity.getResources().getColor(R.color.blue_ff55b6d2));
    }

    /**
     * Uses right_selected on tvLeft and left_normal on tvRight, the mirror pair of the drawables
     * in selectLeftTab.
     */
    public static void selectRightTab(Activity activity, TextView tvLeft, TextView tvRight) {
        tvLeft.setBackgroundResource(R.drawable.right_selected);
        tvLeft.setTextColor(activity.getResources().getColor(R.color.white));
        tvRight.setBackgroundResource(R.drawable.left_normal);
        tvRight.setTextColor(activity.getResources().getColor(R.color.blue_ff55b6d2));
    }

    /**
     * Orange whenever either status or remark is non-empty according to TextTools.isEmpty; blue
     * only when both are empty.
     */
    public static void updateStatusColor(Activity activity, String status, String remark, TextView tvStatus) {
        if (!TextTools.isEmpty(status) || !TextTools.isEmpty(remark)) {
            tvStatus.setTextColor(activity.getResources().getColor(R.color.orange_FF9F1C));
        } else {
            tvStatus.setTextColor(activity.getResources().getColor(R.color.blue_01bcd7));
        }
    }
}
