package com.belvovio.editor.internal.c.a.e.internal.rendering;

import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.pixels.NamedColors;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.Struct;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

/**
 * Color value with packed ARGB, state bits and an optional known-color index. State bit 1 marks a
 * known color, 2 one built from ARGB and 8 a system color; bits 1 or 4 make it named.
 */
public class Color32 extends Struct
{
    private long argb;
    // flags describing how the color was created; 0 means empty
    short state;
    short knownColor;
    String name;

    public static Color32 EMPTY;

    static
    {
        EMPTY = new Color32();

        // Registers a factory so TypeHelper can create an empty instance of this type.
        TypeHelper.registerFactory(Color32.class, new ValueSource<Color32>()
        {
            public Color32 createColor()
            {
                return new Color32();
            }

            @Override
            public Color32 get()
            {
                return createColor();
            }
        });
    }


    public java.awt.Color toAwtColor()
    {
        // The getters return signed bytes, and masking turns (byte)0xC8 = -56 back into 200,
        // because java.awt.Color needs each channel in 0..255.
        return new java.awt.Color(
                (this.getRed() & 0xFF),
                (this.getGreen() & 0xFF),
                (this.getBlue() & 0xFF),
                (this.getAlpha() & 0xFF)
        );
    }

    static Color32 fromKnownColor(int alpha, int red, int green, int blue, String colorName, int knownColorValue)
    {
        Color32 color32 = fromArgb(alpha, red, green, blue).duplicate();
        // State 5 sets bits 1 and 4, so the color counts as both known and named; its name comes
        // from NamedColors.
        color32.state = 5;
        color32.name = NamedColors.getName(knownColorValue);
        color32.knownColor = (short)knownColorValue;
        return color32;
    }

    static Color32 fromSystemColor(int alpha, int red, int green, int blue, String colorName, int knownColorValue)
    {
        Color32 color32 = fromKnownColor(alpha, red, green, blue, colorName, knownColorValue).duplicate();
        // The known and named bits stay set and bit 8 is added.
        color32.state |= 8;
        return color32;
    }

    public String getName()
    {
        // The name is computed once and kept in the field. Unnamed colors use hex ARGB, so opaque
        // red gives "ffff0000".
        if (this.name == null)
            if (this.isNamed())
                this.name = NamedColors.getName(this.knownColor);
            else
                this.name = StringHelper.format("{0:x}", new Object[]{Integer.valueOf(this.toArgb())});
        return this.name;
    }

    public boolean isKnownColor()
    {
        return (this.state & 1) != 0;
    }

    public boolean isNamed()
    {
        return (this.state & 5) != 0;
    }

    long getArgb()
    {
        // A known color with zero ARGB is looked up in NamedColors once and the result is stored.
        if (this.argb == 0L && this.isKnownColor())
            this.argb = NamedColors.getArgb(this.knownColor) & 0xffffffffL;
        return this.argb;
    }

    void setArgb(long argb)
    {
        this.argb = argb;
    }

    public static Color32 fromRgb(int red, int green, int blue)
    {
        return fromArgb(255, red, green, blue);
    }

    public static Color32 fromArgb(int alpha, int red, int green, int blue)
    {
        checkArgb(alpha, red, green, blue);
        Color32 Color32 = new Color32();
        Color32.state = 2;
        // fromArgb(255, 255, 0, 0) packs 0xFFFF0000. The shifts are int arithmetic, so alpha of
        // 128 or more gives a negative int that widens with its sign. The getters and toArgb read
        // only the low 32 bits.
        Color32.setArgb((alpha << 24) + (red << 16) + (green << 8) + blue);
        return Color32;
    }

    public int toArgb()
    {
        // The cast keeps exactly the 32 ARGB bits.
        return (int)this.getArgb();
    }

    public static Color32 withAlpha(int alpha, Color32 baseColor)
    {
        // Masking undoes the byte sign, so a channel of 200 passes checkArgb instead of arriving
        // as -56.
        return fromArgb(alpha, baseColor.getRed() & 0xff, baseColor.getGreen() & 0xff, baseColor.getBlue() & 0xff);
    }

    public static Color32 fromArgbValue(int argbValue)
    {
        // 0x80FF0000 splits into alpha 128, red 255, green 0, blue 0.
        return fromArgb(argbValue >>> 24 & 0xff, argbValue >>> 16 & 0xff, argbValue >>> 8 & 0xff, argbValue & 0xff);
    }

    public boolean isEmpty()
    {
        return this.state == 0;
    }

    public byte getAlpha()
    {
        return (byte)(this.getArgb() >> 24 & 0xffL);
    }

    public byte getRed()
    {
        return (byte)(this.getArgb() >> 16 & 0xffL);
    }

    public byte getGreen()
    {
        return (byte)(this.getArgb() >> 8 & 0xffL);
    }

    public byte getBlue()
    {
        return (byte)(this.getArgb() & 0xffL);
    }

    @Override
    public int hashCode()
    {
        int num = (int)(this.getArgb() ^ this.getArgb() >> 32 ^ this.state ^ this.knownColor >> 16);
        if (this.isNamed())
            num ^= this.getName().hashCode();
        return num;
    }

    @Override
    public String toString()
    {
        if (this.isEmpty())
            return "Color [Empty]";
        if (this.isNamed())
            return "Color [" + this.getName() + "]";
        return StringHelper.format("Color [A={0}, R={1}, G={2}, B={3}]",
                new Object[]{Integer.valueOf(this.getAlpha() & 0xff), Integer.valueOf(this.getRed() & 0xff), Integer.valueOf(this.getGreen() & 0xff),
                Integer.valueOf(this.getBlue() & 0xff)});
    }

    private static void checkRgb(int red, int green, int blue)
    {
        // The range is 0..255 inclusive, and the first failing channel is reported in the order
        // alpha, red, green, blue.
        if (red > 255 || red < 0)
            throw newRangeException(red, "red");
        if (green > 255 || green < 0)
            throw newRangeException(green, "green");
        if (blue > 255 || blue < 0)
            throw newRangeException(blue, "blue");
    }

    private static ArgumentException newRangeException(int value, String name)
    {
        return new ArgumentException(StringHelper.format("'{0}' is not a valid value for '{1}'. '{1}' should be greater or equal to 0 and less than or equal to 255.",
                new Object[]{Integer.valueOf(value), name}));
    }

    private static void checkArgb(int alpha, int red, int green, int blue)
    {
        if (alpha > 255 || alpha < 0)
            throw newRangeException(alpha, "alpha");
        Color32.checkRgb(red, green, blue);
    }

    static Color32 fromKnownColor(int knownColorValue)
    {
        // The known-color table gives the ARGB of the index; the color is built known and named.
        int argb = NamedColors.getArgb(knownColorValue);
        return fromKnownColor(argb >>> 24, argb >>> 16 & 0xff, argb >>> 8 & 0xff, argb & 0xff, null, knownColorValue);
    }

    public static Color32 getKnownColor35()
    {
        return fromKnownColor(35);
    }

    public static Color32 getKnownColor95()
    {
        return fromKnownColor(95);
    }

    public static Color32 getKnownColor164()
    {
        return fromKnownColor(164);
    }

    public void copyTo(Color32 tar)
    {
        // Fields are copied directly, including the stored name, so no NamedColors lookup happens.
        tar.argb = this.argb;
        tar.state = this.state;
        tar.knownColor = this.knownColor;
        tar.name = this.name;
    }

    public Color32 duplicate()
    {
        Color32 tar = new Color32();
        this.copyTo(tar);
        return tar;
    }

    @Override
    public Object clone()
    {
        return this.duplicate();
    }

    private boolean sameValue(Color32 other)
    {
        return other.argb == this.argb && other.state == this.state && other.knownColor == this.knownColor && ObjectExtensions.referenceOrEquals(other.name, this.name);
    }

    @Override
    public boolean equals(Object obj)
    {
        assert obj != null;
        if (ObjectExtensions.referenceEquals(null, obj))
            return false;
        if (ObjectExtensions.referenceEquals(this, obj))
            return true;
        if (!(obj instanceof Color32)) {
            return false;
        }
        // This compares raw fields, so equal ARGB with a different state or knownColor is not
        // equal.
        return this.sameValue((Color32)obj);
    }

    public static java.awt.Color toAwtColorOf(Color32 c)
    {
        return c == null ? null : c.toAwtColor();
    }

    @Override
    public Object Clone()
    {
        return this.duplicate();
    }
}
