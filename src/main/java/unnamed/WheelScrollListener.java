/*
 * Snaps a wheel's list to a whole row when scrolling stops and reports the new selection, and for
 * circular wheels shifts loopOffset so the short list appears endless. It writes the wheel's
 * selectedIndex and loopOffset directly and relies on the adapter layout, where the selected row
 * sits (visibleCount - 1) / 2 rows below the first visible one.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

class WheelScrollListener implements AbsListView.OnScrollListener {
    final WheelView wheel;

    WheelScrollListener(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            View firstChild = this.wheel.listView.getChildAt(0);
            int position = this.wheel.listView.getFirstVisiblePosition();
            // If more than half of the top row is scrolled off, it snaps to the next one: with 32
            // px rows a top of -20 passes -16 and advances.
            if (firstChild.getTop() < -(firstChild.getHeight() / 2)) {
                ++position;
            }

            this.wheel.listView.setSelection(position);
            if (this.wheel.circular) {
                // Maps the list position back to an item: with loopOffset 5, 12 items and position
                // 4, (4 - 3 + 5) % 12 gives 6; negatives wrap by adding the length.
                int realIndex = (position - (this.wheel.visibleCount - 1) / 2 + this.wheel.loopOffset) % this.wheel.items.length;
                position = realIndex < 0 ? realIndex + this.wheel.items.length : realIndex;
            }

            this.wheel.selectedIndex = position;
            this.wheel.listener.onSelected(this.wheel.selectedIndex, this.wheel.items[this.wheel.selectedIndex]);
        }

    }

    /**
     * 循环模式下滚动到列表边界时调整偏移并刷新.
     *
     * @param firstVisibleItem 列表第一个可见项的位置
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

        // At the top row the offset moves back two; once the first visible row reaches
        // visibleCount - 2, 5 for 7 rows, it moves forward by the rows past centre, and refresh
        // re-centres the list and fires the listener.
        if (wheel.circular) {
            if (firstVisibleItem == 0) {
                wheel.loopOffset -= 2;
                if (wheel.loopOffset < 0) {
                    wheel.loopOffset += wheel.items.length;
                }
                wheel.selectedIndex = wheel.loopOffset;
                wheel.refresh();
            } else if (firstVisibleItem >= (wheel.visibleCount - 2)) {
                wheel.loopOffset += (firstVisibleItem - ((wheel.visibleCount - 1) / 2));
                if (wheel.loopOffset >= wheel.items.length) {
                    wheel.loopOffset -= wheel.items.length;
                }
                wheel.selectedIndex = wheel.loopOffset;
                wheel.refresh();
            }
        }
    }
}
