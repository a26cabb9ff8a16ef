package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

/**
 * EMR_EXTTEXTOUTW (type 84): one text run of 16-bit (UTF-16) characters.
 */
public final class EmfExtTextOutWRecord extends TextRecordBase {
    @Override
    public int getType() {
        return 84;
    }

    @Override
    protected boolean isWide() {
        return true;
    }
}
