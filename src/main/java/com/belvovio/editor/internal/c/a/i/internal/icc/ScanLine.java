package com.belvovio.editor.internal.c.a.i.internal.icc;

import com.belvovio.editor.internal.c.a.i.internal.tags.TagBase;

/**
 * One slot of the profile's tag table: its own copy of the table entry and the tag, once loaded.
 */
class ScanLine {
    private final TagTableEntry entry;
    private TagBase tag;

    /**
     * Copies the entry, so the caller may reuse its instance for the next record.
     */
    public ScanLine(TagTableEntry entry) {
        this.entry = new TagTableEntry();
        entry.copyTo(this.entry);
        this.tag = null;
    }

    public TagTableEntry getEntry() {
        return entry;
    }

    /**
     * The tag, or null if it was not loaded yet.
     */
    public TagBase getTag() {
        return tag;
    }

    public void setTag(TagBase value) {
        tag = value;
    }
}
