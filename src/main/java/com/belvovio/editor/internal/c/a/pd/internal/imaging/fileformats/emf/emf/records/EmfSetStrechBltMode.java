/*
 * Keeps one integer stretch mode for a state record; it has only the parent-record constructor,
 * and the value is stored unchecked.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

/**
 * EMR_SETSTRETCHBLTMODE record type
 */
public final class EmfSetStrechBltMode extends EmfStateRecordType {
    private int stretchMode;

    public EmfSetStrechBltMode(EmfRecord parentRecord) {
        super(parentRecord);
    }

    public int getStretchMode() {
        return stretchMode;
    }

    public void setStretchMode(int value) {
        stretchMode = value;
    }
}
