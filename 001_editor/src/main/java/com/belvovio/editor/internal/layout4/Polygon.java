/*
 * Represents a closed polygon as a ring of packed integer points, with x in the low 32 bits and y
 * in the high 32 bits, together with a cached bounding CellRange and a flag for axis-aligned
 * rectangles. The constructors that take a point list drop duplicate and collinear vertices and
 * compute the bounds, while the four-int constructor builds the four corners directly. offsetBy,
 * inflateBy, rotate and clipTo return new polygons: rectangles take shortcuts through the bounds,
 * and other shapes edit a copy of the point list. clipTo picks a base shape, which may be the
 * convex hull built by repeated HullScan.scan and hullStep passes, and can then call cutBy, which
 * uses Extremes to choose where to insert edge points before removeRange trims the ring. pointAt
 * wraps any index modulo the count, so neighbour lookups run around the ring.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CellRange;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PointList;

class Polygon {
	/**
	 * Holds the smallest and largest y of a point ring and, within each of those rows, the indices
	 * of the leftmost and rightmost points; the values mean something only after findExtremes has
	 * run.
	 */
	static final class Extremes {
		public int minY;
		public int maxY;

		public int bottomLeftIndex;
		public int topLeftIndex;
		public int bottomRightIndex;
		public int topRightIndex;

		private Extremes() {

		}

		/**
		 * The sentinels let the first point replace every value; the indices stay -1 only when the
		 * list is empty.
		 */
		private void reset() {
			minY = Integer.MAX_VALUE;
			maxY = Integer.MIN_VALUE;
			bottomLeftIndex = -1;
			topLeftIndex = -1;
			bottomRightIndex = -1;
			topRightIndex = -1;
		}

		/**
		 * One pass: a strictly new minimum or maximum y resets both side indices to that point,
		 * and an equal y widens the left or right side. Example for the minimum row
		 * (3,5),(1,5),(7,5): index 0 sets both sides at x 3, index 1 moves the left side to x 1,
		 * and index 2 moves the right side to x 7.
		 */
		public final void findExtremes(PointList points) {
			reset();
			long point;
			int bottomLeft = Integer.MAX_VALUE;
			int bottomRight = Integer.MIN_VALUE;
			int topLeft = Integer.MAX_VALUE;
			int topRight = Integer.MIN_VALUE;
			for (int i = 0; i < points.getCount(); i++) {
				point = pointAt(points, i);
				if (minY >= (int) (point >> 32)) {
					if (minY > (int) (point >> 32)) {
						bottomLeft = (int) point;
						bottomLeftIndex = i;
						bottomRight = (int) point;
						bottomRightIndex = i;
					} else {
						if (bottomLeft > (int) point) {
							bottomLeft = (int) point;
							bottomLeftIndex = i;
						} else if (bottomRight < (int) point) {
							bottomRight = (int) point;
							bottomRightIndex = i;
						}
					}
					minY = (int) (point >> 32);
				}
				if (maxY <= (int) (point >> 32)) {
					if (maxY < (int) (point >> 32)) {
						topLeft = (int) point;
						topLeftIndex = i;
						topRight = (int) point;
						topRightIndex = i;
					} else {
						if (topLeft > (int) point) {
							topLeft = (int) point;
							topLeftIndex = i;
						} else if (topRight < (int) point) {
							topRight = (int) point;
							topRightIndex = i;
						}
					}
					maxY = (int) (point >> 32);
				}
			}
		}
	}

	/**
	 * Finds the first turning vertex (pivot) from a start index, then the edges that cross the
	 * pivot's y on its left and right; turn is 1 for a peak, -1 for a valley and 0 for none.
	 */
	static final class HullScan {
		public int turn;
		public int pivot;
		public int rightLimit;
		public int rightIndex;
		public int leftLimit;
		public int leftIndex;

		public HullScan() {
			reset();
		}

		/**
		 * The limits start at the opposite extremes so that any crossing replaces them, and an
		 * index of -1 means there is no candidate.
		 */
		private void reset() {
			turn = 0;
			pivot = -1;
			rightLimit = Integer.MIN_VALUE;
			leftLimit = Integer.MAX_VALUE;
			rightIndex = -1;
			leftIndex = -1;
		}

		public final boolean hasResult() {

			return turn != 0;
		}

		public final boolean hasRightCandidate() {

			return rightIndex >= 0;
		}

		public final boolean hasLeftCandidate() {

			return leftIndex >= 0;
		}

		/**
		 * The loop does not wrap past the end, but the neighbours do, so the vertex at start
		 * compares against the last point. Peaks are tested before valleys. A peak needs y at
		 * least that of both neighbours and above at least one of them. Example: prev (5,2), point
		 * (4,6), next (3,6) gives turn 1, because 2 < 6 >= 6 and x runs 5 >= 4 >= 3.
		 */
		public final void scan(int start, PointList points) {
			reset();
			long point;
			long prev;
			long next;
			for (int i = start; i < points.getCount(); i++) {
				point = pointAt(points, i);
				prev = pointAt(points, i - 1);
				next = pointAt(points, i + 1);
				// local peak in y whose x does not increase along the path
				if (((int) (prev >> 32) < (int) (point >> 32) && (int) (point >> 32) >= (int) (next >> 32)
						|| (int) (prev >> 32) <= (int) (point >> 32) && (int) (point >> 32) > (int) (next >> 32))
						&& (int) prev >= (int) point && (int) point >= (int) next) {
					turn = 1;
					pivot = i;
					break;
				}
				// local valley in y whose x does not decrease along the path
				if (((int) (prev >> 32) > (int) (point >> 32) && (int) (point >> 32) <= (int) (next >> 32)
						|| (int) (prev >> 32) >= (int) (point >> 32) && (int) (point >> 32) < (int) (next >> 32))
						&& (int) prev <= (int) point && (int) point <= (int) next) {
					turn = -1;
					pivot = i;
					break;
				}
			}
			if (turn != 0) {
				updateCandidates(points);
			}
		}

		/**
		 * Skips the two edges touching the pivot, edges wholly above or below the pivot's y, and
		 * horizontal edges. For each remaining edge, crossing x = (pivotY - intercept) / slope,
		 * truncated, where slope = dy/dx; a vertical edge gets slope 0 and uses x1. Example: edge
		 * (0,0)-(4,8) with pivot y 6 has slope 2 and intercept 0, so it crosses at x 3.
		 */
		private void updateCandidates(PointList points) {
			long pivotPoint = pointAt(points, pivot);
			double slope;
			int current;
			double left;
			long p1;
			long p2;
			for (int i = 0; i < points.getCount(); i++) {
				if (i == pivot || (i + 1) % points.getCount() == pivot) {
					continue;
				}
				p1 = pointAt(points, i);
				p2 = pointAt(points, i + 1);
				if ((int) (pivotPoint >> 32) > (int) (p1 >> 32) && (int) (pivotPoint >> 32) > (int) (p2 >> 32)) {
					continue;
				}
				if ((int) (pivotPoint >> 32) < (int) (p1 >> 32) && (int) (pivotPoint >> 32) < (int) (p2 >> 32)) {
					continue;
				}
				if ((int) (p1 >> 32) == (int) (p2 >> 32)) {
					continue;
				}

				slope = (int) p1 != (int) p2 ? ((double) (int) (p1 >> 32) - (int) (p2 >> 32)) / ((int) p1 - (int) p2) : 0D;
				left = (int) (p1 >> 32) - slope * (int) p1;
				// Edges running to smaller y feed the left minimum and are ignored if wholly left
				// of the pivot; the others feed the right maximum and are ignored if wholly right
				// of it.
				if ((int) (p1 >> 32) > (int) (p2 >> 32)) {
					if ((int) p1 < (int) pivotPoint && (int) p2 < (int) pivotPoint) {
						continue;
					}
					current = slope != 0D
						? (int) (((int) (pivotPoint >> 32) - left) / slope)
						: (int) p1;
					if (current < leftLimit) {
						leftLimit = current;
						leftIndex = i;
					}
				} else {
					if ((int) p1 > (int) pivotPoint && (int) p2 > (int) pivotPoint) {
						continue;
					}
					current = slope != 0D
						? (int) (((int) (pivotPoint >> 32) - left) / slope)
						: (int) p1;
					if (current > rightLimit) {
						rightLimit = current;
						rightIndex = i;
					}
				}
			}
		}
	}

	static {
		new com.belvovio.editor.internal.layout4.Polygon(0, 0, 0, 0);
	}

	/**
	 * With the non-copying constructor, the caller's list is adopted as is, so the caller must not
	 * change it afterwards.
	 */
	private PointList points;

	private CellRange bounds = new CellRange();

	/**
	 * Set only by the four-int constructor and the constructors that call it; list-based polygons
	 * are false even if their points form a rectangle.
	 */
	private boolean rectangular;

	Polygon(CellRange damagedArea) {
		this(damagedArea.getLeft(), damagedArea.getTop(), damagedArea.getWidth(), damagedArea.getHeight());
	}

	Polygon(PolygonPath pathIn) {
		this(pathIn.toRawArray());
	}

	/**
	 * Corner order is (left, bottom), (left, top), (right, top), (right, bottom), with bottom =
	 * top + height; this path does not call removeCollinear, so a zero width or height leaves
	 * duplicate corners.
	 */
	Polygon(int left, int top, int width, int height) {
		rectangular = true;

		bounds = new CellRange(left, top, width, height);

		points = new PointList(4);
		points.add(MapUtil.pack(left, top + height));
		points.add(MapUtil.pack(left, top));
		points.add(MapUtil.pack(left + width, top));
		points.add(MapUtil.pack(left + width, top + height));
	}

	Polygon(long[] pointsIn) {
		this(new PointList(pointsIn), false);
	}

	Polygon(PointList source) {
		this(source, true);
	}

	/**
	 * Edits the point list in place before counting, so the stored polygon changes as a side
	 * effect.
	 */
	final int countVertices() {
		removeCollinear(points);
		return points.getCount();
	}

	private Polygon(PointList source, boolean copy) {
		rectangular = false;
		points = copy
			? new PointList(source)
			: source;
		removeCollinear(points);
		bounds = computeBounds();
	}

	/**
	 * For each vertex, keeps dropping its successor (wrapping) while that successor duplicates it
	 * or lies on the straight line to the next vertex. Example: (0,0),(2,0),(4,0),(4,4) drops
	 * (2,0). The count checks keep a point from being compared with itself, and the i < count
	 * check is repeated because a wrapped removal at index 0 shrinks the list.
	 */
	private static void removeCollinear(PointList pointList) {
		for (int i = 0; i < pointList.getCount(); i++) {
			while (i < pointList.getCount() && (pointList.getCount() > 1
					&& MapUtil.samePoint(pointList.get(i), pointList.get((i + 1) % pointList.getCount())) || pointList
					.getCount() > 2
					&& isCollinear(pointList.get(i), pointList.get((i + 1) % pointList.getCount()), pointList
					.get((i + 2) % pointList.getCount())))) {
				pointList.removeAt((i + 1) % pointList.getCount());
			}
		}
	}

	/**
	 * Coincident points return false here and are left to the samePoint test. The box test accepts
	 * pt2 only between the ends, never beyond them. Example: (0,0),(2,1),(4,2) gives 4*1 == 2*2.
	 * The products are taken in long.
	 */
	private static boolean isCollinear(long pt1, long pt2, long pt3) {
		if (MapUtil.samePoint(pt1, pt2) || MapUtil.samePoint(pt1, pt3)) {
			return false;
		}

		if (!inBoundingBox(pt1, pt2, pt3)) {
			return false;
		}

		return (long) ((int) pt3 - (int) pt1) * ((int) (pt2 >> 32) - (int) (pt1 >> 32))
			== (long) ((int) (pt3 >> 32) - (int) (pt1 >> 32)) * ((int) pt2 - (int) pt1);
	}

	private static boolean inBoundingBox(long pt1, long pt2, long pt3) {
		return isBetween((int) pt1, (int) pt2, (int) pt3) && isBetween(
			(int) (pt1 >> 32), (int) (pt2 >> 32), (int) (pt3 >> 32));
	}

	/**
	 * Inclusive in either direction, so equal values count as between.
	 */
	private static boolean isBetween(int pt1, int pt2, int pt3) {
		return pt1 <= pt2 && pt2 <= pt3 || pt1 >= pt2 && pt2 >= pt3;
	}

	final CellRange getBounds() {

		return bounds;
	}

	final long getAnchor() {

		return bounds.getAnchor();
	}

	final int getBottom() {

		return bounds.getBottom();
	}

	final int getLeft() {

		return bounds.getLeft();
	}

	final int getRight() {

		return bounds.getRight();
	}

	final int getWidth() {

		return bounds.getWidth();
	}

	final int getCenterX() {

		return bounds.getCenterX();
	}

	final int getTop() {

		return bounds.getTop();
	}

	final int getCenterY() {

		return bounds.getCenterY();
	}

	final int getHeight() {

		return bounds.getHeight();
	}

	final boolean contains(CellRange rect) {
		if (rectangular) {
			return bounds.contains(rect);
		}

		// A non-rectangular polygon turns rect into a polygon and passes both to
		// NodeTypeChecker.matches.
		return NodeTypeChecker.matches(this, new Polygon(rect));
	}

	final Polygon offsetBy(int dx, int dy) {
		if (rectangular) {
			return new Polygon(bounds.getLeft() + dx, bounds.getTop() + dy, bounds.getWidth(), bounds.getHeight());
		}

		// Every vertex moves by (dx, dy); x is the low half of a packed point, y the high half.
		PointList moved = new PointList(points.getCount());
		for (int i = 0; i < points.getCount(); i++) {
			long p = points.get(i);
			moved.add(MapUtil.pack((int) p + dx, (int) (p >> 32) + dy));
		}
		return new Polygon(moved, false);
	}

	final Polygon inflateBy(int l, int r, int t, int b) {
		if (rectangular) {
			return new Polygon(new CellRange(
				bounds.getLeft() - l,
				bounds.getTop() - r,
				bounds.getWidth() + l + t,
				bounds.getHeight() + r + b));
		}

		return NodeTypeChecker.inflate(this, l, r, t, b);
	}

	/**
	 * A degree of 1 is swapped for mask. The result goes to clipTo as x, with y 0 and an empty
	 * range, so only the first switch there has any effect.
	 */
	final Polygon rotate(int degree, int mask) {
		int alpha = degree != 1
			? degree
			: mask;

		return clipTo(alpha, 0, CellRange.EMPTY);
	}

	/**
	 * x picks the base: 1 returns a length-0 cut at once, 2 uses the bounding rectangle, 4 the
	 * convex hull, 5 this polygon, and any other value returns this with no cut. y then picks the
	 * cut: 2 cuts with -1, 1 with +1, 3 chooses between them, and other values do not cut.
	 */
	final Polygon clipTo(int x, int y, CellRange rect) {
		// only evaluated, the result is not used
		rect.isEmpty();

		Polygon f = this;

		switch (x) {
			case 1:
				return cutBy(0, rect);
			case 2:

				f = new Polygon(bounds.getLeft(), bounds.getTop(), bounds.getWidth(), bounds.getHeight());

				break;
			default:
				return f;
			case 4:

				f = f.convexHull();

				break;
			case 5:

				break;
		}

		switch (y) {
			case 2:
				f = f.cutBy(-1, rect);

				break;
			case 3:
				// Example: a rect right of 10 against f's right of 6 gives 4, and f's bottom of 8
				// against rect's bottom of 5 gives 3; 4 > 3, so the cut uses -1.
				f = f.cutBy((rect.getRight() - f.bounds.getRight()) > (f.bounds.getBottom() - rect.getBottom()) ? -1 : 1, rect);

				break;
			case 1:
				f = f.cutBy(1, rect);

				break;
		}

		return f;
	}

	final boolean isRectangle() {

		return rectangular;
	}

	final long[] toLongArray() {
		long[] result = new long[points.getCount()];
		for (int i = 0; i < points.getCount(); i++) {
			result[i] = getPoint(i);
		}

		return result;
	}

	/**
	 * Removed collinear points lie inside their neighbours' box, so these bounds also hold after
	 * later removeCollinear calls. A single point gives width and height 0.
	 */
	private CellRange computeBounds() {
		long point;
		int leftMost = Integer.MAX_VALUE;
		int topMost = Integer.MAX_VALUE;
		int rightMost = Integer.MIN_VALUE;
		int bottomMost = Integer.MIN_VALUE;
		for (int i = 0; i < points.getCount(); i++) {
			point = getPoint(i);
			leftMost = Math.min(leftMost, (int) point);
			topMost = Math.min(topMost, (int) (point >> 32));
			rightMost = Math.max(rightMost, (int) point);
			bottomMost = Math.max(bottomMost, (int) (point >> 32));
		}

		return new CellRange(leftMost, topMost, rightMost - leftMost, bottomMost - topMost);
	}

	/**
	 * Polygons with fewer than 4 vertices are returned unchanged. Each pass finds the next pivot
	 * from pos, collapses one stretch, and moves pos on. The loop stops once no pivot remains from
	 * pos, and the constructor then cleans up collinear points.
	 */
	private Polygon convexHull() {
		if (points.getCount() < 4) {
			return this;
		}

		PointList dstPoints = copyPoints(this);
		int pos = 0;
		HullScan hull = new HullScan();
		do {
			hull.scan(pos, dstPoints);
			if (!hull.hasResult()) {
				break;
			}
			pos = hullStep(hull, dstPoints);
		} while (true);

		return fromPoints(dstPoints);
	}

	private static PointList copyPoints(Polygon polygon) {

		return new PointList(polygon.points);
	}

	private static Polygon fromPoints(PointList source) {

		return new Polygon(source);
	}

	/**
	 * With no crossing edge, scanning resumes after the pivot. A peak prefers the right candidate
	 * and trims forward; a valley prefers the right candidate too but trims backward, and the left
	 * candidate reverses the direction in each case.
	 */
	private static int hullStep(HullScan h, PointList dstPoints) {
		// only evaluated, the result is not used
		h.hasResult();

		if (!h.hasRightCandidate() && !h.hasLeftCandidate()) {
			return h.pivot + 1;
		}
		long pivot = pointAt(dstPoints, h.pivot);
		if (h.turn > 0) {
			if (h.hasRightCandidate()) {

				return advanceChain(dstPoints, h.rightIndex, h.pivot, h.rightLimit, (int) (pivot >> 32), false);
			}
			if (h.hasLeftCandidate()) {

				return advanceChain(dstPoints, h.leftIndex, h.pivot, h.leftLimit, (int) (pivot >> 32), true);
			}
		} else {
			if (h.hasRightCandidate()) {

				return advanceChain(dstPoints, h.rightIndex, h.pivot, h.rightLimit, (int) (pivot >> 32), true);
			}
			if (h.hasLeftCandidate()) {

				return advanceChain(dstPoints, h.leftIndex, h.pivot, h.leftLimit, (int) (pivot >> 32), false);
			}
		}

		return h.pivot + 1;
	}

	/**
	 * When neither end of the candidate edge is at the pivot's y, a vertex is overwritten with the
	 * crossing (boundary, pivotDepth) rather than inserted, so the count stays the same. The
	 * vertices strictly between that index and the pivot are then removed in the chosen direction.
	 * Scanning resumes after the lower of the two indices, or after the pivot if nothing was
	 * removed.
	 */
	private static int advanceChain(PointList dstPoints, int leapIndex, int pivotIndex, int boundary, int pivotDepth, boolean before) {
		long p1 = pointAt(dstPoints, leapIndex);
		long p2 = pointAt(dstPoints, leapIndex + 1);
		if ((int) (p1 >> 32) != pivotDepth) {
			if ((int) (p2 >> 32) == pivotDepth) {
				leapIndex++;
			} else {
				if (before) {
					leapIndex++;
				}
				dstPoints.set(leapIndex % dstPoints.getCount(), MapUtil.pack(boundary, pivotDepth));
			}
		}
		int beforeCount = before
			? removeRange(dstPoints, leapIndex, pivotIndex)
			: removeRange(dstPoints, pivotIndex, leapIndex);
		if (beforeCount <= 0) {
			return pivotIndex + 1;
		}

		return Math.min(leapIndex, pivotIndex) + 1;
	}

	/**
	 * Removes the points lying strictly between two indices.
	 * <p>
	 * When prepoint is greater than afterpoint, the points between them are
	 * removed; otherwise the removal wraps around: from afterpoint + 1 to the
	 * end of the list, then the first prepoint points.
	 *
	 * @param dstPoints The point list.
	 * @param afterpoint The index after which removal starts.
	 * @param prepoint The index before which removal stops.
	 * @return Count of removed points.
	 */
	private static int removeRange(PointList dstPoints, int afterpoint, int prepoint) {
		if (afterpoint < prepoint) {
			// Each removal shifts the next point into afterpoint + 1. Example: afterpoint 2 and
			// prepoint 6 remove the original indices 3, 4 and 5.
			int counter = prepoint - afterpoint - 1;
			int count = counter;
			while (--counter >= 0) {
				dstPoints.removeAt(afterpoint + 1);
			}

			return count;
		}

		// Example: with 8 points, afterpoint 5 and prepoint 2 remove indices 6 and 7 first and
		// then 0 and 1, for 4 in total; removing the tail first leaves the front indices
		// unshifted.
		int counter = dstPoints.getCount() - afterpoint - 1;
		int count = counter;
		while (--counter >= 0) {
			dstPoints.removeAt(afterpoint + 1);
		}
		counter = prepoint;
		count += counter;
		while (--counter >= 0) {
			dstPoints.removeAt(0);
		}

		return count;
	}

	private Polygon cutBy(int length, CellRange clip) {
		// A clip that only touches or misses the polygon horizontally returns this.
		if (bounds.getRight() <= clip.getLeft() || clip.getRight() <= bounds.getLeft()) {
			return this;
		}

		if (rectangular) {
			return new Polygon(length <= 0
				? clip.getBottom()
				: bounds.getLeft(), bounds.getTop(), (length >= 0
					? clip.getRight()
					: bounds.getRight()) - (length <= 0
					? clip.getBottom()
					: bounds.getLeft()), bounds.getHeight());
		}
		int prepoint;
		int afterpoint;
		PointList dstPoints = copyPoints(this);
		Extremes extremes = new Extremes();
		extremes.findExtremes(dstPoints);
		// Length 0 gives the rectangle over the clip's columns and the polygon's y range.
		if (length == 0) {
			return new Polygon(clip.getLeft(), extremes.minY, clip.getWidth(), extremes.maxY - extremes.minY);
		}

		if (length <= 0) {
			long itemToInsert = MapUtil.pack(0, extremes.maxY);
			long itemToInsertAfter = MapUtil.pack(0, extremes.minY);
			// When the max-y vertex follows the min-y vertex, the first insert shifts it up by
			// one, so the second insert uses +2. The wrapping removal then keeps only the run from
			// the min-y insert to the max-y insert.
			if (extremes.bottomRightIndex < extremes.topRightIndex) {
				dstPoints.insert(extremes.bottomRightIndex, itemToInsertAfter);
				dstPoints.insert(extremes.topRightIndex + 2, itemToInsert);
				prepoint = extremes.topRightIndex + 2;
				afterpoint = extremes.bottomRightIndex;
				removeRange(dstPoints, prepoint, afterpoint);
			} else {
				dstPoints.insert(extremes.bottomRightIndex, itemToInsertAfter);
				dstPoints.insert(extremes.topRightIndex + 1, itemToInsert);
				prepoint = extremes.topRightIndex + 1;
				afterpoint = extremes.bottomRightIndex;
				removeRange(dstPoints, prepoint, afterpoint);
			}
		} else if (length >= 0) {
			long itemToInsert = MapUtil.pack(clip.getRight(), extremes.maxY);
			long itemToInsertAfter = MapUtil.pack(clip.getRight(), extremes.minY);
			// Inserting at the higher index first leaves bottomLeftIndex + 1 valid, and the
			// removal then leaves the two inserted clip-edge points next to each other.
			if (extremes.bottomLeftIndex < extremes.topLeftIndex) {
				dstPoints.insert(extremes.topLeftIndex, itemToInsert);
				dstPoints.insert(extremes.bottomLeftIndex + 1, itemToInsertAfter);
				prepoint = extremes.topLeftIndex + 1;
				afterpoint = extremes.bottomLeftIndex + 1;
				removeRange(dstPoints, afterpoint, prepoint);
			} else {
				dstPoints.insert(extremes.bottomLeftIndex + 1, itemToInsertAfter);
				dstPoints.insert(extremes.topLeftIndex, itemToInsert);
				prepoint = extremes.topLeftIndex;
				afterpoint = extremes.bottomLeftIndex + 1;
				removeRange(dstPoints, afterpoint + 1, prepoint);
			}
		}

		return fromPoints(dstPoints);
	}

	private long getPoint(int index) {

		return pointAt(points, index);
	}

	/**
	 * Negative indices wrap from the end; with 5 points, -1 maps to 4 and -7 maps to 3. An empty
	 * list throws ArithmeticException from the division or remainder.
	 */
	private static long pointAt(PointList points, int index) {
		int index_ = index >= 0
			? index
			: points.getCount() + index - (index / points.getCount()) * points.getCount();

		return points.get(index_ % points.getCount());
	}

	/**
	 * Vertex order matters: the same ring starting at another index does not match, and bounds and
	 * the rectangle flag are ignored.
	 */
	public final boolean sameAs(Polygon other) {
		if (MapUtil.sameReference(null, other)) {

			return false;
		}

		if (MapUtil.sameReference(this, other)) {

			return true;
		}

		if (MapUtil.equal(other.points, points)) {

			return true;
		}

		if (other.points == null || points == null) {

			return false;
		}

		if (other.points.getCount() != points.getCount()) {

			return false;
		}

		for (int i = 0; i < points.getCount(); i++) {
			if (!MapUtil.equal(other.points.get(i), points.get(i))) {

				return false;
			}
		}

		return true;
	}

	@Override
	public boolean equals(Object obj) {
		if (MapUtil.sameReference(null, obj)) {

			return false;
		}

		if (MapUtil.sameReference(this, obj)) {

			return true;
		}

		// Needs the exact class, so a subclass instance is never equal.
		if (obj.getClass() != com.belvovio.editor.internal.layout4.Polygon.class) {

			return false;
		}

		return sameAs((Polygon) obj);
	}

	@Override
	public int hashCode() {
		// Points are the only input, which keeps the hash tied to the vertex data that sameAs
		// compares.
		if (points != null) {

			return points.hashCode();
		}

		return 0;
	}
}
