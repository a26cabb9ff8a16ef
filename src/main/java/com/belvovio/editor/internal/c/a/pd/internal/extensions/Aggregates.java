package com.belvovio.editor.internal.c.a.pd.internal.extensions;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import java.util.Iterator;

/**
 * Sequence helpers of the box and layout code: one-element sequences (asEnumerable, toEnumerable,
 * of, ofType, collect), a sequence with one element added (concat, collect), integer ranges, the
 * default for an empty sequence, the largest element, a float sum, the flattening of a box tree and
 * the joining of the sequences a selector gives. Each builds a new sequence when it is called.
 */
public final class Aggregates {

    private Aggregates() {
    }

    /** A sequence holding only the given element. */
    public static <T> Enumerable<T> asEnumerable(Class<T> type, T item) {
        return single(item);
    }

    /** A sequence holding only the given element. */
    public static <T> Enumerable<T> toEnumerable(Class<T> type, T item) {
        return single(item);
    }

    /** A sequence holding only the given element. */
    public static <T> Enumerable<T> of(T item) {
        return single(item);
    }

    /** A sequence holding only the given element. */
    public static <T> Enumerable<T> collect(Class<T> type, T item) {
        return single(item);
    }

    /** The elements of the source followed by the given element. */
    public static <T> Enumerable<T> collect(Iterable<T> source, T item) {
        return concat(source, item);
    }

    /** The object as a one-element sequence when it is of the type, else an empty sequence. */
    public static <T> Enumerable<T> ofType(Class<T> type, Object item) {
        List2<T> list = new List2<T>();
        if (type.isInstance(item)) {
            list.addItem(type.cast(item));
        }
        return EnumerableExtensions.sequence(list);
    }

    /** The elements of the source followed by the given element. */
    public static <T> Enumerable<T> concat(Iterable<T> source, T item) {
        List2<T> list = new List2<T>();
        for (T element : source) {
            list.addItem(element);
        }
        list.addItem(item);
        return EnumerableExtensions.sequence(list);
    }

    /** The integers 0 to count - 1. */
    public static Enumerable<Integer> range(int count) {
        return range(0, count);
    }

    /** The count integers from start on. */
    public static Enumerable<Integer> range(int start, int count) {
        List2<Integer> list = new List2<Integer>();
        for (int i = 0; i < count; i++) {
            list.addItem(start + i);
        }
        return EnumerableExtensions.sequence(list);
    }

    /** The integers from start on, every step-th one, below start + count (step > 0). */
    public static Enumerable<Integer> range(int start, int count, int step) {
        List2<Integer> list = new List2<Integer>();
        for (int i = 0; i < count; i += step) {
            list.addItem(start + i);
        }
        return EnumerableExtensions.sequence(list);
    }

    /** The source itself as a new sequence, or only the default value when the source is empty. */
    public static <T> Enumerable<T> defaultIfEmpty(Iterable<T> source, T defaultValue) {
        List2<T> list = new List2<T>();
        for (T element : source) {
            list.addItem(element);
        }
        if (list.size() == 0) {
            list.addItem(defaultValue);
        }
        return EnumerableExtensions.sequence(list);
    }

    /** The largest element; an empty sequence throws. */
    public static <T extends Comparable<? super T>> T max(Class<T> type, Iterable<?> source) {
        Iterator<?> it = source.iterator();
        if (!it.hasNext()) {
            throw new InvalidOperationException("Sequence contains no elements");
        }
        T result = type.cast(it.next());
        while (it.hasNext()) {
            T value = type.cast(it.next());
            if (value.compareTo(result) > 0) {
                result = value;
            }
        }
        return result;
    }

    /** The sum of the values; an empty sequence gives 0. */
    public static Float sum(Class<Float> type, Iterable<?> source) {
        float result = 0;
        for (Object value : source) {
            result += type.cast(value);
        }
        return result;
    }

    /** The elements of the source as a sequence of its own. */
    public static <T> Enumerable<T> toSequence(Iterable<T> source) {
        List2<T> list = new List2<T>();
        for (T element : source) {
            list.addItem(element);
        }
        return EnumerableExtensions.sequence(list);
    }

    /** The sequences the selector gives for each element, joined in order. */
    public static <T> Enumerable<T> select(Class<T> type, Iterable<?> source, AsyncFunc1<T, ? extends Iterable<T>> selector) {
        List2<T> list = new List2<T>();
        for (Object item : source) {
            for (T element : selector.invoke(type.cast(item))) {
                list.addItem(element);
            }
        }
        return EnumerableExtensions.sequence(list);
    }

    /**
     * Every element of the source and, after each, all that the children selector gives for it and
     * for those in turn (depth first, in order).
     */
    public static <T> Enumerable<T> flatten(Class<T> type, Iterable<?> source, AsyncFunc1<T, ? extends Iterable<T>> children) {
        List2<T> list = new List2<T>();
        addFlattened(type, source, children, list);
        return EnumerableExtensions.sequence(list);
    }

    private static <T> void addFlattened(Class<T> type, Iterable<?> source, AsyncFunc1<T, ? extends Iterable<T>> children, List2<T> list) {
        for (Object item : source) {
            T element = type.cast(item);
            list.addItem(element);
            addFlattened(type, children.invoke(element), children, list);
        }
    }

    private static <T> Enumerable<T> single(T item) {
        List2<T> list = new List2<T>();
        list.addItem(item);
        return EnumerableExtensions.sequence(list);
    }
}
