/*
 * Extends BaseRecord with three shorts and a DibImage, and adds isMalformed, which checks the
 * inherited offset against a value derived from the inherited size.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

import com.belvovio.editor.internal.bmp2.DibImage;

public class TextRunRecord extends BaseRecord {

    public TextRunRecord(RecordBase value) {
        super(value);
    }

    private short scale;
    private short rotation;
    private short opacity;
    private DibImage font;

    public final short getScale() {
        return scale;
    }

    public final void setScale(short value) {
        scale = value;
    }

    public final short getRotation() {
        return rotation;
    }

    public final void setRotation(short value) {
        rotation = value;
    }

    public final short getOpacity() {
        return opacity;
    }

    public final void setOpacity(short value) {
        opacity = value;
    }

    public final DibImage getFont() {
        return font;
    }

    public final void setFont(DibImage value) {
        font = value;
    }

    /**
     * Both sides are compared unsigned: the offset keeps its low 32 bits and the size its low 16.
     * Size 0x0500 gives 5 + 3 = 8, so only offset 8 passes; size -1 masks to 0xFFFF and expects
     * 258.
     */
    public final boolean isMalformed() {
        // Expected offset is the high byte of the 16-bit size plus three
        return (getOffset() & 0xffffffffL) != ((getSize() & 0xffff) >> 8) + 3;
    }
}
