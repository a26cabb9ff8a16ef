package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.DomException;

/**
 * A rect() value (clip, crop): its four edges in top, right, bottom, left order, each a length
 * or auto.
 */
public class RectShape extends CssValue
{
    private final CssIntegerValue top;
    private final CssIntegerValue right;
    private final CssIntegerValue bottom;
    private final CssIntegerValue left;

    public RectShape(CssIntegerValue top, CssIntegerValue right, CssIntegerValue bottom, CssIntegerValue left)
    {
        super((short) 1);
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
    }

    public CssIntegerValue getTop()
    {
        return this.top;
    }

    public CssIntegerValue getRight()
    {
        return this.right;
    }

    public CssIntegerValue getBottom()
    {
        return this.bottom;
    }

    public CssIntegerValue getLeft()
    {
        return this.left;
    }

    /**
     * The function name written before the edges.
     */
    protected String getFunctionName()
    {
        return "rect";
    }

    @Override
    public String toText()
    {
        return getFunctionName() + "(" + this.top.toText() + ", " + this.right.toText() + ", "
                + this.bottom.toText() + ", " + this.left.toText() + ")";
    }

    @Override
    public void setText(String value)
    {
        // Shapes are parse results; they cannot be set from text.
        throw new DomException(15);
    }
}
