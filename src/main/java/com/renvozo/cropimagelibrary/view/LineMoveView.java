/*
 * A guide line that reports where a drag would put it instead of moving itself. Each move is
 * turned into new parent margins: the margins it had at touch-down plus the finger's travel. The
 * ChangeListener decides whether to apply them, and the direction value pins one axis.
 */
package com.renvozo.cropimagelibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A guide line that can be dragged while enabled. It moves only through its listener, which gets
 * the new margins (left, top, right, bottom) in the parent on every move.
 */
public class LineMoveView extends ImageView {

    /** 1: horizontal guide, moves up and down only; 2: side line, moves left and right only; else free. */
    private int direction;
    private boolean moveEnabled;
    private ChangeListener changeListener;
    private float downX, downY;
    private int startLeft, startTop;

    public LineMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /** Turns dragging on or off; while off, touches go to the views below. */
    public void setMoveEnabled(boolean enabled) {
        moveEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!moveEnabled) {
            return false;
        }
        // The layout params must be margin params, and the listener must be set before dragging is
        // enabled; both are used without checks.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Screen coordinates are used because the view may move under the finger, and
                // view-relative x and y would then shift with every move it makes.
                downX = event.getRawX();
                downY = event.getRawY();
                // The margins at touch-down are the base for the whole drag, so travel is always
                // measured from the start rather than summed.
                startLeft = params.leftMargin;
                startTop = params.topMargin;
                break;
            case MotionEvent.ACTION_MOVE:
                // The int cast cuts travel toward zero; with direction 1 the left margin stays
                // put.
                int left = direction == 1 ? startLeft : startLeft + (int) (event.getRawX() - downX);
                int top = direction == 2 ? startTop : startTop + (int) (event.getRawY() - downY);
                ViewGroup parent = (ViewGroup) getParent();
                // Right and bottom are what is left of the parent: with a 1080 px wide parent,
                // left at 200 and a 4 px wide line, right is 876.
                changeListener.onChange(getId(), left, top, parent.getWidth() - left - getWidth(),
                        parent.getHeight() - top - getHeight());
                break;
            default:
                break;
        }
        return true;
    }

    /** Receives a line's id and its new margins. */
    public interface ChangeListener {
        void onChange(int viewId, int left, int top, int right, int bottom);
    }
}
