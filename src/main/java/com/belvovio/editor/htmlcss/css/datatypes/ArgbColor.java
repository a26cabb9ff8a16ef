/*
 * Models a CSS color as four integer channels (alpha, red, green, blue) and turns it into CSS text
 * or an AWT color. Instances come from the static factories or from the shared constants in
 * KnownColors. The private constructors also cache the sum of the four channels, which serves as
 * the hash code and is copied by CloneTo. Serialization writes "transparent" for the all-zero
 * color, an rgb() form for full opacity and an rgba() form otherwise. KnownColors builds a
 * keyword-to-color map in a static block that pulls in its nested level classes, and tryFind looks
 * names up after trimming and lowercasing them.
 */
package com.belvovio.editor.htmlcss.css.datatypes;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.ms.System.DoubleExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

import java.awt.Color;

public class ArgbColor extends Struct<ArgbColor> implements ICssDataType
{
    /**
     * Channels are stored as the plain ints passed in. The constants, fromColor and
     * fromSingleValueRgb supply values in 0..255, and the alpha helpers below treat 255 as fully
     * opaque.
     */
    private int alpha;
    private int red;
    private int green;
    private int blue;

    /**
     * Cached alpha+red+green+blue, set by the parameterized constructors and copied by CloneTo;
     * hashCode returns it. For channels in 0..255 it lies in 0..1020, so opaque white gives 255*4
     * = 1020.
     */
    private int channelSum;

    /**
     * Produces the all-zero color, which isEmpty reports as empty and serializeDefault writes as
     * "transparent". KnownColors.Empty and Clone both start from this constructor.
     */
    public ArgbColor()
    {
        alpha = 0;
        red = 0;
        green = 0;
        blue = 0;
        channelSum = 0;
    }

    /**
     * Argument order here is alpha first, unlike fromRgba. Every four-int call inside this class
     * lands on this overload, including fromRgb with its literal 255.
     */
    private ArgbColor(int alpha, int red, int green, int blue)
    {
        this.alpha = alpha;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.computeValue(alpha, red, green, blue);
    }

    /**
     * Three ints select this overload, which the KnownColors tables use. Alpha is fixed at 255
     * before computeValue runs, and computeValue is handed the field alpha, so the cached sum
     * includes 255; Gray (128,128,128) caches 255+384 = 639.
     */
    private ArgbColor(int red, int green, int blue)
    {
        this.alpha = 255;
        this.red = red;
        this.blue = blue;
        this.green = green;
        this.computeValue(alpha, red, green, blue);
    }

    /**
     * The parameters shadow the fields, so the sum uses exactly what the caller passes; the
     * leading 0 does not change the result.
     */
    private void computeValue(int alpha, int red, int green, int blue)
    {
        channelSum = 0 + alpha + red + green + blue;
    }

    /**
     * Reorders to the constructor's alpha-first order. fromRgba(255, 0, 0, 128) gives red 255 and
     * alpha 128, and getAlpha() then reports 128/255.0, about 0.50196.
     */
    public static ArgbColor fromRgba(int red, int green, int blue, int alpha)
    {
        return new ArgbColor(alpha, red, green, blue );
    }

    /**
     * Same result as the three-int constructor; the literal 255 routes this call to the four-int
     * overload.
     */
    public static ArgbColor fromRgb(int red, int green, int blue )
    {
        return new ArgbColor(255, red, green, blue );
    }

    /**
     * Builds an opaque gray from one byte, masking with 0xff so negative bytes map to 128..255.
     * Byte -1 becomes 255 on all three channels, and byte -128 becomes 128.
     */
    public static ArgbColor fromSingleValueRgb( byte color )
    {
        return new ArgbColor(255, color & 0xff, color & 0xff,  color & 0xff );
    }

    /**
     * Copies the four 0..255 components of an AWT color, keeping its alpha, so the argument must
     * be non-null. An AWT color with alpha 0 and black components yields the empty color.
     */
    public static ArgbColor fromColor( Color color )
    {
        return new ArgbColor( color.getAlpha(), color.getRed(), color.getGreen(), color.getBlue() );
    }

    /**
     * Returns the cached channel sum, not a packed ARGB integer, so opaque red and opaque blue
     * both give 510.
     */
    public final int getValue()
    {
        return channelSum;
    }

    /**
     * Raw integer alpha as stored; getAlpha gives the same value as a 0..1 fraction.
     */
    public final int getA()
    {
        return alpha;
    }

    /**
     * Scales alpha to a fraction by dividing by 255.0, so 255 gives 1.0, 0 gives 0.0 and 51 gives
     * 0.2; toRGBA prints this value.
     */
    public final double getAlpha()
    {
        return alpha / 255.0d;
    }

    public final int getR()
    {
        return red;
    }

    public final int getG()
    {
        return green;
    }

    public final int getB()
    {
        return blue;
    }

    /**
     * True only when all four channels are zero, which is the state of the no-argument constructor
     * and of KnownColors.Empty. A color with alpha 0 but a nonzero channel is not empty, so
     * serializeDefault writes it through toRGBA rather than as "transparent".
     */
    public final boolean isEmpty()
    {
        return  (alpha == 0) && (red == 0) && (green == 0) && (blue == 0);
    }

    /**
     * For the Struct base class, the default value of this type is the empty color.
     */
    @Override
    public final boolean isDefault()
    {
        return isEmpty();
    }

    /**
     * Tests alpha only and ignores the color channels, so this can be true where isEmpty is false.
     */
    public final boolean isFullyTransparent()
    {
        return alpha == 0;
    }

    /**
     * Exclusive on both ends: 0 and 255 are not translucent, while 1 through 254 are.
     */
    public final boolean isTranslucent()
    {
        return alpha > 0 && alpha < 255;
    }

    /**
     * Exact match on 255; serializeDefault uses this to choose between the rgb() and rgba() forms.
     */
    public final boolean isFullyOpaque()
    {
        return alpha == 255;
    }

    /**
     * Converts through the library Color type. The empty color takes a separate path through
     * getEmpty instead of being passed as four zeros to fromArgb.
     */
    public final Color toSystemColor()
    {
        if( isEmpty() )
        {
            return com.belvovio.editor.internal.c.a.c.Color.getEmpty().toAwtColor();
        }
        else
        {
            return com.belvovio.editor.internal.c.a.c.Color.fromArgb(alpha, red, green, blue).toAwtColor();
        }
    }

    /**
     * Alpha comes from getAlpha, is rounded to five decimal places and is formatted with the
     * invariant culture, so the decimal separator does not follow the user's locale. With
     * fromRgba(255, 0, 0, 128) the alpha becomes 0.50196 before formatting, while the color
     * channels print as stored integers.
     */
    public final String toRGBA()
    {
        // rounding mode 1: midpoint values are rounded away from zero
        return StringExtensions.format("rgba({0}, {1}, {2}, {3})", red, green, blue,
                DoubleExtensions.toString(msMath.round(this.getAlpha(), 5, (short) 1), CultureInfo.getInvariantCulture()));
    }

    /**
     * Drops alpha entirely. serializeDefault calls this only for fully opaque colors, where
     * nothing is lost.
     */
    public final String toRGB()
    {
        return StringExtensions.format("rgb({0}, {1}, {2})", red, green, blue);
    }

    /**
     * Chooses among three forms in order: the all-zero color becomes "transparent", alpha 255 uses
     * rgb(), and everything else uses rgba(), including alpha 0 with nonzero channels.
     * KnownColors.CssLevel1.Red gives "rgb(255, 0, 0)".
     */
    @Override
    public final String serializeDefault()
    {
        if( this.isEmpty() )
        {
            return "transparent";
        }

        return this.isFullyOpaque() ? this.toRGB() : this.toRGBA();
    }

    /**
     * Delegates to serializeDefault, so string concatenation and logging show the CSS text.
     */
    @Override
    public String toString()
    {
        return serializeDefault();
    }

    /**
     * Compares the four channels field by field. channelSum is not compared because it follows
     * from them. Both arguments are dereferenced, so neither may be null.
     */
    private static boolean sameValue(ArgbColor a, ArgbColor b)
    {
        return a.alpha == b.alpha && a.red == b.red && a.green == b.green && a.blue == b.blue;
    }

    /**
     * Static operator-style helpers that compare values, not references. They share sameValue's
     * rule that both arguments are non-null.
     */
    public static boolean op_Equality(ArgbColor a, ArgbColor b)
    {
        return sameValue(a, b);
    }

    public static boolean op_Inequality(ArgbColor a, ArgbColor b)
    {
        return !sameValue(a, b);
    }

    /**
     * Typed overload that skips the null and type checks of equals(Object) and goes straight to
     * sameValue, so obj must not be null. The static equals(ArgbColor, ArgbColor) resolves to this
     * overload.
     */
    public final boolean equals(ArgbColor obj)
    {
        return sameValue(this, obj);
    }

    /**
     * The cast to Object forces the equals(Object) overload. Without it the call would resolve
     * back to this method, because ICssDataType is its exact parameter type, and it would recurse.
     */
    public final boolean equals(ICssDataType obj)
    {
        return equals((Object)obj);
    }

    /**
     * Rejects null, and any object whose type as reported by ObjectExtensions.getType differs from
     * this one, before unboxing and comparing channels. Another ICssDataType implementation
     * therefore never equals an ArgbColor.
     */
    @Override
    public boolean equals(Object obj)
    {
        if( ObjectExtensions.referenceEquals(null, obj) )
        {
            return false;
        }

        if( ObjectExtensions.getType(obj) != ObjectExtensions.getType(this) )
        {
            return false;
        }

        return sameValue(this, Operators.unboxing(obj, ArgbColor.class));
    }

    /**
     * Consistent with equals, because equal channels give equal sums. Many colors still collide:
     * opaque red and opaque blue both hash to 510, and so does any permutation of the same four
     * channel values.
     */
    @Override
    public int hashCode()
    {
        return channelSum;
    }

    /**
     * Overwrites every field of target, including channelSum, so the copy's hashCode matches
     * without being recomputed. The target is changed in place. Passing one of the shared
     * KnownColors instances, which tryFind hands out directly, would change that constant for
     * every holder of it.
     */
    @Override
    public void CloneTo(ArgbColor target)
    {
        target.alpha = this.alpha;
        target.red = this.red;
        target.green = this.green;
        target.blue = this.blue;
        target.channelSum = this.channelSum;
    }

    /**
     * Starts from the all-zero constructor and lets CloneTo fill it in, which gives a separate
     * instance with the same value.
     */
    @Override
    public ArgbColor Clone()
    {
        ArgbColor newInstance = new ArgbColor();
        this.CloneTo(newInstance);
        return newInstance;
    }

    /**
     * Object.clone override that returns the same copy as Clone, without calling super.clone.
     */
    @Override
    public Object clone()
    {
        return this.Clone();
    }

    /**
     * Static convenience that dispatches to the typed equals(ArgbColor) overload. color1 must be
     * non-null because it is the receiver, and color2 because sameValue reads its fields.
     */
    public static boolean equals(ArgbColor color1, ArgbColor color2)
    {
        return color1.equals(color2);
    }

    /**
     * Specifies fundamental color keywords
     */
    public static class KnownColors
    {
        /**
         * Maps lowercase keywords to colors. It is filled once in the static block below and read
         * only by tryFind. Several keys share one instance, such as "empty" and "transparent", or
         * "gray" and "grey".
         */
        static private final Dictionary<String, ArgbColor> namedColors;

        /**
         * These field initializers come before the static block, and static initialization runs in
         * textual order. Moving them below the block would put null into the map for "empty" and
         * "transparent".
         */
        public static final ArgbColor Empty = new ArgbColor();
        /**
         * An alias for the same instance, not a separate color, so Empty == Transparent holds by
         * reference.
         */
        public static final ArgbColor Transparent = KnownColors.Empty;

        /**
         * The first reference here to CssLevel1, CssLevel2, CssLevel3 or CssLevel4 runs that
         * nested class's own static initializer, so the level constants are already set when they
         * are added. The entries fix the set of recognized keywords; tryFind accepts nothing else.
         */
        static
        {
            namedColors =  new Dictionary<String, ArgbColor>();
            namedColors.addItem("empty", Empty);
            namedColors.addItem("transparent", Transparent);
            // CSS level 1 keywords. The level 3 aliases cyan, magenta and grey further down
            // resolve to these same instances.
            namedColors.addItem("black", KnownColors.CssLevel1.Black);
            namedColors.addItem("silver", KnownColors.CssLevel1.Silver);
            namedColors.addItem("gray", KnownColors.CssLevel1.Gray);
            namedColors.addItem("white", KnownColors.CssLevel1.White);
            namedColors.addItem("maroon", KnownColors.CssLevel1.Maroon);
            namedColors.addItem("red", KnownColors.CssLevel1.Red);
            namedColors.addItem("purple", KnownColors.CssLevel1.Purple);
            namedColors.addItem("fuchsia", KnownColors.CssLevel1.Fuchsia);
            namedColors.addItem("green", KnownColors.CssLevel1.Green);
            namedColors.addItem("lime",  KnownColors.CssLevel1.Lime);
            namedColors.addItem("olive", KnownColors.CssLevel1.Olive);
            namedColors.addItem("yellow", KnownColors.CssLevel1.Yellow);
            namedColors.addItem("navy", KnownColors.CssLevel1.Navy);
            namedColors.addItem("blue", KnownColors.CssLevel1.Blue);
            namedColors.addItem("teal", KnownColors.CssLevel1.Teal);
            namedColors.addItem("aqua", KnownColors.CssLevel1.Aqua);
            namedColors.addItem("orange", KnownColors.CssLevel2.Orange);
            namedColors.addItem("aliceblue", KnownColors.CssLevel3.Aliceblue);
            namedColors.addItem("antiquewhite", KnownColors.CssLevel3.Antiquewhite);
            namedColors.addItem("aquamarine", KnownColors.CssLevel3.Aquamarine);
            namedColors.addItem("azure", KnownColors.CssLevel3.Azure);
            namedColors.addItem("beige", KnownColors.CssLevel3.Beige);
            namedColors.addItem("bisque", KnownColors.CssLevel3.Bisque);
            namedColors.addItem("blanchedalmond", KnownColors.CssLevel3.Blanchedalmond);
            namedColors.addItem("blueviolet", KnownColors.CssLevel3.Blueviolet);
            namedColors.addItem("brown", KnownColors.CssLevel3.Brown);
            namedColors.addItem("burlywood", KnownColors.CssLevel3.Burlywood);
            namedColors.addItem("cadetblue", KnownColors.CssLevel3.Cadetblue);
            namedColors.addItem("chartreuse", KnownColors.CssLevel3.Chartreuse);
            namedColors.addItem("chocolate", KnownColors.CssLevel3.Chocolate);
            namedColors.addItem("coral", KnownColors.CssLevel3.Coral);
            namedColors.addItem("cornflowerblue", KnownColors.CssLevel3.Cornflowerblue);
            namedColors.addItem("cornsilk", KnownColors.CssLevel3.Cornsilk);
            namedColors.addItem("crimson", KnownColors.CssLevel3.Crimson);
            namedColors.addItem("cyan", KnownColors.CssLevel3.Cyan);
            namedColors.addItem("darkblue", KnownColors.CssLevel3.Darkblue);
            namedColors.addItem("darkcyan", KnownColors.CssLevel3.Darkcyan);
            namedColors.addItem("darkgoldenrod", KnownColors.CssLevel3.Darkgoldenrod);
            namedColors.addItem("darkgray", KnownColors.CssLevel3.Darkgray);
            namedColors.addItem("darkgreen", KnownColors.CssLevel3.Darkgreen);
            namedColors.addItem("darkgrey", KnownColors.CssLevel3.Darkgrey);
            namedColors.addItem("darkkhaki", KnownColors.CssLevel3.Darkkhaki);
            namedColors.addItem("darkmagenta", KnownColors.CssLevel3.Darkmagenta);
            namedColors.addItem("darkolivegreen", KnownColors.CssLevel3.Darkolivegreen);
            namedColors.addItem("darkorange", KnownColors.CssLevel3.Darkorange);
            namedColors.addItem("darkorchid", KnownColors.CssLevel3.Darkorchid);
            namedColors.addItem("darkred", KnownColors.CssLevel3.Darkred);
            namedColors.addItem("darksalmon", KnownColors.CssLevel3.Darksalmon);
            namedColors.addItem("darkseagreen", KnownColors.CssLevel3.Darkseagreen);
            namedColors.addItem("darkslateblue", KnownColors.CssLevel3.Darkslateblue);
            namedColors.addItem("darkslategray",KnownColors.CssLevel3.Darkslategray);
            namedColors.addItem("darkslategrey", KnownColors.CssLevel3.Darkslategrey);
            namedColors.addItem("darkturquoise", KnownColors.CssLevel3.Darkturquoise);
            namedColors.addItem("darkviolet", KnownColors.CssLevel3.Darkviolet);
            namedColors.addItem("deeppink", KnownColors.CssLevel3.Deeppink);
            namedColors.addItem("deepskyblue", KnownColors.CssLevel3.Deepskyblue);
            namedColors.addItem("dimgray", KnownColors.CssLevel3.Dimgray);
            namedColors.addItem("dimgrey", KnownColors.CssLevel3.Dimgrey);
            namedColors.addItem("dodgerblue", KnownColors.CssLevel3.Dodgerblue);
            namedColors.addItem("firebrick", KnownColors.CssLevel3.Firebrick);
            namedColors.addItem("floralwhite", KnownColors.CssLevel3.Floralwhite);
            namedColors.addItem("forestgreen", KnownColors.CssLevel3.Forestgreen);
            namedColors.addItem("gainsboro", KnownColors.CssLevel3.Gainsboro);
            namedColors.addItem("ghostwhite", KnownColors.CssLevel3.Ghostwhite);
            namedColors.addItem("gold", KnownColors.CssLevel3.Gold);
            namedColors.addItem("goldenrod", KnownColors.CssLevel3.Goldenrod);
            namedColors.addItem("greenyellow", KnownColors.CssLevel3.Greenyellow);
            namedColors.addItem("grey", KnownColors.CssLevel3.Grey);
            namedColors.addItem("honeydew", KnownColors.CssLevel3.Honeydew);
            namedColors.addItem("hotpink", KnownColors.CssLevel3.Hotpink);
            namedColors.addItem("indianred", KnownColors.CssLevel3.Indianred);
            namedColors.addItem("indigo", KnownColors.CssLevel3.Indigo);
            namedColors.addItem("ivory", KnownColors.CssLevel3.Ivory);
            namedColors.addItem("khaki", KnownColors.CssLevel3.Khaki);
            namedColors.addItem("lavender", KnownColors.CssLevel3.Lavender);
            namedColors.addItem("lavenderblush", KnownColors.CssLevel3.Lavenderblush);
            namedColors.addItem("lawngreen", KnownColors.CssLevel3.Lawngreen);
            namedColors.addItem("lemonchiffon", KnownColors.CssLevel3.Lemonchiffon);
            namedColors.addItem("lightblue", KnownColors.CssLevel3.Lightblue);
            namedColors.addItem("lightcoral", KnownColors.CssLevel3.Lightcoral);
            namedColors.addItem("lightcyan", KnownColors.CssLevel3.Lightcyan);
            namedColors.addItem("lightgoldenrodyellow", KnownColors.CssLevel3.Lightgoldenrodyellow);
            namedColors.addItem("lightgray", KnownColors.CssLevel3.Lightgray);
            namedColors.addItem("lightgreen", KnownColors.CssLevel3.Lightgreen);
            namedColors.addItem("lightgrey", KnownColors.CssLevel3.Lightgrey);
            namedColors.addItem("lightpink", KnownColors.CssLevel3.Lightpink);
            namedColors.addItem("lightsalmon", KnownColors.CssLevel3.Lightsalmon);
            namedColors.addItem("lightseagreen", KnownColors.CssLevel3.Lightseagreen);
            namedColors.addItem("lightskyblue", KnownColors.CssLevel3.Lightskyblue);
            namedColors.addItem("lightslategray", KnownColors.CssLevel3.Lightslategray);
            namedColors.addItem("lightslategrey", KnownColors.CssLevel3.Lightslategrey);
            namedColors.addItem("lightsteelblue", KnownColors.CssLevel3.Lightsteelblue);
            namedColors.addItem("lightyellow", KnownColors.CssLevel3.Lightyellow);
            namedColors.addItem("limegreen", KnownColors.CssLevel3.Limegreen);
            namedColors.addItem("linen", KnownColors.CssLevel3.Linen);
            namedColors.addItem("magenta", KnownColors.CssLevel3.Magenta);
            namedColors.addItem("mediumaquamarine", KnownColors.CssLevel3.Mediumaquamarine);
            namedColors.addItem("mediumblue", KnownColors.CssLevel3.Mediumblue);
            namedColors.addItem("mediumorchid", KnownColors.CssLevel3.Mediumorchid);
            namedColors.addItem("mediumpurple", KnownColors.CssLevel3.Mediumpurple);
            namedColors.addItem("mediumseagreen", KnownColors.CssLevel3.Mediumseagreen);
            namedColors.addItem("mediumslateblue", KnownColors.CssLevel3.Mediumslateblue);
            namedColors.addItem("mediumspringgreen", KnownColors.CssLevel3.Mediumspringgreen);
            namedColors.addItem("mediumturquoise", KnownColors.CssLevel3.Mediumturquoise);
            namedColors.addItem("mediumvioletred", KnownColors.CssLevel3.Mediumvioletred);
            namedColors.addItem("midnightblue", KnownColors.CssLevel3.Midnightblue);
            namedColors.addItem("mintcream", KnownColors.CssLevel3.Mintcream);
            namedColors.addItem("mistyrose", KnownColors.CssLevel3.Mistyrose);
            namedColors.addItem("moccasin", KnownColors.CssLevel3.Moccasin);
            namedColors.addItem("navajowhite", KnownColors.CssLevel3.Navajowhite);
            namedColors.addItem("oldlace", KnownColors.CssLevel3.Oldlace);
            namedColors.addItem("olivedrab", KnownColors.CssLevel3.Olivedrab);
            namedColors.addItem("orangered", KnownColors.CssLevel3.Orangered);
            namedColors.addItem("orchid", KnownColors.CssLevel3.Orchid);
            namedColors.addItem("palegoldenrod", KnownColors.CssLevel3.Palegoldenrod);
            namedColors.addItem("palegreen", KnownColors.CssLevel3.Palegreen);
            namedColors.addItem("paleturquoise", KnownColors.CssLevel3.Paleturquoise);
            namedColors.addItem("palevioletred", KnownColors.CssLevel3.Palevioletred);
            namedColors.addItem("papayawhip", KnownColors.CssLevel3.Papayawhip);
            namedColors.addItem("peachpuff", KnownColors.CssLevel3.Peachpuff);
            namedColors.addItem("peru", KnownColors.CssLevel3.Peru);
            namedColors.addItem("pink", KnownColors.CssLevel3.Pink);
            namedColors.addItem("plum", KnownColors.CssLevel3.Plum);
            namedColors.addItem("powderblue", KnownColors.CssLevel3.Powderblue);
            namedColors.addItem("rosybrown", KnownColors.CssLevel3.Rosybrown);
            namedColors.addItem("royalblue", KnownColors.CssLevel3.Royalblue);
            namedColors.addItem("saddlebrown", KnownColors.CssLevel3.Saddlebrown);
            namedColors.addItem("salmon", KnownColors.CssLevel3.Salmon);
            namedColors.addItem("sandybrown", KnownColors.CssLevel3.Sandybrown);
            namedColors.addItem("seagreen", KnownColors.CssLevel3.Seagreen);
            namedColors.addItem("seashell", KnownColors.CssLevel3.Seashell);
            namedColors.addItem("sienna", KnownColors.CssLevel3.Sienna);
            namedColors.addItem("skyblue", KnownColors.CssLevel3.Skyblue);
            namedColors.addItem("slateblue", KnownColors.CssLevel3.Slateblue);
            namedColors.addItem("slategray", KnownColors.CssLevel3.Slategray);
            namedColors.addItem("slategrey", KnownColors.CssLevel3.Slategrey);
            namedColors.addItem("snow", KnownColors.CssLevel3.Snow);
            namedColors.addItem("springgreen", KnownColors.CssLevel3.Springgreen);
            namedColors.addItem("steelblue", KnownColors.CssLevel3.Steelblue);
            namedColors.addItem("tan", KnownColors.CssLevel3.Tan);
            namedColors.addItem("thistle", KnownColors.CssLevel3.Thistle);
            namedColors.addItem("tomato", KnownColors.CssLevel3.Tomato);
            namedColors.addItem("turquoise", KnownColors.CssLevel3.Turquoise);
            namedColors.addItem("violet", KnownColors.CssLevel3.Violet);
            namedColors.addItem("wheat", KnownColors.CssLevel3.Wheat);
            namedColors.addItem("whitesmoke", KnownColors.CssLevel3.Whitesmoke);
            namedColors.addItem("yellowgreen", KnownColors.CssLevel3.Yellowgreen);
            // Last entry. A new keyword needs both a constant in a level class and a line here, or
            // tryFind will not see it.
            namedColors.addItem("rebeccapurple", KnownColors.CssLevel4.Rebeccapurple);
        }

        /**
         * Tries to retrieve known color definition.
         *
         * @param colorName    Name of a color
         * @param outColor [out] Known color definition.
         *
         * @return True if colorName is known color. Otherwise - false.
         */
        public static boolean tryFind(String colorName, ArgbColor[] outColor)
        {
            // Null or empty input short-circuits with Transparent and false before trim and
            // lowercase run on it.
            if( StringExtensions.isNullOrEmpty(colorName) )
            {
                outColor[0] = KnownColors.Transparent;
                return false;
            }

            // Normalizes so lookups ignore surrounding whitespace and case: "  Navy " becomes
            // "navy" and finds CssLevel1.Navy. Input made only of spaces trims to an empty key,
            // which the map does not hold, so it ends in the miss branch.
            String colorNameNormalized = StringExtensions.toLowerInvariant(StringExtensions.trim(colorName));
            // outColor works as an out slot, so callers must pass an array with at least one
            // element; the result goes into index 0.
            boolean contains = namedColors.tryGetValue(colorNameNormalized, outColor);
            if( !contains )
            {
                // A miss leaves Transparent in the slot whatever tryGetValue wrote there, the same
                // fallback as for null input. Only the return value separates an unknown name from
                // the keyword "transparent", which returns true with the same instance.
                outColor[0]= KnownColors.Transparent;
            }

            return contains;
        }

        /**
         * Every constant here is built with the three-int constructor, so each one is fully opaque
         * with alpha 255. These are shared instances that tryFind hands out directly.
         */
        public static class CssLevel1
        {
            public static final ArgbColor
                    Black,
                    Silver,
                    Gray,
                    White,
                    Maroon,
                    Red,
                    Purple,
                    Fuchsia,
                    Green,
                    Lime,
                    Olive,
                    Yellow,
                    Navy,
                    Blue,
                    Teal,
                    Aqua;

            /**
             * The fields are declared together as blank finals, so each must be assigned exactly
             * once in this block.
             */
            static
            {
                // Black is opaque, with alpha 255, so it is not empty; it serializes as rgb(0, 0,
                // 0), not as "transparent".
                Black = new ArgbColor(0, 0, 0);
                Silver = new ArgbColor( 192, 192, 192);
                Gray = new ArgbColor(128, 128, 128);
                White = new ArgbColor( 255, 255, 255);
                Maroon = new ArgbColor( 128, 0, 0);
                Red = new ArgbColor( 255, 0, 0);
                Purple = new ArgbColor( 128, 0, 128);
                Fuchsia = new ArgbColor(255, 0, 255);
                Green = new ArgbColor( 0, 128, 0);
                Lime = new ArgbColor( 0, 255, 0);
                Olive = new ArgbColor( 128, 128, 0);
                Yellow = new ArgbColor( 255, 255, 0);
                Navy = new ArgbColor( 0, 0, 128);
                Blue = new ArgbColor( 0, 0, 255);
                Teal = new ArgbColor( 0, 128, 128);
                Aqua = new ArgbColor( 0, 255, 255);
            }
        }

        /**
         * Holds the one level 2 keyword, made opaque by the three-int constructor like the others.
         */
        public static class CssLevel2
        {
            public static final ArgbColor
                    Orange;

            static
            {
                Orange = new ArgbColor(255, 165, 0);
            }
        }

        /**
         * Some level 3 constants reuse an existing instance instead of building a new one, so
         * alias pairs such as Darkgray and Darkgrey are equal by reference.
         */
        public static class CssLevel3
        {
            // CSS3 colors.
            public static final ArgbColor
                    Aliceblue,
                    Antiquewhite,
                    Aquamarine,
                    Azure,
                    Beige,
                    Bisque,
                    Blanchedalmond,
                    Blueviolet,
                    Brown,
                    Burlywood,
                    Cadetblue,
                    Chartreuse,
                    Chocolate,
                    Coral,
                    Cornflowerblue,
                    Cornsilk,
                    Crimson,
                    Cyan,
                    Darkblue,
                    Darkcyan,
                    Darkgoldenrod,
                    Darkgray,
                    Darkgreen,
                    Darkgrey,
                    Darkkhaki,
                    Darkmagenta,
                    Darkolivegreen,
                    Darkorange,
                    Darkorchid,
                    Darkred,
                    Darksalmon,
                    Darkseagreen,
                    Darkslateblue,
                    Darkslategray,
                    Darkslategrey,
                    Darkturquoise,
                    Darkviolet,
                    Deeppink,
                    Deepskyblue,
                    Dimgray,
                    Dimgrey,
                    Dodgerblue,
                    Firebrick,
                    Floralwhite,
                    Forestgreen,
                    Gainsboro,
                    Ghostwhite,
                    Gold,
                    Goldenrod,
                    Greenyellow,
                    Grey,
                    Honeydew,
                    Hotpink,
                    Indianred,
                    Indigo,
                    Ivory,
                    Khaki,
                    Lavender,
                    Lavenderblush,
                    Lawngreen,
                    Lemonchiffon,
                    Lightblue,
                    Lightcoral,
                    Lightcyan,
                    Lightgoldenrodyellow,
                    Lightgray,
                    Lightgreen,
                    Lightgrey,
                    Lightpink,
                    Lightsalmon,
                    Lightseagreen,
                    Lightskyblue,
                    Lightslategray,
                    Lightslategrey,
                    Lightsteelblue,
                    Lightyellow,
                    Limegreen,
                    Linen,
                    Magenta,
                    Mediumaquamarine,
                    Mediumblue,
                    Mediumorchid,
                    Mediumpurple,
                    Mediumseagreen,
                    Mediumslateblue,
                    Mediumspringgreen,
                    Mediumturquoise,
                    Mediumvioletred,
                    Midnightblue,
                    Mintcream,
                    Mistyrose,
                    Moccasin,
                    Navajowhite,
                    Oldlace,
                    Olivedrab,
                    Orangered,
                    Orchid,
                    Palegoldenrod,
                    Palegreen,
                    Paleturquoise,
                    Palevioletred,
                    Papayawhip,
                    Peachpuff,
                    Peru,
                    Pink,
                    Plum,
                    Powderblue,
                    Rosybrown,
                    Royalblue,
                    Saddlebrown,
                    Salmon,
                    Sandybrown,
                    Seagreen,
                    Seashell,
                    Sienna,
                    Skyblue,
                    Slateblue,
                    Slategray,
                    Slategrey,
                    Snow,
                    Springgreen,
                    Steelblue,
                    Tan,
                    Thistle,
                    Tomato,
                    Turquoise,
                    Violet,
                    Wheat,
                    Whitesmoke,
                    Yellowgreen;

            /**
             * Aliases read other fields through qualified names, which Java allows before definite
             * assignment. The field an alias refers to must be assigned above the alias line, or
             * the alias would capture null.
             */
            static
            {
                Aliceblue = new ArgbColor( 240,248,255);
				Antiquewhite = new ArgbColor( 250,235,215);
				Aquamarine = new ArgbColor( 127,255,212);
				Azure = new ArgbColor( 240,255,255);
				Beige = new ArgbColor( 245,245,220);
				Bisque = new ArgbColor( 255,228,196);
				Blanchedalmond = new ArgbColor( 255,235,205);
				Blueviolet = new ArgbColor( 138,43,226);
				Brown = new ArgbColor( 165,42,42);
				Burlywood = new ArgbColor( 222,184,135);
				Cadetblue = new ArgbColor( 95,158,160);
				Chartreuse = new ArgbColor( 95,158,160);
				Chocolate = new ArgbColor( 210,105,30);
				Coral = new ArgbColor( 255,127,80);
				Cornflowerblue = new ArgbColor( 100,149,237);
				Cornsilk = new ArgbColor( 255,248,220);
				Crimson = new ArgbColor( 220,20,60);
				// Cross-level alias: this access initializes CssLevel1 if it has not been
				// initialized yet, so Cyan is the Aqua instance itself.
				Cyan = CssLevel1.Aqua;
				Darkblue = new ArgbColor( 0,0,139);
				Darkcyan = new ArgbColor( 0,139,139);
				Darkgoldenrod = new ArgbColor( 184,134,11);
				Darkgray = new ArgbColor( 169,169,169);
				Darkgreen = new ArgbColor( 0,100,0);
				// Relies on Darkgray being assigned on the line above.
				Darkgrey = CssLevel3.Darkgray;
				Darkkhaki = new ArgbColor( 189,183,107);
				Darkmagenta = new ArgbColor( 139,0,139);
				Darkolivegreen = new ArgbColor( 85,107,47);
				Darkorange = new ArgbColor( 255,140,0);
				Darkorchid = new ArgbColor( 153,50,204);
				Darkred = new ArgbColor( 139,0,0);
				Darksalmon = new ArgbColor( 233,150,122);
				Darkseagreen = new ArgbColor( 143,188,143);
				Darkslateblue = new ArgbColor( 72,61,139);
				Darkslategray = new ArgbColor( 47,79,79);
				// Relies on Darkslategray being assigned on the line above.
				Darkslategrey = CssLevel3.Darkslategray;
				Darkturquoise = new ArgbColor( 0,206,209);
				Darkviolet = new ArgbColor( 148,0,211);
				Deeppink = new ArgbColor( 255,20,147);
				Deepskyblue = new ArgbColor( 0,191,255);
				Dimgray = new ArgbColor( 0,191,255);
				Dimgrey = CssLevel3.Dimgray;
				Dodgerblue = new ArgbColor( 30,144,255);
				Firebrick = new ArgbColor( 178,34,34);
				Floralwhite = new ArgbColor( 255,250,240);
				Forestgreen = new ArgbColor( 34,139,34);
				Gainsboro = new ArgbColor( 220,220,220);
				Ghostwhite = new ArgbColor( 248,248,255);
				Gold = new ArgbColor( 255,215,0);
				Goldenrod = new ArgbColor( 218,165,32);
				Greenyellow = new ArgbColor( 173,255,47);
				// Reuses the level 1 Gray instance, so "gray" and "grey" return the identical
				// object.
				Grey = CssLevel1.Gray;
				Honeydew = new ArgbColor( 240,255,240);
				Hotpink = new ArgbColor( 255,105,180);
				Indianred = new ArgbColor( 205,92,92);
				Indigo = new ArgbColor( 75,0,130);
				Ivory = new ArgbColor( 255,255,240);
				Khaki = new ArgbColor( 240,230,140);
				Lavender = new ArgbColor( 230,230,250);
				Lavenderblush = new ArgbColor( 255,240,245);
				Lawngreen = new ArgbColor( 124,252,0);
				Lemonchiffon = new ArgbColor( 255,250,205);
				Lightblue = new ArgbColor( 173,216,230);
				Lightcoral = new ArgbColor( 240,128,128);
				Lightcyan = new ArgbColor( 224,255,255);
				Lightgoldenrodyellow = new ArgbColor( 250,250,210);
				Lightgray = new ArgbColor( 211,211,211);
				Lightgreen = new ArgbColor( 144,238,144);
				// Relies on Lightgray being assigned two lines above.
				Lightgrey = CssLevel3.Lightgray;
				Lightpink = new ArgbColor( 255,182,193);
				Lightsalmon = new ArgbColor( 255,160,122);
				Lightseagreen = new ArgbColor( 32,178,170);
				Lightskyblue = new ArgbColor( 135,206,250);
				Lightslategray = new ArgbColor( 119,136,153);
				Lightslategrey = CssLevel3.Lightslategray;
				Lightsteelblue = new ArgbColor( 176,196,222);
				Lightyellow = new ArgbColor( 255,255,224);
				Limegreen = new ArgbColor( 50,205,50);
				Linen = new ArgbColor( 250,240,230);
				// Reuses the level 1 Fuchsia instance, so "fuchsia" and "magenta" return the
				// identical object.
				Magenta = CssLevel1.Fuchsia;
				Mediumaquamarine = new ArgbColor( 102,205,170);
				Mediumblue = new ArgbColor( 0,0,205);
				Mediumorchid = new ArgbColor( 186,85,211);
				Mediumpurple = new ArgbColor( 147,112,219);
				Mediumseagreen = new ArgbColor( 60,179,113);
				Mediumslateblue = new ArgbColor( 123,104,238);
				Mediumspringgreen = new ArgbColor( 0,250,154);
				Mediumturquoise = new ArgbColor( 72,209,204);
				Mediumvioletred = new ArgbColor( 199,21,133);
				Midnightblue = new ArgbColor( 25,25,112);
				Mintcream = new ArgbColor( 245,255,250);
				Mistyrose = new ArgbColor( 255,228,225);
				Moccasin = new ArgbColor( 255,228,181);
				Navajowhite = new ArgbColor( 255,222,173);
				Oldlace = new ArgbColor( 253,245,230);
				Olivedrab = new ArgbColor( 107,142,35);
				Orangered = new ArgbColor( 255,69,0);
				Orchid = new ArgbColor( 218,112,214);
				Palegoldenrod = new ArgbColor( 238,232,170);
				Palegreen = new ArgbColor( 152,251,152);
				Paleturquoise = new ArgbColor( 175,238,238);
				Palevioletred = new ArgbColor( 219,112,147);
				Papayawhip = new ArgbColor( 255,239,213);
				Peachpuff = new ArgbColor( 255,218,185);
				Peru = new ArgbColor( 205,133,63);
				Pink = new ArgbColor( 255,192,203);
				Plum = new ArgbColor( 221,160,221);
				Powderblue = new ArgbColor( 176,224,230);
				Rosybrown = new ArgbColor( 188,143,143);
				Royalblue = new ArgbColor( 65,105,225);
				Saddlebrown = new ArgbColor( 139,69,19);
				Salmon = new ArgbColor( 250,128,114);
				Sandybrown = new ArgbColor( 244,164,96);
				Seagreen = new ArgbColor( 46,139,87);
				Seashell = new ArgbColor( 255,245,238);
				Sienna = new ArgbColor( 160,82,45);
				Skyblue = new ArgbColor( 135,206,235);
				Slateblue = new ArgbColor( 106,90,205);
				Slategray = new ArgbColor( 112,128,144);
				// Relies on Slategray being assigned on the line above.
				Slategrey = CssLevel3.Slategray;
				Snow = new ArgbColor( 255,250,250);
				Springgreen = new ArgbColor( 0,255,127);
				Steelblue = new ArgbColor( 70,130,180);
				Tan = new ArgbColor( 210,180,140);
				Thistle = new ArgbColor( 216,191,216);
				Tomato = new ArgbColor( 255,99,71);
				Turquoise = new ArgbColor( 64,224,208);
				Violet = new ArgbColor( 238,130,238);
				Wheat = new ArgbColor( 245,222,179);
				Whitesmoke = new ArgbColor( 245,245,245);
				Yellowgreen = new ArgbColor( 139,205,50);
            }
        }

        /**
         * Holds the one level 4 keyword, opaque like every other table constant.
         */
        public static class CssLevel4
        {
            public static final ArgbColor
                    Rebeccapurple;

            static
            {
                // Three ints again, so alpha is 255 and the cached sum is 255+102+51+153 = 561.
                Rebeccapurple = new ArgbColor(102, 51, 153);
            }
        }
    }
}
