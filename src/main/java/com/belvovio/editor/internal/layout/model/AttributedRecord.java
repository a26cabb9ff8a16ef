/*
 * Base for records that carry a PackedIndexRecord of attributes alongside their own fields.
 */
package com.belvovio.editor.internal.layout.model;

public abstract class AttributedRecord extends RecordBase {
    /**
     * Starts as a fresh PackedIndexRecord, so it is non-null until setAttributes is given null.
     */
    private PackedIndexRecord attributes = new PackedIndexRecord();

    protected AttributedRecord() {
    }

    public final PackedIndexRecord getAttributes() {
        return attributes;
    }

    public final void setAttributes(PackedIndexRecord value) {
        attributes = value;
    }
}
