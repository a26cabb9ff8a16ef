/*
 * Keeps an integer miter limit for a state record and offers a no-argument constructor that gives
 * the base a fixed record type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

/**
 * EMR_SETMITERLIMIT record type
 */
public final class EmfSetMiterLimit extends EmfStateRecordType {
    private int miterLimit;

    public EmfSetMiterLimit(EmfRecord parentRecord) {
        super(parentRecord);
    }

    /**
     * Passes 58 as the record type to the base, for records built directly rather than from a
     * parent.
     */
    public EmfSetMiterLimit() {
        super(58);
    }

    public int getMiterLimit() {
        return miterLimit;
    }

    public void setMiterLimit(int value) {
        miterLimit = value;
    }
}
