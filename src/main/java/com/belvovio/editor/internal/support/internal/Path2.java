/*
 * Holds a drawing path as an ordered list of path commands plus a closed flag. Static factories
 * build a path from points, coordinate arrays, a line, a rectangle or a run of cubic curves, and
 * the add methods append further commands. Visitors walk the commands through accept, and
 * applyTransform changes them in place. The start and end values come from the first and last
 * command.
 */
package com.belvovio.editor.internal.support.internal;

import java.util.ArrayList;
import com.belvovio.editor.internal.graphics.RectF;

public final class Path2 {

	/**
	 * This is the live list returned by getSegments, so callers that change it change this path.
	 */
	private ArrayList<PathCommand> segments;
	private boolean closed;

	public Path2() {
		this(0);
	}

	public Path2(int capacity) {
		segments = new ArrayList<PathCommand>(capacity);
	}


	public static Path2 fromPoints(PointList2 points, boolean isCurve, boolean closed) {
		Path2 path = new Path2();
		path.closed = closed;
		path.addPoints(points, isCurve);
		return path;
	}

	public static Path2 fromCoordinates(long [] coords, boolean isCurve, boolean closed) {
		// Capacity 1 fits the single geometry added next.
		Path2 path = new Path2(1);
		path.closed = closed;
		path.addCoordinates(coords, isCurve);
		return path;
	}

	/**
	 * The result is open, since closed keeps its default false.
	 */
	public static Path2 fromLine(long x, long y) {
		Path2 path = new Path2();
		path.addLine(x, y);
		return path;
	}

	public static Path2 fromRectangle(RectF rect) {
		Path2 path = new Path2();
		path.closed = true;
		path.addRectangle(rect);
		return path;
	}

	public static Path2 fromSegmentsOpen(PointList2 list) {
		Path2 path = new Path2();
		path.closed = false;
		path.appendPolyline(list);
		return path;
	}

	public static Path2 fromArray(long [] coords) {
		return fromSegmentsOpen(new PointList2(coords));
	}



	public final void addCoordinates(long[] values, boolean isCurve) {
		Geometry geometry = new Geometry(values, isCurve);
		ListUtil.add(segments, geometry);
	}

	public final void addPoints(PointList2 list, boolean isCurve) {
		Geometry geometry = new Geometry(list, isCurve);
		ListUtil.add(segments, geometry);
	}

	public final void addLine(long x, long y) {
		Geometry geometry = new Geometry();
		geometry.getValues().add(x);
		geometry.getValues().add(y);
		ListUtil.add(segments, geometry);
	}

	public final void addRectangle(RectF rect) {
		Geometry geometry = new Geometry();
		// Corners go left-top, right-top, right-bottom, left-bottom, without repeating the first.
		geometry.getValues().add(PointFactory.create(rect.getLeft(), rect.getTop()));
		geometry.getValues().add(PointFactory.create(rect.getRight(), rect.getTop()));
		geometry.getValues().add(PointFactory.create(rect.getRight(), rect.getBottom()));
		geometry.getValues().add(PointFactory.create(rect.getLeft(), rect.getBottom()));
		ListUtil.add(segments, geometry);
	}

	public final void addPolyline(long[] values) {
		appendPolyline(new PointList2(values, false));
	}

	// Each curve takes four points; its last point is the first of the next curve.
	private void appendPolyline(PointList2 list) {
		int count = list.getCount();
		// Example: seven points give curves 0-3 and 3-6; six points give only curve 0-3, and
		// points 4 and 5 are ignored. Fewer than four points add nothing.
		for (int i = 0; i < count - 3; i += 3) {
			ListUtil.add(segments, new CurveCommand(list.getPoint(i), list.getPoint(i + 1), list.getPoint(i + 2), list.getPoint(i + 3)));
		}
	}


	public final void addShape(ArcPath painter) {
		PointList3 list = painter.getPoints();
		// Adds one curve command for each point index in the painter's list.
		for (int i = 0; i < list.getCount(); i++) {
			ListUtil.add(segments, new CurveCommand(list, i));
		}
	}

	/**
	 * Appends copy() of each command; the other path's closed flag is not taken over.
	 */
	public final void addPath(Path2 path) {
		for (PathCommand c : path.segments) {
			ListUtil.add(segments, c.copy());
		}
	}

	/**
	 * Calls visit, then each command's accept in order. A command returning false stops the walk
	 * and end is skipped, so end runs only after every command has accepted.
	 */
	public final void accept(INodeVisitor visitor) throws Exception {
		visitor.visit(this);
		for (PathCommand c : segments) {
			if (!c.accept(visitor)) 
				return;
		}
		visitor.end(this);
	}

	public final void applyTransform(Matrix3 m) {
		// Transforms each command in place; no new path is made.
		for (PathCommand c : segments) {
			c.transform(m);
		}
	}


	/**
	 * Unlike addPath, this carries the closed flag over along with the copy of each command.
	 */
	public final Path2 deepCopy() {
		Path2 path = new Path2(segments.size());
		path.closed = closed;
		for (PathCommand c : segments) {
			ListUtil.add(path.segments, c.copy());
		}
		return path;
	}


	public final int getCount() {
		return segments.size();
	}

	public final ArrayList<PathCommand> getSegments() {
		return segments;
	}


	public final boolean isClosed() {
		return closed;
	}

	public final void setClosed(boolean value) {
		closed = value;
	}


	public final long getStartValue() {
		return getEndpoint(true);
	}

	public final long getEndValue() {
		return getEndpoint(false);
	}

	private long getEndpoint(boolean readStart) {
		// An empty path reports 0 for both its start and end values.
		if (segments.size() == 0) 
			return 0;

		PathCommand c = segments.get(readStart ? 0 : segments.size() - 1);
		return readStart ? c.getStartValue() : c.getEndValue();
	}


}
