/*
 * Callbacks fired when a long enough pull is released; each gets the layout so it can call
 * onLoadFinished when the work is done.
 */
package com.torvenex.developtools.refresh.base;

/** Callbacks of a refresh layout: pulled down to refresh, pulled up to load more. */
public interface OnPullListener {

    void onRefresh(AbsRefreshLayout layout);

    void onLoading(AbsRefreshLayout layout);
}
