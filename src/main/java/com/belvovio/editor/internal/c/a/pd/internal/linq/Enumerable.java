package com.belvovio.editor.internal.c.a.pd.internal.linq;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The sequence operators (LINQ's Enumerable) over any Iterable. The Class arguments name the
 * element type that Java's erasure drops. first, last, elementAt and min throw
 * InvalidOperationException on a sequence too short for them; the *OfType finders return null.
 */
public final class Enumerable {

    private Enumerable() {
    }

    /** The first element; an empty sequence throws. */
    public static <T> T first(Iterable<T> source) {
        Iterator<T> it = source.iterator();
        if (!it.hasNext()) {
            throw new InvalidOperationException("Sequence contains no elements");
        }
        return it.next();
    }

    /** The first element, or null for an empty sequence. */
    public static <T> T firstOrDefault(Iterable<T> source) {
        Iterator<T> it = source.iterator();
        return it.hasNext() ? it.next() : null;
    }

    /** The first element the predicate accepts, or null when none does. */
    public static <T> T firstOrDefault(Class<T> type, Iterable<?> source, AsyncFunc1<T, Boolean> predicate) {
        for (Object item : source) {
            T element = type.cast(item);
            if (predicate.invoke(element)) {
                return element;
            }
        }
        return null;
    }

    /** The last element; an empty sequence throws. */
    public static <T> T last(Iterable<T> source) {
        Iterator<T> it = source.iterator();
        if (!it.hasNext()) {
            throw new InvalidOperationException("Sequence contains no elements");
        }
        T result = it.next();
        while (it.hasNext()) {
            result = it.next();
        }
        return result;
    }

    /** The element at the zero-based index; an index outside the sequence throws. */
    public static <T> T elementAt(Iterable<T> source, int index) {
        if (index >= 0) {
            int i = 0;
            for (T item : source) {
                if (i++ == index) {
                    return item;
                }
            }
        }
        throw new InvalidOperationException("Index was out of range");
    }

    /** The elements after the first count ones, read lazily from the source. */
    public static <T> com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable<T> skip(
            final Iterable<T> source, final int count) {
        return new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable<T>() {
            @Override
            public Enumerator<T> iterator() {
                return new FilterEnumerator<T>(source, Object.class, count);
            }
        };
    }

    /** A new list holding the first count elements of the source, in order (all of them when it is shorter). */
    public static <T> List2<T> take(Iterable<T> source, int count) {
        List2<T> list = new List2<T>();
        if (count > 0) {
            for (T item : source) {
                list.addItem(item);
                if (list.size() == count) {
                    break;
                }
            }
        }
        return list;
    }

    /** The sum of the values; an empty sequence gives 0. */
    public static float sum(Iterable<Float> source) {
        float result = 0;
        for (Float value : source) {
            result += value;
        }
        return result;
    }

    /** The elements that are instances of the type, in order, read lazily from the source. */
    public static <R> com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable<R> ofType(
            final Class<R> type, final Iterable<?> source) {
        return new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable<R>() {
            @Override
            public Enumerator<R> iterator() {
                return new FilterEnumerator<R>(source, type, 0);
            }
        };
    }

    /** The first element that is an instance of the type, or null when there is none. */
    public static <R> R firstOfType(Class<R> type, Iterable<?> source) {
        for (Object item : source) {
            if (type.isInstance(item)) {
                return type.cast(item);
            }
        }
        return null;
    }

    /** The last element that is an instance of the type, or null when there is none. */
    public static <R> R lastOfType(Class<R> type, Iterable<?> source) {
        R result = null;
        for (Object item : source) {
            if (type.isInstance(item)) {
                result = type.cast(item);
            }
        }
        return result;
    }

    /** The same as firstOfType: the first element of the type, or null. */
    public static <R> R findOfType(Class<R> type, Iterable<?> source) {
        return firstOfType(type, source);
    }

    /** A new list holding the elements of the source, in order. */
    public static <T> List2<T> toList(Iterable<T> source) {
        List2<T> list = new List2<T>();
        for (T item : source) {
            list.addItem(item);
        }
        return list;
    }

    /** Whether both sequences hold equal elements (equals; two nulls are equal) in the same order and number. */
    public static boolean sequenceEquals(Iterable<?> first, Iterable<?> second) {
        Iterator<?> a = first.iterator();
        Iterator<?> b = second.iterator();
        while (a.hasNext()) {
            if (!b.hasNext()) {
                return false;
            }
            Object x = a.next();
            Object y = b.next();
            if (x == null ? y != null : !x.equals(y)) {
                return false;
            }
        }
        return !b.hasNext();
    }

    /** A new list of what the selector gives for each element of the source, in order. */
    public static <S, R> List2<R> select(Class<S> sourceType, Class<R> resultType, Iterable<?> source, AsyncFunc1<S, R> selector) {
        List2<R> list = new List2<R>();
        for (Object item : source) {
            list.addItem(selector.invoke(sourceType.cast(item)));
        }
        return list;
    }

    /** As select, the selector also given each element's index (0-based) in the source. */
    public static <S, R> List2<R> selectIndexed(Class<S> sourceType, Class<R> resultType, Iterable<?> source, AsyncFunc2<S, Integer, R> selector) {
        List2<R> list = new List2<R>();
        int index = 0;
        for (Object item : source) {
            list.addItem(selector.invoke(sourceType.cast(item), index++));
        }
        return list;
    }

    /** A new array of the type holding the elements of the source, in order. */
    @SuppressWarnings("unchecked")
    public static <T> T[] toArray(Class<T> type, Iterable<?> source) {
        List2<Object> items = new List2<Object>();
        for (Object item : source) {
            items.addItem(item);
        }
        T[] result = (T[]) java.lang.reflect.Array.newInstance(type, items.size());
        for (int i = 0; i < result.length; i++) {
            result[i] = type.cast(items.get_Item(i));
        }
        return result;
    }

    /** The smallest value the selector gives for the elements; an empty sequence throws. */
    public static <T> int min(Class<T> type, Iterable<?> source, AsyncFunc1<T, Integer> selector) {
        Iterator<?> it = source.iterator();
        if (!it.hasNext()) {
            throw new InvalidOperationException("Sequence contains no elements");
        }
        int result = selector.invoke(type.cast(it.next()));
        while (it.hasNext()) {
            result = Math.min(result, selector.invoke(type.cast(it.next())));
        }
        return result;
    }

    /** Walks the source, skipping the first elements and those not of the type; reset starts over. */
    private static final class FilterEnumerator<R> implements Enumerator<R> {
        private final Iterable<?> source;
        private final Class<?> type;
        private final int skip;
        private Iterator<?> iterator;
        private Object pending;
        private boolean hasPending;

        FilterEnumerator(Iterable<?> source, Class<?> type, int skip) {
            this.source = source;
            this.type = type;
            this.skip = skip;
            reset();
        }

        @Override
        public boolean hasNext() {
            while (!hasPending && iterator.hasNext()) {
                Object item = iterator.next();
                if (type.isInstance(item)) {
                    pending = item;
                    hasPending = true;
                }
            }
            return hasPending;
        }

        @Override
        @SuppressWarnings("unchecked")
        public R next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            hasPending = false;
            return (R) pending;
        }

        @Override
        public void reset() {
            iterator = source.iterator();
            hasPending = false;
            pending = null;
            for (int i = 0; i < skip && iterator.hasNext(); i++) {
                iterator.next();
            }
        }

        @Override
        public void dispose() {
            iterator = null;
            pending = null;
        }
    }
}
