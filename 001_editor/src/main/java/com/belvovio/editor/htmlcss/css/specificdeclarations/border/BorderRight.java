/*
 * Models the CSS "border-right" shorthand as style, width and color declarations, which it joins
 * into one "width style color" value for output and compares part by part for equality. The style
 * field is a private instance whose value is copied in, while width and color keep references to
 * the objects passed in or to shared constants. The value text is built anew on every getValue
 * call, so it reflects the parts' current state.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations.border;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.properties2.BorderStyle2;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

public final class BorderRight implements CssDeclaration
{
    @Public
    public static final String Name = "border-right";

    /**
     * Border style property.
     */
    private BorderRightStyle style =
            new BorderRightStyle();

    /**
     * Border width property.
     */
    private BorderRightWidth width =
            new BorderRightWidth();

    /**
     * Border color property.
     */
    private BorderRightColor color = new BorderRightColor();

    /**
     * Initializes new instance of a CSS "border-right"
     * property and sets <I>`none`</I> for the style,
     * <I>`medium`</I> for width, and <I>`currentColor`</I> for the color.
     */
    public BorderRight()
    {
        // Copies the none style into the style field that already exists, so the field stays a
        // private instance.
        BorderRightStyle.fromStyle(BorderStyle2.NONE.copy()).copyTo(style);
        // The default width is the shared thin constant and the color is the shared default
        // constant, and both are held by reference.
        width = BorderRightWidth.thin;
        color = BorderRightColor.defaultColor;
    }

    /**
     * Initializes new instance of a CSS "border-right"
     * property with the specified data.
     *
     * @param style Border style.
     * @param width Border width.
     * @param color Border color.
     */
    public BorderRight(BorderRightStyle style, BorderRightWidth width, BorderRightColor color)
    {
        super();

        // Only the style's value is copied; the width and color arguments are stored as given, so
        // this object shares them with the caller.
        style.copyTo(this.style);

        this.width = width;

        this.color = color;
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

    /**
     * Gets the value.
     *
     * @return Value as string.
     */
    @Override
    public final String getValue()
    {
       // For example, parts reading "thick", "dashed" and "blue" yield "thick dashed blue".
       return StringExtensions.format("{0} {1} {2}", this.width.getValue(), this.style.getValue(), this.color.getValue());
    }

    @Override
    public final String setParent(SerializationOptions options)
    {
        // Produces the whole declaration text from Name and getValue through the serializer and
        // returns it.
        return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
    }

    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer)
    {
        // Writes the same declaration text straight to the writer instead of returning it.
        HtmlCssSerializer.writeDeclaration(Name, getValue(), options, writer);
    }

    private static boolean valuesEqual(BorderRight first, BorderRight second)
    {
        // Identical references, both null included, are equal; past this point a null on one side
        // makes them unequal.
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

        // Parts are checked in style, width, color order, and the first difference ends the
        // comparison.
        return BorderRightStyle.areEqual(first.style, second.style) &&
                BorderRightWidth.areEqual(first.width, second.width) &&
                BorderRightColor.valuesEqual(first.color, second.color);
    }

    @Override
    public boolean equals(Object o)
    {
        // A null argument is never equal; other objects go through Operators.as, and valuesEqual
        // handles a null result.
        if (ObjectExtensions.referenceEquals(null, o))
        {
            return false;
        }

        return valuesEqual(this, Operators.as(o, BorderRight.class));
    }
}
