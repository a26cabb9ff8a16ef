/*
 * Map whose values are held through WeakReference inside a LockedMap, so a value can be collected
 * once nothing else references it. Dead entries are removed lazily: get drops a key it finds dead,
 * countLive and purge sweep every entry, and values skips dead referents while iterating.
 */
package com.belvovio.editor.internal.memory;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 * Dictionary implementation that keeps weak references to values.
 */
public class WeakValueMap<TKey, TValue> {

    private final LockedMap<TKey, WeakReference<TValue>> map;

    /**
     * Uses Object.equals to compare keys.
     */
    public WeakValueMap() {
        this.map = new LockedMap<TKey, WeakReference<TValue>>();
    }

    public final int countLive() {
        int result = 0;
        Collection<TKey> items = new LinkedList<TKey>();
        // Dead keys are gathered first and removed after the loop, because removing from the
        // HashMap while walking its entry iterator would break the iteration.
        for (final java.util.Map.Entry<TKey, WeakReference<TValue>> entry : map) {
            if (entry.getValue().get() != null) {
                result++;
            } else {
                items.add(entry.getKey());
            }
        }

        for (TKey item : items) {
            map.remove(item);
        }

        return result;
    }

    public final Iterable<TValue> values() {
        return new LiveValues<TValue>(map.values());
    }

    public final void clear() {
        map.clear();
    }

    public final void put(TKey key, TValue value) {
        // Null is refused because get uses a null referent to detect a collected value.
        if (value == null) {
            throw new ArgumentNullException();
        }

        map.putLocked(key, new WeakReference<TValue>(value));
    }

    public final boolean remove(TKey key) {
        return map.remove(key);
    }

    public final TValue get(TKey key) {
        // A value collected before reference.get() comes back as null here, and its stale key is
        // removed on the spot.
        WeakReference<TValue> reference = map.getUnlocked(key);
        if (reference != null) {
            TValue value = reference.get();
            if (value != null) {
                return value;
            } else {
                map.remove(key);
            }
        }

        return null;
    }

    /**
     * Purge stale weak references.
     */
    final void purge() {
        // Performs the same two-pass sweep as countLive without counting; the list is presized to
        // the map size, the most keys it can hold.
        ArrayList<TKey> toRemove = new ArrayList<TKey>(map.size());
        for (final java.util.Map.Entry<TKey, WeakReference<TValue>> entry : map) {
            if (entry.getValue().get() == null) {
                toRemove.add(entry.getKey());
            }
        }

        for (TKey key : toRemove) {
            map.remove(key);
        }
    }

    private static class LiveValues<TValue> implements Iterable<TValue>
    {
        private final Collection<WeakReference<TValue>> values;

        LiveValues(Collection<WeakReference<TValue>> values)
        {
            this.values = values;
        }

        @Override
        public Iterator<TValue> iterator()
        {
            return new Iterator<TValue>() {
                int index = -1;
                // Snapshots the references when the iterator is created, so later changes to the
                // map do not affect this walk.
                WeakReference<TValue>[] snapshot = values.toArray(new WeakReference[0]);
                TValue nextValue = null;

                @Override
                public boolean hasNext() {
                    if (snapshot == null) {
                        return false;
                    }

                    // Callers must alternate hasNext and next, because each hasNext call moves
                    // past the value it last found, so two calls in a row skip a value.
                    index++;
                    while (index < snapshot.length)
                    {
                        TValue value = snapshot[index].get();
                        // Skips collected values and DisposableObject values whose getDisposed is
                        // true.
                        if (value != null && !(value instanceof DisposableObject && ((DisposableObject) value).getDisposed()))
                        {
                            this.nextValue = value;
                            return true;
                        }

                        index++;
                    }

                    // Dropping the snapshot makes every later hasNext return false at once.
                    this.snapshot = null;
                    this.nextValue = null;
                    return false;
                }

                @Override
                public TValue next() {
                    // Before the first hasNext, or after hasNext returned false, nextValue is null
                    // and this throws.
                    if (this.nextValue == null) {
                        throw new NoSuchElementException();
                    }

                    return this.nextValue;
                }

                @Override
                public void remove() {
                    throw new UnsupportedOperationException();
                }
            };
        }
    }
}
