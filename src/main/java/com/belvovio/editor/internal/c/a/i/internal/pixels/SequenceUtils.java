/*
 * Static helpers over arrays and IGenericEnumerable sequences for counting, taking the first item,
 * filtering, projecting, summing, skipping, slicing, removing duplicates, building integer ranges
 * and flattening nested results. Most helpers collect items into a List, then build a typed array
 * with Array.newInstance. The element class for that array comes either from an explicit Class
 * argument or from the runtime class of an element. Where an enumerator is opened explicitly, it
 * is released in a finally block, so disposal happens even on an early return or an exception.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.collections2.ICollection3;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.graphics2.IntList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Iterator;

public final class SequenceUtils {
    /**
     * Used as the parameter name in the ArgumentNullException thrown when a source or selector
     * argument is null.
     */
    private static final String sourceArgName = "source";
    private static final String selectorArgName = "selector";

    private SequenceUtils() {
    }

    /// <summary>
    /// Counts an enumerator items, enumerator will be moved to end of collection
    /// </summary>
    public static int countRemaining(IGenericEnumerator enumerator) {

        int count = 0;
        // A null enumerator counts as zero. Otherwise the enumerator is used up, so the caller
        // cannot read the same items from it again.
        if (enumerator == null) return count;

        while (enumerator.hasNext()) {
            count++;
            enumerator.next();
        }

        return count;

    }

    /**
     * Walks a fresh iterator to the end, and a null enumerable counts as zero.
     * toArray(IGenericEnumerable, Class) relies on this pass for its array size, then enumerates a
     * second time.
     */
    public static int count(IGenericEnumerable enumerable) {

        int count = 0;
        if (enumerable == null) return count;

        Iterator iterator = enumerable.iterator();
        while (iterator.hasNext()) {
            iterator.next();
            count++;
        }

        return count;

    }

    public static <TSource> TSource first(IGenericEnumerable<TSource> enumerable) {
        if (enumerable == null)
            throw new ArgumentNullException(sourceArgName);

        // Lists take a fast path: index 0 is read directly, with no enumerator created. An empty
        // list falls through to the final return of null.
        IGenericList<TSource> list = TypeHelper.tryCast(enumerable, IGenericList.class);
        if (list != null) {
            if (list.size() > 0)
                return list.get_Item(0);
        } else {
            // For other sequences, at most one item is read. The finally block disposes the
            // enumerator even when the return inside the try is taken.
            IGenericEnumerator<TSource> enumerator = enumerable.iterator();
            try {
                if (enumerator.hasNext())
                    return enumerator.next();
            } finally {
                enumerator.dispose();
            }
        }
        // Null is returned both for an empty sequence and when the first element is itself null;
        // the caller cannot tell these two cases apart.
        return null;
    }

    public static <TSource> TSource first(TSource[] source) {
        if (source == null)
            throw new ArgumentNullException(sourceArgName);

        // An empty array gives null instead of throwing.
        if (source.length == 0)
            return null;
        else
            return source[0];
    }


    /// <summary>
    /// Filters elements, copies elements matching the condition to a new array
    /// </summary>
    public static <T> T[] filterToArray(T[] source, AsyncPredicate<T> predicate, Class<?> tClass) {
        // The result array's element type is the runtime class of the last element that matched.
        // tClass is used only when nothing matched, and then it yields an empty array of that
        // type.
        List<T> list = new List<T>();
        Class c = null;
        for (T element : source) {
            if (predicate.invoke(element)) {
                c = element.getClass();
                list.addItem(element);
            }
        }

        if (c == null) {
            c = tClass;
        }
        return list.toArray((T[]) Array.newInstance(c, list.size()));
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] filterToArray(IGenericEnumerable<T> enumerable, AsyncPredicate<T> predicate, Class<?> tClass) {
        List<T> list = new List<T>();

        // Unlike the array overload, this one always types the result with tClass. The enumerator
        // is disposed only if it implements IDisposable.
        IGenericEnumerator<T> enumerator = enumerable.iterator();
        try {
            while (enumerator.hasNext()) {
                T value = enumerator.next();
                if (predicate.invoke(value))
                    list.addItem(value);
            }
        } finally {
            if (TypeHelper.isInstance(enumerator, IDisposable.class))
                ((IDisposable) enumerator).dispose();
        }
        return (T[]) toArray(list, tClass);
    }

    // select items from array1 that doesn't contain in array2
    public static <T> T[] except(T[] source, T[] except) {

        // source array:    { 1,2,3,4 }
        // except array:    { 1,2,3,5,6,7}
        // result array:    { 4 }

        List<T> list = new List<T>();
        // Duplicates are removed from the except list first. The source's own order and duplicates
        // are kept: source {4,4,1} with except {1} gives {4,4}. Each contains check is a linear
        // scan, so cost grows with the product of the two lengths.
        List<T> exceptList = new List<T>();

        // remove duplicates from except array
        for (T except1 : except)
            if (!exceptList.contains(except1))
                exceptList.addItem(except1);

        // add non-duplicated values from source list
        for (T source1 : source)
            if (!exceptList.contains(source1))
                list.addItem(source1);

        // The element type of the result comes from source[0]'s runtime class.
        return list.toArray((T[]) Array.newInstance(source[0].getClass(), 0));
    }

    /**
     * Stops at the first match, and an empty source gives false.
     */
    public static <T> boolean any(T[] source, AsyncPredicate<T> predicate) {
        for (T element : source) {
            if (predicate.invoke(element))
                return true;
        }
        return false;

    }

    public static <T> List<T> toList(T[] source) {
        List<T> list = new List<T>();
        for (T element : source)
            list.addItem(element);
        return list;
    }

    public static <T> T[] toArray(IGenericEnumerable<T> enumerable, Class<?> tClass) {
        // The array is sized by a full counting pass over the sequence, then filled by a second
        // enumeration. The sequence must therefore yield the same number of items on both passes.
        T[] array = (T[]) Array.newInstance(tClass, count(enumerable));
        int index = 0;

        IGenericEnumerator<T> enumerator = enumerable.iterator();
        try {
            T value;
            while (enumerator.hasNext()) {
                value = enumerator.next();
                array[index++] = value;
            }
        } finally {
            if (TypeHelper.isInstance(enumerator, IDisposable.class))
                ((IDisposable) enumerator).dispose();

        }
        return array;

    }

    public static <T> void forEach(T[] source, TypedDelegate<T> action) {
        // A null action makes this a no-op rather than an error.
        if (action == null)
            return;
        for (T element : source) {
            action.invoke(element);
        }
    }

    /**
     * Results keep source order, and the element type of the output array is tClass, not the type
     * of the results themselves.
     */
    public static <TResult, TInit> TResult[] selectToArray(TInit[] source, AsyncDelegate<TResult, TInit> selector, Class tClass) {

        List<TResult> list = new List<TResult>();
        TResult item;

        for (TInit sourceItem : source) {

            item = selector.invoke(sourceItem);
            list.addItem(item);
        }

        return list.toArray((TResult[]) Array.newInstance(tClass, 0));
    }

    public static <TResult, TInit> TResult[] selectToArray(IGenericCollection<TInit> collection, AsyncDelegate<TResult, TInit> selector, Class tClass) {

        List<TResult> list = new List<TResult>();
        TResult item;

        Iterator<TInit> iterator = collection.iterator();
        while (iterator.hasNext()) {
            item = selector.invoke(iterator.next());
            list.addItem(item);
        }

        return list.toArray((TResult[]) Array.newInstance(tClass, 0));
    }

    /**
     * The int sum wraps silently on overflow, following Java integer arithmetic. Each selector
     * result is unboxed, so a null result throws.
     */
    public static <T> int sumInt(T[] source, AsyncDelegate2<Integer, T> selector) {
        if (source == null)
            throw new ArgumentNullException(sourceArgName);
        if (selector == null)
            throw new ArgumentNullException(selectorArgName);

        int sum = 0;
        for (T element : source)
            sum += (int) selector.invoke(element);

        return sum;
    }

    /**
     * Same contract as the int overloads, but accumulates in a long, so far larger totals fit
     * before wrapping.
     */
    public static <T> long sumLong(IGenericEnumerable<T> enumerable, AsyncDelegate2<Long, T> selector) {
        if (enumerable == null)
            throw new ArgumentNullException(sourceArgName);
        if (selector == null)
            throw new ArgumentNullException(selectorArgName);

        long sum = 0;
        Iterator<T> iterator = enumerable.iterator();
        while (iterator.hasNext())
            sum += (long) selector.invoke(iterator.next());

        return sum;
    }

    public static <T> int sumInt(IGenericEnumerable<T> enumerable, AsyncDelegate2<Integer, T> selector) {
        if (enumerable == null)
            throw new ArgumentNullException(sourceArgName);
        if (selector == null)
            throw new ArgumentNullException(selectorArgName);

        int sum = 0;
        Iterator<T> iterator = enumerable.iterator();
        while (iterator.hasNext())
            sum += (int) selector.invoke(iterator.next());

        return sum;
    }

    public static <T> double sumDouble(T[] source, AsyncDelegate2<Double, T> selector) {
        if (source == null)
            throw new ArgumentNullException(sourceArgName);
        if (selector == null)
            throw new ArgumentNullException(selectorArgName);

        double sum = 0.0;
        for (T element : source)
            sum += (double) selector.invoke(element);

        return sum;
    }

    /**
     * The result array is typed by the runtime class of the first element collected.
     */
    public static <TResult> TResult[] toArray(ICollection3 o) {
        if (o == null) {
            throw new ArgumentNullException("The source is null");
        }

        List<TResult> tmplist = new List<TResult>();

        Iterator it = o.iterator();

        while (it.hasNext()) {
            tmplist.addItem((TResult) it.next());
        }

        TResult[] t = tmplist.toArray((TResult[]) Array.newInstance(tmplist.get(0).getClass(), 0));

        return t;

    }

    /// <summary>
    /// Projects each element of a sequence to an IEnumerable&lt;TResult&gt; and flattens the resulting sequences into one sequence.
    /// </summary>
    /// <typeparam name="TSource">The type of the elements of source.</typeparam>
    /// <typeparam name="TResult">The type of the elements of the sequence returned by the function represented by selector.</typeparam>
    /// <param name="source">A sequence of values to project.</param>
    /// <param name="selector">A transform function to apply to each element.</param>
    /// <returns>An IEnumerable&lt;TResult&gt; whose elements are the result of invoking the one-to-many transform function on each element of the input sequence.</returns>
    /// <exception cref="ArgumentNullException">source or selector is null.</exception>
    public static <TSource, TResult> TResult[] selectMany(Class c, TSource[] source, final FuncDelegate<TSource, TResult[]> selector) {
        // Wraps the plain selector as one that ignores the index, and pairs it with a result
        // selector that returns each inner item unchanged. selectManyInternal then concatenates
        // the pieces in order. For example, a→{1,2} and b→{3} over source {a,b} gives {1,2,3}.
        if (source == null)
            throw new ArgumentNullException(sourceArgName);

        if (selector == null)
            throw new ArgumentNullException(selectorArgName);

        BiFuncDelegate<TSource, Integer, TResult[]> s1 =

                new BiFuncDelegate<TSource, Integer, TResult[]>() {
                    @Override
                    public TResult[] invoke(TSource taskPageSegment, Integer dummy) {
                        return selector.invoke(taskPageSegment);
                    }
                };

        BiFuncDelegate<TSource, TResult, TResult> s2 =

                new BiFuncDelegate<TSource, TResult, TResult>() {
                    @Override
                    public TResult invoke(TSource dummy, TResult taskPageSegment) {
                        return taskPageSegment;
                    }
                };

        return selectManyInternal(c, source, s1, s2);

    }

    /**
     * Keeps the elements at positions count and later; a count of zero or less keeps every
     * element.
     */
    public static <T> T[] skip(T[] source, int count) {
        int iterator = 0;
        List<T> tmplist = new List<T>();
        for (T element : source) {
            if (iterator >= count)
                tmplist.addItem(element);
            iterator++;
        }
        T[] t = tmplist.toArray((T[]) Array.newInstance(tmplist.get(0).getClass(), 0));
        return t;
    }

    /**
     * Copying starts at offset and stops as soon as count items are collected. With {a,b,c,d,e},
     * count 2 and offset 1: a is skipped, b is added (size 1), then c is added (size 2) and the
     * loop breaks, giving {b,c}.
     */
    public static <T> T[] slice(T[] source, int count, int offset) {
        int iterator = 0;
        List<T> tmplist = new List<T>();
        for (T element : source) {
            if (iterator >= offset)
                tmplist.addItem(element);

            if (tmplist.size() == count)
                break;
            iterator++;
        }
        T[] t = tmplist.toArray((T[]) Array.newInstance(tmplist.get(0).getClass(), 0));
        return t;
    }

    /**
     * Despite the name, this keeps the first count elements, because it slices from offset 0.
     */
    public static <T> T[] skip2(T[] source, int count) {
        T[] t = slice(source, count, 0);
        return t;
    }

    /**
     * Element i is start + i*d. For example, start 2, count 3 and d 5 give {2,7,12}. The array is
     * allocated before count is validated.
     */
    public static Integer[] arithmeticSequence(int start, int count, int d) {

        Integer[] s = new Integer[count];

        if (count < 1)
            throw new ArgumentException("Count can not be lover than 1");

        if (start < 0)
            throw new ArgumentException("Start page can not be lover than 0");

        for (int i = 0; i < count; i++) {
            s[i] = start + i * d;
        }
        return s;
    }

    /**
     * Consecutive integers: range(3,4) gives {3,4,5,6}.
     */
    public static Integer[] range(int start, int count) {
        Integer[] res = SequenceUtils.arithmeticSequence(start, count, 1);
        return res;
    }

    /**
     * The dictionary's keys, compared with the given comparer, hold one entry per equivalence
     * class; the stored values are only placeholders. sample supplies the element class of the
     * result, so it must be non-null.
     */
    public static <TSource> TSource[] distinct(TSource[] source, IGenericEqualityComparer<TSource> comparer, TSource sample) {
        Dictionary<TSource, Object> dic = new Dictionary<TSource, Object>(comparer);
        Class cls = sample.getClass();

        for (TSource s : source) {
            if (!dic.containsKey(s)) {
                dic.addItem(s, StringHelper.EMPTY);
            }
        }
        TSource[] arr = (TSource[]) Array.newInstance(cls, dic.getKeys().size());
        dic.getKeys().copyToTArray(arr, 0);
        return arr;
    }

    public static int[] distinct(int[] src) {
        int i;
        // Sorts the caller's array in place. The output is ascending with duplicates removed:
        // {3,1,3,2} leaves src as {1,2,3,3} and returns {1,2,3}.
        Arrays.sort(src);

        IntList intList = new IntList(src.length);
        int last = src[0];
        intList.add(last);

        for (i = 1; i < src.length; i++) {
            if (last != src[i]) {
                last = src[i];
                intList.add(last);
            }
        }
        return intList.toArray();
    }

    /**
     * The collection selector receives the element's running index (0, 1, 2, and so on). The
     * result selector is called once for each element and inner item pair. The output array is
     * allocated at the exact collected size, with component class c.
     */
    private static <TSource, TCollection, TResult> TResult[] selectManyInternal(Class c, TSource[] source, BiFuncDelegate<TSource, Integer, TCollection[]> collectionSelector, BiFuncDelegate<TSource, TCollection, TResult> resultSelector) {
        int iterator = 0;
        List<TResult> tmplist = new List<TResult>();

        for (TSource element : source) {
            TCollection[] segments = collectionSelector.invoke(element, iterator++);
            for (TCollection segment : segments) {
                tmplist.addItem(resultSelector.invoke(element, segment));
            }
        }

        TResult[] tarray = (TResult[]) Array.newInstance(c, tmplist.size());
        tmplist.toArray(tarray);
        return tarray;
    }

}
