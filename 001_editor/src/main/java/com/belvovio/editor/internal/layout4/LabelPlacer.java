/*
 * Spreads chart point labels so that neighbours whose bounds overlap do not cover each other.
 * layoutLabels indexes the points by angle. buildRuns groups consecutive points whose bounds
 * intersect and that pick the same side into LabelRun spans. placeRuns then works outward from
 * each run's middle, pushing each labelled point's label past a growing union rectangle and
 * turning on its leader line. Every index lookup goes through wrapIndex, so the points are treated
 * as a ring.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AngleMap;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.graphics.RectF;
import java.util.ArrayList;

final class LabelPlacer
{
	/**
	 * A span of ring indexes in which length counts points, so a run of 4 from index 3 covers 3 to
	 * 6.
	 */
	static final class LabelRun
	{
		private int start;
		public int length;

		public LabelRun(int start, int length)
		{
			this.start = start;
			this.length = length;
		}

		public final boolean isEvenLength()
		{
			return this.length % 2 == 0;
		}

		/**
		 * Both branches give start plus half the length rounded down: start 3 with length 4 gives
		 * 5, and with length 5 it also gives 5, the exact middle.
		 */
		public final int middle()
		{
			if (this.isEvenLength())
			{
				return this.start + (this.length / 2);
			}
			else
			{
				return this.start + (int)Math.floor(this.length / 2.0);
			}
		}
	}

	/**
	 * Positions used by every method are indexes into this map, not into the input list.
	 */
	private AngleMap<ChartOperation> points;

	private LabelPlacer(ArrayList<ChartOperation> points)
	{
		this.points = indexByAngle(points);
	}

	static void layoutLabels(ArrayList<ChartOperation> points)
	{
		// Null or empty input leaves every label untouched.
		if (points == null || points.size() == 0)
		{
			return;
		}
		LabelPlacer lp = new LabelPlacer(points);
		lp.placeLabels();
	}

	private void placeLabels()
	{
		ArrayList<LabelRun> runs = this.findRuns();
		if (runs == null)
		{
			return;
		}
		this.placeRuns(runs);
	}

	private ArrayList<LabelRun> findRuns()
	{
		if (this.points.getCount() == 0)
		{
			return null;
		}
		// findFirstChange returns 0 when every neighbour pair overlaps; buildRuns then takes the
		// first run start from the first change of side instead.
		int firstChange = this.findFirstChange();
		return this.buildRuns(firstChange);
	}

	private ArrayList<LabelRun> buildRuns(int firstChange)
	{
		ArrayList<LabelRun> runs = new ArrayList<>();
		int start = firstChange;
		if (firstChange == 0)
		{
			start = this.findFirstBoundary();
		}
		// symmetric holds the side picked for the previous point, so a run breaks where either the
		// overlap chain or the side changes.
		int symmetric = selectSymmetric(this.angleAt(start), true);
		int length = 0;
		ChartOperation prev = this.pointAt(firstChange);
		// Visits count minus 1 further points from firstChange, wrapping, so each point after the
		// start is compared once with its predecessor.
		for (int offset = 1; offset < this.points.getCount(); offset++)
		{
			int pos = this.wrapIndex(firstChange + offset);
			int cs = selectSymmetric(this.angleAt(pos), true);
			ChartOperation node = this.pointAt(pos);
			if (!sameSector(prev, node) || cs != symmetric)
			{
				if (length > 0)
				{
					// length counts joins, so a run of length+1 points is recorded; a point with
					// no joining neighbour forms no run.
					ListUtil.addItem(runs, new LabelRun(start, length + 1));
				}
				start = pos;
				length = 0;
			}
			else
			{
				length++;
			}
			prev = node;
			symmetric = cs;
		}
		if (length > 0)
		{
			ListUtil.addItem(runs, new LabelRun(start, length + 1));
		}
		if (runs.size() > 0)
		{
			return runs;
		}
		else
		{
			// Null tells placeLabels that nothing needs moving.
			return null;
		}
	}

	private int findFirstChange()
	{
		for (int i = 1; i < this.points.getCount(); i++)
		{
			ChartOperation prev = this.pointAt(i - 1);
			ChartOperation cur = this.pointAt(i);
			if (!sameSector(prev, cur))
			{
				return i;
			}
		}
		return 0;
	}

	private int findFirstBoundary()
	{
		int first = selectSymmetric(this.angleAt(0), true);
		for (int pos = 0; pos < this.points.getCount(); pos++)
		{
			int cs = selectSymmetric(this.angleAt(pos), true);
			if (cs != first)
			{
				return pos;
			}
		}
		// 0 when every point picks the same side.
		return 0;
	}

	private void placeRuns(ArrayList<LabelRun> runs)
	{
		for (LabelRun run : runs)
		{
			int center = run.middle();
			// For an even run the middle pair is center-1 and center; for an odd run both ends
			// start on the single middle point.
			int fend = run.isEvenLength() ? center - 1 : center;
			RectF mrect = this.mergeRange(center, fend, run.isEvenLength());
			// Each pass moves one step outward on both sides, both measured against the previous
			// pass's rectangle; length 5 from 3 gives center 5, then pairs 6/4 and 7/3.
			for (int j = 1; j <= (run.length - 1) / 2; j++)
			{
				center++;
				mrect = RectF.union(this.adjustLabel(center, mrect, true), this.adjustLabel(--fend, mrect, false));
			}
			// After the run is covered, labels of further overlapping neighbours on each side keep
			// being pushed out.
			this.extendRect(center, mrect, true);
			this.extendRect(fend, mrect, false);
		}
	}

	private RectF mergeRange(int left, int right, boolean mergeBounding)
	{
		if (!mergeBounding)
		{
			return this.pointAt(left).getBounds();
		}
		ChartOperation leftNode = this.pointAt(left);
		ChartOperation rightNode = this.pointAt(right);
		// Both labelled: each is pushed away from the centre of their overlap, toward opposite
		// sides, since forward and backward choose opposite sides.
		if (leftNode.isLabelled() && rightNode.isLabelled())
		{
			RectF inter = RectF.intersect(leftNode.getBounds(), rightNode.getBounds());
			float cx = inter.getLeft() + (inter.getWidth() / 2);
			float cy = inter.getTop() + (inter.getHeight() / 2);
			RectF point = new RectF(cx, cy, 0, 0);
			this.adjustLabel(left, point, true);
			this.adjustLabel(right, point, false);
		}
		else if (leftNode.isLabelled())
		{
			this.adjustLabel(left, rightNode.getBounds(), true);
		}
		else if (rightNode.isLabelled())
		{
			this.adjustLabel(right, leftNode.getBounds(), false);
		}
		return RectF.union(leftNode.getBounds(), rightNode.getBounds());
	}

	private void extendRect(int index, RectF baseRect, boolean forward)
	{
		// At most count-1 steps, so a ring where every point overlaps stops before coming back to
		// the start.
		for (int j = 1; j < this.points.getCount(); j++)
		{
			ChartOperation prev = this.pointAt(index);
			ChartOperation node = this.pointAt(forward ? index + 1 : index - 1);
			if (!sameSector(prev, node))
			{
				break;
			}
			index = forward ? index + 1 : index - 1;
			baseRect = this.adjustLabel(index, baseRect, forward);
		}
	}

	private RectF adjustLabel(int index, RectF baseRect, boolean forward)
	{
		ChartOperation node = this.pointAt(index);
		if (node.isLabelled())
		{
			float dx = 0;
			float dy = 0;
			// The side comes from the point's own angle and direction; the gap is a quarter of
			// baseSize(3) when the base rectangle is narrow on that axis, otherwise half.
			int quad = selectSymmetric(this.angleAt(index), forward);
			float hoff = ((float)MapUtil.baseSize(3) / (NumberUtil.isNarrow(baseRect.getWidth()) ? 4 : 2));
			float voff = ((float)MapUtil.baseSize(3) / (NumberUtil.isNarrow(baseRect.getHeight()) ? 4 : 2));
			switch (quad)
			{
				case 1: // right
					dx = (baseRect.getRight() - node.getBounds().getLeft()) + hoff;
					break;
				case 0: // left
					dx = (baseRect.getLeft() - node.getBounds().getRight()) - hoff;
					break;
				case 2: // top
					dy = (baseRect.getTop() - node.getBounds().getBottom()) - voff;
					break;
				case 3: // bottom
					dy = (baseRect.getBottom() - node.getBounds().getTop()) + voff;
					break;
				default:
					break;
			}
			// Only the offset on the chosen axis is nonzero; the other stays 0.
			node.setLabelOffset(dx, dy);
			node.setShowLeaderLines(true);
		}
		// The returned rectangle is what the next, further-out point is pushed past.
		return RectF.union(baseRect, node.getBounds());
	}

	private int wrapIndex(int index)
	{
		// Handle out of bounds indices
		if (Math.abs(index) >= this.points.getCount())
		{
			// With 5 points, 7 becomes 2 and -6 becomes -1, which the next step turns into 4.
			index = index % this.points.getCount();
		}
		// Handle wrap-around for negative indexes
		if (index < 0)
		{
			index = index + this.points.getCount();
		}
		return index;
	}

	private ChartOperation pointAt(int index)
	{
		index = this.wrapIndex(index);
		return this.points.valueAt(index);
	}

	private double angleAt(int index)
	{
		index = this.wrapIndex(index);
		// A key of 5400000 gives 90 degrees.
		double a = this.points.keyAt(index) / 60000.0;
		return NumberUtil.normalizeDegrees(a);
	}

	// Side a label is moved to: 0 left, 1 right, 2 top, 3 bottom.
	private static int selectSymmetric(double angle, boolean forward)
	{
		// Angles near 315 or below 45 pick bottom going forward and top going backward.
		if (NumberUtil.areClose(angle, 315.0) || angle < 45.0)
		{
			return forward ? 3 : 2;
		}
		else if (NumberUtil.areClose(angle, 45.0) && angle < 135)
		{
			return forward ? 0 : 1;
		}
		else if (NumberUtil.areClose(angle, 135.0) && angle < 225)
		{
			return forward ? 2 : 3;
		}
		else
		{
			return forward ? 1 : 0;
		}
	}

	private static AngleMap<ChartOperation> indexByAngle(ArrayList<ChartOperation> nodes)
	{
		AngleMap<ChartOperation> points = new AngleMap<ChartOperation>();
		for (ChartOperation point : nodes)
		{
			double a = NumberUtil.normalizeDegrees(point.getAngle());
			// keys are angles in 1/60000 of a degree
			points.set((int)(a * 60000.0), point);
		}
		return points;
	}

	private static boolean sameSector(ChartOperation left, ChartOperation right)
	{
		// True only for a non-empty intersection of the two bounds.
		RectF mrect = RectF.intersect(left.getBounds(), right.getBounds());
		if (!mrect.isEmpty())
		{
			return true;
		}
		return false;
	}
}
