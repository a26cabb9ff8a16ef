package com.belvovio.editor.internal.c.a.pd.internal.cache5;

import com.belvovio.editor.internal.c.a.pd.internal.ast.CachedSlot;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

/**
 * Shared interface for various cache implementations.
 */
public interface Cache extends IReadOnlyList<KeyValuePair<String, CachedSlot>> {
    /**
     * Adds new slot to the cache.
     *
     * @param key Key of the slot.
     * @param val Slot to add.
     * @return The added slot.
     */
    CachedSlot put(String key, CachedSlot val);

    /**
     * Removes specified slot from the storage.
     *
     * @param key ID of the slot.
     */
    void remove(String key);

    /**
     * Gets the slot with the specified ID.
     *
     * @param key ID of the slot.
     * @return The slot.
     */
    CachedSlot get(String key);

    /**
     * Tries to get specified cached slot from underlying data source.
     *
     * @param key       ID of the slot.
     * @param outResult Variable that should hold result.
     * @return Whether the slot was found.
     */
    boolean tryGetValue(String key, CachedSlot[] outResult);

    /**
     * Returns amount of slots in cache.
     *
     * @return Returns int.
     */
    int count();

    /**
     * Dumps all existing values without keys.
     *
     * @return The cached slots.
     */
    IReadOnlyList<CachedSlot> values();
}
