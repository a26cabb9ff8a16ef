/*
 * Gives a sorted view of a list. Each iteration copies the source into a fresh array, has
 * KeyComparerFactory build a comparator over element positions from the selected keys, and
 * reorders the copy by sorting those positions. The sort works on the copy, and it is redone on
 * each iterator call, so later changes to the source show up in the next iteration. The key
 * selector and comparator are fixed at construction, and a null comparator is replaced by
 * Comparer2.getDefault().
 */
package com.belvovio.editor.internal.c.a.i.internal.linq;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func1;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func2;
import com.belvovio.editor.internal.common.platform.dotnet.internal.collections.Comparer2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.ComparisonDelegate;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

import java.util.Arrays;
import java.util.Comparator;

public class OrderedEnumerable<TElement, TKey> implements IGenericEnumerable<TElement> {

    private final Class<TElement> elementType;
    private final IGenericList<TElement> source;
    /**
     * Takes the element copy and a natural Integer comparator and returns the comparator that
     * orders element positions; it is always a KeyComparerFactory.
     */
    private final Func2<TElement[], Comparator<Integer>, Comparator<Integer>> keyComparerFactory;

    /**
     * Public entry point: supplies an identity next factory, so the comparator that
     * KeyComparerFactory builds over the keys is used without further wrapping.
     */
    public OrderedEnumerable(Class<TElement> elementType, Class<TKey> keyType, IGenericList<TElement> source, Func1<TElement, TKey> keySelector, Comparator<TKey> comparator) {
        this(elementType, keyType, source, new Func2<TElement[], Comparator<Integer>, Comparator<Integer>>() {
            @Override
            public Comparator<Integer> invoke(TElement[] references, Comparator<Integer> comparer) {
                return comparer;
            }
        }, keySelector, comparator);
    }

    private OrderedEnumerable(Class<TElement> elementType, Class<TKey> keyType, IGenericList<TElement> source, Func2<TElement[], Comparator<Integer>, Comparator<Integer>> keyComparerFactory, Func1<TElement, TKey> keySelector, Comparator<TKey> comparator) {
        this.elementType = elementType;
        if (source == null) {
            throw new ArgumentNullException("source");
        }
        if (keySelector == null) {
            throw new ArgumentNullException("keySelector");
        }
        this.source = source;
        // The fallback ensures KeyComparerFactory always receives a non-null comparator.
        if (comparator == null) {
            comparator = Comparer2.getDefault();
        }
        // The factory captures keyType, keySelector and comparator now; the keys themselves are
        // computed later, once per iterator call.
        this.keyComparerFactory = new KeyComparerFactory(this, keyType, keySelector, comparator, keyComparerFactory);
    }

    final public IGenericEnumerator<TElement> iterator() {
        // The array is sized from source.size() at the moment of the call and filled from index 0.
        TElement[] array = (TElement[]) TypeHelper.newArray(elementType, new int[]{source.size()});

        source.copyToTArray(array, 0);

        // Natural ascending order on positions, handed to KeyComparerFactory as the comparer it
        // passes into KeyComparison.
        Comparator<Integer> comp = new ComparisonDelegate<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1.compareTo(o2);
            }
        };

        Comparator<Integer> keyAndIndexComparator = keyComparerFactory.invoke(array, comp);
        // Positions 0..n-1 are what gets compared; sortByKeys then moves the elements to follow
        // them.
        int[] indexes = new int[array.length];

        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = i;
        }
        sortByKeys(indexes, array, keyAndIndexComparator);

        // The returned iterator walks the sorted copy.
        return ArrayHelper2.asEnumerable(array).iterator();
    }

    /**
     * Pairs a position with its element so both move together during the sort.
     */
    private static class IndexedElement<TElement> {
        int index;
        TElement value;

        IndexedElement(int index, TElement value) {
            this.index = index;
            this.value = value;
        }
    }

    /**
     * Sorts keys with comparator and applies the same permutation to values. Arrays.sort on
     * objects is stable, so pairs the comparator treats as equal keep their input order. Example:
     * keys [0, 1, 2], values [a, b, c] and a comparator ranking 2 before 0 before 1 give keys [2,
     * 0, 1] and values [c, a, b].
     */
    public static <TElement> void sortByKeys(final int[] keys, TElement[] values, final Comparator<Integer> comparator) {
        // A null array or arrays of different lengths throw ArrayIndexOutOfBoundsException before
        // any work is done.
        if (keys == null || values == null || keys.length != values.length) {
            throw new ArrayIndexOutOfBoundsException("Keys and values must have the same length!");
        }
        com.belvovio.editor.internal.c.a.i.internal.linq.OrderedEnumerable.IndexedElement<TElement>[] indexedElements = new com.belvovio.editor.internal.c.a.i.internal.linq.OrderedEnumerable.IndexedElement[keys.length];
        for (int i = 0; i < keys.length; i++) {
            indexedElements[i] = new com.belvovio.editor.internal.c.a.i.internal.linq.OrderedEnumerable.IndexedElement<TElement>(keys[i], (TElement) values[i]);
        }

        Arrays.sort(indexedElements, new Comparator<com.belvovio.editor.internal.c.a.i.internal.linq.OrderedEnumerable.IndexedElement<TElement>>() {
            public int compare(com.belvovio.editor.internal.c.a.i.internal.linq.OrderedEnumerable.IndexedElement<TElement> a1, com.belvovio.editor.internal.c.a.i.internal.linq.OrderedEnumerable.IndexedElement<TElement> a2) {
                return comparator.compare(a1.index, a2.index);
            }
        });

        // Writes the sorted order back into both caller arrays in place.
        for (int i = 0; i < indexedElements.length; i++) {
            keys[i] = indexedElements[i].index;
            values[i] = indexedElements[i].value;
        }
    }
}
