package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The map, which supports "weak" references to given objects.
 *
 * @param <TKey> The type of the key.
 * @param <TValue> The type of the value.
 */
public class WeakValueMap<TKey, TValue> {
    /**
     * Map entries.
     */
    private final SyncDictionary<TKey, java.lang.ref.WeakReference<TValue>> entries;

    /**
     * Gets the number of living references.
     */
    public final int liveCount() {
        // The count is a snapshot. The collector can clear referents at any time, so it may be
        // stale on return.
        int liveCounter = 0;
        for (WeakReference<TValue> handle : entries.getValues()) {
            if (handle.get() != null) {
                liveCounter++;
            }
        }

        return liveCounter;
    }

    /**
     * The active values.
     */
    public final Iterable<TValue> values() {
        // Iteration skips collected values and DisposableObject2 values that report being
        // disposed.
        return new WeakValueIterable<TValue>(entries.getValues());
    }

    /**
     * Initializes a new instance of the WeakValueMap class. 
     */
    public WeakValueMap() {
        entries = new SyncDictionary<TKey, WeakReference<TValue>>();

    }

    /**
     * Clear content of the map.
     */
    public final void clear() {
        entries.clear();
    }

    /**
     * Adds the given element.
     *
     * @param key The key.
     * @param value The element being added. Element should be a heap-based
     * instance.
     */
    public final void put(TKey key, TValue value) {
        // Null is rejected because a weak reference to null would be indistinguishable from a
        // collected entry.
        if (value == null) {
            throw new ArgumentNullException();

        }
        entries.add(key, new java.lang.ref.WeakReference(value));

    }

    /**
     * Removes the object.
     *
     * @param key The key.
     * @return if <c>true</c> key exists..
     */
    public final boolean remove(TKey key) {
        return entries.remove(key);
    }

    /**
     * Gets the instance.
     *
     * @param key The key.
     * @return The TValue instance.
     */
    public final TValue get(TKey key) {
        // Null is returned both for a missing key and for a value that has been collected.
        WeakReference<TValue> entry = entries.peek(key);
        if (entry != null) {
            return (TValue) entry.get();
        }
        return null;

    }

    /**
     * Removes the broken references.
     */
    final void removeDeadEntries() {
        // need to build up all broken entries.
        ArrayList<TKey> keysToDelete = new ArrayList<TKey>(entries.getCount());
        for (java.util.Map.Entry<TKey, java.lang.ref.WeakReference<TValue>> item : entries) {
            if (item.getValue().get() == null) {
                keysToDelete.add(item.getKey());
            }
        }

        // Keys are gathered first and removed in this second pass, so the dictionary is not
        // changed while it is being iterated.
        for (TKey key : keysToDelete) {
            entries.remove(key);
        }
    }

    private static class WeakValueIterable<TValue> implements Iterable<TValue> {

        private final Collection<WeakReference<TValue>> items;

        WeakValueIterable(Collection<WeakReference<TValue>> items) {
            this.items = items;
        }

        @Override
        public Iterator<TValue> iterator() {
            return new Iterator<TValue>() {
                int index = -1;
                // The values are copied once when iteration starts, so later puts and removes are
                // not seen.
                WeakReference[] snapshot = items.toArray(new WeakReference[0]);
                TValue current = null;

                @Override
                public boolean hasNext() {
                    if (snapshot == null) {
                        return false;
                    }
                    // Each hasNext call advances past the previous value, and next only returns
                    // what hasNext found. Call hasNext exactly once per element.
                    index++;

                    // skip collected and disposed values.
                    while (index < snapshot.length) {
                        TValue strongRef = (TValue) snapshot[index].get();

                        if (strongRef == null
                                || (strongRef instanceof DisposableObject2 && ((DisposableObject2) strongRef).getDisposed())) {
                            index++;
                        } else {
                            // Holding current keeps this value strongly reachable until the
                            // following hasNext call.
                            current = strongRef;
                            return true;
                        }
                    }

                    current = null;
                    // Dropping the snapshot makes every later hasNext return false without
                    // rescanning.
                    snapshot = null;
                    return false;

                }

                @Override
                public TValue next() {
                    if (current == null) {
                        throw new NoSuchElementException();
                    }
                    return current;

                }

                @Override
                public void remove() {
                    throw new UnsupportedOperationException();
                }

            };

        }

    }

}
