/*
 * Gives AbstractSingleItemRecord just two answers: the fixed declared value 84, and isWide true,
 * the flag that selects UTF-16 text over 8-bit text.
 */
package com.belvovio.editor.internal.engine.api.graphics.internal.shapes;

import com.belvovio.editor.internal.drawing.shapes.AbstractSingleItemRecord;

/**
 * EMR_EXTTEXTOUTW: one string of UTF-16 characters.
 */
public final class ExtTextOutWRecord extends AbstractSingleItemRecord {

    @Override
    public int getDeclaredSize() {
        return 84;
    }

    @Override
    protected boolean isWide() {
        return true;
    }
}
