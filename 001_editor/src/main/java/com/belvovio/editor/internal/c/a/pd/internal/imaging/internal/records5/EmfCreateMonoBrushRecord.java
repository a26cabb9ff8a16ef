package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records5;

/**
 * EMR_CREATEMONOBRUSH (type 93): a monochrome pattern brush from a 1-bit DIB, stored in the object table.
 */
public final class EmfCreateMonoBrushRecord extends RegionRecord {
    @Override
    public int getType() {
        return 93;
    }
}
