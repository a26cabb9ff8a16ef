package com.belvovio.editor.options;

import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.htmlcss.css.properties.FontSize;
import com.belvovio.editor.htmlcss.css.properties.FontStyle;
import com.belvovio.editor.htmlcss.css.properties.FontWeight;
import com.belvovio.editor.htmlcss.css.properties.TextDecorationLineType;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Font description that is compared by value through equals.
 */
public final class WebFont
{
    private ArgbColor color = ArgbColor.KnownColors.CssLevel1.Black;
    private FontWeight weight = FontWeight.Normal;
    private FontStyle style = FontStyle.Normal;
    private TextDecorationLineType line = TextDecorationLineType.None;
    private FontSize size = FontSize.Medium;
    private String _name;

    /**
     * Package-private. Every field is assigned from the arguments, so the initializers above are
     * replaced for each instance it builds, and null arguments are stored as given.
     */
    WebFont(ArgbColor color, FontWeight weight, FontStyle style, TextDecorationLineType line, FontSize size, String name)
    {
        this.color = color;
        this.weight = weight;
        this.style = style;
        this.line = line;
        this.size = size;
        this._name = name;
    }

    public final ArgbColor getColor()
    {
        return color;
    }

    public final void setColor(ArgbColor value)
    {
        // Copies into the object already held in color instead of replacing the reference, so a
        // null value throws NullPointerException.
        value.CloneTo(color);
    }

    public final FontWeight getWeight()
    {
        return weight;
    }

    public final void setWeight(FontWeight value)
    {
        weight = value;
    }

    public final FontStyle getStyle()
    {
        return style;
    }

    public final void setStyle(FontStyle value)
    {
        style = value;
    }

    public final TextDecorationLineType getLine()
    {
        return line;
    }

    public final void setLine(TextDecorationLineType value)
    {
        line = value;
    }

    public final FontSize getSize()
    {
        return size;
    }

    public final void setSize(FontSize value)
    {
        size = value;
    }

    /**
     * Gets the font name.
     *
     * @return {String} The name.
     */
    public final String getName()
    {
        return _name;
    }

    /**
     * Sets the font name.
     */
    public final void setName(String value)
    {
        _name = value;
    }

    public final WebFont deepClone()
    {
        // Builds a new WebFont from the current field references and name.
        return new WebFont(color, weight, style,
                line, size, _name);
    }

    private static boolean fieldsEqual(WebFont left, WebFont right)
    {
        // The same reference, including both sides being null, counts as equal before any field is
        // read.
        if (ObjectExtensions.referenceEquals(left, right))
        {
            return true;
        }

        // If exactly one side is null, the fonts are unequal. Past this point both sides are
        // non-null.
        if (ObjectExtensions.referenceEquals(null, right) || ObjectExtensions.referenceEquals(left, null))
        {
            return false;
        }

        // Font names are compared with the ordinal string comparison (4)
        return TextDecorationLineType.op_Equality(left.line, right.line) &&
                FontSize.op_Equality(left.size, right.size) &&
                FontStyle.op_Equality(left.style, right.style) &&
                ArgbColor.op_Equality(left.color, right.color) &&
                FontWeight.op_Equality(left.weight, right.weight) &&
                StringExtensions.equals(left._name, right._name,
                        (short) 4);
    }

    /**
     * Compares current instance with another object for equality by value.
     *
     * @param other The other object.
     *
     * @return {@code true} if current instance is equal to the <paramref name="other"/> parameter; otherwise, {@code false}.
     */
    public final boolean equals(WebFont other)
    {
        return fieldsEqual(this, other);
    }

    /**
     * Determines whether the specified <see cref="Object"/>, is equal to this instance.
     *
     * @param obj The <see cref="Object"/> to compare with this instance.
     *
     * @return {@code true} if the specified <see cref="Object"/> is equal to this instance; otherwise, {@code false}.
     */
    @Override
    public boolean equals(Object obj)
    {
        // Null and objects of any other type are unequal, so only WebFont instances reach the
        // typed comparison.
        if (InputValidator.isNull(obj))
            return false;
        return Operators.is(obj, WebFont.class) && equals((WebFont)obj);
    }
}
