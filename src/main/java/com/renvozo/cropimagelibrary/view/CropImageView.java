/*
 * Lets the user place an image under a fixed crop window. One Matrix maps the bitmap into the
 * view, and every gesture or animation posts changes to it and reapplies it. The window is centred
 * in the view and sized by cropWidth and cropHeight, and onDraw darkens the four strips around it.
 * setImageScale places the image covering the window and runs again on every size change.
 * Placement and fit toggling do nothing until a bitmap is set through setSourceBitmap.
 * toggleFitMode animates first the undoing of the rotation, then a move and scale, while the
 * static accessors and AnimationState let the animator classes reach the matrix.
 */
package com.renvozo.cropimagelibrary.view;

import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.torvenex.developtools.loadimage.GlideUtils;

import java.io.File;

import unnamed.CropImageLoadListener;
import unnamed.MatrixAnimatorListener;
import unnamed.MatrixAnimatorUpdater;
import unnamed.R;
import unnamed.RotateAnimatorListener;
import unnamed.RotateAnimatorUpdater;
import unnamed.RotateGestureDetector;

/**
 * A crop window of cropWidth x cropHeight centred in the view, with the image panned, zoomed and
 * rotated under it by gestures. Outside the window is dimmed. Static accessors serve the animator
 * and load listener classes.
 */
public class CropImageView extends ImageView {

    /**
     * Window size in view pixels. Both start at 0, so the window is empty until the setters run.
     */
    private float cropWidth, cropHeight;
    /**
     * Rotation starts off, so rotation gestures are ignored until it is enabled. Pinch zoom and
     * gestures in general start on.
     */
    private boolean rotateEnable, scaleEnable = true, gestureEnable = true;
    /** True while the whole image is fitted inside the window (see toggleFitMode()). */
    private boolean fitMode;
    /**
     * Multiplier on top of the covering scale. It is kept so that a size change and toggleFitMode
     * can apply it again.
     */
    private float imageScale = 1f;
    /** Total rotation of the image in degrees, as reported to the rotate listener. */
    private float rotation;
    private RotateListener rotateListener;
    /**
     * Null until setSourceBitmap is called.
     */
    private Bitmap sourceBitmap;
    private final Matrix matrix = new Matrix();
    /**
     * matrixState and rotateState are handed out through the static getters for use during
     * animations.
     */
    private final AnimationState matrixState = new AnimationState();
    private final AnimationState rotateState = new AnimationState();
    private final GestureDetector moveDetector;
    private final ScaleGestureDetector scaleDetector;
    private final RotateGestureDetector rotateDetector;
    /**
     * Drawn over everything outside the window in the shadow colour resource.
     */
    private final Paint shadowPaint = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        shadowPaint.setColor(ContextCompat.getColor(context, R.color.shadow));
        moveDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Moves the image with the finger; no limit is applied here.
                matrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(matrix);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the fingers' focus point, with no limit applied here.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        rotateDetector = new RotateGestureDetector(new RotateGestureDetector.OnRotateListener() {
            @Override
            public boolean onRotate(RotateGestureDetector d) {
                // The detector's value is added to the running total through rotateImage.
                rotateImage(d.getRotation());
                return true;
            }
        });
    }

    public void setCropWidth(float cropWidth) {
        this.cropWidth = cropWidth;
        // Only redraws the shading. The image is not placed again until setImageScale runs.
        invalidate();
    }

    public void setCropHeight(float cropHeight) {
        this.cropHeight = cropHeight;
        invalidate();
    }

    /** Two-finger rotation on or off. */
    public void setRotateEnable(boolean rotateEnable) {
        this.rotateEnable = rotateEnable;
    }

    /** Pinch zoom on or off. */
    public void setScaleEnable(boolean scaleEnable) {
        this.scaleEnable = scaleEnable;
    }

    public void setRotateListener(RotateListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    /** The crop window in view coordinates. */
    public RectF getCropRect() {
        // Example: a 1080x1920 view with an 800x600 window gives left 140 and top 660.
        float left = (getWidth() - cropWidth) / 2, top = (getHeight() - cropHeight) / 2;
        return new RectF(left, top, left + cropWidth, top + cropHeight);
    }

    /** Places the image upright and centred, covering the window, times the given scale. */
    public void setImageScale(float scale) {
        imageScale = scale;
        // Any placement by scale leaves fit mode, so the next toggle fits the image.
        fitMode = false;
        // Without a bitmap, or before layout, only the scale is stored; onSizeChanged applies it
        // once the view has a size.
        if (sourceBitmap == null || getWidth() == 0) {
            return;
        }
        // The larger ratio makes the image cover the window. Example: a 2000x1000 bitmap under an
        // 800x600 window gives max(0.4, 0.6) = 0.6, so at scale 1 the image is 1200x600.
        float base = Math.max(cropWidth / sourceBitmap.getWidth(), cropHeight / sourceBitmap.getHeight()) * scale;
        RectF crop = getCropRect();
        matrix.setScale(base, base);
        // Puts the scaled image's centre on the window's centre. In the example, the x offset is
        // the window centre minus 600.
        matrix.postTranslate(crop.centerX() - sourceBitmap.getWidth() * base / 2, crop.centerY() - sourceBitmap.getHeight() * base / 2);
        // setScale wiped any rotation from the matrix, so the running total is reset to match.
        rotation = 0;
        setImageMatrix(matrix);
    }

    /** Loads the image through Glide; CropImageLoadListener shows it. */
    @Override
    public void setImageURI(Uri uri) {
        // A uri with no scheme is taken as a file path and turned into a file uri before loading.
        GlideUtils.getInstance().loadUriBitmap(getContext(), uri.getScheme() == null ? Uri.fromFile(new File(uri.getPath())) : uri, new CropImageLoadListener(this));
    }

    /** Image gestures on or off, e.g. off while the guide lines are being moved. */
    public void setGestureEnable(boolean enabled) {
        gestureEnable = enabled;
    }

    /**
     * Toggles between the whole image fitted inside the window and the image covering it. The
     * image is first turned back upright, then moved and scaled to the window centre, animated.
     */
    public void toggleFitMode() {
        if (sourceBitmap == null) {
            return;
        }
        // Flipped first, so the target scale below is chosen for the new mode.
        fitMode = !fitMode;
        RectF crop = getCropRect();
        // fit takes the smaller ratio, so the whole image lies inside the window. fill takes the
        // larger one times imageScale, the same as setImageScale.
        float fit = Math.min(cropWidth / sourceBitmap.getWidth(), cropHeight / sourceBitmap.getHeight());
        float fill = Math.max(cropWidth / sourceBitmap.getWidth(), cropHeight / sourceBitmap.getHeight()) * imageScale;
        float[] values = new float[9];
        matrix.getValues(values);
        // The current scale even while rotated: the matrix's first column is (s cos θ, s sin θ),
        // and its length is s.
        float scale = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
        // Where the image centre lands once the rotation is undone about the window centre.
        float[] center = imageCenter();
        Matrix upright = new Matrix();
        upright.setRotate(-rotation, crop.centerX(), crop.centerY());
        upright.mapPoints(center);
        // Runs from 0 to minus the current total, so the image ends upright.
        ValueAnimator rotate = ValueAnimator.ofFloat(0f, -rotation);
        rotate.addUpdateListener(new RotateAnimatorUpdater(this));
        rotate.addListener(new RotateAnimatorListener(this));
        // The targets are relative. The translation runs from 0 to the gap between the window
        // centre and the upright image centre. The scale runs from 1 to the target divided by the
        // current scale. Example: current scale 0.6 with a fit target of 0.4 ends at a factor of
        // about 0.667.
        ValueAnimator move = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofFloat("TRANSLATE_X", 0f, crop.centerX() - center[0]),
                PropertyValuesHolder.ofFloat("TRANSLATE_Y", 0f, crop.centerY() - center[1]),
                PropertyValuesHolder.ofFloat("SCALE", 1f, (fitMode ? fit : fill) / scale));
        move.addUpdateListener(new MatrixAnimatorUpdater(this));
        move.addListener(new MatrixAnimatorListener(this));
        AnimatorSet set = new AnimatorSet();
        // Played in sequence so the move starts from the upright position its targets were
        // computed for. setDuration gives each animator 300 ms.
        set.playSequentially(rotate, move);
        set.setDuration(300);
        set.start();
    }

    /** Turns the image by the given degrees about the window centre. */
    public void rotateImage(float degrees) {
        RectF crop = getCropRect();
        // Goes through postRotate so the running total and the listener stay in step with the
        // matrix.
        postRotate(this, degrees, crop.centerX(), crop.centerY());
    }

    private float[] imageCenter() {
        // The bitmap's own centre, mapped through the current matrix to where it sits in the view
        // now.
        float[] center = {sourceBitmap.getWidth() / 2f, sourceBitmap.getHeight() / 2f};
        matrix.mapPoints(center);
        return center;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Applies the stored scale again for the new size, which drops any earlier pan, zoom or
        // rotation.
        setImageScale(imageScale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!gestureEnable) {
            // Returning false declines the gesture, so this view receives none of its later
            // events.
            return false;
        }
        // The move detector always runs and the other two only when enabled, so with pinch off a
        // two-finger drag just pans.
        moveDetector.onTouchEvent(event);
        if (scaleEnable) {
            scaleDetector.onTouchEvent(event);
        }
        if (rotateEnable) {
            rotateDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF crop = getCropRect();
        // Top and bottom strips span the full width and the side strips fill only between them, so
        // no area is shaded twice.
        canvas.drawRect(0, 0, getWidth(), crop.top, shadowPaint);
        canvas.drawRect(0, crop.bottom, getWidth(), getHeight(), shadowPaint);
        canvas.drawRect(0, crop.top, crop.left, crop.bottom, shadowPaint);
        canvas.drawRect(crop.right, crop.top, getWidth(), crop.bottom, shadowPaint);
    }

    public static AnimationState getMatrixState(CropImageView view) {
        return view.matrixState;
    }

    public static AnimationState getRotateState(CropImageView view) {
        return view.rotateState;
    }

    public static RectF getCropRect(CropImageView view) {
        return view.getCropRect();
    }

    public static void setSourceBitmap(CropImageView view, Bitmap bitmap) {
        view.sourceBitmap = bitmap;
    }

    /** Moves the image by dx, dy, then scales it about its own centre. */
    public static void postTranslateAndScale(CropImageView view, float dx, float dy, float scale) {
        view.matrix.postTranslate(dx, dy);
        // The centre is measured after the move, so scaling about it leaves the centre in place.
        float[] center = view.imageCenter();
        view.matrix.postScale(scale, scale, center[0], center[1]);
        view.setImageMatrix(view.matrix);
    }

    /** Turns the image about (px, py) and reports the new total rotation. */
    public static void postRotate(CropImageView view, float degrees, float px, float py) {
        view.matrix.postRotate(degrees, px, py);
        // A plain running sum that is never wrapped into 0 to 360.
        view.rotation += degrees;
        view.setImageMatrix(view.matrix);
        view.rotateListener.onRotate(view.rotation);
    }

    /** Receives the image's total rotation in degrees. */
    public interface RotateListener {
        void onRotate(float rotate);
    }

    /** Values last applied by a running animation, so each frame posts only the change. */
    public static class AnimationState {
        /**
         * The defaults match the toggle animators' start values: scale 1, no translation and no
         * rotation.
         */
        private float scale = 1f, translateX, translateY, rotation;

        public static float getScale(AnimationState state) {
            return state.scale;
        }

        public static void setScale(AnimationState state, float scale) {
            state.scale = scale;
        }

        public static float getTranslateX(AnimationState state) {
            return state.translateX;
        }

        public static void setTranslateX(AnimationState state, float translateX) {
            state.translateX = translateX;
        }

        public static float getTranslateY(AnimationState state) {
            return state.translateY;
        }

        public static void setTranslateY(AnimationState state, float translateY) {
            state.translateY = translateY;
        }

        public static float getRotation(AnimationState state) {
            return state.rotation;
        }

        public static void setRotation(AnimationState state, float rotation) {
            state.rotation = rotation;
        }
    }
}
