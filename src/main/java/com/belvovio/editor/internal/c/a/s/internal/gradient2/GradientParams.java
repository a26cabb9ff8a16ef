/*
 * Immutable carrier of what GradientContextFactory.buildParams gathers from a brush for
 * GradientPaintContext. It holds the end points, stop fractions with their colors, the wrap mode
 * as spread method, and the gamma-correction flag as useAlpha.
 */
package com.belvovio.editor.internal.c.a.s.internal.gradient2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

public class GradientParams
{

    private final PointF2 startPoint;
    private final PointF2 endPoint;
    private final float[] fractions;
    private final Color2[] colors;
    private final int spreadMethod;
    private final boolean useAlpha;

    /**
     * Arrays and points are stored as passed, so later changes the caller makes to them show
     * through the getters.
     */
    GradientParams(PointF2 startPoint, PointF2 endPoint, float[] fractions, Color2[] colors, int spreadMethod, boolean useAlpha)
    {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.fractions = fractions;
        this.colors = colors;
        this.spreadMethod = spreadMethod;
        this.useAlpha = useAlpha;
    }

    public PointF2 getStartPoint()
    {
        return startPoint;
    }

    public PointF2 getEndPoint()
    {
        return endPoint;
    }

    public float[] getFractions()
    {
        return fractions;
    }

    public Color2[] getColors()
    {
        return colors;
    }

    public int getSpreadMethod()
    {
        return spreadMethod;
    }

    public boolean isUseAlpha()
    {
        return useAlpha;
    }
}
