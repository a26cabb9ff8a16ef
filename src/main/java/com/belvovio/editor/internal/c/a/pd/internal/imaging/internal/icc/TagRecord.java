package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags.Tag;

/**
 * A tag table entry together with its tag, which is null until the tag data is read.
 */
class TagRecord {
    private final TagTableEntry entry = new TagTableEntry();
    private Tag tag;

    /**
     * The entry's values are copied, so the caller may reuse its entry for the next record.
     */
    TagRecord(TagTableEntry entry) {
        this.entry.signature = entry.signature;
        this.entry.offset = entry.offset;
        this.entry.size = entry.size;
    }

    TagTableEntry getEntry() {
        return entry;
    }

    Tag getTag() {
        return tag;
    }

    void setTag(Tag value) {
        tag = value;
    }
}
