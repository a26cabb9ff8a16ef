package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import java.awt.Color;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 * Linear gradient paint between two points with the stops given, and the triangular blend of a
 * two-colour gradient: with focus f and scale s the blend rises from the first colour at 0 to s
 * of the way to the second colour at f, and falls back to the first colour at 1. Focus 1 with
 * scale 1 is the plain gradient.
 */
public class GradientPaintImpl implements Paint
{
    private final LinearGradientPaint paint;

    public GradientPaintImpl(float x1, float y1, float x2, float y2, float[] positions, Color[] colors,
                             MultipleGradientPaint.CycleMethod cycleMethod, float focus, float scale)
    {
        this.paint = new LinearGradientPaint(new Point2D.Float(x1, y1), new Point2D.Float(x2, y2),
                stopsOf(positions, colors, focus, scale), colorsOf(positions, colors, focus, scale), cycleMethod);
    }

    @Override
    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
                                      AffineTransform xform, RenderingHints hints)
    {
        return this.paint.createContext(cm, deviceBounds, userBounds, xform, hints);
    }

    @Override
    public int getTransparency()
    {
        return this.paint.getTransparency();
    }

    private static boolean isTriangular(float[] positions, float focus, float scale)
    {
        return positions.length == 2 && !(focus == 1 && scale == 1);
    }

    private static float[] stopsOf(float[] positions, Color[] colors, float focus, float scale)
    {
        if (!isTriangular(positions, focus, scale))
        {
            return positions;
        }
        if (focus <= 0 || focus >= 1)
        {
            return new float[]{0.0f, 1.0f};
        }
        return new float[]{0.0f, focus, 1.0f};
    }

    private static Color[] colorsOf(float[] positions, Color[] colors, float focus, float scale)
    {
        if (!isTriangular(positions, focus, scale))
        {
            return colors;
        }
        Color peak = blend(colors[0], colors[1], scale);
        if (focus <= 0)
        {
            return new Color[]{peak, blend(colors[0], colors[1], 0)};
        }
        if (focus >= 1)
        {
            return new Color[]{colors[0], peak};
        }
        return new Color[]{colors[0], peak, colors[0]};
    }

    private static Color blend(Color a, Color b, float t)
    {
        return new Color(
                Math.round(a.getRed() + (b.getRed() - a.getRed()) * t),
                Math.round(a.getGreen() + (b.getGreen() - a.getGreen()) * t),
                Math.round(a.getBlue() + (b.getBlue() - a.getBlue()) * t),
                Math.round(a.getAlpha() + (b.getAlpha() - a.getAlpha()) * t));
    }
}
