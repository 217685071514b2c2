/*
 * Callback for a single pick, giving the chosen position and its object.
 */
package com.torvenex.developtools.interfaces;

public interface SingleListener {
    void onPicked(int pos, Object o);
}
