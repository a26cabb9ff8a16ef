package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.functions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.DomException;

/**
 * A function value (value kind 3) such as a gradient, a generated-content function or a
 * font-variant-alternates form: its name, without the opening parenthesis, and its arguments.
 */
public class CssFunction extends CssValue
{
    private final String name;
    private final CssValue[] arguments;

    public CssFunction(String name, CssValue... arguments)
    {
        super((short) 3);
        this.name = name;
        this.arguments = arguments;
    }

    public String getName()
    {
        return this.name;
    }

    public CssValue[] getArguments()
    {
        return this.arguments;
    }

    @Override
    public String toText()
    {
        StringBuilder text = new StringBuilder(this.name).append('(');
        for (int i = 0; i < this.arguments.length; i++)
        {
            if (i > 0)
            {
                text.append(", ");
            }
            text.append(this.arguments[i] == null ? "" : this.arguments[i].toText());
        }
        return text.append(')').toString();
    }

    @Override
    public void setText(String value)
    {
        // Function values are parse results; they cannot be set from text.
        throw new DomException(15);
    }
}
