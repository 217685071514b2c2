/*
 * Presents a 100-entry age wheel, 1岁 to 100岁, inside a slide-up popup and mirrors the chosen age
 * into an optional TextView. The constructor wires the optional cancel and submit buttons, but the
 * wheel itself is built lazily by setupWheel on the first show, using the index stored by
 * setSelectedIndex. Every selection reaches updateText through AgeWheelCallback, and getAgeText
 * reads the same index for callers.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvelin.tooth.R;
import com.torvenex.developtools.tools.TextTools;

/**
 * 年龄选择器.
 */
public class AgeWheelPicker extends WheelPickerPopup implements View.OnClickListener {
    private final int itemCount = 100;
    private final TextView valueView;
    private WheelView wheel;
    private Button submitButton;
    private final View wheelContainer;
    /**
     * Index applied only when the wheel is built on first show; the default 18 selects 19岁 because
     * item i is age i + 1.
     */
    private int selectedIndex = 18;


    public AgeWheelPicker(RelativeLayout contentView, TextView textView, boolean displaySubmit) {
        super(contentView);
        this.valueView = textView;
        RelativeLayout submitRl = (RelativeLayout) contentView.findViewById(R.id.submitRl);
        submitRl.setVisibility(displaySubmit ? View.VISIBLE : View.GONE);
        if (displaySubmit) {
            Button cancelBt = (Button) submitRl.findViewById(R.id.cancelBt);
            cancelBt.setOnClickListener(this);
            submitButton = (Button) submitRl.findViewById(R.id.submitBt);
            submitButton.setOnClickListener(this);
        }
        wheelContainer = contentView.findViewById(R.id.dayWv);
    }

    /**
     * Replaces the picker's own hide handler on the submit button, so submitting no longer hides
     * the popup unless the new listener does; nothing happens when the submit bar was not shown.
     */
    public void setOnSubmitListener(View.OnClickListener listener) {
        if (submitButton != null) {
            submitButton.setOnClickListener(listener);
        }
    }

    /**
     * 获取选中项的索引.
     *
     * @return 选中项索引
     */
    private int getSelectedIndex() {
        // Returns 0 until the wheel field is assigned, which includes callbacks fired from inside
        // the wheel's own constructor, so the first text written is 1岁 before setupWheel applies
        // the stored index.
        if (wheel != null) {
            return wheel.getSelectedIndex();
        }
        return 0;
    }


    /**
     * 生成年龄.
     *
     * @return 年龄
     */
    private String[] createAgeItems() {
        String[] items = new String[itemCount];
        for (int i = 0; i < itemCount; i++) {
            items[i] = (i + 1) + "岁";
        }
        return items;
    }

    /**
     * 初始化年龄选择器
     */
    @Override
    protected void setupWheel() {
        super.setupWheel();
        String[] items = createAgeItems();
        wheel = new WheelPickerView(wheelContainer, false,
                visibleItemCount, itemHeight, items, new AgeWheelCallback(this));
        wheel.setSelectedIndex(selectedIndex);
    }

    /**
     * 设置选中的位置.
     *
     * @param index 选中的索引
     */
    public void setSelectedIndex(int index) {
        // Has no effect on an already built wheel, since only setupWheel applies this value and
        // that runs once.
        this.selectedIndex = index;
    }

    /**
     * 更新文本框内容
     */
    final void updateText() {
        String date = ((getSelectedIndex() + 1) + "岁");
        showText(date);
    }

    private void showText(String date) {
        if (valueView != null && TextTools.isNotBlank(date)) {
            valueView.setText(date);
        }
    }

    /**
     * 获取选择的文本
     *
     * @return 年龄文本
     */
    public String getAgeText() {
        if (!initialized) {
            return null;
        }
        int age = getSelectedIndex() + 1;
        return age + "岁";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelBt:
            case R.id.submitBt:
                this.hide();
                break;
        }
    }
}
