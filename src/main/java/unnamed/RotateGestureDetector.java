/*
 * Tracks two touch pointers and computes the signed angle, in degrees, through which the line
 * between them turned since the previous move event, notifying the listener on each counted move.
 * The first pointer index is set on ACTION_DOWN and the second on ACTION_POINTER_DOWN, and a move
 * counts only while both are set. Positions are kept between moves, so each value from getRotation
 * is a frame-to-frame delta, not a running total.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.MotionEvent;

public class RotateGestureDetector {

    private OnRotateListener listener;
    private float rotation;

    /**
     * A value of -1 means that pointer is not tracked.
     */
    private int pointerIndex1, pointerIndex2;

    private float prevX1, prevY1;
    private float prevX2, prevY2;
    private boolean firstMove;

    public interface OnRotateListener {
        public boolean onRotate(RotateGestureDetector d);
    }

    public static class NoOpRotateListener implements OnRotateListener {
        @Override
        public boolean onRotate(RotateGestureDetector d) {
            return false;
        }
    }

    /**
     * Constructs a RotateGestureDetector.
     *
     * @param listener the listener invoked for all the callbacks, may be null.
     */
    public RotateGestureDetector(OnRotateListener listener) {
        this.listener = listener;
        this.pointerIndex1 = -1;
        this.pointerIndex2 = -1;
    }

    /**
     * Rotation
     *
     * @return rotation in degrees
     */
    public float getRotation() {
        return rotation;
    }

    /**
     * Always returns true, whatever the action.
     */
    public boolean onTouchEvent(@NonNull MotionEvent event) {

        // Handle the event.
        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                prevX1 = event.getX();
                prevY1 = event.getY();
                pointerIndex1 = event.findPointerIndex(event.getPointerId(0));
                rotation = 0;
                firstMove = true;
                break;

            case MotionEvent.ACTION_UP:
                pointerIndex1 = -1;
                break;

            case MotionEvent.ACTION_MOVE:
                // Only rotate while both pointers are tracked and still present.
                if ((pointerIndex1 == -1) || (pointerIndex2 == -1) || (event.getPointerCount() <= pointerIndex2))
                    break;

                float X1 = event.getX(pointerIndex1);
                float Y1 = event.getY(pointerIndex1);
                float X2 = event.getX(pointerIndex2);
                float Y2 = event.getY(pointerIndex2);


                // The first move after a pointer goes down reports 0 and only records positions,
                // so the next move compares two real two-pointer positions.
                if (firstMove) {
                    rotation = 0;
                    firstMove = false;
                } else {
                    // The return value is not used. The rotation field is set as a side effect
                    // inside updateRotation.
                    calculateAngle(prevX2, prevY2, prevX1, prevY1, X2, Y2, X1, Y1);
                }

                // The listener reads the value through getRotation. Its boolean result is ignored.
                if (listener != null) listener.onRotate(this);

                prevX2 = X2;
                prevY2 = Y2;
                prevX1 = X1;
                prevY1 = Y1;

                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                prevX2 = event.getX();
                prevY2 = event.getY();
                pointerIndex2 = event.findPointerIndex(event.getPointerId(event.getActionIndex()));
                rotation = 0;
                firstMove = true;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Any non-final pointer going up stops second-pointer tracking, while the first
                // index is kept.
                pointerIndex2 = -1;
                break;
        }

        return true;
    }

    /**
     * Computes the angle of the line from B to A (previous positions) and from D to C (current
     * positions) with atan2, each in the range -π to π before conversion.
     */
    private float calculateAngle(float Ax, float Ay, float Bx, float By, float Cx, float Cy, float Dx, float Dy) {

        float a1 = (float) Math.atan2(Ay - By, Ax - Bx);
        float a2 = (float) Math.atan2(Cy - Dy, Cx - Dx);

        // convert radiant to degree
        float angle = (float) Math.toDegrees(a1);
        float newAngle = (float) Math.toDegrees(a2);

        return updateRotation(angle, newAngle);
    }

    private float updateRotation(float angle, float newAngle) {

        // Both angles lie within ±180, so the raw difference can reach ±360 and is then folded
        // back into ±180. For example, an angle of 170 with a new angle of -170 gives -340, which
        // becomes 20, so crossing the ±180 boundary reads as a small turn.
        rotation = (newAngle % 360) - (angle % 360);

        if (rotation < -180.0f) {
            rotation += 360.0f;
        } else if (rotation > 180.0f) {
            rotation -= 360.0f;
        }

        return rotation;
    }
}
