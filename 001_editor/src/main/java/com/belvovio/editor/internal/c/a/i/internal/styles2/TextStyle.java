/*
 * Reads text properties of an element's style through the StyleHolder lookups. Margin and padding
 * are parsed from their raw values with LengthValue.parse. The font is wrapped by
 * KeywordValue.create and the border width by Margins2.create. Opacity comes from the formatted
 * lookup as a float, and the colour, size and style kinds come from getTypedValue.
 */
package com.belvovio.editor.internal.c.a.i.internal.styles2;

import com.belvovio.editor.internal.c.a.i.internal.css4.ElementNode;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.i.internal.css4.StyleHolder;
import com.belvovio.editor.internal.c.a.i.internal.values.KeywordValue;
import com.belvovio.editor.internal.c.a.i.internal.values.LengthValue;
import com.belvovio.editor.internal.c.a.i.internal.values.Margins2;
import com.belvovio.editor.internal.constants.internal.kinds.ShadingKind;
import com.belvovio.editor.internal.html.layout.engine.internal.kinds.SizeKind;
import com.belvovio.editor.internal.constants.internal.kinds.StyleKind;

/**
 * Represents text style.
 *
 */
public class TextStyle extends StyleHolder
{
    /**
     * Initializes a new instance of the {@link TextStyle} class.
     *
     * @param owner
     * 		The owner element.
     */
    public TextStyle(ElementNode owner)
    {
        super(owner);
    }

    /**
     * @return a {@link KeywordValue}
     */
    public KeywordValue getFontValue()
    {
        return KeywordValue.create(this.getValue(PropertyId.TEXT_FONT));
    }

    /**
     * @return a {@link LengthValue}
     */
    public LengthValue getMarginValue()
    {
        // Margin and padding are parsed from the raw value with LengthValue.parse, whereas the
        // length getters in the other style classes here use getFormattedValue.
        return LengthValue.parse(this.getValue(PropertyId.TEXT_MARGIN));
    }

    /**
     * @return a {@link LengthValue}
     */
    public LengthValue getPaddingValue()
    {
        return LengthValue.parse(this.getValue(PropertyId.TEXT_PADDING));
    }


    /**
     * The colour entry is read as a ShadingKind through getTypedValue, not as a colour value.
     */
    public ShadingKind getColorValue()
    {
        return getTypedValue(PropertyId.TEXT_COLOR, ShadingKind.class);
    }

    public Margins2 getBorderWidthValue()
    {
        // The border-width entry is wrapped as a Margins2 through create, so it is a separate
        // value type from the single LengthValue margins.
        return Margins2.create(this.getValue(PropertyId.TEXT_BORDER_WIDTH));
    }

    public SizeKind getSizeKind()
    {
        return getTypedValue(PropertyId.TEXT_SIZE, SizeKind.class);
    }

    public StyleKind getStyleKind()
    {
        return getTypedValue(PropertyId.TEXT_STYLE, StyleKind.class);
    }


    /**
     * The opacity value.
     *
     * @return the opacity as a number.
     */
    public float getOpacity()
    {
        // The opacity is the formatted lookup unwrapped to a primitive float.
        return this.getFormattedValue(PropertyId.TEXT_OPACITY).floatValue();
    }
}
