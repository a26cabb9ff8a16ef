package com.belvovio.editor.internal.c.a.c;

import java.util.Arrays;
import java.util.Comparator;

/**
 * A System.Drawing-style color in three kinds. The base class is the empty color: it has ARGB 0,
 * no name, and reports isEmpty(). ArgbColor2 holds a raw 32-bit ARGB value. NamedColor points into
 * the known-color tables by index. The known-color instances are shared through colorCache, so
 * callers should compare with equals() rather than ==, since copy() and fromArgb() create new
 * instances.
 */
public class Color implements Cloneable {

    /**
     * Three things are bound to this array. KnownColor.index() must give each name's position
     * here. argbValues must hold that color's value at the same position. fromName()
     * binary-searches it, so it must stay sorted case-insensitively. Adding, removing or
     * reordering a name means updating argbValues and KnownColor in the same way.
     */
    private static final String[] colorNames =
            {
                    "ActiveBorder", "ActiveCaption", "ActiveCaptionText", "AliceBlue", "AntiqueWhite", "AppWorkspace",
                    "Aqua", "Aquamarine", "Azure", "Beige", "Bisque", "Black", "BlanchedAlmond", "Blue", "BlueViolet",
                    "Brown", "BurlyWood", "CadetBlue", "Chartreuse", "Chocolate", "Control", "ControlDark",
                    "ControlDarkDark", "ControlLight", "ControlLightLight", "ControlText", "Coral", "CornflowerBlue",
                    "Cornsilk", "Crimson", "Cyan", "DarkBlue", "DarkCyan", "DarkGoldenrod", "DarkGray", "DarkGreen",
                    "DarkKhaki", "DarkMagenta", "DarkOliveGreen", "DarkOrange", "DarkOrchid", "DarkRed", "DarkSalmon",
                    "DarkSeaGreen", "DarkSlateBlue", "DarkSlateGray", "DarkTurquoise", "DarkViolet", "DeepPink",
                    "DeepSkyBlue", "Desktop", "DimGray", "DodgerBlue", "Firebrick", "FloralWhite", "ForestGreen",
                    "Fuchsia", "Gainsboro", "GhostWhite", "Gold", "Goldenrod", "Gray", "GrayText", "Green", "GreenYellow",
                    "Highlight", "HighlightText", "Honeydew", "HotPink", "HotTrack", "InactiveBorder", "InactiveCaption",
                    "InactiveCaptionText", "IndianRed", "Indigo", "Info", "InfoText", "Ivory", "Khaki", "Lavender",
                    "LavenderBlush", "LawnGreen", "LemonChiffon", "LightBlue", "LightCoral", "LightCyan",
                    "LightGoldenrodYellow", "LightGray", "LightGreen", "LightPink", "LightSalmon", "LightSeaGreen",
                    "LightSkyBlue", "LightSlateGray", "LightSteelBlue", "LightYellow", "Lime", "LimeGreen", "Linen",
                    "Magenta", "Maroon", "MediumAquamarine", "MediumBlue", "MediumOrchid", "MediumPurple",
                    "MediumSeaGreen", "MediumSlateBlue", "MediumSpringGreen", "MediumTurquoise", "MediumVioletRed",
                    "Menu", "MenuText", "MidnightBlue", "MintCream", "MistyRose", "Moccasin", "NavajoWhite", "Navy",
                    "None", "OldLace", "Olive", "OliveDrab", "Orange", "OrangeRed", "Orchid", "PaleGoldenrod",
                    "PaleGreen", "PaleTurquoise", "PaleVioletRed", "PapayaWhip", "PeachPuff", "Peru", "Pink", "Plum",
                    "PowderBlue", "Purple", "Red", "RosyBrown", "RoyalBlue", "SaddleBrown", "Salmon", "SandyBrown",
                    "ScrollBar", "SeaGreen", "SeaShell", "Sienna", "Silver", "SkyBlue", "SlateBlue", "SlateGray",
                    "Snow", "SpringGreen", "SteelBlue", "Tan", "Teal", "Thistle", "Tomato", "Transparent", "Turquoise",
                    "Violet", "Wheat", "White", "WhiteSmoke", "Window", "WindowFrame", "WindowText", "Yellow",
                    "YellowGreen"
            };

    /**
     * Parallel to colorNames: entry i is the ARGB value of colorNames[i], and both arrays must
     * keep the same length. The array reference is final but its elements are not. The static
     * block below replaces the system-color entries with the platform's values at class load. That
     * means NamedColor.toArgb() for those names reflects the host, not this literal.
     */
    private static final int[] argbValues =
            {
                    -2830136, -16112534, -1, -984833, -332841, -8355712, -16711681, -8388652, -983041, -657956, -6972,
                    -16777216, -5171, -16776961, -7722014, -5952982, -2180985, -10510688, -8388864, -2987746, -2830136,
                    -8355712, -12566464, -2830136, -1, -16777216, -32944, -10185235, -1828, -2354116, -16711681,
                    -16777077, -16741493, -4684277, -5658199, -16751616, -4343957, -7667573, -11179217, -29696,
                    -6737204, -7667712, -1468806, -7357301, -12042869, -13676721, -16724271, -7077677, -60269, -16728065,
                    -12947803, -9868951, -14774017, -5103070, -1296, -14513374, -65281, -2302756, -460545, -10496,
                    -2448096, -8355712, -8355712, -16744448, -5374161, -16112534, -1, -983056, -38476, -16776961,
                    -2830136, -8355712, -2830136, -3318692, -11861886, -31, -16777216, -16, -989556, -1644806, -3851,
                    -8586240, -1331, -5383962, -1015680, -2031617, -329006, -2894893, -7278960, -18751, -24454,
                    -14634326, -7876870, -8943463, -5192482, -32, -16711936, -13447886, -331546, -65281, -8388608,
                    -10039894, -16777011, -4565549, -7114533, -12799119, -8689426, -16713062, -12004916, -3730043,
                    -2830136, -16777216, -15132304, -655366, -6943, -6987, -8531, -16777088, 0, -133658, -8355840,
                    -9728477, -23296, -47872, -2461482, -1120086, -6751336, -5247250, -2396013, -4139, -9543, -3308225,
                    -16181, -2252579, -5185306, -8388480, -65536, -4419697, -12490271, -7650029, -360334, -744352,
                    -2830136, -13726889, -2578, -6270419, -4144960, -7876885, -9807155, -9404272, -1286, -16711809,
                    -12156236, -2968436, -16744320, -2572328, -40121, 16777215, -12525360, -1146130, -663885, -1,
                    -657931, -1, -16777216, -16777216, -256, -6632142
            };

    /**
     * Used only by fromName(). It makes the lookup case-insensitive, so "black", "BLACK" and
     * "Black" all resolve to the same entry. This only works while colorNames is sorted under the
     * same ordering.
     */
    private static final CaseInsensitiveComparator nameComparator = new CaseInsensitiveComparator();

    /**
     * One slot per known color, indexed like colorNames. A slot is filled either eagerly in the
     * static block or on first request by the getters, fromKnownColor() and fromName(). Once
     * filled it is never replaced, so repeated requests return the same instance. This field must
     * be declared after colorNames, because its length is read during static initialization.
     */
    private static final Color[] colorCache = new Color[colorNames.length];

    static {
        // The None slot holds a plain base-class Color, not a NamedColor. So getEmpty(),
        // fromKnownColor(None), fromName("None") and failed name lookups all return the empty
        // color, whose toArgb() is 0 and whose getName() is null.
        colorCache[KnownColor.None.index()] = new Color();
        // These common colors are created eagerly. Their getters (getBlack, getWhite, getRed,
        // getGreen, getBlue, getYellow) read the slot without a null check and depend on this
        // block having filled it.
        colorCache[KnownColor.Black.index()] = new NamedColor(KnownColor.Black.index());
        colorCache[KnownColor.White.index()] = new NamedColor(KnownColor.White.index());
        colorCache[KnownColor.Red.index()] = new NamedColor(KnownColor.Red.index());
        colorCache[KnownColor.Green.index()] = new NamedColor(KnownColor.Green.index());
        colorCache[KnownColor.Blue.index()] = new NamedColor(KnownColor.Blue.index());
        colorCache[KnownColor.Yellow.index()] = new NamedColor(KnownColor.Yellow.index());

        // ----------- Fill java Color values for system colors.
        // ScrollBar
        int idx = KnownColor.ScrollBar.index();
        // Each system color has its table value replaced with the value from java.awt.SystemColor
        // before the NamedColor for it is cached. toArgb() reads argbValues on every call, so the
        // order within a pair is not strictly required. But both steps must run here, in the
        // static block, so that no caller sees the literal value first.
        argbValues[idx] = java.awt.SystemColor.scrollbar.getRGB();
        colorCache[idx] = new NamedColor(idx);
        // Desktop
        idx = KnownColor.Desktop.index();
        argbValues[idx] = java.awt.SystemColor.desktop.getRGB();
        colorCache[idx] = new NamedColor(idx);
        // ActiveCaption
        idx = KnownColor.ActiveCaption.index();
        argbValues[idx] = java.awt.SystemColor.activeCaption.getRGB();
        colorCache[idx] = new NamedColor(idx);
        // InactiveCaption
        idx = KnownColor.InactiveCaption.index();
        argbValues[idx] = java.awt.SystemColor.inactiveCaption.getRGB();
        colorCache[idx] = new NamedColor(idx);
        // Menu
        idx = KnownColor.Menu.index();
        argbValues[idx] = java.awt.SystemColor.menu.getRGB();
        colorCache[idx] = new NamedColor(idx);
        // Window
        idx = KnownColor.Window.index();
        argbValues[idx] = java.awt.SystemColor.window.getRGB();
        colorCache[idx] = new NamedColor(idx);
        // MenuText
        idx = KnownColor.MenuText.index();
        argbValues[idx] = java.awt.SystemColor.menuText.getRGB();
        colorCache[idx] = new NamedColor(idx);
        // WindowText
        idx = KnownColor.WindowText.index();
        argbValues[idx] = java.awt.SystemColor.windowText.getRGB();
        colorCache[idx] = new NamedColor(idx);
        // ActiveCaptionText
        idx = KnownColor.ActiveCaptionText.index();
        argbValues[idx] = java.awt.SystemColor.activeCaptionText.getRGB();
        colorCache[idx] = new NamedColor(idx);
        // Control
        idx = KnownColor.Control.index();
        argbValues[idx] = java.awt.SystemColor.control.getRGB();
        colorCache[idx] = new NamedColor(idx);
        // ControlText
        idx = KnownColor.ControlText.index();
        argbValues[idx] = java.awt.SystemColor.controlText.getRGB();
        colorCache[idx] = new NamedColor(idx);
        // InactiveCaptionText
        idx = KnownColor.InactiveCaptionText.index();
        argbValues[idx] = java.awt.SystemColor.inactiveCaptionText.getRGB();
        colorCache[idx] = new NamedColor(idx);
        // Info
        idx = KnownColor.Info.index();
        argbValues[idx] = java.awt.SystemColor.info.getRGB();
        colorCache[idx] = new NamedColor(idx);
        // InfoText
        idx = KnownColor.InfoText.index();
        argbValues[idx] = java.awt.SystemColor.infoText.getRGB();
        colorCache[idx] = new NamedColor(idx);
    }

    /** The shared empty and white colors, as fields for the callers that read them so. */
    public static final Color EMPTY = getEmpty();
    public static final Color Empty = EMPTY;
    public static final Color WHITE = getWhite();

    /**
     * The port's struct copy: the same as copy(), which each kind of color overrides.
     */
    public Color Clone() {
        return copy();
    }

    /**
     * Return copy of current color.
     */
    public Color copy() {
        // Returns a new base-class instance, not this one. It is still equal to getEmpty(),
        // because equality for the base class only asks whether the other color is empty.
        return new Color();
    }

    /**
     * The same as copy(), the name the chart code calls.
     */
    public final Color copyColor() {
        return copy();
    }

    @Override
    public boolean equals(Object other) {
        // The base-class rule is that every empty color is equal to every other empty color.
        // Subclasses override isEmpty() to return false, so a non-empty color never equals the
        // empty one from this side.
        if (other == null) {
            return false;
        } else if (other == this) {
            return true;
        } else if (other instanceof Color) {
            // The result rests on the other object's isEmpty(), not on its class. Any Color
            // subclass that reported empty would compare equal here.
            return ((Color) other).isEmpty();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Every empty color hashes to 0. That is consistent with equals() above, where all empty
        // colors are equal.
        return 0;
    }

    @Override
    public String toString() {
        return "Empty color";
    }

    /**
     * Gets the alpha component of current Color
     *
     * @return the alpha component.
     */
    public final byte getA() {
        // The value is shifted and masked, then cast to byte, so components of 128 and above come
        // back negative. For Black, 0xFF000000 (-16777216): (argb >> 24) & 0xFF is 0xFF, and the
        // returned byte is -1. Callers mask with & 0xFF to get back 0..255.
        return (byte) (((toArgb() >> 24) & 0xFF));
    }

    /**
     * Gets the red component of current Color
     *
     * @return the red component.
     */
    public final byte getR() {
        // Red is bits 16..23 of toArgb(). For 0xFF010203 this yields 0x01. The same signed-byte
        // rule as getA() applies.
        return (byte) (((toArgb() >> 16) & 0xFF));
    }

    /**
     * Gets the green component of current Color.
     *
     * @return the green component.
     */
    public final byte getG() {
        return (byte) (((toArgb() >> 8) & 0xFF));
    }

    /**
     * Gets the blue component of current Color.
     *
     * @return the blue component.
     */
    public final byte getB() {
        return (byte) (toArgb() & 0xFF);
    }

    /**
     * Gets the alpha component of current Color as 0..255.
     */
    public final int getAlpha() {
        return getA() & 0xFF;
    }

    /**
     * Gets the brightness of current Color: the mean of its largest and smallest
     * red, green and blue components, scaled to the range 0..1.
     *
     * @return the brightness.
     */
    public float getBrightness() {
        // Each component is masked with & 0xFF first; without that, a component of 200 would take
        // part as -56. Dividing by 510 (2 × 255) maps the sum of max and min to 0..1. For r=255,
        // g=128, b=0 the result is (255 + 0) / 510 = 0.5. For gray 0x80 it is (128 + 128) / 510 ≈
        // 0.502. The empty color gives 0.
        int min = Math.min(getR() & 0xFF, Math.min(getG() & 0xFF, getB() & 0xFF));
        return (Math.max(getR() & 0xFF, Math.max(getG() & 0xFF, getB() & 0xFF)) + min) / 510.0F;
    }

    /**
     * A non-empty color backed by one int. The field is final and there are no setters, so an
     * instance never changes after construction. fromArgb() does not cache these, so each call
     * creates a new object.
     */
    private static class ArgbColor2 extends Color {

        final int argb;

        ArgbColor2(int argb) {
            this.argb = argb;
        }

        @Override
        public Color copy() {
            return new ArgbColor2(argb);
        }

        @Override
        public int hashCode() {
            // The hash is the stored int itself. For NamedColor that stored int is the table index
            // rather than the ARGB value.
            return argb;
        }

        @Override
        public boolean equals(Object other) {
            if (other == null) {
                return false;
            } else if (other == this) {
                return true;
            } else if (other instanceof ArgbColor2) {
                // Only the low 24 bits, RGB, are compared, so alpha is ignored. For example,
                // 0x00FFFFFF and 0xFFFFFFFF compare equal. The values come from toArgb(), so a
                // NamedColor is compared by its table value, not by its index. The empty base
                // color is never equal here, because it is not an ArgbColor2.
                return (((ArgbColor2) other).toArgb() & 0xFFFFFF) == (this.toArgb() & 0xFFFFFF);
            } else {
                return false;
            }
        }

        @Override
        public boolean isEmpty() {
            // Any color built from an int is non-empty, even when that int is 0. This keeps
            // fromArgb(0) distinct from getEmpty() under the base-class equals().
            return false;
        }

        @Override
        public int toArgb() {
            return argb;
        }

        @Override
        public String toString() {
            // Integer.toHexString prints the unsigned form without leading zeros. 0xFF010203
            // prints as "ff010203", and 0x000000FF prints as "ff".
            return "Argb color: " + Integer.toHexString(argb);
        }
    }

    /**
     * Reuses the inherited argb field to hold an index into colorNames and argbValues, not an ARGB
     * value. Any inherited code that reads the field directly, rather than through toArgb(),
     * therefore sees the index.
     */
    private static class NamedColor extends ArgbColor2 {
        NamedColor(int knownColorIndex) {
            // The index must be a valid position in colorNames. An index outside it passes here
            // and only fails later, in getName(), toArgb() or toString(), with
            // ArrayIndexOutOfBoundsException.
            super(knownColorIndex);
        }

        @Override
        public Color copy() {
            // Passes the index on, because argb holds the index in this class. The copy is a new
            // instance that is not placed in colorCache.
            return new NamedColor(argb);
        }

        @Override
        public String getName() {
            return colorNames[argb];
        }

        @Override
        public int toArgb() {
            // The value is looked up on every call rather than stored. For system colors this
            // yields the value the static block read from java.awt.SystemColor.
            return argbValues[argb];
        }

        @Override
        public String toString() {
            // For example, Red prints as "Red: ffff0000". Transparent has no alpha bits set, so it
            // prints as "Transparent: ffffff" because leading zeros are dropped.
            return colorNames[argb] + ": " + Integer.toHexString(argbValues[argb]);
        }

    }

    // <editor-fold desc="Create Colors">

    /**
     * Gets empty color which specifies to not be color.
     *
     * @return the empty color.
     */
    public static Color getEmpty() {
        // The None slot is always filled by the static block, so this never returns null.
        return colorCache[KnownColor.None.index()];
    }

    /**
     * Determines whether this {@link Color} is the empty color.
     *
     * @return true if this {@link Color} is the empty color; otherwise, false.
     */
    public boolean isEmpty() {
        // Only the base class answers true; ArgbColor2 and NamedColor override this to false.
        return true;
    }

    /**
     * Gets the name of this color.
     *
     * @return the name of this color.
     */
    public String getName() {
        // Only NamedColor overrides this. Both the empty color and colors from fromArgb() report
        // null.
        return null;
    }

    /**
     * Converts this Color to ARGB int value.
     *
     * @return the ARGB value of this Color.
     */
    public int toArgb() {
        // The empty color's ARGB value is 0, so getA(), getR(), getG() and getB() all return 0 for
        // it.
        return 0;
    }

    /**
     * Converts the current color to an {@link java.awt.Color AwtColor}.
     *
     * @return the java color.
     */
    public java.awt.Color toAwtColor() {
        // Each signed byte is masked back to 0..255 before it reaches the java.awt.Color
        // constructor, which rejects values outside that range. The empty color converts to fully
        // transparent black (0, 0, 0, 0).
        return new java.awt.Color(getR() & 0xFF, getG() & 0xFF, getB() & 0xFF, getA() & 0xFF);
    }

    /**
     * The native form of this color, the same as {@link #toAwtColor()}.
     */
    public java.awt.Color getNativeObject() {
        return toAwtColor();
    }

    /**
     * Creates a Color from the specified 32-bit ARGB value.
     *
     * @param argb a 32-bit value that specifies the alpha, red, green, and blue
     *             components of the new Color.
     */
    public static Color fromArgb(int argb) {
        // Any int is accepted and nothing is checked, because all 32 bits are meaningful. The
        // result is a new, uncached instance that is never empty.
        return new ArgbColor2(argb);
    }

    /**
     * Creates a Color from the specified rgb values.
     *
     * @param red   red component
     * @param green green component
     * @param blue  blue component
     * @return the color
     */
    public static Color fromArgb(int red, int green, int blue) {
        // Alpha is fixed at 255, so the color is opaque. Red, green and blue are still
        // range-checked by the four-argument overload.
        return fromArgb(255, red, green, blue);
    }

    /**
     * Creates a Color from the specified argb values.
     *
     * @param alpha alpha component
     * @param red   red component
     * @param green green component
     * @param blue  blue component
     * @return the color
     */
    public static Color fromArgb(int alpha, int red, int green, int blue) {
        // The range check must run before the shifts below. An out-of-range component, such as red
        // = 256, would otherwise spill into the next field and silently produce a different color.
        validateArgb(alpha, red, green, blue);
        // Each component is known to be in 0..255, so adding the shifted values gives the same
        // result as OR-ing them. For alpha=255, r=1, g=2, b=3 the result is 0xFF010203, which is
        // negative as an int because the top bit is set.
        return new ArgbColor2((alpha << 24) + (red << 16) + (green << 8) + blue);
    }

    /**
     * Creates a Color from the specified alpha component and the red, green, and blue values of the given color.
     *
     * @param alpha alpha component
     * @param color color
     * @return the color
     */
    public static Color withAlpha(int alpha, Color color) {
        // getR(), getG() and getB() return signed bytes. They are masked back to 0..255 so the
        // range check in fromArgb accepts components of 128 and above. Only alpha can be out of
        // range here, and it is reported as 'alpha'. A null color throws NullPointerException from
        // the first getter call. Passing the empty color gives black with the requested alpha.
        return Color.fromArgb(alpha, (color.getR() & 0xFF) & 0xFF, (color.getG() & 0xFF) & 0xFF,
                (color.getB() & 0xFF) & 0xFF);
    }

    /**
     * Creates a Color from a known color.
     *
     * @param knownColor the known color to create.
     * @return the Color for the specified known color.
     * @see KnownColor
     */
    public static Color fromKnownColor(KnownColor knownColor) {
        // A null knownColor throws NullPointerException from index(). The returned instance is the
        // same one the matching getter and fromName() return, because all three share the
        // colorCache slot.
        if (colorCache[knownColor.index()] != null) {
            return colorCache[knownColor.index()];
        } else {
            Color res = new NamedColor(knownColor.index());
            colorCache[knownColor.index()] = res;
            return res;
        }
    }

    /**
     * Creates a Color from the name of a color.
     *
     * @param name the name of the color
     * @return the Color with the specified color name, or the empty color if the name is unknown.
     */
    public static Color fromName(String name) {
        // The search covers the whole array and uses the same case-insensitive ordering that
        // colorNames is sorted by. A non-negative result is the index of the match. A null name
        // reaches compareToIgnoreCase and throws NullPointerException. The name "None" finds the
        // slot that holds the empty color.
        int index = Arrays.binarySearch(colorNames, 0, colorNames.length, name, nameComparator);
        if (index >= 0) {
            // On a hit, the cached instance is reused, or a NamedColor is created and cached. This
            // keeps fromName("aliceblue") and getAliceBlue() on the same instance.
            if (colorCache[index] != null) {
                return colorCache[index];
            } else {
                Color res = new NamedColor(index);
                colorCache[index] = res;
                return res;
            }
        } else {
            // A miss does not throw. Callers cannot tell an unknown name from "None" except by
            // checking isEmpty() or getName() on the result.
            return colorCache[KnownColor.None.index()];
        }
    }

    /**
     * Creates an opaque Color from the specified red, green and blue values.
     */
    public static Color fromRgb(int red, int green, int blue) {
        return fromArgb(255, red, green, blue);
    }

    /**
     * Creates a Color from a {@link java.awt.Color AwtColor}, keeping its alpha.
     */
    public static Color fromJava(java.awt.Color color) {
        return fromArgb(color.getRGB());
    }

    /**
     * Converts a Color to a {@link java.awt.Color AwtColor}, as {@link #toAwtColor()}.
     */
    public static java.awt.Color toJava(Color color) {
        return color.toAwtColor();
    }

    /**
     * The == operator of the ported code: both null, or equal by {@link #equals(Object)}.
     */
    public static boolean op_Equality(Color left, Color right) {
        return left == null ? right == null : left.equals(right);
    }

    public static boolean op_Inequality(Color left, Color right) {
        return !op_Equality(left, right);
    }

    // </editor-fold>

    // <editor-fold desc="Get Known Color values">

    /**
     * Gets a system-defined color that has an ARGB value of #FFF0F8FF.
     *
     * @return a color that is a light shade of blue.
     */
    public static Color getAliceBlue() {
        // This is the lazy pattern used by every getter not filled in the static block. The first
        // call creates the NamedColor and stores it, and later calls return that same instance.
        if (colorCache[KnownColor.AliceBlue.index()] != null) {
            return colorCache[KnownColor.AliceBlue.index()];
        } else {
            Color res = new NamedColor(KnownColor.AliceBlue.index());
            colorCache[KnownColor.AliceBlue.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFAEBD7.
     *
     * @return a color that is a shade of white.
     */
    public static Color getAntiqueWhite() {
        if (colorCache[KnownColor.AntiqueWhite.index()] != null) {
            return colorCache[KnownColor.AntiqueWhite.index()];
        } else {
            Color res = new NamedColor(KnownColor.AntiqueWhite.index());
            colorCache[KnownColor.AntiqueWhite.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFF0FFFF.
     *
     * @return a color that is a light shade of blue-green.
     */
    public static Color getAzure() {
        if (colorCache[KnownColor.Azure.index()] != null) {
            return colorCache[KnownColor.Azure.index()];
        } else {
            Color res = new NamedColor(KnownColor.Azure.index());
            colorCache[KnownColor.Azure.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF7FFFD4.
     *
     * @return a color that is a shade of blue-green.
     */
    public static Color getAquamarine() {
        if (colorCache[KnownColor.Aquamarine.index()] != null) {
            return colorCache[KnownColor.Aquamarine.index()];
        } else {
            Color res = new NamedColor(KnownColor.Aquamarine.index());
            colorCache[KnownColor.Aquamarine.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF00FFFF.
     *
     * @return a color that is a combination of the
     * primary colors blue and green.
     */
    public static Color getAqua() {
        if (colorCache[KnownColor.Aqua.index()] != null) {
            // Aqua and Cyan have separate slots, so they are distinct instances with distinct
            // names even though their documented values are the same. They compare equal through
            // ArgbColor2.equals().
            return colorCache[KnownColor.Aqua.index()];
        } else {
            Color res = new NamedColor(KnownColor.Aqua.index());
            colorCache[KnownColor.Aqua.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFF5F5DC.
     *
     * @return a color that is a shade of tan.
     */
    public static Color getBeige() {
        if (colorCache[KnownColor.Beige.index()] != null) {
            return colorCache[KnownColor.Beige.index()];
        } else {
            Color res = new NamedColor(KnownColor.Beige.index());
            colorCache[KnownColor.Beige.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFFE4C4.
     *
     * @return a color that is a shade of white.
     */
    public static Color getBisque() {
        if (colorCache[KnownColor.Bisque.index()] != null) {
            return colorCache[KnownColor.Bisque.index()];
        } else {
            Color res = new NamedColor(KnownColor.Bisque.index());
            colorCache[KnownColor.Bisque.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF000000.
     *
     * @return a color whose name is Black and whose
     * ARGB value is #FF000000.
     */
    public static Color getBlack() {
        // There is no null check because the static block always fills this slot. Moving Black out
        // of that block would make this return null.
        return colorCache[KnownColor.Black.index()];
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFFEBCD.
     *
     * @return a color that is a shade of white.
     */
    public static Color getBlanchedAlmond() {
        if (colorCache[KnownColor.BlanchedAlmond.index()] != null) {
            return colorCache[KnownColor.BlanchedAlmond.index()];
        } else {
            Color res = new NamedColor(KnownColor.BlanchedAlmond.index());
            colorCache[KnownColor.BlanchedAlmond.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF0000FF.
     *
     * @return a color whose name is Blue and whose
     * ARGB value is #FF0000FF.
     */
    public static Color getBlue() {
        // There is no null check; it relies on the eager fill in the static block.
        return colorCache[KnownColor.Blue.index()];
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF8A2BE2.
     *
     * @return a color that is a shade of purple.
     */
    public static Color getBlueViolet() {
        if (colorCache[KnownColor.BlueViolet.index()] != null) {
            return colorCache[KnownColor.BlueViolet.index()];
        } else {
            Color res = new NamedColor(KnownColor.BlueViolet.index());
            colorCache[KnownColor.BlueViolet.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFA52A2A.
     *
     * @return a color that is a shade of red.
     */
    public static Color getBrown() {
        if (colorCache[KnownColor.Brown.index()] != null) {
            return colorCache[KnownColor.Brown.index()];
        } else {
            Color res = new NamedColor(KnownColor.Brown.index());
            colorCache[KnownColor.Brown.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF5F9EA0.
     *
     * @return a color that is a pale shade of blue.
     */
    public static Color getCadetBlue() {
        if (colorCache[KnownColor.CadetBlue.index()] != null) {
            return colorCache[KnownColor.CadetBlue.index()];
        } else {
            Color res = new NamedColor(KnownColor.CadetBlue.index());
            colorCache[KnownColor.CadetBlue.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFDEB887.
     *
     * @return a color that is a shade of orange.
     */
    public static Color getBurlyWood() {
        if (colorCache[KnownColor.BurlyWood.index()] != null) {
            return colorCache[KnownColor.BurlyWood.index()];
        } else {
            Color res = new NamedColor(KnownColor.BurlyWood.index());
            colorCache[KnownColor.BurlyWood.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF7FFF00.
     *
     * @return a color that is a shade of green.
     */
    public static Color getChartreuse() {
        if (colorCache[KnownColor.Chartreuse.index()] != null) {
            return colorCache[KnownColor.Chartreuse.index()];
        } else {
            Color res = new NamedColor(KnownColor.Chartreuse.index());
            colorCache[KnownColor.Chartreuse.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFD2691E.
     *
     * @return a color that is a shade of orange.
     */
    public static Color getChocolate() {
        if (colorCache[KnownColor.Chocolate.index()] != null) {
            return colorCache[KnownColor.Chocolate.index()];
        } else {
            Color res = new NamedColor(KnownColor.Chocolate.index());
            colorCache[KnownColor.Chocolate.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFF7F50.
     *
     * @return a color that is a shade of orange.
     */
    public static Color getCoral() {
        if (colorCache[KnownColor.Coral.index()] != null) {
            return colorCache[KnownColor.Coral.index()];
        } else {
            Color res = new NamedColor(KnownColor.Coral.index());
            colorCache[KnownColor.Coral.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF6495ED.
     *
     * @return a color that is a shade of blue.
     */
    public static Color getCornflowerBlue() {
        if (colorCache[KnownColor.CornflowerBlue.index()] != null) {
            return colorCache[KnownColor.CornflowerBlue.index()];
        } else {
            Color res = new NamedColor(KnownColor.CornflowerBlue.index());
            colorCache[KnownColor.CornflowerBlue.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFFF8DC.
     *
     * @return a color that is a shade of white.
     */
    public static Color getCornsilk() {
        if (colorCache[KnownColor.Cornsilk.index()] != null) {
            return colorCache[KnownColor.Cornsilk.index()];
        } else {
            Color res = new NamedColor(KnownColor.Cornsilk.index());
            colorCache[KnownColor.Cornsilk.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFDC143C.
     *
     * @return a color that is a shade of red-purple.
     */
    public static Color getCrimson() {
        if (colorCache[KnownColor.Crimson.index()] != null) {
            return colorCache[KnownColor.Crimson.index()];
        } else {
            Color res = new NamedColor(KnownColor.Crimson.index());
            colorCache[KnownColor.Crimson.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF00FFFF.
     *
     * @return a color that is an equal blend
     * of the primary colors blue and green.
     */
    public static Color getCyan() {
        // This is a separate cached instance from Aqua. getName() returns "Cyan" here.
        if (colorCache[KnownColor.Cyan.index()] != null) {
            return colorCache[KnownColor.Cyan.index()];
        } else {
            Color res = new NamedColor(KnownColor.Cyan.index());
            colorCache[KnownColor.Cyan.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF00008B.
     *
     * @return a color that is a shade of blue.
     */
    public static Color getDarkBlue() {
        if (colorCache[KnownColor.DarkBlue.index()] != null) {
            return colorCache[KnownColor.DarkBlue.index()];
        } else {
            Color res = new NamedColor(KnownColor.DarkBlue.index());
            colorCache[KnownColor.DarkBlue.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF008B8B.
     *
     * @return a color that is a shade of blue-green.
     */
    public static Color getDarkCyan() {
        if (colorCache[KnownColor.DarkCyan.index()] != null) {
            return colorCache[KnownColor.DarkCyan.index()];
        } else {
            Color res = new NamedColor(KnownColor.DarkCyan.index());
            colorCache[KnownColor.DarkCyan.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFB8860B.
     *
     * @return a color that is a shade of orange-yellow.
     */
    public static Color getDarkGoldenrod() {
        if (colorCache[KnownColor.DarkGoldenrod.index()] != null) {
            return colorCache[KnownColor.DarkGoldenrod.index()];
        } else {
            Color res = new NamedColor(KnownColor.DarkGoldenrod.index());
            colorCache[KnownColor.DarkGoldenrod.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFA9A9A9.
     *
     * @return a color that is a shade of gray.
     */
    public static Color getDarkGray() {
        if (colorCache[KnownColor.DarkGray.index()] != null) {
            return colorCache[KnownColor.DarkGray.index()];
        } else {
            Color res = new NamedColor(KnownColor.DarkGray.index());
            colorCache[KnownColor.DarkGray.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF006400.
     *
     * @return a color that is a shade of green.
     */
    public static Color getDarkGreen() {
        if (colorCache[KnownColor.DarkGreen.index()] != null) {
            return colorCache[KnownColor.DarkGreen.index()];
        } else {
            Color res = new NamedColor(KnownColor.DarkGreen.index());
            colorCache[KnownColor.DarkGreen.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFBDB76B.
     *
     * @return a color that is a shade of yellow.
     */
    public static Color getDarkKhaki() {
        if (colorCache[KnownColor.DarkKhaki.index()] != null) {
            return colorCache[KnownColor.DarkKhaki.index()];
        } else {
            Color res = new NamedColor(KnownColor.DarkKhaki.index());
            colorCache[KnownColor.DarkKhaki.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF8B008B.
     *
     * @return a color that is a shade of crimson.
     */
    public static Color getDarkMagenta() {
        if (colorCache[KnownColor.DarkMagenta.index()] != null) {
            return colorCache[KnownColor.DarkMagenta.index()];
        } else {
            Color res = new NamedColor(KnownColor.DarkMagenta.index());
            colorCache[KnownColor.DarkMagenta.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF556B2F.
     *
     * @return a color that is a very dark shade of yellow-green.
     */
    public static Color getDarkOliveGreen() {
        if (colorCache[KnownColor.DarkOliveGreen.index()] != null) {
            return colorCache[KnownColor.DarkOliveGreen.index()];
        } else {
            Color res = new NamedColor(KnownColor.DarkOliveGreen.index());
            colorCache[KnownColor.DarkOliveGreen.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFF8C00.
     *
     * @return a color that is a shade of orange.
     */
    public static Color getDarkOrange() {
        if (colorCache[KnownColor.DarkOrange.index()] != null) {
            return colorCache[KnownColor.DarkOrange.index()];
        } else {
            Color res = new NamedColor(KnownColor.DarkOrange.index());
            colorCache[KnownColor.DarkOrange.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF9932CC.
     *
     * @return a color that is a shade of purple.
     */
    public static Color getDarkOrchid() {
        if (colorCache[KnownColor.DarkOrchid.index()] != null) {
            return colorCache[KnownColor.DarkOrchid.index()];
        } else {
            Color res = new NamedColor(KnownColor.DarkOrchid.index());
            colorCache[KnownColor.DarkOrchid.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF8B0000.
     *
     * @return a color that is a shade of red.
     */
    public static Color getDarkRed() {
        if (colorCache[KnownColor.DarkRed.index()] != null) {
            return colorCache[KnownColor.DarkRed.index()];
        } else {
            Color res = new NamedColor(KnownColor.DarkRed.index());
            colorCache[KnownColor.DarkRed.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFE9967A.
     *
     * @return a color that is a shade pink-orange.
     */
    public static Color getDarkSalmon() {
        if (colorCache[KnownColor.DarkSalmon.index()] != null) {
            return colorCache[KnownColor.DarkSalmon.index()];
        } else {
            Color res = new NamedColor(KnownColor.DarkSalmon.index());
            colorCache[KnownColor.DarkSalmon.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF8FBC8B.
     *
     * @return a color that is a shade of green.
     */
    public static Color getDarkSeaGreen() {
        if (colorCache[KnownColor.DarkSeaGreen.index()] != null) {
            return colorCache[KnownColor.DarkSeaGreen.index()];
        } else {
            Color res = new NamedColor(KnownColor.DarkSeaGreen.index());
            colorCache[KnownColor.DarkSeaGreen.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF483D8B.
     *
     * @return a color that is a very dark blue.
     */
    public static Color getDarkSlateBlue() {
        if (colorCache[KnownColor.DarkSlateBlue.index()] != null) {
            return colorCache[KnownColor.DarkSlateBlue.index()];
        } else {
            Color res = new NamedColor(KnownColor.DarkSlateBlue.index());
            colorCache[KnownColor.DarkSlateBlue.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF2F4F4F.
     *
     * @return a color that is a very dark
     * green-blue shade of gray.
     */
    public static Color getDarkSlateGray() {
        if (colorCache[KnownColor.DarkSlateGray.index()] != null) {
            return colorCache[KnownColor.DarkSlateGray.index()];
        } else {
            Color res = new NamedColor(KnownColor.DarkSlateGray.index());
            colorCache[KnownColor.DarkSlateGray.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF00CED1.
     *
     * @return a color that is a shade of blue-green.
     */
    public static Color getDarkTurquoise() {
        if (colorCache[KnownColor.DarkTurquoise.index()] != null) {
            return colorCache[KnownColor.DarkTurquoise.index()];
        } else {
            Color res = new NamedColor(KnownColor.DarkTurquoise.index());
            colorCache[KnownColor.DarkTurquoise.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF9400D3.
     *
     * @return a color that is a shade of purple.
     */
    public static Color getDarkViolet() {
        if (colorCache[KnownColor.DarkViolet.index()] != null) {
            return colorCache[KnownColor.DarkViolet.index()];
        } else {
            Color res = new NamedColor(KnownColor.DarkViolet.index());
            colorCache[KnownColor.DarkViolet.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFF1493.
     *
     * @return a color that is a shade of red-purple.
     */
    public static Color getDeepPink() {
        if (colorCache[KnownColor.DeepPink.index()] != null) {
            return colorCache[KnownColor.DeepPink.index()];
        } else {
            Color res = new NamedColor(KnownColor.DeepPink.index());
            colorCache[KnownColor.DeepPink.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF00BFFF.
     *
     * @return a color that is a shade of blue.
     */
    public static Color getDeepSkyBlue() {
        if (colorCache[KnownColor.DeepSkyBlue.index()] != null) {
            return colorCache[KnownColor.DeepSkyBlue.index()];
        } else {
            Color res = new NamedColor(KnownColor.DeepSkyBlue.index());
            colorCache[KnownColor.DeepSkyBlue.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF696969.
     *
     * @return a color that is a dark shade of gray.
     */
    public static Color getDimGray() {
        if (colorCache[KnownColor.DimGray.index()] != null) {
            return colorCache[KnownColor.DimGray.index()];
        } else {
            Color res = new NamedColor(KnownColor.DimGray.index());
            colorCache[KnownColor.DimGray.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF1E90FF.
     *
     * @return a color that is a shade of blue.
     */
    public static Color getDodgerBlue() {
        if (colorCache[KnownColor.DodgerBlue.index()] != null) {
            return colorCache[KnownColor.DodgerBlue.index()];
        } else {
            Color res = new NamedColor(KnownColor.DodgerBlue.index());
            colorCache[KnownColor.DodgerBlue.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFB22222.
     *
     * @return a color that is a shade of red.
     */
    public static Color getFirebrick() {
        if (colorCache[KnownColor.Firebrick.index()] != null) {
            return colorCache[KnownColor.Firebrick.index()];
        } else {
            Color res = new NamedColor(KnownColor.Firebrick.index());
            colorCache[KnownColor.Firebrick.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFFFAF0.
     *
     * @return a color that is a shade of white.
     */
    public static Color getFloralWhite() {
        if (colorCache[KnownColor.FloralWhite.index()] != null) {
            return colorCache[KnownColor.FloralWhite.index()];
        } else {
            Color res = new NamedColor(KnownColor.FloralWhite.index());
            colorCache[KnownColor.FloralWhite.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF228B22.
     *
     * @return a color that is a shade of green.
     */
    public static Color getForestGreen() {
        if (colorCache[KnownColor.ForestGreen.index()] != null) {
            return colorCache[KnownColor.ForestGreen.index()];
        } else {
            Color res = new NamedColor(KnownColor.ForestGreen.index());
            colorCache[KnownColor.ForestGreen.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFF00FF.
     *
     * @return a color that is a combination of the
     * primary colors red and blue.
     */
    public static Color getFuchsia() {
        // Fuchsia and Magenta have the same documented value but separate slots and names.
        if (colorCache[KnownColor.Fuchsia.index()] != null) {
            return colorCache[KnownColor.Fuchsia.index()];
        } else {
            Color res = new NamedColor(KnownColor.Fuchsia.index());
            colorCache[KnownColor.Fuchsia.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFDCDCDC.
     *
     * @return a color that is a shade of white.
     */
    public static Color getGainsboro() {
        if (colorCache[KnownColor.Gainsboro.index()] != null) {
            return colorCache[KnownColor.Gainsboro.index()];
        } else {
            Color res = new NamedColor(KnownColor.Gainsboro.index());
            colorCache[KnownColor.Gainsboro.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFF8F8FF.
     *
     * @return a color that is a shade of white.
     */
    public static Color getGhostWhite() {
        if (colorCache[KnownColor.GhostWhite.index()] != null) {
            return colorCache[KnownColor.GhostWhite.index()];
        } else {
            Color res = new NamedColor(KnownColor.GhostWhite.index());
            colorCache[KnownColor.GhostWhite.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFFD700.
     *
     * @return a color that is a shade of yellow.
     */
    public static Color getGold() {
        if (colorCache[KnownColor.Gold.index()] != null) {
            return colorCache[KnownColor.Gold.index()];
        } else {
            Color res = new NamedColor(KnownColor.Gold.index());
            colorCache[KnownColor.Gold.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFDAA520.
     *
     * @return a color that is a shade of yellow.
     */
    public static Color getGoldenrod() {
        if (colorCache[KnownColor.Goldenrod.index()] != null) {
            return colorCache[KnownColor.Goldenrod.index()];
        } else {
            Color res = new NamedColor(KnownColor.Goldenrod.index());
            colorCache[KnownColor.Goldenrod.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF808080.
     *
     * @return a color that is a shade of gray.
     */
    public static Color getGray() {
        if (colorCache[KnownColor.Gray.index()] != null) {
            return colorCache[KnownColor.Gray.index()];
        } else {
            Color res = new NamedColor(KnownColor.Gray.index());
            colorCache[KnownColor.Gray.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF008000.
     *
     * @return a color that is a shade of green.
     */
    public static Color getGreen() {
        // There is no null check; it relies on the eager fill in the static block. The documented
        // value is #FF008000, which differs from Lime.
        return colorCache[KnownColor.Green.index()];
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFADFF2F.
     *
     * @return a color that is a shade of yellow-green.
     */
    public static Color getGreenYellow() {
        if (colorCache[KnownColor.GreenYellow.index()] != null) {
            return colorCache[KnownColor.GreenYellow.index()];
        } else {
            Color res = new NamedColor(KnownColor.GreenYellow.index());
            colorCache[KnownColor.GreenYellow.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFF0FFF0.
     *
     * @return a color that is a shade of green.
     */
    public static Color getHoneydew() {
        if (colorCache[KnownColor.Honeydew.index()] != null) {
            return colorCache[KnownColor.Honeydew.index()];
        } else {
            Color res = new NamedColor(KnownColor.Honeydew.index());
            colorCache[KnownColor.Honeydew.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFF69B4.
     *
     * @return a color that is a shade of red-purple.
     */
    public static Color getHotPink() {
        if (colorCache[KnownColor.HotPink.index()] != null) {
            return colorCache[KnownColor.HotPink.index()];
        } else {
            Color res = new NamedColor(KnownColor.HotPink.index());
            colorCache[KnownColor.HotPink.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFCD5C5C.
     *
     * @return a color that is a shade of red.
     */
    public static Color getIndianRed() {
        if (colorCache[KnownColor.IndianRed.index()] != null) {
            return colorCache[KnownColor.IndianRed.index()];
        } else {
            Color res = new NamedColor(KnownColor.IndianRed.index());
            colorCache[KnownColor.IndianRed.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF4B0082.
     *
     * @return a color that is a shade of purple.
     */
    public static Color getIndigo() {
        if (colorCache[KnownColor.Indigo.index()] != null) {
            return colorCache[KnownColor.Indigo.index()];
        } else {
            Color res = new NamedColor(KnownColor.Indigo.index());
            colorCache[KnownColor.Indigo.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFFFFF0.
     *
     * @return a color that is a shade of white.
     */
    public static Color getIvory() {
        if (colorCache[KnownColor.Ivory.index()] != null) {
            return colorCache[KnownColor.Ivory.index()];
        } else {
            Color res = new NamedColor(KnownColor.Ivory.index());
            colorCache[KnownColor.Ivory.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFF0E68C.
     *
     * @return a color that is a shade of yellow.
     */
    public static Color getKhaki() {
        if (colorCache[KnownColor.Khaki.index()] != null) {
            return colorCache[KnownColor.Khaki.index()];
        } else {
            Color res = new NamedColor(KnownColor.Khaki.index());
            colorCache[KnownColor.Khaki.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFE6E6FA.
     *
     * @return a color that is a shade of white.
     */
    public static Color getLavender() {
        if (colorCache[KnownColor.Lavender.index()] != null) {
            return colorCache[KnownColor.Lavender.index()];
        } else {
            Color res = new NamedColor(KnownColor.Lavender.index());
            colorCache[KnownColor.Lavender.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFFF0F5.
     *
     * @return a color that is a shade of white.
     */
    public static Color getLavenderBlush() {
        if (colorCache[KnownColor.LavenderBlush.index()] != null) {
            return colorCache[KnownColor.LavenderBlush.index()];
        } else {
            Color res = new NamedColor(KnownColor.LavenderBlush.index());
            colorCache[KnownColor.LavenderBlush.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF7CFC00.
     *
     * @return a color that is a shade of green.
     */
    public static Color getLawnGreen() {
        if (colorCache[KnownColor.LawnGreen.index()] != null) {
            return colorCache[KnownColor.LawnGreen.index()];
        } else {
            Color res = new NamedColor(KnownColor.LawnGreen.index());
            colorCache[KnownColor.LawnGreen.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFFFACD.
     *
     * @return a color that is a shade of white.
     */
    public static Color getLemonChiffon() {
        if (colorCache[KnownColor.LemonChiffon.index()] != null) {
            return colorCache[KnownColor.LemonChiffon.index()];
        } else {
            Color res = new NamedColor(KnownColor.LemonChiffon.index());
            colorCache[KnownColor.LemonChiffon.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFADD8E6.
     *
     * @return a color that is a shade of blue.
     */
    public static Color getLightBlue() {
        if (colorCache[KnownColor.LightBlue.index()] != null) {
            return colorCache[KnownColor.LightBlue.index()];
        } else {
            Color res = new NamedColor(KnownColor.LightBlue.index());
            colorCache[KnownColor.LightBlue.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFF08080.
     *
     * @return a color that is a shade of red-orange.
     */
    public static Color getLightCoral() {
        if (colorCache[KnownColor.LightCoral.index()] != null) {
            return colorCache[KnownColor.LightCoral.index()];
        } else {
            Color res = new NamedColor(KnownColor.LightCoral.index());
            colorCache[KnownColor.LightCoral.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFE0FFFF.
     *
     * @return a color that is a shade of blue-green.
     */
    public static Color getLightCyan() {
        if (colorCache[KnownColor.LightCyan.index()] != null) {
            return colorCache[KnownColor.LightCyan.index()];
        } else {
            Color res = new NamedColor(KnownColor.LightCyan.index());
            colorCache[KnownColor.LightCyan.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFAFAD2.
     *
     * @return a color that is a shade of yellow.
     */
    public static Color getLightGoldenrodYellow() {
        if (colorCache[KnownColor.LightGoldenrodYellow.index()] != null) {
            return colorCache[KnownColor.LightGoldenrodYellow.index()];
        } else {
            Color res = new NamedColor(KnownColor.LightGoldenrodYellow.index());
            colorCache[KnownColor.LightGoldenrodYellow.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFD3D3D3.
     *
     * @return a color that is a light shade of gray.
     */
    public static Color getLightGray() {
        if (colorCache[KnownColor.LightGray.index()] != null) {
            return colorCache[KnownColor.LightGray.index()];
        } else {
            Color res = new NamedColor(KnownColor.LightGray.index());
            colorCache[KnownColor.LightGray.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF90EE90.
     *
     * @return a color that is a shade of green.
     */
    public static Color getLightGreen() {
        if (colorCache[KnownColor.LightGreen.index()] != null) {
            return colorCache[KnownColor.LightGreen.index()];
        } else {
            Color res = new NamedColor(KnownColor.LightGreen.index());
            colorCache[KnownColor.LightGreen.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFFB6C1.
     *
     * @return a color that is a shade of red-purple.
     */
    public static Color getLightPink() {
        if (colorCache[KnownColor.LightPink.index()] != null) {
            return colorCache[KnownColor.LightPink.index()];
        } else {
            Color res = new NamedColor(KnownColor.LightPink.index());
            colorCache[KnownColor.LightPink.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFFA07A.
     *
     * @return a color that is a shade of orange.
     */
    public static Color getLightSalmon() {
        if (colorCache[KnownColor.LightSalmon.index()] != null) {
            return colorCache[KnownColor.LightSalmon.index()];
        } else {
            Color res = new NamedColor(KnownColor.LightSalmon.index());
            colorCache[KnownColor.LightSalmon.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF20B2AA.
     *
     * @return a color that is a shade of blue-green.
     */
    public static Color getLightSeaGreen() {
        if (colorCache[KnownColor.LightSeaGreen.index()] != null) {
            return colorCache[KnownColor.LightSeaGreen.index()];
        } else {
            Color res = new NamedColor(KnownColor.LightSeaGreen.index());
            colorCache[KnownColor.LightSeaGreen.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF87CEFA.
     *
     * @return a color that is a shade of blue.
     */
    public static Color getLightSkyBlue() {
        if (colorCache[KnownColor.LightSkyBlue.index()] != null) {
            return colorCache[KnownColor.LightSkyBlue.index()];
        } else {
            Color res = new NamedColor(KnownColor.LightSkyBlue.index());
            colorCache[KnownColor.LightSkyBlue.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF778899.
     *
     * @return a color that is a slate color with a blue cast.
     */
    public static Color getLightSlateGray() {
        if (colorCache[KnownColor.LightSlateGray.index()] != null) {
            return colorCache[KnownColor.LightSlateGray.index()];
        } else {
            Color res = new NamedColor(KnownColor.LightSlateGray.index());
            colorCache[KnownColor.LightSlateGray.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFB0C4DE.
     *
     * @return a color that is a shade of blue.
     */
    public static Color getLightSteelBlue() {
        if (colorCache[KnownColor.LightSteelBlue.index()] != null) {
            return colorCache[KnownColor.LightSteelBlue.index()];
        } else {
            Color res = new NamedColor(KnownColor.LightSteelBlue.index());
            colorCache[KnownColor.LightSteelBlue.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFFFFE0.
     *
     * @return a color that is a shade of yellow.
     */
    public static Color getLightYellow() {
        if (colorCache[KnownColor.LightYellow.index()] != null) {
            return colorCache[KnownColor.LightYellow.index()];
        } else {
            Color res = new NamedColor(KnownColor.LightYellow.index());
            colorCache[KnownColor.LightYellow.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF00FF00.
     *
     * @return a color that is a shade of green.
     */
    public static Color getLime() {
        if (colorCache[KnownColor.Lime.index()] != null) {
            return colorCache[KnownColor.Lime.index()];
        } else {
            Color res = new NamedColor(KnownColor.Lime.index());
            colorCache[KnownColor.Lime.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF32CD32.
     *
     * @return a color that is a shade of green.
     */
    public static Color getLimeGreen() {
        if (colorCache[KnownColor.LimeGreen.index()] != null) {
            return colorCache[KnownColor.LimeGreen.index()];
        } else {
            Color res = new NamedColor(KnownColor.LimeGreen.index());
            colorCache[KnownColor.LimeGreen.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFAF0E6.
     *
     * @return a color that is a shade of white.
     */
    public static Color getLinen() {
        if (colorCache[KnownColor.Linen.index()] != null) {
            return colorCache[KnownColor.Linen.index()];
        } else {
            Color res = new NamedColor(KnownColor.Linen.index());
            colorCache[KnownColor.Linen.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFF00FF.
     *
     * @return a color whose name is Magenta and
     * whose ARGB value is #FFFF00FF.
     */
    public static Color getMagenta() {
        // This is a separate cached instance from Fuchsia; getName() returns "Magenta".
        if (colorCache[KnownColor.Magenta.index()] != null) {
            return colorCache[KnownColor.Magenta.index()];
        } else {
            Color res = new NamedColor(KnownColor.Magenta.index());
            colorCache[KnownColor.Magenta.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF800000.
     *
     * @return a color that is a shade of red.
     */
    public static Color getMaroon() {
        if (colorCache[KnownColor.Maroon.index()] != null) {
            return colorCache[KnownColor.Maroon.index()];
        } else {
            Color res = new NamedColor(KnownColor.Maroon.index());
            colorCache[KnownColor.Maroon.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF66CDAA.
     *
     * @return a color that is a shade of blue-green.
     */
    public static Color getMediumAquamarine() {
        if (colorCache[KnownColor.MediumAquamarine.index()] != null) {
            return colorCache[KnownColor.MediumAquamarine.index()];
        } else {
            Color res = new NamedColor(KnownColor.MediumAquamarine.index());
            colorCache[KnownColor.MediumAquamarine.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF0000CD.
     *
     * @return a color that is a shade of blue.
     */
    public static Color getMediumBlue() {
        if (colorCache[KnownColor.MediumBlue.index()] != null) {
            return colorCache[KnownColor.MediumBlue.index()];
        } else {
            Color res = new NamedColor(KnownColor.MediumBlue.index());
            colorCache[KnownColor.MediumBlue.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFBA55D3.
     *
     * @return a color that is a shade of purple.
     */
    public static Color getMediumOrchid() {
        if (colorCache[KnownColor.MediumOrchid.index()] != null) {
            return colorCache[KnownColor.MediumOrchid.index()];
        } else {
            Color res = new NamedColor(KnownColor.MediumOrchid.index());
            colorCache[KnownColor.MediumOrchid.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF9370DB.
     *
     * @return a color that is a shade of blue-purple.
     */
    public static Color getMediumPurple() {
        if (colorCache[KnownColor.MediumPurple.index()] != null) {
            return colorCache[KnownColor.MediumPurple.index()];
        } else {
            Color res = new NamedColor(KnownColor.MediumPurple.index());
            colorCache[KnownColor.MediumPurple.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF3CB371.
     *
     * @return a color that is a shade of green.
     */
    public static Color getMediumSeaGreen() {
        if (colorCache[KnownColor.MediumSeaGreen.index()] != null) {
            return colorCache[KnownColor.MediumSeaGreen.index()];
        } else {
            Color res = new NamedColor(KnownColor.MediumSeaGreen.index());
            colorCache[KnownColor.MediumSeaGreen.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF7B68EE.
     *
     * @return a color that is a shade of blue-purple.
     */
    public static Color getMediumSlateBlue() {
        if (colorCache[KnownColor.MediumSlateBlue.index()] != null) {
            return colorCache[KnownColor.MediumSlateBlue.index()];
        } else {
            Color res = new NamedColor(KnownColor.MediumSlateBlue.index());
            colorCache[KnownColor.MediumSlateBlue.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF00FA9A.
     *
     * @return a color that is a shade of green.
     */
    public static Color getMediumSpringGreen() {
        if (colorCache[KnownColor.MediumSpringGreen.index()] != null) {
            return colorCache[KnownColor.MediumSpringGreen.index()];
        } else {
            Color res = new NamedColor(KnownColor.MediumSpringGreen.index());
            colorCache[KnownColor.MediumSpringGreen.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF48D1CC.
     *
     * @return a color that is a shade of blue-green.
     */
    public static Color getMediumTurquoise() {
        if (colorCache[KnownColor.MediumTurquoise.index()] != null) {
            return colorCache[KnownColor.MediumTurquoise.index()];
        } else {
            Color res = new NamedColor(KnownColor.MediumTurquoise.index());
            colorCache[KnownColor.MediumTurquoise.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFC71585.
     *
     * @return a color that is a shade of red-purple.
     */
    public static Color getMediumVioletRed() {
        if (colorCache[KnownColor.MediumVioletRed.index()] != null) {
            return colorCache[KnownColor.MediumVioletRed.index()];
        } else {
            Color res = new NamedColor(KnownColor.MediumVioletRed.index());
            colorCache[KnownColor.MediumVioletRed.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF191970.
     *
     * @return a color that is a very dark blue.
     */
    public static Color getMidnightBlue() {
        if (colorCache[KnownColor.MidnightBlue.index()] != null) {
            return colorCache[KnownColor.MidnightBlue.index()];
        } else {
            Color res = new NamedColor(KnownColor.MidnightBlue.index());
            colorCache[KnownColor.MidnightBlue.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFF5FFFA.
     *
     * @return a color that is a shade of white.
     */
    public static Color getMintCream() {
        if (colorCache[KnownColor.MintCream.index()] != null) {
            return colorCache[KnownColor.MintCream.index()];
        } else {
            Color res = new NamedColor(KnownColor.MintCream.index());
            colorCache[KnownColor.MintCream.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFFE4E1.
     *
     * @return a color that is a shade of white.
     */
    public static Color getMistyRose() {
        if (colorCache[KnownColor.MistyRose.index()] != null) {
            return colorCache[KnownColor.MistyRose.index()];
        } else {
            Color res = new NamedColor(KnownColor.MistyRose.index());
            colorCache[KnownColor.MistyRose.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFFE4B5.
     *
     * @return a color that is a shade of white.
     */
    public static Color getMoccasin() {
        if (colorCache[KnownColor.Moccasin.index()] != null) {
            return colorCache[KnownColor.Moccasin.index()];
        } else {
            Color res = new NamedColor(KnownColor.Moccasin.index());
            colorCache[KnownColor.Moccasin.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFFDEAD.
     *
     * @return a color that is a shade of white.
     */
    public static Color getNavajoWhite() {
        if (colorCache[KnownColor.NavajoWhite.index()] != null) {
            return colorCache[KnownColor.NavajoWhite.index()];
        } else {
            Color res = new NamedColor(KnownColor.NavajoWhite.index());
            colorCache[KnownColor.NavajoWhite.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF000080.
     *
     * @return a color that is a very dark blue.
     */
    public static Color getNavy() {
        if (colorCache[KnownColor.Navy.index()] != null) {
            return colorCache[KnownColor.Navy.index()];
        } else {
            Color res = new NamedColor(KnownColor.Navy.index());
            colorCache[KnownColor.Navy.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFDF5E6.
     *
     * @return a color that is a shade of white.
     */
    public static Color getOldLace() {
        if (colorCache[KnownColor.OldLace.index()] != null) {
            return colorCache[KnownColor.OldLace.index()];
        } else {
            Color res = new NamedColor(KnownColor.OldLace.index());
            colorCache[KnownColor.OldLace.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF808000.
     *
     * @return a color that is a shade of brown.
     */
    public static Color getOlive() {
        if (colorCache[KnownColor.Olive.index()] != null) {
            return colorCache[KnownColor.Olive.index()];
        } else {
            Color res = new NamedColor(KnownColor.Olive.index());
            colorCache[KnownColor.Olive.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF6B8E23.
     *
     * @return a color that is a shade of green.
     */
    public static Color getOliveDrab() {
        if (colorCache[KnownColor.OliveDrab.index()] != null) {
            return colorCache[KnownColor.OliveDrab.index()];
        } else {
            Color res = new NamedColor(KnownColor.OliveDrab.index());
            colorCache[KnownColor.OliveDrab.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFFA500.
     *
     * @return a color that is a shade of orange.
     */
    public static Color getOrange() {
        if (colorCache[KnownColor.Orange.index()] != null) {
            return colorCache[KnownColor.Orange.index()];
        } else {
            Color res = new NamedColor(KnownColor.Orange.index());
            colorCache[KnownColor.Orange.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFF4500.
     *
     * @return a color that is a shade of orange.
     */
    public static Color getOrangeRed() {
        if (colorCache[KnownColor.OrangeRed.index()] != null) {
            return colorCache[KnownColor.OrangeRed.index()];
        } else {
            Color res = new NamedColor(KnownColor.OrangeRed.index());
            colorCache[KnownColor.OrangeRed.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFDA70D6.
     *
     * @return a color that is a shade of purple.
     */
    public static Color getOrchid() {
        if (colorCache[KnownColor.Orchid.index()] != null) {
            return colorCache[KnownColor.Orchid.index()];
        } else {
            Color res = new NamedColor(KnownColor.Orchid.index());
            colorCache[KnownColor.Orchid.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFEEE8AA.
     *
     * @return a color that is a shade of yellow.
     */
    public static Color getPaleGoldenrod() {
        if (colorCache[KnownColor.PaleGoldenrod.index()] != null) {
            return colorCache[KnownColor.PaleGoldenrod.index()];
        } else {
            Color res = new NamedColor(KnownColor.PaleGoldenrod.index());
            colorCache[KnownColor.PaleGoldenrod.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF98FB98.
     *
     * @return a color that is a shade of green.
     */
    public static Color getPaleGreen() {
        if (colorCache[KnownColor.PaleGreen.index()] != null) {
            return colorCache[KnownColor.PaleGreen.index()];
        } else {
            Color res = new NamedColor(KnownColor.PaleGreen.index());
            colorCache[KnownColor.PaleGreen.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFAFEEEE.
     *
     * @return a color that is a shade of blue-green.
     */
    public static Color getPaleTurquoise() {
        if (colorCache[KnownColor.PaleTurquoise.index()] != null) {
            return colorCache[KnownColor.PaleTurquoise.index()];
        } else {
            Color res = new NamedColor(KnownColor.PaleTurquoise.index());
            colorCache[KnownColor.PaleTurquoise.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFDB7093.
     *
     * @return a color that is a shade of red-purple.
     */
    public static Color getPaleVioletRed() {
        if (colorCache[KnownColor.PaleVioletRed.index()] != null) {
            return colorCache[KnownColor.PaleVioletRed.index()];
        } else {
            Color res = new NamedColor(KnownColor.PaleVioletRed.index());
            colorCache[KnownColor.PaleVioletRed.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFFEFD5.
     *
     * @return a color that is a shade of white.
     */
    public static Color getPapayaWhip() {
        if (colorCache[KnownColor.PapayaWhip.index()] != null) {
            return colorCache[KnownColor.PapayaWhip.index()];
        } else {
            Color res = new NamedColor(KnownColor.PapayaWhip.index());
            colorCache[KnownColor.PapayaWhip.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFFDAB9.
     *
     * @return a color that is a shade of orange.
     */
    public static Color getPeachPuff() {
        if (colorCache[KnownColor.PeachPuff.index()] != null) {
            return colorCache[KnownColor.PeachPuff.index()];
        } else {
            Color res = new NamedColor(KnownColor.PeachPuff.index());
            colorCache[KnownColor.PeachPuff.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFCD853F.
     *
     * @return a color that is a shade of orange-brown.
     */
    public static Color getPeru() {
        if (colorCache[KnownColor.Peru.index()] != null) {
            return colorCache[KnownColor.Peru.index()];
        } else {
            Color res = new NamedColor(KnownColor.Peru.index());
            colorCache[KnownColor.Peru.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFFC0CB.
     *
     * @return a color that is a shade of red-purple.
     */
    public static Color getPink() {
        if (colorCache[KnownColor.Pink.index()] != null) {
            return colorCache[KnownColor.Pink.index()];
        } else {
            Color res = new NamedColor(KnownColor.Pink.index());
            colorCache[KnownColor.Pink.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFDDA0DD.
     *
     * @return a color that is a shade of purple.
     */
    public static Color getPlum() {
        if (colorCache[KnownColor.Plum.index()] != null) {
            return colorCache[KnownColor.Plum.index()];
        } else {
            Color res = new NamedColor(KnownColor.Plum.index());
            colorCache[KnownColor.Plum.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFB0E0E6.
     *
     * @return a color that is a shade of blue.
     */
    public static Color getPowderBlue() {
        if (colorCache[KnownColor.PowderBlue.index()] != null) {
            return colorCache[KnownColor.PowderBlue.index()];
        } else {
            Color res = new NamedColor(KnownColor.PowderBlue.index());
            colorCache[KnownColor.PowderBlue.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF800080.
     *
     * @return a color that is a shade of purple.
     */
    public static Color getPurple() {
        if (colorCache[KnownColor.Purple.index()] != null) {
            return colorCache[KnownColor.Purple.index()];
        } else {
            Color res = new NamedColor(KnownColor.Purple.index());
            colorCache[KnownColor.Purple.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFF0000.
     *
     * @return a color whose name is Red and whose
     * ARGB value is #FFFF0000.
     */
    public static Color getRed() {
        // There is no null check; it relies on the eager fill in the static block.
        return colorCache[KnownColor.Red.index()];
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFBC8F8F.
     *
     * @return a color that is a shade of brown.
     */
    public static Color getRosyBrown() {
        if (colorCache[KnownColor.RosyBrown.index()] != null) {
            return colorCache[KnownColor.RosyBrown.index()];
        } else {
            Color res = new NamedColor(KnownColor.RosyBrown.index());
            colorCache[KnownColor.RosyBrown.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF4169E1.
     *
     * @return a color that is a shade of blue.
     */
    public static Color getRoyalBlue() {
        if (colorCache[KnownColor.RoyalBlue.index()] != null) {
            return colorCache[KnownColor.RoyalBlue.index()];
        } else {
            Color res = new NamedColor(KnownColor.RoyalBlue.index());
            colorCache[KnownColor.RoyalBlue.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF8B4513.
     *
     * @return a color that is a shade of brown.
     */
    public static Color getSaddleBrown() {
        if (colorCache[KnownColor.SaddleBrown.index()] != null) {
            return colorCache[KnownColor.SaddleBrown.index()];
        } else {
            Color res = new NamedColor(KnownColor.SaddleBrown.index());
            colorCache[KnownColor.SaddleBrown.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFA8072.
     *
     * @return a color that is a shade of orange.
     */
    public static Color getSalmon() {
        if (colorCache[KnownColor.Salmon.index()] != null) {
            return colorCache[KnownColor.Salmon.index()];
        } else {
            Color res = new NamedColor(KnownColor.Salmon.index());
            colorCache[KnownColor.Salmon.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFF4A460.
     *
     * @return a color that is a shade of orange.
     */
    public static Color getSandyBrown() {
        if (colorCache[KnownColor.SandyBrown.index()] != null) {
            return colorCache[KnownColor.SandyBrown.index()];
        } else {
            Color res = new NamedColor(KnownColor.SandyBrown.index());
            colorCache[KnownColor.SandyBrown.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF2E8B57.
     *
     * @return a color that is a shade of green.
     */
    public static Color getSeaGreen() {
        if (colorCache[KnownColor.SeaGreen.index()] != null) {
            return colorCache[KnownColor.SeaGreen.index()];
        } else {
            Color res = new NamedColor(KnownColor.SeaGreen.index());
            colorCache[KnownColor.SeaGreen.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFFF5EE.
     *
     * @return a color that is a shade of white.
     */
    public static Color getSeaShell() {
        if (colorCache[KnownColor.SeaShell.index()] != null) {
            return colorCache[KnownColor.SeaShell.index()];
        } else {
            Color res = new NamedColor(KnownColor.SeaShell.index());
            colorCache[KnownColor.SeaShell.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFA0522D.
     *
     * @return a color that is a shade of orange-brown.
     */
    public static Color getSienna() {
        if (colorCache[KnownColor.Sienna.index()] != null) {
            return colorCache[KnownColor.Sienna.index()];
        } else {
            Color res = new NamedColor(KnownColor.Sienna.index());
            colorCache[KnownColor.Sienna.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFC0C0C0.
     *
     * @return a color that is a shade of gray.
     */
    public static Color getSilver() {
        if (colorCache[KnownColor.Silver.index()] != null) {
            return colorCache[KnownColor.Silver.index()];
        } else {
            Color res = new NamedColor(KnownColor.Silver.index());
            colorCache[KnownColor.Silver.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF87CEEB.
     *
     * @return a color that is a shade of blue.
     */
    public static Color getSkyBlue() {
        if (colorCache[KnownColor.SkyBlue.index()] != null) {
            return colorCache[KnownColor.SkyBlue.index()];
        } else {
            Color res = new NamedColor(KnownColor.SkyBlue.index());
            colorCache[KnownColor.SkyBlue.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF6A5ACD.
     *
     * @return a color that is a shade of blue-purple.
     */
    public static Color getSlateBlue() {
        if (colorCache[KnownColor.SlateBlue.index()] != null) {
            return colorCache[KnownColor.SlateBlue.index()];
        } else {
            Color res = new NamedColor(KnownColor.SlateBlue.index());
            colorCache[KnownColor.SlateBlue.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF708090.
     *
     * @return a color that is a shade of midnight blue.
     */
    public static Color getSlateGray() {
        if (colorCache[KnownColor.SlateGray.index()] != null) {
            return colorCache[KnownColor.SlateGray.index()];
        } else {
            Color res = new NamedColor(KnownColor.SlateGray.index());
            colorCache[KnownColor.SlateGray.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFFFAFA.
     *
     * @return a color that is a shade of white.
     */
    public static Color getSnow() {
        if (colorCache[KnownColor.Snow.index()] != null) {
            return colorCache[KnownColor.Snow.index()];
        } else {
            Color res = new NamedColor(KnownColor.Snow.index());
            colorCache[KnownColor.Snow.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF00FF7F.
     *
     * @return a color that is a shade of green.
     */
    public static Color getSpringGreen() {
        if (colorCache[KnownColor.SpringGreen.index()] != null) {
            return colorCache[KnownColor.SpringGreen.index()];
        } else {
            Color res = new NamedColor(KnownColor.SpringGreen.index());
            colorCache[KnownColor.SpringGreen.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF4682B4.
     *
     * @return a color that is a shade of blue.
     */
    public static Color getSteelBlue() {
        if (colorCache[KnownColor.SteelBlue.index()] != null) {
            return colorCache[KnownColor.SteelBlue.index()];
        } else {
            Color res = new NamedColor(KnownColor.SteelBlue.index());
            colorCache[KnownColor.SteelBlue.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFD2B48C.
     *
     * @return a color that is a shade of orange.
     */
    public static Color getTan() {
        if (colorCache[KnownColor.Tan.index()] != null) {
            return colorCache[KnownColor.Tan.index()];
        } else {
            Color res = new NamedColor(KnownColor.Tan.index());
            colorCache[KnownColor.Tan.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF008080.
     *
     * @return a color that is a shade of blue-green.
     */
    public static Color getTeal() {
        if (colorCache[KnownColor.Teal.index()] != null) {
            return colorCache[KnownColor.Teal.index()];
        } else {
            Color res = new NamedColor(KnownColor.Teal.index());
            colorCache[KnownColor.Teal.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFD8BFD8.
     *
     * @return a color that is a shade of purple.
     */
    public static Color getThistle() {
        if (colorCache[KnownColor.Thistle.index()] != null) {
            return colorCache[KnownColor.Thistle.index()];
        } else {
            Color res = new NamedColor(KnownColor.Thistle.index());
            colorCache[KnownColor.Thistle.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFF6347.
     *
     * @return a color that is a shade of orange-red.
     */
    public static Color getTomato() {
        if (colorCache[KnownColor.Tomato.index()] != null) {
            return colorCache[KnownColor.Tomato.index()];
        } else {
            Color res = new NamedColor(KnownColor.Tomato.index());
            colorCache[KnownColor.Tomato.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #00FFFFFF.
     *
     * @return a color whose name is Transparent and whose
     * ARGB value is #00FFFFFF.
     */
    public static Color getTransparent() {
        // Transparent is a named, non-empty color with alpha 0, so isEmpty() is false and
        // getName() returns "Transparent". Because equals() ignores alpha, it compares equal to
        // White.
        if (colorCache[KnownColor.Transparent.index()] != null) {
            return colorCache[KnownColor.Transparent.index()];
        } else {
            Color res = new NamedColor(KnownColor.Transparent.index());
            colorCache[KnownColor.Transparent.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF40E0D0.
     *
     * @return a color that is a shade of blue-green.
     */
    public static Color getTurquoise() {
        if (colorCache[KnownColor.Turquoise.index()] != null) {
            return colorCache[KnownColor.Turquoise.index()];
        } else {
            Color res = new NamedColor(KnownColor.Turquoise.index());
            colorCache[KnownColor.Turquoise.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFEE82EE.
     *
     * @return a color that is a shade of purple.
     */
    public static Color getViolet() {
        if (colorCache[KnownColor.Violet.index()] != null) {
            return colorCache[KnownColor.Violet.index()];
        } else {
            Color res = new NamedColor(KnownColor.Violet.index());
            colorCache[KnownColor.Violet.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFF5DEB3.
     *
     * @return a color that is a shade of orange.
     */
    public static Color getWheat() {
        if (colorCache[KnownColor.Wheat.index()] != null) {
            return colorCache[KnownColor.Wheat.index()];
        } else {
            Color res = new NamedColor(KnownColor.Wheat.index());
            colorCache[KnownColor.Wheat.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFFFFFF.
     *
     * @return a color whose name is White and whose
     * ARGB value is #FFFFFFFF.
     */
    public static Color getWhite() {
        // There is no null check; it relies on the eager fill in the static block.
        return colorCache[KnownColor.White.index()];
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFF5F5F5.
     *
     * @return a color that is a shade of white.
     */
    public static Color getWhiteSmoke() {
        if (colorCache[KnownColor.WhiteSmoke.index()] != null) {
            return colorCache[KnownColor.WhiteSmoke.index()];
        } else {
            Color res = new NamedColor(KnownColor.WhiteSmoke.index());
            colorCache[KnownColor.WhiteSmoke.index()] = res;
            return res;
        }
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FFFFFF00.
     *
     * @return a color whose name is Yellow and whose
     * ARGB value is #FFFFFF00.
     */
    public static Color getYellow() {
        // There is no null check; it relies on the eager fill in the static block.
        return colorCache[KnownColor.Yellow.index()];
    }

    /**
     * Gets a system-defined color that has an ARGB value of #FF9ACD32.
     *
     * @return a color that is a shade of yellow-green.
     */
    public static Color getYellowGreen() {
        if (colorCache[KnownColor.YellowGreen.index()] != null) {
            return colorCache[KnownColor.YellowGreen.index()];
        } else {
            Color res = new NamedColor(KnownColor.YellowGreen.index());
            colorCache[KnownColor.YellowGreen.index()] = res;
            return res;
        }
    }
    // </editor-fold>

    private static void validateArgb(int alpha, int red, int green, int blue) {
        // The allowed range is 0 to 255 inclusive. Alpha is checked first, so when several
        // components are out of range the exception names alpha.
        if (alpha > 255 || alpha < 0)
            throw rangeException(alpha, "alpha");
        // The color components are then checked in red, green, blue order, and the first failing
        // one is the one reported.
        validateRgb(red, green, blue);
    }

    private static void validateRgb(int red, int green, int blue) {
        // Each bound is inclusive: 0 and 255 pass, while -1 and 256 throw
        // IllegalArgumentException.
        if (red > 255 || red < 0)
            throw rangeException(red, "red");
        if (green > 255 || green < 0)
            throw rangeException(green, "green");
        if (blue > 255 || blue < 0)
            throw rangeException(blue, "blue");
    }

    private static IllegalArgumentException rangeException(int value, String name) {
        // The value fills %1$d, and the component name fills %2$s in both places. For example, red
        // = 300 gives "300 is not a valid value for 'red'. 'red' should be greater or equal to 0
        // and less than or equal to 255."
        String format = "%1$d is not a valid value for '%2$s'. '%2$s' should be greater or equal to 0 and less than or equal to 255.";
        String message = String.format(format, value, name);
        // The exception is returned rather than thrown, so each caller writes `throw` itself.
        return new IllegalArgumentException(message);
    }

    /**
     * This defines the ordering fromName() searches by, and it must match the order of colorNames.
     * String.compareToIgnoreCase compares character by character after case folding.
     */
    private static class CaseInsensitiveComparator implements Comparator {

        public int compareNames(String s1, String s2) {
            return s1.compareToIgnoreCase(s2);
        }

        @Override
        public int compare(Object o1, Object o2) {
            // The Comparator is raw, so the casts happen here. Anything other than a String throws
            // ClassCastException, and a null first argument throws NullPointerException.
            return compareNames((String) o1, (String) o2);
        }
    }
}
