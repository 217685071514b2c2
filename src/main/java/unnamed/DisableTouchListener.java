/*
 * On each touch event, asks the parent chain not to intercept it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the enclosing list from taking over a touch that starts on a nested scroll or edit box;
 * the event itself is left to the view.
 */
public class DisableTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getParent().requestDisallowInterceptTouchEvent(true);
        // Returning false lets the view handle the event itself, for example to scroll or to place
        // the cursor.
        return false;
    }
}
