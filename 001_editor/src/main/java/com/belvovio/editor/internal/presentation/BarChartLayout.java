/*
 * Lays out a series whose visible points can be joined by connecting lines, and applies state to
 * its markers, fills, lines and trendlines. createSeriesLines builds the lines into seriesLines
 * and attaches each one, and updateSeries later clears their flags. beginApply walks markers,
 * fills, seriesLines and trendlines in that order and then calls applySize. getDescendantsSorted
 * pairs fills with markers by index to decide whether each fill is finished. The gap and overlap
 * getters turn the series group's percentage settings into fractions.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

abstract class BarChartLayout extends ChartSeriesBase {
	/**
	 * createSeriesLines only appends to this list and never clears it first.
	 */
	protected List<DualAxisAnimation> seriesLines = new List<DualAxisAnimation>();

	protected BarChartLayout(ItemSequence owner, ItemInfo2 group) {
		super(owner, group);
	}

	protected final void updateSeries() {
		// The iterator is disposed in finally when it implements IDisposable, the same pattern
		// each loop in beginApply uses.
		Iterator iterator = seriesLines.iterator();
		try {
			while (iterator.hasNext()) {
				((DualAxisAnimation) iterator.next()).clearFlags();
			}
		} finally {
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	protected final void createSeriesLines() {
		// Lines are built only when there is at least one point and the series group enables
		// series lines.
		if (points.size() > 0 && getSeriesModel().getSeriesGroup().hasSeriesLines()) {
			// Example: four points with point 1 hidden; i=0 links to 2, the first visible point
			// after it, i=1 is skipped, and i=2 links to 3, so each visible point with a visible
			// successor gets one line.
			for (int i = 0; i < points.size() - 1; i++) {
				if (!points.get_Item(i).getModel().isHidden()) {
					for (int j = i + 1; j < points.size(); j++) {
						if (!points.get_Item(j).getModel().isHidden()) {
							// Both points must be SiblingOrderEffect instances or the cast throws.
							DualAxisAnimation seriesLine = new DualAxisAnimation((SiblingOrderEffect) points.get_Item(i),
									(SiblingOrderEffect) points.get_Item(j));
							seriesLines.addItem(seriesLine);
							attachSeriesLine(seriesLine);
							// The break stops at the nearest visible successor, so no point links
							// past it.
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Markers apply their own computed size, while fills, series lines and trendlines apply the
	 * context; applySize runs only after all of them.
	 */
	protected final void beginApply(TextEvent context) {
		Iterator iterator = markers.iterator();
		try {
			while (iterator.hasNext()) {
				DataLabelLayout3 m = (DataLabelLayout3) iterator.next();
				m.applyState(m.computeSize());
			}
		} finally {
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		Iterator fillIterator = fills.iterator();
		try {
			while (fillIterator.hasNext()) {
				((ConnectorRouter) fillIterator.next()).applyState(context);
			}
		} finally {
			if (TypeHelper.isInstanceOf(fillIterator, IDisposable.class)) {
				((IDisposable) fillIterator).dispose();
			}
		}

		Iterator seriesLineIterator = seriesLines.iterator();
		try {
			while (seriesLineIterator.hasNext()) {
				((DualAxisAnimation) seriesLineIterator.next()).applyState(context);
			}
		} finally {
			if (TypeHelper.isInstanceOf(seriesLineIterator, IDisposable.class)) {
				((IDisposable) seriesLineIterator).dispose();
			}
		}

		Iterator trendlineIterator = trendlines.iterator();
		try {
			while (trendlineIterator.hasNext()) {
				((TrendlineSeriesBase) trendlineIterator.next()).applyState(context);
			}
		} finally {
			if (TypeHelper.isInstanceOf(trendlineIterator, IDisposable.class)) {
				((IDisposable) trendlineIterator).dispose();
			}
		}

		applySize(context);
	}

	/**
	 * Marker i is read for fill i, so markers needs at least as many entries as fills, and each of
	 * them must be a ShapeEffectWrapper.
	 */
	protected final void getDescendantsSorted() {
		for (int i = 0; i < fills.size(); i++) {
			ConnectorRouter fill = fills.get_Item(i);
			ShapeEffectWrapper marker = (ShapeEffectWrapper) markers.get_Item(i);
			SiblingOrderEffect axis1 = (SiblingOrderEffect) marker.clearFlags();
			PointF2 axis2Pos = axis1.findAnchor(marker).getPosition();

			PointF2[] markerPoints;
			// Side points are used when the anchor x lies outside the marker's span from x to x
			// plus width, and centre points otherwise; e.g. marker x 10, width 20, anchor x 35
			// gives 30 < 35, so side points.
			if (marker.getAbsoluteX() > axis2Pos.getX() || marker.getAbsoluteX() + marker.getWidth30() < axis2Pos.getX()) {
				markerPoints = marker.getSidePoints();
			} else {
				markerPoints = marker.getCenterPoints();
			}

			// A fill is finished only if connectPoints succeeds, the marker misses axis1's bounds,
			// and the marker has a non-zero X or Y offset; any failed test leaves it unfinished.
			if (fill.connectPoints(marker.getBounds().toRectangle(), new PointF2[] { axis2Pos }, markerPoints) == true &&
					!marker.getBounds().intersects(axis1.getBounds().toRectangle()) && (marker.getOffsetX() != 0 || marker.getOffsetY() != 0)) {
				fill.setFinished(true);
			} else {
				fill.setFinished(false);
			}

			// markDirty runs for every fill, whatever the outcome.
			fill.markDirty();
		}
	}

	/**
	 * Example: a gap width of 150 gives 1.5.
	 */
	protected final float getGapRatio() {
		return getSeriesModel().getSeriesGroup().getGapWidth() / 100.0F;
	}

	/**
	 * Example: an overlap of 50 gives 0.5.
	 */
	protected final float getOverlapRatio() {
		return getSeriesModel().getSeriesGroup().getOverlap() / 100.0F;
	}
}
