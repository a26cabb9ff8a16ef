package com.belvovio.editor.internal.c.a.pd.internal.curvefitters;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.GradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.Handle;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.SolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.UnitConverter;

import java.util.Iterator;

/**
 * Abstract curve fitter.
 */
public abstract class CurveFitter {
    /**
     * Weight passed to the gradient brush.
     */
    private final float weight;
    /**
     * Frame
     */
    protected Rectangle2 frame = new Rectangle2();
    /**
     * Target frame
     */
    private Rectangle2 targetFrame = new Rectangle2();
    /**
     * Samples for use in linear gradient.
     */
    private GenericList<GradientStop> samples;
    /**
     * The right bound x co-ordinate.
     */
    private float rightBound;
    /**
     * The bottom bound y co-ordinate;
     */
    private float bottomBound;
    /**
     * The left bound x co-ordinate.
     */
    private float leftBound;
    /**
     * The top bound y co-ordinate.
     */
    private float topBound;

    /**
     * Creates a curve fitter.
     *
     * @param samples     Gradient stops.
     * @param targetFrame Target frame.
     * @param boundingBox Bounding box copied into the frame.
     * @param weight      Weight passed to the gradient brush.
     */
    protected CurveFitter(GenericList<GradientStop> samples, Rectangle2 targetFrame, Rectangle2 boundingBox, float weight) {
        this.weight = weight;
        // The target frame is copied here and again by getTargetFrame, so neither the caller's
        // rectangle nor later readers can alter it.
        setTargetFrame(targetFrame.copy());
        // The frame is a private copy of the bounding box; flipX and flipY resize it in place
        // without touching the caller's rectangle.
        boundingBox.copyTo(this.frame);
        // Samples are kept by reference, so prependSample and appendSample move and add stops in
        // the caller's list and its GradientStop objects.
        this.setSamples(samples);
    }

    /**
     * getTargetFrame()
     *
     * @return Target frame.
     */
    protected Rectangle2 getTargetFrame() {
        return this.targetFrame.copy();
    }

    /**
     * targetFrame Set.
     *
     * @param value targetFrame
     */
    private void setTargetFrame(Rectangle2 value) {
        this.targetFrame = value.copy();
    }

    /**
     * getSamples()
     *
     * @return Gradient stops.
     */
    protected GenericList<GradientStop> getSamples() {
        // Returns the live list, not a copy; subclasses read its first and last stops for the
        // solid colours.
        return this.samples;
    }

    /**
     * samples Set.
     *
     * @param value Samples.
     */
    private void setSamples(GenericList<GradientStop> value) {
        this.samples = value;
    }

    /**
     * getStartX()
     *
     * @return Start X.
     */
    protected abstract float getStartX();

    /**
     * getStartY()
     *
     * @return Start Y.
     */
    protected abstract float getStartY();

    /**
     * getEndX()
     *
     * @return End X.
     */
    protected abstract float getEndX();

    /**
     * getEndY()
     *
     * @return End Y.
     */
    protected abstract float getEndY();

    /**
     * getLeftEdge()
     *
     * @return Left edge.
     */
    protected abstract float getLeftEdge();

    /**
     * getTopEdge()
     *
     * @return Top edge.
     */
    protected abstract float getTopEdge();

    /**
     * getRightEdge()
     *
     * @return Right edge.
     */
    protected abstract float getRightEdge();

    /**
     * getBottomEdge()
     *
     * @return Bottom edge.
     */
    protected abstract float getBottomEdge();

    /**
     * getStartPoint()
     *
     * @return Start point.
     */
    protected abstract DrawingColor getStartPoint();

    /**
     * getEndPoint()
     *
     * @return End Point.
     */
    protected abstract DrawingColor getEndPoint();

    /**
     * getRightBound()
     *
     * @return Right boundary.
     */
    protected float getRightBound() {
        return this.rightBound;
    }

    /**
     * rightBound Set.
     *
     * @param value Right boundary.
     */
    private void setRightBound(float value) {
        this.rightBound = value;
    }

    /**
     * getBottomBound()
     *
     * @return Bottom boundary.
     */
    protected float getBottomBound() {
        return this.bottomBound;
    }

    /**
     * bottomBound Set.
     *
     * @param value Bottom boundary.
     */
    private void setBottomBound(float value) {
        this.bottomBound = value;
    }

    /**
     * getLeftBound()
     *
     * @return Left boundary
     */
    protected float getLeftBound() {
        return this.leftBound;
    }

    /**
     * leftBound Set.
     *
     * @param value Left boundary.
     */
    private void setLeftBound(float value) {
        this.leftBound = value;
    }

    /**
     * getTopBound()
     *
     * @return Top boundary.
     */
    protected float getTopBound() {
        return this.topBound;
    }

    /**
     * topBound Set.
     *
     * @param value Top boundary.
     */
    private void setTopBound(float value) {
        this.topBound = value;
    }

    /**
     * needsFlipX()
     */
    protected abstract boolean needsFlipX();

    /**
     * needsFlipY()
     */
    protected abstract boolean needsFlipY();

    /**
     * isStartInside()
     */
    protected abstract boolean isStartInside();

    /**
     * isEndInside()
     */
    protected abstract boolean isEndInside();

    /**
     * flipX()
     */
    protected abstract void flipX();

    /**
     * flipY()
     */
    protected abstract void flipY();

    /**
     * getDeltaX()
     *
     * @return Difference along X axis.
     */
    protected abstract float getDeltaX();

    /**
     * getDeltaY()
     *
     * @return Difference along Y axis.
     */
    protected abstract float getDeltaY();

    /**
     * extendStart(Single)
     *
     * @param value Start extension.
     */
    protected abstract void extendStart(float value);

    /**
     * extendEnd(Single)
     *
     * @param value End extension.
     */
    protected abstract void extendEnd(float value);

    /**
     * computeControlPoints()
     */
    private void computeControlPoints() {
        // Feet of the perpendiculars from the start and end points onto the line
        // through the frame's corner along (deltaX, deltaY).
        this.setBottomBound((
                (
                        (this.getDeltaY() * this.getDeltaY()) * this.getStartY() +
                                (this.getDeltaX() * this.getDeltaY()) * this.getStartX() +
                                (this.getDeltaX() * this.getDeltaX()) * this.getTopEdge() -
                                (this.getDeltaX() * this.getDeltaY()) * this.getLeftEdge()
                ) / ((this.getDeltaX() * this.getDeltaX()) + (this.getDeltaY() * this.getDeltaY())))
        );
        // Same projection for the end point. The divisor is zero when the frame has neither width
        // nor height; float division then gives NaN and every later comparison is false.
        this.setTopBound((
                (
                        (this.getDeltaY() * this.getDeltaY()) * this.getEndY() +
                                (this.getDeltaX() * this.getDeltaY()) * this.getEndX() +
                                (this.getDeltaX() * this.getDeltaX()) * this.getTopEdge() -
                                (this.getDeltaX() * this.getDeltaY()) * this.getLeftEdge()
                ) / ((this.getDeltaX() * this.getDeltaX()) + (this.getDeltaY() * this.getDeltaY())))
        );
        // With deltaX zero the line is vertical through the left edge, so both feet share that x
        // and the formulas below, which divide by deltaX, are skipped.
        if (this.getDeltaX() == 0.0f) {
            this.setRightBound(this.getLeftEdge());
            this.setLeftBound(this.getLeftEdge());
        } else {
            // The start point's foot sets rightBound and bottomBound. Example in FrameCurveFitter,
            // frame (0,0,4,2), start (2,4): bottomBound = (4·4+8·2)/20 = 1.6, rightBound =
            // −2·(1.6−4)/4+2 = 3.2, a point on y = x/2.
            this.setRightBound(-this.getDeltaY() * (this.getBottomBound() - this.getStartY()) / this.getDeltaX() + this.getStartX());
            // The end point's foot sets leftBound and topBound; with end (4,4) in the example,
            // topBound = 48/20 = 2.4 and leftBound = 4.8.
            this.setLeftBound(-this.getDeltaY() * (this.getTopBound() - this.getEndY()) / this.getDeltaX() + this.getEndX());
        }
    }

    /**
     * prependSample(Single)
     *
     * @param t Fraction to extend by.
     */
    protected void prependSample(float t) {
        // Extend the boundaries
        Iterator<GradientStop> enumerator = this.getSamples().iterator();
        // Rescales every stop in place by p → p + t(1 − p): 0 moves to t and 1 stays at 1. Example
        // t = 0.25: 0 → 0.25, 0.5 → 0.625.
        try {
            while (enumerator.hasNext()) {
                GradientStop gradientStop = enumerator.next();
                gradientStop.setPosition(gradientStop.getPosition() + t * (1 - gradientStop.getPosition()));
            }
        } finally {
            // Disposes the iterator only when it implements Disposable, and does so even if a
            // setPosition call throws.
            if (TypeHelper.isInstanceOf(enumerator, Disposable.class))
                ((Disposable) enumerator).dispose();
        }

        // Must follow the rescale, or the new stop would itself be moved to t. It repeats the
        // first stop's colour at 0, so the list must hold at least one stop.
        this.getSamples().insertItem(0, new GradientStop(this.getSamples().get_Item(0).getColor(), 0.0F));
    }

    /**
     * appendSample(Single)
     *
     * @param t Fraction to extend by.
     */
    protected void appendSample(float t) {
        //Extend the boundaries
        Iterator<GradientStop> enumerator = this.getSamples().iterator();
        // Rescales every stop in place by p → p(1 − t): 0 stays and 1 moves to 1 − t. Example t =
        // 0.25: 1 → 0.75, 0.5 → 0.375.
        try {
            while (enumerator.hasNext()) {
                GradientStop gradientStop = enumerator.next();
                gradientStop.setPosition(gradientStop.getPosition() - t * gradientStop.getPosition());
            }
        } finally {
            // Disposes the iterator only when it implements Disposable, and does so even if a
            // setPosition call throws.
            if (TypeHelper.isInstanceOf(enumerator, Disposable.class))
                ((Disposable) enumerator).dispose();
        }

        // Added after the rescale so it stays at 1.0; it repeats the last stop's colour, so the
        // list must hold at least one stop.
        this.getSamples().addItem(new GradientStop(this.getSamples().get_Item(this.getSamples().size() - 1).getColor(), 1.0F));
    }

    /**
     * createCurve()
     *
     * @return Solid or gradient brush.
     */
    public Handle createCurve() {
        // Bounds must be computed first because every inside and flip test below reads them. A
        // second createCurve starts from the flipped frame and the already extended samples.
        computeControlPoints();
        // Start is tested before end, so when both hold, the start colour wins.
        if (this.isStartInside())
            // The curve is just a solid color; no gradient is needed
            return new SolidBrush(this.getStartPoint());
        else if (this.isEndInside())
            // The curve is just a solid color; no gradient is needed
            return new SolidBrush(this.getEndPoint());
        else {
            if (this.needsFlipX()) {
                // The extension fraction is the diagonal's growth over the new diagonal. Example:
                // a diagonal growing from 5 to 10 gives 0.5, squeezing the old stops into half the
                // range.
                float oldLength = (float) MathUtil.sqrt(this.frame.getWidth() * this.frame.getWidth() + this.frame.getHeight() * this.frame.getHeight());
                this.flipX();
                float newLength = (float) MathUtil.sqrt(this.frame.getWidth() * this.frame.getWidth() + this.frame.getHeight() * this.frame.getHeight());
                this.extendStart((newLength - oldLength) / newLength);
            }

            // Tested after flipX may have resized the frame, but against bounds that are not
            // recomputed.
            if (this.needsFlipY()) {
                float oldLength = (float) MathUtil.sqrt(this.frame.getWidth() * this.frame.getWidth() + this.frame.getHeight() * this.frame.getHeight());
                this.flipY();
                float newLength = (float) MathUtil.sqrt(this.frame.getWidth() * this.frame.getWidth() + this.frame.getHeight() * this.frame.getHeight());
                this.extendEnd((newLength - oldLength) / newLength);
            }

            // The brush spans the frame as it is after any flips, converted by UnitConverter; the
            // stop array is a snapshot taken after all extensions.
            GradientBrush dashGraphics2D = new GradientBrush(UnitConverter.convert(this.frame.copy()).copy(),
                    this.weight, false);
            dashGraphics2D.setSegments(this.getSamples().toArray(new GradientStop[0]));
            dashGraphics2D.setFlags(1);
            return dashGraphics2D;
        }
    }
}
