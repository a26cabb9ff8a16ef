package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sequence helpers of the interpreter (the LINQ calls and List rotations it uses).
 */
public final class CollectionHelper {

    private CollectionHelper() {
    }

    /**
     * Collects the items into a new array, in iteration order.
     */
    public static Object[] toArray2(Iterable<?> items) {
        List<Object> list = new ArrayList<Object>();
        for (Object item : items) {
            list.add(item);
        }

        return list.toArray();
    }

    /**
     * Runs the action for each item, in iteration order.
     */
    public static <T> void forEach(Iterable<? extends T> items, TaskAction<T> action) {
        for (T item : items) {
            action.execute(item);
        }
    }

    /**
     * True when the predicate holds for at least one item; stops at the first match.
     */
    public static <T> boolean any(Iterable<? extends T> items, ColorOps.PredicateFunction<T, Boolean> predicate) {
        for (T item : items) {
            if (predicate.apply(item)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Stores in {@code value[0]} the first item for which the predicate holds, or null.
     *
     * @return true if an item was found.
     */
    public static <T> boolean findFirst(Class<T> type, T[] items, ColorOps.PredicateFunction<T, Boolean> predicate,
                                        T[] value) {
        for (T item : items) {
            if (predicate.apply(item)) {
                value[0] = item;
                return true;
            }
        }

        value[0] = null;
        return false;
    }

    /**
     * Moves each item {@code count} places towards the end; the last items wrap to the front.
     */
    public static <T> void rotateRight(List<T> list, int count) {
        Collections.rotate(list, count);
    }

    /**
     * Moves each item {@code count} places towards the front; the first items wrap to the end.
     */
    public static <T> void rotateLeft(List<T> list, int count) {
        Collections.rotate(list, -count);
    }
}
