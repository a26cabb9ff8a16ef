package com.belvovio.editor.internal.c.a.pd.internal.layout24;

import com.belvovio.editor.internal.c.a.pd.internal.format.ColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.format.ValueFormatter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * A color as one packed 32-bit ARGB int, with alpha in the top byte followed by red, green and
 * blue. Instances are immutable, and equality and hashing use only the packed value.
 */
public class Color2 {

	// region Constants

	// AliceBlue   = RGB is 240, 248, 255
	// AntiqueWhite= RGB is 250, 235, 215
	// Aquamarine  = RGB is 127, 255, 212
	// Azure       = RGB is 240, 255, 255
	// Beige       = RGB is 245, 245, 220
	// Bisque      = RGB is 255, 228, 196
	// Black       = RGB is   0,   0,   0
	// BlanchedAlmond= RGB is 255, 235, 205
	// Blue        = RGB is   0,   0, 255
	// BlueViolet  = RGB is 138,  43, 226
	// Brown       = RGB is 165,  42,  42
	// BurlyWood   = RGB is 222, 184, 135
	// CadetBlue   = RGB is  95, 158, 160
	// Chartreuse  = RGB is 127, 255,   0
	// Chocolate   = RGB is 210, 105,  30
	// Coral       = RGB is 255, 127,  80
	// CornflowerBlue=RGB is 100, 149, 237
	// Cornsilk    = RGB is 255, 248, 220
	// Crimson     = RGB is 220,  20,  60
	// Cyan        = RGB is   0, 255, 255
	// DeepPink    = RGB is 255,  20, 147
	// DeepSkyBlue = RGB is   0, 191, 255
	// DimGray     = RGB is 105, 105, 105
	// DarkBlue    = RGB is   0,   0, 139
	// DarkCyan    = RGB is   0, 139, 139
	// DarkGoldenrod=RGB is 184, 134,  11
	// DarkGray    = RGB is 169, 169, 169
	// DarkGreen   = RGB is   0, 100,   0
	// DarkKhaki   = RGB is 189, 183, 107
	// DarkMagenta = RGB is 139,   0, 139
	// DarkOliveGreen =RGB is  85, 107,  47
	// DarkOrange  = RGB is 255, 140,   0
	// DarkOrchid  = RGB is 153,  50, 204
	// DarkRed     = RGB is 139,   0,   0
	// DarkSalmon  = RGB is 233, 150, 122
	// DarkSeaGreen= RGB is 143, 188, 139
	// DarkSlateBlue=RGB is  72,  61, 139
	// DarkSlateGray=RGB is  47,  79,  79
	// DarkTurquoise=RGB is   0, 206, 209
	// DarkViolet  = RGB is 148,   0, 211
	// DodgerBlue  = RGB is  30, 144, 255
	// Firebrick   = RGB is 178,  34,  34
	// FloralWhite = RGB is 255, 250, 240
	// ForestGreen = RGB is  34, 139,  34
	// Fuchsia     = RGB is 255,   0, 255
	// Gainsboro   = RGB is 220, 220, 220
	// GhostWhite  = RGB is 248, 248, 255
	// Gold        = RGB is 255, 215,   0
	// Gray        = RGB is 128, 128, 128
	// Green       = RGB is   0, 128,   0
	// GreenYellow = RGB is 173, 255,  47
	// Goldenrod   = RGB is 218, 165,  32
	// Honeydew    = RGB is 240, 255, 240
	// HotPink     = RGB is 255, 105, 180
	// IndianRed   = RGB is 205,  92,  92
	// Indigo      = RGB is  75,   0, 130
	// Ivory       = RGB is 255, 255, 240
	// Khaki       = RGB is 240, 230, 140
	// Lavender    = RGB is 230, 230, 250
	// LavenderBlush=RGB is 255, 240, 245
	// LawnGreen   = RGB is 124, 252,   0
	// LemonChiffon= RGB is 255, 250, 205
	// Lime        = RGB is   0, 255,   0
	// LimeGreen   = RGB is  50, 205,  50
	// Linen       = RGB is 250, 240, 230
	// LightBlue   = RGB is 173, 216, 230
	// LightCoral  = RGB is 240, 128, 128
	// LightCyan   = RGB is 224, 255, 255
	// LightGoldenrodYellow=RGB is 250, 250, 210
	// LightGray   = RGB is 211, 211, 211
	// LightGreen  = RGB is 144, 238, 144
	// LightPink   = RGB is 255, 182, 193
	// LightSalmon = RGB is 255, 160, 122
	// LightSeaGreen=RGB is  32, 178, 170
	// LightSkyBlue= RGB is 135, 206, 250
	// LightSlateGray=RGB is 119, 136, 153
	// LightSteelBlue=RGB is  176,  196,  222
	// LightYellow = RGB is 255, 255, 224
	// Magenta     = RGB is 255,   0, 255
	// Maroon      = RGB is 128,   0,   0
	// MedAquamarine = RGB is 102, 205, 170
	// MedBlue     = RGB is   0,   0, 205
	// MedOrchid   = RGB is 186,  85, 211
	// MedPurple   = RGB is 147, 112, 219
	// MedSeaGreen = RGB is  60, 179, 113
	// MedSlateBlue= RGB is 123, 104, 238
	// MedSpringGreen= RGB is  0, 250, 154
	// MedTurquoise= RGB is  72, 209, 204
	// MedVioletRed= RGB is 199,  21, 133
	// MidnightBlue= RGB is  25,  25, 112
	// MintCream   = RGB is 245, 255, 250
	// MistyRose   = RGB is 255, 228, 225
	// Moccasin    = RGB is 255, 228, 181
	// NavajoWhite = RGB is 255, 222, 173
	// Navy        = RGB is   0,   0, 128
	// OldLace     = RGB is 253, 245, 230
	// Olive       = RGB is 128, 128,   0
	// OliveDrab   = RGB is 107, 142,  35
	// Orange      = RGB is 255, 165,   0
	// OrangeRed   = RGB is 255,  69,   0
	// Orchid      = RGB is 218, 112, 214
	// PaleGoldenrod= RGB is 238, 232, 170
	// PaleGreen   = RGB is 152, 251, 152
	// PaleTurquoise= RGB is 175, 238, 238
	// PaleVioletRed= RGB is 219, 112, 147
	// PapayaWhip  = RGB is 255, 239, 213
	// PeachPuff   = RGB is 255, 218, 185
	// Peru        = RGB is 205, 133,  63
	// Pink        = RGB is 255, 192, 203
	// Plum        = RGB is 221, 160, 221
	// PowderBlue  = RGB is 176, 224, 230
	// Purple      = RGB is 128,   0, 128
	// Red         = RGB is 255,   0,   0
	// RosyBrown   = RGB is 188, 143, 143
	// RoyalBlue   = RGB is  65, 105, 225
	// SaddleBrown = RGB is 139,  69,  19
	// Salmon      = RGB is 250, 128, 114
	// SandyBrown  = RGB is 244, 164,  96
	// SeaGreen    = RGB is  46, 139,  87
	// SeaShell    = RGB is 255, 245, 238
	// Sienna      = RGB is 160,  82,  45
	// Silver      = RGB is 192, 192, 192
	// SkyBlue     = RGB is 135, 206, 235
	// SlateBlue   = RGB is 106,  90, 205
	// SlateGray   = RGB is 112, 128, 144
	// Snow        = RGB is 255, 250, 250
	// SpringGreen = RGB is   0, 255, 127
	// SteelBlue   = RGB is  70, 130, 180
	// Tan         = RGB is 210, 180, 140
	// Teal        = RGB is   0, 128, 128
	// Thistle     = RGB is 216, 191, 216
	// Tomato      = RGB is 255,  99,  71
	// Turquoise   = RGB is  64, 224, 208
	// Violet      = RGB is 238, 130, 238
	// Wheat       = RGB is 245, 222, 179
	// White       = RGB is 255, 255, 255
	// WhiteSmoke  = RGB is 245, 245, 245
	// Yellow      = RGB is 255, 255,   0
	// YellowGreen = RGB is 154, 205,  50
	// Transparent = RGB is   255, 255, 255, A is 0
	// Empty

// #region System colors
    public com.belvovio.editor.internal.c.a.pd.internal.drawing2.DrawingColor toSystemColor() {
        return ColorConverter.toDrawingColor(this);
    }

    /**
     * Goes through the packed ARGB int, so only the 32-bit value carries over from the drawing
     * color.
     */
    public static Color2 fromSystemColor(com.belvovio.editor.internal.c.a.pd.internal.drawing2.DrawingColor color) {
        return ColorConverter.fromArgb(color.toArgb());
    }
// #endregion System colors

    public static final Color2 AliceBlue = new Color2(0xfff0f8ff);
    public static final Color2 AntiqueWhite = new Color2(0xfffaebd7);
    /**
     * Same packed value as Cyan, so the two compare equal and hash alike. NamedColors leaves this
     * name out of its table.
     */
    public static final Color2 Aqua = new Color2(0xff00ffff);
    public static final Color2 Aquamarine = new Color2(0xff7fffd4);
    public static final Color2 Azure = new Color2(0xfff0ffff);
    public static final Color2 Beige = new Color2(0xfff5f5dc);
    public static final Color2 Bisque = new Color2(0xffffe4c4);
    public static final Color2 Black = new Color2(0xff000000);
    public static final Color2 BlanchedAlmond = new Color2(0xffffebcd);
    public static final Color2 Blue = new Color2(0xff0000ff);
    public static final Color2 BlueViolet = new Color2(0xff8a2be2);
    public static final Color2 Brown = new Color2(0xffa52a2a);
    public static final Color2 BurlyWood = new Color2(0xffdeb887);
    public static final Color2 CadetBlue = new Color2(0xff5f9ea0);
    public static final Color2 Chartreuse = new Color2(0xff7fff00);
    public static final Color2 Chocolate = new Color2(0xffd2691e);
    public static final Color2 Coral = new Color2(0xffff7f50);
    public static final Color2 CornflowerBlue = new Color2(0xff6495ed);
    public static final Color2 Cornsilk = new Color2(0xfffff8dc);
    public static final Color2 Crimson = new Color2(0xffdc143c);
    public static final Color2 Cyan = new Color2(0xff00ffff);
    public static final Color2 DarkBlue = new Color2(0xff00008b);
    public static final Color2 DarkCyan = new Color2(0xff008b8b);
    public static final Color2 DarkGoldenrod = new Color2(0xffb8860b);
    public static final Color2 DarkGray = new Color2(0xffa9a9a9);
    public static final Color2 DarkGreen = new Color2(0xff006400);
    public static final Color2 DarkKhaki = new Color2(0xffbdb76b);
    public static final Color2 DarkMagenta = new Color2(0xff8b008b);
    public static final Color2 DarkOliveGreen = new Color2(0xff556b2f);
    public static final Color2 DarkOrange = new Color2(0xffff8c00);
    public static final Color2 DarkOrchid = new Color2(0xff9932cc);
    public static final Color2 DarkRed = new Color2(0xff8b0000);
    public static final Color2 DarkSalmon = new Color2(0xffe9967a);
    public static final Color2 DarkSeaGreen = new Color2(0xff8fbc8b);
    public static final Color2 DarkSlateBlue = new Color2(0xff483d8b);
    public static final Color2 DarkSlateGray = new Color2(0xff2f4f4f);
    public static final Color2 DarkTurquoise = new Color2(0xff00ced1);
    public static final Color2 DarkViolet = new Color2(0xff9400d3);
    public static final Color2 DeepPink = new Color2(0xffff1493);
    public static final Color2 DeepSkyBlue = new Color2(0xff00bfff);
    public static final Color2 DimGray = new Color2(0xff696969);
    public static final Color2 DodgerBlue = new Color2(0xff1e90ff);
    public static final Color2 Firebrick = new Color2(0xffb22222);
    public static final Color2 FloralWhite = new Color2(0xfffffaf0);
    public static final Color2 ForestGreen = new Color2(0xff228b22);
    /**
     * Same packed value as Magenta, with the same effect as Aqua and Cyan.
     */
    public static final Color2 Fuchsia = new Color2(0xffff00ff);
    public static final Color2 Gainsboro = new Color2(0xffdcdcdc);
    public static final Color2 GhostWhite = new Color2(0xfff8f8ff);
    public static final Color2 Gold = new Color2(0xffffd700);
    public static final Color2 Gray = new Color2(0xff808080);
    public static final Color2 Green = new Color2(0xff008000);
    public static final Color2 GreenYellow = new Color2(0xffadff2f);
    public static final Color2 Goldenrod = new Color2(0xffdaa520);
    public static final Color2 Honeydew = new Color2(0xfff0fff0);
    public static final Color2 HotPink = new Color2(0xffff69b4);
    public static final Color2 IndianRed = new Color2(0xffcd5c5c);
    public static final Color2 Indigo = new Color2(0xff4b0082);
    public static final Color2 Ivory = new Color2(0xfffffff0);
    public static final Color2 Khaki = new Color2(0xfff0e68c);
    public static final Color2 Lavender = new Color2(0xffe6e6fa);
    public static final Color2 LavenderBlush = new Color2(0xfffff0f5);
    public static final Color2 LawnGreen = new Color2(0xff7cfc00);
    public static final Color2 LemonChiffon = new Color2(0xfffffacd);
    public static final Color2 Lime = new Color2(0xff00ff00);
    public static final Color2 LimeGreen = new Color2(0xff32cd32);
    public static final Color2 Linen = new Color2(0xfffaf0e6);
    public static final Color2 LightBlue = new Color2(0xffadd8e6);
    public static final Color2 LightCoral = new Color2(0xfff08080);
    public static final Color2 LightCyan = new Color2(0xffe0ffff);
    public static final Color2 LightGoldenrodYellow = new Color2(0xfffafad2);
    public static final Color2 LightGray = new Color2(0xffd3d3d3);
    public static final Color2 LightGreen = new Color2(0xff90ee90);
    public static final Color2 LightPink = new Color2(0xffffb6c1);
    public static final Color2 LightSalmon = new Color2(0xffffa07a);
    public static final Color2 LightSeaGreen = new Color2(0xff20b2aa);
    public static final Color2 LightSkyBlue = new Color2(0xff87cefa);
    public static final Color2 LightSlateGray = new Color2(0xff778899);
    public static final Color2 LightSteelBlue = new Color2(0xffb0c4de);
    public static final Color2 LightYellow = new Color2(0xffffffe0);
    public static final Color2 Magenta = new Color2(0xffff00ff);
    public static final Color2 Maroon = new Color2(0xff800000);
    public static final Color2 MedAquamarine = new Color2(0xff66cdaa);
    public static final Color2 MedBlue = new Color2(0xff0000cd);
    public static final Color2 MedOrchid = new Color2(0xffba55d3);
    public static final Color2 MedPurple = new Color2(0xff9370db);
    public static final Color2 MedSeaGreen = new Color2(0xff3cb371);
    public static final Color2 MedSlateBlue = new Color2(0xff7b68ee);
    public static final Color2 MedSpringGreen = new Color2(0xff00fa9a);
    public static final Color2 MedTurquoise = new Color2(0xff48d1cc);
    public static final Color2 MedVioletRed = new Color2(0xffc71585);
    public static final Color2 MidnightBlue = new Color2(0xff191970);
    public static final Color2 MintCream = new Color2(0xfff5fffa);
    public static final Color2 MistyRose = new Color2(0xffffe4e1);
    public static final Color2 Moccasin = new Color2(0xffffe4b5);
    public static final Color2 NavajoWhite = new Color2(0xffffdead);
    public static final Color2 Navy = new Color2(0xff000080);
    public static final Color2 OldLace = new Color2(0xfffdf5e6);
    public static final Color2 Olive = new Color2(0xff808000);
    public static final Color2 OliveDrab = new Color2(0xff6b8e23);
    public static final Color2 Orange = new Color2(0xffffa500);
    public static final Color2 OrangeRed = new Color2(0xffff4500);
    public static final Color2 Orchid = new Color2(0xffda70d6);
    public static final Color2 PaleGoldenrod = new Color2(0xffeee8aa);
    public static final Color2 PaleGreen = new Color2(0xff98fb98);
    public static final Color2 PaleTurquoise = new Color2(0xffafeeee);
    public static final Color2 PaleVioletRed = new Color2(0xffdb7093);
    public static final Color2 PapayaWhip = new Color2(0xffffefd5);
    public static final Color2 PeachPuff = new Color2(0xffffdab9);
    public static final Color2 Peru = new Color2(0xffcd853f);
    public static final Color2 Pink = new Color2(0xffffc0cb);
    public static final Color2 Plum = new Color2(0xffdda0dd);
    public static final Color2 PowderBlue = new Color2(0xffb0e0e6);
    public static final Color2 Purple = new Color2(0xff800080);
    public static final Color2 Red = new Color2(0xffff0000);
    public static final Color2 RosyBrown = new Color2(0xffbc8f8f);
    public static final Color2 RoyalBlue = new Color2(0xff4169e1);
    public static final Color2 SaddleBrown = new Color2(0xff8b4513);
    public static final Color2 Salmon = new Color2(0xfffa8072);
    public static final Color2 SandyBrown = new Color2(0xfff4a460);
    public static final Color2 SeaGreen = new Color2(0xff2e8b57);
    public static final Color2 SeaShell = new Color2(0xfffff5ee);
    public static final Color2 Sienna = new Color2(0xffa0522d);
    public static final Color2 Silver = new Color2(0xffc0c0c0);
    public static final Color2 SkyBlue = new Color2(0xff87ceeb);
    public static final Color2 SlateBlue = new Color2(0xff6a5acd);
    public static final Color2 SlateGray = new Color2(0xff708090);
    public static final Color2 Snow = new Color2(0xfffffafa);
    public static final Color2 SpringGreen = new Color2(0xff00ff7f);
    public static final Color2 SteelBlue = new Color2(0xff4682b4);
    public static final Color2 Tan = new Color2(0xffd2b48c);
    public static final Color2 Teal = new Color2(0xff008080);
    public static final Color2 Thistle = new Color2(0xffd8bfd8);
    public static final Color2 Tomato = new Color2(0xffff6347);
    public static final Color2 Turquoise = new Color2(0xff40e0d0);
    public static final Color2 Violet = new Color2(0xffee82ee);
    public static final Color2 Wheat = new Color2(0xfff5deb3);
    public static final Color2 White = new Color2(0xffffffff);
    public static final Color2 WhiteSmoke = new Color2(0xfff5f5f5);
    public static final Color2 Yellow = new Color2(0xffffff00);
    public static final Color2 YellowGreen = new Color2(0xff9acd32);
    /**
     * Transparent is white with zero alpha, not zero overall, so isEmpty() is false for it. Empty
     * is the all-zero value.
     */
    public static final Color2 Transparent = new Color2(0x00ffffff);
    public static final Color2 Empty = new Color2(0);

    // endregion

    private final int argb;

    /**
     * Bit offsets of each 8-bit channel. Example: alpha 255, red 240, green 248 and blue 255 pack
     * to 0xFFF0F8FF, the value of AliceBlue.
     */
    private static final int ALPHA_SHIFT = 24;
    private static final int RED_SHIFT = 16;
    private static final int GREEN_SHIFT = 8;
    private static final int BLUE_SHIFT = 0;

    public static Color2 fromRgb(int red, int green, int blue) {
        return new Color2(red, green, blue);
    }

    public static Color2 fromArgb(int alpha, int red, int green, int blue) {
        return new Color2(alpha, red, green, blue);
    }

    // Blends color1 over color2 using color1's alpha; the result is opaque.
    public static Color2 blend(Color2 color1, Color2 color2) {
        // This is the alpha of color1 as a fraction from 0 to 1; the alpha of color2 is ignored.
        // Example: color1 with alpha 128 and red 255 over color2 with red 0 gives 128/255 * 255 =
        // 128 for red.
        double alpha1 = (color1.getA() / 255.0);
        double alpha2 = 1 - alpha1;
        int red = (int) MathUtil.round((alpha1 * color1.getR() + alpha2 * color2.getR()));
        int green = (int) MathUtil.round((alpha1 * color1.getG() + alpha2 * color2.getG()));
        int blue = (int) MathUtil.round((alpha1 * color1.getB() + alpha2 * color2.getB()));
        // The result is always opaque, whatever the input alphas.
        return new Color2(255, red, green, blue);
    }

    @Override
    public String toString() {
        // Prints the packed value in hex, alpha first, inside the brackets.
        return  StringUtil.format("DrColor [{0}]", new Object[]{ValueFormatter.formatIntHex8Upper(argb)});
    }

    /**
     * Takes the packed value as is, with no masking. The caller supplies the alpha in the top
     * byte, so 0x00FFFFFF is fully transparent white.
     */
    public Color2(int argb) {
        this.argb = argb;
    }

    public Color2(int alpha, int red, int green, int blue) {
        // Masking with 0xff keeps each channel to 8 bits, so out-of-range input wraps instead of
        // spilling into a neighbouring channel: red 256 becomes 0 and red -1 becomes 255. An alpha
        // of 128 or more makes the packed int negative, which is expected.
        int a = (alpha & 0xff) << ALPHA_SHIFT;
        int r = (red & 0xff) << RED_SHIFT;
        int g = (green & 0xff) << GREEN_SHIFT;
        int b = (blue & 0xff) << BLUE_SHIFT;
        this.argb = a | r | g | b;
    }

    /**
     * Keeps the red, green and blue of color and replaces only its alpha, which is masked like the
     * other channels.
     */
    public Color2(int alpha, Color2 color) {
        this(alpha, color.getR(), color.getG(), color.getB());
    }

    /**
     * The three-channel form is always opaque, with alpha fixed at 255.
     */
    public Color2(int red, int green, int blue) {
        this(255, red, green, blue);
    }

    public int getA() {
        // The shift is arithmetic, so for alpha 128 or more it fills with sign bits; the mask
        // removes them. Example: 0xFF000000 >> 24 is -1, and -1 & 0xff is 255.
        return (argb >> ALPHA_SHIFT) & 0xff;
    }

    public int getR() {
        return (argb >> RED_SHIFT) & 0xff;
    }

    public int getG() {
        return (argb >> GREEN_SHIFT) & 0xff;
    }

    public int getB() {
        return (argb >> BLUE_SHIFT) & 0xff;
    }

    /**
     * True for any packed value of 0, including a color built from four zero channels, not only
     * for the Empty constant.
     */
    public boolean isEmpty() {
        return argb == 0;
    }

    public int toArgb() {
        return argb;
    }

    // #region object implementation

    @Override
    public int hashCode() {
        // Matches equal(): colors with the same packed value share a hash code, so map keys are
        // matched by value.
        return argb;
    }

    @Override
    public boolean equals(Object obj) {
        // An argument that the cast does not turn into a Color2 compares unequal.
        Color2 value = TypeHelper.safeCast(obj, Color2.class);

        if (value == null)
            return false;

        return Color2.equal(this, value);
    }

    /**
     * Null-tolerant comparison. Two null references count as equal, and null against a color
     * counts as unequal. Otherwise only the packed value decides.
     */
    public static boolean equal(Color2 color1, Color2 color2)
    {
        if (RuntimeTypes.referenceEquals(color1, color2))
            return true;

        if (RuntimeTypes.referenceEquals(null, color1))
            return false;

        if (RuntimeTypes.referenceEquals(null, color2))
            return false;

        return color1.argb == color2.argb;
    }

    /**
     * Operator-style helpers with the same null handling as equal().
     */
    public static boolean opEquality(Color2 x, Color2 y) {
        return Color2.equal(x, y);
    }

    public static boolean opInequality(Color2 x, Color2 y) {
        return !Color2.equal(x, y);
    }

    // #endregion
}
