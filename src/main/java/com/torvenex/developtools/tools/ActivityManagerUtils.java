/*
 * A process-wide singleton that holds strong references to the activities the caller registers, in
 * the order they were added. Entries leave only through pruning in getActivities, finishActivity
 * or exit. An activity not finished through these stays listed until it is finishing and the list
 * is read.
 */
package com.torvenex.developtools.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The stack of open activities, oldest first. Finished ones are dropped when the list is read.
 */
public class ActivityManagerUtils {

    private static final ActivityManagerUtils INSTANCE = new ActivityManagerUtils();
    private final List<Activity> activities = new ArrayList<>();

    private ActivityManagerUtils() {
    }

    public static ActivityManagerUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller change what is tracked.
     */
    public List<Activity> getActivities() {
        for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
            if (it.next().isFinishing()) it.remove();
        }
        return activities;
    }

    public void addActivity(Activity activity) {
        // contains uses equals, so registering the same activity twice keeps one entry.
        if (!activities.contains(activity)) activities.add(activity);
    }

    /** Finishes and removes every tracked instance of {@code cls}. */
    public void finishActivity(Class<?> cls) {
        for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
            Activity activity = it.next();
            // Exact class match, so subclasses of cls are left alone. Removing through the
            // iterator avoids a ConcurrentModificationException.
            if (activity.getClass() == cls) {
                activity.finish();
                it.remove();
            }
        }
    }

    /** Finishes every tracked activity. */
    public void exit() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Cleared after the loop rather than inside it, since removing during a for-each would
        // throw.
        activities.clear();
    }
}
