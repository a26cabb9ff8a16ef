/*
 * Path gradient brush that keeps its interpolation colors in its own field. Its constructors pass
 * the shape to the base class as float points, integer points or a GraphicsPath, and some also
 * pass a wrap mode.
 */
package com.belvovio.editor.internal.c.a.i.brushes;

import com.belvovio.editor.internal.c.a.i.ColorBlend;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.internal.brushbuild.BrushFactory;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Path gradient brush whose colors come from a ColorBlend. It starts with the blend from
 * BrushFactory.createDefaultColorBlend.
 */
@SerializableAttribute()
public final class PathMulticolorGradientBrush extends PathGradientBrushBase
{
    /**
     * Set when the object is constructed, so each constructor starts from a fresh default blend;
     * getInterpolationColors returns this same reference, not a copy.
     */
    private ColorBlend interpolationColors = BrushFactory.createDefaultColorBlend();

    public PathMulticolorGradientBrush(PointF[] points)
    {
        super(points);
    }

    public PathMulticolorGradientBrush(PointF[] points, int wrapMode)
    {
        super(points, wrapMode);
    }

    public PathMulticolorGradientBrush(Point[] points)
    {
        super(points);
    }

    public PathMulticolorGradientBrush(Point[] points, int wrapMode)
    {
        super(points, wrapMode);
    }

    public PathMulticolorGradientBrush(GraphicsPath path)
    {
        super(path);
    }

    public ColorBlend getInterpolationColors()
    {
        return interpolationColors;
    }

    /**
     * The argument is checked before it is stored; the reference itself is kept.
     */
    public void setInterpolationColors(ColorBlend value)
    {
        // The field is assigned only after validateColorBlend returns normally, so a value it
        // rejects by throwing never replaces the current blend.
        BrushFactory.validateColorBlend(value, "value");
        this.interpolationColors = value;
    }
}
