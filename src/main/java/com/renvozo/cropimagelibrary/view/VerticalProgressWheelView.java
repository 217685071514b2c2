/*
 * Draws a column of short horizontal tick rows that slide sideways as the user drags vertically,
 * plus a fixed marker at the centre, and reports each drag to a listener. Touch handling in
 * onTouchEvent turns each vertical move into a change of scrollOffset via scrollBy, which requests
 * a redraw. onDraw then turns that offset into a sideways shift of the rows. The listener sees a
 * gesture as one onScrollStart, then an onScrolled per move, then onScrollEnd on release.
 */
package com.renvozo.cropimagelibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import unnamed.R;

/**
 * 自定义中心点不动的相关配置——竖直方向上
 */
public class VerticalProgressWheelView extends View {

    /**
     * Scrolling listener
     */
    private ScrollingListener scrollingListener;
    /**
     * 线的画笔
     */
    private Paint paint;
    /**
     * Touch y
     */
    private float lastTouchY;
    /**
     * Touch x
     */
    private float lastTouchX;
    /**
     * flag点击
     */
    private boolean dragging;
    /**
     * 偏移值
     */
    private float scrollOffset;

    /**
     * 中间不动线条的颜色
     */
    private int middleLineColor;
    /**
     * 线条的长度（水平方向）
     */
    private int lineLength;
    /**
     * 线条的间距（竖直方向）
     */
    private int lineSpacing;
    /**
     * 每个刻度之间的间距
     */
    private int gap;
    /**
     * Filled in place by each onDraw call with the canvas clip rectangle, so no new Rect is made
     * per frame.
     */
    private final Rect clipBounds = new Rect();

    public VerticalProgressWheelView(Context context) {
        this(context, null);
    }

    public VerticalProgressWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so init runs once whichever constructor is used.
     */
    public VerticalProgressWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setScrollingListener(ScrollingListener scrollingListener) {
        this.scrollingListener = scrollingListener;
    }

    public void setMiddleLineColor(@ColorInt int middleLineColor) {
        this.middleLineColor = middleLineColor;
        // Triggers a redraw so the centre marker picks up the new colour.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stores the start point as the baseline that the first move is measured against.
                lastTouchY = event.getY();
                lastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (scrollingListener != null) {
                    dragging = false;
                    scrollingListener.onScrollEnd();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the last processed Y, which scrollBy updates, so this is the step
                // since the previous move, not since the down.
                float distance = event.getY() - lastTouchY;
                if (distance != 0) {
                    // Only the first non-zero move of a gesture fires onScrollStart.
                    if (!dragging) {
                        dragging = true;
                        if (scrollingListener != null) {
                            scrollingListener.onScrollStart();
                        }
                    }
                    scrollBy(event, distance);
                }
                break;
            default:
                break;
        }
        // Consuming every event, including the down, keeps the later move and up events coming to
        // this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.getClipBounds(clipBounds);

        // Integer division, so lineSpacing must be non-zero; for example a 400px height with 4px
        // spacing gives 100 rows.
        int linesCount = clipBounds.height() / lineSpacing;
        // Java's % keeps the sign, so with lineLength + gap = 30px, an offset of 75 gives 15 and
        // an offset of -75 gives -15.
        final float rowShift = scrollOffset % (lineLength + gap);

        paint.setColor(getResources().getColor(R.color.gray_808080));
        for (int i = 1; i < linesCount; i++) {
            // With 100 rows, rows 1–24 are grey, rows 76–99 are white, and rows 25–75 are blue.
            if (i < linesCount / 4) {
                paint.setColor(getResources().getColor(R.color.gray_808080));
            } else if (i > (linesCount * 3 / 4)) {
                paint.setColor(getResources().getColor(R.color.white));
            } else {
                paint.setColor(getResources().getColor(R.color.blue_ff55b6d2));
            }
            Log.d("draw_line", "起始点：" + (-rowShift + clipBounds.left + (lineLength + gap)) + "," + (lineSpacing * i));
            Log.d("draw_line", "结束点：" + (-rowShift + clipBounds.left + (lineLength + gap) + lineLength) + "," + (lineSpacing * i));
            Log.e("draw_line", "========================" + i + "======================");

            // Every row starts at the same x, shifted left by rowShift, so a vertical drag moves
            // all rows sideways and the pattern repeats every lineLength + gap pixels.
            canvas.drawLine(-rowShift + clipBounds.left + (lineLength + gap), lineSpacing * i, -rowShift + clipBounds.left + (lineLength + gap) + lineLength, lineSpacing * i, paint);
        }
        paint.setColor(middleLineColor);
        // The marker ignores scrollOffset, so it stays centred while the rows move.
        canvas.drawLine(clipBounds.centerX(), clipBounds.centerY() - lineSpacing / 2.0F, clipBounds.centerX(), clipBounds.centerY() + lineSpacing / 2.0F, paint);
    }

    /**
     * 移动的回调
     */
    private void scrollBy(MotionEvent event, float distance) {
        // Dragging down by 10px lowers the offset by 10; dragging up raises it.
        scrollOffset -= distance;
        postInvalidate();
        lastTouchY = event.getY();
        if (scrollingListener != null) {
            // The listener receives the negated step together with the running total.
            scrollingListener.onScrolled(-distance, scrollOffset);
        }
    }

    private void init() {
        // Sizes are read as pixel dimensions once, at construction.
        middleLineColor = ContextCompat.getColor(getContext(), R.color.red);
        lineLength = getContext().getResources().getDimensionPixelSize(R.dimen.dp20);
        //线条之间的间距
        lineSpacing = getContext().getResources().getDimensionPixelSize(R.dimen.dp2);
        //每个刻度之间的间距
        gap = getContext().getResources().getDimensionPixelSize(R.dimen.dp10);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // Each row is half a spacing thick, so an equal gap separates neighbouring rows.
        paint.setStrokeWidth(lineSpacing / 2f);

    }


    /**
     * 滚动的回调
     */
    public interface ScrollingListener {

        /**
         * Called once per gesture, before the first onScrolled.
         */
        void onScrollStart();

        void onScrolled(float distance, float scrollOffset);

        void onScrollEnd();

    }

}
