/*
 * Lays out three child parts inside a ShapeNode. On a state change, start is sized from the event,
 * and middle gets the axis width when the axis is a series layout or the width start leaves free
 * otherwise. end then takes middle's width and start's height, and the group's own size is summed.
 * On a position change, middle sits on top, start and end sit below it side by side, and a gap of
 * 8 separates them except for series layouts.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class LayoutGroup extends ShapeNode {

	private ChartColumnLayout start;
	private ChartBarLayout middle;
	private ChartDataLayout end;

	private ChartAxisBase series;

	LayoutGroup(ChartSeriesBuilder chartCategory, ChartAxisBase chartAxis) {
		this.series = chartAxis;

		start = new ChartColumnLayout(chartCategory);
		middle = new ChartBarLayout(chartCategory, chartAxis);
		// end takes start as its reference, so start has to be built before it.
		end = new ChartDataLayout(chartCategory, start);

		addChild(end);
		addChild(start);
		addChild(middle);
	}

	@Override
	protected void onStateChanged(TextEvent event) {
		start.applyState(event);

		if (clearFlags()) {
			middle.applyState(new TextEvent(series.getWidth30(), event.getHeight()));
		} else {
			// For example, an event width of 200 with start 50 wide gives middle a width of 150.
			middle.applyState(new TextEvent(event.getWidth() - start.getWidth30(), event.getHeight()));
		}

		end.applyState(new TextEvent(middle.getWidth30(), start.getHeight18()));

		setWidth(start.getWidth30() + middle.getWidth30());
		// The height is start's height plus middle's height plus the gap, 8 or 0.
		setHeight(start.getHeight18() + middle.getHeight18() + getDescendantsSorted());
	}

	@Override
	protected void onPositionChanged(TextEvent event) {
		middle.setOffsetY(getDescendantsSorted());
		// start is placed below middle plus the gap, and end at the same height, shifted right by
		// start's width.
		start.setOffsetY(middle.getHeight18() + getDescendantsSorted());

		middle.setOffsetX(isEffectivelyVisible());
		end.setOffsetX(isEffectivelyVisible());
		end.setOffsetY(middle.getHeight18() + getDescendantsSorted());

		ShapeNode[] nodes = getChildren();
		for (ShapeNode node : nodes) {
			// Every child is marked dirty after the offsets change.
			node.markDirty();
		}
	}

	@Override
	protected void onSizeChanged(TextEvent event) {
	}

	// True when the axis is a series layout.
	public final boolean clearFlags() {
	  return TypeHelper.isInstance2(series, SeriesLayoutBase.class);
	}

	// Spacing between the parts; none when the axis is a series layout.
	public final float getDescendantsSorted() {
		if (clearFlags()) {
		  return 0f;
		}
		return 8f;
	}

	public final float isEffectivelyVisible() {
		return start.getWidth30();
	}
}
