package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;

/**
 * A text value of the style engine: a string (primitive type 21) unless another text type is
 * given, such as an identifier (23), or the resolved text of an attr() (24) or counter() (25) in
 * generated content.
 */
public class ColorFactory2 extends CssIntegerValue
{
    public ColorFactory2(String text)
    {
        this(text, (short) 21);
    }

    public ColorFactory2(String text, short type)
    {
        super(type, text);
    }

    /**
     * A string value (type 21) with the given text.
     */
    public static ColorFactory2 fromString(String text)
    {
        return new ColorFactory2(text);
    }

    /**
     * Same as fromString, under the name some callers use.
     */
    public static ColorFactory2 fromText(String text)
    {
        return fromString(text);
    }

    /**
     * An identifier value (type 23), such as a counter or list-style name.
     */
    public static ColorFactory2 fromName(String name)
    {
        return new ColorFactory2(name, (short) 23);
    }
}
