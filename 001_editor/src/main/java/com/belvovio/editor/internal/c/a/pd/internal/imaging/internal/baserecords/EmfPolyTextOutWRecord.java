package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

/**
 * EMR_POLYTEXTOUTW (type 97): several text runs of 16-bit (UTF-16) characters.
 */
public final class EmfPolyTextOutWRecord extends RectangleArrayRecord {
    @Override
    public int getType() {
        return 97;
    }

    @Override
    protected boolean isRelative() {
        return true;
    }
}
