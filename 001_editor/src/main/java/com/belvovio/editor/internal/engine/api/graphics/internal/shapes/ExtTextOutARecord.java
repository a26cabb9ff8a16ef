package com.belvovio.editor.internal.engine.api.graphics.internal.shapes;

import com.belvovio.editor.internal.drawing.shapes.AbstractSingleItemRecord;

/**
 * EMR_EXTTEXTOUTA: one string of 8-bit characters (decoded with the charset of the selected font).
 */
public final class ExtTextOutARecord extends AbstractSingleItemRecord {

    @Override
    public int getDeclaredSize() {
        return 83;
    }

    @Override
    protected boolean isWide() {
        return false;
    }
}
