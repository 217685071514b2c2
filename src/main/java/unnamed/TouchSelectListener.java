/*
 * Touch listener that toggles Boolean flags in a GridView adapter as a finger moves across the
 * cells. It maps the touch point to a cell index and flips that entry only when the index differs
 * from ClinicUtils.selectedIndex, which ACTION_DOWN resets to -1. As a result, a drag flips each
 * cell as it enters it rather than on every move event.
 */
package unnamed;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.torvenex.developtools.tools.CollectionUtils;

import java.util.List;

final class TouchSelectListener implements View.OnTouchListener {

    final float rowHeight;
    final float columnWidth;
    final GridView gridView;


    TouchSelectListener( float rowHeight, float columnWidth, GridView gridView ) {
        this.rowHeight = rowHeight;
        this.columnWidth = columnWidth;
        this.gridView = gridView;
    }

    @Override
    public boolean onTouch( View view, MotionEvent motionEvent ) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            ClinicUtils.selectedIndex = -1;
        }

        int row = (int) (motionEvent.getY() / rowHeight);
        int column = (int) (motionEvent.getX() / columnWidth);
        // Any row past 0 counts as the second row: with rowHeight 40, columnWidth 30 and 8
        // columns, a touch at x 70, y 50 gives row 1, column 2, position 10.
        int position = column + (row == 0 ? 0 : gridView.getNumColumns());

        if (ClinicUtils.selectedIndex != position) {
            Log.e("position===", position + "========" + row);
            ClinicUtils.selectedIndex = position;
            List selectList = ((BaseListAdapter) gridView.getAdapter()).getData();
            //手指所在格子的选中状态取反
            for (int i = 0; i < CollectionUtils.size(selectList); i++) {
                if (i == position) {
                    // A position beyond the list size matches no index, so nothing flips, but the
                    // adapter is still notified.
                    Boolean selectStatus = (Boolean) selectList.get( i );
                    selectList.set(i, !selectStatus);
                }
            }
            ((BaseListAdapter) gridView.getAdapter()).notifyDataSetChanged();
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
