package com.belvovio.editor.internal.c.a.pd.internal.cache5;

import com.belvovio.editor.internal.c.a.pd.internal.ast.CachedSlot;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

import java.util.Iterator;

/**
 * Cache implementation based on a hashtable.
 */
class HashCache implements Cache {
    private Hashtable2 table;

    public HashCache() {
        table = new Hashtable2();
    }

    /**
     * Adds new slot to the cache.
     *
     * @param key Key of the slot.
     * @param val Slot to add.
     * @return The added slot.
     */
    public CachedSlot put(String key, CachedSlot val) {
        table.add3(key, val);
        return val;
    }

    /**
     * Removes specified slot from the storage.
     *
     * @param key ID of the slot.
     */
    public void remove(String key) {
        table.removeKey(key);
    }

    /**
     * Gets existing slot with specified ID, or null if not present.
     *
     * @param key ID of the slot.
     * @return The slot, or null.
     */
    public CachedSlot get(String key) {
        Object val = table.lookup(key);

        return TypeHelper.cast(val, CachedSlot.class);
    }

    /**
     * Tries to get specified cached slot from underlying data source.
     *
     * @param key       ID of the slot.
     * @param outResult Variable that should hold result.
     * @return Whether the slot was found.
     */
    public boolean tryGetValue(String key, CachedSlot[] outResult) {
        outResult[0] = get(key);
        return outResult[0] != null;
    }

    /**
     * Returns amount of slots in cache.
     *
     * @return Returns int.
     */
    public int count() {
        return table.size();
    }

    /**
     * Dumps all existing values without keys.
     *
     * @return The cached slots.
     */
    public IReadOnlyList<CachedSlot> values() {
        return new ValueCollection(this);
    }

    public Enumerator<KeyValuePair<String, CachedSlot>> iterator() {
        return new DictionaryEnumerator(this);
    }

    public ElementIterator enumerate() {
        return iterator();
    }

    private static class DictionaryEnumerator implements Enumerator {
        HashCache owner;

        private Iterator entries;
        private KeyValuePair<String, CachedSlot> current = new KeyValuePair<String, CachedSlot>();

        public DictionaryEnumerator(HashCache owner) {
            this.owner = owner;
            entries = owner.table.entrySet().iterator();
        }

        public boolean hasNext() {
            if (entries.hasNext()) {
                AttributeEntry entry = (AttributeEntry) entries.next();
                current = new KeyValuePair<String, CachedSlot>(TypeHelper.cast(entry.getKey(), String.class), TypeHelper.cast(entry.getValue(), CachedSlot.class));
                return true;
            }
            return false;
        }

        public void reset() {
            entries = owner.table.entrySet().iterator();
        }

        public KeyValuePair<String, CachedSlot> getCurrent() {
            return current;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public void dispose() {
            entries = null;
        }

        @Override
        public Object next() {
            return getCurrent();
        }
    }

    private static class ValueCollection implements IReadOnlyList<CachedSlot> {
        private HashCache owner;

        @Override
        public Enumerator<CachedSlot> iterator() {
            return new ValueEnumerator(owner);
        }

        public ValueCollection(HashCache c) {
            this.owner = c;
        }

        private static class ValueEnumerator implements Enumerator {
            HashCache owner;

            private Iterator iterator;
            private CachedSlot current;

            public ValueEnumerator(HashCache owner) {
                this.owner = owner;
                iterator = owner.table.values().iterator();
            }

            public boolean hasNext() {
                if (iterator.hasNext()) {
                    current = TypeHelper.cast(iterator.next(), CachedSlot.class);
                    return true;
                }

                return false;
            }

            public void reset() {
                iterator = owner.table.values().iterator();
            }

            public CachedSlot getCurrent() {
                return current;
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }

            @Override
            public void dispose() {
                iterator = null;
            }

            @Override
            public Object next() {
                return getCurrent();
            }
        }
    }
}
