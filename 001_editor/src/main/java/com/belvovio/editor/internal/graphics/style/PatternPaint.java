/*
 * Supplies a Paint for pattern fills: it keeps a pattern id, a scale and foreground and background
 * colors, and passes them to a PatternPaintContext built for each fill. Null colors become fully
 * transparent. Any color with alpha below 255 marks the paint translucent, which sets both the
 * reported transparency and the color model chosen in createContext.
 */
package com.belvovio.editor.internal.graphics.style;

import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;

/**
 * Pattern paint.
 *
 */
final class PatternPaint implements Paint {
    /**
     * A 24-bit RGB model with no alpha, used for opaque paints when the caller supplies no color
     * model.
     */
    static final ColorModel directModel = new DirectColorModel(24, 0xff0000, 0xff00, 0xff);

    static final ColorModel defaultModel = ColorModel.getRGBdefault();

    private static final Color TRANSPARENT = new Color(0f, 0f, 0f, 0f);

    int patternId;

    float scale;

    Color foreground;

    Color background;

    boolean translucent;

    /**
     * A constructor.
     * 
     * @param foreground
     * @param background
     * @param patternId
     * @param scale
     */
    public PatternPaint(int patternId, float scale, Color foreground, Color background) {
        if (background == null) {
            background = TRANSPARENT;
        }
        if (foreground == null) {
            foreground = TRANSPARENT;
        }
        // For example, a foreground with alpha 128 over an opaque background still makes the whole
        // paint translucent.
        if (foreground.getAlpha() < 255 || background.getAlpha() < 255) {
            translucent = true;
        }
        this.patternId = patternId;
        this.scale = scale;
        this.foreground = foreground;
        this.background = background;
    }

    public PatternPaint(int patternId, float scale, Color foreground) {
        this(patternId, scale, foreground, null);
    }

    /**
     * Creates texture's paint context.
     * 
     * @param cm
     * @param deviceBounds
     * @param userBounds
     * @param xform
     * @param hints
     * @return paint context
     */
    @Override
    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform,
            RenderingHints hints) {
        boolean smooth = hints.get(RenderingHints.KEY_INTERPOLATION) != RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;

        // An opaque paint replaces only a null model; a translucent paint also replaces a model
        // that has no alpha, so its alpha is not dropped.
        if (cm == null || (translucent && !cm.hasAlpha())) {
            cm = translucent ? defaultModel : directModel;
        }

        // The pattern is scaled first and the device transform applied after, because
        // preConcatenate puts xform on the left.
        AffineTransform at = AffineTransform.getScaleInstance(scale, scale);
        if (xform != null) {
            at.preConcatenate(xform);
        }

        return new PatternPaintContext(patternId, foreground, background, cm, smooth, at);
    }

    /**
     * Returns paint transparency.
     * 
     * @return transparency enumeration value
     */
    @Override
    public int getTransparency() {
        return translucent ? Transparency.TRANSLUCENT : Transparency.OPAQUE;
    }
}
