package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;

/**
 * A colour value of the style engine (primitive type 25, RGB colour): a packed 0xAARRGGBB value.
 * The colour parser makes one for rgb(), rgba(), hsl() and hsla(), and the named colours are
 * shared instances of it.
 */
public class ColorFactory extends CssIntegerValue
{
    private final int argb;

    private ColorFactory(int argb)
    {
        super((short) 25, (String) null);
        this.argb = argb;
    }

    public static ColorFactory fromRgb(int red, int green, int blue)
    {
        return fromArgb(0xFF, red, green, blue);
    }

    public static ColorFactory fromArgb(int alpha, int red, int green, int blue)
    {
        return fromArgb((alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF);
    }

    public static ColorFactory fromArgb(int argb)
    {
        return new ColorFactory(argb);
    }

    public int toArgb()
    {
        return this.argb;
    }

    public int getAlpha()
    {
        return this.argb >>> 24;
    }

    public int getRed()
    {
        return this.argb >> 16 & 0xFF;
    }

    public int getGreen()
    {
        return this.argb >> 8 & 0xFF;
    }

    public int getBlue()
    {
        return this.argb & 0xFF;
    }

    @Override
    public String toText()
    {
        String channels = getRed() + ", " + getGreen() + ", " + getBlue();
        if (getAlpha() == 0xFF)
        {
            return "rgb(" + channels + ")";
        }
        return "rgba(" + channels + ", " + (getAlpha() / 255f) + ")";
    }
}
