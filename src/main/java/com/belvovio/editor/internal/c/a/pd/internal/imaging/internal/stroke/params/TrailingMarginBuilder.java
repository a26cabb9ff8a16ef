package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathalignment.Alignment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path.Path2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path.PathItem;

import java.util.Iterator;

public class TrailingMarginBuilder implements PathSink {
    /**
     * The source alignment to build this margin for.
     */
    private Alignment source;

    /**
     * The calculator used for calculating the direction of curves.
     */
    private SegmentDirectionCalculator calculator;

    /**
     * The current start point.
     */
    private PointF2 startPoint;

    /**
     * The found end point, spawning the margin.
     */
    private PointF2 endPoint;

    /**
     * Initializes a new instance of the {@link TrailingMarginBuilder} class.
     *
     * @param source
     *            The source alignment for the margin.
     */
    public TrailingMarginBuilder(Alignment source) {
        this.source = source;
        this.calculator = new SegmentDirectionCalculator();
    }

    /**
     * Builds the margin for the given path.
     *
     * @param path
     *            The path to build the margin for.
     * @return The built marginData.
     */
    public MarginData buildMargin(Path2 path) {
        startPoint = new PointF2(0, 0);
        endPoint = null;

        // loop through the path to build the margins, untill we have build the margin successfully.
        Iterator<PathItem> iterator = path.reversed().iterator();
        while (iterator.hasNext()) {
            PathItem item = iterator.next();

            item.dispatchTo(this);
            if (endPoint != null) {
                break;
            }

        }

        if (endPoint == null) {
            return null;
        }

        return MarginData.createMargin(source, startPoint, endPoint);
    }

    /**
     * Starts a new subpath at the given point on the path.
     *
     * @param x
     *            The x component of the starting point.
     * @param y
     *            The y component of the starting point.
     */
    @Override
    public void moveTo(float x, float y) {
        startPoint.setX(x);
        startPoint.setY(y);
    }

    /**
     * Creates a strait line extending from the current point to the specified end point.
     *
     * @param x
     *            The X component of the end point.
     * @param y
     *            The Y component of the end point.
     */
    @Override
    public void lineTo4(float x, float y) {
        float[] derivative = calculator.directionOf(
                startPoint.getX(), startPoint.getY(),
                x, y);
        endPoint = new PointF2(-derivative[0], -derivative[1]);
    }

    /**
     * Creates a quadratic Bezier curve extending from the current point to the specified end point.
     *
     * @param ctrlX
     *            The X component of the control point.
     * @param ctrlY
     *            The Y component of the control point.
     * @param endX
     *            The X component of the end point.
     * @param endY
     *            The Y component of the end point.
     */
    @Override
    public void quadTo4(float ctrlX, float ctrlY, float endX, float endY) {
        float[] derivative = calculator.directionOfCurve(
                startPoint.getX(), startPoint.getY(),
                ctrlX, ctrlY,
                endX, endY);
        endPoint = new PointF2(-derivative[0], -derivative[1]);
    }

    /**
     * Creates cubic Bezier Curve extending from the current point to the specified end point.
     *
     * @param ctrlX1
     *            The X component of the control point.
     * @param ctrlY1
     *            The Y component of the control point.
     * @param ctrlX2
     *            The X component of the second control point.
     * @param ctrlY2
     *            The Y component of the second control point.
     * @param endX
     *            The X component of the end point.
     * @param endY
     *            The Y component of the end point.
     */
    @Override
    public void curveTo4(float ctrlX1, float ctrlY1, float ctrlX2, float ctrlY2, float endX, float endY) {
        float[] derivative = calculator.directionOfCubic(
                startPoint.getX(), startPoint.getY(),
                ctrlX1, ctrlY1,
                ctrlX2, ctrlY2,
                endX, endY);
        endPoint = new PointF2(-derivative[0], -derivative[1]);
    }

    /**
     * Closes any open subpaths.
     */
    @Override
    public void closePath4() {
        // do nothing
    }

    /**
     * Finishes up the path, when no longer required.
     */
    @Override
    public void finish() {
        // do nothing
    }
}
