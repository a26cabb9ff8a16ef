/*
 * Pairs one tag table entry with its parsed tag, which stays null until getTag loads and caches
 * it. The constructor stores its own copy of the entry, so the caller's object can be reused.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc3;

import com.belvovio.editor.internal.c.a.s.internal.icc2.IccTag;

class TagEntry {
    private final TagTableEntry entry;
    private IccTag data;

    public TagEntry(TagTableEntry entry) {

        this.entry = new TagTableEntry();
        entry.copyTo(this.entry);
        data = null;
    }


    public final TagTableEntry getEntry() {
        return entry;
    }


    public final IccTag getData() {
        return data;
    }


    public final void setData(IccTag value) {
        data = value;
    }
}
