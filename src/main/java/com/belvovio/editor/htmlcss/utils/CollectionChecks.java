package com.belvovio.editor.htmlcss.utils;

import com.belvovio.editor.internal.c.a.e.system.Predicate;

/**
 * Emptiness and all-items checks over any Iterable (lists, attribute collections, arrays through
 * Arrays.asList).
 */
public final class CollectionChecks {

    private CollectionChecks() {
    }

    /**
     * True when items is null or yields no element.
     */
    public static boolean isNullOrEmpty(Iterable<?> items) {
        return items == null || !items.iterator().hasNext();
    }

    /**
     * True when items yields no element; items must not be null.
     */
    public static boolean isEmpty(Iterable<?> items) {
        if (items == null) {
            throw new NullPointerException("items");
        }
        return !items.iterator().hasNext();
    }

    /**
     * True when every element matches the predicate (so also for no element at all).
     */
    public static <T> boolean all(Iterable<T> items, Predicate<? super T> predicate) {
        if (items == null) {
            throw new NullPointerException("items");
        }
        if (predicate == null) {
            throw new NullPointerException("predicate");
        }
        for (T item : items) {
            if (!predicate.invoke(item)) {
                return false;
            }
        }
        return true;
    }
}
