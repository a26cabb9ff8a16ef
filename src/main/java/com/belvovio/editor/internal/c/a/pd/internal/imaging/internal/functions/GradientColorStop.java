package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.functions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.DomException;

/**
 * One color stop of a gradient: its color and, when given, its position along the gradient line.
 */
public class GradientColorStop extends CssValue
{
    private final CssIntegerValue color;
    private final CssIntegerValue position;

    private GradientColorStop(CssIntegerValue color, CssIntegerValue position)
    {
        super((short) 1);
        this.color = color;
        this.position = position;
    }

    /**
     * A stop of the color at the position; the position may be null.
     */
    public static GradientColorStop create(CssIntegerValue color, CssIntegerValue position)
    {
        return new GradientColorStop(color, position);
    }

    public CssIntegerValue getColor()
    {
        return this.color;
    }

    public CssIntegerValue getPosition()
    {
        return this.position;
    }

    @Override
    public String toText()
    {
        return this.position == null ? this.color.toText() : this.color.toText() + " " + this.position.toText();
    }

    @Override
    public void setText(String value)
    {
        // Stops are parse results; they cannot be set from text.
        throw new DomException(15);
    }
}
