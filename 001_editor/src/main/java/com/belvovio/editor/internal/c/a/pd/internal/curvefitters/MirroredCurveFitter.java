package com.belvovio.editor.internal.c.a.pd.internal.curvefitters;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Abstract mirrored curve fitter.
 */
public abstract class MirroredCurveFitter extends CurveFitter {
    /**
     * Creates a mirrored curve fitter.
     *
     * @param samples     Gradient stops.
     * @param targetFrame Target frame.
     * @param boundingBox Bounding box copied into the frame.
     * @param weight      Weight passed to the gradient brush.
     */
    protected MirroredCurveFitter(GenericList<GradientStop> samples, Rectangle2 targetFrame, Rectangle2 boundingBox, float weight) {
        // Both rectangles are copied again; the samples list is still shared with the caller.
        super(samples, targetFrame.copy(), boundingBox.copy(), weight);
    }

    /**
     * getLeftEdge()
     *
     * @return Left edge.
     */
    @Override
    protected float getLeftEdge() {
        // Mirrored in x: the left edge is the frame's right side and the right edge is its x,
        // while top and bottom are unchanged.
        return this.frame.getX() + this.frame.getWidth();
    }

    /**
     * getTopEdge()
     *
     * @return Top edge.
     */
    @Override
    protected float getTopEdge() {
        return this.frame.getY();
    }

    /**
     * getRightEdge()
     *
     * @return Right edge.
     */
    @Override
    protected float getRightEdge() {
        return this.frame.getX();
    }

    /**
     * getBottomEdge()
     *
     * @return Bottom edge.
     */
    @Override
    protected float getBottomEdge() {
        return this.frame.getY() + this.frame.getHeight();
    }

    /**
     * getStartX()
     *
     * @return Start X.
     */
    @Override
    protected float getStartX() {
        // Start is the target's top-right corner and end its bottom-left corner.
        return this.getTargetFrame().getX() + this.getTargetFrame().getWidth();
    }

    /**
     * getStartY()
     *
     * @return Start Y.
     */
    @Override
    protected float getStartY() {
        return this.getTargetFrame().getY();
    }

    /**
     * getEndX()
     *
     * @return End X.
     */
    @Override
    protected float getEndX() {
        return this.getTargetFrame().getX();
    }

    /**
     * getEndY()
     *
     * @return End Y.
     */
    @Override
    protected float getEndY() {
        return this.getTargetFrame().getY() + this.getTargetFrame().getHeight();
    }

    /**
     * getDeltaX()
     *
     * @return Negated frame width.
     */
    @Override
    protected float getDeltaX() {
        // The negated width makes the projection line run from the frame's top-right corner toward
        // its bottom-left corner.
        return -this.frame.getWidth();
    }

    /**
     * getDeltaY()
     *
     * @return Frame's height.
     */
    @Override
    protected float getDeltaY() {
        return this.frame.getHeight();
    }

    /**
     * isStartInside()
     *
     * @return A value indicating whether is start inside.
     */
    @Override
    protected boolean isStartInside() {
        // The x comparisons are reversed from FrameCurveFitter because larger x now lies toward
        // the left edge.
        return this.getLeftEdge() <= this.getLeftBound() &&
                this.getTopEdge() >= this.getTopBound();
    }

    /**
     * isEndInside()
     *
     * @return A value indicating whether is end inside.
     */
    @Override
    protected boolean isEndInside() {
        return this.getRightEdge() >= this.getRightBound() &&
                this.getBottomEdge() <= this.getBottomBound();
    }

    /**
     * needsFlipX()
     *
     * @return A value indicating whether is need flip x.
     */
    @Override
    protected boolean needsFlipX() {
        // True when the start point's foot lies right of the frame's right side or above its top.
        return this.getRightBound() > this.getLeftEdge() ||
                this.getBottomBound() < this.getTopEdge();
    }

    /**
     * needsFlipY()
     *
     * @return A value indicating whether is need flip y.
     */
    @Override
    protected boolean needsFlipY() {
        return this.getLeftBound() < this.getRightEdge() ||
                this.getTopBound() > this.getBottomEdge();
    }

    /**
     * flipX()
     */
    @Override
    protected void flipX() {
        // Keeps x and extends width so the right side reaches rightBound; height grows before y
        // moves to bottomBound, so the bottom edge stays.
        this.frame.setWidth(this.frame.getWidth() + (this.getRightBound() - (this.frame.getX() + this.frame.getWidth())));
        this.frame.setHeight(this.frame.getHeight() + (this.frame.getY() - this.getBottomBound()));
        this.frame.setY(this.getBottomBound());
    }

    /**
     * flipY()
     */
    @Override
    protected void flipY() {
        // Height grows so the bottom reaches topBound; width grows before x moves to leftBound, so
        // the right side stays. Example: x 0, width 10, leftBound −4 gives x −4, width 14.
        this.frame.setHeight(this.frame.getHeight() + (this.getTopBound() - (this.frame.getY() + this.frame.getHeight())));
        this.frame.setWidth(this.frame.getWidth() + (this.frame.getX() - this.getLeftBound()));
        this.frame.setX(this.getLeftBound());
    }
}
