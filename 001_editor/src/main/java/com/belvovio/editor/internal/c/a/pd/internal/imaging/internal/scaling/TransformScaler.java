package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.scaling;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.drawing.support.MatrixUtil2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.StrokePen;

import java.awt.geom.AffineTransform;

public class TransformScaler {
    /** Page information used to derive the output scale, like the minimal width.
     */
    private final StrokePen metrics;

    /** Original scale of the render, on the x-axis.
     */
    private float scaleX = 1f;

    /** Original scale of the render, on the y-axis.
     */
    private float scaleY = 1f;

    /** Whether to use the fallback scale, instead of the proper scale.
     *  This is the case when no separate x and y scales could be taken from the transform.
     */
    private boolean useFallback = false;

    /** The fallback scale, derived from the transform when no separate scales are available.
     */
    private float fallbackScale = 1f;

    /** The requested resolution of the scaler.
     */
    private final float dpi;

    /**
     * Initializes a new instance of the {@link TransformScaler} class.
     * Uses a requested resolution of 2.0.
     *
     * @param parentTransform
     *            The parent transform to scaler to a specific resolution.
     * @param metrics
     *            Page information used to derive the output scale, like the minimal width.
     * @param requireSquare
     *            Require square pixels.
     *            If true, scaleX and scaleY are taken from the decomposed transform.
     */
    public TransformScaler(AffineTransform parentTransform, StrokePen metrics, boolean requireSquare) {
        this(parentTransform, metrics, requireSquare, 2f);
    }

    /**
     * Initializes a new instance of the {@link TransformScaler} class.
     *
     * @param parentTransform
     *            The parent transform to scaler to a specific resolution.
     * @param metrics
     *            Page information used to derive the output scale, like the minimal width.
     * @param requireSquare
     *            Require square pixels.
     *            If true, scaleX and scaleY are taken from the decomposed transform.
     * @param dpi
     *            The requested resolution of the scaler.
     */
    public TransformScaler(AffineTransform parentTransform, StrokePen metrics, boolean requireSquare, float dpi) {
        this.metrics = metrics;
        this.dpi = dpi;

        if (requireSquare || ((parentTransform.getScaleX() == 0.0) || (parentTransform.getScaleY() == 0.0))) {
            float[] scales = MatrixUtil2.getScaleFactors(Matrix2.wrap(parentTransform));

            if (scales.length == 2) {
                scaleX = Math.abs(scales[0]);
                scaleY = Math.abs(scales[1]);
            } else {
                useFallback = true;
                float returnFactor = MatrixUtil2.getScale(Matrix2.wrap(parentTransform));
                if (Math.abs(returnFactor) > 0) {
                    fallbackScale = dpi / returnFactor;
                }
            }
        } else {
            scaleX = (float) parentTransform.getScaleX();
            scaleY = (float) parentTransform.getScaleY();
        }
    }

    /**
     * Get the scale to apply to the render to get this object.
     *
     * @param requestedScale
     *            The requested scale for this object
     * @return The scale to apply to the render to get this object.
     */
    public float getScale(float requestedScale) {
        if (requestedScale <= 0) {
            requestedScale = 1f;
        }

        float totalScale = 0f;
        if (useFallback) {
            totalScale = requestedScale * fallbackScale;
        } else {
            float safeWidth = metrics.getSafeWidth();

            if (scaleX == scaleY || scaleX < scaleY) {
                totalScale = Math.max(requestedScale, dpi / (scaleX * safeWidth));
            } else {
                totalScale = Math.max(requestedScale, dpi / (scaleY * safeWidth));
            }
        }

        totalScale *= dpi;
        return totalScale;
    }
}
