package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * The length is computed once in the constructor. The end points are reassigned nowhere else in
 * this class, so the cached length stays valid.
 */
class CurveSegment extends CurveSegmentBase {
    
    /**
     Gets the length of the curve.
     <value>The length.</value>
    
    */
    /// Gets the length of the curve.
    @Override
    public double getLength() {
        return length;
    }
    
    /// Start point.
    private PointD2 startPoint;
    
    /// End point.
    private PointD2 endPoint;
    
    /// Gets curve length.
    private double length;
    
    /**
     Creates a copy of current segment.
     <returns>A copy of current segment.</returns>
    
    */
    /// Creates a copy of current segment.
    /// <returns>A copy of current segment.</returns>
    @Override
    public CurveSegmentBase copy() {
        // Going through the constructor recomputes the length for the copied points.
        CurveSegment curveSeg = new CurveSegment(startPoint.duplicate(), endPoint.duplicate());
        return curveSeg;
    }
    
    /**
     Creates a segment parallel to current one, shifted perpendicular to it.
     @param lineWidth Shift distance.
     <returns>The shifted segment.</returns>
    
    */
    /// Creates a segment parallel to current one, shifted perpendicular to it.
    /// <param name="lineWidth">Shift distance.</param>
    /// <returns>The shifted segment.</returns>
    @Override
    public CurveSegmentBase split(double lineWidth) {
        // Both ends are shifted by the same vector, so the result is parallel to this segment and
        // has the same length.
        Vector2 vec = Vector2.scale(PointD2.subtract(startPoint, endPoint).perpendicular(), lineWidth).copy();
        
        CurveSegment curveSeg = new CurveSegment(Vector2.addToPoint(startPoint, vec).duplicate(), Vector2.addToPoint(endPoint, vec).duplicate());
        return curveSeg;
    }
    
    /**
     Obtains the point on the curve segment at specified position, normalized within a range from 0 to 1.
     @param u Position of the point on the curve segment, normalized within a range from 0 to 1. It means, that value of "0" matches start point of the segment and value of "1" matches its
     end point. Any position in between 0 and 1 linearly scales segment length.
     <returns>The point at the specified position.</returns>
    
    */
    /// Obtains the point on the curve segment at specified position, normalized within a range from 0 to 1.
    /// <param name="u">Position of the point on the curve segment, normalized within a range from 0 to 1. It means, that value of "0" matches start point of the segment and value of "1" matches its
    /// end point. Any position in between 0 and 1 linearly scales segment length.</param>
    /// <returns>The point at the specified position.</returns>
    @Override
    public PointD2 pointAt(double u) {
        // u is not clamped, so values outside 0..1 extrapolate along the line. For (0,0) to
        // (10,0), u = 0.25 gives (2.5, 0).
        double x = startPoint.getX() + (endPoint.getX() - startPoint.getX()) * u;
        double y = startPoint.getY() + (endPoint.getY() - startPoint.getY()) * u;
        return new PointD2(x, y);
    }
    
    /**
     Obtains the offset of the segment with specified width, perpendicular to it.
     @param u Position of the point on the curve segment, normalized within a range from 0 to 1.
     @param lineWidth Line width at this point.
     @param firstHalf Determines the side of the offset.
     <returns>Offset of the segment.</returns>
    
    */
    /// Obtains the offset of the segment with specified width, perpendicular to it.
    /// <param name="u">Position of the point on the curve segment, normalized within a range from 0 to 1.</param>
    /// <param name="lineWidth">Line width at this point.</param>
    /// <param name="firstHalf">Determines the side of the offset.</param>
    /// <returns>Offset of the segment.</returns>
    @Override
    public Vector2 getOffset(double u, double lineWidth, boolean firstHalf) {
        // Compute normal to line start and end points.
        Vector2 nVector = PointD2.subtract(startPoint, endPoint).copy();
        // The direction vector runs from end to start and is normalized, so the returned offset
        // has length lineWidth.
        nVector.normalize().copyTo(nVector);
        // The two branches point to opposite sides. For (0,0) to (10,0), firstHalf gives (0,
        // -lineWidth) and the other branch gives (0, lineWidth).
        if (firstHalf) {
            return new Vector2(-nVector.getY() * lineWidth, nVector.getX() * lineWidth);
        }
        return new Vector2(nVector.getY() * lineWidth, -nVector.getX() * lineWidth);
    }
    
    /**
     Initializes a new instance of the segment.
     @param start Starting point of the segment.
     @param end End point of the segment.
    
    */
    /// Initializes a new instance of the segment.
    /// <param name="start">Starting point of the segment.</param>
    /// <param name="end">End point of the segment.</param>
    public CurveSegment(PointD2 start, PointD2 end) {
        // The coordinates are copied into fresh points, so the caller's later changes to start or
        // end do not move this segment.
        startPoint = new PointD2();
        endPoint = new PointD2();
        
        start.copyTo(startPoint);
        end.copyTo(endPoint);
        
        // For (0,0) to (3,4) the length is 5.
        length = distance(startPoint.duplicate(), endPoint.duplicate());
    }
    
    /**
     Returns a distance between two points.
     @param p1 First point.
     @param p2 Second point.
     <returns>Distance between the specified points.</returns>
    
    */
    /// Returns a distance between two points.
    /// <param name="p1">First point.</param>
    /// <param name="p2">Second point.</param>
    /// <returns>Distance between the specified points.</returns>
    private double distance(PointD2 p1, PointD2 p2) {
        double dx = p1.getX() - p2.getX();
        double dy = p1.getY() - p2.getY();
        
        return MathHelper.sqrt(dx * dx + dy * dy);
    }
    
    @Override
    public Object cloneT() {
        return copy();
    }
}
