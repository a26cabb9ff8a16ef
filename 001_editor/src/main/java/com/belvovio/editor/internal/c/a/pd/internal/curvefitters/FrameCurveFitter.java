package com.belvovio.editor.internal.c.a.pd.internal.curvefitters;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Abstract frame curve fitter.
 */
public abstract class FrameCurveFitter extends CurveFitter {
    /**
     * Creates a frame curve fitter.
     *
     * @param samples     Gradient stops.
     * @param targetFrame Target frame.
     * @param boundingBox Bounding box copied into the frame.
     * @param weight      Weight passed to the gradient brush.
     */
    protected FrameCurveFitter(GenericList<GradientStop> samples, Rectangle2 targetFrame, Rectangle2 boundingBox, float weight) {
        super(samples, targetFrame.copy(), boundingBox.copy(), weight);
    }

    /**
     * getLeftEdge()
     *
     * @return Left edge.
     */
    @Override
    protected float getLeftEdge() {
        // Edges are the frame's own sides: left and top are its origin, right and bottom its far
        // corner.
        return this.frame.getX();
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
        return this.frame.getX() + this.frame.getWidth();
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
        // Start is the target's top-left corner and end its bottom-right corner.
        return this.getTargetFrame().getX();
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
        return this.getTargetFrame().getX() + this.getTargetFrame().getWidth();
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
     * isStartInside()
     *
     * @return A value indicating whether is start inside.
     */
    @Override
    protected boolean isStartInside() {
        // Compares the frame's top-left corner against (leftBound, topBound), which come from the
        // end point's foot.
        return this.getLeftEdge() >= this.getLeftBound() && this.getTopEdge() >= this.getTopBound();
    }

    /**
     * isEndInside()
     *
     * @return A value indicating whether is end inside.
     */
    @Override
    protected boolean isEndInside() {
        // Compares the frame's bottom-right corner against (rightBound, bottomBound), which come
        // from the start point's foot.
        return this.getRightEdge() <= this.getRightBound() && this.getBottomEdge() <= this.getBottomBound();
    }

    /**
     * getDeltaX()
     *
     * @return Frame's width.
     */
    @Override
    protected float getDeltaX() {
        // Delta is the frame size, so the projection line runs from the frame's top-left corner
        // along its diagonal.
        return this.frame.getWidth();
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
     * needsFlipX()
     *
     * @return getRightBound() < getLeftEdge() OrElse getBottomBound() < getTopEdge().
     */
    @Override
    protected boolean needsFlipX() {
        // True when the start point's foot lies left of or above the frame's top-left corner.
        return this.getRightBound() < this.getLeftEdge() ||
                this.getBottomBound() < this.getTopEdge();
    }

    /**
     * needsFlipY()
     *
     * @return getLeftBound() > getRightEdge() OrElse getTopBound() > getBottomEdge().
     */
    @Override
    protected boolean needsFlipY() {
        // True when the end point's foot lies right of or below the frame's bottom-right corner.
        return this.getLeftBound() > this.getRightEdge() ||
                this.getTopBound() > this.getBottomEdge();
    }

    /**
     * flipX()
     */
    @Override
    protected void flipX() {
        // Width and height grow before x and y move, since both read the old origin. The far
        // corner stays put: x 0, width 10, rightBound −5 gives x −5, width 15.
        this.frame.setWidth(this.frame.getWidth() + (this.frame.getX() - this.getRightBound()));
        this.frame.setHeight(this.frame.getHeight() + (this.frame.getY() - this.getBottomBound()));
        this.frame.setX(this.getRightBound());
        this.frame.setY(this.getBottomBound());
    }

    /**
     * flipY()
     */
    @Override
    protected void flipY() {
        // Grows width and height so the bottom-right corner reaches (leftBound, topBound); the
        // origin does not move.
        float dx = this.getLeftBound() - (this.frame.getX() + this.frame.getWidth());
        float dy = this.getTopBound() - (this.frame.getY() + this.frame.getHeight());
        this.frame.setWidth(this.frame.getWidth() + dx);
        this.frame.setHeight(this.frame.getHeight() + dy);
    }
}
