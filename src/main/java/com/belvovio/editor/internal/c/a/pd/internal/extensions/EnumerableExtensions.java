package com.belvovio.editor.internal.c.a.pd.internal.extensions;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Small sequence helpers: a one-element sequence, a sequence with one element added at its end, the
 * element count, and the flattening of a tree of sequences. Each builds a new sequence of its own
 * when it is called.
 */
public final class EnumerableExtensions {

    private EnumerableExtensions() {
    }

    /** A sequence holding only the given element. */
    public static <T> Enumerable<T> toEnumerable(Class<T> type, T item) {
        List2<T> list = new List2<T>();
        list.addItem(item);
        return sequence(list);
    }

    /** The elements of the source followed by the given element. */
    public static <T> Enumerable<T> append(Iterable<T> source, T item) {
        List2<T> list = new List2<T>();
        for (T element : source) {
            list.addItem(element);
        }
        list.addItem(item);
        return sequence(list);
    }

    /** The number of elements of the sequence. */
    public static int count(Iterable<?> source) {
        int count = 0;
        Iterator<?> it = source.iterator();
        while (it.hasNext()) {
            it.next();
            count++;
        }
        return count;
    }

    /**
     * Every element of the source and, after each, all that the children selector gives for it and
     * for those in turn (depth first, in order).
     */
    public static <T> Enumerable<T> flatten(Class<T> type, Iterable<?> source, AsyncFunc1<T, Enumerable<T>> children) {
        List2<T> list = new List2<T>();
        addFlattened(type, source, children, list);
        return sequence(list);
    }

    private static <T> void addFlattened(Class<T> type, Iterable<?> source, AsyncFunc1<T, Enumerable<T>> children, List2<T> list) {
        for (Object item : source) {
            T element = type.cast(item);
            list.addItem(element);
            addFlattened(type, children.invoke(element), children, list);
        }
    }

    /** The list as a sequence whose enumerators walk it from the start (also used by Aggregates). */
    static <T> Enumerable<T> sequence(final List2<T> list) {
        return new Enumerable<T>() {
            @Override
            public Enumerator<T> iterator() {
                return new ListEnumerator<T>(list);
            }
        };
    }

    /** Walks a list by position; reset starts over. */
    private static final class ListEnumerator<T> implements Enumerator<T> {
        private final List2<T> list;
        private int position;

        ListEnumerator(List2<T> list) {
            this.list = list;
        }

        @Override
        public boolean hasNext() {
            return position < list.size();
        }

        @Override
        public T next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            return list.get_Item(position++);
        }

        @Override
        public void reset() {
            position = 0;
        }

        @Override
        public void dispose() {
            position = list.size();
        }
    }
}
