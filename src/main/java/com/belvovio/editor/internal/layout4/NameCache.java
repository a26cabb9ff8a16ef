/*
 * Looks up a CacheEntry by name and, on a miss, creates an empty entry and stores it, so later
 * calls with the same name return that same entry.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CacheEntry;
import com.belvovio.editor.internal.support.internal.ExtensionList;

final class NameCache {
    private ExtensionList<CacheEntry> entries = new ExtensionList();

    final CacheEntry getOrCreate(String name) {
        CacheEntry entry;
        if ((entry = (CacheEntry)this.entries.get(name)) == null) {
            entry = new CacheEntry();
            this.entries.set(name, entry);
        }

        return entry;
    }
}
