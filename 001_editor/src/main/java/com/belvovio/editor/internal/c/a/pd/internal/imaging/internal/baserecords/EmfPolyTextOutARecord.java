package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

/**
 * EMR_POLYTEXTOUTA (type 96): several text runs of 8-bit characters.
 */
public final class EmfPolyTextOutARecord extends RectangleArrayRecord {
    @Override
    public int getType() {
        return 96;
    }

    @Override
    protected boolean isRelative() {
        return false;
    }
}
