/*
 * Groups chart series that share one type and one axis choice, and holds settings that apply to
 * the group: gap width and depth, overlap, pie split and doughnut geometry, first slice angle,
 * bubble sizing, series lines, up-down bars and high-low lines. Type and the second-axis flag have
 * no setters here.
 */
package com.belvovio.editor.internal.presentation;

public interface IChartSeriesGroup extends IChartComponent
{
    int getType();
    
    boolean getPlotOnSecondAxis();
    
    IChartSeriesReadonlyCollection getSeries();

	/**
	 * Index-based access to a single series of the group; the same series are also listed by
	 * getSeries.
	 */
	IChartSeries get_Item(int index);
    
    IUpDownBarsManager getUpDownBars();
    
    int getGapWidth();
    
    void setGapWidth(final int value);
    
    int getGapDepth();
    
    void setGapDepth(final int value);
    
    int getFirstSliceAngle();
    
    void setFirstSliceAngle(final int value);
    
    boolean isColorVaried();
    
    void setColorVaried(final boolean value);
    
    boolean hasSeriesLines();
    
    void setSeriesLines(final boolean hasSeriesLines);
    
    byte getOverlap();
    
    void setOverlap(final byte value);
    
    int getSecondPieSize();
    
    void setSecondPieSize(final int value);
    
    double getPieSplitPosition();
    
    void setPieSplitPosition(final double value);
    
    int getPieSplitBy();
    
    void setPieSplitBy(final int value);
    
    IPieSplitCustomPointCollection getPieSplitCustomPoints();
    
    byte getDoughnutHoleSize();
    
    void setDoughnutHoleSize(final byte value);
    
    int getBubbleSizeScale();
    
    void setBubbleSizeScale(final int value);
    
    IChartLinesFormat getHiLowLinesFormat();
    
    int getBubbleSizeRepresentation();
    
    void setBubbleSizeRepresentation(final int value);
}
