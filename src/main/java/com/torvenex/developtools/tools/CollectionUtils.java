/*
 * Null-tolerant collection checks: size returns 0 for null, and isNotBlank is true only for a
 * non-null collection with at least one element.
 */
package com.torvenex.developtools.tools;

import java.util.Collection;

/** A null collection counts as empty. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static boolean isNotBlank(Collection<?> collection) {
        return size(collection) > 0;
    }
}
