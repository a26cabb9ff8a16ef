/*
 * Bit flags for graphics state features. Each value is a single bit, so flags can be combined in
 * one int mask by getFlagValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.state;

public enum GraphicsStateFlag {
    BitmapFont(0x1),
    Pen(0x2),
    CharAngle(0x4),
    CharShearX(0x10),
    CharShearY(0x20),
    CharScaleX(0x40),
    CharScaleY(0x80),
    CharBold(0x100),
    ClippingPath(0x200),
    ClippingText(0x400);

    int flagValue;

    private GraphicsStateFlag(int value) {
        this.flagValue = value;
    }

    public int getFlagValue() {
        return flagValue;
    }
}
