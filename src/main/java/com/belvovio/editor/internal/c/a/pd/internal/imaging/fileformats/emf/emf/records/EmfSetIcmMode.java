/*
 * Wraps one integer mode value for a state record, set and returned unchanged with no check on its
 * range.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

/**
 * EMR_SETICMMODE record type
 */
public final class EmfSetIcmMode extends EmfStateRecordType {
    private int icmMode;

    public EmfSetIcmMode(EmfRecord parentRecord) {
        super(parentRecord);
    }

    public int getIcmMode() {
        return icmMode;
    }

    public void setIcmMode(int value) {
        icmMode = value;
    }
}
