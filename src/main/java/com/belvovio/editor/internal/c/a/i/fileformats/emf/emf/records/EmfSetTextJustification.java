package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

/**
 * EMR_SETTEXTJUSTIFICATION: the extra space (nBreakExtra, logical units) spread over the break
 * characters (nBreakCount) of a text line. Both values are kept as read.
 */
public final class EmfSetTextJustification extends EmfStateRecordType {
    private int nBreakExtra;
    private int nBreakCount;

    public EmfSetTextJustification(EmfRecord record) {
        super(record);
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
