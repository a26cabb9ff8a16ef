/*
 * Turns an element array into a comparator over element positions. It computes each element's key
 * with keySelector into an array typed by keyType, wraps those keys and the incoming comparer in a
 * KeyComparison, and passes the result through the next factory. OrderedEnumerable calls it
 * through the Func2 interface with its array copy and an Integer comparer.
 */
package com.belvovio.editor.internal.c.a.i.internal.linq;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Comparator;

class KeyComparerFactory implements Functions.Func2 {
    final Class keyType;
    final Functions.Func1 keySelector;
    final Comparator comparator;
    final Functions.Func2 keyComparerFactory;
    final OrderedEnumerable owner;

    KeyComparerFactory(OrderedEnumerable owner, Class keyType, Functions.Func1 keySelector, Comparator comparator, Functions.Func2 keyComparerFactory) {
        this.owner = owner;
        this.keyType = keyType;
        this.keySelector = keySelector;
        this.comparator = comparator;
        this.keyComparerFactory = keyComparerFactory;
    }

    public Comparator createKeyComparer(Object[] values, Comparator comparer) {
        // Keys are computed once here, one per element, in the same order as values.
        Object[] keys = (Object[]) TypeHelper.newArray(keyType, new int[]{values.length});
        for (int i = 0; i < values.length; i++) {
            keys[i] = keySelector.invoke(values[i]);
        }
        Comparator keyComparer = new KeyComparison(this, keys, comparer);

        return (Comparator) keyComparerFactory.invoke(values, keyComparer);
    }

    @Override
    public Object invoke(Object param0, Object param1) {
        return createKeyComparer((Object[]) param0, (Comparator) param1);
    }
}
