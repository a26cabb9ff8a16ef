/*
 * Models the CSS "border-left" shorthand as three side declarations (style, width and color),
 * which it joins into one value string for serialization and compares part by part for equality.
 * The style field is an owned instance whose value is copied in, while width and color hold
 * references to the instances passed in or to shared constants. Each getValue call rebuilds the
 * text from the parts' current values.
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

public final class BorderLeft implements CssDeclaration
{
    @Public
    public static final String Name = "border-left";

    /**
     * Border style property.
     */
    private BorderLeftStyle style =
            new BorderLeftStyle();

    /**
     * Border width property.
     */
    private BorderLeftWidth width =
            new BorderLeftWidth();

    /**
     * Border color property.
     */
    private BorderLeftColor color =
            new BorderLeftColor();

    /**
     * Initializes new instance of a CSS "border-left"
     * property and sets <I>`none`</I> for the style,
     * medium for width, and <I>`currentColor`</I> for the color.
     */
    public BorderLeft()
    {
        // Copies the none style's value into the style field that already exists rather than
        // replacing the field, so this object keeps its own style instance.
        BorderLeftStyle.fromStyle(BorderStyle2.NONE.copy()).copyValueTo(style);

        // Width and color here point to shared static instances, not to copies.
        width = BorderLeftWidth.medium;

        color = BorderLeftColor.defaultColor;
    }

    /**
     * Initializes new instance of a CSS "border-left"
     * property with the specified data.
     *
     * @param style Border style.
     * @param width Border width.
     * @param color Border color.
     */
    public BorderLeft(BorderLeftStyle style, BorderLeftWidth width, BorderLeftColor color)
    {
        super();

        // The style's value is copied, so later changes to the argument's style do not reach this
        // declaration, while width and color below are kept by reference.
        style.copyValueTo(this.style);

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
        // Parts go in width, style, color order; for example, parts reading "thin", "solid" and
        // "red" give "thin solid red".
        return StringExtensions.format("{0} {1} {2}", this.width.getValue(), this.style.getValue(), this.color.getValue());
    }

    @Override
    public final String setParent(SerializationOptions options)
    {
        // Returns the full declaration text built from Name and the current value through the
        // serializer, and changes no parent.
        return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
    }

    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer)
    {
        HtmlCssSerializer.writeDeclaration(Name, getValue(), options, writer);
    }

    private static boolean valuesEqual(BorderLeft first, BorderLeft second)
    {
        // The same reference, including both being null, counts as equal; after this check a null
        // on either side means unequal.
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

        // Compares each part with its own type's valuesEqual and stops at the first mismatch.
        return BorderLeftStyle.valuesEqual(first.style, second.style) && BorderLeftWidth.valuesEqual(first.width, second.width) && BorderLeftColor.valuesEqual(first.color, second.color);
    }

    @Override
    public boolean equals(Object o)
    {
        if (ObjectExtensions.referenceEquals(null, o))
        {
            return false;
        }

        // Whatever Operators.as yields for o is passed on, and the null checks in valuesEqual
        // reject a null result.
        return valuesEqual(this, Operators.as(o, BorderLeft.class));
    }
}
