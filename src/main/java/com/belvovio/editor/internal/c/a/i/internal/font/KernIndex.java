package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/**
 * Two-level index that maps a first key to a map of KernEntry objects keyed by each entry's
 * glyphIndex.
 */
class KernIndex extends Dictionary<Integer, Dictionary<Integer, KernEntry>> {
    public void addEntry(int c1, KernEntry pair) {
        if (!super.containsKey(c1)) {
            super.set_Item(c1, new Dictionary<Integer, KernEntry>());
        }
        Dictionary<Integer, KernEntry> dic = super.get_Item(c1);
        // A duplicate glyphIndex under the same first key is ignored, so the first entry added is
        // kept.
        if (!dic.containsKey(pair.glyphIndex)) {
            dic.addItem(pair.glyphIndex, pair);
        }
    }

    public Dictionary<Integer, KernEntry> getEntries(int key) {
        if (super.containsKey(key)) {
            return super.get_Item(key);
        }
        // Returns null, not an empty map, when nothing was added for the key.
        return null;
    }
}
