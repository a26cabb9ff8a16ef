/*
 * Keeps one integer text alignment mode for a state record, with a no-argument constructor that
 * sets a fixed record type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

/**
 * EMR_SETTEXTALIGN record type
 */
public final class EmfSetTextAlign extends EmfStateRecordType {
    private int textAlignmentMode;

    public EmfSetTextAlign(EmfRecord parentRecord) {
        super(parentRecord);
    }

    /**
     * Passes 22 as the record type to the base, for records built without a parent.
     */
    public EmfSetTextAlign() {
        super(22);
    }

    public int getTextAlignmentMode() {
        return textAlignmentMode;
    }

    public void setTextAlignmentMode(int value) {
        textAlignmentMode = value;
    }
}
