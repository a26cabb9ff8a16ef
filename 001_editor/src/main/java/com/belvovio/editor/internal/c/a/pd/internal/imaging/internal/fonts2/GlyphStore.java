/*
 * Keeps font files in a map keyed by each file's unique key. It returns the best match for a set
 * of flag bits, relaxing the flags step by step unless strict matching is requested.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;

class GlyphStore {

    private final String name;
    private final AttributeMap entries;

    GlyphStore(String name) {
        this.name = name;
        this.entries = new AttributeMap();
    }

    String getName() {
        return this.name;
    }

    int getCount() {
        return this.entries.size();
    }

    void addEntry(FontFile2 entry) {
        this.entries.put(entry.getUniqueKey(), entry);
    }

    FontFile2 findEntry(int glyphFlags, boolean strictMode) {
        FontFile2 entry = (FontFile2)this.entries.get(glyphFlags);
        if (entry != null) {
            return entry;
        }
        // Strict mode accepts only an exact flag match.
        if (strictMode) {
            return null;
        }
        // Fall back by clearing one flag bit at a time, then the plain entry, then any entry.
        entry = (FontFile2) this.entries.get(glyphFlags & -5);
        if (entry != null) {
            return entry;
        }

        entry = (FontFile2)this.entries.get(glyphFlags & -9);
        if (entry != null) {
            return entry;
        }

        entry = (FontFile2)this.entries.get(glyphFlags & -3);
        if (entry != null) {
            return entry;
        }

        entry = (FontFile2)this.entries.get(glyphFlags & -2);
        if (entry != null) {
            return entry;

        }

        entry = (FontFile2)this.entries.get((int)0);
        if (entry != null) {

            return entry;
        }

        // Returns the first value in map iteration order, or null when the store is empty.
        for (java.util.Iterator iterator = this.entries.values().iterator(); iterator.hasNext();) {
            FontFile2 item = (FontFile2)iterator.next();
            return item;
        }

        return null;

    }
}
