/*
 * Answers key lookups over a list by binary search. The constructor builds its own List from the
 * items and sorts it once, comparing the keys that keySelector extracts with keyComparer. tryFind
 * relies on that order and calls the same two delegates, so keyComparer must order keys the same
 * way for both the sort and the search. KeyCompare and GetKey are abstract delegates. Each has a
 * synchronous invoke plus beginInvoke and endInvoke wrappers that run invoke through AsyncInvoker
 * and pass the result via pushResult and peekResult.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.async.AsyncAction;
import com.belvovio.editor.internal.c.a.t.private_.async.AsyncInvoker;
import com.belvovio.editor.internal.c.a.t.private_.types.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Comparison;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;

class BinaryAttributeLookup<TItem, TKey> {
    private final BinaryAttributeLookup.GetKey<TItem, TKey> keySelector;
    private final BinaryAttributeLookup.KeyCompare<TItem, TKey> keyComparer;
    private final List<TItem> items;

    public BinaryAttributeLookup(IGenericEnumerable<TItem> items, BinaryAttributeLookup.GetKey<TItem, TKey> keySelector, BinaryAttributeLookup.KeyCompare<TItem, TKey> keyComparer) {
        this.items = new List<TItem>(items);
        this.keySelector = keySelector;
        this.keyComparer = keyComparer;
        // The list is sorted only here; nothing re-sorts it, so every later search depends on this
        // order.
        this.items.sort(new Comparison<TItem>() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(this) + StringDecoder.decode(new byte[]{});
            }

            @Override
            public int compare(TItem x, TItem y) {
                return BinaryAttributeLookup.this.compareItems(x, y);
            }
        });
    }

    /**
     * Extracts both keys on every comparison, so keySelector runs twice per compare.
     */
    private int compareItems(TItem x, TItem y) {
        TKey xKey = this.keySelector.invoke(x);
        TKey yKey = this.keySelector.invoke(y);
        return this.keyComparer.invoke(xKey, yKey);
    }

    public final TItem find(TKey key, TItem defaultValue) {
        // The one-element array is seeded with defaultValue, and tryFind writes the slot only on a
        // hit, so a miss returns the default unchanged.
        Object[] result = new Object[]{defaultValue};
        this.tryFind(key, (TItem[]) result);
        return (TItem) result[0];
    }

    public final boolean tryFind(TKey key, TItem[] result) {
        // lowBound starts one before the first index. The loop keeps every index at or below
        // lowBound keyed below the search key, and highBound is either the last index or an index
        // whose key is not below it.
        int lowBound = -1;
        int highBound = this.items.size() - 1;

        // Stops when the bounds are adjacent, leaving highBound on the first key that is not below
        // the target. For keys [2, 5, 5, 9] and target 5, the search goes (-1, 3) to (-1, 1) to
        // (0, 1) and lands on index 1, the leftmost duplicate.
        while (lowBound < highBound - 1) {
            int midBound = (lowBound + highBound) / 2;
            TKey midKey = this.keySelector.invoke(this.items.getItem(midBound));
            if (this.keyComparer.invoke(midKey, key) < 0) {
                lowBound = midBound;
            } else {
                highBound = midBound;
            }
        }

        // highBound is -1 only for an empty list, where the loop never runs; the guard then
        // returns false without reading an element.
        boolean bound = highBound >= 0 && this.keyComparer.invoke(this.keySelector.invoke(this.items.getItem(highBound)), key) == 0;
        if (bound) {
            result[0] = this.items.getItem(highBound);
        }

        return bound;
    }

    /**
     * The async pair runs invoke on the two keys, and endInvoke reads the stored result back as an
     * int after AsyncInvoker.end.
     */
    public abstract static class KeyCompare<TItem, TKey> extends DelegateBase {
        public final IAsyncResult beginInvoke(TKey firstkey, TKey secondkey, AsyncCallback callback, Object state) {
            return AsyncInvoker.begin(new AsyncAction(this, callback, state) {
                @Override
                public void execute() {
                    KeyCompare.this.pushResult(KeyCompare.this.invoke(firstkey, secondkey));
                }
            });
        }

        public final int endInvoke(IAsyncResult asyncResult) {
            AsyncInvoker.end(this, asyncResult);
            return TypeResolver.<Integer>castTo(this.peekResult(), int.class);
        }

        public abstract int invoke(TKey firstKey, TKey secondKey);
    }

    /**
     * Same delegate shape as KeyCompare, but for one item, with endInvoke returning the stored key
     * through an unchecked cast.
     */
    public abstract static class GetKey<TItem, TKey> extends DelegateBase {
        public final IAsyncResult beginInvoke(TItem item, AsyncCallback callback, Object state) {
            return AsyncInvoker.begin(new AsyncAction(this, callback, state) {
                @Override
                public void execute() {
                    GetKey.this.pushResult(GetKey.this.invoke(item));
                }
            });
        }

        public final TKey endInvoke(IAsyncResult asyncResult) {
            AsyncInvoker.end(this, asyncResult);
            return (TKey) this.peekResult();
        }

        public abstract TKey invoke(TItem item);
    }
}
