/*
 * Wraps a source value that is cast to GradientColorStop, keeping its background fill source and,
 * when one is given, a parsed position. getImage reads the color from that fill source on each
 * call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.BackgroundData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.OperatorAttributes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.GradientColorStop;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public class BackgroundImage extends OperandBase
{

    private BackgroundImage(CssValue src)
    {
        super(src);

        // The cast expects every value passed in to be a GradientColorStop; any other CssValue
        // throws ClassCastException here.
        BackgroundData description = ((GradientColorStop) src).getBackground();
        this.source = description.getFill().getSource();
        // Without a position the field stays null, so getPosition returns null.
        if (description.getPosition() != null)
        {
            this.position = Length2.parse(description.getPosition());
        }
    }

    static BackgroundImage create(CssValue src)
    {
        return new BackgroundImage(src);
    }

    private OperatorAttributes source;
    private Length2 position;

    public Color2 getImage()
    {
        return source.getColor();
    }

    OperatorAttributes getSource4()
    {
        return source;
    }

    public Length2 getPosition()
    {
        return position;
    }
}
