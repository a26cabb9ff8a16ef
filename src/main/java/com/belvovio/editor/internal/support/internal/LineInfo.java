package com.belvovio.editor.internal.support.internal;

/**
 * How the ends of a stroked line are drawn: the arrowheads at its start and its end, the cap of
 * its ends and the line weight in points.
 */
public class LineInfo
{
    private final ResolvedStyle startArrow;
    private final ResolvedStyle endArrow;
    private final int endCap;
    private final float weight;

    public LineInfo(ResolvedStyle startArrow, ResolvedStyle endArrow, int endCap, float weight)
    {
        this.startArrow = startArrow;
        this.endArrow = endArrow;
        this.endCap = endCap;
        this.weight = weight;
    }

    public final ResolvedStyle getStartArrow()
    {
        return this.startArrow;
    }

    public final ResolvedStyle getEndArrow()
    {
        return this.endArrow;
    }

    public final int getEndCap()
    {
        return this.endCap;
    }

    public final float getWeight()
    {
        return this.weight;
    }
}
