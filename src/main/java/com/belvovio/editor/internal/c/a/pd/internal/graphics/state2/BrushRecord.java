/*
 * Stores one colour as a raw int, with no unpacking into components.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

/**
 * A record holding one 32-bit color value.
 */
public final class BrushRecord extends ObjectBase {
    private int color;

    /**
     * Uses ObjectBase's no-argument constructor; color starts at zero.
     */
    public BrushRecord() {
    }

    public BrushRecord(ObjectBase header) {
        super(header);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int value) {
        this.color = value;
    }
}
