package com.belvovio.editor.internal.ported.graphics.engine.internal.gradient;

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
 * The paint of a linear gradient brush: the stops between the two points, the cycle method, the
 * brush transform (gradient space to user space), and the triangular blend of a two-colour
 * gradient: with focus f and scale s the blend rises from the first colour at 0 to s of the way
 * to the second colour at f and falls back to the first colour at 1 (focus 1 with scale 1 is the
 * plain gradient). With gamma correction the colours are interpolated in linear RGB.
 */
public class LinearGradientPaint2 implements Paint {
    private final LinearGradientPaint paint;

    public LinearGradientPaint2(float x1, float y1, float x2, float y2, float[] fractions, Color[] colors,
                                MultipleGradientPaint.CycleMethod cycleMethod, float focus, float scale,
                                boolean gammaCorrection, AffineTransform transform) {
        this.paint = new LinearGradientPaint(new Point2D.Float(x1, y1), new Point2D.Float(x2, y2),
                stopsOf(fractions, focus, scale), colorsOf(fractions, colors, focus, scale), cycleMethod,
                gammaCorrection ? MultipleGradientPaint.ColorSpaceType.LINEAR_RGB
                        : MultipleGradientPaint.ColorSpaceType.SRGB,
                transform == null ? new AffineTransform() : transform);
    }

    @Override
    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
                                      AffineTransform xform, RenderingHints hints) {
        return this.paint.createContext(cm, deviceBounds, userBounds, xform, hints);
    }

    @Override
    public int getTransparency() {
        return this.paint.getTransparency();
    }

    private static boolean isTriangular(float[] fractions, float focus, float scale) {
        return fractions.length == 2 && !(focus == 1 && scale == 1);
    }

    private static float[] stopsOf(float[] fractions, float focus, float scale) {
        if (!isTriangular(fractions, focus, scale)) {
            return fractions;
        }
        if (focus <= 0 || focus >= 1) {
            return new float[]{0.0f, 1.0f};
        }
        return new float[]{0.0f, focus, 1.0f};
    }

    private static Color[] colorsOf(float[] fractions, Color[] colors, float focus, float scale) {
        if (!isTriangular(fractions, focus, scale)) {
            return colors;
        }
        Color peak = blend(colors[0], colors[1], scale);
        if (focus <= 0) {
            return new Color[]{peak, colors[0]};
        }
        if (focus >= 1) {
            return new Color[]{colors[0], peak};
        }
        return new Color[]{colors[0], peak, colors[0]};
    }

    private static Color blend(Color from, Color to, float share) {
        return new Color(
                Math.round(from.getRed() + (to.getRed() - from.getRed()) * share),
                Math.round(from.getGreen() + (to.getGreen() - from.getGreen()) * share),
                Math.round(from.getBlue() + (to.getBlue() - from.getBlue()) * share),
                Math.round(from.getAlpha() + (to.getAlpha() - from.getAlpha()) * share));
    }
}
