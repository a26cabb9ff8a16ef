package com.belvovio.editor.internal.vendor.graphics.engine.internal.pen;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.brushconvert.BrushConverter;
import com.belvovio.editor.internal.canvascontext.CanvasRenderingContext2D;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.drawing2.EnumMapper;
import com.belvovio.editor.internal.c.a.i.internal.drawing2.MatrixHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.vendor.graphics.engine.internal.arrays.ArrayReverser;

/// <summary>
/// Handles pen changing during page object rendering.
/// </summary>

public class PenChanger {
    public static final int DEFAULT_FLAG = 1;
    private final BrushConverter brushes;
    private final CanvasRenderingContext2D context;

    /// <summary>
    /// Initializes a new instance of the <see cref="PenChanger"/> class.
    /// </summary>
    /// <param name="brushStyleProvider">The brush style provider.</param>
    /// <param name="canvasContext">The rendering context that draws with pen.</param>
    public PenChanger(BrushConverter brushStyleProvider, CanvasRenderingContext2D canvasContext) {
        if (brushStyleProvider == null) {
            throw new ArgumentNullException("brushStyleProvider");
        }

        if (canvasContext == null) {
            throw new ArgumentNullException("canvasContext");
        }

        brushes = brushStyleProvider;
        context = canvasContext;
    }

    /// <summary>
    /// Applies pen changes.
    /// </summary>
    /// <param name="pen">The new pen.</param>
    public final void applyPen(Pen2 pen) {
        // The width is resolved first because both the style and the dash lengths depend on it.
        if (pen == null) {
            throw new ArgumentNullException("pen");
        }

        float width = this.resolveWidth(pen);
        this.applyStyle(pen, width);
        this.applyLineStyle(pen, width);
    }

    /**
     * A null or non-invertible transform can neither measure a length nor be inverted.
     */
    private static boolean isUsable(Matrix2 transform) {
        return transform != null && MatrixHelper.isInvertible(transform);
    }

    private static float[] scaledDashes(Pen2 pen, float scale) {
        return scale(DashPatterns.forPen(pen), scale);
    }

    private static float[] scale(float[] lengths, float scale) {
        float[] result = new float[lengths.length];
        for (int i = 0; i < result.length; i++) {
            // Each length is multiplied by scale, then passed through MathUtils.round. The result
            // is a new array, so the shared patterns stay unchanged.
            result[i] = MathUtils.round(lengths[i] * scale);
        }

        return result;
    }

    /// <summary>
    /// Finds out the oriented pen width relative to current transformation.
    /// </summary>
    /// <param name="pen">The pen.</param>
    /// <returns>The oriented pen width.</returns>
    private float resolveWidth(Pen2 pen) {
        if (!isUsable(context.getTransform())) {
            // Undefined transform: use pen width directly, at least 1px.
            return MathUtils.atLeast(pen.getWidth(), 1F);
        }

        // If the transformed pen width is at least 1px: keep the pen width.
        Matrix2 scaler = MatrixHelper.withoutTranslation(context.getTransform());
        if (MatrixHelper.transformLength(scaler, pen.getWidth()) >= 1F) {
            return pen.getWidth();
        }

        // Otherwise the width becomes the user-space length that maps to one device pixel. For
        // example, a uniform scale of 0.25 gives a width of 4.
        return MatrixHelper.transformLength(scaler.getInverse(), 1F);
    }

    private void applyStyle(Pen2 pen, float lineWidth) {
        // The miter limit is taken from the pen's dash limit.
        context.setMiterLimit(pen.getDashLimit());
        context.setLineWidth(lineWidth);
        // Only the start cap is used, since the canvas has a single line cap.
        context.setLineCap(EnumMapper.swapPair(pen.getStartCap()));
        context.setLineJoin(EnumMapper.shiftDown(pen.getLineJoin()));
        context.setStrokeStyle(brushes.convertBitmap(pen.getBrush()));
    }

    private void applyLineStyle(Pen2 pen, float scale) {
        // Style 0 clears both the dash array and the offset, so an earlier dashed pen does not
        // carry over.
        if (pen.getDashStyle() == 0) {
            this.clearDashes();
        } else {
            this.applyDashes(pen, scale);
        }
    }

    private void applyDashes(Pen2 pen, float scale) {
        // The offset is scaled by the same width as the dash lengths, so the pattern phase stays
        // proportional.
        context.setLineDashOffset(pen.getDashOffset() * scale);
        if (pen.getDashStyle() != 0) {
            context.setLineDash(scaledDashes(pen, scale));
        }
    }

    private void clearDashes() {
        context.setLineDashOffset(0.0F);
        context.setLineDash(ArrayReverser.EMPTY);
    }
}
