package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;

/**
 * An inset-rect() value (crop): the four edges are offsets inward from the sides of the box.
 */
public class InsetRectShape extends RectShape
{
    public InsetRectShape(CssIntegerValue top, CssIntegerValue right, CssIntegerValue bottom, CssIntegerValue left)
    {
        super(top, right, bottom, left);
    }

    @Override
    protected String getFunctionName()
    {
        return "inset-rect";
    }
}
