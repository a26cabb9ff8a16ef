package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records5;

/**
 * EMR_CREATEDIBPATTERNBRUSHPT (type 94): a pattern brush from a DIB, stored in the object table.
 */
public final class EmfCreateDibPatternBrushPtRecord extends RegionRecord {
    @Override
    public int getType() {
        return 94;
    }
}
