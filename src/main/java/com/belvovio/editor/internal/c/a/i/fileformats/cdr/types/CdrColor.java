package com.belvovio.editor.internal.c.a.i.fileformats.cdr.types;

/**
 * Holds a colour twice: once in its own colour model and once as an RGB value. The setters are
 * independent, so changing one value never updates the other.
 */
public class CdrColor {

    private int colorModel;
    private int colorValue;
    private int rgbColorValue;
    private byte opacity;

    /// <summary>
    /// Color model
    /// </summary>

    public final int getColorModel() {
        return colorModel;
    }

    public final void setColorModel(int value) {
        colorModel = value;
    }

    /// <summary>
    /// Color value in color model
    /// </summary>

    public final int getColorValue() {
        return colorValue;
    }

    public final void setColorValue(int value) {
        colorValue = value;
    }

    /// <summary>
    /// Color value in RGB color model
    /// </summary>

    public final int getRgbColorValue() {
        return rgbColorValue;
    }

    public final void setRgbColorValue(int value) {
        rgbColorValue = value;
    }

    public final byte getOpacity() {
        return opacity;
    }

    public final void setOpacity(byte value) {
        opacity = value;
    }
}
