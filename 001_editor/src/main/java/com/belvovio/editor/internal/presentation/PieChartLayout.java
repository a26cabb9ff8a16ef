/*
 * Lays out a pie chart from its data points. The constructor gives each point a slice whose sweep
 * is its share of the total, calls distribute with that total, and then builds label nodes and
 * leader lines. Children are added as slices, then leader lines, then labels. On a position
 * change, slices are offset for explosion first, labels are placed next, and leader lines are
 * routed last. Labels and leader lines are paired by array index.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.MathHelper;

class PieChartLayout extends PercentageDistributor {
	private final ConnectorShapeNode[] labels;
	private final ConnectorRouter[] leaderLines;
	private final ThickLine[] slices;
	private final int explosion;

	/**
	 * Slices are laid out counter to nothing implicit: each one starts where the previous one
	 * ended. For values 25 and 75 with startAngle 0, the total is 100, so the sweeps are 90 and
	 * 270 and the second slice starts at 90.
	 */
	public PieChartLayout(double startAngle, int explosionPercentage, ChartDataPointView[] points) {
		explosion = explosionPercentage;
		double total = sum(ArrayHelper2.<ChartDataPointView>asEnumerable(points));

		// A total of zero or less leaves all three arrays empty, so the chart gets no children.
		if (total > 0.0) {
			slices = new ThickLine[points.length];

			for (int index = 0; index < points.length; index++) {
				ChartDataPointView point = points[index];
				// The absolute value is used, so a negative point still gets a slice of positive
				// size.
				double fraction = MathHelper.abs(point.getValue12()) / total;
				double sweep = (fraction * 360.0);
				ThickLine slice = new ThickLine(point, startAngle, sweep, fraction, point.getValue12());
				slices[index] = slice;
				startAngle += sweep;
			}

			distribute(total);
			List labelList = new List();
			List leaderList = new List();

			for (int index = 0; index < points.length; index++) {
				ChartDataPointView point = points[index];
				ThickLine slice = slices[index];
				if (point.getDataLabel() != null && point.getDataLabel().isVisible()) {
					// A slice with zero sweep gets no label and no leader line, even when its
					// label is visible.
					if (slice.getSweepAngle() > 0.0) {
						labelList.addItem(new ConnectorShapeNode(slice, point));

						// A leader line is created when either the label owner's format or the
						// chart's default label format enables leader lines.
						if (point.getDataLabel().getLabelOwner().getDataLabelFormat().getShowLeaderLines() || point.getSeries().getParentChart().getLabels().getDefaultDataLabelFormat().getShowLeaderLines()) {
							leaderList.addItem(new ConnectorRouter(point));
						}
					}
				}
			}

			labels = (ConnectorShapeNode[])labelList.toArray(new ConnectorShapeNode[0]);
			leaderLines = (ConnectorRouter[])leaderList.toArray(new ConnectorRouter[0]);
		} else {
			labels = new ConnectorShapeNode[0];
			slices = new ThickLine[0];
			leaderLines = new ConnectorRouter[0];
		}

		for (ThickLine slice : slices) {
			addChild(slice);
		}

		for (ConnectorRouter leaderLine : leaderLines) {
			addChild(leaderLine);
		}

		for (ConnectorShapeNode label : labels) {
			addChild(label);
		}
	}

	@Override
	protected RangedValue[] items() {
		return slices;
	}

	@Override
	protected void onStateChanged(TextEvent previousState) {
		for (ThickLine slice : slices) {
			slice.applyState(previousState);
		}

		// Labels reapply their own current state, not the previous state passed in.
		for (ConnectorShapeNode label : labels) {
			label.applyState(label.getState());
		}

		for (ConnectorRouter leaderLine : leaderLines) {
			leaderLine.applyState(previousState);
		}
	}

	@Override
	protected void onPositionChanged(TextEvent layoutInfo) {
		// The caller must pass a LayoutBounds2, or this cast throws.
		LayoutBounds2 layout = (LayoutBounds2)layoutInfo;
		applyExplosion(layout);
		// Labels must be placed before routing, because positionLabels sets each leader line's
		// finished flag from the label offsets.
		positionLabels(layout);
		clearFlags();
	}

	private void applyExplosion(LayoutBounds2 layout) {
		for (ThickLine slice : slices) {
			// With a negative explosion no offset is set, but each slice is still marked dirty.
			if (explosion >= 0) {
				// A negative per-slice index falls back to the chart-wide percentage. For a
				// position of 20 and an end angle of 90, getPointAt receives 18.
				int position = slice.getPositionIndex() < 0 ? explosion : slice.getPositionIndex();
				PointF2 point = slice.getPointAt(slice.getEndAngle() * (position / 100.0), layout).copy();
				slice.setOffsetX(point.getX());
				slice.setOffsetY(point.getY());
			}

			slice.markDirty();
		}
	}

	private void positionLabels(LayoutBounds2 layout) {
		// The rectangle starts at the negated layout offsets and takes its size from the parent
		// group.
		RectangleF2 layoutRect = new RectangleF2(-layout.getLeftOffset(), -layout.getTopOffset(), getParentGroup().getWidth30(), getParentGroup().getHeight18());
		// The parent must be a DoughnutChartLayout.
		boolean clockwise = ((DoughnutChartLayout) getParent()).clearFlags() == 0;

		for (int index = 0; index < labels.length; index++) {
			ConnectorShapeNode label = labels[index];
			ThickLine slice = label.getConnectorEnd();
			PointF2 position = new PointF2();

			if (clockwise) {
				// Cases 4 and default place the label just inside (0.96) or just outside (1.04)
				// the span. With a clearFlags value of 30 and an end angle of 90, distCenter is
				// 60, giving 87.6 or 92.4.
				double distCenter = slice.getEndAngle() - slice.clearFlags();
				switch (label.isEffectivelyVisible()) {
					case 2:
						slice.getDescendantsSorted().computePoint(position);
						break;
					case 4:
						slice.getOffsetPoint(label.getSourcePoint().getLayout().getCenter(), slice.clearFlags() + (distCenter * 0.96)).computePoint(position);
						break;
					default:
						slice.getPointFrom(label.getSourcePoint().getLayout().getCenter(), slice.clearFlags() + (distCenter * 1.04)).computePoint(position);
						break;
				}
			} else {
				slice.getDescendantsSorted().computePoint(position);
			}

			PointF2 result = label.transformPoint(position.copy(), layoutRect.copyRect()).copy();
			label.setOffsetX(result.getX());
			label.setOffsetY(result.getY());
			label.markDirty();

			// A leader line counts as finished only when its label was moved off the origin.
			if (index < leaderLines.length) {
				leaderLines[index].setFinished(label.getOffsetX() != 0 || label.getOffsetY() != 0);
			}
		}
	}

	private void clearFlags() {
		for (int index = 0; index < leaderLines.length; index++) {
			ConnectorRouter leaderLine = leaderLines[index];
			// A route runs from the label's source bounds through the slice point to the label's
			// end points.
			if (leaderLine.clearFlags()) {
				ConnectorShapeNode label = labels[index];
				PointF2[] points = { label.getConnectorEnd().getDescendantsSorted() };
				leaderLine.setPoints(leaderLine.connectPoints(label.getSourcePoint().getBounds(), points, label.getEndPoints()));
			}

			leaderLine.markDirty();
		}
	}

	@Override
	void reset() {
		// An invisible layout leaves its children untouched.
		if (!isVisible5()) {
			return;
		}

		for (ItemAction child : getChildren()) {
			child.reset();
		}
	}
}
