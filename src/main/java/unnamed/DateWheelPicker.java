/*
 * Drives a three-wheel year, month and day popup and returns the selection as text or as a Date.
 * Only the year wheel is built in setupWheel; constructing it fires YearChangeCallback, which
 * builds the month wheel, whose MonthChangeCallback in turn builds the day wheel, so one first
 * show cascades into all three. The callbacks keep monthItems and dayItems in step and rebuild a
 * wheel when its item count changes, and each callback ends by calling updateText to write the
 * optional TextView. Years cover the hundred years ending at the current one.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvelin.tooth.R;
import com.torvenex.developtools.tools.TextTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择器.
 */
public class DateWheelPicker extends WheelPickerPopup implements View.OnClickListener {
    /**
     * Number of year entries, and also the span subtracted from the current year in both
     * buildYearItems and getSelectedYear, which must agree for indices to map back to the right
     * year.
     */
    private final int maxCount = 100;
    private final TextView valueView;
    private WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    private final View yearContainer;
    private final View monthContainer;
    private final View dayContainer;
    private Button submitButton;
    String[] monthItems;
    String[] dayItems;
    /**
     * Distance from the end of the year list to the default selection: with 100 items the wheel
     * starts at index 90, nine years before the current one.
     */
    private int defaultYearOffset = 10;


    public DateWheelPicker(RelativeLayout contentView, TextView textView, boolean displaySubmit) {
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
        dayContainer = contentView.findViewById(R.id.dayWv);
        yearContainer = contentView.findViewById(R.id.yearWv);
        monthContainer = contentView.findViewById(R.id.monthWv);
    }


    public void setOnSubmitListener(View.OnClickListener listener) {
        if (submitButton != null) {
            submitButton.setOnClickListener(listener);
        }
    }

    /**
     * 获取选中的年份.
     *
     * @return 选中年份
     */
    final int getSelectedYear() {
        // Before the year wheel exists this returns the current year; otherwise index i maps to
        // current year minus 100 plus i plus 1, the inverse of buildYearItems, so with current
        // year Y index 90 gives Y - 9.
        int this_year = this.getCurrentYear();
        if (yearWheel != null) {
            int selectedIndex = yearWheel.getSelectedIndex();
            int minYear = this_year - maxCount;
            this_year = minYear + selectedIndex + 1;
        }
        return this_year;
    }

    /**
     * 获取选中的月份
     *
     * @return 选中月份
     */
    final int getSelectedMonthIndex() {
        // Zero-based, 0 for January, and 0 while monthWheel is still unassigned.
        if (monthWheel != null) {
            return monthWheel.getSelectedIndex();
        }
        return 0;
    }

    /**
     * 获取选中日期的索引
     *
     * @return 选中日期索引
     */
    final int getSelectedDayIndex() {
        if (dayWheel != null) {
            return dayWheel.getSelectedIndex();
        }
        return 0;
    }

    /**
     * 获取当前年份.
     *
     * @return 当前年份
     */
    private int getCurrentYear() {
        Calendar calendar = Calendar.getInstance(); // 取得当前日期.
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 生成年份.
     *
     * @return 年份
     */
    private String[] buildYearItems() {
        int this_year = getCurrentYear();
        int minYear = this_year - maxCount;
        String[] items = new String[maxCount];
        for (int y = 0; y < maxCount; y++) {
            // Entry y reads minYear + y + 1, so index 0 is 99 years back and index 99 is the
            // current year.
            items[y] = (minYear + y + 1) + "年";
        }
        return items;
    }

    /**
     * 生成月份
     *
     * @return 月份
     */
    final String[] buildMonthItems() {
        String[] items = new String[12];
        for (int m = 0; m < items.length; m++) {
            items[m] = (m + 1) + "月";
        }
        return items;
    }

    /**
     * 生成日期
     *
     * @param year  年份
     * @param month 月份
     * @return 日期
     */
    final String[] buildDayItems(int year, int month) {
        // Month is zero-based like getSelectedMonthIndex: indices 0, 2, 4, 6, 7, 9 and 11 get 31
        // days, index 1 gets 28 or 29 and the rest get 30.
        int day_count;
        switch (month) {
            case 0:
            case 2:
            case 4:
            case 6:
            case 7:
            case 9:
            case 11:
                day_count = 31;
                break;
            case 1:
                boolean isSpecialYear = (year % 4 == 0);
                day_count = isSpecialYear ? 29 : 28;
                break;
            default:
                day_count = 30;
                break;
        }
        String[] items = new String[day_count];
        for (int d = 0; d < items.length; d++) {
            items[d] = (d + 1) + "日";
        }
        return items;
    }

    @Override
    protected void setupWheel() {
        super.setupWheel();

        // 年份选择器
        String[] items = buildYearItems();
        // Non-circular, so the list stops at both ends; the WheelView constructor fires
        // YearChangeCallback before this assignment, and that call builds the month and day
        // wheels.
        yearWheel = new WheelPickerView(yearContainer, false,
                visibleItemCount, itemHeight, items, new YearChangeCallback(this));
        // Runs the year callback again now that yearWheel is assigned, so the text shows the
        // default year rather than the current-year fallback.
        yearWheel.setSelectedIndex(items.length - defaultYearOffset);
    }

    /**
     * 创建月份选择器
     *
     * @param items 月份数据
     * @return 月份选择器
     */
    WheelPickerView createMonthWheel(String[] items) {
        return new WheelPickerView(monthContainer, true,
                visibleItemCount, itemHeight, items, new MonthChangeCallback(this));
    }

    /**
     * 创建日期选择器
     *
     * @param items 日期数据
     * @return 日期选择器
     */
    final WheelPickerView createDayWheel(String[] items) {
        return new WheelPickerView(dayContainer, true,
                visibleItemCount, itemHeight, items, new DayChangeCallback(this));
    }

    /**
     * 更新文本框内容
     */
    final void updateText() {
        // Unpadded display form with a trailing space, such as 3月5日, whereas getDateText pads to
        // 03月05日.
        String date = (getSelectedYear() + "年" + (getSelectedMonthIndex() + 1) + "月"
                + (getSelectedDayIndex() + 1) + "日 ");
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
     * @return 年月日文本
     */
    public String getDateText() {
        if (!initialized) {
            return null;
        }
        int year = getSelectedYear();
        int month = getSelectedMonthIndex();
        int day = getSelectedDayIndex();
        try {
            // The one-based string is parsed and reformatted to zero-pad month and day: month
            // index 2 and day index 4 give -3-5 and then 03月05日; a parse failure is printed and
            // yields null.
            String dateString = year + "-" + (month + 1) + "-" + (day + 1);
            Date date = new SimpleDateFormat("yyyy-M-d").parse(dateString);
            return new SimpleDateFormat("yyyy年MM月dd日").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Date getDate() {
        if (!initialized) {
            return null;
        }
        int year = getSelectedYear();
        int month = getSelectedMonthIndex();
        int day = getSelectedDayIndex();
        try {
            String dateString = year + "-" + (month + 1) + "-" + (day + 1);
            // Same one-based string as getDateText, returned as a Date at the start of that day in
            // the default time zone.
            return new SimpleDateFormat("yyyy-M-d").parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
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
