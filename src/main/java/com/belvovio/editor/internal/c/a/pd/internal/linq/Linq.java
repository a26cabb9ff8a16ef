package com.belvovio.editor.internal.c.a.pd.internal.linq;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The sequence operators (LINQ's Any, Where, Select, Zip, Reverse, First, Aggregate, Skip, ToArray,
 * SelectMany, ToList) in the forms the layout code calls them. The Class arguments name the element
 * type that Java's erasure drops. Each operator reads its source once, when it is called, and
 * returns a new sequence of its own; first throws InvalidOperationException on an empty sequence.
 */
public final class Linq {

    private Linq() {
    }

    /** Whether the sequence has any element. */
    public static boolean any(Iterable<?> source) {
        return source.iterator().hasNext();
    }

    /** Whether any element of the sequence satisfies the predicate. */
    public static <T> boolean anyMatch(Iterable<T> source, AsyncFunc1<T, Boolean> predicate) {
        for (T item : source) {
            if (predicate.invoke(item)) {
                return true;
            }
        }
        return false;
    }

    /** The elements the predicate accepts, in order. */
    public static <T> Enumerable<T> where(Class<T> type, Iterable<?> source, AsyncFunc1<T, Boolean> predicate) {
        List2<T> list = new List2<T>();
        for (Object item : source) {
            T element = type.cast(item);
            if (predicate.invoke(element)) {
                list.addItem(element);
            }
        }
        return sequence(list);
    }

    /** What the selector gives for each element, in order (resultType only names the result element type). */
    public static <S, R> Enumerable<R> select(Class<S> sourceType, Class<?> resultType, Iterable<?> source, AsyncFunc1<S, R> selector) {
        List2<R> list = new List2<R>();
        for (Object item : source) {
            list.addItem(selector.invoke(sourceType.cast(item)));
        }
        return sequence(list);
    }

    /** What the selector gives for each pair of elements at the same position; stops at the end of the shorter sequence. */
    public static <A, B, R> Enumerable<R> zip(Iterable<A> first, Iterable<B> second, AsyncFunc2<A, B, R> resultSelector) {
        List2<R> list = new List2<R>();
        Iterator<A> a = first.iterator();
        Iterator<B> b = second.iterator();
        while (a.hasNext() && b.hasNext()) {
            list.addItem(resultSelector.invoke(a.next(), b.next()));
        }
        return sequence(list);
    }

    /** The elements in reverse order. */
    public static <T> Enumerable<T> reverse(Class<T> type, Iterable<?> source) {
        List2<T> items = new List2<T>();
        for (Object item : source) {
            items.addItem(type.cast(item));
        }
        List2<T> list = new List2<T>();
        for (int i = items.size() - 1; i >= 0; i--) {
            list.addItem(items.get_Item(i));
        }
        return sequence(list);
    }

    /** The first element; an empty sequence throws. */
    public static <T> T first(Iterable<T> source) {
        Iterator<T> it = source.iterator();
        if (!it.hasNext()) {
            throw new InvalidOperationException("Sequence contains no elements");
        }
        return it.next();
    }

    /** Folds the elements into the seed with the function, in order, and returns the last value. */
    public static <T, A> A aggregate(Iterable<T> source, A seed, AsyncFunc2<A, T, A> func) {
        A result = seed;
        for (T item : source) {
            result = func.invoke(result, item);
        }
        return result;
    }

    /** The elements after the first count ones. */
    public static <T> Enumerable<T> skip(Iterable<T> source, int count) {
        List2<T> list = new List2<T>();
        int i = 0;
        for (T item : source) {
            if (i++ >= count) {
                list.addItem(item);
            }
        }
        return sequence(list);
    }

    /** A new array of the type holding the elements, in order. */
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

    /** The sequences the selector gives for each element and its zero-based index, joined in order. */
    public static <T, R> Enumerable<R> selectMany(Iterable<T> source, AsyncFunc2<T, Integer, Enumerable<R>> selector) {
        List2<R> list = new List2<R>();
        int index = 0;
        for (T item : source) {
            for (R result : selector.invoke(item, index++)) {
                list.addItem(result);
            }
        }
        return sequence(list);
    }

    /** The sequences the selector gives for each element of the type, joined in order. */
    public static <T, R> Enumerable<R> selectMany(Class<T> type, Iterable<?> source, AsyncFunc1<T, ? extends Iterable<R>> selector) {
        List2<R> list = new List2<R>();
        for (Object item : source) {
            for (R result : selector.invoke(type.cast(item))) {
                list.addItem(result);
            }
        }
        return sequence(list);
    }

    /** The sequences the selector gives for each element, joined in order. */
    public static <T, R> Enumerable<R> selectMany(Iterable<T> source, AsyncFunc1<T, ? extends Iterable<R>> selector) {
        List2<R> list = new List2<R>();
        for (T item : source) {
            for (R result : selector.invoke(item)) {
                list.addItem(result);
            }
        }
        return sequence(list);
    }

    /** The elements of the first sequence followed by those of the second. */
    public static <T> Enumerable<T> concat(Iterable<? extends T> first, Iterable<? extends T> second) {
        List2<T> list = new List2<T>();
        for (T item : first) {
            list.addItem(item);
        }
        for (T item : second) {
            list.addItem(item);
        }
        return sequence(list);
    }

    /** A new list holding the elements, in order. */
    public static <T> List2<T> toList(Iterable<T> source) {
        List2<T> list = new List2<T>();
        for (T item : source) {
            list.addItem(item);
        }
        return list;
    }

    /** The list as a sequence whose enumerators walk it from the start. */
    private static <T> Enumerable<T> sequence(final List2<T> list) {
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
