/*
 * Stores a color as one packed 32-bit ARGB int, with alpha in the top byte followed by red, green
 * and blue. Constructors pack the four channels into that int, and the accessors unpack them by
 * shift and mask. The field is final, so a Color2 never changes after it is built. On top of that
 * value the class adds named color constants, alpha blending, equality and hashing by the packed
 * int, and conversion to and from the drawing3 Color2 type through TypeMapper.
 */
package com.belvovio.editor.internal.core.api.presentation.internal.color;

import com.belvovio.editor.internal.c.a.s.internal.convert.TypeMapper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;

public class Color2 {
    /**
     * The drawing3 type has the same simple name as this class, so it is written with its full
     * package. TypeMapper does the mapping in both directions.
     */
    public final com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 toNativeColor() {
        return TypeMapper.<com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2>toEnumType(this);
    }

    public static Color2 fromNativeColor(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 color) {
        return TypeMapper.<Color2>fromEnumType(color);
    }

    /**
     * Same as the four-argument constructor, so each channel is masked to its low 8 bits rather
     * than range-checked.
     */
    public static Color2 fromArgb(int alpha, int red, int green, int blue) {
        return new Color2(alpha, red, green, blue);
    }

    /**
     * Mixes x over y, using x's alpha as the weight for x and the rest for y; y's own alpha is
     * ignored and the result is always opaque. For example, x with alpha 128 and red 200 over y
     * with red 0 gives weight 128/255 ≈ 0.502, so red = round(200 × 0.502) = 100. With x alpha 255
     * the result takes x's channels, and with x alpha 0 it takes y's.
     */
    public static Color2 blend(Color2 x, Color2 y) {
        double alpha = (double) x.alpha() / 255;
        double revertAlpha = 1 - alpha;
        int red = TypeHelper.<Integer>toInt(MathHelper.round((double) x.red() * alpha + (double) y.red() * revertAlpha), 14);
        int green = TypeHelper.<Integer>toInt(MathHelper.round((double) x.green() * alpha + (double) y.green() * revertAlpha), 14);
        int blue = TypeHelper.<Integer>toInt(MathHelper.round((double) x.blue() * alpha + (double) y.blue() * revertAlpha), 14);
        return new Color2(255, red, green, blue);
    }

    /**
     * Prints the packed value with the X8 format through the format provider from BindingContext,
     * as in "DrColor [...]".
     */
    @Override
    public String toString() {
        return StringHelper.format("DrColor [{0}]", new Object[]{Int32.formatWith(this.argb, "X8", BindingContext.getFormatProvider())});
    }

    /**
     * Each named constant wraps a packed ARGB int. Values whose top byte is 128 or more come out
     * negative in Java's signed int, so most opaque colors here are negative numbers.
     */
    public static final Color2 AliceBlue = new Color2(-984833);

    public static final Color2 AntiqueWhite = new Color2(-332841);

    public static final Color2 Cyan = new Color2(-16711681);

    public static final Color2 Aquamarine = new Color2(-8388652);

    public static final Color2 Azure = new Color2(-983041);

    public static final Color2 Beige = new Color2(-657956);

    public static final Color2 Bisque = new Color2(-6972);

    public static final Color2 Black = new Color2(-16777216);

    public static final Color2 BlanchedAlmond = new Color2(-5171);

    public static final Color2 Blue = new Color2(-16776961);

    public static final Color2 BlueViolet = new Color2(-7722014);

    public static final Color2 Brown = new Color2(-5952982);

    public static final Color2 BurlyWood = new Color2(-2180985);

    public static final Color2 CadetBlue = new Color2(-10510688);

    public static final Color2 Chartreuse = new Color2(-8388864);

    public static final Color2 Chocolate = new Color2(-2987746);

    public static final Color2 Coral = new Color2(-32944);

    public static final Color2 CornflowerBlue = new Color2(-10185235);

    public static final Color2 Cornsilk = new Color2(-1828);

    public static final Color2 Crimson = new Color2(-2354116);

    /**
     * Holds the same packed value as Cyan, so equals, areEqual and hashCode treat the two as one
     * color.
     */
    public static final Color2 Aqua = new Color2(-16711681);

    public static final Color2 DarkBlue = new Color2(-16777077);

    public static final Color2 DarkCyan = new Color2(-16741493);

    public static final Color2 DarkGoldenrod = new Color2(-4684277);

    public static final Color2 DarkGray = new Color2(-5658199);

    public static final Color2 DarkGreen = new Color2(-16751616);

    public static final Color2 DarkKhaki = new Color2(-4343957);

    public static final Color2 DarkMagenta = new Color2(-7667573);

    public static final Color2 DarkOliveGreen = new Color2(-11179217);

    public static final Color2 DarkOrange = new Color2(-29696);

    public static final Color2 DarkOrchid = new Color2(-6737204);

    public static final Color2 DarkRed = new Color2(-7667712);

    public static final Color2 DarkSalmon = new Color2(-1468806);

    public static final Color2 DarkSeaGreen = new Color2(-7357301);

    public static final Color2 DarkSlateBlue = new Color2(-12042869);

    public static final Color2 DarkSlateGray = new Color2(-13676721);

    public static final Color2 DarkTurquoise = new Color2(-16724271);

    public static final Color2 DarkViolet = new Color2(-7077677);

    public static final Color2 DeepPink = new Color2(-60269);

    public static final Color2 DeepSkyBlue = new Color2(-16728065);

    public static final Color2 DimGray = new Color2(-9868951);

    public static final Color2 DodgerBlue = new Color2(-14774017);

    public static final Color2 Firebrick = new Color2(-5103070);

    public static final Color2 FloralWhite = new Color2(-1296);

    public static final Color2 ForestGreen = new Color2(-14513374);

    public static final Color2 Magenta = new Color2(-65281);

    public static final Color2 Gainsboro = new Color2(-2302756);

    public static final Color2 GhostWhite = new Color2(-460545);

    public static final Color2 Gold = new Color2(-10496);

    public static final Color2 Gray = new Color2(-8355712);

    public static final Color2 Green = new Color2(-16744448);

    public static final Color2 GreenYellow = new Color2(-5374161);

    public static final Color2 Goldenrod = new Color2(-2448096);

    public static final Color2 Honeydew = new Color2(-983056);

    public static final Color2 HotPink = new Color2(-38476);

    public static final Color2 IndianRed = new Color2(-3318692);

    public static final Color2 Indigo = new Color2(-11861886);

    public static final Color2 Ivory = new Color2(-16);

    public static final Color2 Khaki = new Color2(-989556);

    public static final Color2 Lavender = new Color2(-1644806);

    public static final Color2 LavenderBlush = new Color2(-3851);

    public static final Color2 LawnGreen = new Color2(-8586240);

    public static final Color2 LemonChiffon = new Color2(-1331);

    public static final Color2 LightBlue = new Color2(-5383962);

    public static final Color2 LightCoral = new Color2(-1015680);

    public static final Color2 LightCyan = new Color2(-2031617);

    public static final Color2 LightGoldenrodYellow = new Color2(-329006);

    public static final Color2 LightGray = new Color2(-2894893);

    public static final Color2 LightGreen = new Color2(-7278960);

    public static final Color2 LightPink = new Color2(-18751);

    public static final Color2 LightSalmon = new Color2(-24454);

    public static final Color2 LightSeaGreen = new Color2(-14634326);

    public static final Color2 LightSkyBlue = new Color2(-7876870);

    public static final Color2 LightSlateGray = new Color2(-8943463);

    public static final Color2 LightSteelBlue = new Color2(-5192482);

    public static final Color2 LightYellow = new Color2(-32);

    public static final Color2 Lime = new Color2(-16711936);

    public static final Color2 LimeGreen = new Color2(-13447886);

    public static final Color2 Linen = new Color2(-331546);

    /**
     * Holds the same packed value as Magenta, so the two compare equal.
     */
    public static final Color2 Fuchsia = new Color2(-65281);

    public static final Color2 Maroon = new Color2(-8388608);

    public static final Color2 MediumAquamarine = new Color2(-10039894);

    public static final Color2 MediumBlue = new Color2(-16777011);

    public static final Color2 MediumOrchid = new Color2(-4565549);

    public static final Color2 MediumPurple = new Color2(-7114533);

    public static final Color2 MediumSeaGreen = new Color2(-12799119);

    public static final Color2 MediumSlateBlue = new Color2(-8689426);

    public static final Color2 MediumSpringGreen = new Color2(-16713062);

    public static final Color2 MediumTurquoise = new Color2(-12004916);

    public static final Color2 MediumVioletRed = new Color2(-3730043);

    public static final Color2 MidnightBlue = new Color2(-15132304);

    public static final Color2 MintCream = new Color2(-655366);

    public static final Color2 MistyRose = new Color2(-6943);

    public static final Color2 Moccasin = new Color2(-6987);

    public static final Color2 NavajoWhite = new Color2(-8531);

    public static final Color2 Navy = new Color2(-16777088);

    public static final Color2 OldLace = new Color2(-133658);

    public static final Color2 Olive = new Color2(-8355840);

    public static final Color2 OliveDrab = new Color2(-9728477);

    public static final Color2 Orange = new Color2(-23296);

    public static final Color2 OrangeRed = new Color2(-47872);

    public static final Color2 Orchid = new Color2(-2461482);

    public static final Color2 PaleGoldenrod = new Color2(-1120086);

    public static final Color2 PaleGreen = new Color2(-6751336);

    public static final Color2 PaleTurquoise = new Color2(-5247250);

    public static final Color2 PaleVioletRed = new Color2(-2396013);

    public static final Color2 PapayaWhip = new Color2(-4139);

    public static final Color2 PeachPuff = new Color2(-9543);

    public static final Color2 Peru = new Color2(-3308225);

    public static final Color2 Pink = new Color2(-16181);

    public static final Color2 Plum = new Color2(-2252579);

    public static final Color2 PowderBlue = new Color2(-5185306);

    public static final Color2 Purple = new Color2(-8388480);

    public static final Color2 Red = new Color2(-65536);

    public static final Color2 RosyBrown = new Color2(-4419697);

    public static final Color2 RoyalBlue = new Color2(-12490271);

    public static final Color2 SaddleBrown = new Color2(-7650029);

    public static final Color2 Salmon = new Color2(-360334);

    public static final Color2 SandyBrown = new Color2(-744352);

    public static final Color2 SeaGreen = new Color2(-13726889);

    public static final Color2 SeaShell = new Color2(-2578);

    public static final Color2 Sienna = new Color2(-6270419);

    public static final Color2 Silver = new Color2(-4144960);

    public static final Color2 SkyBlue = new Color2(-7876885);

    public static final Color2 SlateBlue = new Color2(-9807155);

    public static final Color2 SlateGray = new Color2(-9404272);

    public static final Color2 Snow = new Color2(-1286);

    public static final Color2 SpringGreen = new Color2(-16711809);

    public static final Color2 SteelBlue = new Color2(-12156236);

    public static final Color2 Tan = new Color2(-2968436);

    public static final Color2 Teal = new Color2(-16744320);

    public static final Color2 Thistle = new Color2(-2572328);

    public static final Color2 Tomato = new Color2(-40121);

    public static final Color2 Turquoise = new Color2(-12525360);

    public static final Color2 Violet = new Color2(-1146130);

    public static final Color2 Wheat = new Color2(-663885);

    public static final Color2 White = new Color2(-1);

    public static final Color2 WhiteSmoke = new Color2(-657931);

    public static final Color2 Yellow = new Color2(-256);

    public static final Color2 YellowGreen = new Color2(-6632142);

    /**
     * The top byte of this value is zero, so alpha() is 0 while red, green and blue are 255. It is
     * non-zero, so isEmpty() is false, unlike Transparent.
     */
    public static final Color2 TransparentWhite = new Color2(16777215);

    /**
     * Zero is the only packed value for which isEmpty() returns true.
     */
    public static final Color2 Transparent = new Color2(0);

    // Fields
    private final int argb;

    /**
     * Creates a standard Color from a 32 bits argb value
     * @param argb value
     */
    public Color2(int argb) {
        // The int is stored as given, so it must already be in the alpha, red, green, blue byte
        // order that the accessors read.
        this.argb = argb;
    }

    /**
     * Creates a standard Color from a 8 bits to 32 bits combine rgb value
     * <br/>alpha -> argb >> 24 & 0xff<br/><br/>
     * red -> argb >> 16 & 0xff<br/><br/>
     * green -> argb >> 8 & 0xff<br/><br/>
     * blue -> argb >> 0 & 0xff<br/><br/>
     */
    public Color2(int alpha, int red, int green, int blue) {
        // Each channel is masked with 0xff before shifting, so values out of 0..255 wrap instead
        // of clamping. For example, red 300 becomes 300 & 0xff = 44, and -1 becomes 255. The
        // masking also stops a wide or negative input from spilling into the neighbouring
        // channels.
        argb = (alpha & 0xff) << 24 |
                (red & 0xff) << 16 |
                (green & 0xff) << 8 |
                (blue & 0xff) << 0;
    }

    /**
     * Keeps the red, green and blue of the given color and replaces only its alpha. A null color
     * throws NullPointerException when red() is called.
     */
    public Color2(int alpha, Color2 color) {
        this(alpha, color.red(), color.green(), color.blue());
    }

    /**
     * Builds an opaque color, with alpha fixed at 255.
     */
    public Color2(int red, int green, int blue) {
        this(255, red, green, blue);
    }

    /**
     * The right shift is arithmetic, so a negative packed value brings sign bits into the high
     * end; the & 0xff drops them. For example, Black's value shifted right by 24 gives -1, and -1
     * & 0xff = 255.
     */
    public final int alpha() {
        return argb >> 24 & 0xff;
    }

    /**
     * The shift moves the red byte to the bottom, and the mask removes alpha and any sign bits
     * above it.
     */
    public final int red() {
        return argb >> 16 & 0xff;
    }

    public final int green() {
        return argb >> 8 & 0xff;
    }

    public final int blue() {
        return argb >> 0 & 0xff;
    }

    /**
     * Tests the whole packed value, so only all-zero ARGB counts as empty. A color with alpha 0
     * but non-zero RGB is not empty.
     */
    public final boolean isEmpty() {
        return argb == 0;
    }

    /**
     * Returns the raw packed int, which is negative whenever alpha is 128 or more.
     */
    public final int toArgb() {
        return argb;
    }

    /**
     * Uses the packed value itself, so it stays consistent with equals: equal colors always share
     * an argb and therefore a hash code.
     */
    @Override
    public int hashCode() {
        return argb;
    }

    @Override
    public boolean equals(Object objValue) {
        // When asType yields null, as it does for a null argument, the result is false.
        Color2 objInstance = TypeHelper.<Color2>asType(objValue, Color2.class);
        if (objInstance == null) {
            return false;
        }
        return areEqual(this, objInstance);
    }

    /**
     * Checks the same-reference case first, so two nulls or the same instance give true. After
     * that a null on either side gives false, and otherwise only the packed ints are compared.
     */
    public static boolean areEqual(Color2 color1, Color2 color2) {
        if (ObjectHelper.areSame(color1, color2)) {
            return true;
        }
        if (ObjectHelper.areSame((Object) null, color1)) {
            return false;
        }
        if (ObjectHelper.areSame((Object) null, color2)) {
            return false;
        }
        return color1.argb == color2.argb;
    }

    /**
     * Operator-style helper that delegates to areEqual, so its null handling is the same.
     */
    public static boolean opEquality(Color2 c1, Color2 c2) {
        return areEqual(c1, c2);
    }

    /**
     * The exact negation of areEqual, so two nulls are not unequal.
     */
    public static boolean opInequality(Color2 c1, Color2 c2) {
        return !areEqual(c1, c2);
    }
}
