/*
 * Forwards every age wheel selection to the owning picker's text refresh, discarding any exception
 * the refresh throws.
 */
package unnamed;

/**
 * 年龄选择回调
 */
class AgeWheelCallback implements WheelView.OnSelectListener {
    final AgeWheelPicker owner;

    AgeWheelCallback(AgeWheelPicker owner) {
        this.owner = owner;
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        try {
            owner.updateText();
        } catch (Exception e) {

        }
    }
}
