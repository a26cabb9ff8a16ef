/*
 * Holds a color as one packed ARGB int plus an empty flag, so the empty color and transparent
 * black share the bits 0 yet stay unequal. The no-argument constructor and fromColor(null) give
 * the empty color; every other constructor and factory builds a non-empty one, and checkByte
 * range-checks channel arguments. The fields are final, and equals, hashCode and the many static
 * equality aliases all compare the same two fields.
 */
package com.belvovio.editor.internal.support.internal;

/**
 * An ARGB color value with .NET Color semantics: channels 0..255, an "empty" color distinct from
 * every real color (transparent black included), value equality on both.
 */
public final class ColorValue2 {
    /**
     * Flagged empty with ARGB 0, so it differs from fromArgb(0), transparent black, under equals;
     * EMPTY_COLOR, AUTO and DEFAULT are this same instance.
     */
    public static final ColorValue2 EMPTY = new ColorValue2(0, true);
    public static final ColorValue2 EMPTY_COLOR = EMPTY;
    /** The automatic color of the word-processing model (no explicit color): the empty color. */
    public static final ColorValue2 AUTO = EMPTY;
    /** The default value of a colour (no colour set), as DateValue.DEFAULT is its MIN_VALUE: the empty color. */
    public static final ColorValue2 DEFAULT = EMPTY;
    /**
     * Transparent white: alpha 0 and RGB all 255, a real color and so not equal to EMPTY.
     */
    public static final ColorValue2 TRANSPARENT = new ColorValue2(0x00FFFFFF);
    /**
     * Hex literals with alpha FF are negative ints in Java; the getters below shift and mask so
     * the channels still read 0..255.
     */
    public static final ColorValue2 BLACK = new ColorValue2(0xFF000000);
    public static final ColorValue2 WHITE = new ColorValue2(0xFFFFFFFF);
    public static final ColorValue2 RED = new ColorValue2(0xFFFF0000);
    public static final ColorValue2 GREEN = new ColorValue2(0xFF008000);
    public static final ColorValue2 BLUE = new ColorValue2(0xFF0000FF);
    public static final ColorValue2 YELLOW = new ColorValue2(0xFFFFFF00);
    public static final ColorValue2 MAGENTA = new ColorValue2(0xFFFF00FF);
    public static final ColorValue2 FUCHSIA = MAGENTA;
    public static final ColorValue2 CYAN = new ColorValue2(0xFF00FFFF);
    public static final ColorValue2 AQUA = CYAN;
    public static final ColorValue2 LIME = new ColorValue2(0xFF00FF00);
    public static final ColorValue2 MAROON = new ColorValue2(0xFF800000);
    public static final ColorValue2 NAVY = new ColorValue2(0xFF000080);
    public static final ColorValue2 OLIVE = new ColorValue2(0xFF808000);
    public static final ColorValue2 PURPLE = new ColorValue2(0xFF800080);
    public static final ColorValue2 TEAL = new ColorValue2(0xFF008080);
    public static final ColorValue2 GRAY = new ColorValue2(0xFF808080);
    public static final ColorValue2 SILVER = new ColorValue2(0xFFC0C0C0);

    private final int argb;
    private final boolean empty;

    /**
     * The empty color.
     */
    public ColorValue2() {
        this(0, true);
    }

    public ColorValue2(int argb) {
        // Any int is taken as is, with no channel check, since every 32-bit value is a valid ARGB.
        this(argb, false);
    }

    public ColorValue2(int red, int green, int blue) {
        this(255, red, green, blue);
    }

    public ColorValue2(int alpha, int red, int green, int blue) {
        // Each channel is checked before it is shifted, so no value can spill into its neighbour;
        // e.g. alpha 128, red 255, green 0 and blue 0 pack to 0x80FF0000.
        this(checkByte(alpha, "alpha") << 24 | checkByte(red, "red") << 16 | checkByte(green, "green") << 8
                | checkByte(blue, "blue"), false);
    }

    /**
     * The color of baseColor with another alpha.
     */
    public ColorValue2(int alpha, ColorValue2 baseColor) {
        // Keeps only the low 24 RGB bits of baseColor and puts the checked alpha above them; the
        // result is never empty, so an empty baseColor gives black at that alpha.
        this(checkByte(alpha, "alpha") << 24 | baseColor.argb & 0x00FFFFFF, false);
    }

    private ColorValue2(int argb, boolean empty) {
        this.argb = argb;
        this.empty = empty;
    }

    public static ColorValue2 fromArgb(int argb) {
        return new ColorValue2(argb);
    }

    public static ColorValue2 fromArgb(int alpha, int red, int green, int blue) {
        return new ColorValue2(alpha, red, green, blue);
    }

    public static ColorValue2 fromArgb(int alpha, ColorValue2 baseColor) {
        return new ColorValue2(alpha, baseColor);
    }

    public static ColorValue2 fromRgb(int red, int green, int blue) {
        return new ColorValue2(red, green, blue);
    }

    public static ColorValue2 of(int red, int green, int blue) {
        return new ColorValue2(red, green, blue);
    }

    /**
     * The value of a java.awt.Color (null gives the empty color).
     */
    public static ColorValue2 fromColor(java.awt.Color color) {
        // getRGB of an awt Color carries its alpha in the top byte, so the alpha survives the
        // conversion.
        return color == null ? EMPTY : new ColorValue2(color.getRGB());
    }

    public static ColorValue2 fromAwt(java.awt.Color color) {
        return fromColor(color);
    }

    public static ColorValue2 fromAwtColor(java.awt.Color color) {
        return fromColor(color);
    }

    public java.awt.Color toColor() {
        // The empty color becomes transparent black, since only the ARGB bits are passed on and
        // the flag is dropped.
        return new java.awt.Color(argb, true);
    }

    public int getAlpha() {
        // Unsigned shift: 0xFF000000 >>> 24 is 255, where a signed shift would give -1.
        return argb >>> 24;
    }

    public int getRed() {
        // The mask drops the sign-extended high bits and the alpha; e.g. 0x80FF0000 gives red 255.
        return argb >> 16 & 0xFF;
    }

    public int getGreen() {
        return argb >> 8 & 0xFF;
    }

    public int getBlue() {
        return argb & 0xFF;
    }

    public int getA() {
        return getAlpha();
    }

    public int getR() {
        return getRed();
    }

    public int getG() {
        return getGreen();
    }

    public int getB() {
        return getBlue();
    }

    public int toArgb() {
        return argb;
    }

    public int toInt() {
        return argb;
    }

    /**
     * True only for the empty color; a transparent color built from channels is never empty.
     */
    public boolean isEmpty() {
        return empty;
    }

    /** The value itself: a ColorValue2 never changes, so it can stand for its own copy. */
    public ColorValue2 copy() {
        return this;
    }

    /**
     * Color equality (.NET op_Equality): same ARGB and both empty or both not; null equals null only.
     */
    public static boolean op_Equality(ColorValue2 left, ColorValue2 right) {
        // The reference check covers both being null; after it a null left is unequal, and a null
        // right fails the instanceof check in equals.
        if (left == right) {
            return true;
        }
        return left != null && left.equals(right);
    }

    public static boolean op_Inequality(ColorValue2 left, ColorValue2 right) {
        return !op_Equality(left, right);
    }

    // The same equality under the names the callers use.
    public static boolean areEqual(ColorValue2 left, ColorValue2 right) {
        return op_Equality(left, right);
    }

    public static boolean equals(ColorValue2 left, ColorValue2 right) {
        return op_Equality(left, right);
    }

    public static boolean isEqual(ColorValue2 left, ColorValue2 right) {
        return op_Equality(left, right);
    }

    public static boolean sameAs(ColorValue2 left, ColorValue2 right) {
        return op_Equality(left, right);
    }

    public static boolean sameColor(ColorValue2 left, ColorValue2 right) {
        return op_Equality(left, right);
    }

    public static boolean isSameColor(ColorValue2 left, ColorValue2 right) {
        return op_Equality(left, right);
    }

    public static boolean equalsValue(ColorValue2 left, ColorValue2 right) {
        return op_Equality(left, right);
    }

    public static boolean equalColors(ColorValue2 left, ColorValue2 right) {
        return op_Equality(left, right);
    }

    public static boolean matchesColor(ColorValue2 left, ColorValue2 right) {
        return op_Equality(left, right);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ColorValue2)) {
            return false;
        }
        ColorValue2 that = (ColorValue2) obj;
        // Both the bits and the flag must match, which keeps EMPTY apart from transparent black.
        return argb == that.argb && empty == that.empty;
    }

    @Override
    public int hashCode() {
        // Empty colors hash to 0, as fromArgb(0) also does; the two are unequal yet share a hash,
        // which hashing permits since equal objects still hash alike.
        return empty ? 0 : argb;
    }

    @Override
    public String toString() {
        return empty ? "Color [Empty]"
                : "Color [A=" + getAlpha() + ", R=" + getRed() + ", G=" + getGreen() + ", B=" + getBlue() + "]";
    }

    private static int checkByte(int value, String name) {
        // Rejects anything outside 0..255 with a message naming both the value and the parameter.
        if (value < 0 || value > 255) {
            throw new IllegalArgumentException("Value of '" + value + "' is not valid for '" + name
                    + "'. '" + name + "' should be greater than or equal to 0 and less than or equal to 255.");
        }
        return value;
    }
}
