/*
 * Static helpers that set click and check listeners, visibility, and layout sizes or margins on
 * views. The varargs methods loop over their views. The single-view size and margin helpers expect
 * a non-null view that already has layout params, and the margin helpers need margin params. Each
 * layout change is written back with setLayoutParams so the view lays out again.
 */
package com.torvenex.developtools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

/**
 * Visibility and layout-param helpers. The varargs helpers skip null views.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void setListenser(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) view.setOnClickListener(listener);
        }
    }

    public static void setCheckListenser(RadioGroup.OnCheckedChangeListener listener, View... groups) {
        for (View group : groups) {
            // Each non-null view is cast to RadioGroup, so any other view type throws
            // ClassCastException.
            if (group != null) ((RadioGroup) group).setOnCheckedChangeListener(listener);
        }
    }

    public static void viewVisible(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    public static void viewGone(View... views) {
        setVisibility(View.GONE, views);
    }

    public static void viewInvisible(View... views) {
        setVisibility(View.INVISIBLE, views);
    }

    private static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) view.setVisibility(visibility);
        }
    }

    public static boolean isVisible(View view) {
        // Only VISIBLE counts; INVISIBLE, GONE and null all give false, and the parents'
        // visibility is not checked.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** Hides {@code hide} and shows {@code show}. */
    public static void swapView(View hide, View show) {
        // Both calls accept null, so either view may be absent.
        viewGone(hide);
        viewVisible(show);
    }

    public static void setH(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setWH(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Null entries are skipped, but a non-null view without layout params fails when its width is
     * set.
     */
    public static void setViewsW(int width, View... views) {
        for (View view : views) {
            if (view == null) continue;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            view.setLayoutParams(params);
        }
    }

    public static ViewGroup.MarginLayoutParams getMarginLayoutParams(View view) {
        // Throws ClassCastException when the view's params are not margin params.
        return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    }

    public static void setTopMargin(View view, int top) {
        ViewGroup.MarginLayoutParams params = getMarginLayoutParams(view);
        params.topMargin = top;
        view.setLayoutParams(params);
    }

    public static void setLeftMargin(View view, int left) {
        ViewGroup.MarginLayoutParams params = getMarginLayoutParams(view);
        params.leftMargin = left;
        view.setLayoutParams(params);
    }

    /**
     * Both margins go in one setLayoutParams call, so only one layout request is made.
     */
    public static void setLeftTopMargin(View view, int left, int top) {
        ViewGroup.MarginLayoutParams params = getMarginLayoutParams(view);
        params.leftMargin = left;
        params.topMargin = top;
        view.setLayoutParams(params);
    }
}
