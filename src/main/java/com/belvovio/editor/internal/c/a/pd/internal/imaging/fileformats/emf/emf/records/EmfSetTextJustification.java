/*
 * Keeps two integers for a text justification state record, an extra amount and a break count.
 * Both default to 0 and are stored as given, and nothing in this class relates one to the other.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

/**
 * EMR_SETTEXTJUSTIFICATION record type
 */
public final class EmfSetTextJustification extends EmfStateRecordType {
    private int nBreakExtra;
    private int nBreakCount;

    public EmfSetTextJustification(EmfRecord parentRecord) {
        super(parentRecord);
    }

    public int getNBreakExtra() {
        return nBreakExtra;
    }

    public void setNBreakExtra(int value) {
        nBreakExtra = value;
    }

    public int getNBreakCount() {
        return nBreakCount;
    }

    public void setNBreakCount(int value) {
        nBreakCount = value;
    }
}
