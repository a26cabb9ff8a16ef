/*
 * Keeps kerning entries in two levels: an outer map from one glyph id to an inner map keyed by
 * each entry's own glyphId. addEntry creates the inner map on first use, and getEntries returns
 * the inner map for an outer id, or null when that id never received an entry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

class GlyphEntryMap extends com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<Integer, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<Integer, GlyphKernEntry>> {
    public void addEntry(int glyphId, GlyphKernEntry entry) {
        // Inner maps are created only on demand, so no empty inner map exists for an id that was
        // never added.
        if (!super.containsKey(glyphId)) {
            super.set_Item(glyphId, new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<Integer, GlyphKernEntry>());
        }
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<Integer, GlyphKernEntry> entriesWithRightGlyph =
                super.get_Item(glyphId);

        // A later entry with the same inner glyphId is ignored rather than replacing the stored
        // one, so the first entry added wins.
        if (!entriesWithRightGlyph.containsKey(entry.glyphId)) {
            entriesWithRightGlyph.addItem(entry.glyphId, entry);
        }
    }

    public com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<Integer, GlyphKernEntry> getEntries(int key) {
        if (super.containsKey(key)) {
            return super.get_Item(key);
        }
        return null;
    }
}
