/*
 * Refreshes the date text whenever the day wheel settles or is rebuilt, swallowing any exception
 * from the refresh.
 */
package unnamed;

class DayChangeCallback implements WheelView.OnSelectListener {
    final DateWheelPicker owner;

    DayChangeCallback(DateWheelPicker owner) {
        this.owner = owner;
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        try {
            this.owner.updateText();
        } catch (Exception e) {

        }
    }
}
