/*
 * Process-wide lazily created singleton that maps each DocumentHandle to a FontEntry. An entry is
 * created on the first request for its handle and reused until reset discards the whole instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.font.DocumentHandle;

public class FontInfoCache {
    private static FontInfoCache instance = null;
    private Dictionary2<DocumentHandle, FontEntry> cache;

    private FontInfoCache() {
        this.cache = new Dictionary2<DocumentHandle, FontEntry>();
    }

    public static FontInfoCache getInstance() {
        if (instance == null) {
            instance = new FontInfoCache();
        }
        return instance;
    }

    /**
     * Adds a new FontEntry for an unseen handle, so repeated calls with the same handle return the
     * same entry.
     */
    public FontEntry getEntry(DocumentHandle doc) {
        if (!this.cache.containsKey(doc)) {
            this.cache.addItem(doc, new FontEntry(doc));
        }
        return this.cache.get_Item(doc);
    }

    /**
     * Clears and nulls the map and drops the instance; callers must call getInstance again for a
     * fresh, empty cache.
     */
    public static void reset() {
        if (FontInfoCache.instance != null) {
            if (instance.cache != null) {
                instance.cache.clear();
            }
            instance.cache = null;
            instance = null;
        }
    }
}
