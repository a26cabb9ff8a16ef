package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.core.office.shapes.system.common.drawing.ArcResult;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

/** 
 Represents a path.
 
*/
public class ShapePath {
	/** 
	 The path height in internal units.
	 
	*/
	long heightUnits;
	/** 
	 The path width in internal units.
	 
	*/
	long widthUnits;

	/** 
	 Gets the path width in pixels.
	 
	 @return The path width in pixels.
	*/
	public int getWidthPixel() {
		// The cast truncates the fractional pixel, so setting and then reading the width can
		// return a smaller value.
		return (int)UnitConverter.unitsToPixels(widthUnits);
	}
	/** 
	 Sets the path width in pixels.
	 
	 @param value The path width in pixels.
	*/
	public void setWidthPixel(int value) {
		// The width is stored only in internal units, so a pixel value survives only as far as the
		// conversion round-trips.
		widthUnits = UnitConverter.pixelsToUnits(value);
	}

	/** 
	 Gets the path height in pixels.
	 
	 @return The path height in pixels.
	*/
	public int getHeightPixel() {
		return (int)UnitConverter.unitsToPixels(heightUnits);
	}
	/** 
	 Sets the path height in pixels.
	 
	 @param value The path height in pixels.
	*/
	public void setHeightPixel(int value) {
		heightUnits = UnitConverter.pixelsToUnits(value);
	}

	/** 
	 A collection of path segements. Each ShapeSegmentPath contains a collection of coordinate pairs of ShapePathPoint.
	 
	*/
	private ShapeSegmentPathCollection segments;
	/** 
	 A collection of path segements. Each ShapeSegmentPath contains a collection of coordinate pairs of ShapePathPoint.
	 
	*/
	public ShapeSegmentPathCollection getPathSegementList() {
		return segments;
	}

	// Two coordinates are counted per segment.
	int getCoordinateCount() {
		// This counts segments, not stored points: a CLOSE segment with no points adds 2, just as
		// a LINE_TO with two points does.
		return 2 * getPathSegementList().getCount();
	}

	int currentIndex = -1;
	boolean autoClose = false;
	int scale = 5;
	boolean fitToShape = true;
	/**
	 * The current point is in pixels and is the start of the next segment; close() resets it to
	 * 0,0.
	 */
	private FloatPoint currentPoint;

	/** 
	 Initializes a new instance of ShapePath class.
	 
	*/
	public ShapePath() {
		segments = new ShapeSegmentPathCollection();
		currentPoint = new FloatPoint();
	}

	/** 
	 Specifies a new starting point of a ShapePath.
	 
	 @param x The x-coordinate of new starting point for this path.
	 @param y The y-coordinate of new starting point for this path.
	*/
	public void moveTo(float x, float y) {
		ShapeSegmentPath segment = segments.get(segments.add(ShapePathType.MOVE_TO));
		// A MOVE_TO segment holds a single point, the target, converted to internal units.
		segment.getPoints().addCoordinates(UnitConverter.pixelsToUnits(x), UnitConverter.pixelsToUnits(y));

		updateExtent(x, y, 0, 0, 0, 0, ShapePathType.MOVE_TO);
		currentPoint.setX(x);
		currentPoint.setY(y);
	}

	/** 
	 Appends the straight line segment from the current point to the specified point.
	 
	 @param x The x-coordinate of the end point for this line segment.
	 @param y The y-coordinate of the end point for this line segment.
	*/
	public void lineTo(float x, float y) {
		ShapeSegmentPath segment = segments.get(segments.add(ShapePathType.LINE_TO));
		// A LINE_TO segment stores its start as well as its end, so it always holds two points.
		segment.getPoints().addCoordinates(UnitConverter.pixelsToUnits(currentPoint.getX()), UnitConverter.pixelsToUnits(currentPoint.getY()));
		segment.getPoints().addCoordinates(UnitConverter.pixelsToUnits(x), UnitConverter.pixelsToUnits(y));

		updateExtent(x, y, 0, 0, 0, 0, ShapePathType.LINE_TO);
		currentPoint.setX(x);
		currentPoint.setY(y);
	}

	/** 
	 Appends the cubic Bezier curve from the current point to (x3, y3) using control points (x1, y1)
	 and (x2, y2).
	 
	 @param x1 x-coordinate of the first control point of this cubic Bezier curve.
	 @param y1 y-coordinate of the first control point of this cubic Bezier curve.
	 @param x2 x-coordinate of the second control point of this cubic Bezier curve.
	 @param y2 y-coordinate of the second control point of this cubic Bezier curve.
	 @param x3 x-coordinate of the ending point of this cubic Bezier curve.
	 @param y3 y-coordinate of the ending point of this cubic Bezier curve.
	*/
	public void cubicBezierTo(float x1, float y1, float x2, float y2, float x3, float y3) {
		ShapeSegmentPath segment = segments.get(segments.add(ShapePathType.CUBIC_BEZIER_CURVE_TO));
		segment.getPoints().addCoordinates(UnitConverter.pixelsToUnits(currentPoint.getX()), UnitConverter.pixelsToUnits(currentPoint.getY()));
		segment.getPoints().addCoordinates(UnitConverter.pixelsToUnits(x1), UnitConverter.pixelsToUnits(y1));
		segment.getPoints().addCoordinates(UnitConverter.pixelsToUnits(x2), UnitConverter.pixelsToUnits(y2));
		segment.getPoints().addCoordinates(UnitConverter.pixelsToUnits(x3), UnitConverter.pixelsToUnits(y3));

		// This must run before the current point moves, because the curve sampling uses the
		// current point as the start.
		updateExtent(x1, y1, x2, y2, x3, y3, ShapePathType.CUBIC_BEZIER_CURVE_TO);
		currentPoint.setX(x3);
		currentPoint.setY(y3);
	}

	/** 
	 Append an arc to this path.
	 
	 @param wR The x-radius of the arc.
	 @param hR The y-radius of the arc.
	 @param stAng Starting angle of the arc measured in degrees.
	 @param swAng Sweep angle of the arc measured in degrees.
	*/
	public void arcTo(float wR, float hR, float stAng, float swAng) {
		ShapeSegmentPath segment = segments.get(segments.add(ShapePathType.ARC_TO));
		// An ARC_TO segment holds three points: a 0,0 point, the radii in units, and an ANGLE
		// point with the start and sweep angles.
		segment.getPoints().addCoordinates(0, 0);
		segment.getPoints().addCoordinates(UnitConverter.pixelsToUnits(wR), UnitConverter.pixelsToUnits(hR));
		ShapePathPoint fd = new ShapePathPoint(UnitConverter.toAngleUnits(stAng), UnitConverter.toAngleUnits(swAng));
		// Flagging the point as ANGLE makes its pixel accessors throw and enables its angle
		// accessors.
		fd.type = ShapePathPointValueType.ANGLE;
		segment.getPoints().addPoint(fd);

		// This runs before the current point moves, because updateExtent derives the arc centre
		// from the current point.
		updateExtent(wR, hR, stAng, swAng, 0, 0, ShapePathType.ARC_TO);

		FloatPoint centerPoint = ShapeMath.arcCenter(currentPoint.getX(), currentPoint.getY(), wR, hR, stAng);
		// degrees to radians
		float endAngle = (stAng + swAng) * 0.017453292F;
		FloatPoint pt1 = new FloatPoint(centerPoint.getX() + wR * (float)Math.cos(endAngle), centerPoint.getY() + hR * (float)Math.sin(endAngle));

		// The new current point is the arc's end on the ellipse around the centre, computed in
		// double and narrowed to float.
		currentPoint.setX((float)(centerPoint.getX() + wR * Math.cos(endAngle)));
		currentPoint.setY((float)(centerPoint.getY() + hR * Math.sin(endAngle)));
	}

	/** 
	 Appends a closing path.
	 
	*/
	public void close() {
		// A CLOSE segment holds no points, and a following lineTo starts from 0,0 unless moveTo
		// comes first.
		segments.add(ShapePathType.CLOSE);
		currentPoint.setX(0);
		currentPoint.setY(0);
	}

	void addSegment(ShapeSegmentPath pathsegment) {
		segments.addSegment(pathsegment);
	}

	// Grows the path extent so that it covers the given segment.
	void updateExtent(float x1, float y1, float x2, float y2, float x3, float y3, int type) {
		// CLOSE, END, ESCAPE and UNKNOWN leave the extent unchanged.
		switch (type) {
			case ShapePathType.CUBIC_BEZIER_CURVE_TO: {
				// The curve is sampled at steps of 0.01, about 101 points, and each sample may
				// grow the extent.
				for (float t = 0.0f; t <= 1.0f; t += 0.01f) {
					FloatPoint pt = ShapeMath.bezierPoint(t, currentPoint, new FloatPoint(x1, y1), new FloatPoint(x2, y2), new FloatPoint(x3, y3));
					// Every sample round-trips the extent through int pixels, so fractional growth
					// is dropped at each step.
					setWidthPixel(ShapeMath.mergeExtent(pt.getX(), getWidthPixel()));
					setHeightPixel(ShapeMath.mergeExtent(pt.getY(), getHeightPixel()));
				}
				break;
			}
			case ShapePathType.LINE_TO:
			case ShapePathType.MOVE_TO: {
				setWidthPixel(ShapeMath.mergeExtent(x1, getWidthPixel()));
				setHeightPixel(ShapeMath.mergeExtent(y1, getHeightPixel()));
				break;
			}
			case ShapePathType.ARC_TO: {
				// For ARC_TO the parameters mean: x1 and y1 are the radii, x2 is the start angle
				// and y2 is the sweep.
				FloatPoint centerPoint = ShapeMath.arcCenter(currentPoint.getX(), currentPoint.getY(), x1, y1, x2);
				ArcResult ar = ShapeMath.arcBounds(centerPoint, x1, y1, x2, y2);
				setWidthPixel(ShapeMath.mergeExtent(ar.getWidth(), getWidthPixel()));
				setHeightPixel(ShapeMath.mergeExtent(ar.getHeight(), getHeightPixel()));
				break;
			}
		}
	}

	/**
	 * The currentPoint and currentIndex fields are not copied.
	 */
	void copyFrom(ShapePath path) {
		scale = path.scale;
		autoClose = path.autoClose;
		heightUnits = path.heightUnits;
		widthUnits = path.widthUnits;
		fitToShape = path.fitToShape;

		if (path.segments != null) {
			// Copied segments are appended after any existing segments rather than replacing them.
			for (ShapeSegmentPath s : path.segments) {
				ShapeSegmentPath segment = new ShapeSegmentPath(s.getType());
				// The segment objects are new, but their points share coordinate values with the
				// source.
				segment.copyFrom(s);
				segments.addSegment(segment);
			}
		}
	}
}
