package com.belvovio.editor.htmlcss.symbols;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Helpers for miscellaneous operations with collections.
 */
public class CollectionUtils {
    /**
     * Determines whether at least one element of the collection satisfies the callback.
     *
     * @param <T>      Types of elements in input collection.
     * @param source   Collection.
     * @param callback Callback to call on each element.
     * @return true, if at lest 1 element in collection satisfies callback, otherwise - false.
     */
    public static <T> boolean any(List<T> source, Predicate<T> callback) {
        if (source == null)
            throw new NullPointerException("source");

        // An empty list returns false without invoking the callback.
        if (countElements(source) == 0)
            return false;

        // The loop stops at the first match, so the callback is not called on later elements.
        for (T el : source) {
            if (callback.invoke(el))
                return true;
        }

        return false;
    }


    /**
     * Filters given collection to the newly allocated array.
     *
     * @param <T>           Types of elements in input collection.
     * @param source        Collection.
     * @param filterPredict Predicate to apply to each element.
     * @return Filtered array.
     */
    public static <T> T[] filterToArray(List<T> source, Predicate<T> filterPredict) {
        if (source == null)
            throw new NullPointerException("source");

        com.belvovio.editor.internal.presentation.Collections.Generic.List<T> result = new com.belvovio.editor.internal.presentation.Collections.Generic.List<T>();
        // An empty source returns an empty array without calling the predicate. Per isEmpty, so
        // does a plain list holding only nulls.
        if (isEmpty(source))
            return (T[]) result.toArray();

        for (T el : source) {
            if (filterPredict.invoke(el))
                result.addItem(el);
        }

        return (T[]) result.toArray();
    }

    /**
     * Finds first element in collection that satisfies the predicate and returns it or the default value if no such
     * element is found.
     *
     * @param <T>             Types of elements in input collection.
     * @param values
     * @param filterPredicate
     * @param defaultValue
     * @return
     */
    public static <T> T firstOrDefault(java.lang.Iterable<T> values, Predicate<T> filterPredicate, T defaultValue) {
        // A null sequence yields the default instead of throwing, unlike any and filterToArray.
        if (values == null)
            return defaultValue;
        Iterator<T> enumer = values.iterator();
        try {
            while (enumer.hasNext()) {
                T current = enumer.next();
                if (filterPredicate.invoke(current))
                    return current;
            }
        } finally {
            // The iterator is disposed even when the predicate throws or a match returns early.
            if (com.belvovio.editor.internal.c.a.ms.lang.Operators.is(enumer, IDisposable.class)) {
                ((IDisposable) enumer).dispose();
            }
        }
        return defaultValue;
    }

    /**
     * Returns first element in array that satisfies the predicate or the default value if no such element is found.
     *
     * @param <T>             Types of elements in input array.
     * @param values
     * @param filterPredicate
     * @param defaultValue
     * @return
     */
    public static <T> T firstOrDefaultArray(T[] values, Predicate<T> filterPredicate, T defaultValue) {
        if (values == null)
            return defaultValue;
        if (values.length == 0)
            return defaultValue;
        for (int i = 0; i < values.length; i++) {
            T current = values[i];
            if (filterPredicate.invoke(current))
                return current;
        }
        return defaultValue;
    }

    /**
     * Determines whether the specified list is empty (handles NULL values; a list of NULL elements is considered empty).
     *
     * @param list
     * @return Whether the specified list is empty.
     */
    public static <T> boolean isEmpty(java.lang.Iterable<T> list) {
        if (ObjectExtensions.referenceEquals(list, null)) {
            return true;
        }
        // Library collections answer by size alone, so for them a list holding only nulls is not
        // empty.
        IGenericCollection<T> icol = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(list, IGenericCollection.class);
        if (icol != null) {
            return icol.size() == 0;
        }
        // For other iterables, a sequence that has no elements or only null elements counts as
        // empty.
        if (allNull(list)) {
            return true;
        }
        Iterator<T> enumer = list.iterator();
        try {
            return !enumer.hasNext();
        } finally {
            if (enumer instanceof IDisposable) {
                ((IDisposable) enumer).dispose();
            }
        }
    }

    /**
     * Determines whether all elements in the specified list are NULL, or the list itself is NULL.
     *
     * @param list
     * @return Whether the specified list or all its elements are NULL.
     */
    private static <T> boolean allNull(java.lang.Iterable<T> list) {
        if (list == null)
            return true;
        boolean isNull = true;
        for (T el : list) {
            if (el != null) {
                isNull = false;
                break;
            }
        }
        return isNull;
    }

    /**
     * Copies the list, preserving the original values by reference.
     *
     * @param <TItem>    Types of elements in input list.
     * @param sourceList
     * @return
     */
    public static <TItem> List<TItem> copyList(List<TItem> sourceList) {
        if (sourceList == null)
            return null;
        // The result is always a new ArrayList, never the source list itself. Items are shared by
        // reference, not cloned.
        if (sourceList.size() == 0)
            return new ArrayList<TItem>(0);
        List<TItem> newList = new ArrayList<TItem>(sourceList.size());
        Iterator<TItem> it = sourceList.iterator();
        try {
            while (it.hasNext()) {
                newList.add(it.next());
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.ms.lang.Operators.is(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
        return newList;
    }

    /**
     * Returns if there is an intersection between two lists (items are compared by their string representation).
     *
     * @param <TItem>    Types of elements in input lists.
     * @param firstList
     * @param secondList
     * @return
     */
    public static <TItem> boolean hasCommonItem(IGenericList<TItem> firstList, IGenericList<TItem> secondList) {
        // The same reference, including two nulls, counts as having a common item. So do two empty
        // lists.
        if (ObjectExtensions.referenceEquals(firstList, secondList))
            return true;
        if (ObjectExtensions.referenceEquals(firstList, null) && ObjectExtensions.referenceEquals(secondList, null))
            return true;
        if (ObjectExtensions.referenceEquals(firstList, null) ^ ObjectExtensions.referenceEquals(secondList, null))
            return false;
        if (firstList.size() == 0 && secondList.size() == 0)
            return true;
        // When exactly one list is empty, there is nothing in common.
        if (firstList.size() == 0 ^ secondList.size() == 0)
            return false;
        // quadratic comparison of every pair of items
        boolean result = false;
        for (int i1 = 0; i1 < firstList.size(); i1++) {
            Iterator<TItem> it = secondList.iterator();
            while (it.hasNext()) {
                TItem i2 = it.next();
                // Items match by their toString() text, so objects of different types with equal
                // text count as common. A null item throws here.
                if (Objects.equals(i2.toString(), firstList.get_Item(i1).toString())) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Walks the sequence, replacing the selected item with each following item that compares as less than or equal
     * to it; the walk stops at the first NULL item.
     *
     * @param <TItem> Types of elements in input sequence.
     * @param source
     * @return
     */
    public static <TItem extends Object & Comparable<TItem>> TItem max(IGenericEnumerable<TItem> source) {
        if (InputValidator.isNull(source)) {
            throw new NullPointerException("collection");
        }
        IGenericEnumerator<TItem> enumerator = source.iterator();
        if (!enumerator.hasNext()) {
            throw new ArgumentException("Input collection is empty", "collection");
        }
        TItem maxItem = enumerator.next();
        while (enumerator.hasNext()) {
            TItem curItem = enumerator.next();
            if (ObjectExtensions.referenceEquals(null, curItem)) {
                return maxItem;
            }
            if (curItem.compareTo(maxItem) <= 0) {
                maxItem = curItem;
            }
        }
        return maxItem;
    }

    /**
     * Returns first element of IGenericEnumerable with respect to input collection type; throws, if there are no
     * elements.
     *
     * @param <TItem>    Types of elements in input collection.
     * @param collection
     * @return
     */
    public static <TItem> TItem first(IGenericEnumerable<TItem> collection) {
        if (InputValidator.isNull(collection)) {
            throw new NullPointerException("source");
        }
        // Indexed lists return item 0 directly. Other sequences take one enumerator step, and the
        // enumerator is disposed afterwards.
        IGenericList<TItem> list = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(collection, IGenericList.class);
        if (list != null) {
            if (list.size() > 0) {
                return list.get_Item(0);
            }
        } else {
            IGenericEnumerator<TItem> enumerator = collection.iterator();
            try {
                if (enumerator.hasNext()) {
                    return enumerator.next();
                }
            } finally {
                if (enumerator != null) {
                    enumerator.dispose();
                }
            }
        }
        // This is reached for an empty list and for an empty sequence alike.
        throw new ArgumentException("Input sequence has no elements", "source");
    }

    /**
     * Returns last element of IGenericEnumerable or default(TItem) with respect to input collection type.
     *
     * @param <TItem>    Types of elements in input collection.
     * @param tClass
     * @param collection
     * @return
     */
    public static <TItem> TItem lastOrDefault(Class<TItem> tClass, IGenericEnumerable<TItem> collection) {
        if (InputValidator.isNull(collection)) {
            throw new NullPointerException("source");
        }
        // Indexed lists read the last slot directly. Other sequences are walked to the end,
        // keeping the last item seen.
        IGenericList<TItem> list = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(collection, IGenericList.class);
        if (list != null) {
            int size = list.size();
            if (size > 0) {
                return list.get_Item(size - 1);
            }
        } else {
            IGenericEnumerator<TItem> enumerator = collection.iterator();
            try {
                if (enumerator.hasNext()) {
                    TItem item = null;
                    do {
                        item = enumerator.next();
                    } while (enumerator.hasNext());
                    return item;
                }
            } finally {
                if (enumerator != null) {
                    enumerator.dispose();
                }
            }
        }
        // Empty input returns the default for tClass rather than throwing, unlike first.
        return (TItem) com.belvovio.editor.internal.c.a.ms.lang.Operators.defaultValue(tClass);
    }

    /**
     * Computes the average of the given list of double elements.
     *
     * @param list List of double elements to be summed up.
     * @return The arithmetic mean of the given list items.
     */
    public static double average(List<Double> list) {
        if (isEmpty(list)) {
            throw new ArgumentException("Input collection cannot be NULL or empty", "source");
        }
        long sum = 0;
        long count = 0;
        for (double d : list) {
            sum += d;
            count++;
        }
        if (count != 0) {
            return (double) sum / count;
        } else {
            return sum;
        }
    }

    /**
     * Searches the given list of strings for specific string value in specified way.
     *
     * @param list
     * @param value
     * @param comparisonType
     * @return
     */
    public static boolean containsString(List<String> list, String value, int comparisonType) {
        // A null list, an empty list or a list of only nulls returns false before any comparison,
        // even when value is null.
        if (isEmpty(list)) {
            return false;
        }

        Iterator<String> it = list.iterator();
        try {
            while (it.hasNext()) {
                String item = it.next();
                if (StringExtensions.equals(item, value, (short) comparisonType)) {
                    return true;
                }
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.ms.lang.Operators.is(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }

        return false;
    }

    private static <T> int countElements(List<T> source) {
        // collections know their size without enumeration
        Collection<T> collection = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(source, Collection.class);
        if (collection != null)
            return collection.size();

        int count = 0;
        Iterator<T> sourceIt = source.iterator();
        while (sourceIt.hasNext()) {
            sourceIt.next();
            count++;
        }

        return count;
    }
}
