package com.belvovio.editor.internal.c.a.pd.internal.cache5;

import com.belvovio.editor.internal.c.a.pd.internal.ast.CachedSlot;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Most recent usage based cache implementation that contains last slot in separate property.
 */
public class RecentCache implements Cache {

    private Cache primary = new DictionaryCache();
    private CachedSlot last;

    /**
     * Adds new slot to the cache.
     *
     * @param key Key of the slot.
     * @param val Slot to add.
     */
    public CachedSlot put(String key, CachedSlot val) {
        primary.put(key, val);
        last = val;
        return val;
    }

    /**
     * Removes specified slot from the storage.
     *
     * @param key ID of the slot.
     */
    public void remove(String key) {
        primary.remove(key);
        if (last != null && StringUtil.stringEquals(last.getKey(), key))
            last = null;
    }

    /**
     * Gets existing slot with specified ID, or null if not present.
     *
     * @param key ID of the slot.
     * @return The slot, or null.
     */
    public CachedSlot get(String key) {
        if (last != null && StringUtil.stringEquals(last.getKey(), key))
            return last;

        CachedSlot val = primary.get(key);
        if (val != null)
            last = val;
        return val;
    }

    /**
     * Tries to get specified cached slot from underlying data source.
     *
     * @param key       ID of the slot.
     * @param outResult Variable that should hold result.
     * @return Whether the slot was found.
     */
    public boolean tryGetValue(String key, CachedSlot[] outResult) {
        if (last != null && StringUtil.stringEquals(last.getKey(), key)) {
            outResult[0] = last;
            return true;
        }
        boolean outVal = primary.tryGetValue(key, outResult);
        if (outVal)
            last = outResult[0];
        return outVal;
    }

    /**
     * Returns amount of slots in cache.
     *
     * @return Returns int.
     */
    public int count() {
        return primary.count();
    }

    /**
     * Dumps all existing values without keys.
     *
     * @return The cached slots.
     */
    public IReadOnlyList<CachedSlot> values() {
        return primary.values();
    }

    public Enumerator<KeyValuePair<String, CachedSlot>> iterator() {
        return primary.iterator();
    }

    public ElementIterator enumerate() {
        return iterator();
    }
}
