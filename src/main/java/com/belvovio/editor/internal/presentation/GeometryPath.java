/*
 * Builds a drawing path as an ordered list of segments, each a one-byte command code with its
 * float operands, plus a fill mode and a stroke flag. The point-based overloads convert
 * Point2D.Float to PointF2 and unpack the coordinates, so every form ends in addSegment, which
 * appends, or insertSegment, which places the segment at an existing index. Both reject NaN
 * operands before touching the list. The list is created on first append or first read, so
 * inserting or removing before then fails.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

import java.awt.geom.Point2D;

public final class GeometryPath implements IGeometryPath {
    /**
     * Default fill mode code; the package constructor can set another.
     */
    private byte fillMode = 1;
    private boolean stroke = true;
    /**
     * Stays null until the first append or the first getPathData call.
     */
    private List<PathSegment> pathSegments;

    public GeometryPath() {
    }

    @Override
    public final IPathSegment[] getPathData() {
        // An empty path yields an empty array rather than null.
        if (pathSegments == null) {
            pathSegments = new List<PathSegment>();
        }
        return pathSegments.toArray(new PathSegment[0]);
    }

    @Override
    public final void removeAt(int index) {
        // The valid range is 0 to size minus 1; a negative index, an index at or past the end, or
        // a path with no list all raise InvalidOperationException rather than an index exception.
        if (pathSegments != null && index < pathSegments.size() && index >= 0) {
            pathSegments.removeAt(index);
        } else {
            throw new InvalidOperationException("Index out of bounds");
        }
    }


    @Override
    public final void lineTo(Point2D.Float point) {
        lineTo(PointF2.fromPoint2D(point));
    }

    void lineTo(PointF2 point) {
        lineTo(point.getX(), point.getY());
    }

    @Override
    public final void lineTo(float x, float y) {
        // Command code 2 with the two end coordinates; the point-based overloads reach this after
        // converting.
        addSegment((byte) 2, new float[]{x, y});
    }


    @Override
    public final void lineTo(Point2D.Float point, long segmentIndex) {
        lineTo(PointF2.fromPoint2D(point), segmentIndex);
    }

    void lineTo(PointF2 point, long segmentIndex) {
        lineTo(point.getX(), point.getY(), segmentIndex);
    }

    @Override
    public final void lineTo(float x, float y, long segmentIndex) {
        // Same command as the append form, but inserted at segmentIndex under the range rules of
        // insertSegment.
        insertSegment((byte) 2, new float[]{x, y}, segmentIndex);
    }


    @Override
    public final void cubicBezierTo(Point2D.Float startControlPoint, Point2D.Float endControlPoint, Point2D.Float anchorPoint) {
        cubicBezierTo(PointF2.fromPoint2D(startControlPoint), PointF2.fromPoint2D(endControlPoint), PointF2.fromPoint2D(anchorPoint));
    }

    void cubicBezierTo(PointF2 start, PointF2 control, PointF2 anchor) {
        cubicBezierTo(start.getX(), start.getY(), control.getX(), control.getY(), anchor.getX(), anchor.getY());
    }

    @Override
    public final void cubicBezierTo(float startControlPointX, float startControlPointY, float endControlPointX, float endControlPointY, float anchorPointX, float anchorPointY) {
        // Six operands in order: start control point, end control point, anchor point, each as x
        // then y.
        addSegment((byte) 5, new float[]{startControlPointX, startControlPointY, endControlPointX, endControlPointY, anchorPointX, anchorPointY});
    }


    @Override
    public final void cubicBezierTo(Point2D.Float startControlPoint, Point2D.Float endControlPoint, Point2D.Float anchorPoint, long segmentIndex) {
        cubicBezierTo(PointF2.fromPoint2D(startControlPoint), PointF2.fromPoint2D(endControlPoint), PointF2.fromPoint2D(anchorPoint), segmentIndex);
    }

    void cubicBezierTo(PointF2 start, PointF2 control, PointF2 anchor, long segmentIndex) {
        cubicBezierTo(start.getX(), start.getY(), control.getX(), control.getY(), anchor.getX(), anchor.getY(), segmentIndex);
    }

    @Override
    public final void cubicBezierTo(float startControlPointX, float startControlPointY, float endControlPointX, float endControlPointY, float anchorPointX, float anchorPointY, long segmentIndex) {
        insertSegment((byte) 5, new float[]{startControlPointX, startControlPointY, endControlPointX, endControlPointY, anchorPointX, anchorPointY}, segmentIndex);
    }


    @Override
    public final void quadraticBezierTo(Point2D.Float startControlPoint, Point2D.Float anchorPoint) {
        quadraticBezierTo(PointF2.fromPoint2D(startControlPoint), PointF2.fromPoint2D(anchorPoint));
    }

    void quadraticBezierTo(PointF2 start, PointF2 anchor) {
        quadraticBezierTo(start.getX(), start.getY(), anchor.getX(), anchor.getY());
    }

    @Override
    public final void quadraticBezierTo(float startControlPointX, float startControlPointY, float anchorPointX, float anchorPointY) {
        // Four operands in order: the control point, then the anchor, each as x then y.
        addSegment((byte) 4, new float[]{startControlPointX, startControlPointY, anchorPointX, anchorPointY});
    }


    @Override
    public final void quadraticBezierTo(Point2D.Float startControlPoint, Point2D.Float anchorPoint, long segmentIndex) {
        quadraticBezierTo(PointF2.fromPoint2D(startControlPoint), PointF2.fromPoint2D(anchorPoint), segmentIndex);
    }

    void quadraticBezierTo(PointF2 start, PointF2 anchor, long segmentIndex) {
        quadraticBezierTo(start.getX(), start.getY(), anchor.getX(), anchor.getY(), segmentIndex);
    }

    @Override
    public final void quadraticBezierTo(float startControlPointX, float startControlPointY, float anchorPointX, float anchorPointY, long segmentIndex) {
        insertSegment((byte) 4, new float[]{startControlPointX, startControlPointY, anchorPointX, anchorPointY}, segmentIndex);
    }

    @Override
    public final void closeFigure() {
        // Closing carries no operands, so the NaN check has nothing to reject.
        addSegment((byte) 0, new float[0]);
    }


    @Override
    public final void moveTo(Point2D.Float point) {
        moveTo(PointF2.fromPoint2D(point));
    }

    void moveTo(PointF2 point) {
        moveTo(point.getX(), point.getY());
    }

    @Override
    public final void moveTo(float x, float y) {
        // Command code 1 with the target point.
        addSegment((byte) 1, new float[]{x, y});
    }

    @Override
    public final void arcTo(float width, float height, float startAngle, float sweepAngle) {
        // Arc operands are stored as given, in the order width, height, start angle, sweep angle,
        // with no check beyond NaN.
        addSegment((byte) 3, new float[]{width, height, startAngle, sweepAngle});
    }

    @Override
    public final byte getFillMode() {
        return fillMode;
    }

    @Override
    public final void setFillMode(byte value) {
        fillMode = value;
    }

    @Override
    public final boolean getStroke() {
        return stroke;
    }

    @Override
    public final void setStroke(boolean value) {
        stroke = value;
    }

    /**
     * .ctor
     *
     * @param fillMode
     * @param stroke
     */
    GeometryPath(byte fillMode, boolean stroke) {
        // Sets fill mode and stroke together; the segment list still starts null.
        this.fillMode = fillMode;
        this.stroke = stroke;
    }

    private void checkValues(float[] values) {
        for (float value : values) {
            // Only NaN is rejected; one NaN anywhere aborts the whole segment.
            if (SingleUtils.isNaN(value)) {
                throw new ArgumentException("Path data can't be NaN");
            }
        }
    }

    private PathSegment addSegment(byte commandType, float[] commandData) {
        // Validation runs before the list is created or changed, so a rejected call leaves the
        // path as it was.
        checkValues(commandData);
        if (pathSegments == null) {
            pathSegments = new List<PathSegment>();
        }
        PathSegment segment = new PathSegment(commandType, commandData);
        pathSegments.addItem(segment);
        return segment;
    }

    private PathSegment insertSegment(byte commandType, float[] commandData, long segmentIndex) {
        checkValues(commandData);
        // The mask reads the index as an unsigned 32-bit value, so -1 becomes 4294967295 and is
        // rejected. An index equal to size is also rejected, so this can only insert at an
        // existing segment, never append; a path with no list rejects every index.
        if ((pathSegments == null) || ((segmentIndex & 0xffffffffL) >= pathSegments.size())) {
            throw new ArgumentOutOfRangeException("Segment index is out of SequenceInfo range");
        }
        PathSegment segment = new PathSegment(commandType, commandData);
        pathSegments.insertItem((int) segmentIndex, segment);
        return segment;
    }
}
