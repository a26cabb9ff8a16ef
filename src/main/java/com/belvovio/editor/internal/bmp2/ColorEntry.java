/*
 * Holds one palette colour as four bytes and converts it to a Color2.
 */
package com.belvovio.editor.internal.bmp2;

import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public class ColorEntry extends CopyableObject
{
    private byte reserved;
    private byte blue;
    private byte green;
    private byte red;

    public final byte getReserved() {
        return this.reserved;
    }

    public final void setReserved(final byte value) {
        this.reserved = value;
    }

    public final byte getBlue() {
        return this.blue;
    }

    public final void setBlue(final byte value) {
        this.blue = value;
    }

    public final byte getGreen() {
        return this.green;
    }

    public final void setGreen(final byte value) {
        this.green = value;
    }

    public final byte getRed() {
        return this.red;
    }

    public final void setRed(final byte value) {
        this.red = value;
    }

    /**
     * Each byte is masked with 0xFF because Java bytes are signed, so a stored red of (byte)-1
     * becomes 255 rather than -1. The reserved byte plays no part in the colour.
     */
    public final Color2 toColor() {
        return Color2.fromRgb(this.getRed() & 0xFF, this.getGreen() & 0xFF, this.getBlue() & 0xFF);
    }
}
