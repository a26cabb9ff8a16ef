package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

/**
 * Represents the temporary shape bounds.
 */
class ShapeBounds {
    private PointF3 centerPoint = new PointF3();
    private PointF3 sizeValue = new PointF3();
    /**
     * Nothing here sets this back to true. The frame is read once, on first access, and later
     * frame changes are not seen.
     */
    private boolean needsRefresh = true;

    // / <summary>
    // / The shape for which ShapeBounds are created.
    // / </summary>
    public final IShape shape;

    // / <summary>
    // / The rotation.
    // / </summary>
    public float rotation;

    // / <summary>
    // / Initializes a new instance of the <see cref="ShapeBounds"/> class.
    // / </summary>
    // / <param name="shape">The shape to be bound.</param>
    public ShapeBounds(IShape shape) {
        this.shape = shape;
    }

    private void refreshFrame() {
        if (this.needsRefresh) {
            this.needsRefresh = false;
            IShapeFrame frame = shape.getFrame();
            centerPoint = new PointF3(frame.getCenterX(), frame.getCenterY());
            sizeValue = new PointF3(frame.getWidth(), frame.getHeight());
        }
    }

    // / <summary>
    // / Gets the shape's center coordinate on X-axis scaled by slide width.
    // / </summary>
    // / <value>
    // / The shape's center coordinate on X-axis.
    // / </value>
    public final float getCenterX() {
        return getScaledCenter().x;
    }

    // / <summary>
    // / Gets the shape's center coordinate on Y-axis scaled by slide height.
    // / </summary>
    // / <value>
    // / The shape's center coordinate on Y-axis.
    // / </value>
    public final float getCenterY() {
        return getScaledCenter().y;
    }

    // / <summary>
    // / Gets the shape's width relative to slide width.
    // / </summary>
    // / <value>
    // / The shape's width.
    // / </value>
    public final float getWidth() {
        return getScaledSize().x;
    }

    // / <summary>
    // / Gets the shape's height relative to slide height.
    // / </summary>
    // / <value>
    // / The shape's height.
    // / </value>
    public final float getHeight() {
        return getScaledSize().y;
    }

    // / <summary>
    // / Gets the shape's rotation.
    // / </summary>
    // / <value>
    // / The shape's rotation.
    // / </value>
    public final float getRotation() {
        return this.rotation;
    }

    private PointF3 getScaledCenter() {
        refreshFrame();
        // The slide size is read on every call, not cached. A center x of 360 on a 720-point-wide
        // slide gives 0.5.
        SizeF2 slideSize = ((SlideSize) shape.getPresentation().getSlideSize()).getSizeInPoints().getSize();
        return new PointF3(this.centerPoint.x / slideSize.getWidth(), this.centerPoint.y / slideSize.getHeight());
    }

    private PointF3 getScaledSize() {
        refreshFrame();
        SizeF2 slideSize = ((SlideSize) shape.getPresentation().getSlideSize()).getSizeInPoints().getSize();
        // A width of 180 on a 720-point-wide slide gives 0.25.
        return new PointF3(this.sizeValue.x / slideSize.getWidth(), this.sizeValue.y / slideSize.getHeight());
    }
}
