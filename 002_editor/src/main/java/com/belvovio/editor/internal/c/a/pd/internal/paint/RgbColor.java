/*
 * Wraps one mutable colour that serves as the value of an RGB paint source, with alpha kept inside
 * that colour.
 */
package com.belvovio.editor.internal.c.a.pd.internal.paint;

import com.belvovio.editor.internal.c.a.pd.internal.instances.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.PaintSource;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.ValueHolder;

/**
 * RGB colour paint source; its alpha is kept in the underlying colour.
 */
public class RgbColor implements ValueHolder, PaintSource {
    private Color2 color = new Color2();

    public RgbColor(byte r, byte g, byte b) {
        Color2.fromArgb(r & 0xff, g & 0xff, b & 0xff).copyTo(color);
    }

    public RgbColor() {
        Color2.EMPTY.copyTo(color);
    }

    public byte getRed() {
        return color.getR();
    }

    public byte getGreen() {
        return color.getG();
    }

    public byte getBlue() {
        return color.getB();
    }

    /**
     * Returns the live colour, not a copy; callers in this package copy it before deriving new
     * colours.
     */
    public Color2 getColorData() {
        return color;
    }

    /**
     * Copies the argument's value into this object's colour.
     */
    public void copyTo(Color2 color) {
        color.copyTo(this.color);
    }

    @Override
    public byte getAlpha() {
        return color.getA();
    }

    @Override
    public void setAlpha(byte alpha) {
        // Rebuilds the colour from the new alpha and a copy of the current one, then writes it
        // back into the field.
        Color2.fromArgb(alpha & 0xff, color.copy())
            .copyTo(color);
    }

    @Override
    public PaintSource copy() {
        // The three-channel constructor drops alpha, so it is restored afterwards.
        RgbColor copy = new RgbColor(this.getRed(), this.getGreen(), this.getBlue());
        copy.setAlpha(this.getAlpha());
        return copy;
    }

    @Override
    public Object getValue() {
        return getColorData();
    }
}
