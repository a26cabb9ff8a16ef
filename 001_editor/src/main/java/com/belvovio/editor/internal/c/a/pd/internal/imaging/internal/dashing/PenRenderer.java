package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dashing;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.brushes.BrushFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.canvas.CanvasContext2D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawingutil.EnumCodeMapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawingutil.TransformUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

/**
 * Provides methods for applying pens to a canvas.
 */
public class PenRenderer {

    public static final int STYLE_SOLID = 1;
    private final BrushFactory brushStyleProvider;
    private final CanvasContext2D canvasContext;

    public PenRenderer(
            BrushFactory brushStyleProvider,
            CanvasContext2D canvasContext) {
        if (brushStyleProvider == null) {
            throw new ArgumentNullException("brushStyleProvider");
        }
        if (canvasContext == null) {
            throw new ArgumentNullException("canvasContext");
        }

        this.brushStyleProvider = brushStyleProvider;
        this.canvasContext = canvasContext;
    }

    /**
     * Applies the given pen settings to the canvas.
     */
    public final void applyPen(Pen2 pen) {
        // A null pen throws.
        if (pen == null) {
            throw new ArgumentNullException("pen");
        }

        // The width is computed once and is used both for the line width and for scaling the
        // dashes, so dash lengths follow the width actually drawn.
        final float width = computeStrokeWidth(pen);

        applyPenAttributes(pen, width);
        applyDashStyle(pen, width);
    }

    ///
    /// Checks if the transform is not null and has a non-zero scale.
    ///
    /// The matrix to check.
    private static boolean hasTransform(Matrix2 transform) {
        return transform != null && TransformUtil.hasNonZeroScale(transform);
    }

    ///
    /// Gets the dash pattern of the pen scaled by the given factor.
    ///
    /// The pen to get the dash pattern for.
    /// The scale for the dash pattern.
    private static float[] getScaledDashPattern(Pen2 pen, float scale) {
        final float[] dashPattern = DashPatterns.getDashPattern(pen);

        return scaleDashes(dashPattern, scale);
    }

    ///
    /// Scales the given dash pattern.
    ///
    /// The dash pattern to scale.
    /// The scale for the dash pattern.
    private static float[] scaleDashes(float[] dashPattern, float scale) {
        final float[] scaledPattern = new float[dashPattern.length];

        for (int index = 0; index < scaledPattern.length; index++) {
            // abs keeps every length positive even when the scale or an entry is negative. For
            // example, {1, 2} at width 3 becomes {3, 6}.
            scaledPattern[index] = ExtendedMath.abs(dashPattern[index] * scale);
        }

        return scaledPattern;
    }

    /**
     * Computes the stroke width that will be actually used when drawing a stroke.
     */
    private float computeStrokeWidth(Pen2 pen) {
        if (!hasTransform(canvasContext.getTransform())) {
            // When no transform is applied, make sure pen width is at least 1.
            return ExtendedMath.max(pen.getWidth(), 1f);
        }

        final Matrix2 uniformTransform2d
                = TransformUtil.scaleOnlyMatrix(canvasContext.getTransform());
        // This is the pen width after the scale-only part of the context transform.
        final float width1 = TransformUtil.transformLength(uniformTransform2d, pen.getWidth());

        // A pen whose transformed width reaches 1 keeps its own width. A thinner pen gets the
        // length that 1 maps back to through the inverse, so no stroke ends up thinner than that.
        if (width1 >= 1f) {
            return pen.getWidth();
        }

        return TransformUtil.transformLength(
                uniformTransform2d.getInverse(),
                1f);
    }

    /**
     * Applies pen attributes, except for dash style.
     * The pen to apply.
     * Width of the pen.
     */
    private void applyPenAttributes(Pen2 pen, float width) {
        canvasContext.setMiterLimit(pen.getMiterLimit());
        canvasContext.setLineWidth(width);
        // Only the start cap is read; the end cap has no effect.
        canvasContext.setLineCap(EnumCodeMapper.swapOneTwo(pen.getStartCap()));
        canvasContext.setLineJoin(EnumCodeMapper.mapToIndex(pen.getLineJoin()));
        canvasContext.setStrokeStyle(
                brushStyleProvider.createPaint(pen.getBrush()));
    }

    /**
     * Applies dash style of the given pen.
     * The pen to apply.
     * Width of the pen.
     */
    private void applyDashStyle(Pen2 pen, float width) {
        // Style 0 clears any dashes left on the context by an earlier pen, because the context
        // keeps its dash settings between strokes.
        if (pen.getDashStyle() == 0) {
            clearDashPattern();
        } else {
            applyDashPattern(pen, width);
        }
    }

    /**
     * Applies the pen's dash pattern.
     * The pen to apply.
     * Width of the pen.
     */
    private void applyDashPattern(Pen2 pen, float width) {
        // The offset is given in pen widths. For example, an offset of 1.5 at width 2 gives 3.
        canvasContext.setLineDashOffset(pen.getDashOffset() * width);

        // Set the scaled dash pattern for non-solid dash styles.
        if (pen.getDashStyle() != 0) {
            canvasContext.setLineDash(
                getScaledDashPattern(pen, width));
        }
    }

    /**
     * Clears dash pattern.
     */
    private void clearDashPattern() {
        canvasContext.setLineDashOffset(0f);
        // An empty dash array makes the lines solid.
        canvasContext.setLineDash(new float[0]);
    }
}
