/*
 * Record of red, green and blue ints. The setters store any value without clamping it to a channel
 * range.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

public class ColorRgb extends FixedRecord {
    private int red;
    private int green;
    private int blue;

    public final void setRed(int value) {
        red = value;
    }

    public final void setGreen(int value) {
        green = value;
    }

    public final void setBlue(int value) {
        blue = value;
    }
}
