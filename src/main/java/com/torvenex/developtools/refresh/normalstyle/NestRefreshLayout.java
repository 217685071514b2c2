/*
 * Supplies the same indicator for both ends: a spinner centred in a frame that the base layout
 * sizes to full width and the trigger distance in height.
 */
package com.torvenex.developtools.refresh.normalstyle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.torvenex.developtools.refresh.base.AbsRefreshLayout;

/** The plain style: a spinner in the gap above or below the list. */
public class NestRefreshLayout extends AbsRefreshLayout {

    public NestRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createIndicator(boolean header) {
        FrameLayout frame = new FrameLayout(getContext());
        // 30 dp in pixels, truncated: at density 2.5 that is 75 px.
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        frame.addView(new ProgressBar(getContext()), new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        return frame;
    }
}
