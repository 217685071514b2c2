/*
 * Keeps the day wheel consistent with the chosen month: it recomputes the day list for the
 * selected year and month and recreates the day wheel only when the day count changes.
 */
package unnamed;

class MonthChangeCallback implements WheelView.OnSelectListener {
    final DateWheelPicker owner;

    MonthChangeCallback(DateWheelPicker owner) {
        this.owner = owner;
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        try {
            int selectedYear = this.owner.getSelectedYear();
            int selectedMonthIndex = this.owner.getSelectedMonthIndex();
            int oldLength = (this.owner.dayItems == null) ? 0 : this.owner.dayItems.length;
            this.owner.dayItems = this.owner.buildDayItems(selectedYear, selectedMonthIndex);
            int newLength = this.owner.dayItems.length;
            if (oldLength != newLength) {
                int selectedDayIndex = this.owner.getSelectedDayIndex();
                // Clamps the previous day to the new month's last day, so index 30, the 31st,
                // moving into a 30-day month becomes 29.
                selectedDayIndex = (selectedDayIndex > (newLength - 1)) ? (newLength - 1) : selectedDayIndex;
                this.owner.dayWheel = this.owner.createDayWheel(this.owner.dayItems);
                this.owner.dayWheel.setSelectedIndex(selectedDayIndex);
            }
            this.owner.updateText();
        } catch (Exception e) {

        }
    }
}
