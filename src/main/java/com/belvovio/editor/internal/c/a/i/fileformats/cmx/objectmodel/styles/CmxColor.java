/*
 * Holds a color as an integer color model plus a long value; it can be compared and hashed by
 * both, and printed with the model's ColorModels name and the value in hexadecimal.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.enums.ColorModels;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;

/**
 * Represents a CMX color.
 */
public class CmxColor {
    private int colorModel;
    private long value;

    public CmxColor() {
    }

    public CmxColor(int colorModel, long value) {
        this.colorModel = colorModel;
        this.value = value;
    }

    /**
     * Gets or sets the color model value.
     */
    public final int getColorModel() {
        return colorModel;
    }

    public final void setColorModel(int value) {
        colorModel = value;
    }

    /**
     * Gets or sets the color value.
     */
    public final long getValue() {
        return value;
    }

    public final void setValue(long value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Uses the .NET-style {1:X8} specifier, which prints the value as hexadecimal padded to at
        // least eight digits.
        return StringHelper.format("[Model: {0}, Value: {1:X8}]",
                new Object[]{EnumExtensions.toString(ColorModels.class, colorModel), value});
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CmxColor)) return false;

        CmxColor that = (CmxColor) obj;

        if (colorModel != that.colorModel) return false;
        if (value != that.value) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // With colorModel 2 and value 0xFF, 397 * 2 = 794, and 794 ^ 255 = 997; bits of value
        // above the low 32 are dropped by the cast, which keeps equal colors hashing alike.
        int result = 397 * colorModel;
        result ^= (int) value;

        return result;
    }
}
