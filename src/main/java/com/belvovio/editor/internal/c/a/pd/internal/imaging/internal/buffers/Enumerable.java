package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;

import java.util.Iterator;

/**
 * Query helpers over arrays and iterables.
 */
public final class Enumerable {
    /**
     * Parameter names passed to ArgumentNullException by the methods that validate their inputs.
     */
    private final static String sourceParam = "source"; //$NON-NLS-1$
    private final static String selectorParam = "selector"; //$NON-NLS-1$
    
    private Enumerable() { }

    /**
     * A null iterator counts as 0. The iterator is consumed, so it cannot be reused afterwards.
     */
    public static int count(Iterator2 iterator) {
        int count = 0;
        if (iterator == null)
            return count;

        while (iterator.hasNext()) {
            count++;
            iterator.next();
        }
        return count;
    }

    public static int count(Iterable source) {
        int count = 0;
        if (source == null)
            return count;

        Iterator iterator = source.iterator();
        while (iterator.hasNext()) {
            iterator.next();
            count++;
        }
        return count;
    }

    /**
     * Returns null when the source is empty, so a null element and an empty source look the same.
     */
    public static <TSource> TSource first(Iterable<TSource> source) {
        if (source == null) {
            throw new ArgumentNullException(sourceParam);
        }

        // Lists are read by index, so no iterator is created and none needs disposing.
        ItemList<TSource> list = TypeHelper.tryCast(source, ItemList.class);
        if (list != null) {
            if (list.size() > 0) {
                return (TSource) list.get_Item(0);
            }
        } else {
            Iterator2 iterator = source.iterator();
            try {
                if (iterator.hasNext()) {
                    return (TSource) iterator.next();
                }
            } finally {
                // Disposed even when returning the first item, so the iterator is always released.
                iterator.dispose();
            }
        }

        return null;
    }
    
    public static <TSource> TSource first(TSource[] source) {
        if (source == null) {
            throw new ArgumentNullException(sourceParam);
        }

        if (source.length == 0) {
            return null;
        }

        return source[0];
    }

    public static <T> T[] where(final T[] source, final AsyncPredicate<T> predicate, final Class<?> type) {
        ObjectList<T> list = new ObjectList<T>();
        Class<?> localType = null;
        // The result array's component type is the runtime class of the last matched item. Only
        // when nothing matched does the given type apply.
        for (T obj : source) {
            if (predicate.test(obj)) {
                localType = obj.getClass();
                list.addItem(obj);
            }
        }

        if (!(localType != null)) {
            localType = type;
        }

        return list.toArray((T[]) java.lang.reflect.Array.newInstance(localType, list.size()));
    }

    public static <T> T[] where(final Iterable<T> source, final AsyncPredicate<T> predicate, final Class<?> type) {
        ObjectList<T> list = new ObjectList<T>();
        Iterator<T> iterator = source.iterator();
        try {
            while (iterator.hasNext()) {
                T obj = iterator.next();
                if (predicate.test(obj)) {
                    list.addItem(obj);
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // The result array is built with the given type, not from the items' runtime classes.
        return toArray(list, type);
    }

    public static <T> T[] except(final T[] first, final T[] second) {
        ObjectList<T> list = new ObjectList<T>();
        ObjectList<T> ls = new ObjectList<T>();
        // A null second array excludes nothing. Duplicates in first that are not in second are all
        // kept.
        if (second != null) {
            for (T option : second) {
                ls.addItem(option);
            }
        }
        for (T option : first) {
            // Membership uses indexOf, so each check scans second linearly.
            if ((ls.indexOf(option) == -1)) {
                list.addItem(option);
            }
        }

        return list.toArray((T[]) java.lang.reflect.Array.newInstance(first[0].getClass(), 0));
    }

    public static <T> boolean any(final T[] source, final AsyncPredicate<T> predicate) {
        for (T item : source) {
            if (predicate.test(item)) {
                return true;
            }
        }

        return false;
    }

    public static <T> ObjectList<T> toList(final T[] source) {
        ObjectList<T> list = new ObjectList<T>();
        for (T item : source) {
            list.addItem(item);
        }

        return list;
    }

    /**
     * The source is walked twice: once to size the array and once to fill it. Both passes must
     * yield the same items.
     */
    public static <T> T[] toArray(final Iterable<T> source, final Class<?> type) {
        T[] arr = (T[]) java.lang.reflect.Array.newInstance(type, count(source));
        int index = 0;
        Iterator<T> iterator = source.iterator();
        try {
            while (iterator.hasNext()) {
                T item = iterator.next();
                arr[index++] = item;
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return arr;
    }

    public static <T> void forEach(final T[] source, final AsyncOperation<?, T> action) {
        // A null action makes this a no-op, even when source is null.
        if (action == null) {
            return;
        }

        for (T item : source) {
            action.compute(item);
        }
    }

    public static <TResult, TInit> TResult[] select(final TInit[] source, final AsyncComputation<TResult, TInit> selector, final Class type) {
        ObjectList<TResult> list = new ObjectList<TResult>();
        for (TInit item : source) {
            list.addItem(selector.compute(item));
        }

        return list.toArray((TResult[]) java.lang.reflect.Array.newInstance(type, 0));
    }

    // sum ints part
    public static <T> int sumInt(final T[] source, final AsyncOperation<Integer, T> selector) {
        if (source == null) {
            throw new ArgumentNullException(sourceParam);
        }

        if (selector == null) {
            throw new ArgumentNullException(selectorParam);
        }

        // The int sum wraps silently on overflow. A null Integer from the selector throws when
        // unboxed.
        int sum = 0;
        for (T item : source) {
            sum += selector.compute(item);
        }

        return sum;
    }

    // sum longs part
    public static <T> long sumLong(Iterable<T> source, final AsyncOperation<Long, T> selector) {
        if (source == null) {
            throw new ArgumentNullException(sourceParam);
        }

        if (selector == null) {
            throw new ArgumentNullException(selectorParam);
        }

        // Unlike where and toArray, this loop never disposes the iterator.
        long sum = 0;
        for (Iterator<T> iterator = source.iterator(); iterator.hasNext(); ) {
            T item = iterator.next();
            sum += selector.compute(item);
        }

        return sum;
    }

    // sum ints part
    public static <T> int sumInt(Iterable<T> source, final AsyncOperation<Integer, T> selector) {
        if (source == null) {
            throw new ArgumentNullException(sourceParam);
        }

        if (selector == null) {
            throw new ArgumentNullException(selectorParam);
        }

        int sum = 0;
        for (Iterator<T> iterator = source.iterator(); iterator.hasNext(); ) {
            T item = iterator.next();
            sum += selector.compute(item);
        }

        return sum;
    }

    // sum doubles part
    public static <T> double sumDouble(T[] source, final AsyncOperation<Double, T> selector) {
        if (source == null) {
            throw new ArgumentNullException(sourceParam);
        }

        if (selector == null) {
            throw new ArgumentNullException(selectorParam);
        }

        double sum = 0;
        for (T item : source) {
            sum += selector.compute(item);
        }

        return sum;
    }

    public static <TResult> TResult[] toArray(java.lang.Iterable source) {
        if (source == null) {
            throw new ArgumentNullException("The source is null");
        }

        ObjectList<TResult> list = new ObjectList<TResult>();
        Iterator iterator = source.iterator();
        while (iterator.hasNext()) {
            list.addItem((TResult) iterator.next());
        }

        return list.toArray((TResult[]) java.lang.reflect.Array.newInstance(list.get(0).getClass(), 0));
    }

    public static <TSource, TResult> TResult[] selectMany(final Class type, final TSource[] source, final AsyncFunction<TSource, TResult[]> selector) {
        if (source == null) {
            throw new ArgumentNullException(sourceParam);
        }

        if (selector == null) {
            throw new ArgumentNullException(selectorParam);
        }

        // The element index is ignored and each inner item is returned unchanged. The result is
        // the inner arrays flattened in source order.
        return selectManyInternal(type, source, new AsyncBinaryFunction<TSource, Integer, TResult[]>() {
            @Override
            public TResult[] apply(TSource item1, Integer item2) {
                return (TResult[]) selector.apply(item1);
            }
        }, new AsyncBinaryFunction<TSource, TResult, TResult>() {
            @Override
            public TResult apply(TSource item1, TResult item2) {
                return item2;
            }
        });
    }

    public static <T> T[] skip(final T[] source, final int count) {
        int index = 0;
        ObjectList<T> list = new ObjectList<T>();
        for (T item : source) {
            // A count of zero or less keeps every item.
            if (index >= count) {
                list.addItem(item);
            }

            index++;
        }

        return list.toArray((T[]) java.lang.reflect.Array.newInstance(list.get(0).getClass(), 0));
    }

    /**
     * Count comes before start. For example, slice([a,b,c,d], 2, 1) gives [b,c].
     */
    public static <T> T[] slice(final T[] source, final int count, final int start) {
        int index = 0;
        ObjectList<T> list = new ObjectList<T>();
        for (T item : source) {
            if (index >= start) {
                list.addItem(item);
            }

            // Checked after adding, so the loop stops as soon as count items are collected.
            if (list.size() == count) {
                break;
            }

            index++;
        }

        return list.toArray((T[]) java.lang.reflect.Array.newInstance(list.get(0).getClass(), 0));
    }

    public static <T> T[] take(final T[] source, final int count) {
        return slice(source, count, 0);
    }

    public static Integer[] sequence(int start, int count, int step) {
        Integer[] res = new Integer[count];
        if (count < 1) {
            throw new ArgumentException("Count can not be lover than 1");
        }

        if (start < 0) {
            throw new ArgumentException("Start page can not be lover than 0");
        }

        for (int i = 0; i < count; i++) {
            // Example: sequence(2, 3, 5) gives [2, 7, 12]. A negative step gives a descending run.
            res[i] = start + i * step;
        }

        return res;
    }

    public static Integer[] sequence(int start, int count) {
        return sequence(start, count, 1);
    }

    public static <TSource> TSource[] distinct(final TSource[] source, IGenericEqualityComparer<TSource> comparer, final TSource sample) {
        Dictionary2<TSource, Object> d = new Dictionary2<TSource, Object>(comparer);

        // The sample must be non-null. Its runtime class becomes the result array's component
        // type.
        Class<?> type = sample.getClass();

        for (TSource item : source) {
            // Equality is decided by comparer. Only the first of each group of equal items is
            // stored.
            if (!d.containsKey(item)) {
                d.addItem(item, null);
            }
        }

        TSource[] arr = (TSource[]) java.lang.reflect.Array.newInstance(type, d.getKeys().size());
        d.getKeys().copyToTArray(arr, 0);
        return arr;
    }

    public static int[] distinct(int[] source) {
        // Sorts the caller's array in place. Sorting makes duplicates adjacent, so comparing with
        // the last kept value is enough.
        java.util.Arrays.sort(source);
        IntSet d = new IntSet(source.length);
        int current = source[0];
        d.add(current);
        for (int i = 1; i < source.length; i++) {
            if (current != source[i]) {
                current = source[i];
                d.add(current);
            }
        }

        return d.toArray();
    }

    private static <T> boolean isOfKind(T t, RuntimeType kind) {
        return TypeResolver.getTypeOf(t) == kind;
    }

    private static <TSource, TCollection, TResult> TResult[] selectManyInternal(Class type, TSource[] source, AsyncBinaryFunction<TSource, Integer, TCollection[]> collectionSelector, AsyncBinaryFunction<TSource, TCollection, TResult> resultSelector) {
        int index = 0;
        ObjectList<TResult> list = new ObjectList<TResult>();
        for (TSource element : source) {
            // The index counts source elements from 0.
            TCollection[] collection = collectionSelector.apply(element, index++);
            for (TCollection item : collection) {
                list.addItem(resultSelector.apply(element, item));
            }
        }

        // Sized exactly, so toArray fills the given array.
        TResult[] result = (TResult[]) java.lang.reflect.Array.newInstance(type, list.size());
        list.toArray(result);
        return result;
    }
}
