/*
 * Stores an immutable color as one 32-bit int that packs alpha, red, green and blue into its bytes
 * from high to low. It offers static factories, a table of named constants, and conversion to and
 * from Color2 through ColorConverter2. A color is built either from a packed int, which is kept as
 * given, or from separate channels. Each channel is masked to its low eight bits and shifted into
 * place, and the getters reverse this. Equality and hashing compare only the packed int, so
 * distinct instances with the same value are equal. blend mixes two colors by the first one's
 * alpha and returns an opaque color.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.ColorConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.Block2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mathutils.IntMath;

public class DrawingColor
{
    /**
     * Delegates the whole conversion to ColorConverter2, passing this instance.
     */
    public Color2 toColorValue() {
        return ColorConverter2.toColor(this);
    }

    /**
     * Delegates to ColorConverter2 and returns whatever instance it builds from the Color2.
     */
    public static DrawingColor fromColorValue(Color2 color) {
        return ColorConverter2.fromColor(color);
    }

    /**
     * Goes through the three-argument constructor, so the result always has alpha 255.
     */
    public static DrawingColor fromRgb(int r, int g, int b) {
        return new DrawingColor(r, g, b);
    }

    /**
     * The packed value is stored unchanged, with no masking, so its top byte becomes the alpha as
     * given.
     */
    public static DrawingColor fromValue(int argb) {
        return new DrawingColor(argb);
    }

    /**
     * Each argument is masked to 0..255 by the four-argument constructor, so out-of-range values
     * wrap instead of failing.
     */
    public static DrawingColor fromArgb(int a, int r, int g, int b) {
        return new DrawingColor(a, r, g, b);
    }

    /**
     * Every named constant is a single shared instance built from a packed int through the
     * one-argument constructor. There are no setters and argb is final, so these instances cannot
     * change after they are created.
     */
    public static final DrawingColor AliceBlue = new DrawingColor(-984833);

    public static final DrawingColor AntiqueWhite = new DrawingColor(-332841);

    /**
     * Aqua and Cyan are built from the same packed value. As separate objects they differ under
     * ==, but equals and isSame treat them as the same color.
     */
    public static final DrawingColor Aqua = new DrawingColor(-16711681);

    public static final DrawingColor Aquamarine = new DrawingColor(-8388652);

    public static final DrawingColor Azure = new DrawingColor(-983041);

    public static final DrawingColor Beige = new DrawingColor(-657956);

    public static final DrawingColor Bisque = new DrawingColor(-6972);

    public static final DrawingColor Black = new DrawingColor(-16777216);

    public static final DrawingColor BlanchedAlmond = new DrawingColor(-5171);

    public static final DrawingColor Blue = new DrawingColor(-16776961);

    public static final DrawingColor BlueViolet = new DrawingColor(-7722014);

    public static final DrawingColor Brown = new DrawingColor(-5952982);

    public static final DrawingColor BurlyWood = new DrawingColor(-2180985);

    public static final DrawingColor CadetBlue = new DrawingColor(-10510688);

    public static final DrawingColor Chartreuse = new DrawingColor(-8388864);

    public static final DrawingColor Chocolate = new DrawingColor(-2987746);

    public static final DrawingColor Coral = new DrawingColor(-32944);

    public static final DrawingColor CornflowerBlue = new DrawingColor(-10185235);

    public static final DrawingColor Cornsilk = new DrawingColor(-1828);

    public static final DrawingColor Crimson = new DrawingColor(-2354116);

    public static final DrawingColor Cyan = new DrawingColor(-16711681);

    public static final DrawingColor DarkBlue = new DrawingColor(-16777077);

    public static final DrawingColor DarkCyan = new DrawingColor(-16741493);

    public static final DrawingColor DarkGoldenrod = new DrawingColor(-4684277);

    public static final DrawingColor DarkGray = new DrawingColor(-5658199);

    public static final DrawingColor DarkGreen = new DrawingColor(-16751616);

    public static final DrawingColor DarkKhaki = new DrawingColor(-4343957);

    public static final DrawingColor DarkMagenta = new DrawingColor(-7667573);

    public static final DrawingColor DarkOliveGreen = new DrawingColor(-11179217);

    public static final DrawingColor DarkOrange = new DrawingColor(-29696);

    public static final DrawingColor DarkOrchid = new DrawingColor(-6737204);

    public static final DrawingColor DarkRed = new DrawingColor(-7667712);

    public static final DrawingColor DarkSalmon = new DrawingColor(-1468806);

    public static final DrawingColor DarkSeaGreen = new DrawingColor(-7357301);

    public static final DrawingColor DarkSlateBlue = new DrawingColor(-12042869);

    public static final DrawingColor DarkSlateGray = new DrawingColor(-13676721);

    public static final DrawingColor DarkTurquoise = new DrawingColor(-16724271);

    public static final DrawingColor DarkViolet = new DrawingColor(-7077677);

    public static final DrawingColor DeepPink = new DrawingColor(-60269);

    public static final DrawingColor DeepSkyBlue = new DrawingColor(-16728065);

    public static final DrawingColor DimGray = new DrawingColor(-9868951);

    public static final DrawingColor DodgerBlue = new DrawingColor(-14774017);

    public static final DrawingColor Firebrick = new DrawingColor(-5103070);

    public static final DrawingColor FloralWhite = new DrawingColor(-1296);

    public static final DrawingColor ForestGreen = new DrawingColor(-14513374);

    /**
     * Fuchsia has the same packed value as Magenta, so equals treats the two constants as equal
     * even though they are different objects.
     */
    public static final DrawingColor Fuchsia = new DrawingColor(-65281);

    public static final DrawingColor Gainsboro = new DrawingColor(-2302756);

    public static final DrawingColor GhostWhite = new DrawingColor(-460545);

    public static final DrawingColor Gold = new DrawingColor(-10496);

    public static final DrawingColor Gray = new DrawingColor(-8355712);

    public static final DrawingColor Green = new DrawingColor(-16744448);

    public static final DrawingColor GreenYellow = new DrawingColor(-5374161);

    public static final DrawingColor Goldenrod = new DrawingColor(-2448096);

    public static final DrawingColor Honeydew = new DrawingColor(-983056);

    public static final DrawingColor HotPink = new DrawingColor(-38476);

    public static final DrawingColor IndianRed = new DrawingColor(-3318692);

    public static final DrawingColor Indigo = new DrawingColor(-11861886);

    public static final DrawingColor Ivory = new DrawingColor(-16);

    public static final DrawingColor Khaki = new DrawingColor(-989556);

    public static final DrawingColor Lavender = new DrawingColor(-1644806);

    public static final DrawingColor LavenderBlush = new DrawingColor(-3851);

    public static final DrawingColor LawnGreen = new DrawingColor(-8586240);

    public static final DrawingColor LemonChiffon = new DrawingColor(-1331);

    public static final DrawingColor LightBlue = new DrawingColor(-5383962);

    public static final DrawingColor LightCoral = new DrawingColor(-1015680);

    public static final DrawingColor LightCyan = new DrawingColor(-2031617);

    public static final DrawingColor LightGoldenrodYellow = new DrawingColor(-329006);

    public static final DrawingColor LightGray = new DrawingColor(-2894893);

    public static final DrawingColor LightGreen = new DrawingColor(-7278960);

    public static final DrawingColor LightPink = new DrawingColor(-18751);

    public static final DrawingColor LightSalmon = new DrawingColor(-24454);

    public static final DrawingColor LightSeaGreen = new DrawingColor(-14634326);

    public static final DrawingColor LightSkyBlue = new DrawingColor(-7876870);

    public static final DrawingColor LightSlateGray = new DrawingColor(-8943463);

    public static final DrawingColor LightSteelBlue = new DrawingColor(-5192482);

    public static final DrawingColor LightYellow = new DrawingColor(-32);

    public static final DrawingColor Lime = new DrawingColor(-16711936);

    public static final DrawingColor LimeGreen = new DrawingColor(-13447886);

    public static final DrawingColor Linen = new DrawingColor(-331546);

    public static final DrawingColor Magenta = new DrawingColor(-65281);

    public static final DrawingColor Maroon = new DrawingColor(-8388608);

    public static final DrawingColor MediumAquamarine = new DrawingColor(-10039894);

    public static final DrawingColor MediumBlue = new DrawingColor(-16777011);

    public static final DrawingColor MediumOrchid = new DrawingColor(-4565549);

    public static final DrawingColor MediumPurple = new DrawingColor(-7114533);

    public static final DrawingColor MediumSeaGreen = new DrawingColor(-12799119);

    public static final DrawingColor MediumSlateBlue = new DrawingColor(-8689426);

    public static final DrawingColor MediumSpringGreen = new DrawingColor(-16713062);

    public static final DrawingColor MediumTurquoise = new DrawingColor(-12004916);

    public static final DrawingColor MediumVioletRed = new DrawingColor(-3730043);

    public static final DrawingColor MidnightBlue = new DrawingColor(-15132304);

    public static final DrawingColor MintCream = new DrawingColor(-655366);

    public static final DrawingColor MistyRose = new DrawingColor(-6943);

    public static final DrawingColor Moccasin = new DrawingColor(-6987);

    public static final DrawingColor NavajoWhite = new DrawingColor(-8531);

    public static final DrawingColor Navy = new DrawingColor(-16777088);

    public static final DrawingColor OldLace = new DrawingColor(-133658);

    public static final DrawingColor Olive = new DrawingColor(-8355840);

    public static final DrawingColor OliveDrab = new DrawingColor(-9728477);

    public static final DrawingColor Orange = new DrawingColor(-23296);

    public static final DrawingColor OrangeRed = new DrawingColor(-47872);

    public static final DrawingColor Orchid = new DrawingColor(-2461482);

    public static final DrawingColor PaleGoldenrod = new DrawingColor(-1120086);

    public static final DrawingColor PaleGreen = new DrawingColor(-6751336);

    public static final DrawingColor PaleTurquoise = new DrawingColor(-5247250);

    public static final DrawingColor PaleVioletRed = new DrawingColor(-2396013);

    public static final DrawingColor PapayaWhip = new DrawingColor(-4139);

    public static final DrawingColor PeachPuff = new DrawingColor(-9543);

    public static final DrawingColor Peru = new DrawingColor(-3308225);

    public static final DrawingColor Pink = new DrawingColor(-16181);

    public static final DrawingColor Plum = new DrawingColor(-2252579);

    public static final DrawingColor PowderBlue = new DrawingColor(-5185306);

    public static final DrawingColor Purple = new DrawingColor(-8388480);

    public static final DrawingColor Red = new DrawingColor(-65536);

    public static final DrawingColor RosyBrown = new DrawingColor(-4419697);

    public static final DrawingColor RoyalBlue = new DrawingColor(-12490271);

    public static final DrawingColor SaddleBrown = new DrawingColor(-7650029);

    public static final DrawingColor Salmon = new DrawingColor(-360334);

    public static final DrawingColor SandyBrown = new DrawingColor(-744352);

    public static final DrawingColor SeaGreen = new DrawingColor(-13726889);

    public static final DrawingColor SeaShell = new DrawingColor(-2578);

    public static final DrawingColor Sienna = new DrawingColor(-6270419);

    public static final DrawingColor Silver = new DrawingColor(-4144960);

    public static final DrawingColor SkyBlue = new DrawingColor(-7876885);

    public static final DrawingColor SlateBlue = new DrawingColor(-9807155);

    public static final DrawingColor SlateGray = new DrawingColor(-9404272);

    public static final DrawingColor Snow = new DrawingColor(-1286);

    public static final DrawingColor SpringGreen = new DrawingColor(-16711809);

    public static final DrawingColor SteelBlue = new DrawingColor(-12156236);

    public static final DrawingColor Tan = new DrawingColor(-2968436);

    public static final DrawingColor Teal = new DrawingColor(-16744320);

    public static final DrawingColor Thistle = new DrawingColor(-2572328);

    public static final DrawingColor Tomato = new DrawingColor(-40121);

    public static final DrawingColor Turquoise = new DrawingColor(-12525360);

    public static final DrawingColor Violet = new DrawingColor(-1146130);

    public static final DrawingColor Wheat = new DrawingColor(-663885);

    public static final DrawingColor White = new DrawingColor(-1);

    public static final DrawingColor WhiteSmoke = new DrawingColor(-657931);

    public static final DrawingColor Yellow = new DrawingColor(-256);

    public static final DrawingColor YellowGreen = new DrawingColor(-6632142);

    // 0x00FFFFFF - white without an alpha component.
    public static final DrawingColor RgbWhite = new DrawingColor(16777215);

    // 0x00000000 - fully transparent pixel.
    public static final DrawingColor Transparent = new DrawingColor(0);

    /**
     * Holds all four channels: alpha in bits 24-31, red in 16-23, green in 8-15 and blue in 0-7.
     * Any color with alpha 128 or more therefore has a negative value.
     */
    private final int argb;

    /**
     * Bit offsets shared by the four-argument constructor and the channel getters; both sides must
     * use the same values for a round trip to hold.
     */
    private static final int ALPHA_SHIFT = 24;
    private static final int RED_SHIFT = 16;
    private static final int GREEN_SHIFT = 8;
    private static final int BLUE_SHIFT = 0;

    /**
     * Takes an already packed value without any checks, so alpha 0 or any other top byte is
     * preserved exactly.
     */
    public DrawingColor(int true_argb) {
        this.argb = true_argb;
    }

    public DrawingColor(int a, int r, int g, int b) {
        // Each channel keeps only its low byte before shifting, so one argument cannot spill into
        // a neighbour. For example, r = 300 becomes 300 & 0xFF = 44, and g = -1 becomes 255.
        this.argb =
                ((a & 0xFF) << ALPHA_SHIFT)
                        | ((r & 0xFF) << RED_SHIFT)
                        | ((g & 0xFF) << GREEN_SHIFT)
                        | ((b & 0xFF) << BLUE_SHIFT);
    }

    /**
     * Keeps the RGB channels of color and replaces only its alpha. A null color throws
     * NullPointerException when getRed is called.
     */
    public DrawingColor(int a, DrawingColor color) {
        this(a, color.getRed(), color.getGreen(), color.getBlue());
    }

    public DrawingColor(int r, int g, int b) {
        // Fixes alpha at 255, so every color from this constructor, fromRgb and blend is fully
        // opaque.
        this(255, r, g, b);
    }

    public int getAlpha() {
        // The arithmetic shift copies the sign bit into the upper bits, and the 0xFF mask removes
        // those copies. When alpha is 255, the value is negative and argb >> 24 gives -1, which
        // the mask turns back into 255.
        return (argb >> ALPHA_SHIFT) & 0xFF;
    }

    public int getRed() {
        return (argb >> RED_SHIFT) & 0xFF;
    }

    public int getGreen() {
        return (argb >> GREEN_SHIFT) & 0xFF;
    }

    public int getBlue() {
        return (argb >> BLUE_SHIFT) & 0xFF;
    }

    public boolean isEmpty() {
        // True only when every bit is zero, as in Transparent. A color with alpha 0 but non-zero
        // RGB, or RgbWhite, is not empty.
        return this.argb == 0;
    }

    public int toArgb() {
        // Returns the same packed int given to or built by the constructor, so
        // fromValue(c.toArgb()) equals c.
        return argb;
    }

    /**
     * Weights c1 by its own alpha and c2 by the rest; c2's alpha is not read and the result is
     * always opaque. With c1 alpha 255 the result takes c1's RGB, and with c1 alpha 0 it takes
     * c2's. With c1 alpha 51, k1 = 0.2, so red 200 over red 100 gives 200 * 0.2 + 100 * 0.8 = 120
     * before IntMath.clampToByte.
     */
    public static DrawingColor blend(DrawingColor c1, DrawingColor c2) {
        double k1 = c1.getAlpha() / 255d;
        double k2 = 1 - k1;

        int r = IntMath.clampToByte(c1.getRed() * k1 + c2.getRed() * k2);
        int g = IntMath.clampToByte(c1.getGreen() * k1 + c2.getGreen() * k2);
        int b = IntMath.clampToByte(c1.getBlue() * k1 + c2.getBlue() * k2);

        return new DrawingColor(255, r, g, b);
    }

    @Override
    public String toString() {
        // Prints the packed value as eight upper-case hex digits via Block2.formatIntHex8Upper, so
        // the alpha byte is always shown.
        return StringUtils.format("DrColor [{0}]", new Object[]{Block2.formatIntHex8Upper(this.argb)});
    }

    @Override
    public int hashCode() {
        // Uses the packed value itself, which matches equals: colors that compare equal always
        // share a hash.
        return this.argb;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false before the cast.
        if (!(obj instanceof DrawingColor)) {
            return false;
        }

        DrawingColor other = (DrawingColor) obj;
        return isSame(this, other);
    }

    /**
     * Null-aware comparison shared by equals, isEqual and isNotEqual. The reference check comes
     * first, so two nulls compare as the same.
     */
    public static boolean isSame(DrawingColor c1, DrawingColor c2) {
        if(TypeResolver.referenceEquals(c1, c2))
        {
            return true;
        }

        // Reached only when the references differ, so exactly one of the two arguments can be null
        // here; each side is checked so that argb is never read through null.
        if (TypeResolver.referenceEquals(null, c1))
        {
            return false;
        }
        if (TypeResolver.referenceEquals(null, c2))
        {
            return false;
        }

        // Compares all four channels at once through the packed int.
        return c1.argb == c2.argb;
    }

    /**
     * Another name for isSame, with the same null handling.
     */
    public static boolean isEqual(DrawingColor c1, DrawingColor c2) {
        return isSame(c1,c2);
    }

    /**
     * Always the negation of isSame, so two nulls are not unequal and one null against a color is
     * unequal.
     */
    public static boolean isNotEqual(DrawingColor c1, DrawingColor c2) {
        return !isSame(c1,c2);
    }
}
