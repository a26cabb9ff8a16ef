package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linq;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps.ChannelMapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps.PredicateFunction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.ComparatorAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.comparison.ValueComparer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GenericComparer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;

import java.util.Comparator;

/**
 * A sequence ordered by a selected key. The order is computed again on every iteration, over a
 * snapshot of source taken at that moment.
 */
public class OrderedEnumerable<TElement, TKey>
        implements Iterable<TElement> {
    private final ChannelMapper<TElement[], Comparator<Integer>, Comparator<Integer>> sorter;
    private final ItemList<TElement> source;
    private final Class<TElement> elementType;

    public OrderedEnumerable(Class<TElement> elementType, Class<TKey> keyType, ItemList<TElement> source,
                             PredicateFunction<TElement, TKey> keySelector, Comparator<TKey> comparer) {
        // The identity parent (v, c) -> c marks this as the first ordering level, so the key
        // comparer comes back unchanged.
        this(elementType, keyType, source, (v, c) -> c, keySelector, comparer);
    }

    private OrderedEnumerable(Class<TElement> elementType, Class<TKey> keyType, ItemList<TElement> source,
                              ChannelMapper<TElement[], Comparator<Integer>, Comparator<Integer>> parent,
                              PredicateFunction<TElement, TKey> keySelector, Comparator<TKey> comparer) {
        this.elementType = elementType;

        if (source == null)
            throw new ArgumentNullException("source");
        if (keySelector == null)
            throw new ArgumentNullException("keySelector");

        this.source = source;
        // A null comparer falls back to ValueComparer.defaultInstance(), whereas a null source or
        // keySelector throws.
        if (comparer == null)
            comparer = ValueComparer.defaultInstance();
        this.sorter = new KeySortComparer(this, keyType, keySelector, comparer, parent);
    }

    @Override
    public final Iterator2<TElement> iterator() {

        // Copying into a fresh array lets the sort reorder elements without touching source.
        TElement[] keys =
                (TElement[]) TypeHelper.newArray(this.elementType, new int[]{this.source.size()});
        this.source.copyToTArray(keys, 0);

        // Plain index order, passed down as the base comparer.
        GenericComparer<Integer> comparer = new GenericComparer<Integer>() {

            @Override
            public int compare(Integer a, Integer b) {
                return a.compareTo(b);
            }
        };

        ComparatorAdapter<Integer> selectorComparer = new ComparatorAdapter<Integer>(comparer);

        Comparator<Integer> comparer_ = this.sorter.map(keys, selectorComparer);
        // values starts as the identity permutation 0..n-1. Comparers receive these original
        // indices, not elements, so they must index into keys built from this same snapshot.
        int[] values = new int[keys.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = i;
        }

        // Afterwards keys holds the elements in sorted order.
        sortParallel(values, keys, comparer_);
        return ArrayUtils.asIterable(keys).iterator();
    }

    /**
     * Sorts the index array and carries each element along with its index. A null array or a
     * length mismatch throws ArrayIndexOutOfBoundsException.
     */
    public static <TElement> void sortParallel(int[] keys, TElement[] values, Comparator<Integer> comparer) {
        // always validate the keys and values. 
        // Neither may be null and both must be of the same length 
        if (keys == null || values == null || keys.length != values.length) {
            throw new ArrayIndexOutOfBoundsException("Keys and values must have the same length!");
        }
        // Create the sequence of elements and sort them using the parallel comparer
        IndexedElement<Object>[] reOrderedKeys = new IndexedElement[keys.length];
        for (int i = 0; i < keys.length; i++) {
            reOrderedKeys[i] = new IndexedElement<Object>(keys[i], values[i]);
        }
        // Arrays.sort on objects is stable, so entries whose indices compare equal keep their
        // source order.
        java.util.Arrays.sort(reOrderedKeys, new Comparator<IndexedElement<Object>>() {
            public int compare(IndexedElement<Object> a, IndexedElement<Object> b) {
                return comparer.compare(a.index, b.index);
            }

        });
        // Iterate through the sorted sequence and regenerate the original key and values arrays
        for (int i = 0; i < reOrderedKeys.length; i++) {
            // Writes the sorted pairs back so both arrays share the same new order.
            keys[i] = reOrderedKeys[i].index;
            values[i] = (TElement) reOrderedKeys[i].value;
        }
    }

    private static class IndexedElement<TElement> {


        int index;
        TElement value;

        IndexedElement(int index, TElement value) {
            this.index = index;
            this.value = value;
        }
    }
}
