package com.belvovio.editor.internal.c.a.pd.internal.shapes2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.CurveSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PathSegment;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryUtils;

/**
 * Represents a path made of circular arcs

 */
@Attribute2
public final class ArcPath
        extends ArcBase
        implements CurveSegment {
    /**
     * Only stored and returned. Nothing in this class changes its behaviour when the arc is
     * closed.
     */
    private boolean closed;

    /**
     * Initializes a new instance of the ArcPath class

     */
    public ArcPath() {
    }

    /**
     * Initializes the new instance of {@link ArcPath} class with bounding rectangle, start and sweep angles

     *
     * @param bounds     The bounds rectangle
     * @param startAngle The start angle
     * @param sweepAngle The sweep angle
     */
    public ArcPath(RectangleF2 bounds, float startAngle, float sweepAngle) {
        // Arcs built without a closed state are open.
        this(bounds, startAngle, sweepAngle, false);
    }

    /**
     * Initializes the new instance of {@link ArcPath} class with bounding rectangle, start and sweep angles, closed state

     *
     * @param bounds     The bounds rectangle
     * @param startAngle The start angle
     * @param sweepAngle The sweep angle
     * @param isClosed   The closed state
     */
    public ArcPath(RectangleF2 bounds, float startAngle, float sweepAngle, boolean isClosed) {
        // The bounds go to ArcBase, which passes a Clone of them on to the corner-based base
        // classes.
        super(bounds, startAngle, sweepAngle);
        closed = isClosed;
    }

    /**
     * Gets collection of path segments

     */
    @Override
    public PathSegment[] getSegments() {
        throw new NotImplementedException();
    }

    /**
     * Gets starting arc point

     *
     * @return The first point of the arc
     */
    @Override
    public PointF2 getStartPoint() {
        // The arc lies on the ellipse framed by the top-left, top-right and bottom-left corners.
        // The bottom-right corner is not passed because three corners fix the frame.
        return GeometryUtils.pointOnArc(getTopLeft(), getTopRight(), getBottomLeft(), getStartAngle());
    }

    /**
     * Gets ending arc point

     *
     * @return The last point of the arc
     */
    @Override
    public PointF2 getEndPoint() {
        // The end angle is start plus sweep, e.g. start 30 and sweep 90 give the point at 120.
        return GeometryUtils.pointOnArc(getTopLeft(), getTopRight(), getBottomLeft(), getStartAngle() + getSweepAngle());
    }

    /**
     * Gets a state indicating whether this instance of {@link ArcPath} is closed

     *
     * @return true if the instance is closed; false otherwise
     */
    @Override
    public boolean isClosed() {
        return closed;
    }

    /**
     * Sets a state indicating whether this instance of {@link ArcPath} is closed

     *
     * @param value true if the instance is closed; false otherwise
     */
    @Override
    public void setClosed(boolean value) {
        closed = value;
    }

    /**
     * Traverses the same arc the other way: start 30, sweep 90 becomes start 120, sweep -90.
     */
    @Override
    public void reverse() {
        // This must run before the sweep is negated. It reads the old sweep; done afterwards it
        // would give 30 + (-90) = -60.
        setStartAngle(getStartAngle() + getSweepAngle());
        setSweepAngle(-getSweepAngle());
    }

    @Override
    public RectangleF2 getBounds(Matrix2 matrix) {
        throw new NotImplementedException();
    }

    @Override
    public RectangleF2 getBounds(Matrix2 matrix, Pen2 pen) {
        throw new NotImplementedException();
    }
}
