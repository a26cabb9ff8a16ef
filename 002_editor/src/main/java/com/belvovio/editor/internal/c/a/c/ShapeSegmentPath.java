package com.belvovio.editor.internal.c.a.c;

/** 
 A path in shape path array.
 
*/
public class ShapeSegmentPath {
	private int type;
	private ShapePathPointCollection points;

	/**
	 * Points start empty; a CLOSE segment keeps it empty.
	 */
	ShapeSegmentPath(int t) {
		this.type = t;
		points = new ShapePathPointCollection();
	}

	/** 
	 Gets the type of path segement.
	 
	*/
	public int getType() {
		return this.type;
	}

	/** 
	 Get the point list of this path.
	 
	*/
	public ShapePathPointCollection getPoints() {
		return points;
	}

	void copyFrom(ShapeSegmentPath value) {
		// The type is overwritten, and the copied points are appended after any points already
		// here.
		this.type = value.type;

		for (ShapePathPoint point : value.points) {
			ShapePathPoint newPoint = new ShapePathPoint();
			newPoint.copyFrom(point);
			points.addPoint(newPoint);
		}
	}
}
