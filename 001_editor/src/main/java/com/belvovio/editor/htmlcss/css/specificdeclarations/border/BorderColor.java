package com.belvovio.editor.htmlcss.css.specificdeclarations.border;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/**
 * CSS "border-color" shorthand property.
 * Specifies the border color for the top, the bottom, the left and the right edges.
 * The order of the individual border color property values is top, right, bottom, left (like on the clock: 12-3-6-9 o'clock).
 */
public final class BorderColor implements CssDeclaration
{
    @Public
    public static final String Name = "border-color";

    /**
     * Keyword.
     */
    private byte keyword;

    /**
     * The four side colors are never reassigned. The constructors fill them through copyTo, so the
     * fields are never the caller's objects.
     */
    private com.belvovio.editor.htmlcss.css.properties2.BorderColor topColor =
            new com.belvovio.editor.htmlcss.css.properties2.BorderColor();

    private com.belvovio.editor.htmlcss.css.properties2.BorderColor rightColor =
            new com.belvovio.editor.htmlcss.css.properties2.BorderColor();

    private com.belvovio.editor.htmlcss.css.properties2.BorderColor bottomColor =
            new com.belvovio.editor.htmlcss.css.properties2.BorderColor();

    private com.belvovio.editor.htmlcss.css.properties2.BorderColor leftColor =
            new com.belvovio.editor.htmlcss.css.properties2.BorderColor();

    /**
     * 'currentColor'/ default value.
     */
    public static final BorderColor defaultValue = new BorderColor();

    /**
     * 'inherit'
     * (keyword-based value).
     */
    public static final BorderColor inherit = new BorderColor((byte)1);

    /**
     * 'initial'
     * (keyword-based value).
     */
    public static final BorderColor initial = new BorderColor((byte)2);

    /**
     * 'unset'
     * (keyword-based value).
     */
    public static final BorderColor unset = new BorderColor((byte)3);

    /**
     * Initializes new instance of an object representing
     * "border-color" property with default value,
     * which is `currentColor`.
     */
    public BorderColor()
    {
        super();

        // Every side starts as CURRENT_COLOR. That, together with keyword 0, is exactly what
        // isDefault checks.
        com.belvovio.editor.htmlcss.css.properties2.BorderColor.CURRENT_COLOR.copyTo(this.topColor);

        com.belvovio.editor.htmlcss.css.properties2.BorderColor.CURRENT_COLOR.copyTo(this.rightColor);

        com.belvovio.editor.htmlcss.css.properties2.BorderColor.CURRENT_COLOR.copyTo(this.bottomColor);

        com.belvovio.editor.htmlcss.css.properties2.BorderColor.CURRENT_COLOR.copyTo(this.leftColor);
    }

    /**
     * Keyword codes are 1 = inherit, 2 = initial and 3 = unset; 0 means the side colors carry the
     * value. The side colors here stay as freshly constructed objects and are not copied from
     * CURRENT_COLOR.
     */
    private BorderColor(byte keyword)
    {
        super();
        this.keyword = keyword;
    }

    /**
     * Initializes new instance of an object representing
     * "border-color" property with the specified colors.
     *
     * @param topValues    top color of the border.
     * @param rightValues  right color of the border.
     * @param bottomValues bottom color of the border.
     * @param leftValues   left color of the border.
     */
    public BorderColor(com.belvovio.editor.htmlcss.css.properties2.BorderColor topValues,
                       com.belvovio.editor.htmlcss.css.properties2.BorderColor rightValues,
                       com.belvovio.editor.htmlcss.css.properties2.BorderColor bottomValues,
                       com.belvovio.editor.htmlcss.css.properties2.BorderColor leftValues)
    {
        super();

        topValues.copyTo(this.topColor);

        rightValues.copyTo(this.rightColor);

        bottomValues.copyTo(this.bottomColor);

        leftValues.copyTo(this.leftColor);
    }

    /**
     * Initializes new instance of an object representing
     * "border-color" property with the specified side colors.
     * None of them may be a global value.
     *
     * @param top    top color of the border.
     * @param right  right color of the border.
     * @param bottom bottom color of the border.
     * @param left   left color of the border.
     */
    public BorderColor(BorderTopColor top, BorderRightColor right, BorderBottomColorDeclaration bottom, BorderLeftColor left)
    {
        super();

        // All four sides are checked before any color is copied. A rejected call therefore names
        // the first global side in top, right, bottom, left order and copies nothing.
        if (top.isGlobal())
        {
            throw new ArgumentException("Cannot set a global value", "top");
        }

        if (right.isGlobal())
        {
            throw new ArgumentException("Cannot set a global value", "right");
        }

        if (bottom.isGlobal())
        {
            throw new ArgumentException("Cannot set a global value", "bottom");
        }

        if (left.isGlobal())
        {
            throw new ArgumentException("Cannot set a global value", "left");
        }

        top.getColorDefinition().copyTo(this.topColor);

        right.getColorDefinition().copyTo(this.rightColor);

        bottom.getColorDefinition().copyTo(this.bottomColor);

        left.getColorDefinition().copyTo(this.leftColor);
    }

    @Override
    public final String getName()
    {
        return Name;
    }

    @Override
    public final boolean isImportant()
    {
        return false;
    }

    public final boolean isDefault()
    {
        // Requires keyword 0, because keyword instances keep side colors that are not part of
        // their value.
        return this.keyword == 0 &&
               this.topColor.isCurrentColor() &&
               this.rightColor.isCurrentColor() &&
               this.bottomColor.isCurrentColor() &&
               this.leftColor.isCurrentColor();
    }

    public final boolean isKeyword()
    {
        // Only codes 1..3 count as keywords.
        return this.keyword >= 1 && this.keyword <= 3;
    }

    public final boolean isTransparent()
    {
        return this.topColor.isTransparent() &&
               this.rightColor.isTransparent() &&
               this.bottomColor.isTransparent() &&
               this.leftColor.isTransparent();
    }

    /**
     * The color of the top side, which is the color of all four sides when isSingleValue().
     */
    public final com.belvovio.editor.htmlcss.css.properties2.BorderColor getColorValue()
    {
        return this.topColor.copy();
    }

    public final boolean isSingleValue()
    {
        // Default, keyword and all-transparent values are one token. For keyword instances the
        // side colors are not inspected at all.
        if (isDefault() || isKeyword() || isTransparent())
        {
            return true;
        }

        // Otherwise the value is single only when all four sides print the same string, e.g. "red
        // red red red" collapses to "red".
        return InputValidator.areEqualObjects(new String[]{this.topColor.getStringValue(), this.rightColor.getStringValue(), this.bottomColor.getStringValue(), this.leftColor.getStringValue()});
    }

    /**
     * Gets the top color of the border.
     *
     * @return Border top color.
     */
    public final BorderTopColor getTopColor()
    {
        return BorderTopColor.fromColorDefinition(topColor.copy());
    }

    /**
     * Gets the right color of the border.
     *
     * @return Border right color.
     */
    public final BorderRightColor getRightColor()
    {
        return BorderRightColor.fromColorValue(rightColor.copy());
    }

    /**
     * Gets the bottom color of the border.
     *
     * @return Border bottom color.
     */
    public final BorderBottomColorDeclaration getBottomColor()
    {
        return BorderBottomColorDeclaration.fromStyle(bottomColor.copy());
    }

    /**
     * Gets the left color of the border.
     *
     * @return Border left color.
     */
    public final BorderLeftColor getLeftColor()
    {
        return BorderLeftColor.fromColorValue(leftColor.copy());
    }

    /**
     * Gets the value.
     *
     * @return Value as string.
     */
    @Override
    public final String getValue()
    {
        // The order of these checks matters. A keyword instance also passes isSingleValue, so
        // testing it later would print the top color instead of the keyword.
        if (isDefault())
        {
            return "currentColor";
        }

        if (isKeyword())
        {
            switch (this.keyword)
            {
                case 1: // inherit
                    return "inherit";
                case 2: // initial
                    return "initial";
                case 3: // unset
                    return "unset";
                default:
                    // Reached only if the range in isKeyword and the cases of this switch stop
                    // matching.
                    throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", this.keyword));
            }
        }

        if (isSingleValue())
        {
            // All sides are equal (or all transparent), so the top color stands for the whole
            // shorthand.
            return this.topColor.getStringValue();
        }

        // Four-value form in top, right, bottom, left order, e.g. "red green blue black".
        return StringExtensions.format("{0} {1} {2} {3}", this.topColor.getStringValue(), this.rightColor.getStringValue(), this.bottomColor.getStringValue(), this.leftColor.getStringValue());
    }

    @Override
    public final String setParent(SerializationOptions options)
    {
        return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
    }

    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer)
    {
        HtmlCssSerializer.writeDeclaration(Name, getValue(), options, writer);
    }

    /**
     * Null-aware comparison. The same reference (including two nulls) is equal; exactly one null
     * is unequal. Otherwise all four sides must match.
     */
    private static boolean valuesEqual(BorderColor first, BorderColor second)
    {
        if (ObjectExtensions.referenceEquals(first, second))
        {
            return true;
        }

        if (ObjectExtensions.referenceEquals(null, second))
        {
            return false;
        }

        if (ObjectExtensions.referenceEquals(first, null))
        {
            return false;
        }

        return com.belvovio.editor.htmlcss.css.properties2.BorderColor.isEqual(first.topColor, second.topColor) && com.belvovio.editor.htmlcss.css.properties2.BorderColor.isEqual(first.rightColor, second.rightColor) && com.belvovio.editor.htmlcss.css.properties2.BorderColor.isEqual(first.bottomColor, second.bottomColor) && com.belvovio.editor.htmlcss.css.properties2.BorderColor.isEqual(first.leftColor, second.leftColor);
    }

    @Override
    public boolean equals(Object o)
    {
        if (ObjectExtensions.referenceEquals(null, o))
        {
            return false;
        }

        // If Operators.as yields null for a non-BorderColor, valuesEqual reports it as unequal.
        return valuesEqual(this, Operators.as(o, BorderColor.class));
    }

    /**
     * Initializes new instance of an object representing "border-color" property
     * with values received from the specified 'colorValues'.
     *
     * @param colorValues Initial color data.
     * @return Initialized instance of border-color declaration.
     */
    public static BorderColor fromColorValues(com.belvovio.editor.htmlcss.css.properties2.BorderColor colorValues)
    {
        // The same color goes to all four sides, each built from its own colorValues.copy(). The
        // per-side constructor also applies the global-value check.
        return new BorderColor(BorderTopColor.fromColorDefinition(colorValues.copy()), BorderRightColor.fromColorValue(colorValues.copy()), BorderBottomColorDeclaration.fromStyle(colorValues.copy()), BorderLeftColor.fromColorValue(colorValues.copy()));
    }

    /**
     * Initializes new instance of an object representing "border-color" property
     * with values received from the specified color data.
     *
     * @param color Initial Color data.
     * @return Initialized instance of border-color declaration.
     */
    public static BorderColor fromArgb(ArgbColor color)
    {
        // One ARGB color is applied to all four sides through the side-checked constructor.
        return new BorderColor(BorderTopColor.fromColor(color), BorderRightColor.fromArgb(color), BorderBottomColorDeclaration.fromArgb(color), BorderLeftColor.fromArgb(color));
    }

}
