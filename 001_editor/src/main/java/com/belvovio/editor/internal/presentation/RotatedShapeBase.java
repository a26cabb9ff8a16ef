/*
 * Holds the placement of a drawn shape: its centre, rotation, horizontal and vertical flips, and a
 * bounds rectangle kept in the field named matrix.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

abstract class RotatedShapeBase extends ShapeFill {
    protected GraphicsPath2 shapeBounds;
    private PointF2 center = new PointF2();
    private float rotation;
    private boolean flipH;
    private boolean flipV;
    protected RectangleF2 matrix = new RectangleF2();

    /**
     * Runs the other constructor first, so centre, zero rotation and bounds are set before
     * shape-only data is read. A NaN rotation leaves 0. Otherwise the frame's rotation is negated,
     * and negated again when exactly one flip is set. E.g. 30 with flipH alone gives 30, and with
     * both flips gives -30.
     */
    protected RotatedShapeBase(ShapeContext3 context, boolean isShape) {
        this(context);
        this.shapeBounds = context.formatInfo;

        if (isShape) {
            IShapeFrame sf = context.frame;
            if (!(SingleUtils.isNaN(sf.getRotation()))) {
                this.rotation = -sf.getRotation();
            }

            this.flipH = (sf.getFlipH() == 1);
            this.flipV = (sf.getFlipV() == 1);

            if (this.flipH ^ this.flipV)
                this.rotation = -this.rotation;
        }
    }

    /**
     * The frame must be a ShapeFrame, since its bounds are copied into the existing matrix
     * rectangle.
     */
    protected RotatedShapeBase(ShapeContext3 context) {
        super(context);
        this.rotation = 0.0F;
        this.center = new PointF2(context.frame.getCenterX(), context.frame.getCenterY());
        ((ShapeFrame) context.frame).getBounds().copyTo(this.matrix);
    }

    public final PointF2 getCenter() {
        return this.center;
    }

    public final float getRotation() {
        return this.rotation;
    }

    public final boolean isFlipH() {
        return this.flipH;
    }

    public final boolean isFlipV() {
        return this.flipV;
    }

    public final RectangleF2 getMatrix() {
        return this.matrix;
    }

    /**
     * Copies into the existing rectangle, so a reference from getMatrix sees the new values.
     */
    public final void copyMatrixFrom(RectangleF2 source) {
        source.copyTo(this.matrix);
    }

    /**
     * Replaces a zero width or height with 1, so neither dimension stays zero.
     */
    public final void normalizeScale() {
        if (this.matrix.getWidth() == 0.0F)
            this.matrix.setWidth(1.0F);
        if (this.matrix.getHeight() == 0.0F)
            this.matrix.setHeight(1.0F);
    }
}
