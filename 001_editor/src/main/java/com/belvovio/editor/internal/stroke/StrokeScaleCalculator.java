/*
 * Turns a requested stroke width into a size adjusted for the scale of one transform. The
 * constructor reads the transform once and sets the state. If the diagonal entries are both
 * nonzero and decomposition is not forced, it uses them as the per-axis scales. Otherwise it
 * decomposes the matrix into absolute per-axis scales. If decomposition gives no pair, it marks
 * the calculator degenerate and uses one fallback scalar. computeWidth then reads whichever state
 * was set, so each instance is tied to one transform and style.
 */
package com.belvovio.editor.internal.stroke;

import com.belvovio.editor.internal.compat.dotnet.runtime.internal.geometry.MatrixDecomposition;
import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;
import com.belvovio.editor.internal.geompath.StrokeSettings;

import java.awt.geom.AffineTransform;

/**
 * Computes a stroke width from the per-axis scales of a transform.
 */
public class StrokeScaleCalculator {
    private final StrokeSettings style;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private boolean degenerate = false;
    private float fallbackScale = 1f;
    private final float widthLimit;

    public StrokeScaleCalculator(AffineTransform transform, StrokeSettings penStyle, boolean forceDecomposition) {
        // Defaults widthLimit to 2.
        this(transform, penStyle, forceDecomposition, 2f);
    }

    public StrokeScaleCalculator(AffineTransform transform, StrokeSettings style, boolean forceDecomposition, float widthLimit) {
        this.style = style;
        this.widthLimit = widthLimit;

        if (!forceDecomposition && (transform.getScaleX() != 0) && (transform.getScaleY() != 0)) {
            // per-axis scales
            this.scaleX = (float) transform.getScaleX();
            this.scaleY = (float) transform.getScaleY();
        } else {
            // decompose the transform; abs per-axis scales
            float[] factors = MatrixDecomposition.scaleFactors(Matrix2.wrap(transform));
            if (factors.length == 2) {
                this.scaleX = Math.abs(factors[0]);
                this.scaleY = Math.abs(factors[1]);
            } else {
                // No per-axis scales: a single fallback scalar is used instead
                degenerate = true;
                float smallest = MatrixDecomposition.smallestScale(Matrix2.wrap(transform));
                // A zero smallest scale leaves fallbackScale at 1. Example: widthLimit 2 and
                // smallest 0.5 give a fallbackScale of 4.
                if (Math.abs(smallest) > 0f) {
                    fallbackScale = widthLimit / smallest;
                }
            }
        }
    }
    public float computeWidth(float width) {
        // Zero or negative widths count as 1.
        float effectiveMiterLimit = (width <= 0) ? 1f : width;
        float size;
        if (degenerate) {
            // Example: with fallbackScale 4, width 3 gives size 12, and the final multiply by
            // widthLimit 2 returns 24.
            size = effectiveMiterLimit * fallbackScale;
        } else {
            float miterLimit = style.getEffectiveWidth();
            // divide by the smaller of the two axis scales
            if ((scaleX == this.scaleY) || (scaleX < this.scaleY)) {
                // Equal scales take this branch, with the same result. Example: scales 2 and 4,
                // effective width 1, widthLimit 2 and width 0.5 give max(0.5, 2 / (2 * 1)) = 1,
                // returned as 1 * 2 = 2.
                size = Math.max(effectiveMiterLimit, widthLimit / (scaleX * miterLimit));
            } else {
                size = Math.max(effectiveMiterLimit, widthLimit / (this.scaleY * miterLimit));
            }
        }
        return size * this.widthLimit;
    }
}
