package com.belvovio.editor.internal.geometry.path2;

import com.belvovio.editor.internal.drawing3.StrokeOutline;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * Container for path decoration results that are:
 *
 * - visual path; 
 * - start and end markers; 
 * - start and end points; 
 * - control points for curves
 */
public class PathDecoration {

    /**
     * Path that represents curve
     */
    private Path2 path;

    /**
     * Markers, points and control points stay null until set. A closed path built by PathBuilder
     * leaves the end point and second control point null.
     */
    private StrokeOutline startMarker;

    private StrokeOutline endMarker;

    /**
     * Start point of path
     */
    private PointF2 startPoint;

    /**
     * End of path
     */
    private PointF2 endPoint;

    /**
     * Control point that responsible for start part of curve
     */
    private PointF2 controlPoint1;

    /**
     * Control point that responsible for end part of curves
     */
    private PointF2 controlPoint2;

    /**
     * This returns the stored path itself, so Path2 edits through it change this decoration.
     */
    public Path2 getPath() {
        return path;
    }

    public void setPath(Path2 path) {
        this.path = path;
    }

    /**
     * Start point of path
     * @return  Start point of path
     */
    public PointF2 getStartPoint() {
        return startPoint;
    }

    /**
     * Set line start point
     * @param s Line start point
     */
    public void setStartPoint(PointF2 s) {
        // Only the reference is stored. PointF2 is mutable, so later changes to s show here.
        startPoint = s;
    }

    /**
     * Curve end point
     * @return Curve end point
     */
    public PointF2 getEndPoint() {
        return endPoint;
    }

    /**
     * Set curve end point
     * @param p Curve end point
     */
    public void setEndPoint(PointF2 p) {
        endPoint = p;
    }

    /**
     * Get first curve control point.
     * @return First curve control point.
     */
    public PointF2 getControlPoint1() {
        return controlPoint1;
    }

    /**
     * Set first curve control point.
     * @param c1 First curve control point.
     */
    public void setControlPoint1(PointF2 c1) {
        controlPoint1 = c1;
    }

    /**
     * Get second curve control point
     * @return Second curve control point
     */
    public PointF2 getControlPoint2() {
        return controlPoint2;
    }

    /**
     * Set second curve control point
     * @param c2 Second curve control point
     */
    public void setControlPoint2(PointF2 c2) {
        controlPoint2 = c2;
    }

    /**
     * Marker that represents start of the path
     * @return Start marker of the path
     */
    public StrokeOutline getStartMarker() {
        return startMarker;
    }

    /**
     * Set path's start marker
     * @param marker Start marker
     */
    public void setStartMarker(StrokeOutline marker) {
        startMarker = marker;
    }

    /**
     * Marker that represents end part of path
     * @return End marker of the path
     */
    public StrokeOutline getEndMarker() {
        return endMarker;
    }

    /**
     * Set path's end marker
     * @param marker End marker
     */
    public void setEndMarker(StrokeOutline marker) {
        endMarker = marker;
    }
}
