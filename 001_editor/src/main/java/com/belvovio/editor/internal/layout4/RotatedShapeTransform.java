/*
 * Builds a fixed-size transform from a shadow effect and maps it onto a frame rectangle. The
 * constructor converts the shadow's polar values into x and y axis values, stores skews as
 * tangents of their angles, and derives rotation and origin from the shadow's alignment bits.
 * layoutTransform moves a reference point of the frame to the origin, applies a matrix built from
 * the center and radius values, then moves back with the stored offsets added.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.TransformBase;

/**
 * A shape transform that applies rotation and scaling via origin and axis decomposition.
 *
 * @see ShadowEffect
 * @see PointFactory
 */
final class RotatedShapeTransform extends TransformBase{
    RotatedShapeTransform(ShadowEffect shadow, ThemeStyleProvider ctx) {
        super();
        this.setKind(0);

        this.setBaseColor(shadow.getColor().transform(ctx, null));
        double dist = shadow.getDirection();
        double angle = shadow.getDistance().toRadians();
        // Polar to Cartesian conversion: getDirection supplies the length and getDistance the
        // angle, so a length of 10 at angle 0 gives dx 10 and dy 0.
        double dx = dist * Math.cos(angle);
        double dy = dist * Math.sin(angle);
        this.getScaleXAxis().setValue(dx);
        this.getScaleYAxis().setValue(dy);
        this.setScaleX(shadow.getScaleX());
        // Skews are stored as tangents, so a 45 degree skew becomes 1.0.
        this.setSkewY(Math.tan(shadow.getSkewY().toRadians()));
        this.setSkewX(Math.tan(shadow.getSkewX().toRadians()));
        this.setScaleY(shadow.getScaleY());
        long alignBits = NodeTypeChecker.toAlignmentBits(shadow.getAlignment());
        int alignInt = (int) alignBits;
        // The low 32 bits of the alignment value are reread as a float for the rotation, while all
        // 64 bits become the origin point.
        this.setRotation(Float.intBitsToFloat(alignInt));
        this.setOrigin(PointFactory.fromBits(alignBits));
        this.setOffsetX(0.0);
        this.setOffsetY(0.0);
    }

    @Override
    public final boolean isFixedSize() {
        return true;
    }

    final Matrix3 layoutTransform(RectF frameRect) {
        // The reference point is the frame's center shifted by the width and height factors; a
        // 100-wide frame with factor 0 puts it 50 from the left edge.
        float rX = frameRect.getWidth() * (0.5F + (float) this.getWidthFactor());
        float rY = frameRect.getHeight() * (0.5F + (float) this.getHeightFactor());
        Matrix3 transform;
        (transform = new Matrix3()).translate(-rX - frameRect.getX(), -rY - frameRect.getY(), 1);
        transform.multiply(new Matrix3((float) this.getCenterX(),
                (float) this.getCenterY(),
                (float) this.getRadiusX(),
                (float) this.getRadiusY(),
                0.0F,
                0.0F),
                1);
        float tX = (float) this.getOffset(0);
        float tY = (float) this.getOffsetY(0);
        // Moves the reference point back and adds the offsets read at index 0 of each offset
        // accessor.
        transform.translate(rX + frameRect.getX() + tX, rY + frameRect.getY() + tY, 1);
        return transform;
    }
}
