/*
 * Holds the color stops for a linear gradient on top of LinearGradientBrushBase, which receives
 * the endpoints, or the rectangle and angle, from each constructor. Point and PointF endpoints are
 * passed as clones, and Rectangle inputs are converted to RectangleF. The blend is read and
 * replaced as a whole through its getter and setter, and BrushFactory validates a new blend before
 * it is stored.
 */
package com.belvovio.editor.internal.c.a.i.brushes;

import com.belvovio.editor.internal.c.a.i.ColorBlend;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.internal.brushbuild.BrushFactory;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * A linear gradient brush with multiple colors, given by a ColorBlend. Every instance starts with
 * the default color blend, whichever constructor is used.
 */
@SerializableAttribute()
public final class LinearMulticolorGradientBrush extends LinearGradientBrushBase
{
    private ColorBlend interpolationColors = BrushFactory.createDefaultColorBlend();

    public LinearMulticolorGradientBrush()
    {
    }

    public LinearMulticolorGradientBrush(Point point1, Point point2)
    {
        super(point1.Clone(), point2.Clone());
    }

    public LinearMulticolorGradientBrush(PointF point1, PointF point2)
    {
        super(point1.Clone(), point2.Clone());
    }

    public LinearMulticolorGradientBrush(Rectangle rect, float angle)
    {
        // The two-argument rectangle forms pass false, so the angle is not scaled with the
        // rectangle unless the three-argument form asks for it.
        super(rect, angle, false);
    }

    public LinearMulticolorGradientBrush(RectangleF rect, float angle)
    {
        super(rect.Clone(), angle, false);
    }

    public LinearMulticolorGradientBrush(Rectangle rect, float angle, boolean isAngleScalable)
    {
        super(RectangleF.to_RectangleF(rect), angle, isAngleScalable);
    }

    public LinearMulticolorGradientBrush(RectangleF rect, float angle, boolean isAngleScalable)
    {
        super(rect, angle, isAngleScalable);
    }

    public ColorBlend getInterpolationColors()
    {
        return this.interpolationColors;
    }

    /**
     * A null blend is rejected; the ColorBlend is stored by reference.
     */
    public void setInterpolationColors(ColorBlend value)
    {
        // Validation runs before the assignment, so a rejected value leaves the current blend in
        // place.
        BrushFactory.validateColorBlend(value, "value");
        this.interpolationColors = value;
    }
}
