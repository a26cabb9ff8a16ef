/*
 * Builds an index comparator for an ordered sequence. Each element is projected through a key
 * selector into an array typed by keyType. An index comparer is wrapped over those keys and the
 * previous comparator, and the next mapper turns this into the final comparator. map is the
 * untyped entry point.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linq;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps.ChannelMapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps.PredicateFunction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.ComparatorAdapter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Comparator;

// Selects a key for every element and builds an index comparer over those keys.
class KeySortComparer implements ChannelMapper {
    final Class keyType;
    final PredicateFunction keySelector;
    final Comparator comparator;
    final ChannelMapper sorter;
    final OrderedEnumerable outer;

    KeySortComparer(OrderedEnumerable outer, Class keyType, PredicateFunction keySelector,
                    Comparator comparator, ChannelMapper sorter) {
        this.outer = outer;
        this.keyType = keyType;
        this.keySelector = keySelector;
        this.comparator = comparator;
        this.sorter = sorter;
    }

    public Comparator keyComparer(Object[] keys, Comparator original) {
        // The array is created with keyType as its component type and has one slot per input
        // element, so pkeys[i] always belongs to keys[i].
        Object[] pkeys = (Object[]) TypeHelper.newArray(this.keyType, new int[]{keys.length});
        for (int itemIndex = 0; itemIndex < keys.length; ++itemIndex)
            pkeys[itemIndex] = this.keySelector.apply(keys[itemIndex]);
        ComparatorAdapter keyComparer = new ComparatorAdapter<>(new KeyIndexComparer(this, pkeys, original));
        // The cast to Comparator<Integer> is unchecked, so the sorter's result type is not
        // verified here.
        return (Comparator<Integer>) sorter.map(keys, keyComparer);
    }

    @Override
    public Object map(Object o, Object o1) {
        // A ClassCastException is thrown unless o is an Object[] and o1 is a Comparator.
        return keyComparer((Object[]) o, (Comparator) o1);
    }
}
