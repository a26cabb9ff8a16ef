/*
 * A java.awt.Paint that carries a style code, a scale and two colors, and hands them with a scaled
 * transform to a FontParser paint context. Null colors become transparent. Any color with alpha
 * below 255 marks the paint translucent, which sets both its reported transparency and the color
 * model chosen for the context.
 */
package com.belvovio.editor.internal.c.a.s.internal.bmp;

import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;

final class ScaledColorPaint
    implements Paint
{

    public ScaledColorPaint(int style, float scale, Color foreground, Color background)
    {
        translucent = false;
        if (background == null)
            background = TRANSPARENT;
        if (foreground == null)
            foreground = TRANSPARENT;
        if (foreground.getAlpha() < 0xff || background.getAlpha() < 0xff)
            translucent = true;
        this.style = style;
        this.scale = scale;
        this.foreground = foreground;
        this.background = background;
    }

    public ScaledColorPaint(int style, float scale, Color foreground)
    {
        this(style, scale, foreground, null);
    }

    @Override
    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints)
    {
        // Antialiasing stays on unless the interpolation hint is explicitly nearest-neighbor,
        // which includes the case where that hint is absent.
        boolean antialias = hints.get(RenderingHints.KEY_INTERPOLATION) != RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;
        // A missing model, or an opaque model for a translucent paint, is replaced: the default
        // ARGB model when translucent, and a 24-bit RGB model without alpha otherwise.
        if (cm == null || translucent && !cm.hasAlpha())
            cm = translucent ? DEFAULT_MODEL : RGB_MODEL;
        // The paint's own scale is applied first and the device transform after it, so a scale of
        // 2 under an identity xform yields a plain 2x transform.
        AffineTransform tx = AffineTransform.getScaleInstance(scale, scale);
        if (xform != null)
            tx.preConcatenate(xform);
        return new FontParser(style, foreground, background, cm, antialias, tx);
    }

    @Override
    public int getTransparency()
    {
        // 3 and 1 are Transparency.TRANSLUCENT and Transparency.OPAQUE.
        return translucent ? 3 : 1;
    }

    int style;
    float scale;
    Color foreground;
    Color background;
    boolean translucent;
    private static final Color TRANSPARENT = new Color(0.0F, 0.0F, 0.0F, 0.0F);
    static final ColorModel RGB_MODEL = new DirectColorModel(24, 0xff0000, 65280, 255);
    static final ColorModel DEFAULT_MODEL = ColorModel.getRGBdefault();


}
