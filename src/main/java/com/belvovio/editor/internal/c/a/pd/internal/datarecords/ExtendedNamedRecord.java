/*
 * Extends a named layer record with a signed palette record; the constructor copies the resource
 * header fields through the parent constructor, then name, title and comment.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datarecords;

import com.belvovio.editor.internal.c.a.pd.internal.vector.BaseRecord;

/**
 * ExtendedNamedRecord
 */
public final class ExtendedNamedRecord extends NamedLayerRecord {

    private SignedRecord palette;

    public ExtendedNamedRecord(NamedLayerRecord namedRecord) {
        super(namedRecord);
        setName(namedRecord.getName());
        setTitle(namedRecord.getTitle());
        setComment(namedRecord.getComment());
    }

    public SignedRecord getPalette() {
        return palette;
    }

    public void setPalette(SignedRecord value) {
        palette = value;
    }

    @Override
    public BaseRecord copy() {
        ExtendedNamedRecord copy = (ExtendedNamedRecord) super.copy();
        // Calls palette.copy() without a guard, so palette must be set before copy is used.
        copy.palette = (SignedRecord) palette.copy();
        return copy;
    }
}
