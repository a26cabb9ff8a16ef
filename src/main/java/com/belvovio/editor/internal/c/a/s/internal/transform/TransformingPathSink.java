package com.belvovio.editor.internal.c.a.s.internal.transform;

import com.belvovio.editor.internal.geometry3.PathSink;

import java.awt.geom.AffineTransform;

/**
 * Applies an affine transform to every coordinate before forwarding to target. x' = x*scaleX +
 * y*shearX + translateX and y' = x*shearY + y*scaleY + translateY. For example, scale 2 and
 * translate (10, 5) map (3, 4) to (16, 13).
 */
public class TransformingPathSink implements PathSink {
    private final PathSink target;
    private final float scaleX;
    private final float shearX;
    private final float shearY;
    private final float scaleY;
    private final float translateX;
    private final float translateY;

    /**
     * Coefficients are narrowed to float once here, so later changes to transform are not seen by
     * this sink.
     */
    public TransformingPathSink(PathSink sink, AffineTransform transform) {
        this.target = sink;
        scaleX = (float)transform.getScaleX();
        shearX = (float)transform.getShearX();
        shearY = (float)transform.getShearY();
        scaleY = (float)transform.getScaleY();
        translateX = (float)transform.getTranslateX();
        translateY = (float)transform.getTranslateY();
    }

    @Override
    public void moveTo(float x1, float y1) {
        target.moveTo(x1 * scaleX + y1 * shearX + translateX, x1 * shearY + y1 * scaleY + translateY);
    }

    @Override
    public void lineTo(float x1, float y1) {
        target.lineTo(x1 * scaleX + y1 * shearX + translateX, x1 * shearY + y1 * scaleY + translateY);
    }

    @Override
    public void quadTo(float x1, float y1, float x2, float y2) {
        target.quadTo(x1 * scaleX + y1 * shearX + translateX, x1 * shearY + y1 * scaleY + translateY,
                x2 * scaleX + y2 * shearX + translateX, x2 * shearY + y2 * scaleY + translateY);
    }

    @Override
    public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        target.curveTo(
                x1 * scaleX + y1 * shearX + translateX, x1 * shearY + y1 * scaleY + translateY,
                x2 * scaleX + y2 * shearX + translateX, x2 * shearY + y2 * scaleY + translateY,
                x3 * scaleX + y3 * shearX + translateX, x3 * shearY + y3 * scaleY + translateY);
    }

    /**
     * Carries no coordinates, so it is forwarded unchanged.
     */
    @Override
    public void closePath() {
        target.closePath();
    }

    @Override
    public void end() {
        target.end();
    }
}
