/*
 * Contract for launcher badge implementations: each sets a badge count on a component and names
 * the launcher packages it supports.
 */
package com.torvenex.developtools.badger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface Badger {
    String packageName = "com.dentist.android";
    String className = "com.dentist.android.ui.LogoActivity";

    void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;

    List<String> getSupportLaunchers();
}
