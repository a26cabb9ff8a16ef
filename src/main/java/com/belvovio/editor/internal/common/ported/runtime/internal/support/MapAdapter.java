/*
 * Lets code written against the Hashtable2 API read and change a java.util.Map: every lookup,
 * write and enumeration goes straight to the wrapped map, and results come back as AttributeEntry
 * objects or ICollection2 views. The adapter's write methods bump a version counter, modCount.
 * Each dictionary enumerator compares it with the value captured when the enumerator was created,
 * so a write through the adapter during an enumeration makes the next hasNext throw. Writes made
 * on the map directly, or through keySet, values or entrySet, do not bump the counter, so
 * enumerators do not notice them.
 */
package com.belvovio.editor.internal.common.ported.runtime.internal.support;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.collections2.IDictionaryEnumerator2;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.dotnet.System.Array2;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Presents a java.util.Map as a Hashtable2 (Hashtable2.wrap). All data lives in the wrapped map,
 * which this class shares with its creator; the table's own buckets stay empty.
 */
public class MapAdapter extends Hashtable2 {
    private final Map map;
    /**
     * Counts writes made through this adapter and is exposed by getVersion; enumerators only test
     * it for equality, so its absolute value carries no meaning.
     */
    private int modCount;

    public MapAdapter(Map map) {
        this.map = map;
    }

    @Override
    public int getVersion() {
        return modCount;
    }

    @Override
    public void add3(Object key, Object value) {
        if (key == null) {
            throw new ArgumentNullException("key", "Key cannot be null.");
        }
        if (map.containsKey(key)) {
            throw new ArgumentException("Item has already been added. Key in dictionary: '" + key + "'");
        }
        map.put(key, value);
        ++modCount;
    }

    @Override
    public void clear() {
        map.clear();
        ++modCount;
    }

    /**
     * A plain Hashtable2 with the same entries; keys and values are shared, not cloned.
     */
    @Override
    public Object deepClone() {
        Hashtable2 copy = new Hashtable2();
        for (Object o : map.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            copy.set(e.getKey(), e.getValue());
        }
        return copy;
    }

    @Override
    public boolean contains2(Object key) {
        return map.containsKey(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    @Override
    public void copyTo(Array2 array, int arrayIndex) {
        // The size check runs before anything is written, so an array that is too short fails with
        // nothing copied. Example: with three entries and an array of length 5, index 2 passes
        // because 5 - 2 = 3, while index 3 fails.
        checkTarget(array, arrayIndex, map.size());
        for (Object o : map.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            array.setValue(new AttributeEntry(e.getKey(), e.getValue()), arrayIndex++);
        }
    }

    @Override
    public IDictionaryEnumerator2 iterator() {
        return new IDictionaryEnumerator2() {
            // Captured once and never refreshed, so calling reset after a modification does not
            // clear it, and hasNext keeps throwing.
            private final int expectedVersion = modCount;
            private Iterator entries = map.entrySet().iterator();
            private Map.Entry entry;

            @Override
            public boolean hasNext() {
                // Only hasNext checks the version; next does not, so a caller that skips hasNext
                // is not stopped by this check.
                if (expectedVersion != modCount) {
                    throw new InvalidOperationException("Collection was modified; enumeration operation may not execute.");
                }
                return entries.hasNext();
            }

            @Override
            public Object next() {
                entry = (Map.Entry) entries.next();
                return new AttributeEntry(entry.getKey(), entry.getValue());
            }

            @Override
            public void reset() {
                entries = map.entrySet().iterator();
                entry = null;
            }

            @Override
            public void remove() {
                // Removes through the map's iterator without bumping modCount, so this enumerator
                // keeps working after its own removal.
                entries.remove();
            }

            @Override
            public AttributeEntry getEntry() {
                return new AttributeEntry(current().getKey(), current().getValue());
            }

            @Override
            public Object getKey() {
                return current().getKey();
            }

            @Override
            public Object getValue() {
                return current().getValue();
            }

            // entry is null before the first next and after reset, so getKey, getValue and
            // getEntry throw until next has been called.
            private Map.Entry current() {
                if (entry == null) {
                    throw new InvalidOperationException("Enumeration has either not started or has already finished.");
                }
                return entry;
            }
        };
    }

    @Override
    public void removeKey(Object key) {
        // The counter is bumped even when the key was absent, so removing a missing key still
        // invalidates any open enumerator.
        map.remove(key);
        ++modCount;
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean isFixedSize() {
        return false;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object lookup(Object key) {
        return map.get(key);
    }

    @Override
    public void set(Object key, Object value) {
        // Overwrites an existing key instead of throwing as add3 does.
        map.put(key, value);
        ++modCount;
    }

    @Override
    public ICollection2 getKeys() {
        // Wraps the map's live key set, so later changes show through; the view's sync root is
        // this adapter.
        return new View(map.keySet(), this);
    }

    @Override
    public Object getSyncRoot() {
        return this;
    }

    @Override
    public ICollection2 getValues() {
        return new View(map.values(), this);
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public Object get(Object key) {
        return map.get(key);
    }

    @Override
    public Object put(Object key, Object value) {
        // The counter is bumped before delegating, so a put that throws inside the map still
        // counts as a change.
        ++modCount;
        return map.put(key, value);
    }

    @Override
    public Object remove(Object key) {
        ++modCount;
        return map.remove(key);
    }

    @Override
    public void putAll(Map m) {
        // Bumps the counter once for the whole batch, however many entries are copied.
        map.putAll(m);
        ++modCount;
    }

    @Override
    public Set keySet() {
        return map.keySet();
    }

    @Override
    public Collection values() {
        return map.values();
    }

    @Override
    public Set entrySet() {
        return map.entrySet();
    }

    private static void checkTarget(Array2 array, int index, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (array.getRank() != 1) {
            throw new ArgumentException("Only single dimensional arrays are supported for the requested action.");
        }
        if (index < 0) {
            throw new ArgumentOutOfRangeException("arrayIndex", "Non-negative number required.");
        }
        // Comparing length minus index, with index already known to be non-negative, avoids the
        // overflow that index plus count could reach near Integer.MAX_VALUE.
        if (array.getLength() - index < count) {
            throw new ArgumentException("Destination array is not long enough to copy all the items in the collection.");
        }
    }

    /**
     * The live keys or values of the wrapped map as an ICollection2.
     */
    private static final class View implements ICollection2 {
        private final Collection items;
        private final Object syncRoot;

        View(Collection items, Object syncRoot) {
            this.items = items;
            this.syncRoot = syncRoot;
        }

        @Override
        public int size() {
            return items.size();
        }

        @Override
        public boolean isSynchronized() {
            return false;
        }

        @Override
        public Object getSyncRoot() {
            return syncRoot;
        }

        @Override
        public void copyTo(Array2 array, int index) {
            // Uses the same all-or-nothing size check as the adapter's copyTo, here on the number
            // of keys or values.
            checkTarget(array, index, items.size());
            for (Object item : items) {
                array.setValue(item, index++);
            }
        }

        @Override
        public IEnumerator2 iterator() {
            // View enumerators carry no version check, so a change to the map during enumeration
            // shows up only as whatever the map's own iterator does.
            return new IEnumerator2() {
                private Iterator it = items.iterator();

                @Override
                public boolean hasNext() {
                    return it.hasNext();
                }

                @Override
                public Object next() {
                    return it.next();
                }

                @Override
                public void reset() {
                    it = items.iterator();
                }
            };
        }
    }
}
