/*
 * Turns a gradient brush into the parameters and the AWT paint context used to draw it.
 * buildParams takes its color stops from one of three sources. The first is the brush's
 * interpolation colors, when present and non-empty. Next is its blend curve, when blend is on and
 * getBlend returned data. Otherwise it uses just the two linear colors at positions 0 and 1. It
 * pairs these stops with the brush's end points, wrap mode and gamma flag. createContext combines
 * the device transform with the brush transform and passes both, with fresh parameters, to a new
 * GradientPaintContext.
 */
package com.belvovio.editor.internal.c.a.s.internal.gradient2;

import com.belvovio.editor.internal.c.a.s.internal.brushes.CoordinateArrays;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GradientBrush;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorGradient;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.drawing5.GraphicsHelper;

import java.awt.PaintContext;
import java.awt.geom.AffineTransform;

public class GradientContextFactory
{    
    private final GradientBrush brush;

    public GradientContextFactory(GradientBrush brush)
    {
        this.brush = brush;
    }

    public GradientParams buildParams()
    {
        /*
         * linear interpolation colors between ends if point buffer is null;
         */
        float[] positions = { 0F, 1F };
        // These two end colors are the default stops and also the base for every color derived
        // from the blend curve below.
        Color2[] points = brush.getLinearColors();
        Color2 start = points[0];
        Color2 end = points[1];
        CoordinateArrays coordinates = brush.getBlend();

        ColorGradient buffer = null;

        if (brush.hasInterpolationColors())
        {
            buffer = brush.getInterpolationColors();
        }

        if (buffer != null && buffer.getColors() != null && buffer.getColors().length > 0)
        {
            positions = new float[buffer.getPositions().length];
            points = new Color2[buffer.getColors().length];

            for (int i = 0; i < buffer.getPositions().length; i++)
            {
                positions[i] = buffer.getPositions()[i];
            }

            for (int i = 0; i < buffer.getColors().length; i++)
            {
                Color2 pixelColor;
                // Gamma conversion is applied only when blend is off; with blend on, interpolation
                // colors pass through unchanged.
                if (!brush.hasBlend() && brush.isGammaCorrection())
                {
                    pixelColor = Color2.fromArgb(GraphicsHelper.toDefaultGamma(buffer.getColors()[i].toArgb()));
                }
                else
                {
                    pixelColor = buffer.getColors()[i];
                }

                points[i] = pixelColor;
            }
        }
        else if (brush.hasBlend() && coordinates != null)
        {
            // Blend x values become stop positions, and y values become the fraction of the way
            // from the start color to the end color at each stop.
            positions = new float[coordinates.getXValues().length];
            points = new Color2[coordinates.getYValues().length];
            for (int i = 0; i < coordinates.getXValues().length; i++)
            {
                positions[i] = coordinates.getXValues()[i];
            }

            int index = 1;

            // Channel differences use unsigned 0-255 values. For example, start alpha 0 and end
            // alpha 255 give aDiff 255, so factor 0.5 yields (int) 127.5 = 127.
            float aDiff = (end.getA() & 255) - (start.getA() & 255);
            float rDiff = (end.getR() & 255) - (start.getR() & 255);
            float gDiff = (end.getG() & 255) - (start.getG() & 255);
            float bDiff = (end.getB() & 255) - (start.getB() & 255);

            for (int i = 0; i < coordinates.getYValues().length; i += 1)
            {
                float factor = coordinates.getYValues()[i];

                // Both branches work out start + diff * factor, one counting up from the start
                // color and one back from the end color; index alternates which one is used for
                // each successive stop.
                try
                {
                    /*
                     * calculate color at factor point on gradient vector.
                     */
                    points[i] = index == 0 ? Color2.fromArgb(
                            (int) ((start.getA() & 255) + (aDiff * factor)),
                            (int) ((start.getR() & 255) + (rDiff * factor)),
                            (int) ((start.getG() & 255) + (gDiff * factor)),
                            (int) ((start.getB() & 255) + (bDiff * factor)))
                            : Color2.fromArgb(
                                    (int) ((end.getA() & 255) - (aDiff * (1 - factor))),
                                    (int) ((end.getR() & 255) - (rDiff * (1 - factor))),
                                    (int) ((end.getG() & 255) - (gDiff * (1 - factor))),
                                    (int) ((end.getB() & 255) - (bDiff * (1 - factor))));
                }
                catch (Exception e)
                {
                }

                index = index == 0 ? 1 : 0;
            }
        }

        PointF2 start2 = brush.getStartPoint();
        PointF2 end2 = brush.getEndPoint();
        return new GradientParams(start2, end2, positions, points, brush.getWrapMode(), brush.isGammaCorrection());
    }

    public PaintContext createContext(AffineTransform xform)
    {
        // The caller's transform is copied first, so multiplying in the brush transform leaves it
        // unchanged.
        Matrix2 m = Matrix2.wrap(new AffineTransform(xform));
        m.multiply(brush.getTransform());
        return new GradientPaintContext(m, buildParams());
    }
}
