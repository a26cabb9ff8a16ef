package com.belvovio.editor.internal.support.internal;

/**
 * The arrowhead at one end of a stroked line: its type (0 none, 1 to 5 the arrowhead shapes), its
 * length and its width (0 short/narrow, 1 medium, 2 long/wide).
 */
public class ResolvedStyle
{
    private int type;
    private int length;
    private int width;

    public ResolvedStyle()
    {
    }

    public final int getType()
    {
        return this.type;
    }

    public final void setType(int value)
    {
        this.type = value;
    }

    public final int getLength()
    {
        return this.length;
    }

    public final void setLength(int value)
    {
        this.length = value;
    }

    public final int getWidth()
    {
        return this.width;
    }

    public final void setWidth(int value)
    {
        this.width = value;
    }
}
