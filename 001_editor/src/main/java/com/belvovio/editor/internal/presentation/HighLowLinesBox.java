/*
 * Finds the highest and lowest visible points of a series array and turns them into the ends of a
 * high-low line. Each position pass widens two InterpolationState children over the points and
 * marks every child dirty. activate then hands copies of both centers to applyHiLowLine.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

class HighLowLinesBox extends ItemAction {

    private InterpolationState minLine;
    private InterpolationState maxLine;
    private SeriesPoint[] series;
    private ItemInfo2 chartData;

    @Override
    public int getDepthHint() {
	return 2;
    }

    public final boolean clearFlags() {
	return series != null && series.length > 0;
    }

    public HighLowLinesBox(ItemInfo2 chartData, SeriesPoint[] series) 
    {
	this.chartData = chartData;
	this.series = series;

	// The two ends are created only for a non-null, non-empty series array, so later methods check
	// clearFlags or null before touching them.
	if (clearFlags()) {
	    minLine = new InterpolationState();
	    // A NaN offset Y marks an end as unseeded until the first visible point arrives.
	    minLine.setOffsetY(Float.NaN);

	    maxLine = new InterpolationState();
	    maxLine.setOffsetY(Float.NaN);

	    addChild(minLine);
	    addChild(maxLine);
	}
    }

    @Override
    protected void onStateChanged(TextEvent size) 
    {
	if (clearFlags()) {
	    minLine.applyState(size);
	    maxLine.applyState(size);
	}
    }

    @Override
    protected void onPositionChanged(TextEvent size) {
	if (clearFlags()) {
	    for (SeriesPoint seriesPoint : series) {
		if (seriesPoint == null || !seriesPoint.isVisible5()) {
		    continue;
		}
		// The first visible point sets both X and Y. Later points change only Y, comparing
		// absolute Y but storing offset Y.
		if (SingleUtils.isNaN(minLine.getOffsetY())) {
		    minLine.setOffsetX(seriesPoint.getOffsetX());
		    minLine.setOffsetY(seriesPoint.getOffsetY());
		}
		if (seriesPoint.getAbsoluteY() < minLine.getAbsoluteY()) {
		    minLine.setOffsetY(seriesPoint.getOffsetY());
		}
		if (SingleUtils.isNaN(maxLine.getOffsetY())) {
		    maxLine.setOffsetX(seriesPoint.getOffsetX());
		    maxLine.setOffsetY(seriesPoint.getOffsetY());
		}
		if (seriesPoint.getAbsoluteY() > maxLine.getAbsoluteY()) {
		    maxLine.setOffsetY(seriesPoint.getOffsetY());
		}
	    }
	}
	for (ItemAction child : getChildren()) {
	    child.markDirty();
	}
    }
    
    @Override
    protected void activate() {
	if (minLine != null && maxLine != null) {
	    chartData.applyHiLowLine(minLine.getCenter().copy(), maxLine.getCenter().copy());
	}
    }

}
