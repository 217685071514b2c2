/*
 * A FrameLayout that lets its single scrolling child be pulled past its top or bottom edge.
 * onInterceptTouchEvent watches the gesture and takes it over once the child can no longer scroll
 * that way. onTouchEvent then moves the child and an indicator by half the finger's travel. On
 * release it either parks them at the trigger distance and calls the listener, or springs back.
 * While loading, touches go straight to the child until onLoadFinished resets the offset.
 */
package com.torvenex.developtools.refresh.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Wraps one scrolling child (ListView, GridView). Pulling down at the top of the child refreshes,
 * pulling up at its bottom loads more; the child follows the finger and an indicator from the
 * subclass shows in the gap. The state is held until onLoadFinished().
 */
public abstract class AbsRefreshLayout extends FrameLayout {

    private OnPullListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean loading;
    private View content, header, footer;
    private final int touchSlop;
    /**
     * 60 dp in pixels. It is the indicator height, the distance a release must reach, and the
     * offset at which the content is parked while loading.
     */
    private final int triggerDistance;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int pullDirection;

    public AbsRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    /** The indicator shown above (header) or below (footer) the child. */
    protected abstract View createIndicator(boolean header);

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child declared in the layout must be the first child; the indicators are added after
        // it, so they draw on top.
        content = getChildAt(0);
        header = createIndicator(true);
        footer = createIndicator(false);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance, Gravity.TOP));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance, Gravity.BOTTOM));
        // Offset 0 puts the header one trigger distance above the view and the footer one below
        // it, both hidden.
        setOffset(0);
    }

    public void setOnLoadingListener(OnPullListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** Ends a running refresh or load-more and puts the child back. */
    public void onLoadFinished() {
        loading = false;
        pullDirection = 0;
        setOffset(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (loading) {
            // While a load runs nothing is intercepted, so the child keeps scrolling but stays
            // shifted.
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // DOWN is never intercepted, so the child sees the start of every gesture.
                pullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // canScrollVertically(-1) being false means the child is at its top; the slop
                // keeps taps and tiny moves from starting a pull.
                if (dy > touchSlop && pullRefreshEnable && !content.canScrollVertically(-1)) {
                    pullDirection = 1;
                } else if (dy < -touchSlop && pullLoadEnable && !content.canScrollVertically(1)) {
                    pullDirection = -1;
                }
                break;
            default:
                break;
        }
        // Once a direction is set, this returns true and the rest of the gesture is sent to
        // onTouchEvent.
        return pullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pullDirection == 0 || loading) {
            return super.onTouchEvent(ev);
        }
        // Measured from the DOWN point, slop included, and halved as resistance: a 200 px finger
        // move gives a 100 px offset.
        float offset = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Clamping keeps a pull-down from crossing into a pull-up within one gesture, and
                // the reverse.
                setOffset(pullDirection > 0 ? Math.max(0, offset) : Math.min(0, offset));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // At density 3 the trigger is 180 px, so the finger must travel 360 px; a cancel
                // never triggers a load.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(offset) >= triggerDistance) {
                    loading = true;
                    setOffset(pullDirection * triggerDistance);
                    if (pullDirection > 0) {
                        // The listener must be set by now because it is called without a null
                        // check, and it has to end the load with onLoadFinished.
                        listener.onRefresh(this);
                    } else {
                        listener.onLoading(this);
                    }
                } else {
                    // A short pull or a cancel springs back at once.
                    onLoadFinished();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void setOffset(float offset) {
        content.setTranslationY(offset);
        // The header sits at the top and the footer at the bottom, each pushed one trigger
        // distance out, so an offset equal to the trigger distance brings the header fully into
        // view.
        header.setTranslationY(offset - triggerDistance);
        footer.setTranslationY(offset + triggerDistance);
        header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        footer.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
    }
}
