/*
 * Static list utilities: an in-place random shuffle driven by the shared random source, and
 * select, which builds a new List from an OrderedSequence over the list using an identity key and
 * the given comparer.
 */
package com.belvovio.editor.internal.components.graphics.imaging.internal.common;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.components.graphics.imaging.internal.delegates.Functions;
import com.belvovio.editor.internal.components.graphics.imaging.internal.imaging.RandomSource;
import com.belvovio.editor.internal.components.graphics.imaging.internal.linq.OrderedSequence;
import com.belvovio.editor.internal.components.graphics.imaging.internal.platform.Comparer;
import com.belvovio.editor.internal.components.graphics.imaging.internal.platform.RandomNumbers;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public final class ListHelper {
    private ListHelper() {
    }

    public static <T> void shuffle(IGenericList<T> list) {
        RandomNumbers random = RandomSource.getShared();
        int size = list.size();
        // Each pass draws index from random.next(size), shrinks size, then swaps that slot with
        // slot size; for three items it swaps slot 2, then slot 1, and stops at size 1, so lists
        // of zero or one item are left as they are.
        while (size > 1) {
            int index = random.next(size);
            size--;
            T item = list.get_Item(size);
            list.set_Item(size, list.get_Item(index));
            list.set_Item(index, item);
        }
    }

    public static <T> List<T> select(IGenericList<T> list, Comparer<T> comparer) {
        if (list == null) {
            throw new ArgumentNullException("source");
        }
        // Identity key selector.
        Functions.Func1 selector = new Functions.Func1<T, T>() {
            @Override
            public T invoke(T item) {
                return item;
            }
        };
        // Both type arguments come from the runtime class of element zero, so the list must be
        // non-empty; the identity selector makes the comparer order the items themselves.
        OrderedSequence sequence = new OrderedSequence<>(list.get_Item(0).getClass(), list.get_Item(0).getClass(), list, selector, comparer);
        return new List<>(sequence);
    }
}
