package com.belvovio.editor.internal.c.a.pd.internal.cache5;

import com.belvovio.editor.internal.c.a.pd.internal.ast.CachedSlot;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

/**
 * Simple dictionary cache implementation.
 */
class DictionaryCache implements Cache {
    private Dictionary<String, CachedSlot> entries = new Dictionary<String, CachedSlot>(5);

    /**
     * Adds new slot to the cache.
     *
     * @param key Key of the slot.
     * @param val Slot to add.
     */
    public CachedSlot put(String key, CachedSlot val) {
        entries.set_Item(key, val);
        return val;
    }

    /**
     * Removes specified slot from the storage.
     *
     * @param key ID of the slot.
     */
    public void remove(String key) {
        entries.removeItemByKey(key);
    }

    /**
     * Gets existing slot with specified ID, or null if not present.
     *
     * @param key ID of the slot.
     * @return The slot, or null.
     */
    public CachedSlot get(String key) {
        CachedSlot[] b = new CachedSlot[]{null};
        tryGetValue(key, b);
        return b[0];
    }

    /**
     * Tries to get specified cached slot from underlying data source.
     *
     * @param key       ID of the slot.
     * @param outResult Variable that should hold result.
     * @return bool
     */
    public boolean tryGetValue(String key, CachedSlot[] outResult) {
        return entries.tryGetValue(key, outResult);
    }

    /**
     * Returns amount of slots in cache.
     *
     * @return Returns int.
     */
    public int count() {
        return entries.size();
    }

    /**
     * Dumps all existing values without keys.
     *
     * @return The cached slots.
     */
    public IReadOnlyList<CachedSlot> values() {
        return entries.getValues();
    }

    public Enumerator<KeyValuePair<String, CachedSlot>> iterator() {
        return entries.iterator();
    }

    public ElementIterator enumerate() {
        return iterator();
    }
}
