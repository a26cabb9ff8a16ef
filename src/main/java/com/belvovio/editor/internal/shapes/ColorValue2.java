package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.c.CopyOptions;
import com.belvovio.editor.internal.c.a.c.Workbook;

/**
 * The spreadsheet engine's stored color: a kind (0 not set, 1 automatic, 2 RGB, 3 palette index,
 * 4 theme index), its value (0xRRGGBB or the index), a tint in [-1, 1], and for drawing colors a
 * transparency. It is resolved to RGB against a workbook only when written or drawn.
 */
class ColorValue2
{
    /**
     * The colors of the default theme, in the order of the theme index (lt1, dk1, lt2, dk2,
     * accent1-6, hlink, folHlink).
     */
    private static final int[] DEFAULT_THEME = {
        0xFFFFFF, 0x000000, 0xE7E6E6, 0x44546A, 0x4472C4, 0xED7D31,
        0xA5A5A5, 0xFFC000, 0x5B9BD5, 0x70AD47, 0x0563C1, 0x954F72};

    private boolean forShape;
    private int kind;
    private int value;
    private double tint;
    private double transparency;

    ColorValue2(boolean forShape)
    {
        this.forShape = forShape;
    }

    ColorValue2(int kind)
    {
        this.kind = kind;
    }

    ColorValue2(boolean forShape, int kind, int value)
    {
        this.forShape = forShape;
        setColor(kind, value);
    }

    boolean isSet()
    {
        return kind != 0;
    }

    int getKind()
    {
        return kind;
    }

    int getType()
    {
        return kind;
    }

    int getMode()
    {
        return kind;
    }

    int getColorType()
    {
        return kind;
    }

    boolean isAuto()
    {
        return kind == 1;
    }

    void setAutomatic(boolean value)
    {
        if (value)
            setColor(1, 0);
        else if (kind == 1)
            kind = 0;
    }

    /**
     * Sets the kind and its value; an RGB value keeps only its 24 color bits.
     */
    void setColor(int kind, int value)
    {
        this.kind = kind;
        this.value = kind == 2 ? value & 0xFFFFFF : value;
    }

    void setValue(int kind, int value)
    {
        setColor(kind, value);
    }

    /**
     * The stored value: 0xRRGGBB for an RGB color, the index for a palette or theme color.
     */
    int getRgb()
    {
        return value;
    }

    int getIndex()
    {
        return kind == 3 || kind == 4 ? value : 0;
    }

    int getPaletteIndex()
    {
        return getIndex();
    }

    double getTint()
    {
        return tint;
    }

    void setTint(double value)
    {
        tint = value;
    }

    /**
     * Resolves the color to 0xRRGGBB: a palette index through the default palette (64 is the
     * window text, 65 the window background), a theme index through the default theme, the tint
     * applied to both; not set and automatic give black.
     */
    int getRgb(Workbook book)
    {
        switch (kind)
        {
            case 2:
                return value;
            case 3:
                if (value >= 0 && value < ColorPalette2.defaultPalette.length)
                    return ColorPalette2.defaultPalette[value];
                return value == 65 ? 0xFFFFFF : 0;
            case 4:
                int rgb = value >= 0 && value < DEFAULT_THEME.length ? DEFAULT_THEME[value] : 0;
                return ColorUtils.adjustTint(Color.fromArgb(0xFF000000 | rgb), (float) tint).toArgb() & 0xFFFFFF;
            default:
                return 0;
        }
    }

    /**
     * The resolved color, opaque but for the transparency of a drawing color.
     */
    Color toColor(Workbook book)
    {
        int alpha = (int) Math.round((1.0 - transparency) * 255.0);
        return Color.fromArgb(alpha << 24 | getRgb(book));
    }

    static int getColorMode(ColorValue2 color)
    {
        return (int) Math.round(color.transparency * 100.0);
    }

    /**
     * Sets the transparency given in percent; returns the same color.
     */
    static ColorValue2 withColorMode(ColorValue2 color, int percent)
    {
        color.transparency = percent / 100.0;
        return color;
    }

    static double getTransparency(ColorValue2 color)
    {
        return color.transparency;
    }

    static ColorValue2 withTransparency(ColorValue2 color, double value)
    {
        color.transparency = value;
        return color;
    }

    void copyFrom(ColorValue2 source)
    {
        forShape = source.forShape;
        kind = source.kind;
        value = source.value;
        tint = source.tint;
        transparency = source.transparency;
    }

    void assign(ColorValue2 source)
    {
        copyFrom(source);
    }

    void copyFrom(ColorValue2 source, CopyOptions options)
    {
        copyFrom(source);
    }

    boolean isEqualTo(ColorValue2 other)
    {
        return other != null && kind == other.kind && value == other.value && tint == other.tint
                && transparency == other.transparency;
    }

    boolean isEqual(ColorValue2 other)
    {
        return isEqualTo(other);
    }

    boolean equalsTo(ColorValue2 other)
    {
        return isEqualTo(other);
    }
}
