/*
 * Replaces stretches of a polygon path with single points. The walk starts at the lowest-y point
 * and follows the path toward the highest-y point, then continues round the other side. Each point
 * is tested against the bounds tree for the current side and against that side's chain of edge
 * intervals, and consecutive points that pass are gathered into FrameBounds runs. After the walk,
 * each run's points are removed in run order and, unless its first and closing points share a y
 * value, one point computed from the run's ends is inserted in their place.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

final class RunBuilder {
	private PolygonPath data;
	/**
	 * Indices of the lowest-y and highest-y points; the forward chain runs from start to end, the
	 * backward chain from end back round to start.
	 */
	private int startIndex;
	private int endIndex;
	private int count;
	/**
	 * True while walking the forward chain; endRun turns it off, so every later edge is tested
	 * against the backward chain.
	 */
	private boolean forward;
	/**
	 * Run being built, or null between runs.
	 */
	private FrameBounds current;
	private ArrayList<FrameBounds> runs;
	private com.belvovio.editor.internal.support.internal.Interval[] forwardPairs;
	private com.belvovio.editor.internal.support.internal.Interval[] backwardPairs;
	private com.belvovio.editor.internal.support.internal.IntervalTree forwardBounds;
	private com.belvovio.editor.internal.support.internal.IntervalTree backwardBounds;

	// Paths with fewer than four points are left untouched.
	static void process(PolygonPath data) {
		if (data == null || data.size() < 4) {
			return;
		}
		// A new walker per call keeps run state from carrying over between paths.
		RunBuilder walker = new RunBuilder();
		walker.data = data;
		walker.execute();
	}

	private void execute() {
		// Order matters: initialize sets up the chains the walk tests against, and mergeRuns edits
		// data only after every run is found, so indices recorded during the walk still match the
		// path.
		initialize();
		walkSegments();
		mergeRuns();
	}

	private void initialize() {
		// Orientation is set before any index or chain is read, since all of them depend on point
		// order.
		data.setClockwise(true);
		startIndex = data.indexOfMinY();
		endIndex = data.indexOfMaxY();
		count = data.size();
		// With 6 points, start 1 and end 4, forwardPairs holds edges 1-2, 2-3, 3-4 and
		// backwardPairs holds 4-5, 5-0, 0-1, the indices wrapping past the end.
		forwardPairs = buildPairs(startIndex, endIndex);
		backwardPairs = buildPairs(endIndex, startIndex);
		forward = true;
		current = null;
		runs = new ArrayList<>();
		// The forward side is bounded by the tree built from the point at indexOfMinPoint, the
		// backward side by the one built from the highest-x point.
		long m1 = data.getPoint(data.indexOfMinPoint()).getCoordinates();
		long m2 = data.getPoint(data.indexOfMaxX()).getCoordinates();
		forwardBounds = com.belvovio.editor.internal.support.internal.IntervalTree.create(m1, false);
		backwardBounds = com.belvovio.editor.internal.support.internal.IntervalTree.create(m2, false);
	}

	private void walkSegments() {
		// Visits count - 1 edges starting at startIndex, so the edge returning to startIndex is
		// never tested.
		for (int i = 0; i < count - 1; ++i) {
			int a = indexAt(startIndex + i);
			int b = indexAt(a + 1);
			long pa = data.getPoint(a).getCoordinates();
			long pb = data.getPoint(b).getCoordinates();
			// Reaching the highest-y point closes any open run there and switches sides; that
			// point itself never starts or extends a run.
			if (b == endIndex) {
				endRun(pb);
				continue;
			}
			// Flags the final edge so a run still open there is closed with the point after b
			// instead of never being stored.
			boolean last = i == count - 2;
			handleSegment(pb, pa, a, b, last);
		}
	}

	private int indexAt(int relative) {
		return data.wrapIndex(relative);
	}

	private void endRun(long end) {
		if (current != null) {
			current.setBottom(end);
			com.belvovio.editor.internal.support.internal.ListUtil.append(runs, current);
		}
		current = null;
		forward = false;
	}

	private void handleSegment(long pb, long pa, int a, int b, boolean last) {
		// steps is b's position in the active chain: forward with start 1 and b 3, countBetween
		// gives 1, so steps is 2, and pairs 1 and 2 (edges 2-3 and 3-4) are the ones touching b
		// that intersectsAny skips.
		int steps = forward ? countBetween(startIndex, b) + 1 : countBetween(endIndex, b) + 1;
		com.belvovio.editor.internal.support.internal.Interval[] pairs = forward ? forwardPairs : backwardPairs;
		com.belvovio.editor.internal.support.internal.IntervalTree bounds = forward ? forwardBounds : backwardBounds;
		boolean inside = fitsInBounds(pb, steps, pairs, bounds);
		// A failing point closes the open run with itself as the bottom; with no open run it is
		// passed over.
		if (!inside) {
			if (current != null) {
				finishRun(pb);
			}
			return;
		}
		if (current == null) {
			startRun(pb, pa, b, a, last);
		} else {
			extendRun(pb, b, last);
		}
	}

	/**
	 * width holds a, the index just before the run's first point, and height counts the run's
	 * points; left keeps the point before the run and top its first point.
	 */
	private void startRun(long pb, long pa, int b, int a, boolean last) {
		current = new FrameBounds();
		current.setVisible(forward);
		current.setWidth(a);
		current.setLeft(pa);
		current.setTop(pb);
		current.setRight(pb);
		current.setHeight(current.getHeight() + 1);
		if (last) {
			long next = data.getPoint(indexAt(b + 1)).getCoordinates();
			finishRun(next);
		}
	}

	private void extendRun(long pb, int b, boolean last) {
		// right tracks the newest point in the run.
		current.setRight(pb);
		current.setHeight(current.getHeight() + 1);
		if (last) {
			long next = data.getPoint(indexAt(b + 1)).getCoordinates();
			finishRun(next);
		}
	}

	private void finishRun(long end) {
		current.setBottom(end);
		com.belvovio.editor.internal.support.internal.ListUtil.append(runs, current);
		current = null;
	}

	/**
	 * Returns one interval per edge from from to to, so the array length is countBetween plus one.
	 */
	private com.belvovio.editor.internal.support.internal.Interval[] buildPairs(int from, int to) {
		int steps = countBetween(from, to);
		++steps;
		com.belvovio.editor.internal.support.internal.Interval[] pairs = new com.belvovio.editor.internal.support.internal.Interval[steps];
		for (int i = 0; i < steps; ++i) {
			int a = indexAt(from + i);
			int b = indexAt(from + i + 1);
			pairs[i] = new com.belvovio.editor.internal.support.internal.Interval(data.getPoint(a).getCoordinates(), data.getPoint(b).getCoordinates());
		}
		return pairs;
	}

	/**
	 * Counts indices strictly between from and to going forward; adjacent indices give 0.
	 */
	private int countBetween(int from, int to) {
		int steps = 0;
		for (int i = indexAt(from + 1); i != to; i = indexAt(i + 1)) {
			++steps;
		}
		return steps;
	}

	/**
	 * The point passes only if its tree overlaps bounds and the segment from the point to the
	 * overlap result meets an edge of the active chain that does not touch the point.
	 */
	private static boolean fitsInBounds(long point, int steps, com.belvovio.editor.internal.support.internal.Interval[] pairs, com.belvovio.editor.internal.support.internal.IntervalTree bounds) {
		com.belvovio.editor.internal.support.internal.IntervalTree pointTree = com.belvovio.editor.internal.support.internal.IntervalTree.create(point, true);
		long[] outLong1 = new long[]{0L};
		if (!com.belvovio.editor.internal.support.internal.IntervalTree.overlaps(bounds, pointTree, outLong1, true)) {
			return false;
		}
		com.belvovio.editor.internal.support.internal.Interval pa = new com.belvovio.editor.internal.support.internal.Interval(point, outLong1[0]);
		return intersectsAny(pa, steps, pairs);
	}

	// Skips the two pairs adjacent to the current step.
	private static boolean intersectsAny(com.belvovio.editor.internal.support.internal.Interval pa, int steps, com.belvovio.editor.internal.support.internal.Interval[] pairs) {
		long[] outLong2 = new long[]{0L};
		for (int j = 0; j < pairs.length; ++j) {
			// Pairs steps - 1 and steps are the edges ending and starting at the tested point, so
			// they share it.
			if (j == steps - 1 || j == steps) continue;
			if (com.belvovio.editor.internal.support.internal.Interval.overlaps(pairs[j], pa, outLong2, true)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs are handled in the order found, each trimmed against those already applied, so its
	 * start index matches the path as already edited.
	 */
	private void mergeRuns() {
		ArrayList merged = new ArrayList<>();
		for (FrameBounds run : runs) {
			FrameBounds bounds = run;
			RunBuilder.trimRun(bounds, merged);
			fixRun(bounds);
			com.belvovio.editor.internal.support.internal.ListUtil.append(merged, bounds);
		}
	}

	private static void trimRun(FrameBounds run, ArrayList<FrameBounds> merged) {
		for (FrameBounds prev : merged) {
			// Only earlier runs at a lower start index shifted this run's points.
			if (!(prev.getWidth() < run.getWidth())) continue;
			// height - 1 is the net count an earlier run removed: 3 points removed and 1 inserted
			// leaves height 3, a shift of 2; with no insert, fixRun raises height to 4 so the
			// shift is 3.
			run.setWidth(run.getWidth() - (prev.getHeight() - 1));
		}
	}

	// Removes the run's points and replaces them with a single intersection point.
	private void fixRun(FrameBounds run) {
		// Removing at the same index repeatedly deletes the run's points one after another,
		// starting just past the stored start index.
		int index = indexAt(run.getWidth() + 1);
		for (int i = 0; i < run.getHeight(); ++i) {
			data.removePoint(index);
		}
		// When the point before the run and the closing point share a y value no point is
		// inserted, and height is raised by one so trimRun still subtracts the full count removed.
		if (com.belvovio.editor.internal.support.internal.MapUtil.isEqual(com.belvovio.editor.internal.support.internal.PointFactory.yOf(run.getLeft()), com.belvovio.editor.internal.support.internal.PointFactory.yOf(run.getBottom()))) {
			run.setHeight(run.getHeight() + 1);
			return;
		}
		float dl1 = Float.intBitsToFloat((int)run.getLeft());
		float dl2 = Float.intBitsToFloat((int)run.getBottom());
		// x is the float in the low 32 bits; order picks which end starts the overlap test, and
		// flips with the run's side.
		boolean order = dl1 < dl2 ? run.isVisible() : !run.isVisible();
		long start = order ? run.getLeft() : run.getBottom();
		com.belvovio.editor.internal.support.internal.IntervalTree a = com.belvovio.editor.internal.support.internal.IntervalTree.create(start, true);
		com.belvovio.editor.internal.support.internal.IntervalTree b = new com.belvovio.editor.internal.support.internal.IntervalTree(order ? run.getRight() : run.getTop(), order ? run.getBottom() : run.getLeft());
		long[] outLong3 = new long[]{0L};
		com.belvovio.editor.internal.support.internal.IntervalTree.overlaps(a, b, outLong3);
		// The overlap result takes the place of the removed points at the same index.
		data.insertPoint(index, new PackedPoint(outLong3[0]));
	}
}
