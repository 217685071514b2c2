/*
 * On every year change, rebuilds the month list and refreshes the date text, creating the month
 * wheel when the month count changes and clamping the month index to the new list.
 */
package unnamed;

class YearChangeCallback implements WheelView.OnSelectListener {
    final DateWheelPicker owner;

    YearChangeCallback(DateWheelPicker owner) {
        this.owner = owner;
    }


    @Override
    public void onSelected(int index, String selectedYear) {
        try {
            int monthDataLength = ((owner.monthItems == null) ? 0 : this.owner.monthItems.length);
            // buildMonthItems always returns 12 entries, so the lengths differ only while
            // monthItems is still null, and the month wheel is created once, on the first year
            // callback.
            this.owner.monthItems = this.owner.buildMonthItems();
            int newLength = this.owner.monthItems.length;
            // 月份数据长度变化时重建月份选择器
            if (newLength != monthDataLength) {
                int selectedMonthIndex = this.owner.getSelectedMonthIndex();
                selectedMonthIndex = (selectedMonthIndex > (newLength - 1)) ? (newLength - 1) : selectedMonthIndex;
                this.owner.monthWheel = this.owner.createMonthWheel(this.owner.monthItems);
                this.owner.monthWheel.setSelectedIndex(selectedMonthIndex);
            }
            this.owner.updateText();
        } catch (Exception e) {

        }
    }
}
