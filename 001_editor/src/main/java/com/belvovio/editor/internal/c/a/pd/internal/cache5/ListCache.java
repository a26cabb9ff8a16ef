package com.belvovio.editor.internal.c.a.pd.internal.cache5;

import com.belvovio.editor.internal.c.a.pd.internal.ast.CachedSlot;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

/**
 * List based cache implementation.
 */
class ListCache implements Cache {
    private IGenericList<String> keys;
    private IGenericList<CachedSlot> values;

    public ListCache() {
        keys = new GenericList<String>(5);
        values = new GenericList<CachedSlot>(5);
    }

    /**
     * Adds new slot to the cache.
     *
     * @param key Key of the slot.
     * @param val Slot to add.
     */
    public CachedSlot put(String key, CachedSlot val) {
        synchronized (keys) {
            keys.addItem(key);
            values.addItem(val);
        }
        return val;
    }

    /**
     * Removes specified slot from the storage.
     *
     * @param key ID of the slot.
     */
    public void remove(String key) {
        synchronized (keys) {
            int i = keys.indexOfItem(key);
            keys.removeAt(i);
            values.removeAt(i);
        }
    }

    /**
     * Gets the slot with the specified ID.
     *
     * @param key ID of the slot.
     * @return The slot.
     */
    public CachedSlot get(String key) {
        int i = keys.indexOfItem(key);

        return values.get_Item(i);
    }

    /**
     * Tries to get specified cached slot from underlying data source.
     *
     * @param key       ID of the slot.
     * @param outResult Variable that should hold result.
     * @return Whether the slot was found.
     */
    public boolean tryGetValue(String key, CachedSlot[] outResult) {
        int i = keys.indexOfItem(key);

        if (i < 0) {
            outResult[0] = null;
            return false;
        }

        outResult[0] = values.get_Item(i);
        return true;
    }

    /**
     * Returns amount of slots in cache.
     *
     * @return Returns int.
     */
    public int count() {
        return keys.size();
    }

    /**
     * Dumps all existing values without keys.
     *
     * @return The cached slots.
     */
    public IReadOnlyList<CachedSlot> values() {
        return values;
    }

    public Enumerator<KeyValuePair<String, CachedSlot>> iterator() {
        return new ListEnumerator(this);
    }

    public ElementIterator enumerate() {
        return iterator();
    }

    private static class ListEnumerator implements Enumerator {
        ListCache owner;

        private int index;
        private KeyValuePair<String, CachedSlot> current = new KeyValuePair<String, CachedSlot>();

        public ListEnumerator(ListCache owner) {
            this.owner = owner;
            index = 0;
        }

        public boolean hasNext() {
            if (index < owner.keys.size()) {
                current = new KeyValuePair<String, CachedSlot>(owner.keys.get_Item(index), owner.values.get_Item(index++));
                return true;
            }

            return false;
        }

        public void reset() {
            index = 0;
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

        }

        @Override
        public Object next() {
            return getCurrent();
        }
    }
}
