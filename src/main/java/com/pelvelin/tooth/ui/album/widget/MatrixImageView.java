/*
 * Keeps one Matrix that maps the drawable into the view, and every gesture edits it. initScale
 * computes the fitted scale and centring, zoom keeps scale changes between that fit and four times
 * it, and keepInView corrects the position after every pan or zoom. Each touch event goes to both
 * a scale detector and a gesture detector. canScrollHorizontally reports whether the image still
 * extends past a side edge, and a ViewPager checks that before taking a drag.
 */
package com.pelvelin.tooth.ui.album.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Zoomable image: fitted to the view at first, pinch or double tap to zoom (up to 4x), drag to
 * pan while zoomed. A single tap goes to the OnSingleTapListener. While the image can still pan
 * sideways, a parent ViewPager leaves the drag to it.
 */
public class MatrixImageView extends ImageView {

    /**
     * Upper bound measured relative to fitScale, not to the bitmap's pixel size.
     */
    private static final float MAX_ZOOM = 4f;
    private final Matrix matrix = new Matrix();
    /** Scale that fits the whole image in the view. */
    private float fitScale = 1f;
    private OnSingleTapListener singleTapListener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public MatrixImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                singleTapListener.onSingleTap();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1% margin absorbs float drift, so an image that is just back at fit scale
                // counts as not zoomed. If it is zoomed beyond that, a double tap resets it to
                // fit; otherwise the tap zooms 2x about the tap point.
                if (currentScale() > fitScale * 1.01f) {
                    initScale(MatrixImageView.this);
                } else {
                    zoom(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The detector reports distance as the previous position minus the current one, so
                // negating it moves the image with the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                keepInView();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setOnSingleTapListener(OnSingleTapListener singleTapListener) {
        this.singleTapListener = singleTapListener;
    }

    /** Fits the whole image in the view, centred. */
    public static void initScale(MatrixImageView view) {
        Drawable drawable = view.getDrawable();
        // There is nothing to fit until a drawable with a known size exists and the view has been
        // laid out; without this check the divisions below would be by zero.
        if (drawable == null || view.getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth(), dh = drawable.getIntrinsicHeight();
        // Example: a 2000x1000 image in a 1000x1500 view gives min(0.5, 1.5) = 0.5, so the image
        // shows at 1000x500.
        view.fitScale = Math.min((float) view.getWidth() / dw, (float) view.getHeight() / dh);
        view.matrix.setScale(view.fitScale, view.fitScale);
        // Centres the scaled image. In the example, that leaves a (1500 - 500) / 2 = 500 px gap
        // above and below and none at the sides.
        view.matrix.postTranslate((view.getWidth() - dw * view.fitScale) / 2, (view.getHeight() - dh * view.fitScale) / 2);
        view.setImageMatrix(view.matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Before layout the width is 0, so fitting waits for a later initScale call.
        if (getWidth() > 0) {
            initScale(this);
        }
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Reads only the x scale. That equals the zoom because this class only scales uniformly
        // and never rotates the matrix.
        return values[Matrix.MSCALE_X];
    }

    private void zoom(float factor, float px, float py) {
        float scale = currentScale();
        // Clamps the step so the result lands in [fitScale, 4 x fitScale]. Example: with fitScale
        // 0.5 and current scale 1.8, a pinch factor of 1.5 is cut to 2.0 / 1.8 ≈ 1.11, ending at
        // scale 2.0.
        factor = Math.max(fitScale / scale, Math.min(factor, fitScale * MAX_ZOOM / scale));
        matrix.postScale(factor, factor, px, py);
        keepInView();
    }

    private RectF imageRect() {
        // Maps the drawable's full bounds through the matrix to get where the image now sits in
        // view coordinates.
        RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /** Centres the image on an axis where it is smaller than the view, else closes gaps at the edges. */
    private void keepInView() {
        RectF rect = imageRect();
        // On each axis: if the image fits, recentre it; if it is larger, pull in whichever edge
        // has left a gap. Example on x with a 1000 px view: an image 600 wide at left 100 gets dx
        // = 200 - 100 = 100. An image 1400 wide at left 50 gets dx = -50, which closes the gap at
        // the left.
        float dx = rect.width() <= getWidth() ? (getWidth() - rect.width()) / 2 - rect.left
                : rect.left > 0 ? -rect.left : rect.right < getWidth() ? getWidth() - rect.right : 0;
        float dy = rect.height() <= getHeight() ? (getHeight() - rect.height()) / 2 - rect.top
                : rect.top > 0 ? -rect.top : rect.bottom < getHeight() ? getHeight() - rect.bottom : 0;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (getDrawable() == null) {
            return false;
        }
        RectF rect = imageRect();
        // The 1 px slack keeps rounding leftovers from holding on to the drag. A positive
        // direction asks whether there is image beyond the right edge.
        return direction > 0 ? rect.right > getWidth() + 1 : rect.left < -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the rest of the touch stream
        // coming to this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Called once a tap is confirmed not to be the start of a double tap.
     */
    public interface OnSingleTapListener {
        void onSingleTap();
    }
}
