package com.belvovio.editor.internal.drawing3;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;

import java.awt.Paint;

/**
 * The path gradient brush of the drawing6 graphics (GDI+ brush type 3, as Pen2.getPenType and
 * PenRenderer treat it): the center color at the center point blends into the surround colors on
 * the boundary of a path or polygon. The pixels are worked out by the geometry5 path gradient
 * (geometry6 LinearGradientBrush2) built from this brush's settings; this brush's own matrix is
 * applied around it by Brush2.
 */
public final class BrushSpec extends Brush2
{
    private final GraphicsPath2 path;
    private final PointF2[] points;
    private PointF2 centerPoint;
    private Color2 centerColor;
    private Color2[] surroundColors;

    /** A gradient over the figures of the path (kept as a copy). */
    public BrushSpec(GraphicsPath2 path)
    {
        this.path = (GraphicsPath2) path.deepClone();
        this.points = null;
    }

    /** A gradient over the polygon of the points. */
    public BrushSpec(PointF2[] points)
    {
        this.path = null;
        this.points = new PointF2[points.length];
        for (int i = 0; i < points.length; i++)
        {
            this.points[i] = new PointF2(points[i].getX(), points[i].getY());
        }
    }

    public void setCenterColor(Color2 value)
    {
        this.centerColor = value.copy();
    }

    public void setCenterPoint(PointF2 value)
    {
        this.centerPoint = new PointF2(value.getX(), value.getY());
    }

    public void setSurroundColors(Color2[] value)
    {
        Color2[] copy = new Color2[value.length];
        for (int i = 0; i < value.length; i++)
        {
            copy[i] = value[i].copy();
        }
        this.surroundColors = copy;
    }

    /** Replaces the brush transform with the given matrix. */
    public void setTransform(Matrix2 value)
    {
        float[] e = value.getElements();
        applyMatrix(new Matrix(e[0], e[1], e[2], e[3], e[4], e[5]));
    }

    @Override
    protected Paint getPaint()
    {
        LinearGradientBrush2 gradient = this.path != null ? new LinearGradientBrush2(this.path) : new LinearGradientBrush2(this.points);
        if (this.centerPoint != null)
        {
            gradient.setCenterPoint(this.centerPoint);
        }
        if (this.centerColor != null)
        {
            gradient.setCenterColor(this.centerColor);
        }
        if (this.surroundColors != null)
        {
            gradient.setSurroundColors(this.surroundColors);
        }
        return gradient;
    }

    @Override
    public Object deepClone()
    {
        return copy();
    }
}
