package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

/**
 * EMR_EXTTEXTOUTA (type 83): one text run of 8-bit characters.
 */
public final class EmfExtTextOutARecord extends TextRecordBase {
    @Override
    public int getType() {
        return 83;
    }

    @Override
    protected boolean isWide() {
        return false;
    }
}
