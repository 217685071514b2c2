/*
 * Draws a row of evenly spaced ticks that slide sideways under a fixed middle line as the user
 * drags, and reports each drag to a ScrollingListener. onTouchEvent turns finger movement into a
 * running scrollOffset, asks for a redraw and forwards the change. onDraw reads only that offset,
 * reducing it modulo the tick step so the pattern repeats without end. The view itself never
 * bounds the offset.
 */
package com.renvozo.cropimagelibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.R;

/**
 * 自定义中心点不动的相关配置——水平方向上: the horizontal twin of VerticalProgressWheelView. Ticks
 * scroll under a fixed middle line and the listener gets each horizontal move.
 */
public class HorizontalProgressWheelView extends View {

    private ScrollingListener scrollingListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastTouchX;
    private boolean dragging;
    /**
     * Sum of all horizontal moves, in pixels; it grows when the finger moves left.
     */
    private float scrollOffset;
    private final int middleLineColor;
    /** Tick height, tick width and the gap between ticks. */
    private final int lineLength, lineWidth, gap;
    /**
     * Reused by every onDraw call, so no Rect is allocated per frame.
     */
    private final Rect clipBounds = new Rect();

    public HorizontalProgressWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        middleLineColor = ContextCompat.getColor(context, R.color.red);
        lineLength = getResources().getDimensionPixelSize(R.dimen.dp20);
        lineWidth = getResources().getDimensionPixelSize(R.dimen.dp2);
        gap = getResources().getDimensionPixelSize(R.dimen.dp10);
        // Ticks and the middle line are stroked lines, so their thickness comes from the stroke
        // width, not from the drawn geometry.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
    }

    public void setScrollingListener(ScrollingListener scrollingListener) {
        this.scrollingListener = scrollingListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the start x is stored; a tap with no move never starts a drag.
                lastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                // Called on every UP, even when no move happened; the listener must already be set
                // because it is used without a null check.
                scrollingListener.onScrollEnd();
                break;
            case MotionEvent.ACTION_MOVE:
                float distance = event.getX() - lastTouchX;
                // Moves with no horizontal change, such as purely vertical ones, start nothing and
                // send no callback.
                if (distance != 0) {
                    if (!dragging) {
                        dragging = true;
                        scrollingListener.onScrollStart();
                    }
                    // Moving the finger right lowers the offset.
                    scrollOffset -= distance;
                    postInvalidate();
                    // Resetting the reference makes each distance incremental: a finger at 100,
                    // 90, then 85 gives distances of -10 and -5, and the offset grows by 15.
                    lastTouchX = event.getX();
                    // The delta is sign-flipped so it always equals this step's change in
                    // scrollOffset.
                    scrollingListener.onScrolled(-distance, scrollOffset);
                }
                break;
            default:
                break;
        }
        // Claiming every event, DOWN included, is what keeps MOVE and UP coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.getClipBounds(clipBounds);
        int step = lineWidth + gap;
        // With a 12 px step and a 300 px clip, 25 slots fit. Java's % keeps the dividend's sign,
        // so an offset of 30 shifts the ticks 6 px left and an offset of -30 shifts them 6 px
        // right.
        int linesCount = clipBounds.width() / step;
        float shift = scrollOffset % step;
        // Slot 0 is skipped; with 25 slots, i from 1 to 5 is gray, 6 to 18 blue and 19 to 24
        // white.
        for (int i = 1; i < linesCount; i++) {
            // The left quarter is gray, the middle half blue and the right quarter white.
            int color = i < linesCount / 4 ? R.color.gray_808080 : i > linesCount * 3 / 4 ? R.color.white : R.color.blue_ff55b6d2;
            // The color is set again for every tick on every frame because the paint is shared
            // with the middle line.
            paint.setColor(ContextCompat.getColor(getContext(), color));
            float x = clipBounds.left - shift + step * i;
            canvas.drawLine(x, clipBounds.centerY() - lineLength / 2f, x, clipBounds.centerY() + lineLength / 2f, paint);
        }
        // Drawn last so the middle line stays on top of any tick passing under it.
        paint.setColor(middleLineColor);
        canvas.drawLine(clipBounds.centerX(), clipBounds.top, clipBounds.centerX(), clipBounds.bottom, paint);
    }

    /** Scrolling callbacks: onScrollStart() when a drag starts, onScrolled(delta, offset) on each move, onScrollEnd() when it ends. */
    public interface ScrollingListener {
        void onScrolled(float delta, float totalDistance);

        void onScrollStart();

        void onScrollEnd();
    }
}
