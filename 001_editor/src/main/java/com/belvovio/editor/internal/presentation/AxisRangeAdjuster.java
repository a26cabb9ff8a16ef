/*
 * Keeps two InterpolationState children marking the low and high points of a series, and narrows
 * the high one against the axis label extent. The constructor creates both children only when the
 * point array is non-empty, so every later method checks clearFlags first. onPositionChanged
 * rescans the points and adjusts the bounds, onStateChanged passes the size to both children, and
 * activate hands the two centre x coordinates to the series adapter.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

class AxisRangeAdjuster extends ShapeNode 
{
    private InterpolationState maxBound;
    private InterpolationState minBound;
    private SeriesPoint[] points;
    private ChartSeriesAdapter context;
    private ChartAxisBase settings;
    private float clampedValue;

    // True when there are points to process.
    public final boolean clearFlags()
    {
    	return points != null && points.length > 0;
    }
    
    /**
     * Both bounds start with a NaN value; they stay null when dataPoints is null or empty.
     */
    public AxisRangeAdjuster(ChartSeriesAdapter pie, SeriesPoint[] dataPoints, ChartAxisBase effects) 
    {
        this.points = dataPoints;
        this.context = pie;
        this.settings = effects;
        if (clearFlags())
        {
            this.minBound = new InterpolationState();
            this.minBound.setValue(Float.NaN);
            this.maxBound = new InterpolationState();
            this.maxBound.setValue(Float.NaN);
            this.addChild(this.minBound);
            this.addChild(this.maxBound);
        }
    }

    // Tracks the lowest and the highest visible point.
    private void getDescendantsSorted() 
    {
        // Null and hidden points are skipped, and a bound takes its x and value from the first
        // visible point found while its position reads NaN. The bounds are not reset here, so a
        // later call compares against what earlier calls left.
        for (SeriesPoint point : this.points)
        {
            if ((point != null) && point.isVisible()) 
            {
                if (SingleUtils.isNaN(this.minBound.getPosition())) 
                {
                    this.minBound.setX(point.getX());
                    this.minBound.setValue(point.getPosition());
                }
                if (point.getValue() < this.minBound.getValue()) 
                {
                    this.minBound.setValue(point.getPosition());
                }
                if (SingleUtils.isNaN(this.maxBound.getPosition())) 
                {
                    this.maxBound.setX(point.getX());
                    this.maxBound.setValue(point.getPosition());
                }
                if (point.getValue() > this.maxBound.getValue()) 
                {
                    this.maxBound.setValue(point.getPosition());
                }
            }
        }
    }

    @Override
    protected void onStateChanged(SizeF2 size) 
    {
        if (clearFlags()) 
        {
            this.minBound.applyState(size);
            this.maxBound.applyState(size);
        }
    }

    @Override
    protected void onPositionChanged(SizeF2 size) 
    {
        if (clearFlags()) 
        {
            this.getDescendantsSorted();
            float labelExtent = this.settings.getLabelExtent();
            // Example with a label extent of 10: min 12 and max 15 both exceed it, so the high
            // bound ends at 10; min 3 and max 15 straddle it, so the high bound keeps 15.
            this.clampedValue = this.maxBound.getValue();
            if ((this.minBound.getValue() > labelExtent) && (this.maxBound.getValue() > labelExtent))
            {
                this.minBound.setValue(this.maxBound.getPosition());
                this.clampedValue = this.settings.getLabelExtent();
            }
            if ((this.minBound.getValue() < labelExtent) && (this.maxBound.getValue() < labelExtent))
            {	
                this.clampedValue = this.settings.getLabelExtent();
            }
            this.maxBound.setValue(this.clampedValue);
        }
        // Children are marked dirty even when there are no points.
        ShapeNode[] childs = this.getChildren();
        for (ShapeNode child : childs) child.markDirty();
    }

    @Override
    protected void activate() 
    {
        if (clearFlags())
        {
            this.context.applyGroupSeriesLine(this.minBound.getCenter().getX(), this.maxBound.getCenter().getX());
        }
    }
}
