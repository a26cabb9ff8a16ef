package com.belvovio.editor.internal.stroke;

import com.belvovio.editor.internal.c.a.e.internal.drawing.PathBrush;
import com.belvovio.editor.internal.geompath.StrokeSettings;

import java.awt.geom.AffineTransform;

/**
 * Resolves the stroke width for a brush, accounting for the scale of the given
 * transform.
 */
public class StrokeWidthResolver {
    private final AffineTransform transform;
    private final StrokeSettings penStyle;
    private StrokeScaleCalculator scaleCalculator;

    public StrokeWidthResolver(AffineTransform transform, StrokeSettings penStyle) {
        this.transform = transform;
        this.penStyle = penStyle;
    }

    /**
     * Brushes with a stroke path get a fallback width; all others are scaled by a
     * lazily created {@link StrokeScaleCalculator}.
     */
    public float resolveWidth(PathBrush brush) {
        if (brush.hasStrokePath()) {
            return fallbackWidth(brush);
        }
        if (scaleCalculator == null)
        {
            scaleCalculator = new StrokeScaleCalculator(transform, penStyle, true);
        }
        return scaleCalculator.computeWidth(brush.getMiterLimit());
    }

    private float fallbackWidth(PathBrush brush) {
        float width = penStyle.getOriginalWidth() * brush.getMiterLimit();
        float miterLimit = brush.getMiterLimit();
        if (miterLimit <= 0) {
            miterLimit = 1f;
        }
        // doubled once the scaled width reaches the pen's minimum width
        if (width >= penStyle.getMinimumWidth()) {
            miterLimit = 2 * miterLimit;
        }
        return miterLimit;
    }

}
